package coop.nddb.utils;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

public class ScreenSize {

    /**
     * Both stay 0 until a ScreenSize is constructed, and each construction overwrites them.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    /*Check the correct API level and fill in the values*/
    @SuppressWarnings("deprecation")
    public ScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Below API 13 the deprecated getters are used; from 13 on, Display.getSize fills a Point
        // instead.
        if (Build.VERSION.SDK_INT < 13) {
            SCREEN_WIDTH = display.getWidth();  // deprecated
            SCREEN_HEIGHT = display.getHeight();  // deprecated
        } else {
            Point size = new Point();
            display.getSize(size);
            SCREEN_WIDTH = size.x;
            SCREEN_HEIGHT = size.y;
        }
    }
}
