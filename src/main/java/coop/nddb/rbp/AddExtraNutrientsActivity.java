/*
 * Lets the user pick extra nutrients by tapping rows, which turn green when selected.
 * selectedItems is assigned the very list held in AddViewAnimalDetailActivity.ExtraNutrients, so
 * each toggle changes that shared list at once. The button stores the list back in that field
 * before closing. Nutrient names come from the database lookup that takes the constant nutrient
 * list.
 */
package coop.nddb.rbp;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coop.nddb.animaldetail.AddViewAnimalDetailActivity;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;

import java.util.ArrayList;

public class AddExtraNutrientsActivity extends Activity {
	ActionBar actionBar;
	ListView lvExtraNutrients;

	ArrayList<String> NutrientList = new ArrayList<String>();
	ArrayList<String> selectedItems = new ArrayList<String>();
	private DatabaseHelper dbUtilObj;
	Button btnAddExtraNutrient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		dbUtilObj = new DatabaseHelper(this);
		// Assigns the list reference, not a copy, so the adapter edits the detail screen's list
		// directly.
		selectedItems=AddViewAnimalDetailActivity.ExtraNutrients;
		NutrientList=dbUtilObj.getExtraNutrientList(Constants.getNutrientList());
		setContentView(R.layout.activity_add_extra_nutrients);
		lvExtraNutrients=(ListView)findViewById(R.id.lvExtraNutrients);
		NutrientsAdapter nutrientsAdapter=new NutrientsAdapter(this, NutrientList);
		lvExtraNutrients.setAdapter(nutrientsAdapter);
		btnAddExtraNutrient=(Button) findViewById(R.id.btnAddExtraNutrient);
		btnAddExtraNutrient.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the selection back in the shared static field before closing.
				AddViewAnimalDetailActivity.ExtraNutrients=selectedItems;
				finish();
				
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_extra_nutrients, menu);
		// Returns true so the inflated menu is displayed.
		return true;
	}
	@Override
	protected void onDestroy() {
		// Releases data through the helper before the activity is destroyed.
		CommonUIUtility utility=new CommonUIUtility(this);
		utility.clearData(dbUtilObj);
		super.onDestroy();
	}
	/**
	 * Draws each nutrient as a row and toggles its membership in the activity's selectedItems on
	 * tap.
	 */
	public class NutrientsAdapter extends ArrayAdapter<String> {
		View view;
		ArrayList<String> NutrientList;
		Context context;
		TextView tvExtraNutrient;
		LinearLayout llExtraNutrient;
		String[] values;

		@Override
		public int getCount() {
			return NutrientList.size(); 
		}
		@Override
		public String getItem(int position) {
			return NutrientList.get(position); 
		}
		public NutrientsAdapter(Context context, ArrayList<String> NutrientList) {
			super(context, R.layout.component_add_extra_nutrients, NutrientList);

			this.context = context;
			this.NutrientList = NutrientList;
		}

		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.view=convertView;
			// Inflates a fresh row on every call instead of reusing convertView, so each row
			// starts with the layout's default background.
			View rowView = inflater.inflate(R.layout.component_add_extra_nutrients, parent, false);
			tvExtraNutrient=(TextView) rowView.findViewById(R.id.tvExtraNutrient);
			llExtraNutrient=(LinearLayout) rowView.findViewById(R.id.llExtraNutrient);
			tvExtraNutrient.setText(NutrientList.get(position));
			// Rows already in the selection are drawn green each time they are shown.
			if(selectedItems.contains(NutrientList.get(position))){
				llExtraNutrient.setBackgroundColor(Color.parseColor("#A4CB5E"));
			}
			llExtraNutrient.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A tap toggles the nutrient: a selected one is removed at its first index and
					// turns white, otherwise it is added and turns green.
					if(selectedItems.contains(NutrientList.get(position))){
						v.setBackgroundColor(Color.parseColor("#ffffff"));
						int index=selectedItems.indexOf(NutrientList.get(position));
						selectedItems.remove(index);
					}else{
						v.setBackgroundColor(Color.parseColor("#A4CB5E"));
						selectedItems.add(NutrientList.get(position));
					}
				}
			});
			
			return rowView;
		}

	}
	
	private class MyTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Void doInBackground(Void... params) {
		
			return null;
		}
		
	}

}
