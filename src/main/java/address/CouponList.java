/*
 * Wraps an untyped list of coupons that starts empty rather than null.
 */
package address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponList implements Serializable {
	public List items = new ArrayList();
}
