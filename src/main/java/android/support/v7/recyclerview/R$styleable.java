/*
 * Pairs an attribute-id array with constants giving each attribute's position in it.
 */
package android.support.v7.recyclerview;

public final class R$styleable {
	//
	// Static Fields
	//

	public static final int RecyclerView_android_orientation = 0;

	public static final int RecyclerView_layoutManager = 1;

	/**
	 * Index constants must match the positions here: entry 2 equals R$attr.spanCount, matching
	 * RecyclerView_spanCount.
	 */
	public static final int[] RecyclerView = { 0x10100c4, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f };

	public static final int RecyclerView_reverseLayout = 3;

	public static final int RecyclerView_spanCount = 2;

	public static final int RecyclerView_stackFromEnd = 4;

	//
	// Constructors
	//

	public R$styleable() {
	}
}
