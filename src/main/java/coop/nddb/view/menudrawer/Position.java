package coop.nddb.view.menudrawer;

/** Side of the screen the drawer's menu opens from. */
public enum Position {
	LEFT, TOP, RIGHT, BOTTOM
}
