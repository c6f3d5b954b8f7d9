package com.pribetra.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.pribetra.plugin.utils.HttpDownloader;
import com.pribetra.plugin.utils.ThreadPoolUtil;
import com.pribetra.plugin.webview.PayWebViewClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the pay gateway's page for the order's token. The page leads to the payment app's URL;
 * on coming back from the app the gateway is asked for the order's state, which goes back as
 * result code 4128 with respCode "01" paid, "00" paying or "-1" not paid. Backing out returns no
 * data.
 */
public final class WeChatNotityActivity extends Activity {
	public static final String EXTRA_PAY_INFO = "payInfo";
	public static final int RESULT_PAY = 4128;
	/** Base address of the pay gateway. */
	public static String gatewayUrl = "https://sup.pay-gateway.example";

	public String payType;
	public boolean isNeedQuery;
	private String tokenId;
	private boolean payUrlOpened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] payInfo = getIntent().getStringExtra(EXTRA_PAY_INFO).split(",");
		tokenId = payInfo[0];
		payType = payInfo[3];
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		setContentView(webView);
		webView.loadUrl(gatewayUrl + "/pay?token_id=" + Uri.encode(tokenId) + "&agent_id=" + Uri.encode(payInfo[1]));
	}

	public void openPayUrl(String url) {
		payUrlOpened = true;
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (payUrlOpened && isNeedQuery) {
			payUrlOpened = false;
			queryPayState();
		}
	}

	private void queryPayState() {
		final String url = gatewayUrl + "/query?token_id=" + Uri.encode(tokenId);
		final File state = new File(getCacheDir(), "pay_state_" + tokenId);
		final HttpDownloader downloader = new HttpDownloader(this);
		ThreadPoolUtil.execute(new Runnable() {
			@Override
			public void run() {
				String respCode = "-1";
				if (downloader.downloadFile(url, state.getPath())) {
					try {
						Scanner scanner = new Scanner(state, "UTF-8").useDelimiter("\\A");
						String code = HttpDownloader.getStringOrNull(new JSONObject(scanner.next()), "respCode");
						scanner.close();
						if (code != null) {
							respCode = code;
						}
					} catch (FileNotFoundException | JSONException e) {
						e.printStackTrace();
					}
					state.delete();
				}
				final Intent data = new Intent().putExtra("respCode", respCode);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setResult(RESULT_PAY, data);
						finish();
					}
				});
			}
		});
	}
}
