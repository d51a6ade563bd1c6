/*
 * Manages one shared MSP user whose credentials and app key are set by init, and starts a login on
 * a background thread when the user is first created. Download, search and upload each start a
 * SessionThread that logs in again, runs one request and reports through a CallbackForwarder. The
 * forwarder's Handler relays onResult, onError and onEnd to the caller's callback on the main
 * looper. Only one session may run at once: the static session field is set when a request starts
 * and cleared by the forwarder when the thread finishes. Destroy refuses to log out while that
 * field is set.
 */
package msp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import util.Logger;

import com.iflytek.speech.SpeechError;

public class MspUser {

	private static MspUser instance = null;// 实例
	private static SessionThread session = null;// 多媒体传输session，目前同一时刻只能进行一次识别
	/**
	 * Static, so every login by LoginThread or SessionThread uses the key from the most recent
	 * init call.
	 */
	static String appKey="";
	String userName="";
	String password="";
	
	protected Context appContext = null;
	
	
	private MspUser(Context context2,String userName,String password,String appKey2){
		appContext =context2;
		appKey=appKey2;
		this.userName=userName;
		this.password=password;
		startLogin(context2);
	}
	
	public static MspUser getInstance() { 
		Logger.log("MspUser.getUser() = " + instance); // 返回实例
		return instance;
	}

	/**
	 * The first call builds the instance and starts a login. Later calls only replace context,
	 * credentials and key without logging in again; the new values take effect at the next
	 * SessionThread login.
	 */
	public static MspUser init(Context context,String userName,String password,String appKey) {
		if (instance == null) {
			Logger.log("MspUser create mInstance=null");
			instance = new MspUser(context,userName,password,appKey);//新建实例时进行登录
			Logger.log("MspUser create mInstance=" + instance);
		} else {
			instance.updateUser(context,userName,password,appKey);
		}
		return instance;
	}
	
	private void updateUser(Context context,String userName,String password, String appKey2) {
		appContext=context;
		appKey=appKey2;
		this.userName=userName;
		this.password=password;
	}
	
   public synchronized void 	startLogin(Context context2){
	   
		LoginThread loginthread=new LoginThread(this);
		loginthread.start();
   
   }
	
	/**
	 * 多媒体下载服务。
	 * 
	 * @param innercb
	 *            获取数据结果的代理回调
	 * @param uri
	 *            请求URI
	 * 
	 */
	public void download(ResultCallback innercb, final String uri) {
		 // A busy session rejects the request with error code 19 through a forwarder built with
		 // clear set to false, so this rejection does not reset the running session's field.
		 if (session != null) {
		 (new CallbackForwarder(innercb, false))
		 .onError(new SpeechError(19, 30000));
		 } else {
		session = new SessionThread(appContext);
		session.startDownload(new CallbackForwarder(innercb, true),//新建一个回调代理，提供给session，session获取到数据后只要调用这个代理的接口，消息传递到Handler处处理
				uri);
		 }
	}

	/**
	 * 多媒体检索操作。
	 * 
	 * @param innercb
	 *            获取数据结果的代理回调
	 * @param uri
	 *            请求URI
	 * @param params
	 *            检索参数，不能为空
	 */
	public void search(ResultCallback innercb, final String uri,
			String params) {
		 if (session != null) {
		 (new CallbackForwarder(innercb, false))
		 .onError(new SpeechError(19, 30000));
		 } else {
		session = new SessionThread(appContext);
		session.startSearch(new CallbackForwarder(innercb, true), uri, params);
		 }
	}

	/**
	 * 多媒体数据上传。
	 * 
	 * @param innercb
	 *            获取数据结果的代理回调
	 * @param dataType
	 *            待上传的数据类型
	 * @param uri
	 *            上传过程的请求URI
	 * @param rawData
	 *            原始数据，不能为空
	 */
	public void upload(ResultCallback innercb, String dataType,
			final String uri, byte[] rawData) {
		 if (session != null) {
		 (new CallbackForwarder(innercb, false))
		 .onError(new SpeechError(19, 30000));
		 } else {
		session = new SessionThread(appContext);
		session.startUpload(new CallbackForwarder(innercb, true), dataType,
				uri, rawData);
		 }
	}

	/**
	 * Retries destroy every 50 ms until it clears the instance or more than timout ms pass.
	 * Returns false on timeout, and also when no instance existed on entry, since the loop then
	 * never runs.
	 */
	public boolean waitForDestroy(int timout) {
		long c = 0;
		boolean success = false;
		try {
			Logger.log("MspUser blockDestory called");
			c = System.currentTimeMillis();
			while (instance != null) {
				destroy();
				if (instance == null) {
					success = true;
					break;
				} else {
					if (System.currentTimeMillis() - c > timout)
						break;

					Thread.sleep(50);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Returns false only while a session is active. Otherwise it logs out if an instance exists,
	 * and it returns true even when the user was already destroyed.
	 */
	public boolean destroy() {

		Logger.log("MspUser destory called");
		if (session != null) {
			return false;
		} else {
			if (instance != null) {
				MspClient.logout();

				instance = null;
				Logger.log("MspUser destory mInstance=null");
			}

		}

		return true;
	}

	/**
	 * 取消当前识别过程。
	 */
	public void cancel() {
		// Only sets a flag and does not interrupt the running request. Its data is then dropped,
		// and the caller gets onEnd instead of onError.
		if (session != null) {
			session.cancel2();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		Logger.log("MspUser finsalize called");
		super.finalize();
	}

	/**
	 * 代理回调函数的容器类。区分主动取消的结束事件与其它错误信息。
	 * 
	 */
	final class CallbackForwarder implements ResultCallback {
		ResultCallback delegate = null;
		private boolean clearSession = true;
		/**
		 * Each forwarder gets its own Handler on the main looper, so delegate callbacks run on the
		 * UI thread no matter which thread calls these methods.
		 */
		private Handler handler = new MessageHandler(this,
				Looper.getMainLooper());

		public CallbackForwarder(ResultCallback cb, boolean clear) {
			delegate = cb;
			clearSession = clear;
		}

		@Override
		public void onEnd() {
			session = null;
			Message msg = handler.obtainMessage(2);
			handler.sendMessage(msg);
		}

		@Override
		public void onError(SpeechError err) {
			if (clearSession) {
				session = null;
			}
			Message msg = handler.obtainMessage(0, err);
			handler.sendMessage(msg);
		}

		@Override
		public void onResult(byte[] buf) {
			Message msg = handler.obtainMessage(1, buf);
			handler.sendMessage(msg);
		}
	}

	public class SessionThread extends Thread {
		protected Context context = null;

		private String name = "";
		private String keyword = "";

		private RequestType requestType = RequestType.upload;
		private byte[] uploadData = null;
		private String dataType = "";

		private MspClient client = null;

		private ResultCallback callback = null;
		private SpeechError error = null;

		protected volatile boolean cancelled = false;

		public SessionThread(Context con) {
			context = con;

			client = new MspClient();
		}

		public void cancel2() {
			cancelled = true;
		}

		public void startDownload(ResultCallback cb, String wsid) {
			callback = cb;
			name = wsid;
			requestType = RequestType.download;
			start();
		}

		public void startSearch(ResultCallback cb, String wsid, String keyword) {
			callback = cb;
			name = wsid;
			requestType = RequestType.search;
			this.keyword = keyword;
			start();
		}

		public void startUpload(ResultCallback cb, String data, String wsid,
				byte[] rawData) {
			callback = cb;
			name = wsid;
			dataType = data;
			uploadData = rawData;
			requestType = RequestType.upload;
			start();
		}

		@Override
		public void run() {
			try {
				byte[] data = null;
				// Logs in again before every request with the user's current fields, so
				// credentials changed by init apply here.
				MspClient.login(context, userName, password, appKey);
				if (requestType == RequestType.upload) {
					if (uploadData != null && uploadData.length > 0) {
						data = client.upload(context, dataType, uploadData,
								name);// 执行上传，上传返回结果
					} else {
						throw new SpeechError(13, 30000);
					}
				} else if (requestType == RequestType.download) {
				
					data = client.download(context, name);
					
				} else {
					if (TextUtils.isEmpty(keyword)) {
						throw new SpeechError(13, 30000);
					} else {
						data = client.search(context, name, keyword);
					}
				}

				if (null == data) {
					throw new SpeechError(5, 30000);
				}

				// After cancel2 the fetched data is discarded rather than delivered.
				if (cancelled || callback == null) {
				} else {
					callback.onResult(data);
				}

			} catch (SpeechError e) {
				Logger.log("MSPSessioner Exception Code= " + e.getErrorCode());
				error = e;
			} catch (Exception ex) {
				Logger.log("MSPSessioner Exception = " + ex.toString());
				error = new SpeechError(ex);
			} finally {
				// Also runs on success: with no exception, error is still null, so a completed
				// request ends with onError(null) after onResult. Either branch clears session
				// through the forwarder.
				if (callback != null) {
					if (!cancelled) {
						callback.onError(error);
					} else {
						callback.onEnd();
					}
				}
			}
		}

	}// end of SessionThread

	enum RequestType {
		upload, download, search
	}

}
