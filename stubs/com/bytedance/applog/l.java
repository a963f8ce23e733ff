/*
 * Stand-in for the TouTiao app-log SDK, which no registry serves (names as its callers write them):
 * the config that a_2.a(Context, l) starts with.
 */
package com.bytedance.applog;

public class l {
    final String appId;
    final String channel;
    int number;
    boolean flagA;
    boolean flagB;
    g logger;

    public l(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void a(int number) {
        this.number = number;
    }

    public void a(g logger) {
        this.logger = logger;
    }

    public void a(boolean flag) {
        this.flagA = flag;
    }

    public void b(boolean flag) {
        this.flagB = flag;
    }
}
