/*
 * Wraps an untyped list of items that starts empty rather than null.
 */
package address;

import java.util.ArrayList;
import java.util.List;

public class AddressList {
	public List items = new ArrayList();

}
