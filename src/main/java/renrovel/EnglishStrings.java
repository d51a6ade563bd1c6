/*
 * Holds the English counterparts of the Chinese string arrays, read by StringResources only when
 * the language is set to 1.
 */
package renrovel;

public class EnglishStrings {
	
	/**
	 * Index 0 holds HTML link markup and index 1 the same link's bare address. The last two
	 * entries are multi-line tips, the second one without the fourth line.
	 */
	public static String[] uiTexts = {
		"Core technology powered by <a href=\"http://dev.voicecloud.cn/msc/help.html\">iFLYTEK</a> ",
		"http://dev.voicecloud.cn/msc/help.html",
		"I know",
		"Details",
		"Cancel",
		"Done",
		"Settings",
		"More",
		"Restart",
		"Retry",
		"Review record",
		"Recover result...",
		"1.Please keep moderate speech\n" +
		"2.Away from mic about 10 centimeters\n" +
		"3.Please use it in a relative quiet environment\n" +
		"4.Severel words can be once",
		"1.Please keep moderate speech\n" +
		"2.Away from mic about 10 centimeters\n" +
		"3.Please use it in a relative quiet environment\n"
	};
	
	public static String[] statusTexts = {
		"Help",
		"Connecting server...",
		"Speak now",
		"Getting result...",
		"Getting speech...",
		"Error",
		"TTS Powered by iFLYTEK",
		"Uploading data"
	};
	
	/**
	 * Rows of tips selected by getSuggestions; row 2 holds a single slogan line.
	 */
	public static final String[][] suggestions = {
		{"Please keep calm tone and moderate speech",
		"Away from mic about 10 centimeters",
		"Please use it in a relative quiet environment",
		"Severel words can be once"},
		{"Please keep calm tone and moderate speech",
		"Away from mic about 10 centimeters",
		"Please use it in a relative quiet environment"},
		{"iFLYTEK Speech  Communicate immensely"}
	};
	
	/**
	 * Entry 0 is never returned, since getErrorMessage maps ids of 0 or below to errorLabels[2].
	 */
	public static String[] errorMessages = {
		"",
		"Without network",
		"Connect network overtime",
		"Unexpected network connection",
		"Without setting valid permission",
		"Cannot resolving result",
		"Cannot connecting server,please cheak network",
		"Invalid parameter",
		"Unexpected error",
		"Fail to start record",
		"No suited result",
		"You seem not to speak",		
		"Cannot sustaining coded format",	
		"Invalid text messages",
		"Cannot reading file",	
		"Audioplayer error",
		"Lack of memory",
		"Text overlength",
		"Sign in error", 
		"Network is busy,please be waiting", 
		"Uploaded data format is not correct", 
		"Cannot find valid syntax file", 
		"Cannot find local resource",
		"invalid user name",	
		"invalid password"
	};
	
	/**
	 * Entry 2 is the fallback text for out-of-range error message ids.
	 */
	public static String[] errorLabels = {
		"Error code",
		"Error reason",
		"Unexpected error"
	};
}
