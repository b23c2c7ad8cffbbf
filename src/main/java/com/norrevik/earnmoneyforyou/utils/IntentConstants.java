/*
 * Groups string tags for install, next-day, joke-added, message-loaded and database-update events;
 * only UPDATE_DATABASE is final, so the others can be reassigned.
 */
package com.norrevik.earnmoneyforyou.utils;

public class IntentConstants {
    public static String NOTIFY_FOR_INSTALL = "for_install";
    public static String NOTIFY_FOR_NEXT_DAY = "next_day";
    public static String NOTIFY_FOR_JOKE_ADD = "joke_added";
    public static String FUNNY_MESSAGE_LOADED = "funny_message_loaded";
    public static final String UPDATE_DATABASE = "update_database";
}
