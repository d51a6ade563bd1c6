/*
 * Pairs a name with an alias and orders pairs by the upper-cased PinyinInitials.toInitials result
 * of each name; the alias plays no part in ordering.
 */
package app.model;

import com.veldaza.android.util.PinyinInitials;

public class SortableName implements Comparable {
	public String alias;
	public String name;

	public SortableName() {
	}

	public SortableName( String name, String alias ) {
		this.name = name;
		this.alias = alias;
	}

	@Override
	public int compareTo( Object another ) {
		String initials1 = PinyinInitials.toInitials( this.name ).toUpperCase();
		String initials2 = PinyinInitials.toInitials( ((SortableName)another).name ).toUpperCase();
		return initials1.compareTo( initials2 );
	}
}
