package com.lxt2.base.util;

/**
 * Stand-in for the messaging platform's time format: "LXT time" is whole seconds since 1970 UTC.
 */
public final class Timestamp {

    private Timestamp() {
    }

    public static int toLxtTime(long millis) {
        return (int) (millis / 1000);
    }

    public static long toStandardTime(int lxtTime) {
        return lxtTime * 1000L;
    }

    public static int nowLxt() {
        return toLxtTime(System.currentTimeMillis());
    }
}
