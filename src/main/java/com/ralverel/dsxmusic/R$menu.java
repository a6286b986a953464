package com.ralverel.dsxmusic;

public final class R$menu {
}
