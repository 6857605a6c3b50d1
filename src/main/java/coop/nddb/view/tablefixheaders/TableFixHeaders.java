/*
 * Lays out an adapter's cells as a grid in which the header row stays at the top and moves only
 * sideways, and the header column stays at the left and moves only up and down. The body moves
 * both ways by the scroll offsets. build asks the adapter for every size and view, and the
 * observer runs it again on each data change. onMeasure gives every cell its exact size, and
 * onLayout clamps the scroll and places the cells. A drag that goes past the touch slop is taken
 * from the children and turned into a scroll change, which asks for a new layout.
 */
package coop.nddb.view.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import coop.nddb.view.tablefixheaders.adapters.TableAdapter;

/**
 * A table whose header row (row -1) and header column (column -1) stay in place while the body
 * cells are dragged. Every cell of the adapter is laid out at the adapter's column width and row
 * height.
 */
public class TableFixHeaders extends ViewGroup {

	private TableAdapter adapter;
	/**
	 * Indexed [row + 1][column + 1], so the adapter's header row and column (-1) sit at index 0.
	 * widths and heights use the same shift.
	 */
	private View[][] cells;
	private int[] widths;
	private int[] heights;
	private int scrollX;
	private int scrollY;
	private float lastX;
	private float lastY;
	private final int touchSlop;

	/**
	 * Any change or invalidation throws away every view and builds the table again from the
	 * adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			build();
		}

		@Override
		public void onInvalidated() {
			build();
		}
	};

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public TableAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TableAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		build();
	}

	/** Makes every cell; body first, then the headers and the corner, so these are drawn on top. */
	private void build() {
		removeAllViews();
		// Scrolling goes back to the top-left corner on each rebuild, so a data change loses the
		// user's place.
		scrollX = 0;
		scrollY = 0;
		cells = null;
		if (adapter != null) {
			int rows = adapter.getRowCount();
			int columns = adapter.getColumnCount();
			widths = new int[columns + 1];
			heights = new int[rows + 1];
			for (int column = -1; column < columns; column++)
				widths[column + 1] = adapter.getWidth(column);
			for (int row = -1; row < rows; row++)
				heights[row + 1] = adapter.getHeight(row);
			// With 3 rows and 2 columns this array is 4 by 3, and the corner is at [0][0].
			cells = new View[rows + 1][columns + 1];
			for (int row = 0; row < rows; row++)
				for (int column = 0; column < columns; column++)
					addCell(row, column);
			for (int column = 0; column < columns; column++)
				addCell(-1, column);
			for (int row = 0; row < rows; row++)
				addCell(row, -1);
			addCell(-1, -1);
		}
		requestLayout();
		invalidate();
	}

	private void addCell(int row, int column) {
		View view = adapter.getView(row, column, null, this);
		cells[row + 1][column + 1] = view;
		addView(view);
	}

	private static int sum(int[] values) {
		int total = 0;
		for (int value : values)
			total += value;
		return total;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		if (cells != null) {
			width = sum(widths);
			height = sum(heights);
			// Each child is measured at exactly its column width and row height. The table asks
			// for the whole grid, and resolveSize keeps that within the parent's limits.
			for (int row = 0; row < cells.length; row++)
				for (int column = 0; column < cells[row].length; column++)
					cells[row][column].measure(
							MeasureSpec.makeMeasureSpec(widths[column], MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(heights[row], MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (cells == null)
			return;
		clampScroll();
		int top = 0;
		for (int row = 0; row < cells.length; row++) {
			int left = 0;
			// Cells in row 0 keep their y and cells in column 0 keep their x, while every other
			// position subtracts the scroll. For example, with scrollX 50, a cell whose left edge
			// is at 120 is placed at 70.
			int y = row == 0 ? top : top - scrollY;
			for (int column = 0; column < cells[row].length; column++) {
				int x = column == 0 ? left : left - scrollX;
				cells[row][column].layout(x, y, x + widths[column], y + heights[row]);
				left += widths[column];
			}
			top += heights[row];
		}
	}

	private void clampScroll() {
		// The upper bound is the grid size minus the view size. When the grid is smaller than the
		// view this bound is negative, and the outer max makes the scroll 0. For example, widths
		// totalling 900 in a view 600 wide allow scrollX from 0 to 300.
		scrollX = Math.max(0, Math.min(scrollX, sum(widths) - getWidth()));
		scrollY = Math.max(0, Math.min(scrollY, sum(heights) - getHeight()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Only a move that goes past the slop from the down point is taken from the children,
			// so taps still reach the cells.
			return Math.abs(event.getX() - lastX) > touchSlop
					|| Math.abs(event.getY() - lastY) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging the finger left lowers x and raises scrollX, which moves the content left.
			// The new value may go out of range until onLayout clamps it.
			scrollX += (int) (lastX - event.getX());
			scrollY += (int) (lastY - event.getY());
			requestLayout();
		}
		lastX = event.getX();
		lastY = event.getY();
		// Returning true keeps the rest of the gesture coming here. Because the last point is
		// updated on every event, each move adds only its own distance.
		return true;
	}
}
