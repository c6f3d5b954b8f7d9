/*
 * A shared record of native calls made by the test shadows, each stored as "name(arg, ...)" using
 * every argument's string form. All three methods synchronize on the class, because SDK tasks
 * record from their own threads. get returns a copy, so a caller can loop over it while recording
 * goes on.
 */
package com.ea.common;

import java.util.ArrayList;
import java.util.List;

/** What the engine's native side was called with, as "name(arg, ...)". */
public final class NativeCalls {
	private static final List<String> calls = new ArrayList<String>();

	public static synchronized void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			// The first argument gets no separator. A null argument prints as "null", as in
			// PayTest's cancel callback.
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		calls.add(call.append(')').toString());
	}

	public static synchronized List<String> get() {
		return new ArrayList<String>(calls);
	}

	public static synchronized void clear() {
		calls.clear();
	}
}
