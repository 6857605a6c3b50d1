/*
 * Adapts a list of Report_District rows for multi-selection, keeping the chosen rows as indices
 * into mData in the selected list. The constructor seeds that list by matching the names already
 * shown in tvDisplayValue. Each tap handled in getView toggles an index, recolours the row, and
 * rewrites tvDisplayValue's text with ";"-joined names and its tag with ";"-joined IDs, both in
 * index order. The ArrayAdapter base holds an empty list, so the row count comes from mData
 * through getCount.
 */
package coop.nddb.rbp.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Multi-select list of districts. Tapping a row toggles its selection; the selected names are
 * written ";"-separated to the display TextView and the selected IDs to its tag.
 */
public class Report_DistrictAdapter extends ArrayAdapter<String> {

  private Context context;

  private LayoutInflater inflater;

  private ArrayList<Report_District> mData;
  /**
   * Indices into mData, not positions of recycled views; the list is sorted in place whenever the
   * selected strings are built.
   */
  private ArrayList<Integer> selected = new ArrayList<Integer>();

  /**
   * Lookup from district name to index, used to turn displayed names and tapped rows back into
   * indices; a duplicate name maps to its last row, so those rows share one selection index.
   */
  private HashMap<String, Integer> mapDistrictName;
  private HashMap<String, Integer> mapDistrictID;

  private TextView tvDisplayValue;

  /**
   * Pre-selects rows from the names already in tvDisplayValue, split on ";". Names are matched
   * through mapDistrictName: with duplicate names the last index wins, and a name not in mData
   * is skipped.
   */
  public Report_DistrictAdapter(Context context, int resource,
      ArrayList<Report_District> mData, ArrayList<Integer> selectedList, TextView tvDisplayValue) {
    // The base list is empty; getCount and getView read mData instead.
    super(context, resource, new ArrayList<String>());
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.mData = mData;
    this.tvDisplayValue = tvDisplayValue;
    mapDistrictName = new HashMap<String, Integer>();
    mapDistrictID = new HashMap<String, Integer>();
    for (int i = 0; i < this.mData.size(); i++) {
      mapDistrictName.put(this.mData.get(i).getDistrictName(), i);
      mapDistrictID.put(this.mData.get(i).getDistrictID(), i);
    }
    String selectedValues = tvDisplayValue.getText().toString();
    if (!StringUtility.isNullString(selectedValues)) {
      // Example: the text "A;B" splits into two names, and each name that is a key in
      // mapDistrictName adds its index to selected.
      String[] temp = selectedValues.split(";");
      for (int i = 0; i < temp.length; i++) {
        Integer index = mapDistrictName.get(temp[i]);
        if (index != null) {
          selected.add(index);
        }
      }
      Collections.sort(selectedList);
    }
  }

  @Override public int getCount() {
    return mData.size();
  }

  class ViewHolder {

    LinearLayout parentLL;
    TextView tvDistrict;
  }

  /**
   * Views are recycled through a ViewHolder kept in the tag. The click listener is set again on
   * every bind, so it captures this position's name rather than one from an earlier use of the
   * view.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.component_breed_list_item, null);
      holder = new ViewHolder();
      holder.parentLL = (LinearLayout) convertView.findViewById(R.id.parentLL);
      holder.tvDistrict = (TextView) convertView.findViewById(R.id.tv1);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    final String districtName = mData.get(position).getDistrictName();
    // Final copy so the anonymous listener can reach this row's views.
    final ViewHolder holder1 = holder;

    holder.tvDistrict.setText(districtName);

    if (selected.contains(mapDistrictName.get(districtName))) {
      holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
    } else {
      holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
    }

    holder.parentLL.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        if (selected.contains(mapDistrictName.get(districtName))) {
          holder1.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
          // mapDistrictName.get returns an Integer, so this calls remove(Object) and drops that
          // index value rather than removing by position.
          selected.remove(mapDistrictName.get(districtName));
        } else {
          holder1.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
          selected.add(mapDistrictName.get(districtName));
        }
        // Text and tag are rebuilt from the whole selection after each toggle, so both reflect it
        // in sorted index order.
        tvDisplayValue.setText(getSelectedValue());
        tvDisplayValue.setTag(getSelectedID());
      }
    });
    return convertView;
  }

  /**
   * Joins the selected names in ascending index order. Example: selected [2, 0] sorts to [0, 2]
   * and builds ";A;C"; that starts with ";", so the first character is cut, giving "A;C". An empty
   * selection gives "". The try/catch logs and skips any index outside mData.
   */
  public String getSelectedValue() {
    String value = "";
    int length;
    Collections.sort(selected);
    length = selected.size();
    for (int i = 0; i < length; i++) {
      try {
        value += ";" + mData.get(selected.get(i)).DistrictName;
      } catch (Exception e) {
        Log.e("Error", "Error", e);
      }
    }
    if (value.endsWith(";") && value.startsWith(";")) {
      value = value.substring(1, value.length() - 1);
    } else if (value.startsWith(";")) {
      value = value.substring(1, value.length());
    } else if (value.startsWith(";")) {
      value = value.substring(0, value.length() - 1);
    }
    return value;
  }

  /**
   * Same joining as getSelectedValue but with DistrictID values, so the tag lines up position by
   * position with the displayed names.
   */
  public String getSelectedID() {
    String value = "";
    int length;
    Collections.sort(selected);
    length = selected.size();
    for (int i = 0; i < length; i++) {
      try {
        value += ";" + mData.get(selected.get(i)).DistrictID;
      } catch (Exception e) {
        Log.e("Error", "Error", e);
      }
    }
    if (value.endsWith(";") && value.startsWith(";")) {
      value = value.substring(1, value.length() - 1);
    } else if (value.startsWith(";")) {
      value = value.substring(1, value.length());
    } else if (value.startsWith(";")) {
      value = value.substring(0, value.length() - 1);
    }
    return value;
  }

  /**
   * Returning true tells the list view that each item's ID stays fixed.
   */
  @Override public boolean hasStableIds() {
    return true;
  }
}
