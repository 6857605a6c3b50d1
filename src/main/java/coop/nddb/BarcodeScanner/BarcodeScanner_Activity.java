package coop.nddb.BarcodeScanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * The app's scan screen: scans an ear tag with the camera and returns it to the caller as the
 * extra "AnimalTag" (RESULT_OK), or RESULT_CANCELED when nothing was scanned.
 */
public class BarcodeScanner_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentIntegrator qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);
		qrScan.initiateScan();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (result != null && result.getContents() != null) {
			Intent intent = new Intent();
			intent.putExtra("AnimalTag", result.getContents().trim());
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
