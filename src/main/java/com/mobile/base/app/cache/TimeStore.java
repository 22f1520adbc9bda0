/*
 * A static string-keyed map of times, null until assigned.
 */
package com.mobile.base.app.cache;

import java.util.HashMap;

/**
 * Keeps countdown times across recreation of CountdownButton.
 */
public class TimeStore {
    public static HashMap<String, Long> savedTimes;
}
