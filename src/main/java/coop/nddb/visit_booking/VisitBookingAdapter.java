/*
 * Shows visit bookings in a ListView row by row and lets them be narrowed by animal tag id. values
 * holds the full list and filteredValues the list currently shown; both start as the same list
 * passed to the constructor, and the count, item and view methods all read filteredValues.
 * ItemFilter always searches the full values list, then swaps filteredValues and notifies
 * observers, so each filter text is applied from scratch rather than on top of the last result.
 * Each row view carries a ViewHolder in its tag, so its widgets are looked up only when the row is
 * first inflated.
 */
package coop.nddb.visit_booking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.inaph.R;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class VisitBookingAdapter extends BaseAdapter {

	private List<Visit_BookingVO> values;
	private List<Visit_BookingVO> filteredValues;
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * One ItemFilter instance is created with the adapter and returned by every getFilter call.
	 */
	private Filter mFilter = new ItemFilter();;

	public VisitBookingAdapter(final Context context, final List<Visit_BookingVO> objects) {
		super();
		this.mContext = context;
		values = objects;
		this.filteredValues = objects;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return filteredValues.size();
	}

	@Override
	public Object getItem(final int arg0) {
		return filteredValues.get(arg0);
	}

	@Override
	public long getItemId(final int arg0) {
		// The id is just the position in the currently filtered list, so it changes when the
		// filter changes.
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, final ViewGroup arg2) {

		ViewHolder holder = null;
		View mView = arg1;
		// New rows are inflated and tagged with a holder; reused rows get their holder back from
		// the tag, which works only for row views this method created.
		if (mView == null) {
			mView = mInflater.inflate(R.layout.activity_visit_booking_content, arg2, false);
			holder = new ViewHolder(mView);
			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}
		holder.setDetails(arg0);
		return mView;
	}

	class ViewHolder {
		private View view;

		private LinearLayout llVillage, llOwnerName, llOwnerAddress, llContactNo, llRemarks, llSymptoms, llOtherPeningCaseInSameVillage;
		private TextView tvVillage, tvOwnerName, tvOwnerAddress, tvContactNo, tvRemarks, tvSymptoms, tvOtherPeningCaseInSameVillage;

		ViewHolder(final View view) {
			this.view = view;

			llVillage = (LinearLayout) view.findViewById(R.id.llVillage);
			llOwnerName = (LinearLayout) view.findViewById(R.id.llOwnerName);
			llOwnerAddress = (LinearLayout) view.findViewById(R.id.llOwnerAddress);
			llContactNo = (LinearLayout) view.findViewById(R.id.llContactNo);
			llRemarks = (LinearLayout) view.findViewById(R.id.llRemarks);
			llSymptoms = (LinearLayout) view.findViewById(R.id.llSymptoms);
			llOtherPeningCaseInSameVillage = (LinearLayout) view.findViewById(R.id.llOtherPeningCaseInSameVillage);

			tvVillage = (TextView) view.findViewById(R.id.tvVillage);
			tvOwnerName = (TextView) view.findViewById(R.id.tvOwnerName);
			tvOwnerAddress = (TextView) view.findViewById(R.id.tvOwnerAddress);
			tvContactNo = (TextView) view.findViewById(R.id.tvContactNo);
			tvRemarks = (TextView) view.findViewById(R.id.tvRemarks);
			tvSymptoms = (TextView) view.findViewById(R.id.tvSymptoms);
			tvOtherPeningCaseInSameVillage = (TextView) view.findViewById(R.id.tvOtherPeningCaseInSameVillage);

		}

		private void setDetails(final int arg0) {
			// The position is read against filteredValues, matching getCount.
			Visit_BookingVO mObject = filteredValues.get(arg0);
			tvVillage.setText(mObject.getVillageName());
			tvOwnerName.setText(mObject.getOwnerName());
			tvOwnerAddress.setText(mObject.getAddress());
			tvContactNo.setText(mObject.getMobileNo());

			if (!StringUtility.isNullString(mObject.getRemarks())) {
				tvRemarks.setText(mObject.getRemarks());
				llRemarks.setVisibility(View.VISIBLE);
			} else {
				llRemarks.setVisibility(View.GONE);
			}

			if (!StringUtility.isNullString(mObject.getSymtomps())) {
				tvSymptoms.setText(mObject.getSymtomps().replaceAll("; ", "\n"));
				llSymptoms.setVisibility(View.VISIBLE);
			} else {
				llSymptoms.setVisibility(View.GONE);
			}

			// The count is appended as text, so a null value shows as the word null after the
			// label.
			tvOtherPeningCaseInSameVillage.setText("Other Pending Case in Same Village are : " + mObject.getOtherPendingCaseInSameVillage());

			// Priority must be non-null. A trimmed value of "1", such as " 1 ", paints the row
			// with a fixed highlight colour, and any other value sets it back to transparent,
			// which clears the colour a recycled row may still carry.
			if (mObject.getPriority().trim().equalsIgnoreCase("1"))
				view.setBackgroundColor(Color.parseColor("#EF9A9A"));
			else
				view.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

		}
	}

	public Filter getFilter() {

		return mFilter;

	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(final CharSequence constraint) {

			// The constraint must not be null. This method runs on the Filter's worker thread and
			// builds a fresh list, leaving the shown list untouched until publishResults.
			String filterString = constraint.toString();
			FilterResults results = new FilterResults();

			final List<Visit_BookingVO> list = values;
			int count = list.size();
			final ArrayList<Visit_BookingVO> nlist = new ArrayList<Visit_BookingVO>(count);

			Visit_BookingVO filterableString;

			for (int i = 0; i < count; i++) {
				filterableString = list.get(i);
				// Matching is a case-sensitive substring test on the tag id, which must be
				// non-null; an empty filter text matches every item, so the full list comes back.
				if (filterableString.getAnimalTagid().contains(filterString)) {
					nlist.add(list.get(i));
				}
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		@Override
		protected void publishResults(final CharSequence constraint, final FilterResults results) {
			// Runs on the UI thread; the new list replaces filteredValues and observers are
			// notified so the list redraws.
			filteredValues = (List<Visit_BookingVO>) results.values;
			notifyDataSetChanged();
		}
	}

}
