// Stand-in for Google Play's licence library (see LicenseChecker). A refused check brings no
// expansion files, so there is nothing to give.
package com.google.android.vending.licensing;

import android.content.Context;

public class APKExpansionPolicy {
	public APKExpansionPolicy(Context context, AESObfuscator obfuscator) {
	}

	public String getExpansionURL(int index) {
		return null;
	}

	public String getExpansionFileName(int index) {
		return null;
	}

	public long getExpansionFileSize(int index) {
		return -1;
	}
}
