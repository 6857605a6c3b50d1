/*
 * Draws each String[] in mData as one horizontal row of text cells. A new row is built on every
 * getView call, and convertView is not reused. Row 0 is styled as the header, bold white on blue
 * and allowed to wrap. Every other row is black on white and kept to a single line.
 */
package coop.nddb.rbp_feed_fodder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
	public ArrayList<String[]> mData;
	private LayoutInflater inflater;

	RelativeLayout parentLL;

	/**
	 * Maps each array's default toString, which reflects the array's identity rather than its
	 * contents, to its index. It is filled only in the constructor, so getItemId works only for
	 * arrays present then. An array added twice keeps its later index.
	 */
	private HashMap<String, Integer> mPosition;

	private int mColumnCount;

	public DynamicColumnsCustomAdapter(Activity activity, Context context,
			ArrayList<String[]> listDO, int col_count) {
		Log.v("SystemOutMessage", "Constructor of customList");

		this.mContext = context;

		this.mData = listDO;
		this.mActivity = activity;

		// The inflater comes from the activity argument, while the text cells are created with the
		// context argument.
		inflater = LayoutInflater.from(activity);

		mPosition = new HashMap<String, Integer>();

		for (int i = 0; i < listDO.size(); i++) {
			mPosition.put(listDO.get(i).toString(), i);
		}

		this.mColumnCount = col_count;

		notifyDataSetChanged();

	}

	@Override
	public boolean hasStableIds() {
		return true;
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
		return mPosition.get(item.toString());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout llParent;

		View row = inflater.inflate(R.layout.rbp_component_matn_req, null);

		llParent = (LinearLayout) row.findViewById(R.id.llParent);

		String[] singleRow = this.mData.get(position);

		// Reads mColumnCount cells from every row, so a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int col = 0; col < mColumnCount; col++) {
			TextView txtField = new TextView(mContext);
			txtField.setTextAppearance(mContext,
					android.R.style.TextAppearance_Small);
			txtField.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// The minimum width and the padding are in pixels, so cell size varies with screen
			// density.
			txtField.setMinWidth(340);
			txtField.setPadding(15, 7, 15, 7);
			txtField.setGravity(Gravity.CENTER_VERTICAL);
			txtField.setText(singleRow[col]);

			// the first row is the header
			if (position == 0) {
				txtField.setTypeface(txtField.getTypeface(), Typeface.BOLD);
				txtField.setTextColor(Color.parseColor("#ffffff"));
				llParent.setBackgroundColor(Color.parseColor("#2780DF"));
				txtField.setSingleLine(false);
			} else {
				txtField.setTypeface(txtField.getTypeface(), Typeface.NORMAL);
				txtField.setTextColor(Color.parseColor("#000000"));
				llParent.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txtField.setSingleLine(true);
			}

			llParent.addView(txtField);

		}

		CommonUIUtility.setFont(mContext, (ViewGroup) row);
		return row;
	}
}
