/*
 * Hands out two shared static cached thread pools, one for network work and one for captcha work.
 * Each pool adds threads as needed and reuses idle ones.
 */
package com.zenberel.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static final ExecutorService networkExec = Executors.newCachedThreadPool();
    private static final ExecutorService captchaExec = Executors.newCachedThreadPool();

    public static Executor networkIO() {
        return networkExec;
    }
    public static Executor captchaIO() {
        return captchaExec;
    }
}
