package coop.nddb.herd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import coop.nddb.rbp.CompositeAddFeedBean;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public class CurrentFeddingHerdPracticies extends Activity {

    private ListView lvGroupNames;
    private DatabaseHelper dbUtilObj;
    LinearLayout llFeedSubClass;
    Button btnCurrentFeedPattern;
    FeedAdapterEdit compositeFeedAdapter;
    TextView tvAddFeedGray, tvFeedName, tvFeedSubClass, etSideMenuSearch, tvFeedUnit, tvFeedNameMix, tvFeedSubClassMix;
    String feedSubClass, feedName, ratePerKg, quantity, unit, FeedCode_CompositeFeedName;
    ArrayList<AnalysisBean> Feeds;
    ArrayList<String> FeedSubclassName = new ArrayList<String>();
    ArrayList<String> FeedName = new ArrayList<String>();
    ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<AddFeedBean>();
    ListView lvCompositeFedd;
    private ListView lvAddedFeed;
    ArrayAdapter<String> adapterSubclass;
    int sidemenuSwitch;
    Dialog dialog;
    FeedAdapter feedAdapter;
    Context dialogContext;
    String selectedSubcass;

    Resources mResource;
    Context mContext;
    ArrayList<AddFeedBean> arrCompositeAddFeedBean;

    ArrayList<Integer> selectedFeedBeans = new ArrayList<Integer>();

    /**
     * Opens the edit dialog for the composite feed stored at position in arrAddFeedBean. Entry 0
     * of its ingredient list is never deleted, is skipped in the totals and is left out of the
     * category rule; only entries from index 1 on count as mixed feeds.
     */
    public void initMixFeedDialogEdit(final CompositeAddFeedBean compositeAddFeedBean, final int position) {
        // Keeps a copy of the outer row selection and clears the shared list, so the dialog's
        // delete button acts only on rows picked inside the dialog. Cancel and Make Composite put
        // the copy back.
        final ArrayList<Integer> selectedBeansIndexes = new ArrayList<Integer>();
        selectedBeansIndexes.addAll(selectedFeedBeans);
        selectedFeedBeans.clear();
        dialog = null;
        dialog = new Dialog(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        {
            dialog.setContentView(R.layout.popup_activity_fill_current_feding_practice_mix_feed);
        }
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Back and outside taps do nothing; only Cancel or Make Composite close the dialog.
        dialog.setCancelable(false);
        arrCompositeAddFeedBean = new ArrayList<AddFeedBean>();
        dialogContext = dialog.getContext();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        lvCompositeFedd = (ListView) dialog.findViewById(R.id.lvCompostieFeed);
        compositeFeedAdapter = new FeedAdapterEdit(this, arrCompositeAddFeedBean);
        Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);
        final Button btnMakeComposite = (Button) dialog.findViewById(R.id.btnMakeComposite);
        Button btnDeleteFeed = (Button) dialog.findViewById(R.id.btnDeleteFeed);

        LinearLayout llFeedName = (LinearLayout) dialog.findViewById(R.id.llFeedName);
        llFeedSubClass = (LinearLayout) dialog.findViewById(R.id.llFeedSubClass);
        tvFeedSubClassMix = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
        tvFeedNameMix = (TextView) dialog.findViewById(R.id.tvFeedName);
        final TextView tvFeedUnitMix = (TextView) dialog.findViewById(R.id.tvFeedUnit);
        final EditText etRatePerKg = (EditText) dialog.findViewById(R.id.etRatePerKg);
        final EditText etCompositeFeedName = (EditText) dialog.findViewById(R.id.etCompositeFeedName);
        etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etRatePerKg.setRawInputType(Configuration.KEYBOARD_12KEY);
        final EditText etQuantity = (EditText) dialog.findViewById(R.id.etQuantity);
        etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);
        etCompositeFeedName.setText(compositeAddFeedBean.getFeedName());
        // The list is filled before the adapter is attached, so the first draw already shows the
        // existing ingredients.
        this.arrCompositeAddFeedBean.addAll(compositeAddFeedBean.getAddFeedBeanList());
        compositeFeedAdapter.notifyDataSetChanged();
        // 0 is View.VISIBLE.
        lvCompositeFedd.setVisibility(0);
        lvCompositeFedd.setLongClickable(true);
        btnMakeComposite.setVisibility(0);
        btnDeleteFeed.setVisibility(0);

        llFeedSubClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4 marks the side menu as listing feed subclasses; the feed name list uses 5.
                sidemenuSwitch = 4;
                adapterSubclass = new ArrayAdapter<String>(CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, FeedSubclassName);
                lvGroupNames.setAdapter(adapterSubclass);
                etSideMenuSearch.setVisibility(View.VISIBLE);
                etSideMenuSearch.setText("");
                // hide() rather than dismiss() keeps this dialog and its fields, so it can be
                // shown again with its entries intact.
                dialog.hide();
                toggleMenu();
                etSideMenuSearch.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                        adapterSubclass.getFilter().filter(s);
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }
                });
            }
        });
        llFeedName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sidemenuSwitch = 5;

                // A feed name list exists only for a chosen subclass, so the side menu is not
                // opened until one is set.
                if (tvFeedSubClassMix.getText() == null | tvFeedSubClassMix.getText().toString().equals("")) {
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    alertDialog.setMessage("Select Feed Subclass First");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            alertDialog.dismiss();

                        }
                    });
                    alertDialog.show();
                } else {
                    String FeedSubClassCode = dbUtilObj.getSubclassCode(tvFeedSubClassMix.getText().toString());
                    Feeds = dbUtilObj.getFeedNameList(FeedSubClassCode, "");
                    // The list backing the adapter is reused, so it is cleared first to avoid
                    // adding names from a previously picked subclass.
                    FeedName.clear();
                    for (int i = 0; i < Feeds.size(); i++) {
                        FeedName.add(Feeds.get(i).getAnalysisName());
                    }
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, FeedName);
                    lvGroupNames.setAdapter(adapter);
                    etSideMenuSearch.setVisibility(View.VISIBLE);
                    etSideMenuSearch.setText("");

                    dialog.hide();
                    toggleMenu();
                    etSideMenuSearch.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) {
                            adapter.getFilter().filter(s);
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                        }
                    });

                }
            }
        });
        tvFeedSubClassMix.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // A new subclass invalidates the chosen feed, so name, unit, rate and quantity are
            // reset. Clearing the name fires the name watcher with empty text, which does nothing.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                tvFeedNameMix.setText("");
                tvFeedUnitMix.setText("");
                etRatePerKg.setText("");
                etQuantity.setText("");

            }
        });
        tvFeedNameMix.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text comes from the resets above and must not trigger a lookup.
                if (s != null & !s.toString().equals("")) {
                    ArrayList<String> FeedUnitRate = dbUtilObj.getFeedDetails(s.toString());
                    // The rate is prefilled from the first value of the feed details but stays
                    // editable.
                    etRatePerKg.setText(FeedUnitRate.get(0));
                    // Minerals are entered in grams and all other subclasses in kilograms. Make
                    // Composite relies on this unit when it converts quantities.
                    if (tvFeedSubClassMix.getText().toString().equalsIgnoreCase("Minerals")) {
                        tvFeedUnitMix.setText("g");
                    } else {
                        tvFeedUnitMix.setText("Kg");
                    }
                }

            }
        });
        lvCompositeFedd.setAdapter(compositeFeedAdapter);

        Button btnAddFeed;

        btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);
        btnAddFeed.setOnClickListener(new View.OnClickListener() {
            String Meaagae;

            @Override
            public void onClick(View v) {

                // Every check runs and sets its own flag, so all problems are reported in one
                // click. The row is added only when no flag is set.
                boolean isQuantity = false, isRate = false, issubclass = false, isfeedname = false, fndduplicate = false, failCompositeRule = false;
                if (etQuantity.getText().toString().equals("") | etQuantity.getText() == null) {
                    isQuantity = true;
                    etQuantity.requestFocus();
                    Meaagae = mResource.getString(R.string.EnterQuantity);
                    etQuantity.setError(Meaagae);
                }
                if (etRatePerKg.getText().toString().equals("") | etRatePerKg.getText() == null) {
                    isRate = true;
                    etRatePerKg.requestFocus();
                    Meaagae = mResource.getString(R.string.EnterRate);
                    etRatePerKg.setError(Meaagae);
                }
                // check for feed name selected or not
                if (tvFeedNameMix.getText().toString().equals("") | tvFeedNameMix.getText() == null) {
                    isfeedname = true;
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    Meaagae = mResource.getString(R.string.SelectFeedNameFirst);
                    alertDialog.setMessage(Meaagae);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            alertDialog.show();
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                }
                // check for feed subclass selected or not
                if (tvFeedSubClassMix.getText().toString().equals("") | tvFeedSubClassMix.getText() == null) {
                    issubclass = true;
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    Meaagae = mResource.getString(R.string.SelectFeedSubclassFirst);
                    alertDialog.setMessage(Meaagae);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            alertDialog.show();
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                }
                // Names are compared across the whole list, including entry 0, so a feed can
                // appear only once.
                for (int i1 = 0; i1 < arrCompositeAddFeedBean.size(); i1++) {
                    if (arrCompositeAddFeedBean.get(i1).getFeedName().equals(tvFeedNameMix.getText().toString())) {
                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        Meaagae = mResource.getString(R.string.FeedalreadyAdded);
                        alertDialog.setMessage(Meaagae);
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alertDialog.show();
                            }
                        });
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        fndduplicate = true;

                    }
                }
                // check for composite rule

                if (arrCompositeAddFeedBean.size() > 1) {
                    String FeedRationCatagoryAroundAON = dbUtilObj.getrationCatagory(arrCompositeAddFeedBean.get(1).getFeedCode());
                    String FeedRationCatagory = dbUtilObj.getrationCatagory(FeedCode_CompositeFeedName);
                    if (!FeedRationCatagoryAroundAON.equalsIgnoreCase(FeedRationCatagory)) {
                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        Meaagae = mResource.getString(R.string.CannotMixFeedsofDifferentCategories);
                        alertDialog.setMessage(Meaagae);
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alertDialog.show();
                            }
                        });
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        failCompositeRule = true;
                    }

                }

                if (!isQuantity & !isRate & !issubclass & !isfeedname & !fndduplicate & !failCompositeRule) {
                    selectedSubcass = tvFeedSubClassMix.getText().toString();
                    btnCancle.setVisibility(View.VISIBLE);
                    btnMakeComposite.setVisibility(View.VISIBLE);
                    btnDeleteFeed.setVisibility(View.VISIBLE);
                    lvCompositeFedd.setVisibility(View.VISIBLE);
                    feedSubClass = tvFeedSubClassMix.getText().toString();
                    feedName = tvFeedNameMix.getText().toString();
                    ratePerKg = etRatePerKg.getText().toString();
                    quantity = etQuantity.getText().toString();
                    unit = tvFeedUnitMix.getText().toString();
                    AddFeedBean addFeedBean = new AddFeedBean();
                    addFeedBean.setFeedName(feedName);
                    addFeedBean.setFeedSubClass(feedSubClass);
                    addFeedBean.setRatePerKg(ratePerKg);
                    addFeedBean.setQuantity(quantity);
                    addFeedBean.setUnit(unit);
                    // Every row added here takes FeedCode_CompositeFeedName as its feed code, not
                    // a code looked up from the chosen name.
                    addFeedBean.setFeedCode(FeedCode_CompositeFeedName);
                    arrCompositeAddFeedBean.add(addFeedBean);
                    compositeFeedAdapter.notifyDataSetChanged();
                    // Clearing the subclass first fires its watcher, which also clears the other
                    // inputs.
                    tvFeedSubClassMix.setText("");
                    tvFeedNameMix.setText("");
                    etRatePerKg.setText("");
                    etQuantity.setText("");
                    tvFeedUnitMix.setText("");

                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves the list as it stands and only restores the outer selection.
                selectedFeedBeans.addAll(selectedBeansIndexes);
                selectedBeansIndexes.clear();
                dialog.dismiss();
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }

            }
        });
        btnDeleteFeed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sorting and then removing from the highest index down keeps the remaining
                // indexes valid. For example, with selections [3, 1], index 3 is removed before
                // index 1. index is an int, so List.remove(int) removes by position rather than by
                // value. Index 0 is never removed.
                Collections.sort(selectedFeedBeans);
                for (int i = selectedFeedBeans.size() - 1; i >= 0; i--) {
                    int index = selectedFeedBeans.get(i);
                    if (index != 0) {
                        arrCompositeAddFeedBean.remove(index);
                    }
                }
                selectedFeedBeans.clear();
                compositeFeedAdapter.notifyDataSetChanged();
                // A size of 1 or less means only entry 0 is left, so the remembered subclass is
                // reset.
                if (arrCompositeAddFeedBean.size() <= 1) {
                    selectedSubcass = "";
                }
            }
        });
        btnMakeComposite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The composite rate is the quantity-weighted average of the ingredient rates,
                // with minerals converted from grams to kilograms. For example, 500 g of a mineral
                // at 40 per kg gives 0.5 kg costing 20, and 10 kg at 15 per kg costs 150. The
                // total is 170 over 10.5 kg, so the rate is 16.19 and the quantity is 10.50.
                Float RatePerKg0 = (float) 0, quantityKgitem = (float) 0, quantityKg = (float) 0, totalPriceforAll = (float) 0;
                String compositeFeedName = etCompositeFeedName.getText().toString();
                // A composite name is required. Without one, the error is shown on the field and
                // nothing is saved.
                if ((etCompositeFeedName.getText() != null) & !etCompositeFeedName.getText().toString().equals("")) {
                    int Size = arrCompositeAddFeedBean.size();
                    // Starts at 1 so that entry 0 adds to neither the cost nor the quantity.
                    for (int i = 1; i < Size; i++) {
                        AddFeedBean addFeedBean = new AddFeedBean();

                        addFeedBean = (AddFeedBean) arrCompositeAddFeedBean.get(i);
                        if (addFeedBean.getFeedSubClass().equalsIgnoreCase("Minerals")) {
                            // Quantity and rate strings are parsed directly; the add handler only
                            // checked that they are not empty.
                            quantityKgitem = Float.parseFloat(addFeedBean.getQuantity()) / 1000;
                        } else {
                            quantityKgitem = Float.parseFloat(addFeedBean.getQuantity());
                        }
                        RatePerKg0 = Float.parseFloat(addFeedBean.getRatePerKg());
                        totalPriceforAll = totalPriceforAll + (quantityKgitem * RatePerKg0);
                        quantityKg = quantityKg + quantityKgitem;
                    }

                    // With no entries past index 0, quantityKg is 0 and float division gives NaN
                    // instead of throwing.
                    Float averageRate = totalPriceforAll / quantityKg;
                    String rate = round(averageRate, 2, BigDecimal.ROUND_HALF_UP).toString();
                    String quntity = round(quantityKg, 2, BigDecimal.ROUND_HALF_UP);
                    quantity = quntity.toString();
                    CompositeAddFeedBean compositeAddFeedBean = new CompositeAddFeedBean();
                    compositeAddFeedBean.setAddFeedBeanList(arrCompositeAddFeedBean);
                    compositeAddFeedBean.setFeedName(compositeFeedName);
                    // The result is always stored with subclass "Composite" and unit "Kg", since
                    // the quantities were summed in kilograms.
                    compositeAddFeedBean.setFeedSubClass("Composite");
                    compositeAddFeedBean.setRatePerKg(rate);
                    compositeAddFeedBean.setQuantity(quantity);
                    compositeAddFeedBean.setUnit("Kg");
                    // A composite code is fetched from the database on each save instead of
                    // reusing the code of the composite being edited.
                    compositeAddFeedBean.setFeedCode(dbUtilObj.getCompostieCode());
                    // Restores the outer selection captured when the dialog opened.
                    selectedFeedBeans.addAll(selectedBeansIndexes);
                    selectedBeansIndexes.clear();
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }
                        tvAddFeedGray.setVisibility(View.GONE);
                        lvAddedFeed.setVisibility(View.VISIBLE);
                        btnCurrentFeedPattern.setVisibility(View.VISIBLE);
                        // The old entry is removed and the new one inserted at the same index, so
                        // the composite keeps its place in the list. Any failure here is only
                        // logged, because the dialog has already been dismissed.
                        arrAddFeedBean.remove(position);
                        arrAddFeedBean.add(position, compositeAddFeedBean);
                        feedAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e("Error", "Error", e);
                    }

                } else {
                    etCompositeFeedName.requestFocus();
                    String message = mResource.getString(R.string.EnterCompositeName);
                    etCompositeFeedName.setError(message);
                }

            }
        });

    }

}
