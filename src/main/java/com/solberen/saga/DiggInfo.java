/*
 * Serializable promotion record parsed from server JSON and passed to DiggActivity as an Intent
 * extra.
 */
package com.solberen.saga;

import java.io.Serializable;

public class DiggInfo implements Serializable{
    private static final long serialVersionUID = 12457655662L;

    public String digg;
    public long diggTime;
    public String gamePackage;
    public String gamePictureUrl;
    public String updateUrl;
    public String updateDesc;
    public boolean isForce;
}
