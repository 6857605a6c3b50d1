/*
 * Opening menu for the nutrition requirement screens. onCreate opens the side navigation panel at
 * once, and its drawer list is the page's content. Each entry starts the matching requirement
 * screen without finishing this one, so this menu stays beneath it on the back stack. Back always
 * finishes the screen, and onDestroy passes the DatabaseHelper to CommonUIUtility.clearData.
 */
package coop.nddb.nutritionmasters;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.utils.CommonUIUtility;

/** For "Nutrition requirements" */
public class NutritionViewMenuActivity extends Activity {

    /**
     * Alias of this activity, used as the Context for intents and animations.
     */
    private Context mContext;
    /** Instance of an {@link DatabaseHelper} for DB operations */
    private DatabaseHelper dbUtilObj;

    private ActionBar mActionBar;

    // ********** Side navigation side_navigation
    private ListView mDrawerList;
    /**
     * Shown from onCreate. No outside-tap listener is set in this screen, so the overlay does not
     * close it.
     */
    private LinearLayout sideNavigationMenu;
    private View outsideView;

    // ********************** Initialize *******************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_view_menu_new);

        mContext = this;

        dbUtilObj = new DatabaseHelper(this);

        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        // *************************** Side navigation ***********************
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        mDrawerList = (ListView) findViewById(R.id.lvSideMenu);

        // The panel is opened before its adapter is set, so the screen starts with the menu
        // visible.
        showMenu();
        mDrawerList.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_item, getResources().getStringArray(R.array.nutrientMasters)));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

    }

    /**
     * Unlike the requirement screens, this does not call finish(), so leaving a target screen
     * returns here. Position 3 opens MilkProductionRequirementActivity, and a position outside 0
     * to 5 only marks the entry checked.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                Intent goToDMPage = new Intent();
                goToDMPage.setClass(mContext, DryMatterReqActivity.class);
                startActivity(goToDMPage);
                break;
            case 1:
                Intent goToPregnancyReq = new Intent();
                goToPregnancyReq.setClass(mContext, PregnancyReqActivity.class);
                startActivity(goToPregnancyReq);
                break;
            case 2:
                Intent goToConcForageRatio = new Intent();
                goToConcForageRatio.setClass(mContext, ConcForageRatioActivity.class);
                startActivity(goToConcForageRatio);
                break;
            case 3:
                Intent goToMilkProdRequirement = new Intent();
                goToMilkProdRequirement.setClass(mContext, MilkProductionRequirementActivity.class);
                startActivity(goToMilkProdRequirement);
                break;
            case 4:
                Intent goToGrowthReq = new Intent();
                goToGrowthReq.setClass(mContext, GrowthReqActivity.class);
                startActivity(goToGrowthReq);
                break;
            case 5:
                Intent goToMaintenanceReq = new Intent();
                goToMaintenanceReq.setClass(mContext, MaintenanceReqmntActivity.class);
                startActivity(goToMaintenanceReq);
                break;

        }
        // update selected item
        mDrawerList.setItemChecked(position, true);
    }


    /**
     * True only when the panel and every ancestor view are visible.
     */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    public void toggleMenu() {
        if (isShown())
            hideMenu();
        else
            showMenu();
    }

    /**
     * Hides overlay and panel together with a fade-out and a slide out to the right.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
                getBaseContext(), R.anim.side_navigation_out_to_right));
    }

    /**
     * Shows overlay and panel together; onCreate calls this to open the menu on arrival.
     */
    public void showMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.side_navigation_fade_in));
        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
                mContext, R.anim.side_navigation_in_from_right));
    }

    @Override
    public void onBackPressed() {
        // Back does not look at the panel's state; it always finishes this screen.
        Intent goToDashboard = new Intent();
        goToDashboard.setClass(mContext, NewDashboard.class);
        goToDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    // ******************** END OF SIDE NAV *****************

    @Override
    protected void onDestroy() {
        // Passes the helper created in onCreate to clearData before the base teardown runs.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }

}
