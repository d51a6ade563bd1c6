/*
 * Holds a titled list with a total count behind getters and setters; items stays null until set.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class ItemWrapper implements Serializable {

	private static final long SERIAL_VERSION = 1L;

	private String title;//列表主题
	private List<GoodsDetail> items;//列表内容
	private int count;//总数

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Getter and setter use a raw List, so any list is accepted and stored as given, not copied.
	 */
	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
