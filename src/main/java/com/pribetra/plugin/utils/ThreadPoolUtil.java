/*
 * Runs Runnables on one shared static ThreadPoolExecutor built from the fields above it, and
 * reports whether the caller is on the main thread.
 */
package com.pribetra.plugin.utils;

import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolUtil {

	private static int corePoolSize = 5;

	private static int maxPoolSize = 100;

	private static int keepAliveTime = 10000;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			10);

	private static ThreadFactory threadFactory = new NamedThreadFactory();
	/**
	 * Static fields initialise in text order, so the inputs must come first. Up to 5 core threads
	 * run, then 10 tasks queue, then the pool grows to 100 threads, and beyond that execute throws
	 * RejectedExecutionException. Extra idle threads stop after 10000 seconds, because the unit is
	 * SECONDS.
	 */
	private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
			corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
			workQueue, threadFactory);

	/**
	 * 是否主线程
	 */
	public static boolean isMainThread() {
		Looper looper = Looper.myLooper();
		// myLooper returns null on threads without a Looper, so those threads report false.
		return looper == Looper.getMainLooper();
	}

	/**
	 * 子线程中运行
	 */
	public static void execute(Runnable runnable) {
		threadPool.execute(runnable);
	}

}
