/*
 * Copies selected generated R resource IDs into static fields grouped like R, so other code can
 * reference layouts, strings, styles and view IDs through BwR. The values are read when each
 * nested class initialises; drawable and attr hold nothing.
 */
package com.bw.gamecomb.cgc.util;

import com.bw.gamecomb.cgc.R;

public class BwR {
	public static class drawable {
	}
	
	public static class layout {
		public static int bw_pluginspaychoise = R.layout.bw_pluginspaychoise;
	}
	
	public static class string {
		public static int app_name = R.string.app_name;
	}
	
	public static class style {
		public static int AppBaseTheme = R.style.AppBaseTheme;
		public static int AppTheme = R.style.AppTheme;

		public static int dialog = R.style.dialog;
	}

	public static class attr {
	}
	
	public static class id {
		public static int bw_paychoiseinfo = R.id.bw_paychoiseinfo;
		public static int bw_wxpay = R.id.bw_wxpay;
		public static int bw_alipay = R.id.bw_alipay;
		public static int bw_close = R.id.bw_close;
	}
}
