package app.model;

/**
 * Holds one mutable string; text starts as null.
 */
public class TextWrapper {

	public String text;

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
}
