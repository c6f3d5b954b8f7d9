// Stand-in for the TalkingData analytics SDK's account (see TalkingDataGA): it logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	/** No account without an id. */
	public static TDGAAccount setAccount(String accountId) {
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
		return accountId == null ? null : new TDGAAccount(accountId);
	}

	public void setLevel(int level) {
		Log.i(TalkingDataGA.TAG, "setLevel " + accountId + " " + level);
	}

	public void setGameServer(String gameServer) {
		Log.i(TalkingDataGA.TAG, "setGameServer " + accountId + " " + gameServer);
	}
}
