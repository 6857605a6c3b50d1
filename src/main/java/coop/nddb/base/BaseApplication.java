/*
 * Process-wide setup that runs once before any activity. attachBaseContext installs multidex
 * first; onCreate then fills the static storage paths, initializes ActiveAndroid with the
 * LanguageValues model, compiles the shared Latin-letter pattern and configures the Universal
 * Image Loader singleton.
 */
package coop.nddb.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.Model.LanguageValues;
import coop.nddb.inaph_test.LoginActivity;
import coop.nddb.utils.Constants;

import java.io.File;
import java.util.regex.Pattern;

/**
 * This has life cycle of as much as application has.
 * On create App is started and close on destroy of app.
 * {@link #onCreate()}
 * {@link #onTerminate()}
 * Base class as Application holder.
 */
public class BaseApplication extends Application {

    /**
     * Path of the application's log folder.
     */
    public static String APP_FOLDER_PATH;


    /**
     * attachBaseContext runs before onCreate, so classes in secondary dex files are loadable
     * before any setup code runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Install multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //These are initialized here to initialize them only once
        initFolderPath();
        initializeDB();
        initPattern();
        initImageLoader(getApplicationContext());
    }

    /**
     * Setup alphabet pattern to check character type.
     */
    private final void initPattern() {
        // Matches exactly one ASCII letter, A to Z in either case; accented or non-Latin letters
        // do not match. Compiled once and shared through a static field.
        LanguageValues.alphabeticPattern = Pattern.compile("[A-Za-z]");
    }

    /**
     * Initializing folder path.
     */
    private final void initFolderPath() {
        // Internal storage with no trailing separator: if getFilesDir() is /x/files this yields
        // /x/files/Log.
        APP_FOLDER_PATH = getFilesDir().getAbsolutePath() + File.separator + "Log";

        // Points to external storage
        LoginActivity.SD_CARD_PATH = Environment.getExternalStorageDirectory() + File.separator;

        // Every external path starts from SD_CARD_PATH, which ends with a separator: for external
        // storage /sd it is /sd/, giving /sd/NDDB for both the data and database folders.
        Constants.FOLDER_PATH = LoginActivity.SD_CARD_PATH + "NDDB";
        Constants.DB_FOLDER_PATH = LoginActivity.SD_CARD_PATH + "NDDB";
        Constants.FOLDER_PATH = LoginActivity.SD_CARD_PATH + "NDDB";
        Constants.DB_FOLDER_PATH = LoginActivity.SD_CARD_PATH + "NDDB";

        // The report folder has no trailing separator, while the RBP, NSP and IMG folders end with
        // one, e.g. /sd/NDDB/IMG/, so file names can be appended to those three directly.
        Constants.REPORT_FOLDER_PATH = LoginActivity.SD_CARD_PATH + "NDDB" + File.separator + "Report";
        Constants.FOLDER_PATH_RBP = LoginActivity.SD_CARD_PATH + "NDDB" + File.separator + "RBP" + File.separator;
        Constants.NSP_FOLDER_PATH = LoginActivity.SD_CARD_PATH + "NDDB" + File.separator + "NSP" + File.separator;
        Constants.IMG_FOLDER_PATH = LoginActivity.SD_CARD_PATH + "NDDB" + File.separator + "IMG" + File.separator;
    }

    /**
     * Initializing Database
     */
    protected final void initializeDB() {
        // Only LanguageValues is registered as a model here; initialize must run before any
        // ActiveAndroid query or save.
        Configuration.Builder configurationBuilder = new Configuration.Builder(this);
        configurationBuilder.addModelClasses(LanguageValues.class);
        Configuration configuration = configurationBuilder.create();
        ActiveAndroid.initialize(configuration);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        //Not called on real Device.
        new DatabaseHelper(this).closeDatabase();
    }

    // Adding memory for class which have app life i.e. only once the memory is allocated
    public static void initImageLoader(Context context) {
        // Loader threads run at NORM_PRIORITY - 2, which is 3; the memory cache keeps only one
        // size per image; disk cache files are named by MD5 hash and capped at 50 * 1024 * 1024 =
        // 52,428,800 bytes; LIFO order loads the most recently requested image first; debug
        // logging is enabled.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    private void setupActivityListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(android.app.Activity activity, Bundle bundle) {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }

            @Override
            public void onActivityStarted(android.app.Activity activity) {

            }

            @Override
            public void onActivityResumed(android.app.Activity activity) {

            }

            @Override
            public void onActivityPaused(android.app.Activity activity) {

            }

            @Override
            public void onActivityStopped(android.app.Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {

            }

        });
    }

}
