package com.cyvotix.esteghlal.model;

/**
 * Live TV and radio links and titles, filled when the home media tiles are bound and read by the
 * drawer.
 */
public class MediaInfo {

    public static String TV_URL;
    public static String TV_TITLE;
    public static String RADIO_URL;
    public static String RADIO_TITLE;
}
