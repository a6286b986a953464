/*
 * Plain data holder for one banner entry, filled field by field with no checks.
 */
package com.ralverel.dsxmusic.utils;

/**
 * Four text fields of one banner entry: type, title, id or link, image.
 */
public class BannerItem {
    public String type;
    public String title;
    public String target;
    public String imageUrl;
}
