/*
 * Builds one fixed-size pool when the class loads and exposes it as THREAD_POOL_EXECUTOR, plus the
 * daemon thread factory that the timer pools reuse.
 */
package com.valnenex.mobile.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared background pool for network requests, like AsyncTask.THREAD_POOL_EXECUTOR. Its
 * threads are daemons, so they never keep the process alive.
 */
public class DywThreadManager {
	/**
	 * At least two threads, for example 8 on an eight-core device and 2 on a single-core one.
	 */
	private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

	public static final Executor THREAD_POOL_EXECUTOR;

	static {
		// Core size equals maximum and the queue is unbounded, so extra tasks wait in line instead
		// of adding threads. allowCoreThreadTimeOut lets even core threads end after 30 s idle.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), daemonFactory("dyw-pool-"));
		executor.allowCoreThreadTimeOut(true);
		THREAD_POOL_EXECUTOR = executor;
	}

	static ThreadFactory daemonFactory(final String prefix) {
		return new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				// The counter is per factory, so each prefix numbers its threads from 1.
				Thread thread = new Thread(r, prefix + count.getAndIncrement());
				thread.setDaemon(true);
				return thread;
			}
		};
	}
}
