/*
 * Turns each cell of a two-dimensional array into a centered TextView for TableFixHeaders, shading
 * header cells differently from body cells.
 */
package com.cytarix.mjida.salary.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cytarix.mjida.R;

/**
 * 二维数组做成的表格：table[行][列]，第一行和第一列为表头。
 */
public class MatrixTableAdapter<T> {

	private Context context;
	private T[][] table;

	public MatrixTableAdapter(Context context, T[][] table) {
		this.context = context;
		this.table = table;
	}

	public int getRowCount() {
		return table.length;
	}

	public int getColumnCount() {
		// The column count comes from the first row, so the table needs at least one row, and
		// every row is taken to be that long.
		return table[0].length;
	}

	public View getView(int row, int column) {
		TextView view = new TextView(context);
		T value = table[row][column];
		// A null cell shows as empty text; any other value shows its toString.
		view.setText(value == null ? "" : value.toString());
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 12, 8, 12);
		view.setTextColor(0xFF333333);
		view.setBackgroundResource(row == 0 || column == 0 ? R.color.table_back : R.color.white);
		return view;
	}
}
