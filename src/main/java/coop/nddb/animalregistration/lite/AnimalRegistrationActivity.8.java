package coop.nddb.animalregistration.lite;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.BarcodeScanner.BarcodeScanner_Activity;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ImageUtility;
import coop.nddb.utils.MultiSelectionAdapter;
import java.util.ArrayList;

public class AnimalRegistrationActivity extends Activity {

	private String personnelId;

	private ImageView iv_Species_Lite;

	private LinearLayout ll_SecondtRow_of_Pregnancy_Details;
	private LinearLayout ll_fourthdRow_of_Registration_Details;
	private LinearLayout ll_MoreFields;
	private LinearLayout ll_ThirdRow_Pregnancy_Detail;
	private LinearLayout ll_ThirdRow_of_Animal_Details;
	private LinearLayout ll_Species_Lite;

	private LinearLayout ll_ThirdRow_of_Registration_Details;
	private LinearLayout ll_fifthRow_of_Registration_Details;
	private LinearLayout ll_sixthRow_of_Registration_Details;
	private LinearLayout ll_forParentage_Details;
	private LinearLayout ll_FourthdRow_Pregnancy_Detail;
	private LinearLayout ll_fourthdRow_Pregnancy_Detail;
	private LinearLayout ll_forOther_Details;

	private TextView tv_Species_Lite;
	private TextView tv_pregnancy_month_value;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;

	private ImageView ivToggleMoreDetails;
	private TextView tvToggleMoreDetails;
	private View view_seprator2_Pregnancy_Detail;
	private View view_seprator3_Pregnancy_Detail;
	private View view_seprator4_Pregnancy_Detail;
	private View view_seprator3_of_Registration_Details;
	private View view_seprator4_of_Registration_Details;
	private View view_seprator5_of_Registration_Details;

	public int FROM_FLAG;

	private boolean isLite = true;
	private Switch sw_pregnancy_status;
	private Switch sw_species;
	private ListView lvItems;
	private EditText et_Search;
	private DatabaseHelper_I dbUtilObj1;
	private String strBloodLevelPercentage;
	private EditText et_no_of_calving;
	private TextView tv_forAutovalue;
	private TextView tv_breed_value;
	private EditText et_dams_sire_id;
	private EditText et_sires_sire_id;

	private EditText etTicketNumber;
	private String ticketID = "";
	private DatabaseHelper dbUtilObj;

	private boolean isForceLiteViewVisible = true;
	/**
	 * Species code used until a species is picked from the list.
	 */
	String strSpeciesCD = "2";

	private String strBreedCD = "";
	private int FLAG_R = 1;
	private int MODE = 0;
	/**
	 * "N" means not pregnant; onSelectSpecies resets it to this value.
	 */
	private String strPregnantFlg = "N";



	/**
	 * Returns false, after showing error 1013, only when the tag's status is Died, Cull or Sold. A
	 * tag with no status row passes.
	 */
	private boolean CheckTagForAnimalMovement(String strTagNo) {
		Cursor cursor = dbUtilObj.checkForTagNumberStatusAR(strTagNo);
		if (DatabaseHelper.checkCursor(cursor) == true) {

			String statusDesc = cursor.getString(cursor
					.getColumnIndex("StatusDesc"));

			if (statusDesc.equalsIgnoreCase("Died")
					|| statusDesc.equalsIgnoreCase("Cull")
					|| statusDesc.equalsIgnoreCase("Sold")) {
				ErrorHandler
						.showErrorDialog(this, ErrorHandler.getErrorMessage(1013));

				return false;
			}
		}
		return true;
	}

	/**
	 * Only the first row is read. The tag is rejected when its MovementType is "RR" and accepted
	 * when no row exists.
	 */
	private boolean CheckTagForAnimalRR(String strTagNo) {
		Cursor cursor = dbUtilObj.checkForTagNumberStatusReReg(strTagNo);
		boolean isRegistered = false;
		if (DatabaseHelper.checkCursor(cursor) == true) {
			String MovementType = cursor.getString(cursor
					.getColumnIndex("MovementType"));
			if (MovementType.equalsIgnoreCase("RR"))
				isRegistered = true;

		}
		return !isRegistered;
	}

	public void onClickBarcodeScanner(View v) {
		CommonFunctions.hideKeyboard(this);
		Intent barcodeIntent = new Intent(this, BarcodeScanner_Activity.class);
		// The scan result comes back to onActivityResult under request code 7070.
		startActivityForResult(barcodeIntent, 7070);
	}

	@Override
	protected void onDestroy() {
		// Data is cleared through dbUtilObj before the base class tears down; saved images are
		// removed last.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
		ImageUtility.deleteAllImages();
	}

	/**
	 * et_no_of_calving, sw_pregnancy_status and the pregnancy row and separator views are not
	 * bound here, so they must already be bound before this runs.
	 */
	private void bindViewLite() {

		ll_MoreFields = (LinearLayout) findViewById(R.id.ll_MoreFields);
		ivToggleMoreDetails = (ImageView) findViewById(R.id.ivToggleMoreDetails);
		tvToggleMoreDetails = (TextView) findViewById(R.id.tvToggleMoreDetails);
		ll_ThirdRow_of_Animal_Details = (LinearLayout) findViewById(R.id.ll_ThirdRow_of_Animal_Details);

		ll_Species_Lite = (LinearLayout) findViewById(R.id.ll_Species_Lite);
		tv_Species_Lite = (TextView) findViewById(R.id.tv_Species_Lite);

		iv_Species_Lite = (ImageView) findViewById(R.id.iv_Species_Lite);

		ll_ThirdRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_ThirdRow_of_Registration_Details);
		view_seprator3_of_Registration_Details = (View) findViewById(R.id.view_seprator3_of_Registration_Details);
		ll_fourthdRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_fourthdRow_of_Registration_Details);
		view_seprator4_of_Registration_Details = (View) findViewById(R.id.view_seprator4_of_Registration_Details);
		ll_fifthRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_fifthRow_of_Registration_Details);
		view_seprator5_of_Registration_Details = (View) findViewById(R.id.view_seprator5_of_Registration_Details);
		ll_sixthRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_sixthRow_of_Registration_Details);
		ll_forParentage_Details = (LinearLayout) findViewById(R.id.ll_forParentage_Details);

		view_seprator2_Pregnancy_Detail = (View) findViewById(R.id.view_seprator2_Pregnancy_Detail);
		ll_ThirdRow_Pregnancy_Detail = (LinearLayout) findViewById(R.id.ll_ThirdRow_Pregnancy_Detail);
		view_seprator3_Pregnancy_Detail = (View) findViewById(R.id.view_seprator3_Pregnancy_Detail);
		ll_FourthdRow_Pregnancy_Detail = (LinearLayout) findViewById(R.id.ll_FourthdRow_Pregnancy_Detail);
		ll_forOther_Details = (LinearLayout) findViewById(R.id.ll_forOther_Details);

		et_no_of_calving.setText("0");
		onClickMoreDetails();
		registerLiteViewClickEvent();
	}

	private void registerLiteViewClickEvent() {
		ll_MoreFields.setOnClickListener(liteClick);
		ll_Species_Lite.setOnClickListener(liteClick);
	}

	/**
	 * The flag is flipped before the views are updated, so the single call from bindViewLite turns
	 * the initial true into false: the screen opens collapsed with "More Fields" shown.
	 */
	private void onClickMoreDetails() {
		toggleForceLiteViewVisible();
		setLiteViewVisibility();
		if (isForceLiteViewVisible) {
			ivToggleMoreDetails.setImageResource(R.drawable.ic_less_fields);
			tvToggleMoreDetails.setText("Less Fields");
		} else {
			ivToggleMoreDetails.setImageResource(R.drawable.ic_more_fields);
			tvToggleMoreDetails.setText("More Fields");
		}
	}

	private void setForceLiteViewVisible(boolean isLiteViewVisible) {
		isForceLiteViewVisible = isLiteViewVisible;
	}

	private void toggleForceLiteViewVisible() {
		isForceLiteViewVisible = !isForceLiteViewVisible;
	}

	/**
	 * The optional rows are hidden only in lite mode while not forced open; outside lite mode they
	 * are always shown.
	 */
	private void setLiteViewVisibility() {
		boolean isVisible = false;
		if (isLite && !isForceLiteViewVisible) {
			isVisible = false;
		} else {
			isVisible = true;
		}

		if (isLite) {
			ll_MoreFields.setVisibility(View.VISIBLE);
			ll_ThirdRow_of_Animal_Details.setVisibility(View.GONE);
			ll_Species_Lite.setVisibility(View.VISIBLE);
		} else {
			ll_MoreFields.setVisibility(View.GONE);
			ll_ThirdRow_of_Animal_Details.setVisibility(View.VISIBLE);
			ll_Species_Lite.setVisibility(View.GONE);
		}

		if (isVisible) {
			updateLiteViewVisibility(View.VISIBLE);
		} else {
			updateLiteViewVisibility(View.GONE);
		}
	}

	private void updateLiteViewVisibility(int visibility) {
		view_seprator3_of_Registration_Details.setVisibility(visibility);
		ll_fourthdRow_of_Registration_Details.setVisibility(visibility);
		view_seprator4_of_Registration_Details.setVisibility(visibility);
		ll_fifthRow_of_Registration_Details.setVisibility(visibility);
		view_seprator5_of_Registration_Details.setVisibility(visibility);
		ll_sixthRow_of_Registration_Details.setVisibility(visibility);
		ll_forParentage_Details.setVisibility(visibility);
		ll_SecondtRow_of_Pregnancy_Details.setVisibility(visibility);
		view_seprator2_Pregnancy_Detail.setVisibility(visibility);
		view_seprator3_Pregnancy_Detail.setVisibility(visibility);
		ll_FourthdRow_Pregnancy_Detail.setVisibility(visibility);
		ll_forOther_Details.setVisibility(visibility);

		// This row appears only while the pregnancy switch is on and the extra fields are forced
		// open. It is a different field from ll_FourthdRow_Pregnancy_Detail above, which differs
		// only in case.
		if (sw_pregnancy_status.isChecked()) {
			if (isForceLiteViewVisible) {
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);
			} else {
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
			}
		} else {
			ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
			view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
		}
	}

	private void onClickSpeciesLite() {
		CommonFunctions.hideKeyboard(this);

		// The search box is hidden because the species list is short and shown unfiltered.
		et_Search.setVisibility(View.GONE);
		ArrayList<String> lstSpeciesNames = dbUtilObj1.getSpeciesList();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.component_side_view, lstSpeciesNames);
		lvItems.setAdapter(adapter);
		// FROM_FLAG records which list the side panel is showing; 3 is the species list.
		FROM_FLAG = 3;
		toggleMenu();
	}

	/**
	 * Any description other than "Buffalo" checks the species switch. Breed, blood level,
	 * pregnancy and sire fields are then cleared so no value picked under the previous species
	 * stays on screen.
	 */
	private void onSelectSpecies(String strSpeciesDesc) {
		if (strSpeciesDesc.equalsIgnoreCase("Buffalo")) {
			sw_species.setChecked(false);
		} else {
			sw_species.setChecked(true);
		}
		tv_Species_Lite.setText(strSpeciesDesc);
		strSpeciesCD = String.valueOf(dbUtilObj1.getSpeciesCode(strSpeciesDesc));
		MultiSelectionAdapter.selected = new ArrayList<>();
		strBreedCD = "";
		tv_breed_value.setText("");
		strBloodLevelPercentage = null;
		tv_forAutovalue.setText("");
		tv_pregnancy_month_value.setText("");
		sw_pregnancy_status.setChecked(false);
		strPregnantFlg = "N";
		ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
		view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
		et_dams_sire_id.setEnabled(true);
		et_sires_sire_id.setEnabled(true);
		et_dams_sire_id.setText("");
		et_sires_sire_id.setText("");
	}

	/**
	 * An empty ticket always passes. Otherwise the ticket must belong to the current personnel in
	 * the ticket bucket.
	 */
	private boolean validateTicket(String strTicket) {

		if (strTicket.equalsIgnoreCase("")) {
			return true;
		} else {
			// quotes in the ticket are doubled so it stays a single SQL literal
			String qry = "SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"
					+ personnelId
					+ "' AND ticketID = '"
					+ strTicket.replace("'", "''")
					+ "' "
					+ "ORDER BY ServiceName";

			Cursor cursor = dbUtilObj.ExecuteRawSql(qry);
			if (DatabaseHelper.checkCursor(cursor)) {
				cursor.close();
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Only the first matching row's service code is compared, ignoring case. An unknown ticket
	 * fails.
	 */
	private boolean validateTicket(String strTicket, String serviceCode) {
		if (strTicket.equalsIgnoreCase("")) {
			return true;
		} else {
			// quotes in the ticket are doubled so it stays a single SQL literal
			String qry = "SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"
					+ personnelId + "' AND ticketID = '" + strTicket.replace("'", "''") + "' ";

			Cursor cursor = dbUtilObj.ExecuteRawSql(qry);
			if (DatabaseHelper.checkCursor(cursor)) {
				String serviceCodeTb = cursor.getString(0);
				if (serviceCode.equalsIgnoreCase(serviceCodeTb)) {
					cursor.close();
					return true;
				} else {
					cursor.close();
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * The field and ticketID are cleared together so the screen and the stored value stay in step.
	 */
	private void clearTicket() {
		etTicketNumber.setText("");
		ticketID = "";
	}

	private class AnimalRegistrationBackgroundTask extends
			AsyncTask<Void, Void, Void> {
		String[] locationArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			locationArray = new String[3];
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText("Authenticating with server...");

			// When MODE equals FLAG_R (1) the task loads an animal; any other mode shows the
			// saving message.
			if (MODE == FLAG_R) {
				tvProgressMessage.setText(getResources().getString(
						R.string.loading_animal));
			} else {
				tvProgressMessage.setText(getResources().getString(
						R.string.saving_animal));
			}
		}

	}
}
