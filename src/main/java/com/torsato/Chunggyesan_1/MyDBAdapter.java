/*
 * Binds each cursor row to an inflated row layout, filling two text views from the name and
 * fam_kor columns.
 */
package com.torsato.Chunggyesan_1;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * List rows of the name search: each shows a plant's name and its Korean family name.
 */
public class MyDBAdapter extends CursorAdapter {

	public MyDBAdapter(Context context, Cursor c) {
		// false turns off automatic requery, so the adapter shows the cursor it was given until a
		// caller swaps it.
		super(context, c, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list view adds the row itself.
		return LayoutInflater.from(context).inflate(R.layout.custom_adapter, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.adt_tview1)).setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		((TextView) view.findViewById(R.id.adt_tview2)).setText(cursor.getString(cursor.getColumnIndexOrThrow("fam_kor")));
	}
}
