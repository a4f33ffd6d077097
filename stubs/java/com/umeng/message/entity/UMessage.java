package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for Umeng push's UMessage: a pushed message with its title and text, what a tap on it
 * does (after_open: "go_activity", "go_custom", anything else opens the app) and its extra
 * key/value pairs.
 */
public class UMessage {

    public String title;
    public String text;
    public String after_open;
    public Map<String, String> extra;
}
