package coop.nddb.animaldetail;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;

public class AddViewAnimalDetailActivity extends Activity {
	EditText etsideMenuSearch; ArrayAdapter<String> adapter; int sidemenuSwitch; ListView lvItems;
	private TextView tvHeaderChallengeFeed, tvExtraMilkYield;
	private ImageView ivExtraMilkYield;
	EditText etMonthsAfterCalving;
	Switch swGender, swMilkingStatus;
	private LinearLayout llChallengeFeed, llExtraMilkYield;
	private Switch swhChallengeFeed;


	/**
	 * Looks up the challenge-feed views, so it must run after the layout is set. lvItems and
	 * etsideMenuSearch must be bound before the extra-yield row is tapped.
	 */
	private void bindChallengeFeed() {
		llChallengeFeed = (LinearLayout) findViewById(R.id.llChallengeFeed);
		tvHeaderChallengeFeed = (TextView) findViewById(R.id.tvHeaderChallengeFeed);
		swhChallengeFeed = (Switch) findViewById(R.id.swhChallengeFeed);
		llExtraMilkYield = (LinearLayout) findViewById(R.id.llExtraMilkYield);
		tvExtraMilkYield = (TextView) findViewById(R.id.tvExtraMilkYield);
		ivExtraMilkYield = (ImageView) findViewById(R.id.ivExtraMilkYield);
		swhChallengeFeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// The extra-yield row accepts taps only while challenge feed is on.
				if(isChecked){
					llExtraMilkYield.setClickable(true);
				}
				else{
					tvExtraMilkYield.setText("");
					llExtraMilkYield.setClickable(false);
				}
			}
		});
		llExtraMilkYield.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				sidemenuSwitch=6;
				String[] items = new String[] { "0.5", "1.0", "1.5", "2.0" };
				adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu, items);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();
			}
		});
	}

	
	private void enableDisableChallengeFeed(){
		boolean milkingStatus = swMilkingStatus.isChecked();
		// An unchecked gender switch is the case that permits challenge feed.
		boolean genderStatus = !swGender.isChecked();
		int monthsAfterCalving=CommonFunctions.getInt(etMonthsAfterCalving.getText().toString());
		// Both bounds are inclusive, so 0 through 3 months allow the switch.
		if( genderStatus && milkingStatus && monthsAfterCalving >=0 && monthsAfterCalving <=3){
			swhChallengeFeed.setEnabled(true);
		}
		else{
			swhChallengeFeed.setEnabled(false);
			// Unchecking runs the switch listener only if it was on. That clears the extra milk
			// yield and makes its row unclickable.
			swhChallengeFeed.setChecked(false);
		}
		
		if(!genderStatus){
			llChallengeFeed.setVisibility(View.GONE);
		}
		else{
			llChallengeFeed.setVisibility(View.VISIBLE);
		}
	}

}
