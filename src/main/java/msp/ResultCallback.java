package msp;

import com.iflytek.speech.SpeechError;

/**
 * Receives one session's outcome; MspUser delivers these calls on the main thread.
 */
public interface ResultCallback {
	
	/**
	 * 任务结束时的回调函数
	 */
	void onEnd();

	/**
	 * 任务出错时的回调函数
	 * @param err 错误信息
	 */
	void onError(SpeechError err);

	/**
	 * 结果返回时的回调函数
	 * @param buf 结果数据
	 */
	void onResult(byte[] buf);
}
