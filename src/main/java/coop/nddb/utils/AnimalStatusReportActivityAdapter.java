package coop.nddb.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import coop.nddb.database.dto.AnimalStatusReportDTO;
import coop.nddb.inaph.R;

import java.util.ArrayList;

/**
 * Used as the adapter to show animal status report.
 */
public class AnimalStatusReportActivityAdapter extends BaseAdapter {

  Context context;

  /**
   * The caller's list is kept, not copied, so later changes to it show after notifyDataSetChanged.
   * It must not be null, because getCount calls size() on it.
   */
  ArrayList<AnimalStatusReportDTO> arlstReport;

  /**
   * Initialize class.
   *
   * @param _context    context object
   * @param _arlstReport    list of data elements
   */
  public AnimalStatusReportActivityAdapter(Context _context,
                                           ArrayList<AnimalStatusReportDTO> _arlstReport) {
    this.context = _context;
    this.arlstReport = _arlstReport;
  }

  /**
   * @see android.widget.Adapter#getCount()
   */
  @Override
  public int getCount() {
    return arlstReport.size();
  }

  /**
   * @see android.widget.Adapter#getItem(int)
   */
  @Override
  public Object getItem(int position) {
    return arlstReport.get(position);
  }

  /**
   * @see android.widget.Adapter#getItemId(int)
   */
  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so item ids cannot tell rows apart.
    return 0;
  }

  /**
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder = null;
    LayoutInflater inflater = LayoutInflater.from(context);

    // A new row is inflated only when no recycled view is offered. The holder stored in the tag
    // lets later calls skip findViewById.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.component_animal_status_report, null);

      holder = new ViewHolder();
      holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
      holder.tvTransaction = (TextView) convertView.findViewById(R.id.tvTransaction);
      holder.tvDiscription = (TextView) convertView.findViewById(R.id.tvDescription);
      convertView.setTag(holder);
    } else {
      // Recycled views must come from this adapter, or the tag is not a ViewHolder.
      holder = (ViewHolder) convertView.getTag();
    }

    // Date and transaction are always set, so recycled rows never show stale values.
    holder.tvDate.setText(arlstReport.get(position).getStrDate());
    holder.tvTransaction.setText(arlstReport.get(position).getStrTransaction());
    // A blank or whitespace-only description counts as empty.
    if (arlstReport.get(position).getStrDesctiption() != null && arlstReport.get(position).getStrDesctiption().trim().length() > 0) {
      holder.tvDiscription.setText(arlstReport.get(position).getStrDesctiption());
    } else {
      // recycled rows must not keep the previous row's description
      holder.tvDiscription.setText("");
    }

    // Fonts are applied on every bind, recycled rows included.
    CommonUIUtility.setFont(context, (ViewGroup) convertView);
    return convertView;
  }

  /**
   * ViewHolder reference class to fill the data to View Component of ListView.
   */
  private class ViewHolder {

    TextView tvDate;
    TextView tvTransaction;
    TextView tvDiscription;
  }
}
