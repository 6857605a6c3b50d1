package coop.nddb.progeny_testing.Bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * A fragment representing a list of Items.
 * <p />
 * Activities containing this fragment MUST implement the {@link OnFragmentInteractionListener}
 * interface.
 */
public class BluetoothDeviceListFragment extends Fragment implements AbsListView.OnItemClickListener {
    private OnFragmentInteractionListener mListener;

    /**
     * The fragment's ListView/GridView.
     */
    private AbsListView mListView;
    /**
     * Static, so every instance shares one adapter. newInstance normally sets it before onCreate,
     * which calls getBondedDevices on it; onCreate falls back to the default adapter otherwise.
     */
    private static BluetoothAdapter bTAdapter;
    /**
     * The Adapter which will be used to populate the ListView/GridView with
     * Views.
     */
    private ArrayAdapter<BluetoothDeviceItem> mAdapter;
    private ArrayList<BluetoothDeviceItem> deviceItemList;
    private boolean isBroadcast = false;

    /**
     * The adapter goes into the static field rather than the fragment's arguments, so the most
     * recent call sets it for all instances.
     */
    public static BluetoothDeviceListFragment newInstance(BluetoothAdapter trMagAdp) {
        BluetoothDeviceListFragment fragment = new BluetoothDeviceListFragment();
        BluetoothDeviceListFragment.bTAdapter = trMagAdp;
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BluetoothDeviceListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DEVICELIST", "Super called for DeviceListFragment onCreate\n");
        deviceItemList = new ArrayList<BluetoothDeviceItem>();
        if (null == bTAdapter) {
            bTAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        Set<BluetoothDevice> pairedDevices = bTAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice bt : pairedDevices) {
                BluetoothDeviceItem item = new BluetoothDeviceItem(bt.getName(), bt.getAddress(), "false", bt);
                deviceItemList.add(item);
            }
        }
        // With no bonded devices, a "No Devices" row with a null device keeps the list non-empty.
        // onItemClick recognises this row by its name.
        if (deviceItemList.size() == 0) {
            //if no Items  display a blank item in the list
            deviceItemList.add(new BluetoothDeviceItem("No Devices", "", "false", null));
        }
        Log.d("DEVICELIST", "DeviceList populated\n");
        mAdapter = new BluetoothDeviceListAdapter(getActivity(), deviceItemList,bTAdapter);
        Log.d("DEVICELIST", "Adapter created\n");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_device_item_list, container, false);
        ToggleButton scan = (ToggleButton) view.findViewById(R.id.scan);
        // Set the adapter
        mListView = (AbsListView) view.findViewById(android.R.id.list);
        mListView.setAdapter(mAdapter);
        // Set OnItemClickListener so we can be notified on item clicks
        mListView.setOnItemClickListener(this);

        scan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                try {
                    // Only ACTION_FOUND is filtered, so the receiver sees discovery results but
                    // not the end of discovery.
                    IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                    if (state) {
                        // Starting a scan drops the bonded entries and the placeholder, so only
                        // devices found by this scan are listed.
                        mAdapter.clear();
                        // onPause unregisters the receiver only once this flag is true.
                        isBroadcast = state;
                        getActivity().registerReceiver(bReciever, intentFilter);
                        bTAdapter.startDiscovery();
                    } else {
                        // The receiver is unregistered only while this flag shows it registered,
                        // so cancelDiscovery is always reached.
                        if (isBroadcast) {
                            getActivity().unregisterReceiver(bReciever);
                            isBroadcast = false;
                        }
                        bTAdapter.cancelDiscovery();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here fails as soon as the fragment is attached to a host that lacks the
            // interface, instead of on the first click.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder row only shows a toast, and the activity stays open.
        if (null != deviceItemList.get(position).getDeviceName() && deviceItemList.get(position).getDeviceName().toString() == "No Devices") {
            Toast.makeText(getActivity(),
                    "You clicked on no device item", Toast.LENGTH_LONG).show();
        } else {
            Intent devReturnInfo = new Intent();
            // The caller must read the chosen BluetoothDevice under this exact key.
            devReturnInfo.putExtra("devie", deviceItemList.get(position).getDevice());
            // The result is set before finish() so the calling activity receives it.
            getActivity().setResult(Activity.RESULT_OK, devReturnInfo);

            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onFragmentInteraction(deviceItemList.get(position).getDeviceName());
            }
            getActivity().finish();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the selected device's name.
         */
        public void onFragmentInteraction(String id);
    }

    private final BroadcastReceiver bReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.d("DEVICELIST","Bluetooth device found\n");
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // getName() can return null for devices that report no name. Each ACTION_FOUND
                // adds a row, so repeated reports of one address are not merged.
                BluetoothDeviceItem newDevice= new BluetoothDeviceItem(device.getName(),device.getAddress(),"false",device);
                mAdapter.add(newDevice);
                mAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        try{
            if (null != bReciever) {
                // The receiver is unregistered only after a scan has registered it, because
                // unregistering an unregistered receiver throws.
                if (isBroadcast) {
                    getActivity().unregisterReceiver(bReciever);
                    isBroadcast = false;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bTAdapter) {
            bTAdapter.cancelDiscovery();
        }
    }
}
