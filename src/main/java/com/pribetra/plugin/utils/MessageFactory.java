/*
 * Builds android.os.Message objects from the pooled Message.obtain(), setting what to the caller's
 * ID and putting a payload in obj, or, in createMessage, a Bundle in the data. Payloads come from
 * a PayResponse, a PayResult, a Class, a plain string or an exception's message.
 */
package com.pribetra.plugin.utils;

import android.os.Bundle;
import android.os.Message;

import com.pribetra.plugin.model.PayResponse;
import com.pribetra.plugin.model.PayResult;

/**
 * 消息工厂
 */
public final class MessageFactory {

	private static Message createEmpty(int messageId) {
		// obtain reuses a recycled Message from the global pool when one is available.
		Message msg = Message.obtain();
		msg.what = messageId;
		return msg;
	}

	private static Message createMessage(int messageId, Bundle content) {
		Message msg = Message.obtain();
		msg.setData(content);
		msg.what = messageId;
		return msg;
	}

	public static Message fromResponse(int messageId, PayResponse response) {
		Message msg = Message.obtain();
		msg.what = messageId;
		// obj holds the response's message, whereas fromResponseData puts the response's result
		// there.
		msg.obj = response.getMessage();
		return msg;
	}

    private static Message fromResult(int messageId, PayResult result) {
        Message msg = Message.obtain();
        msg.what = messageId;
        msg.obj = result.getResultMessage();
        return msg;
    }

	private static Message fromResultData(int messageId, PayResult result) {
        Message msg = Message.obtain();
        msg.what = messageId;
        msg.obj = result.getResultData();
        return msg;
    }

	public static Message fromResponseData(int messageId, PayResponse response) {
		Message msg = Message.obtain();
		msg.what = messageId;
		msg.obj = response.getResult();
		return msg;

	}

	private static Message fromClass(int messageId, Class cls) {
		Message msg = Message.obtain();
		msg.what = messageId;
		msg.obj = cls;
		return msg;

	}

	public static Message fromException(int messageId, Exception exception,
			String defaultMessage) {
		String message = defaultMessage;
		Message msg = Message.obtain();
		msg.what = messageId;
		// defaultMessage is used only when getMessage() returns null; an empty message is still
		// used as is.
		if (exception.getMessage() != null) {
			message = exception.getMessage();
		}
		msg.obj = message;
		return msg;
	}

	public static Message fromString(int messageId, String message) {
		Message msg = Message.obtain();
		msg.what = messageId;
		msg.obj = message;
		return msg;
	}
}
