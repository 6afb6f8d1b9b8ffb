package com.dorrivel.android;

/**
 * Lightweight class for storing an item together with a rank.
 *
 * @param <T> Type of the item contained
 */

public class RankedItem<T> {
	/**
	 * Item and rank are set once in the constructor and never changed.
	 */
	private T item;
	private Integer rank;
	
	public RankedItem(T item, Integer rank) {
		this.item = item;
		this.rank = rank;
	}
	
	public T getItem() {
		return item;
	}
	
	public Integer getRank() {
		return rank;
	}
}
