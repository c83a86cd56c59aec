package com.hh.commonplugin;

public final class R {
    private R() {}
}
