/*
 * Holds a url and title pair as public fields.
 */
package com.qualevo.myapplication.bean;

public class AgreementBean {
    public String url;
    public String title;
}
