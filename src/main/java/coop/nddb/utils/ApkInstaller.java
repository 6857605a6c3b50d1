package coop.nddb.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sends the user to the app's store page for an update, or hands a downloaded APK to the
 * system installer.
 */
public class ApkInstaller {

	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	/** Opens the app's page in the store app, else in the browser. */
	public static void openAppRating(Context context, coop.nddb.base.Activity activity) {
		String packageName = context.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public static void installApplication(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), APK_MIME_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/** As installApplication, then closes the screen that downloaded the APK. */
	public static void installApplication1(Context context, String apkPath,
			coop.nddb.base.Activity activity) {
		installApplication(context, apkPath);
		activity.finish();
	}
}
