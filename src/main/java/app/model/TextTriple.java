/*
 * Plain holder of three public strings, all null until assigned.
 */
package app.model;

public class TextTriple {
	public String first;
	public String second;
	public String third;
}
