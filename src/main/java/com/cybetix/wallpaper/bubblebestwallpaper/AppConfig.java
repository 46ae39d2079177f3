/*
 * Holds a long value and a nested ParseConfig, both public and mutable.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

public class AppConfig {
    public long biomass;
    public ParseConfig muktananda;
}
