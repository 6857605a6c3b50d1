/*
 * Supplies username suggestions for an auto-complete field from a list of LoginDetails, matching
 * the typed text as a case-insensitive prefix of each username. The constructor keeps the passed
 * list as the adapter's live contents and a shallow copy as the full pool. The filter always
 * searches the copy and publishes matches by clearing and refilling the live list, so getView,
 * which reads that same list, shows only the current matches.
 */
package coop.nddb.inaph_test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import coop.nddb.animalreregistration.LoginDetails;

import java.util.ArrayList;

public class AutoCompleteTextViewAdapter extends ArrayAdapter<LoginDetails> {

    private final String MY_DEBUG_TAG = "CustomerAdapter";
    private ArrayList<LoginDetails> items;
    private ArrayList<LoginDetails> itemsAll;
    private ArrayList<LoginDetails> suggestions;
    private int viewResourceId;

    public AutoCompleteTextViewAdapter(Context context, int viewResourceId, ArrayList<LoginDetails> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // Filtering rewrites the live list through clear and add, so this copy is the only place
        // where the full set of logins survives.
        this.itemsAll = (ArrayList<LoginDetails>) items.clone();
        this.suggestions = new ArrayList<LoginDetails>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        LoginDetails customer = items.get(position);
        if (customer != null) {
            TextView customerNameLabel = v.findViewById(android.R.id.text1);
            if (customerNameLabel != null) {
                customerNameLabel.setText(customer.getUsername());
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Picking a suggestion puts its username into the text field, not the object's
            // toString.
            return ((LoginDetails) (resultValue)).getUsername();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint yields empty results with a count of zero, which publishResults
            // treats as no change.
            if (constraint != null) {
                ArrayList<LoginDetails> suggestions = new ArrayList<LoginDetails>();
                for (LoginDetails customer : itemsAll) {
                    // Matching example: typing "ad" keeps "Admin1" and "ADMIN2" but drops
                    // "user_ad", because only a prefix counts.
                    if (customer.getUsername().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<LoginDetails> filteredList = (ArrayList<LoginDetails>) results.values;
            // When nothing matches, the previous suggestions stay in place rather than the
            // dropdown being emptied.
            if (results != null && results.count > 0) {
                clear();
                for (LoginDetails c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };
}
