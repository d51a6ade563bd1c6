/*
 * Holds a title, a subtitle and an untyped item list that starts empty.
 */
package address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SectionList implements Serializable {
	public String title;
	public String subtitle;
	public List items = new ArrayList();
}
