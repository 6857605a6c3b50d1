package coop.nddb.view.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;

/**
 * Takes a photo with the device's camera into the output file, then crops it to the asked aspect
 * ratio (centred) and scales it to the asked size. The caller gets the result in onActivityResult
 * with CROP_IMAGE_ACTIVITY_REQUEST_CODE and reads it with getActivityResult.
 */
public final class CropImage {

	public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
	public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

	/** The options of the capture in progress; the camera hands back no extras of its own. */
	private static ActivityBuilder pending;

	private CropImage() {
	}

	public static ActivityBuilder activity(Uri uri) {
		return new ActivityBuilder(uri);
	}

	/** Crops the captured photo as the last start asked and returns where it is. */
	public static ActivityResult getActivityResult(Intent data) {
		ActivityBuilder options = pending;
		if (options == null || options.outputUri == null)
			return new ActivityResult(null, new IllegalStateException("No capture in progress"));
		try {
			String path = options.outputUri.getPath();
			Bitmap photo = BitmapFactory.decodeFile(path);
			if (photo == null)
				throw new IllegalStateException("No image at " + path);
			int width = photo.getWidth(), height = photo.getHeight();
			if (options.aspectX > 0 && options.aspectY > 0) {
				if ((long) width * options.aspectY > (long) height * options.aspectX)
					width = height * options.aspectX / options.aspectY;
				else
					height = width * options.aspectY / options.aspectX;
			}
			Bitmap cropped = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2, width, height);
			if (options.requestedWidth > 0 && options.requestedHeight > 0)
				cropped = Bitmap.createScaledBitmap(cropped, options.requestedWidth, options.requestedHeight, true);
			FileOutputStream out = new FileOutputStream(path);
			boolean written = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			if (!written)
				throw new IllegalStateException("Could not write image to " + path);
			return new ActivityResult(options.outputUri, null);
		} catch (Exception e) {
			return new ActivityResult(options.outputUri, e);
		}
	}

	public static final class ActivityBuilder {
		private final Uri source;
		private Uri outputUri;
		private int aspectX, aspectY, requestedWidth, requestedHeight;
		private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
		private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;

		private ActivityBuilder(Uri source) {
			this.source = source;
		}

		public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
			this.guidelines = guidelines;
			return this;
		}

		public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
			this.cropShape = cropShape;
			return this;
		}

		public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
			this.aspectX = aspectX;
			this.aspectY = aspectY;
			return this;
		}

		public ActivityBuilder setOutputUri(Uri outputUri) {
			this.outputUri = outputUri;
			return this;
		}

		public ActivityBuilder setRequestedSize(int width, int height) {
			this.requestedWidth = width;
			this.requestedHeight = height;
			return this;
		}

		/** Opens the camera, which writes the photo to the output file. */
		public void start(Activity activity) {
			pending = this;
			if (outputUri == null)
				outputUri = source;
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	public static final class ActivityResult {
		private final Uri uri;
		private final Exception error;

		ActivityResult(Uri uri, Exception error) {
			this.uri = uri;
			this.error = error;
		}

		public Uri getUri() {
			return uri;
		}

		public Exception getError() {
			return error;
		}
	}
}
