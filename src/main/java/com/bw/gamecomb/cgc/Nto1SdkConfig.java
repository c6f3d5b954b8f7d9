/*
 * Holds fixed JSON settings, and GameCombSDKSub.loadConfig reads only its isNeedLogin and
 * paytypesupported keys.
 */
package com.bw.gamecomb.cgc;

public class Nto1SdkConfig {
	public static final String args_json = "{\"cid\":\"1336\"," +
			"\"gid\":\"252\"," + //game id
			"\"isNeedLogin\":\"false\"," + //是否需要登录
			"\"paytypesupported\":\"1\"}";
}
