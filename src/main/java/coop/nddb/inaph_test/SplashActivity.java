package coop.nddb.inaph_test;

/**
 * The app's first screen, started again after the master-sync menu has wiped the app's data: the login screen.
 */
public class SplashActivity extends LoginActivity {
}
