package coop.nddb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import coop.nddb.base.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The animal pictures on their way between the camera, the image folder
 * (Constants.IMG_FOLDER_PATH) and the database, where they are stored as bytes.
 */
public class ImageUtility {

	private static File imageFolder() {
		File folder = new File(Constants.IMG_FOLDER_PATH);
		if (!folder.exists())
			folder.mkdirs();
		return folder;
	}

	/** Removes the pictures of the image folder. */
	public static void deleteAllImages() {
		File[] files = new File(Constants.IMG_FOLDER_PATH).listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isFile())
				file.delete();
		}
	}

	public static byte[] getBytes(String imagePath) throws IOException {
		File file = new File(imagePath);
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < bytes.length) {
				int count = in.read(bytes, read, bytes.length - read);
				if (count < 0)
					break;
				read += count;
			}
		} finally {
			in.close();
		}
		return bytes;
	}

	public static Bitmap getImageBitmap(byte[] image) {
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}

	/** Writes a stored picture to a new file of the image folder; its path, or null on failure. */
	public static String getImageFile(Context context, byte[] image) {
		try {
			File file = File.createTempFile("IMG_", ".jpg", imageFolder());
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(image);
				out.close();
			} catch (IOException e) {
				try {
					out.close();
				} finally {
					file.delete();
				}
				throw e;
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			Log.e("Error", "Error", e);
			return null;
		}
	}

	/** A new empty file of the image folder for the camera to write to. */
	public static Uri getTempUri(Context context) {
		return Uri.fromFile(new File(imageFolder(), "IMG_" + System.currentTimeMillis() + ".jpg"));
	}
}
