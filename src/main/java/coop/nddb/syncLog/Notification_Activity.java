/*
 * Shows all stored push notifications in a list. When opened with intent extras, it takes the
 * "title" and "body" values, stores them with today's date through saveNotificationDb and runs
 * Query.updatePushNotification. It then reads every stored notification, turns each one into a map
 * for notification_adpt and shows the total count. The database helper created in onCreate is
 * passed to CommonUIUtility.clearData in onDestroy.
 */
package coop.nddb.syncLog;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coop.nddb.adapters.notification_adpt;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.PushNotificationDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class Notification_Activity extends Activity {
    Context context;
    String title = "";
    ListView listViewNotification;
    ArrayList<PushNotificationDTO> pushNotificationDTOS;
    ArrayList<HashMap<String, String>> listval;
    String webResponse;
    String description = "";
    private DatabaseHelper dbUtilObj;
    private CommonUIUtility mCommonUI;
    private TextView tvEmptyView;
    private LinearLayout llTotalNotifications;
    private TextView tvTotalNotificationCount;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        context = Notification_Activity.this;
        listval = new ArrayList<HashMap<String, String>>();
        mCommonUI = new CommonUIUtility(context);
        dbUtilObj = new DatabaseHelper(context);

        listViewNotification = (ListView) findViewById(R.id.list_notification);
        tvEmptyView=(TextView) findViewById(R.id.tvEmptyView);

        llTotalNotifications=(LinearLayout) findViewById(R.id.llTotalNotifications);
        tvTotalNotificationCount= (TextView) findViewById(R.id.tvTotalNotificationCount);
        this.mActionBar = getActionBar();
        this.mActionBar.setDisplayHomeAsUpEnabled(true);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Keys are compared ignoring case, so "Title" or "TITLE" also fill title; if several
            // spellings are present, the last one seen wins.
            for (String key : bundle.keySet()) {
                if (key.equalsIgnoreCase("title")) {

                    title = bundle.get(key).toString();
                }
                if (key.equalsIgnoreCase("body")) {

                    description = bundle.get(key).toString();
                }

            }

            // Runs whenever extras exist, even if no title was found; in that case
            // saveNotificationDb stores nothing, but the update query still executes.
            saveNotificationDb(title, description);
            dbUtilObj.ExecuteSql(Query.updatePushNotification());

        }


        // Read after the insert, so a notification that opened this screen already appears in the
        // list.
        pushNotificationDTOS = dbUtilObj.getPushNotificationList();

        Log.d ("notification", pushNotificationDTOS.size()+"");

        for (int i = 0; i < pushNotificationDTOS.size(); i++) {

            // The map keys title, description, date and isread are what notification_adpt
            // receives; isread is converted to a string.
            HashMap<String, String> map = new HashMap<String, String>();

            map.put("title", pushNotificationDTOS.get(i).getTitle());
            map.put("description", pushNotificationDTOS.get(i).getDescription());

            map.put("date", pushNotificationDTOS.get(i).getDate());
            map.put("isread", String.valueOf(pushNotificationDTOS.get(i).getIsread()));
            listval.add(map);

        }

        // Shows the size of the list just loaded.
        tvTotalNotificationCount.setText(""+pushNotificationDTOS.size());
       
        notification_adpt adpt = new notification_adpt(this, listval);
       
        listViewNotification.setAdapter(adpt);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        mCommonUI.clearData(dbUtilObj);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A title of length 0 stores nothing, even when a description exists. Otherwise the date is
     * today in day/month/four-digit-year form, and 0 is passed as the last argument.
     */
    private void saveNotificationDb(final String title, final String description) {
        if (title.length() > 0) {

            final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String date = df.format(Calendar.getInstance().getTime());
            dbUtilObj.Insert_Push_Notification_Data(title, description, date, 0);


        }


    }


}
