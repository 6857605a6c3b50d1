/*
 * Shows a table in a list, where each row is a String array and row 0 is the header. getView
 * builds a new row view on every call, with one TextView per column. Header cells are bold white
 * text on blue, and other rows are single-line black text on white. Item ids are the row indexes
 * recorded when the adapter is built.
 */
package coop.nddb.rbp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class DynamicColumnsCustomAdapter extends BaseAdapter {
	private Context mContext;
	private Activity mActivity;
	private LayoutInflater inflater;
	public ArrayList<String[]> mData;
	private int mColumnCount;
	private boolean isFirstTime;

	// Maps the toString() of each row array to its position
	private HashMap<String, Integer> mPosition;
	RelativeLayout parentLL;

	public DynamicColumnsCustomAdapter(Activity activity, Context context, ArrayList<String[]> items, int columnCount) {
		Log.v("SystemOutMessage", "Constructor of customList");

		mContext = context;
		mData = items;
		mActivity = activity;
		inflater = LayoutInflater.from(mActivity);
		mPosition = new HashMap<String, Integer>();
		// Keys are the arrays' default toString, which is the type name plus an identity hash, so
		// a key refers to one array instance; e.g. the third row maps to 2.
		for (int i = 0; i < items.size(); i++)
			mPosition.put(items.get(i).toString(), i);
		mColumnCount = columnCount;
		isFirstTime = true;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		String[] item = (String[]) getItem(position);
		// Returns the index saved for this array in the constructor, which matches its position in
		// the list as first passed.
		return mPosition.get(item.toString());
	}

	// builds a row with one TextView per column; row 0 is the header
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.rbp_component_matn_req, null);
		LinearLayout parentLL = (LinearLayout) v.findViewById(R.id.llParent);

		String[] childs = mData.get(position);
		// Reads mColumnCount cells from each row, so every row must have at least that many.
		for (int i = 0; i < mColumnCount; i++) {
			TextView tv = new TextView(mContext);
			tv.setTextAppearance(mContext, android.R.style.TextAppearance_Small);
			tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// A fixed minimum width keeps columns roughly aligned across rows, since each row is
			// laid out on its own.
			tv.setMinWidth(340);
			tv.setPadding(15, 7, 15, 7);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setText(childs[i]);

			if (position == 0) {
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				parentLL.setBackgroundColor(Color.parseColor("#2780DF"));
				tv.setSingleLine(false);
			} else {
				tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
				tv.setTextColor(Color.parseColor("#000000"));
				parentLL.setBackgroundColor(Color.parseColor("#FFFFFF"));
				tv.setSingleLine(true);
			}
			parentLL.addView(tv);
		}
		// Applies the app font to the whole row after all cells are added.
		CommonUIUtility.setFont(mContext, (ViewGroup) v);
		return v;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are tied to array identity, so they stay the same when rows are redrawn.
		return true;
	}
}
