/*
 * Backs a multi-select list of villages, where each row shows a village name and is highlighted
 * when its index is in the selection. The constructor seeds the selection from the
 * semicolon-separated names already in the bound TextView. Each row click toggles one index and
 * rewrites that TextView: its text gets the chosen names and its tag the matching IDs, both in
 * list order. Rows come from mData, not the ArrayAdapter's own list, which stays empty.
 */
package coop.nddb.breeding.artificial_insemination;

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

public class Report_VillageAdapter extends ArrayAdapter<String>{
	private Context context;
	private ArrayList<Report_Village> mData;
	private LayoutInflater inflater;
	/**
	 * Holds positions into mData, not IDs. It starts empty because the constructor's selected
	 * argument is not stored.
	 */
	private ArrayList<Integer> selected=new ArrayList<Integer>();
	private HashMap<String, Integer> mapVillageName,mapVillageID;
	private TextView tvDisplayValue;
	
	public Report_VillageAdapter(Context context ,int resource,ArrayList<Report_Village> data,ArrayList<Integer> selected ,TextView tvDisplayValue) {
		super(context, resource,new ArrayList<String>());
		inflater=LayoutInflater.from(context);
		this.context = context;
		mData=data;
		this.tvDisplayValue = tvDisplayValue;
		mapVillageName=new HashMap<String, Integer>();
		mapVillageID=new HashMap<String, Integer>();
		// Maps each village name to its index. If two villages share a name, the later index wins,
		// so only that one can be restored from the text.
		for(int i=0;i<mData.size();i++){
			mapVillageName.put(mData.get(i).getVillageName(), i);
			mapVillageID.put(mData.get(i).getVillageID(), i);
		}
		String sokValue = tvDisplayValue.getText().toString();
		
		if(!StringUtility.isNullString(sokValue)){
			// Names in the text that match no village are skipped. For example, with villages A,
			// B, C and text "A;C;X", selected becomes [0, 2].
			String[] arr = sokValue.split(";");
			for(int i=0;i<arr.length;i++)
				if(mapVillageName.get(arr[i]) != null)
					this.selected.add(mapVillageName.get(arr[i]));
			
			Collections.sort(this.selected);
		}
	}
	
	/**
	 * Overridden because the superclass list is empty, so the row count must come from mData.
	 */
	@Override  
    public int getCount() { 
		return mData.size();  
    }
	
	@Override  
    public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.component_breed_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.parentLL = (LinearLayout) convertView.findViewById(R.id.parentLL);
			viewHolder.tvBreed = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final String  tempBreedName = mData.get(position).getVillageName();
		final ViewHolder holder = viewHolder ;
		final int pos = position;
		viewHolder.tvBreed.setText(tempBreedName);
		
		// The background is set on every bind because a recycled row keeps the colour of the
		// position it showed before.
		if(selected.contains(pos)) {
			viewHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
		} else {
			viewHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
		}
		
		viewHolder.parentLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(selected.contains(pos)){
					holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
					// Integer.valueOf makes this remove the value pos, not the element at index
					// pos.
					selected.remove(Integer.valueOf(pos));
				} else {
					holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
					selected.add(pos);
				}
				
				tvDisplayValue.setText(getSelectedValue());
				tvDisplayValue.setTag(getSelectedID());
			}
		});
		
		return convertView;  
    }
	
	class ViewHolder {
        TextView tvBreed;
        LinearLayout parentLL;
    }
	
	/**
	 * Sorting first keeps names in list order whatever order the rows were clicked in. Each name
	 * is prefixed with ';', so selections 0 and 2 give ";A;C", and the leading separator is then
	 * cut to give "A;C". An empty selection gives "".
	 */
	public String getSelectedValue() {
		Collections.sort(selected);
		int flen =  selected.size();
		String s="";
		for(int i=0;i<flen;i++) {
			try{
				s=s+ ";"+mData.get(selected.get(i)).villageName;
			}catch (Exception e){
				Log.e("Error", "Error", e);
			}
		}
		if(s.endsWith(";")&&s.startsWith(";")) {
			s=s.substring(1,s.length()-1);
		} else if(s.startsWith(";")) {
			s=s.substring(1,s.length());
		} else if(s.startsWith(";")) {
			s=s.substring(0,s.length()-1);
		}
		return s;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	/**
	 * Builds the same string as getSelectedValue but from village IDs, so the TextView's text and
	 * tag list the same villages in the same order.
	 */
	public  String getSelectedID()
	{
		Collections.sort(selected);
		int flen =  selected.size();
		String s="";
		for(int i=0;i<flen;i++) {
			try{
				s=s+ ";"+mData.get(selected.get(i)).villageID;
			}catch (Exception e){
				Log.e("Error", "Error", e);
			}
		}
		if(s.endsWith(";")&&s.startsWith(";")) {
			s=s.substring(1,s.length()-1);
		} else if(s.startsWith(";")) {
			s=s.substring(1,s.length());
		} else if(s.startsWith(";")) {
			s=s.substring(0,s.length()-1);
		}
		return s;
	}
}
