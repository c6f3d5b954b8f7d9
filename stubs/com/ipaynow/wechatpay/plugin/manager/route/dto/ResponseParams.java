// Stand-in for ipaynow's WeChat pay SDK (see WechatPayPlugin): a pay result.
package com.ipaynow.wechatpay.plugin.manager.route.dto;

public class ResponseParams {
	public String respCode;
	public String errorCode;
	public String respMsg;
}
