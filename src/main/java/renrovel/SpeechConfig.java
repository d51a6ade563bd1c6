/*
 * Holds process-wide feature switches as public static flags that the setters overwrite directly.
 * Only the language and debug setters do more, passing the value on to StringResources and to the
 * MSC library's logging.
 */
package renrovel;

import com.iflytek.msc.MSC;

public class SpeechConfig {
	public static boolean ttsEnabled = true;//是否允许tts功能
	public static boolean debugEnabled = true;//调试日志
	public static boolean offlineMode = false;
	public static boolean recordEnabled = true;//是否允许录音功能
	public static boolean networkCheck = true;//控制是否允许网络检测
	public static boolean feedbackEnabled = true;//用户反馈
	
	public static void setLanguage(int param) {//设置语言种类
		StringResources.setLanguage(param);
	}	
	public static void setOfflineMode(boolean param) {
		offlineMode = param;
	}	
	public static void setTtsEnabled(boolean param) {//设置tts功能是否打开
		ttsEnabled = param;
	}
	public static void setDebugEnabled(boolean param) {//设置调试日志是否打开
		debugEnabled = param;		
		// Keeps the library's debug logging in step with the local flag, so both change only when
		// this setter is used.
		MSC.DebugLog(param);
	}
	public static void setRecordEnabled(boolean param) {//设置是否允许录音功能
		recordEnabled = param;
	}
	public static void setNetworkCheck(boolean param) {//控制是否允许网络检测
		networkCheck = param;
	}
	public static void setFeedbackEnabled(boolean param) {//设置用户反馈开关
		feedbackEnabled = param;
	}
}
