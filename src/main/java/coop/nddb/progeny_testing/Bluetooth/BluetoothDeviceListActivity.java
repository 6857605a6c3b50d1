/*
 * Shows a list of Bluetooth devices by putting a device-list fragment into this activity's
 * container, after handling runtime permissions and checking the adapter. All the work happens in
 * onCreate, in a fixed order. First the permissions are requested on API 23 and up. Then the
 * default adapter is looked up, and an exit dialog is shown if there is none. A prompt to turn
 * Bluetooth on follows if it is off. Last, the fragment is built from the adapter and swapped in.
 * The adapter kept in BTAdapter is the one handed to the fragment, and the fragment callback does
 * nothing here.
 */
package coop.nddb.progeny_testing.Bluetooth;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import coop.nddb.base.Activity;
import coop.nddb.inaph.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceListActivity extends Activity implements
        BluetoothDeviceListFragment.OnFragmentInteractionListener
{
    //Declaring class level variables
    private BluetoothAdapter BTAdapter;
    /**
     * Request code passed to startActivityForResult for the system prompt that asks the user to
     * turn Bluetooth on.
     */
    public static int REQUEST_BLUETOOTH = 1;
    /**
     * Request code for the location-only request. onRequestPermissionsResult looks only at results
     * with this code, so results for the code 100 used for the BLE set are ignored there.
     */
    public static int REQUEST_CODE_LOC = 2;
    private BluetoothDeviceListFragment mDeviceListFragment = null;

    /**
     * Permission set that requestBlePermissions asks for below API level 31.
     */
    private static final String[] BLE_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Set asked for from API level 31 up, adding the Bluetooth scan and connect runtime
     * permissions to fine location.
     */
    private static final String[] ANDROID_12_BLE_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) //Protected method called on creation
    {
        //Super method of the class
        super.onCreate(savedInstanceState);

        //Sets a layout for this activity
        setContentView(R.layout.activity_bluetooth_device_list);

        // Runtime permissions exist only from API 23. If fine and coarse location are both already
        // granted, the BLE set for this SDK level is requested with code 100. Otherwise only the
        // missing location permissions are requested under REQUEST_CODE_LOC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission())
                requestBlePermissions(this, 100);
            else
                accessLocationPermission();
        }
        //Gets Hardware Bluetooth Interface Adapter
        BTAdapter = BluetoothAdapter.getDefaultAdapter();

        //Check if device supports Bluetooth or not
        if (BTAdapter == null)
        {
            //Prompts Error Message in Case of No Bluetooth support
            new AlertDialog.Builder(this)
                    .setTitle("Not compatible")
                    .setMessage("Your phone does not support Bluetooth")
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Ends the whole process when the user taps Exit.
                            System.exit(0);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            // Stops setup here, so no fragment is ever created with a null adapter.
            return;
        }


        //If user has a Bluetooth not in now state ,then asks him to switch on
        //Bluetooth
        if (!BTAdapter.isEnabled())
        {
            // The fragment below is attached at once, without waiting for the user's answer to
            // this prompt.
            Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableAdapter,REQUEST_BLUETOOTH);
       }

        //Getting an instance of Fragment manager object
        FragmentManager fManager = getSupportFragmentManager();

        //Create an instance of new fragment transaction
        mDeviceListFragment = BluetoothDeviceListFragment.newInstance(BTAdapter);

        //Replace the existing layout with the fragment
        fManager.beginTransaction().replace(R.id.container,mDeviceListFragment).commit();
    }

    /**
     * The caller guards this with the API 23 check in onCreate, because checkSelfPermission and
     * requestPermissions on the activity need that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void accessLocationPermission()
    {
        int accessCoarseLocation = this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        int accessFineLocation = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listRequestPermission = new ArrayList<>();

        if(accessCoarseLocation != PackageManager.PERMISSION_GRANTED)
        {
            listRequestPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if(accessFineLocation != PackageManager.PERMISSION_GRANTED)
        {
            listRequestPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Only missing permissions are requested. For example, with coarse granted and fine denied
        // the array holds just ACCESS_FINE_LOCATION, and with both granted no dialog appears.
        if(!listRequestPermission.isEmpty())
        {
            String[] strRequestPermission = listRequestPermission.toArray(new String[listRequestPermission.size()]);
            requestPermissions(strRequestPermission, REQUEST_CODE_LOC);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the location request is examined here. Any other request code returns at
        // once.
        if (requestCode != REQUEST_CODE_LOC) {
            return;
        }

        // The loop stops at the first denied result. An empty array or all-granted results fall
        // through, and in each case the method ends with no further action.
        if(grantResults.length >0)
        {
            for(int gran: grantResults)
            {
                // Whether permission has not been granted
                if(gran != PackageManager.PERMISSION_GRANTED)
                {
                    return;
                }
            }
        }
    }

    /**
     * True only when fine and coarse location are both granted, checked through ContextCompat on
     * the application context.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static, so any activity of the base type can reuse it. The array is chosen by SDK level, and
     * the answer comes back to that activity's onRequestPermissionsResult with the given
     * requestCode.
     */
    public static void requestBlePermissions(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(activity, ANDROID_12_BLE_PERMISSIONS, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, BLE_PERMISSIONS, requestCode);
        }
    }

    @Override
    public void onFragmentInteraction(String id) //Fragment Interface Method
    {
    }
}
