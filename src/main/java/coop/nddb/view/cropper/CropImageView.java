package coop.nddb.view.cropper;

/** The crop options' kinds, as CropImage's builder takes them. */
public class CropImageView {

	/** When the crop window's guide lines are drawn. */
	public enum Guidelines {
		OFF, ON_TOUCH, ON
	}

	public enum CropShape {
		RECTANGLE, OVAL
	}
}
