/*
 * Holds a single integer resource identifier as a compile-time constant for lookup by id.
 */
package android.support.v7.recyclerview;

public final class R$id {
	//
	// Static Fields
	//

	public static final int item_touch_helper_previous_elevation = 0x7f0e00f4;

	//
	// Constructors
	//

	public R$id() {
	}
}
