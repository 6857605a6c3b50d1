/*
 * Produces an animal health card PDF for a tag number that is typed in or read by the barcode
 * scanner. The tag first goes through the tag-search dialog. generate() then checks that the tag
 * is non-empty, well formed, present in the database, linked to a dam or sire animal ID and in an
 * allowed status before it builds an NSP_VO. When the animal has no image, the user can continue,
 * cancel or open CaptureImage_Activity. Captured images come back through onActivityResult, are
 * stored under AnimalID and queued for sending, and the search then restarts. An AsyncTask builds
 * the PDF behind a progress overlay and opens it in an external viewer.
 */
package coop.nddb.animal_health_card;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ImageUtility;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.io.File;
import java.io.IOException;

public class AnimalHealthCard_Activity extends Activity {
	
	/**
	 * generate() sets AnimalID, and saveImageInDB reads it when the captured images return, so it
	 * always refers to the animal chosen by the last generate call.
	 */
	private String AnimalID, mUsername, personnelID;
	private ActionBar mActionBar;
	private EditText etTagNumber;
	private Button btmGenerate;
	private IntentIntegrator qrScan;	   
	private DatabaseHelper dbUtilObj;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	private CommonUIUtility mCommonUI;
	/**
	 * Holds the image file paths returned by the capture screen.
	 */
	private String[] mAnimalImage;
	/**
	 * Static, and reset to ACTION_BARCODE_SCANNER before each scan. Any result other than the upload
	 * request ACTION_CAPTURE_ANIMAL_IMAGE is parsed as a scan result while it holds ACTION_BARCODE_SCANNER.
	 */
	private static int AHC_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animal_health_card);
		init();
	}

	private void init() {
		// Order matters here. getBasicDetails queries dbUtilObj, so the helper must be created
		// first. bindView looks up views that setContentView has already inflated.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
	}
	
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
		mCommonUI = new CommonUIUtility(this);
	}
	
	/**
	 * getBasicDetails - get user details like user name, personnel id
	 */
	private void getBasicDetails() {
		
		// With no saved user name, the default details row is read, using the column
		// "personnelID". Otherwise the row for the saved name is read, using "PersonnelID". Both
		// branches read the cursor without moving it, so the cursor must already sit on a row.
		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(AnimalHealthCard_Activity.this, "currentUserName"))){
			Cursor userDetails = dbUtilObj.getBasicDetails();
			mUsername = userDetails.getString(userDetails.getColumnIndex("UserName"));		
			personnelID = userDetails.getString(userDetails.getColumnIndex("personnelID"));
			userDetails.close();
		}else{
			
			Cursor userDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(AnimalHealthCard_Activity.this, "currentUserName"));
			mUsername = userDetails.getString(userDetails.getColumnIndex("UserName"));		
			personnelID = userDetails.getString(userDetails.getColumnIndex("PersonnelID"));
			userDetails.close();
		}
	}

	private void initActionbar() {

		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(AnimalHealthCard_Activity.this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			invalidateOptionsMenu();
			break;
		default:
			return false;
		}

		return true;
		
	}
	
	/**
	 * bind views 
	 */
	private void bindView(){
		
		// Orientation is unlocked so the scanner screen follows device rotation.
		qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);
		
		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		
		registerForEditorAction();
		registerClick();
	}
	
	/**
	 * registerForEditorAction - set action for keypad (generate text)
	 */
	private void registerForEditorAction(){
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionID, KeyEvent keyevent) {
				// Only the GO key starts generation. Other editor actions return false, so their
				// default handling still runs.
				if (actionID == EditorInfo.IME_ACTION_GO) {
					CommonFunctions.hideKeyboard(AnimalHealthCard_Activity.this);
					onClickGenerate();
				  return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * registerClick - register click event on generate button
	 */
	private void registerClick(){
		
		btmGenerate.setOnClickListener(btnClick);
	}
	
	/**
	 * BtnClick - on click listener
	 */
	private View.OnClickListener btnClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			CommonFunctions.hideKeyboard(AnimalHealthCard_Activity.this);
			onClickGenerate();
		}
	};
	
	/**
	 * onClickGenerate - open tag number search
	 */
	private void onClickGenerate(){
		CommonFunctions.hideKeyboard(AnimalHealthCard_Activity.this);
		// Generation does not start here. The search dialog covers every animal type and calls
		// onSelect with the chosen tag, and onSelect then runs generate().
		CommonUIUtility.searchTagNumber(etTagNumber, AnimalHealthCard_Activity.this, Query.AnimalType.All, onSelect);
	}
	
	/**
	 * onSelect - callback for search tag number
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {
		
		@Override
		public void onSelect(String tagNumber) {
			etTagNumber.setText(tagNumber);
			generate();
		}
	};

	/**
	 * generate - generate animal health card
	 */
	private void generate(){
	
		// AnimalID is cleared first so that a check that fails below leaves no earlier ID for
		// saveImageInDB to use.
		AnimalID = "";
		StringBuilder error = new StringBuilder();
		
		if(StringUtility.isNullString(etTagNumber.getText().toString())){
			
			ErrorHandler.showErrorDialog(AnimalHealthCard_Activity.this, "Please Enter animal tag id.");
			return;
			
		}else if(! CommonFunctions.validateTagNumber(etTagNumber.getText().toString(), error)){

			// validateTagNumber writes the reason into error. This branch needs no return because
			// nothing follows the if chain.
			ErrorHandler.showErrorDialog(AnimalHealthCard_Activity.this, error.toString());
			
		}else{
			
			String tagnumber = etTagNumber.getText().toString();
			String query = Query.getTagNumberQuery(tagnumber);
            
			// The cursor is closed at once because only whether any row exists matters.
			Cursor cursor = dbUtilObj.ExecuteRawSql(query);
			boolean tagFound = DatabaseHelper.checkCursor(cursor);
			if(cursor != null)
				cursor.close();
			if(!tagFound){
				ErrorHandler.showErrorDialog(AnimalHealthCard_Activity.this, ErrorHandler.getErrorMessage(1708));
				return;
			}
			
			String AnimalIdDam = dbUtilObj.getAnimalIDforDam(tagnumber);
			String AnimalIdSire = dbUtilObj.getAnimalIDforSire(tagnumber);
			
			// Message code 1043 is shown when neither lookup gives an ID.
			if(StringUtility.isNullString(AnimalIdDam) && StringUtility.isNullString(AnimalIdSire)){
				ErrorHandler.showErrorDialog(AnimalHealthCard_Activity.this, ErrorHandler.getErrorMessage(1043));
				return;
			}
			
			// The dam ID is preferred. For example, a dam ID of "" and a sire ID of "S1" gives
			// AnimalID "S1".
			if(! StringUtility.isNullString(AnimalIdDam))
				AnimalID = AnimalIdDam;
			else
				AnimalID = AnimalIdSire;
				
			Cursor c = dbUtilObj.checkForTagNumberStatus(AnimalID);
			StringBuilder Errormessage = new StringBuilder();
			
			// A true result means the tag's status blocks generation, and the reason is written
			// into Errormessage.
			if(Validations.checkTagStatus(c, Errormessage)){
				ErrorHandler.showErrorDialog(AnimalHealthCard_Activity.this, Errormessage.toString());
				return;
			}
			
			NSP_VO NSP_Details = new NSP_VO(AnimalHealthCard_Activity.this);
			NSP_Details.setAnimalUID(etTagNumber.getText().toString(), AnimalID, personnelID);

			/**
			 * check for animal image
			 * yes - then continue
			 * no - open upload image popup
			 */
			
			android.graphics.Bitmap image = NSP_Details.getAnimalImage(0);		 
			// Only the image at index 0 is checked. If it is missing, the user chooses how to go
			// on.
			if(image == null){
				showNoImageFoundDialog(NSP_Details);
			}else{
				new AnimalHealthCardBackgroundTask(AnimalHealthCard_Activity.this, NSP_Details).execute();
			}
		}
	}
	
	private void showNoImageFoundDialog(final NSP_VO NSP_Details) {
		
		// The dialog is not cancelable, so the user must pick one of its three buttons. Cancel has
		// no listener and only dismisses the dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(AnimalHealthCard_Activity.this);
		alertDialog.setMessage("Animal Image(s) not found.");
		
		alertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Continue builds the card without an image.
				new AnimalHealthCardBackgroundTask(AnimalHealthCard_Activity.this, NSP_Details).execute();
			}
		});
		
		alertDialog.setNeutralButton("Upload Image", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// The capture screen's result arrives in onActivityResult under
				// ACTION_CAPTURE_ANIMAL_IMAGE.
				Intent intent = new Intent(AnimalHealthCard_Activity.this, CaptureImage_Activity.class);
				if(NSP_Details != null && !StringUtility.isNullString(NSP_Details.getAnimalID()))
					intent.putExtra("AnimalID", NSP_Details.getAnimalID());
				// The AnimalID extra is added only when an ID is known.
				startActivityForResult(intent, Constants.ACTION_CAPTURE_ANIMAL_IMAGE);
			}
		});
		
		alertDialog.setNegativeButton("Cancel", null);
		alertDialog.setCancelable(false);
		alertDialog.show();
	}
	
	/**
	 * Images are saved only when the last generate call set AnimalID. After the save, an
	 * "INST_AnimalImage" message keyed by the current tag number is queued.
	 */
	private void saveImageInDB(String[] capturedImages){
		
		if(! StringUtility.isNullString(AnimalID)){
			saveImageInDB(AnimalID, capturedImages);
			//call background service
			new GenerateMessage("INST_AnimalImage", etTagNumber.getText().toString(), null, null, false, AnimalHealthCard_Activity.this, false).execute();
		}
	}
	
	private void saveImageInDB(String AnimalID, String[] capturedImages){
		
		try{
			if(! StringUtility.isNullString(AnimalID)){
				
				int count = 0;
				// Each path is read into bytes and stored with a running index, so three paths get
				// indices 0, 1 and 2. An IOException ends the loop, and the images inserted before
				// it stay in the database.
				for(String imagepath : capturedImages){
					byte[] image = ImageUtility.getBytes(imagepath);
					dbUtilObj.insertImage(AnimalID, count, image,personnelID);
					count = count + 1;
				}
			}
			
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * AsyncTask class to load certificate in background
	 *
	 */
	private class AnimalHealthCardBackgroundTask extends AsyncTask<Void, Void, String> {
		
		/**
		 * Holds the activity used for PDF generation and for the error dialog, plus the details
		 * the PDF is built from.
		 */
		Activity mActivity;
		NSP_VO NSP_Details; 
		
		private AnimalHealthCardBackgroundTask(Activity activity, NSP_VO NSP_Details) {
			mActivity = activity;
			this.NSP_Details = NSP_Details;
		}
		
		/**
		 * onPreExecute - show progress
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The overlay is shown on the UI thread before the background work starts.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}
		
		/**
		 * doInBackground - generate certificates
		 */
		@Override
		protected String doInBackground(Void... voids) {
			// This runs off the UI thread. The returned path is empty or null when generation
			// fails.
			return NSP.generatePDF(mActivity, NSP_Details);
		}
		
		/**
		 * onPostExecute - hide progress, open certificate
		 */
		@Override
		protected void onPostExecute(String pdf_path) {
			
			super.onPostExecute(pdf_path);
			// The overlay is hidden before either outcome is handled.
			pdBg.setVisibility(View.GONE);
			
			/**
			 * open generated certificate
			 */
			if(! StringUtility.isNullString(pdf_path))
				openNSPCertificate(pdf_path);
			else
				ErrorHandler.showErrorDialog(mActivity, "Error in generating File");
		}
	}



	private void openNSPCertificate(String result){
		File file = new File(result);
		// The PDF opens through a chooser with FLAG_ACTIVITY_NO_HISTORY, so the viewer is not kept
		// in the back stack.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		Intent chooser = Intent.createChooser(intent, "Open File");
		try {
		   startActivity(chooser);
		} catch(ActivityNotFoundException e) {
			// no PDF viewer available; ignored
		}
	}
	

	/**
	 * Barcode scanner 
	 * @param v
	 */
	public void onClickBarcodeScanner(View v) {

		CommonFunctions.hideKeyboard(AnimalHealthCard_Activity.this);

		try {
			// The flag is reset before each scan so that onActivityResult parses the next
			// non-capture result as a scan.
			AHC_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER;
			// The scanner is launched for a result, and that result is handled in
			// onActivityResult.
			qrScan.initiateScan();
		} catch (Exception e) {
			e.printStackTrace();
			etTagNumber.setText("");
		}
	}

	/**
	 * onActivityResult - barcode result / tag id image
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		super.onActivityResult(requestCode, resultCode, intent);
		// The capture request is matched first. Every other request code falls to the barcode
		// branch.
		if(requestCode == Constants.ACTION_CAPTURE_ANIMAL_IMAGE){
			
			if (resultCode == Activity.RESULT_OK) {

				if (intent != null) {
					Bundle extras = intent.getExtras();
					// The stored images are saved under the current AnimalID.
					mAnimalImage = extras.getStringArray("ANIMAL_IMAGES");
					saveImageInDB(mAnimalImage);
					// The search restarts from the tag still in the field, so the card can now be
					// built with the new images.
					onClickGenerate();
				}
			}
		
		}else{
			
			if(AHC_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER){
				try {
					// parseActivityResult returns null for request codes that are not the
					// scanner's, and those results are ignored.
					IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
					if (scanResult != null) {
						// Null contents mean the scan was cancelled, so the field is cleared.
						if (scanResult.getContents() == null) {
							etTagNumber.setText("");
						} else {
							etTagNumber.setText(scanResult.getContents().toString());
						}
					}
				} catch (Exception e) {
					etTagNumber.setText("");
					e.printStackTrace();
				}
			}
		}
	
	}
	
	/**
	 * On destroy - clear all allocated space
	 */
	@Override
	protected void onDestroy() {
		// Data is cleared through dbUtilObj before the superclass tears down the activity.
		mCommonUI.clearData(dbUtilObj);
		super.onDestroy();
	}
}
