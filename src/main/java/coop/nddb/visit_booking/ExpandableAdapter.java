/*
 * Feeds an ExpandableListView with closed visits grouped by date: each group is a VisitClosedVO,
 * and its children are the Visit_BookingVO items in that group's getArrayVisitVO list. Group rows
 * show a formatted date with a count. Child rows show village, owner, address and contact number,
 * plus remarks and symptoms rows that appear only when those values are present. Both view methods
 * inflate a layout only when no view is passed for reuse, then look up their widgets and reset the
 * text and row visibility they control, so recycled rows do not keep stale content.
 */
package coop.nddb.visit_booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Child rows use the same row layout as VisitBookingAdapter's list rows, which is why the
	 * other-pending-case row exists here and has to be hidden below.
	 */
	private int itemLayoutId = R.layout.activity_visit_booking_content;
	private int groupLayoutId = R.layout.activity_visit_booking_report_closed_visit_group_contain;
	private Context ctx;
	/**
	 * The group list is kept by reference as passed in, so every position lookup below indexes
	 * straight into the caller's list and its nested child lists.
	 */
	private List<VisitClosedVO> catList;

	public ExpandableAdapter(final List<VisitClosedVO> catList, final Context mContext) {
		this.catList = catList;
		this.ctx = mContext;
	}

	public Object getChild(final int groupPosition, final int childPosition) {
		return catList.get(groupPosition).getArrayVisitVO().get(childPosition);
	}

	/**
	 * Child and group ids come from the objects' hashCode values, not from their positions.
	 */
	public long getChildId(final int groupPosition, final int childPosition) {
		return catList.get(groupPosition).getArrayVisitVO().get(childPosition).hashCode();
	}

	public View getChildView(final int groupPosition, final int childPosition, final boolean arg2, View itemView, final ViewGroup parent) {
		LinearLayout llVillage, llOwnerName, llOwnerAddress, llContactNo, llRemarks, llSymptoms, llOtherPeningCaseInSameVillage;
		TextView tvVillage, tvOwnerName, tvOwnerAddress, tvContactNo, tvRemarks, tvSymptoms, tvOtherPeningCaseInSameVillage;

		Visit_BookingVO visyBookingData;

		// A null itemView means there is nothing to reuse, so a fresh row is inflated; otherwise
		// the passed view is refilled in place.
		if (itemView == null) {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(itemLayoutId, parent, false);
		}

		llVillage = (LinearLayout) itemView.findViewById(R.id.llVillage);
		llOwnerName = (LinearLayout) itemView.findViewById(R.id.llOwnerName);
		llOwnerAddress = (LinearLayout) itemView.findViewById(R.id.llOwnerAddress);
		llContactNo = (LinearLayout) itemView.findViewById(R.id.llContactNo);
		llRemarks = (LinearLayout) itemView.findViewById(R.id.llRemarks);
		llSymptoms = (LinearLayout) itemView.findViewById(R.id.llSymptoms);
		llOtherPeningCaseInSameVillage = (LinearLayout) itemView.findViewById(R.id.llOtherPeningCaseInSameVillage);

		tvVillage = (TextView) itemView.findViewById(R.id.tvVillage);
		tvOwnerName = (TextView) itemView.findViewById(R.id.tvOwnerName);
		tvOwnerAddress = (TextView) itemView.findViewById(R.id.tvOwnerAddress);
		tvContactNo = (TextView) itemView.findViewById(R.id.tvContactNo);
		tvRemarks = (TextView) itemView.findViewById(R.id.tvRemarks);
		tvSymptoms = (TextView) itemView.findViewById(R.id.tvSymptoms);
		tvOtherPeningCaseInSameVillage = (TextView) itemView.findViewById(R.id.tvOtherPeningCaseInSameVillage);

		visyBookingData = catList.get(groupPosition).getArrayVisitVO().get(childPosition);

		tvVillage.setText(visyBookingData.getVillageName());
		tvOwnerName.setText(visyBookingData.getOwnerName());
		tvOwnerAddress.setText(visyBookingData.getAddress());
		tvContactNo.setText(visyBookingData.getMobileNo());

		// Visibility is set on both branches because a reused row may still show the remarks row
		// from the item it displayed before.
		if (!StringUtility.isNullString(visyBookingData.getRemarks())) {
			tvRemarks.setText(visyBookingData.getRemarks());
			llRemarks.setVisibility(View.VISIBLE);
		} else {
			llRemarks.setVisibility(View.GONE);
		}

		if (!StringUtility.isNullString(visyBookingData.getSymtomps())) {
			// Symptoms are stored as one "; "-separated string; for example "fever; cough" is
			// shown as "fever" and "cough" on two lines.
			tvSymptoms.setText(visyBookingData.getSymtomps().replaceAll("; ", "\n"));
			llSymptoms.setVisibility(View.VISIBLE);
		} else {
			llSymptoms.setVisibility(View.GONE);
		}

			// The pending-case text and its row are always hidden in this closed-visit report.
			tvOtherPeningCaseInSameVillage.setVisibility(View.GONE);
			llOtherPeningCaseInSameVillage.setVisibility(View.GONE);

		return itemView;
	}

	public int getChildrenCount(final int groupPosition) {
		int s = catList.get(groupPosition).getArrayVisitVO().size();
		// Writes each group's child count to standard output on every call.
		System.out.println("Child for group [" + groupPosition + "] is [" + s + "]");
		return s;
	}

	public Object getGroup(final int groupPosition) {
		return catList.get(groupPosition);
	}

	public int getGroupCount() {
		return catList.size();
	}

	public long getGroupId(final int groupPosition) {
		return catList.get(groupPosition).hashCode();
	}

	public View getGroupView(final int groupPosition, final boolean arg1, View itemView, final ViewGroup parent) {
		TextView txtHeading;

		if (itemView == null) {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(groupLayoutId, parent, false);
		}

		txtHeading = (TextView) itemView.findViewById(R.id.tvGroupTitle);
		VisitClosedVO category = catList.get(groupPosition);
		// The heading joins the date formatted as dd-MM-yyyy with the group's stored count, so a
		// group with count 3 reads as the date followed by " ( 3 ) ". The count is the value set
		// on the group, not one recomputed from its children.
		txtHeading.setText(DateUtility.getFormatedDate(category.getDate(), "dd-MM-yyyy") + " ( " + category.getCount() + " ) ");

		return itemView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(final int arg0, final int arg1) {
		return true;
	}
}
