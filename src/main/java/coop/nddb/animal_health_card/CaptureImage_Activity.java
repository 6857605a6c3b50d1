/*
 * Lets a user fill a two-cell grid of animal photos, each captured and cropped through the
 * CropImage library, and returns the chosen file paths to the caller. The paths come from a string
 * array in the launching intent or, when none is passed, from Base64 images stored for the animal
 * in the database, which are first written to files. Tapping a cell records its position and
 * starts the crop flow, and onActivityResult writes the returned file path into that slot and
 * redraws the grid. Saving is allowed only once enough slots are filled, and a confirmed save
 * returns the path array under the same bundle key it was read from.
 */
package coop.nddb.animal_health_card;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ImageUtility;
import coop.nddb.utils.StringUtility;
import coop.nddb.view.cropper.CropImage;
import coop.nddb.view.cropper.CropImageView;

public class CaptureImage_Activity extends Activity {

	/**
	 * Bundle key used both to receive the initial image paths and to return the edited path array
	 * from saveAnimalImage.
	 */
	public static final String BUNDLE_KEY_ANIMAL_IMAGE = "ANIMAL_IMAGES";
	public static final String BUNDLE_KEY_ANIMAL_ID = "AnimalID";

	/**
	 * Minimum and maximum are both 2, so validation requires every grid cell to be filled before
	 * saving.
	 */
	public static final int MINIMUM_IMAGE_SELCTION_COUNT = 2;
	public static final int MAXIMUM_IMAGE_SELCTION_COUNT = 2;

	private String mUsername;
	private String personnelID;
	private String ANIMAL_ID;
	private String[] AnimalImagePath;

	/**
	 * Grid position of the last tapped cell; onActivityResult writes the cropped image's path into
	 * this slot, so it must stay set between starting the crop and receiving its result.
	 */
	private int clickImagePostion;

	private ActionBar mActionBar;
	private GridView gvImage;

	private DatabaseHelper dbUtilObj;
	private ImageAdapter gridAdapter;

	/**
	 * Read by onPrepareOptionsMenu, so a change only shows on the menu after invalidateOptionsMenu
	 * is called.
	 */
	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;

	/**
	 * Each tap remembers which cell was touched and opens the crop flow for it.
	 */
	private AdapterView.OnItemClickListener gvItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			clickImagePostion = position;
			camera();
		}
	};

	/**
	 * Draws one image per cell from a shared path array. Cells whose path is null get no load
	 * call, so they keep whatever the inflated layout holds.
	 */
	private class ImageAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater mInflater;
		String[] mAnimalImagePath;
		private DisplayImageOptions mOptions;

		ImageAdapter(Context c, String[] aImagePath) {
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
			mAnimalImagePath = aImagePath;
			init();
		}

		private void init() {
			// Shows a placeholder while loading and an error drawable on failure, caches in memory
			// and on disk, honours EXIF orientation, and decodes as RGB_565, which uses half the
			// memory per pixel of ARGB_8888.
			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.img_load_image)
					.showImageForEmptyUri(R.drawable.img_add_animal_image)
					.showImageOnFail(R.drawable.img_load_image_error)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.resetViewBeforeLoading(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

		@Override
		public int getCount() {
			// Fixed at MAXIMUM_IMAGE_SELCTION_COUNT cells; setImage skips positions beyond the
			// array, so a shorter or null array is tolerated.
			return MAXIMUM_IMAGE_SELCTION_COUNT;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Usual view recycling: inflate once, keep the holder in the view's tag, and reuse it
			// when Android passes the view back.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_capture_image_content, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.setImage(position);
			return convertView;
		}

		/**
		 * Replaces the array reference and redraws every cell; callers pass the activity's own
		 * array after changing it.
		 */
		public void setAnimalImage(String[] aAnimalImagePath) {
			mAnimalImagePath = aAnimalImagePath;
			notifyDataSetChanged();
		}

		private class ViewHolder {
			private ImageView image;
			private View view;

			public ViewHolder(View view) {
				image = (ImageView) view.findViewById(R.id.ivImage);
			}

			private void setImage(int position) {
				if (mAnimalImagePath != null && position >= 0 && position <
						mAnimalImagePath.length) {
					if (mAnimalImagePath[position] != null) {
						String imageName = "file://" + mAnimalImagePath[position];
						ImageLoader.getInstance().displayImage(imageName, image, mOptions);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_image);
		init();
	}

	private void init() {
		// Order matters: the database helper must exist before getBasicDetails and the image
		// lookup, and bindView must create gridAdapter before getExtras uses it.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		getExtras();
	}

	private void getExtras() {
		isBtnSaveEnabled = true;
		// Three cases: a supplied path array is used as is; extras without one load the animal's
		// images from the database; no extras at all give an empty two-slot array. The menu is
		// invalidated afterwards because checkForImageExistance may clear isBtnSaveEnabled.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey(BUNDLE_KEY_ANIMAL_ID)) {
				ANIMAL_ID = extras.getString(BUNDLE_KEY_ANIMAL_ID);
			}

			if (extras.containsKey(BUNDLE_KEY_ANIMAL_IMAGE)) {
				AnimalImagePath = extras.getStringArray(BUNDLE_KEY_ANIMAL_IMAGE);
				gridAdapter.setAnimalImage(AnimalImagePath);
			} else {
				checkForImageExistance();
			}
		} else {
			AnimalImagePath = new String[MAXIMUM_IMAGE_SELCTION_COUNT];
		}
		invalidateOptionsMenu();
	}

	private void checkForImageExistance() {
		// Decodes each row's Base64 "Image" column, writes the bytes to a file, and keeps at most
		// two paths. For example, three rows fill slots 0 and 1 and stop at i = 2; since 3 >= 2,
		// the grid stops reacting to taps and save is disabled. With one row, slot 1 stays null
		// and that cell can still be tapped to capture an image.
		AnimalImagePath = new String[MAXIMUM_IMAGE_SELCTION_COUNT];
		byte[] img;
		Cursor cursor = dbUtilObj.getAnimalImage(ANIMAL_ID);
		if (DatabaseHelper.checkCursor(cursor)) {
			int cnt = cursor.getCount();
			for (int i = 0; i < cnt; i++) {
				if (cursor.isAfterLast() || i >= MAXIMUM_IMAGE_SELCTION_COUNT) {
					break;
				}
				img = Base64.decode(cursor.getString(cursor.getColumnIndex("Image")), Base64.DEFAULT);
				String path = ImageUtility.getImageFile(this, img);
				AnimalImagePath[i] = path;
				cursor.moveToNext();
			}
			gridAdapter.setAnimalImage(AnimalImagePath);
			if (cnt >= MAXIMUM_IMAGE_SELCTION_COUNT) {
				isBtnSaveEnabled = false;
				gvImage.setOnItemClickListener(null);
				gvImage.setSelector(android.R.color.transparent);
			}
		}
		// Closed whether or not checkCursor accepted the cursor.
		if (cursor != null) {
			cursor.close();
		}
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {
		// Uses the query without arguments when no current user name is saved, otherwise looks the
		// user up by the saved name.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor cursor = dbUtilObj.getBasicDetails();
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("personnelID"));
			cursor.close();
		} else {
			Cursor cursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("PersonnelID"));
			cursor.close();
		}
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only save can appear, and only when the animal registration privilege allows adding;
		// edit, delete and reset are always hidden.
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getAnimalRegistration().isAdd());
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_delete).setVisible(false);
		menu.findItem(R.id.action_reset).setVisible(false);

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
		menu.findItem(R.id.action_reset).setEnabled(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden before any menu action; home behaves like back.
		CommonFunctions.hideKeyboard(this);
		switch (item.getItemId()) {
			case R.id.action_save:
				validateImage();
				return true;
			case android.R.id.home:
				onBackPressed();
				invalidateOptionsMenu();
				return true;
		}
		return false;
	}

	private void bindView() {
		gvImage = (GridView) findViewById(R.id.gvImage);

		gridAdapter = new ImageAdapter(this, AnimalImagePath);
		gvImage.setAdapter(gridAdapter);

		gvImage.setOnItemClickListener(gvItemClick);
	}

	/**
	 * Where the crop writes its output; a new temporary URI is requested for each capture.
	 */
	private Uri cameraUri = null;

	/********************* Capture image using camera ********************/
	private void camera() {
		// Crops to a 16:9 rectangle with a requested size of 160 by 90, writes the result to
		// cameraUri, and reports back through onActivityResult under
		// CROP_IMAGE_ACTIVITY_REQUEST_CODE.
		cameraUri = ImageUtility.getTempUri(this);
		CropImage.activity(null)
				.setGuidelines(CropImageView.Guidelines.OFF)
				.setCropShape(CropImageView.CropShape.RECTANGLE)
				.setAspectRatio(16, 9)
				.setOutputUri(cameraUri)
				.setRequestedSize(160, 90)
				.start(this);
	}

	private Bitmap setResizedBitmap(Bitmap original) {
		int width = original.getWidth();
		int height = original.getHeight();
		int resizedWidth = 90;
		int resizedHeight = 160;

		if (original == null)
			return null;

		Matrix matrix = new Matrix();
		matrix.postScale((float) resizedWidth / width, (float) resizedHeight / height);

		return Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* For camera */
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			// On success the crop's file path replaces the tapped slot; for example, tapping cell
			// 1 and finishing a crop sets AnimalImagePath[1]. A cancelled crop returns neither
			// code, so nothing changes and no message is shown.
			if (resultCode == RESULT_OK && result.getError() == null) {
				final Uri resultUri = result.getUri();
				AnimalImagePath[clickImagePostion] = resultUri.getPath();
				gridAdapter.setAnimalImage(AnimalImagePath);
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE || resultCode == RESULT_OK) {
				Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
			}
		}
	}

	private void validateImage() {
		// Counts slots that are neither null nor empty by isNullString. With two slots and a
		// minimum of 2, a single missing image shows the error dialog instead of the confirmation.
		int imgCount = 0;

		for (String str : AnimalImagePath) {
			if (!StringUtility.isNullString(str)) {
				imgCount++;
			}
		}
		if (imgCount >= MINIMUM_IMAGE_SELCTION_COUNT) {
			showSaveConfirmDialog();
		} else {
			ErrorHandler.showErrorDialog(this, "Please capture minimum " + MINIMUM_IMAGE_SELCTION_COUNT + " image(s).");
		}
	}

	private void showSaveConfirmDialog() {
		// Not cancelable, so the user must choose a button; only "Yes" goes on to save.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to save Image?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveAnimalImage();
			}
		});
		builder.setNegativeButton("NO", null);
		builder.setCancelable(false);
		builder.show();
	}

	private void saveAnimalImage() {
		// Returns the whole path array, including paths loaded from the database, then closes the
		// screen.
		Intent intent = new Intent();
		intent.putExtra(BUNDLE_KEY_ANIMAL_IMAGE, AnimalImagePath);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears shared data through the database helper before the base teardown runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
