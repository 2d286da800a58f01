/*
 * Holds an enabled flag and a shared stream address; getInstance creates an instance on its first
 * call and returns that same object afterward.
 */
package com.tordavio.dropscreen;

public class DropScreenConfig {
    private boolean enabled;
    public static String streamUrl = "http://stream.example/buka/zhejiang.m3u8?auth_key=AUTH_KEY_PLACEHOLDER";

    private static DropScreenConfig instance;

    public static DropScreenConfig getInstance() {
        if (instance == null) {
            instance = new DropScreenConfig();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
