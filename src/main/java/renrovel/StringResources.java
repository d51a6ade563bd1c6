/*
 * Returns localized text by choosing the Chinese or English array for the current language and
 * indexing it. Each getter handles out-of-range ids its own way: an empty string, null, or the
 * generic error label.
 */
package renrovel;

public class StringResources {
	
	private static int language = 0;
	/**
	 * Any value other than 1 selects Chinese, so for example 2 and -1 both give language 0.
	 */
	public static void setLanguage(int param) {
		if(param == 1){
			language = 1;
		} else {
			language = 0;
		}
	}
		
	public static String getStatusText(int statusId) {
		String[] statusText = ChineseStrings.statusTexts;
		if(language==1){
			statusText = EnglishStrings.statusTexts;
		}
		
		if(statusId < 0 || statusId >= statusText.length) {
			return "";
		}
		
		return statusText[statusId];
	}
	
	public static String getText(int id) {
		String[] uiTexts = ChineseStrings.uiTexts;
		if(language==1) {
			uiTexts = EnglishStrings.uiTexts;
		}

		if(id < 0 || id >= uiTexts.length) 
			return "";
		
		return uiTexts[id];
	}
	
	public static String[] getSuggestions(int statusId) {
		String[][] suggestions = ChineseStrings.suggestions;
		if(language==1){
			suggestions = EnglishStrings.suggestions;
		}
		
		// Returns null, not an empty array, for an unknown row, so callers must check before
		// iterating.
		if(statusId < 0 || statusId >= suggestions.length) {
			return null;
		}
		
		return suggestions[statusId];
	}
	
	public static String getErrorMessage(int stringId){
		String[] errorMessages = ChineseStrings.errorMessages;
		if(language == 1) {
			errorMessages = EnglishStrings.errorMessages;
		}
		
		// Id 0 also counts as invalid here, so getErrorMessage(0) returns errorLabels[2] rather
		// than the empty entry.
		if(stringId <= 0 || stringId >= errorMessages.length) {
			return getErrorLabel(2);
		}
		
		return errorMessages[stringId];
	}
	
	public static String getErrorLabel(int stringId) {
		String[] errorLabels = ChineseStrings.errorLabels;
		if(language == 1) {
			errorLabels = EnglishStrings.errorLabels;
		}
		
		if(stringId < 0 || stringId >= errorLabels.length) {
			return "";
		}
		
		return errorLabels[stringId];
	}
}
