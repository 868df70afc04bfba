/*
 * Empty Serializable parent that lets subclasses be Java-serialized.
 */
package com.qualevo.myapplication.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
