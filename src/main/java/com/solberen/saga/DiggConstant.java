/*
 * Shared constants for the promotion code. Interface fields are implicitly public static final.
 */
package com.solberen.saga;

public interface DiggConstant {

    public int AUTO_START_TYPE = 1;
    public int MAN_START_TYPE = 2;
    public int AUTO_CLOSE_TIME = 6000;

    public String IS_AUTO_CLOSE_KEY = "isAutoClose";
    /**
     * 4 hours, which is 14400000 ms.
     */
    public long DIGG_PERIOD_TIME = 4 * 60 * 60 * 1000;

    public String DIGG_APP_BACKGROUND = "appdig_bg";
    public String DIGG_URL = "appdig_url";
    public String JPG_EXT = ".jpg";
    public String DIGG_PIC_PATH = "/data/data/";
}
