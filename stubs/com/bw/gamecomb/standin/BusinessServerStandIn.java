// Stand-in for the GameComb business server ("mpbusinesscenter", a billing server) and the pribetra
// pay gateway, which can't be had here: a small HTTP server on loopback speaking the client's own
// wire format (CryptoUtil + JsonCodec). Orders stay unpaid unless a test's own call marks one paid.
package com.bw.gamecomb.standin;

import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.model.ConfirmResp;
import com.bw.gamecomb.lite.model.InitExtraResp;
import com.bw.gamecomb.lite.model.InitResp;
import com.bw.gamecomb.lite.model.PayResp;
import com.bw.gamecomb.lite.util.CryptoUtil;
import com.bw.gamecomb.lite.util.JsonCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BusinessServerStandIn {
	static final Set<String> PAY_TYPES = Set.of("AliPayClient", "WxnowClient", "PribetraClient");

	private final HttpServer server;
	private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
	private final Set<String> orders = ConcurrentHashMap.newKeySet();
	private final Map<String, String> tokenOrders = new ConcurrentHashMap<String, String>();
	private final AtomicInteger orderCount = new AtomicInteger();
	private volatile String payWays = "alipay,weixin_PribetraClient";

	private BusinessServerStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/mpbusinesscenter/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				business(exchange);
			}
		});
		server.createContext("/gateway/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				gateway(exchange);
			}
		});
	}

	public static BusinessServerStandIn start() throws IOException {
		BusinessServerStandIn standIn = new BusinessServerStandIn();
		standIn.server.start();
		return standIn;
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** For BaseApiClient.serverUrl. */
	public String businessUrl() {
		return base() + "/mpbusinesscenter";
	}

	/** For WeChatNotityActivity.gatewayUrl. */
	public String gatewayUrl() {
		return base() + "/gateway";
	}

	/** What the initialBusiness reply lists as "singleGamePayWays". */
	public void setPayWays(String ways) {
		payWays = ways;
	}

	/** For tests only. */
	public void markPaid(String bworderId) {
		paidOrders.add(bworderId);
	}

	private void business(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/mpbusinesscenter".length());
		JSONObject req;
		try {
			byte[] body = readAll(exchange.getRequestBody());
			byte[] plain = CryptoUtil.decompress(body, 0, body.length);
			req = new JSONObject(new String(CryptoUtil.decrypt(plain, 0, plain.length), "UTF-8"));
		} catch (Exception e) {
			send(exchange, 400, new byte[0]);
			return;
		}
		CommnResp resp;
		if (path.equals("/singleGame_initialBusiness.do")) {
			InitExtraResp init = new InitExtraResp();
			init.setExtra(new JSONObject(Map.of("singleGamePayWays", payWays)).toString());
			resp = init;
		} else if (path.equals("/singleGame_updatePayInfo.do")) {
			resp = new InitResp();
		} else if (path.equals("/singleGame_queryPayResult.do")) {
			resp = queryPayResult(req);
		} else if (path.equals("/singleGame_createOrder.do")) {
			resp = createOrder(req);
		} else {
			send(exchange, 404, new byte[0]);
			return;
		}
		try {
			byte[] json = JsonCodec.toJson(resp).getBytes("UTF-8");
			byte[] encrypted = CryptoUtil.encrypt(json, 0, json.length);
			send(exchange, 200, CryptoUtil.compress(encrypted, 0, encrypted.length));
		} catch (Exception e) {
			send(exchange, 500, new byte[0]);
		}
	}

	/** Code 0 paid, 1 not paid, 2 no such order. */
	private CommnResp queryPayResult(JSONObject req) {
		ConfirmResp resp = new ConfirmResp();
		JSONObject info = req.optJSONObject("userPayInfo");
		String bworderId = info == null ? null : info.optString("bworderId", null);
		if (bworderId == null || !orders.contains(bworderId)) {
			resp.setCode(2);
			resp.setMsg("no such order");
		} else if (paidOrders.contains(bworderId)) {
			resp.setMsg("paid");
		} else {
			resp.setCode(1);
			resp.setMsg("not paid");
		}
		return resp;
	}

	/** Code 20 with the new order and what its pay client needs; 21 for a malformed order. */
	private CommnResp createOrder(JSONObject req) {
		PayResp resp = new PayResp();
		String payType = req.optString("payType");
		int payMoney = req.optInt("payMoney");
		if (!PAY_TYPES.contains(payType) || payMoney <= 0) {
			resp.setCode(21);
			resp.setMsg("malformed order");
			return resp;
		}
		String bworderId = String.format("BW%08d", orderCount.incrementAndGet());
		String productName = req.optString("productName");
		Map<String, String> result = new HashMap<String, String>();
		if (payType.equals("AliPayClient")) {
			result.put("alipayorderinfo", "out_trade_no=\"" + bworderId + "\"&subject=\"" + productName
					+ "\"&total_fee=\"" + payMoney + "\"");
		} else if (payType.equals("WxnowClient")) {
			result.put("result", "mhtOrderNo=" + bworderId + "&mhtOrderName=" + productName + "&mhtOrderAmt=" + payMoney);
		} else {
			String token = "T" + Integer.toHexString((bworderId + productName + payMoney).hashCode());
			tokenOrders.put(token, bworderId);
			result.put("token_id", token);
			result.put("agent_id", req.optString("channelId"));
		}
		orders.add(bworderId);
		resp.setCode(20);
		resp.setMsg("order created");
		resp.setBworderId(bworderId);
		resp.setResult(result);
		return resp;
	}

	/** /pay shows the page that leads to the payment app; /query answers the order's state. */
	private void gateway(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/gateway".length());
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String token = query.get("token_id");
		String bworderId = token == null ? null : tokenOrders.get(token);
		if (bworderId == null) {
			send(exchange, 404, new byte[0]);
		} else if (path.equals("/pay")) {
			String payUrl = "weixin://wap/pay?prepayid=" + token;
			String page = "<html><body><a id=\"pay\" href=\"" + payUrl + "\">WeChat</a>"
					+ "<script>location.href='" + payUrl + "';</script></body></html>";
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			send(exchange, 200, page.getBytes("UTF-8"));
		} else if (path.equals("/query")) {
			String state = new JSONObject(Map.of("respCode", paidOrders.contains(bworderId) ? "01" : "-1")).toString();
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			send(exchange, 200, state.getBytes("UTF-8"));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
