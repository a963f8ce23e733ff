/*
 * Stand-in for the TouTiao app-log SDK, which no registry serves (names as its callers write them):
 * the logger a config hands each event line to.
 */
package com.bytedance.applog;

public interface g {
    void log(String msg, Throwable throwable);
}
