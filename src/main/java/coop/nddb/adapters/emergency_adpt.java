/*
 * Shows each ServiceTypeAdapterBean as one row holding its ticket ID. The row background is red
 * when the emergency flag is exactly "1", and the menu blue when the flag is any other value, null
 * or empty.
 */
package coop.nddb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import coop.nddb.bean.ServiceTypeAdapterBean;
import coop.nddb.inaph.R;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class emergency_adpt extends ArrayAdapter<ServiceTypeAdapterBean> {

	public emergency_adpt(Context context,
			ArrayList<ServiceTypeAdapterBean> arrayList) {
		// The layout resource is 0 because getView inflates its own row layout and does not use
		// ArrayAdapter's default view.
		super(context, 0, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ServiceTypeAdapterBean data = getItem(position);
			TextView tv_ticket_id;

			if (convertView == null) {
				// Inflation happens only when no recycled row is offered. A recycled row still
				// carries its previous background, so every branch below sets one.
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.component_side_view_emergency, parent, false);
			}

			tv_ticket_id = (TextView) convertView
					.findViewById(R.id.emergency_txt);
			tv_ticket_id.setText(data.getTicketID());
			
			
			if(!StringUtility.isNullString(data.getEmergencyTicket())){
				if(data.getEmergencyTicket().equals("1")){
					tv_ticket_id.setBackgroundResource(R.color.red);
				}else{
					tv_ticket_id.setBackgroundResource(R.color.blueFbMenuBG);
				}
				
			}else{
				tv_ticket_id.setBackgroundResource(R.color.blueFbMenuBG);

			}

		} catch (Exception e) {
			// When anything above throws, the trace is printed and convertView is returned as it
			// stands.
			e.printStackTrace();
		}

		return convertView;
	}
}
