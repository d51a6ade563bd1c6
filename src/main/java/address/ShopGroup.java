package address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Items list of Regions (so Gson reads each item as a Region), created empty so it is never null.
 */
public class ShopGroup implements Serializable {
	public String name;
	public List<Region> items = new ArrayList<Region>();
}
