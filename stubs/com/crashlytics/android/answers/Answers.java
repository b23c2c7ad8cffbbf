package com.crashlytics.android.answers;

/**
 * Stand-in for Answers, an analytics service not rebuilt here: it records nothing.
 */
public class Answers {
}
