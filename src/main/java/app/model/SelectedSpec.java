/*
 * Serializable record of a chosen goods spec with a position and a count, plus a label and an
 * options list set afterwards through setters.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class SelectedSpec implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private int count;
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Serialized with the record, which works because GoodsDetail is Serializable.
	 */
	private GoodsDetail spec;
	
	public SelectedSpec(GoodsDetail spec, int positon, int count)
	{
		this.spec = spec;
		this.position = positon;
		this.count = count;
	}
	private int position;
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private String label;
	/**
	 * Serializing a SelectedSpec fails unless this list and its elements are Serializable.
	 */
	private List options;
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List getOptions() {
		return options;
	}

	public void setOptions(List options) {
		this.options = options;
	}
	
}
