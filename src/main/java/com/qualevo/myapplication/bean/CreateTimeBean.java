package com.qualevo.myapplication.bean;

import java.io.Serializable;

/**
 * A time the server sends as an object {"time": epoch milliseconds}.
 */
public class CreateTimeBean implements Serializable {

    private long time;

    public long getTime() {
        return time;
    }
}
