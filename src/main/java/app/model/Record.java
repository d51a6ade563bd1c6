/*
 * Holds a record's image URL, boxed score and distance, title and address.
 */
package app.model;

import java.io.Serializable;

public class Record implements Serializable{

	private static final long SERIAL_VERSION = 1L;
	public String imageUrl;
	public Integer score;
	public String title;
	public Double distance;
	public String address;

}
