// Stand-in for ipaynow's WeChat pay SDK (see WechatPayPlugin): the receiver of a pay result.
package com.ipaynow.wechatpay.plugin.manager.route.impl;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
	void onIpaynowTransResult(ResponseParams responseParams);
}
