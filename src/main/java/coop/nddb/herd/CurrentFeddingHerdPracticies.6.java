package coop.nddb.herd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.AnalysisBean;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

// Screen for a herd's current feeding practice: the add-feed dialog, the sidebar pickers
// for feed subclass and feed name, and the context menu actions for the feed lists.
public class CurrentFeddingHerdPracticies extends Activity
{
    private int LONG_PRESS_FROM;

    private DatabaseHelper dbUtilObj;
    private ListView lvGroupNames;
    Context mContext;
    static int selectedItomPos;
    Resources mResource;
    int sidemenuSwitch;
    HashMap<String, Boolean> isCurrentFeedSaved = new HashMap<String, Boolean>();
    LinearLayout llFeedSubClass;
    String feedSubClass;
    String feedName;
    String ratePerKg;
    String quantity;
    String unit;
    String AdptName;
    String FeedCode_AddFeedName;
    Dialog dialog;
    ArrayList<String> FeedSubclassName = new ArrayList<String>();
    ArrayList<String> FeedName = new ArrayList<String>();
    ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<AddFeedBean>();

    ArrayList<AnalysisBean> Feeds;

    ArrayAdapter<String> adapterSubclass;

    FeedAdapter feedAdapter;
    FeedAdapterBalanced feedAdapterBalanced;

    static ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();
    TextView tvFeedSubClass;
    TextView tvFeedName;
    TextView tvFeedUnit;
    TextView  tvGroupName;
    TextView etSideMenuSearch;
    TextView tvAddFeedGray;
    private ListView lvAddedFeed;
    Button btnCurrentFeedPattern;

    /**
     * Builds and shows a new add-feed dialog on each call and wires its pickers, unit lookup and
     * buttons. Errors during setup are logged and not rethrown.
     */
    private void initAddDialog()
    {
        Button btnCancleeed;
        try
        {
            dialog = new Dialog(CurrentFeddingHerdPracticies.this);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_activity_fill_current_feeding_parctice);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Back and outside touches do not close it; only Cancel or a successful Add dismisses
            // it.
            dialog.setCancelable(false);
            android.view.WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the window's current attributes so only width and height change; the
            // dialog spans the screen width.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            dialog.show();
            tvFeedUnit = (TextView) dialog.findViewById(R.id.tvFeedUnit);

            tvFeedSubClass = (TextView) dialog.findViewById(R.id.tvFeedSubClass);

            tvFeedName = (TextView) dialog.findViewById(R.id.tvFeedName);

            final LinearLayout llFeedSubClass = (LinearLayout) dialog.findViewById(R.id.llFeedSubClass);
            final LinearLayout llFeedName = (LinearLayout) dialog.findViewById(R.id.llFeedName);
            LinearLayout llUnit = (LinearLayout) dialog.findViewById(R.id.llUnit);
            final EditText etRatePerKg = (EditText) dialog.findViewById(R.id.etRatePerKg);
            etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // setRawInputType keeps the decimal-number key listener set on the line above but
            // shows the phone keypad, so only digits and a decimal point are accepted.
            etRatePerKg.setRawInputType(InputType.TYPE_CLASS_PHONE);

            final EditText etQuantity = (EditText) dialog.findViewById(R.id.etQuantity);
            // Same pairing as the rate field: decimal-number input on a phone keypad.
            etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etQuantity.setRawInputType(InputType.TYPE_CLASS_PHONE);

            btnCancleeed = (Button) dialog.findViewById(R.id.btnCancleeed);

            llFeedSubClass.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Records which list the shared side menu is showing: 2 for feed subclasses, 3
                    // for feed names.
                    sidemenuSwitch = 2;
                    adapterSubclass = new ArrayAdapter<String>(CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, FeedSubclassName);
                    lvGroupNames.setAdapter(adapterSubclass);
                    etSideMenuSearch.setVisibility(View.VISIBLE);
                    // Cleared before this click's watcher is attached, so clearing does not run
                    // this adapter's filter.
                    etSideMenuSearch.setText("");
                    // hide rather than dismiss keeps the dialog and the values typed into it while
                    // the side menu is open.
                    dialog.hide();
                    toggleMenu();
                    etSideMenuSearch.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count)
                        {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after)
                        {
                        }

                        @Override
                        public void afterTextChanged(Editable s)
                        {
                            adapterSubclass.getFilter().filter(s);
                        }
                    });
                }
            });

            llFeedName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sidemenuSwitch = 3;

                    // Feed names can only be listed once a subclass is chosen; otherwise an alert
                    // asks for the subclass first.
                    if (!(tvFeedSubClass.getText() == null | tvFeedSubClass.getText().toString().equals("")))
                    {
                        String subClassCode = dbUtilObj.getSubclassCode(tvFeedSubClass.getText().toString());
                        Feeds = dbUtilObj.getFeedNameList(subClassCode, "");
                        // FeedName is rebuilt in the same order as Feeds, so position i in the
                        // side menu matches Feeds.get(i).
                        FeedName.clear();
                        for (int i = 0; i < Feeds.size(); i++)
                        {
                            FeedName.add(Feeds.get(i).getAnalysisName());
                        }
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, FeedName);
                        lvGroupNames.setAdapter(adapter);
                        etSideMenuSearch.setVisibility(View.VISIBLE);
                        etSideMenuSearch.setText("");
                        dialog.hide();
                        toggleMenu();
                        etSideMenuSearch.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after)
                            {
                            }

                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                adapter.getFilter().filter(s);
                            }
                        });
                    }
                    else
                    {
                        final AlertDialog alertDialog = new AlertDialog(CurrentFeddingHerdPracticies.this.mContext);

                        alertDialog.setMessage(mResource.getString(R.string.SelectFeedSubclassFirst));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            });

            tvFeedName.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Empty text is ignored, so clearing the name leaves the rate and unit as they
                    // were.
                    if (s != null && !(s.toString().equals("")))
                    {
                        ArrayList<String> FeedDetails = dbUtilObj.getFeedDetails(s.toString());
                        // Picking a name overwrites any rate typed earlier with the first entry of
                        // the feed details.
                        etRatePerKg.setText(FeedDetails.get(0));
                        // Minerals are measured in grams and every other subclass in kilograms.
                        // The comparison ignores case.
                        if (tvFeedSubClass.getText().toString().equalsIgnoreCase("Minerals"))
                        {
                            tvFeedUnit.setText("g");
                        }
                        else
                        {
                            tvFeedUnit.setText("Kg");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });

            btnCancleeed.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Nulling the field means the next add starts from a freshly built dialog.
                    dialog.dismiss();
                    dialog = null;
                }
            });

            Button btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);
            btnAddFeed.setOnClickListener(new View.OnClickListener()
            {
                String Message;

                @Override
                public void onClick(View arg0)
                {
                    // Every check runs on each click, so all missing fields get their error or
                    // alert together. A bean is added only when all five flags stay true.
                    boolean isRateValid = true;
                    boolean isQuantityValid = true;
                    boolean isSubClassValid = true;
                    boolean isFeedNameValid = true;
                    boolean isValidFeed = true;

                    if (etRatePerKg.getText().toString().equals("") | etRatePerKg.getText() == null) {
                        isRateValid = false;
                        // Focus ends on the last empty field checked: with both rate and quantity
                        // empty, it lands on quantity.
                        etRatePerKg.requestFocus();
                        Message = mResource
                                .getString(R.string.EnterRate);
                        etRatePerKg.setError(Message);
                    }
                    if (etQuantity.getText().toString().equals("") | etQuantity.getText() == null) {
                        isQuantityValid = false;
                        etQuantity.requestFocus();
                        Message = mResource
                                .getString(R.string.EnterQuantity);
                        etQuantity.setError(Message);
                    }

                    if (tvFeedSubClass.getText().toString().equals("") | tvFeedSubClass.getText() == null) {
                        isSubClassValid = false;
                        final AlertDialog alertDialog = new AlertDialog(
                                CurrentFeddingHerdPracticies.this.mContext);

                        alertDialog.setMessage(Message = mResource
                                .getString(R.string.SelectFeedSubclassFirst));
                        alertDialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                "OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        alertDialog.show();
                                    }
                                });
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                    }

                    if (tvFeedName.getText().toString().equals("") | tvFeedName.getText() == null) {
                        isFeedNameValid = false;
                        final AlertDialog alertDialog = new AlertDialog(
                                CurrentFeddingHerdPracticies.this.mContext);

                        alertDialog.setMessage(Message = mResource
                                .getString(R.string.SelectFeedNameFirst));
                        alertDialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                "OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        alertDialog.show();
                                    }
                                });
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                    }

                    // Duplicates are found by exact, case-sensitive feed name against the already
                    // added feeds. One alert is shown per matching entry.
                    for (int i = 0; i < arrAddFeedBean.size(); i++)
                        if (arrAddFeedBean.get(i).getFeedName().equals(tvFeedName.getText().toString()))
                        {
                            isValidFeed = false;
                            final AlertDialog alertDialog = new AlertDialog(
                                    CurrentFeddingHerdPracticies.this.mContext);

                            alertDialog.setMessage(Message = mResource
                                    .getString(R.string.FeedalreadyAdded));
                            alertDialog.setButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    "OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            alertDialog.show();
                                        }
                                    });
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                        }

                    if (isRateValid & isQuantityValid
                            & isSubClassValid & isFeedNameValid & isValidFeed) {
                        feedSubClass = tvFeedSubClass.getText().toString();
                        feedName = tvFeedName.getText().toString();
                        ratePerKg = etRatePerKg.getText().toString();
                        double ratePerKgValue = Double.parseDouble(ratePerKg);
                        // Rate and quantity are stored as the strings returned by round with two
                        // places and half-up rounding, not as typed.
                        String valueRatePerKg = CurrentFeddingHerdPracticies.round(ratePerKgValue,
                                2, BigDecimal.ROUND_HALF_UP);

                        quantity = etQuantity.getText().toString();
                        double quantityValue = Double.parseDouble(quantity);
                        String valueQuantity = CurrentFeddingHerdPracticies.round(quantityValue,
                                2, BigDecimal.ROUND_HALF_UP);
                        unit = tvFeedUnit.getText().toString();
                        AddFeedBean bean = new AddFeedBean();
                        bean.setFeedName(feedName);
                        bean.setFeedSubClass(feedSubClass);
                        bean.setRatePerKg(valueRatePerKg);
                        bean.setQuantity(valueQuantity);
                        bean.setUnit(unit);
                        // The feed code comes from the field as it stands, not from feedName, so
                        // it must belong to the name last picked.
                        bean.setFeedCode(FeedCode_AddFeedName);

                        arrAddFeedBean.add(bean);

                        feedAdapter.notifyDataSetChanged();
                        // Marks the feeds of the group named in tvGroupName as unsaved, keyed by
                        // the group name text.
                        isCurrentFeedSaved.put(tvGroupName.getText().toString(), false);
                        dialog.dismiss();
                        dialog = null;
                        // The placeholder is hidden and the list and pattern button are shown once
                        // at least one feed exists.
                        tvAddFeedGray.setVisibility(View.GONE);
                        lvAddedFeed.setVisibility(View.VISIBLE);
                        btnCurrentFeedPattern .setVisibility( View.VISIBLE);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Log.e("Error", "Error", e);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        String deleteFeed = mResource.getString(R.string.Delete);
        String editFeed = mResource.getString(R.string.edit);
        String addFeed = mResource.getString(R.string.addFeed);
        // Item ids are 2 for delete, 3 for edit and 4 for add feed; onContextItemSelected matches
        // on title, not id.
        menu.add(0, 2, 0, deleteFeed);
        menu.add(0, 3, 0, editFeed);
        // LONG_PRESS_FROM picks which list selectedItomPos indexes: 1 for arrAddFeedBean, 2 for
        // arrAddFeedBeanBalanced. The position must be in range for that list, and AdptName must
        // be non-null.
        switch (LONG_PRESS_FROM)
        {
            case 1:

                // Add Feed is offered only for a Composite subclass and never while the balanced
                // adapter is the source.
                if (arrAddFeedBean.get(selectedItomPos).getFeedSubClass().equalsIgnoreCase("Composite") && !AdptName.equals("FeedAdapterBalanced"))
                    menu.add(0, 4, 0, addFeed);

                break;
            case 2:
                if (arrAddFeedBeanBalanced.get(selectedItomPos).getFeedSubClass().equalsIgnoreCase("Composite") && !AdptName.equals("FeedAdapterBalanced"))
                    menu.add(0, 4, 0, addFeed);
                break;

        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Items are matched by their shown title, so these literals must equal the texts of
        // R.string.Delete, R.string.edit and R.string.addFeed; any other title returns false and
        // is left to the default handling.
        if (item.getTitle().equals("Delete"))
        {
            if (AdptName.equals("FeedAdapterBalanced"))
                   feedAdapterBalanced.longPressDelete();
            else
                feedAdapter.longPressDelete();
        }
        else if (item.getTitle().equals("Modify"))
        {
            if (AdptName.equals("FeedAdapterBalanced"))
                   feedAdapterBalanced.initDialog();
            else
                feedAdapter.initDialog(item.getTitle().toString());
        }
        else if (item.getTitle().equals("Add Feed"))
        {
            if (AdptName.equals("FeedAdapterBalanced"))
                feedAdapterBalanced.initDialog();
            else
                feedAdapter.initDialog(item.getTitle().toString());
        }
        else
            {
            return false;
        }
        return true;
    }
}
