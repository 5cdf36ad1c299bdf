/*
 * Lazy singleton that builds a new scheduled pool on each call. Its daemon threads are named
 * dyw-timer-1, dyw-timer-2 and so on, so timers never keep the process alive.
 */
package com.valnenex.mobile.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Makes the scheduled pools of the anti-addiction timers (daemon threads).
 */
public class DywExecutorUtil {
	private static DywExecutorUtil instance;

	public static DywExecutorUtil getInstance() {
		if (instance == null) {
			instance = new DywExecutorUtil();
		}
		return instance;
	}

	public ScheduledThreadPoolExecutor newScheduledThreadPool(int corePoolSize) {
		return new ScheduledThreadPoolExecutor(corePoolSize, DywThreadManager.daemonFactory("dyw-timer-"));
	}
}
