package coop.nddb.progeny_testing.Bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.inaph.R;

import java.util.List;

/**
 * Adapter Class for Displaying the list of Bluetooth Devices discovered.
 */
public class BluetoothDeviceListAdapter extends ArrayAdapter<BluetoothDeviceItem>
{
    private Context context;
    private BluetoothAdapter bTAdapter;

    //Constructor
    public BluetoothDeviceListAdapter(Context mContext, List<BluetoothDeviceItem> objects,
                                      BluetoothAdapter bluetoothDevice)
    {
        // simple_list_item_1 is only the base resource. getView inflates its own row layout.
        super(mContext, android.R.layout.simple_list_item_1 , objects);
        bTAdapter = bluetoothDevice;
        context = mContext;
    }

    /*
    <-- This function allows as to fully customize the list row -->
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        BluetoothDeviceItem deviceItem = getItem(position);
        deviceItem.getDeviceName();

        //Inflater is an service that instantiates a layout XML file into the
        //corresponding viewObjets
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //RowView is an object representing a row in ListView
        final View rowView = inflater.inflate(R.layout.bluetooth_device_list_item,null);
        // A fresh row is built on every call and convertView is not reused. So the highlight and
        // hidden fields set below never carry over to another device's row.
        final ViewHolder holder = new ViewHolder();
        holder.titleText = (TextView) rowView.findViewById(R.id.titleTextView);
        holder.mRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.mainLayout);
        rowView.setTag(holder);

        TextView macAddress = (TextView) rowView.findViewById(R.id.macAddress);
        View line = rowView.findViewById(R.id.line);

        //Set Text to title text view
        holder.titleText.setText(deviceItem.getDeviceName());
        macAddress.setText(deviceItem.getAddress());

        // Highlight devices that are already paired
        if (deviceItem.getDevice() != null && deviceItem.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            // Paired devices get a distinct background. Other rows keep the layout's default.
            holder.mRelativeLayout.setBackgroundColor(Color.parseColor("#16a085"));
        }

        if(deviceItem.getDeviceName()!=null && deviceItem.getDeviceName().toString()=="No Devices")
        {
            // The placeholder row has no address, so the address and divider are hidden. INVISIBLE
            // keeps their space, where GONE would not.
            macAddress.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);

            // These params replace the title's layout params from XML, so any rules it had there
            // are dropped while it is centred.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.titleText.setLayoutParams(params);
        }


        return rowView;
    }

    // ViewHolder Class holding the views of a list row
    private class ViewHolder {
        // These fields have default access Specifier
        TextView titleText;
        RelativeLayout mRelativeLayout;
    }

}
