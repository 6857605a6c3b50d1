/*
 * Builds the dashboard grid, turning each DashboardGridItem into either a tappable tile or a plain
 * separator cell. getItemViewType maps an item's mType of 0 to a tile and any other value to a
 * separator. getViewTypeCount reports the two kinds, so recycled rows come back with the matching
 * layout and RecordHolder. getView inflates or reuses a row, then for tiles sets the title, image
 * and tint, and forwards taps on the tile to the listener set through setCustomButtonListner. The
 * constructor reads the personnel ID from the database as soon as the adapter is created.
 */
package coop.nddb.inaph_test;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class DashboardGridViewAdapter extends
		ArrayAdapter<DashboardGridItem> {
	Context context;
	int layoutResourceId;
	ArrayList<DashboardGridItem> data = new ArrayList<>();
	private DatabaseHelper dbUtilObj;
	/**
	 * Stays null until setCustomButtonListner is called; until then, tile taps do nothing.
	 */
	customButtonListener customListner;
	private String personnelID="";
	/**
	 * Screens larger than 5.5 inches get the large tile layout.
	 */
	double screenInches = 0.0;


	public void setCustomButtonListner(customButtonListener listener) {
		this.customListner = listener;
	}
	public DashboardGridViewAdapter(Context context, int layoutResourceId,
									ArrayList<DashboardGridItem> data, double screenInches) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		this.screenInches = screenInches;
		dbUtilObj = new DatabaseHelper(context);
		getBasicDetails();
	}

	/**
	 * With no saved "currentUserName" it reads the default basic-details row and its "personnelID"
	 * column; otherwise it reads that user's row and its "PersonnelID" column.
	 */
	private void getBasicDetails() {

		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(context,"currentUserName"))){
			Cursor cur = dbUtilObj.getBasicDetails();
			personnelID = cur.getString(cur.getColumnIndex("personnelID"));
			cur.close();
		}
		else
		{
			Cursor cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(context,"currentUserName"));
			personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
			cur.close();
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = null;
		RecordHolder holder = null;
		int type = getItemViewType(position);

		if (convertView == null) {

			// The context must be an Activity, since the inflater is taken from it.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			if(type == 0) {
                if(screenInches > 5.5)
                {
                    row = inflater.inflate(R.layout.gridview_item_large, parent, false);
                }
                else{
                    row = inflater.inflate(R.layout.gridview_item, parent, false);
                }

                holder = new RecordHolder();
                holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
                holder.imageItem = (ImageView) row.findViewById(R.id.item_image);
                holder.parent_ll = (LinearLayout) row.findViewById(R.id.parent_ll);
                holder.card_layout= (CardView) row.findViewById(R.id.card_layout);
                row.setTag(holder);
            }
            else  {
                // Separator cells carry no views to bind
                row = inflater.inflate(R.layout.grid_view2, parent,
                        false);
                holder = new RecordHolder();
                row.setTag(holder);
            }
		} else {
			row = convertView;
			holder = (RecordHolder) convertView.getTag();

		}

			final DashboardGridItem item = data.get(position);
            if(type == 0) {

                // Two titles are relabelled for display: "breeding" shows "Breeding" with "(AI,
                // PD, CALV)" on a second line, and "health" shows "Vaccination". Other titles
                // appear unchanged.
                if(item.getTitle().equalsIgnoreCase("breeding"))
                {
                    holder.txtTitle.setText("Breeding \n (AI, PD, CALV)");
                }
                else if(item.getTitle().equalsIgnoreCase("health"))
                {
                    holder.txtTitle.setText("Vaccination");
                }
                else{
                    holder.txtTitle.setText(item.getTitle());
                }
                holder.imageItem.setBackground(item.getImage());
                // The check uses the displayed text, so a title is compared after any relabelling.
                if(holder.txtTitle.getText().toString().equalsIgnoreCase("Reports") || holder.txtTitle.getText().toString().equalsIgnoreCase("Alert"))
                {
                    holder.imageItem.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.black));
                }
                else
                {
                    // The tint is reset explicitly because a recycled row may still carry the
                    // black tint from an earlier tile.
                    holder.imageItem.setBackgroundTintList(null);
                }
                // The listener is replaced on every bind, so a recycled row reports its current
                // position and item.
                holder.parent_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (customListner != null) {
                            customListner.onButtonClickListner(position, item);
                        }
                    }
                });
            }
		return row;

	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).getmType() == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	static class RecordHolder {
		TextView txtTitle;
		ImageView imageItem;
		LinearLayout parent_ll;
		CardView card_layout;
	}

	public interface customButtonListener {
		void onButtonClickListner(int position, DashboardGridItem value);
	}
}
