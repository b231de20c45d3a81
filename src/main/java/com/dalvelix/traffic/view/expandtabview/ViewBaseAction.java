package com.dalvelix.traffic.view.expandtabview;

/**
 * Show/hide contract for the panels in this package; ViewMiddle implements it.
 */
public interface ViewBaseAction {
	/**
	 * hide the view
	 */
	public void hide();
	/**
	 * show the view 
	 */
	public void show();
}
