package com.norrevik.earnmoneyforyou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startSetsTheTwoReminderAlarms() {
    }
}
