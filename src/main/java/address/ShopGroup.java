package address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Untyped items list, created empty so it is never null.
 */
public class ShopGroup implements Serializable {
	public String name;
	public List items = new ArrayList();
}
