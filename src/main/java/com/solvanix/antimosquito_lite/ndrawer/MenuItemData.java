/*
 * Holds one drawer menu entry: its title string resource, icon resource and an integer tag.
 */
package com.solvanix.antimosquito_lite.ndrawer;

public class MenuItemData {
	public int tag;
	public int titleResID;
	public int iconResId;
	
	public MenuItemData(int titleResID, int tag, int iconResId) {
		this.titleResID = titleResID;
		this.tag = tag;
		this.iconResId = iconResId;
	}
	
}
