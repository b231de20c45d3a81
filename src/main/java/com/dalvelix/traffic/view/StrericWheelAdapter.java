package com.dalvelix.traffic.view;

/**
 * Items of a WheelView, given as a fixed array of strings.
 */
public class StrericWheelAdapter {

	private final String[] items;

	public StrericWheelAdapter(String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return items[index];
	}
}
