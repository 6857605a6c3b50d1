package coop.nddb.inaph_test;

import android.graphics.drawable.Drawable;

/**
 * One cell of a module grid (DashboardGridViewAdapter): the module's title and picture; mType 0 is a module
 * cell, any other value a separator cell.
 */
public class DashboardGridItem {

	private String title;
	private Drawable image;
	private int mType;

	public DashboardGridItem(String title, Drawable image, int mType) {
		this.title = title;
		this.image = image;
		this.mType = mType;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getImage() {
		return image;
	}

	public int getmType() {
		return mType;
	}
}
