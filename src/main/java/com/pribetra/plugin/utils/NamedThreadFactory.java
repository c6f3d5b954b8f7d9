/*
 * Creates threads named "threadPool thread:" plus a counter that starts at 0, so the first thread
 * is "threadPool thread:0".
 */
package com.pribetra.plugin.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
	/**
	 * Atomic, so concurrent newThread calls never get the same number.
	 */
	private final AtomicInteger threadCounter = new AtomicInteger();

	@Override
	public final Thread newThread(final Runnable command) {
		return new Thread(command, "threadPool thread:"
				+ threadCounter.getAndIncrement());
	}
}
