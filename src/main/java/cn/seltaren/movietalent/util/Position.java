/*
 * Pairs an item id with its list index; the index stays 0 until a caller sets it.
 */
package cn.seltaren.movietalent.util;

/**
 * An item id and, once found, its index in a list.
 */
public class Position {
	public int id;
	public int position;

	public Position(int id) {
		this.id = id;
	}
}
