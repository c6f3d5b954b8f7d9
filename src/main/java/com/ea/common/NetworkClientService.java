package com.ea.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Map;

/**
 * Keeps the post-success flags that the activity hands it. Messages come through a Messenger:
 * "what" is the bundle's _messageType, with the data in _textData and _data. Type 4 stores the
 * flag named _textData[0] as _data[0] == 1; type 3 replies with every stored flag as a Boolean.
 */
public class NetworkClientService extends Service
{
	static final int MESSAGE_GET_POST_SUCCESS = 3;
	static final int MESSAGE_SET_POST_SUCCESS = 4;

	private SharedPreferences mFlags;

	private final Messenger mMessenger = new Messenger(new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Bundle data = msg.getData();
			if (msg.what == MESSAGE_SET_POST_SUCCESS) {
				String[] textData = data.getStringArray("_textData");
				byte[] bytes = data.getByteArray("_data");
				mFlags.edit().putBoolean(textData[0], bytes[0] == 1).apply();
			} else if (msg.what == MESSAGE_GET_POST_SUCCESS) {
				Bundle reply = new Bundle();
				for (Map.Entry<String, ?> flag : mFlags.getAll().entrySet()) {
					reply.putBoolean(flag.getKey(), (Boolean) flag.getValue());
				}
				Message answer = Message.obtain(null, MESSAGE_GET_POST_SUCCESS);
				answer.setData(reply);
				try {
					msg.replyTo.send(answer);
				} catch (RemoteException e) {
					Logger.e("NetworkClientService reply", e);
				}
			}
			return true;
		}
	}));

	/** Starts the service unless it already runs. */
	public static void maybeRunService(Context context)
	{
		try {
			if (!AndroidGcActivity.isServiceRunning(context)) {
				context.startService(new Intent(context, NetworkClientService.class));
			}
		} catch (Throwable t) {
			Logger.e("maybeRunService " + t.getMessage(), t);
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		mFlags = getSharedPreferences("networkClientService", Context.MODE_PRIVATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return mMessenger.getBinder();
	}
}
