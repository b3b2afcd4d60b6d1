package com.game.maths.puzzle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
