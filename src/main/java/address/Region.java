/*
 * Holds a region's code, name, level and parent code, all as text set by direct assignment.
 */
package address;

import java.io.Serializable;

public class Region implements Serializable {
	public String code;
	//行政编码
	public String name;
	//名称
	public String level;
	public String parentCode;
}
