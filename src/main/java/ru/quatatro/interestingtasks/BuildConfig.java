package ru.quatatro.interestingtasks;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
