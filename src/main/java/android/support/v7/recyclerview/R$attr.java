/*
 * Holds integer resource identifiers for the list's custom layout attributes, each fixed as a
 * compile-time constant.
 */
package android.support.v7.recyclerview;

public final class R$attr {
	//
	// Static Fields
	//

	public static final int layoutManager = 0x7f01005c;

	public static final int reverseLayout = 0x7f01005e;

	public static final int spanCount = 0x7f01005d;

	public static final int stackFromEnd = 0x7f01005f;

	//
	// Constructors
	//

	public R$attr() {
	}
}
