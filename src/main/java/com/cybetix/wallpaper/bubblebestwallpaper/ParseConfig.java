/*
 * Plain holder that Gson fills from the JSON stored under "explores". ReviewActivity reads only
 * parse21, parse22 and parse23, passing them to thistle's interstitial calls.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

public class ParseConfig {
    public long continents;
    public String parse11;
    public String parse12;
    public String parse13;
    public String parse14;
    public String parse15;
    public String parse16;
    public long prepares;
    /**
     * Gson leaves a field absent from the JSON at its default: null for strings and 0 for longs.
     */
    public String parse21;
    public String parse22;
    public String parse23;
    public String parse24;
    public String parse25;
    public String parse26;
    public long hardware;
    public String parse31;
    public String parse32;
    public String parse33;
    public String parse34;
    public String parse35;
    public String parse36;
    public long patterson;
    public String collection;
    public String fomit;
    public long famous;
    public String riviera;
    public String kittens;
}
