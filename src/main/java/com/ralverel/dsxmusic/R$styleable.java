package com.ralverel.dsxmusic;

public final class R$styleable {
    public static final int[] attrs = {};
}
