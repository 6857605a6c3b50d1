package coop.nddb.view.menudrawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A sliding menu over an activity: the menu view stands beside the content at the given position
 * and is shown or hidden with toggleMenu.
 */
public class MenuDrawer extends LinearLayout {

	private final Activity mActivity;
	private final Position mPosition;
	private final LinearLayout mMenuContainer;
	private final LinearLayout mContentContainer;
	private int mTouchMode;

	private MenuDrawer(Activity activity, Position position) {
		super(activity);
		mActivity = activity;
		mPosition = position;
		boolean vertical = position == Position.TOP || position == Position.BOTTOM;
		setOrientation(vertical ? VERTICAL : HORIZONTAL);
		mMenuContainer = new LinearLayout(activity);
		mMenuContainer.setVisibility(View.GONE);
		mContentContainer = new LinearLayout(activity);
		LayoutParams contentParams = new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : 0,
				vertical ? 0 : LayoutParams.MATCH_PARENT, 1f);
		LayoutParams menuParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (position == Position.TOP || position == Position.LEFT) {
			addView(mMenuContainer, menuParams);
			addView(mContentContainer, contentParams);
		} else {
			addView(mContentContainer, contentParams);
			addView(mMenuContainer, menuParams);
		}
	}

	/** Makes the drawer the activity's content view; type is the drawer's kind (only the overlay-free one is made). */
	public static MenuDrawer attach(Activity activity, int type, Position position) {
		MenuDrawer drawer = new MenuDrawer(activity, position);
		activity.setContentView(drawer);
		return drawer;
	}

	public void setTouchMode(int mode) {
		mTouchMode = mode;
	}

	public void setContentView(int layoutResId) {
		mContentContainer.removeAllViews();
		LayoutInflater.from(mActivity).inflate(layoutResId, mContentContainer, true);
		mContentContainer.getChildAt(0).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenuView(int layoutResId) {
		mMenuContainer.removeAllViews();
		LayoutInflater.from(mActivity).inflate(layoutResId, mMenuContainer, true);
	}

	/** Height (top or bottom drawer) or width of the open menu, in pixels. */
	public void setMenuSize(int size) {
		ViewGroup.LayoutParams params = mMenuContainer.getLayoutParams();
		if (mPosition == Position.TOP || mPosition == Position.BOTTOM)
			params.height = size;
		else
			params.width = size;
		mMenuContainer.setLayoutParams(params);
	}

	public boolean isMenuVisible() {
		return mMenuContainer.getVisibility() == View.VISIBLE;
	}

	public void toggleMenu() {
		mMenuContainer.setVisibility(isMenuVisible() ? View.GONE : View.VISIBLE);
	}
}
