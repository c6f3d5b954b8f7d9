// Stand-in for Google Play's licence library (its licence server can't be had here). It stands for a
// licence server that always refuses: every check answers dontAllow with NOT_LICENSED.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
	/** The reason a refusal carries: the app is not licensed. */
	public static final int NOT_LICENSED = 0x0231;

	public LicenseChecker(Context context, APKExpansionPolicy policy, String encodedPublicKey) {
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(NOT_LICENSED);
	}
}
