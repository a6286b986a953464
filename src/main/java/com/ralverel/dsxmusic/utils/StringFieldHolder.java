package com.ralverel.dsxmusic.utils;

/**
 * Four text fields of one banner entry: type, title, id or link, image.
 */
public class StringFieldHolder {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
}
