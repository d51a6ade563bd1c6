package com.baidu.android.pushservice;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu push SDK's entry point. Nothing is sent out. startWork binds at once: on
 * the main Looper it calls onBind(context, 0, apiKey, userId, channelId, requestId) on each
 * PushMessageReceiver subclass the app's manifest declares. The ids come from the Java system
 * properties veldaza.push.userId and veldaza.push.channelId; without them both are derived from
 * the package name and the api key, so they stay the same from run to run.
 */
public class PushManager {
	private static final SparseArray<CustomPushNotificationBuilder> builders =
			new SparseArray<CustomPushNotificationBuilder>();
	private static int requestCount;

	/**
	 * loginType is ignored here; in the Baidu SDK it tells how apiKey is to be authenticated.
	 */
	public static void startWork(final Context context, int loginType, final String apiKey) {
		final String seed = context.getPackageName() + "/" + apiKey;
		final String userId = System.getProperty("veldaza.push.userId",
				String.valueOf(Math.abs((long) seed.hashCode())));
		final String channelId = System.getProperty("veldaza.push.channelId",
				String.valueOf(Math.abs((long) (seed + "/channel").hashCode())));
		final String requestId = String.valueOf(++requestCount);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (PushMessageReceiver receiver : declaredReceivers(context)) {
					receiver.onBind(context, 0, apiKey, userId, channelId, requestId);
				}
			}
		});
	}

	/**
	 * The builder is only stored; the SDK uses it to style the notifications sent with that id.
	 */
	public static void setNotificationBuilder(Context context, int id,
			CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	private static List<PushMessageReceiver> declaredReceivers(Context context) {
		List<PushMessageReceiver> found = new ArrayList<PushMessageReceiver>();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_RECEIVERS);
			if (info.receivers == null) {
				return found;
			}
			for (ActivityInfo receiver : info.receivers) {
				String name = receiver.name.startsWith(".") ? context.getPackageName() + receiver.name : receiver.name;
				Class<?> cls = Class.forName(name, true, context.getClassLoader());
				if (PushMessageReceiver.class.isAssignableFrom(cls)) {
					// Each receiver is a fresh instance made with its no-argument constructor,
					// whereas the SDK delivers a broadcast that goes through onReceive.
					found.add((PushMessageReceiver) cls.getDeclaredConstructor().newInstance());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
	}
}
