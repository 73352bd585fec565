/*
 * Gets all of its cells at once from a MatrixTableAdapter and tags each child with its row and
 * column. onMeasure sizes every column and row from those tags. onLayout places each child by
 * summing the sizes before it and subtracting the scroll offset for non-header cells. onTouchEvent
 * turns finger drags into new offsets and lays the cells out again directly. Until setAdapter is
 * called, measure and layout place nothing.
 */
package com.cytarix.mjida.salary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cytarix.mjida.R;

/**
 * 表格控件：第一行和第一列固定为表头，其余单元格随手指上下左右滚动。
 * 每列取该列最宽的单元格宽度，每行取最高的单元格高度，格间留 1 像素作表格线。
 */
public class TableFixHeaders extends ViewGroup {

	private int[] widths, heights;
	private int scrollX, scrollY, lastX, lastY;

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(MatrixTableAdapter<?> adapter) {
		removeAllViews();
		scrollX = scrollY = 0;
		int rows = adapter.getRowCount(), columns = adapter.getColumnCount();
		widths = new int[columns];
		heights = new int[rows];
		// 先加表体，再加首行、首列和左上角，后加的画在上面，滚过去的单元格被表头盖住
		for (int pass = 0; pass < 4; pass++) {
			for (int row = 0; row < rows; row++) {
				for (int column = 0; column < columns; column++) {
					// The pass number is 0 for body cells, 1 for first-row cells, 2 for
					// first-column cells and 3 for the corner; row 0, column 3 gives 1 + 0, which
					// is pass 1.
					if ((row == 0 ? 1 : 0) + (column == 0 ? 2 : 0) == pass) {
						View view = adapter.getView(row, column);
						view.setTag(R.id.tag_row, row);
						view.setTag(R.id.tag_column, column);
						addView(view);
					}
				}
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		if (widths != null) {
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				view.measure(unspecified, unspecified);
				int row = (Integer) view.getTag(R.id.tag_row), column = (Integer) view.getTag(R.id.tag_column);
				// The +1 leaves room for the grid line. These sizes only grow, and only setAdapter
				// resets them.
				widths[column] = Math.max(widths[column], view.getMeasuredWidth() + 1);
				heights[row] = Math.max(heights[row], view.getMeasuredHeight() + 1);
			}
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				// The second loop forces every cell to its column width and row height minus the
				// line gap, so all cells in a row or column line up.
				view.measure(MeasureSpec.makeMeasureSpec(widths[(Integer) view.getTag(R.id.tag_column)] - 1, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(heights[(Integer) view.getTag(R.id.tag_row)] - 1, MeasureSpec.EXACTLY));
			}
			width = sum(widths, widths.length);
			height = sum(heights, heights.length);
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (widths == null) {
			return;
		}
		// Clamps the scroll to the part of the content that overhangs the view: a total width of
		// 500 in a 300-wide view allows 0 to 200, and content narrower than the view pins it at 0.
		scrollX = Math.max(0, Math.min(scrollX, sum(widths, widths.length) - getWidth()));
		scrollY = Math.max(0, Math.min(scrollY, sum(heights, heights.length) - getHeight()));
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			int row = (Integer) view.getTag(R.id.tag_row), column = (Integer) view.getTag(R.id.tag_column);
			// A cell's left edge is the sum of the column widths before it. With widths 80, 100
			// and 120 and scrollX 50, column 2 sits at 180 - 50 = 130, while column 0 stays at 0.
			int x = sum(widths, column) - (column > 0 ? scrollX : 0);
			int y = sum(heights, row) - (row > 0 ? scrollY : 0);
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
		}
	}

	private static int sum(int[] sizes, int count) {
		int sum = 0;
		for (int i = 0; i < count; i++) {
			sum += sizes[i];
		}
		return sum;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return widths != null
				&& (direction < 0 ? scrollX > 0 : scrollX < sum(widths, widths.length) - getWidth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 表格还能横向滚动时不让 ViewPager 翻页
			getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(lastX - x));
			// A drag to the left makes lastX - x positive and moves the view further right across
			// the content; onLayout then clamps the new offset.
			scrollX += lastX - x;
			scrollY += lastY - y;
			onLayout(false, getLeft(), getTop(), getRight(), getBottom());
			invalidate();
		}
		// Every event, ACTION_DOWN included, updates the last point, so the first move is measured
		// from where the finger went down.
		lastX = x;
		lastY = y;
		return true;
	}
}
