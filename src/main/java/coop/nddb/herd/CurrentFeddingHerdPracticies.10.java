package coop.nddb.herd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.CompositeAddFeedBean;
import coop.nddb.utils.CommonUIUtility;
import java.util.ArrayList;

public class CurrentFeddingHerdPracticies extends Activity {

    private DatabaseHelper dbUtilObj;
    private int LONG_PRESS_FROM;
    String AdptName;
    static int selectedItomPos;
    ArrayList<Integer> selectedFeedBeansBalanced = new ArrayList<Integer>();

    static ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();

    Context mContext;
    TextView tvFeedName, tvFeedSubClass;
    Dialog dialog;
    TextView tvFeedUnit;

    Resources mResource;
    int temp;
    FeedAdapterBalanced feedAdapterBalanced;
    String unit;

    /**
     * Shows the balanced feeds, with the first row styled as a header and composite feeds
     * highlighted in yellow.
     */
    public class FeedAdapterBalanced extends BaseAdapter {
        Context context;
        ArrayList<AddFeedBean> addFeedBeans;
        private LayoutInflater inflater = null;

        FeedAdapterBalanced(Context context, ArrayList<AddFeedBean> addFeedBeans) {
            this.context = context;
            this.addFeedBeans = addFeedBeans;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //Clear the selected balanced feeds
            selectedFeedBeansBalanced.clear();
        }

        public int getCount() {
            return addFeedBeans.size();
        }

        public Object getItem(int position) {
            // The position stands in for the item, so callers get an Integer, not the bean.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = null;
            // A fresh row is inflated each time and convertView is ignored, so the header colours
            // and the composite highlight, which are set but never reset, cannot carry over to a
            // recycled row.
            vi = inflater.inflate(R.layout.component_feed_balanced, null);
            TextView tvFeedSubClass = (TextView) vi.findViewById(R.id.tvFeedSubClass);
            TextView tvFeedName = (TextView) vi.findViewById(R.id.tvFeedName);
            TextView tvRate = (TextView) vi.findViewById(R.id.tvRate);
            TextView tvMin = (TextView) vi.findViewById(R.id.tvMin);
            TextView tvMax = (TextView) vi.findViewById(R.id.tvMax);
            TextView tvUnit = (TextView) vi.findViewById(R.id.tvUnit);

            final AddFeedBean addFeedBean = addFeedBeans.get(position);
            LinearLayout llParent = (LinearLayout) vi.findViewById(R.id.llParent);
            // The row position is kept in the tag so the long-press listener can read it back from
            // the view it receives.
            llParent.setTag(position);

            if (position == 0) {
                llParent.setBackgroundColor(Color.parseColor("#2780DF"));
                tvFeedSubClass.setTextColor(Color.parseColor("#ffffff"));
                tvFeedName.setTextColor(Color.parseColor("#ffffff"));
                tvRate.setTextColor(Color.parseColor("#ffffff"));
                tvMin.setTextColor(Color.parseColor("#ffffff"));
                tvMax.setTextColor(Color.parseColor("#ffffff"));
                tvUnit.setTextColor(Color.parseColor("#ffffff"));
            }
            if (addFeedBean.getFeedSubClass().equalsIgnoreCase("Composite")) {
                tvFeedSubClass.setBackgroundColor(Color.parseColor("#FFFF00"));
                tvFeedName.setBackgroundColor(Color.parseColor("#FFFF00"));
            }
            llParent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int temp = Integer.parseInt(view.getTag().toString());
                    // Row 0 is drawn as the blue header row; a long press on it is consumed and
                    // opens no menu.
                    if (temp == 0) {
                        return true;
                    }
                    // The adapter name, row and source are stored before the menu opens, because
                    // the menu handlers and longPressDelete/initDialog rely on tempPosition from
                    // the most recent long press.
                    AdptName = "FeedAdapterBalanced";
                    tempPosition = temp;
                    selectedItomPos = temp;
                    LONG_PRESS_FROM = 2;
                    openContextMenu_LongPress();
                    return false;
                }
            });
            tvFeedSubClass.setText(addFeedBean.getFeedSubClass());
            tvFeedName.setText(addFeedBean.getFeedName());
            tvRate.setText(addFeedBean.getRatePerKg());
            tvMin.setText(addFeedBean.getMin());
            tvMax.setText(addFeedBean.getMax());
            tvUnit.setText(addFeedBean.getUnit());


            CommonUIUtility.setFont(context, (ViewGroup) vi);

            return vi;
        }

        int tempPosition;

        //Long Press Delete
        public void longPressDelete() {
            // The last long-pressed row is marked as selected before the delete runs.
            selectedFeedBeansBalanced.add(tempPosition);
            deleteFeedtoBeBalanced();

        }


        //Edit Balanced Feed Dialog
        public void initDialog() {
            final AddFeedBean addFeedBean = arrAddFeedBeanBalanced.get(tempPosition);
            dialog = new Dialog(mContext);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_edit_balaced_feed);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            dialog.setCancelable(true);

            WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
            // Copying the current attributes keeps the animation set earlier, and only the size is
            // then changed to full width.
            dialogParams.copyFrom(dialog.getWindow().getAttributes());
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(dialogParams);

            dialog.show();


            tvFeedUnit = (TextView) dialog.findViewById(R.id.tvFeedUnit);
            final TextView tvFeedSubClass = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
            final TextView tvFeedName = (TextView) dialog.findViewById(R.id.tvFeedName);
            final EditText etRatePerKg = (EditText) dialog.findViewById(R.id.etRatePerKg);
            final EditText etMin = (EditText) dialog.findViewById(R.id.etMin);
            final EditText etMax = (EditText) dialog.findViewById(R.id.etMax);
            Button btnCancleFedd = (Button) dialog.findViewById(R.id.btnCancleeed);
            Button btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);

            // The quantity is copied unchanged onto the replacement bean.
            final String unit = addFeedBean.getQuantity();

            tvFeedName.setText(addFeedBean.getFeedName());
            tvFeedSubClass.setText(addFeedBean.getFeedSubClass());
            etRatePerKg.setText(addFeedBean.getRatePerKg());
            etMin.setText(addFeedBean.getMin());
            etMax.setText(addFeedBean.getMax());

            tvFeedUnit.setText(addFeedBean.getUnit());


            btnCancleFedd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnAddFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean error = false;
                    // Each field is checked on its own, so every empty field shows its error at
                    // once; if any is empty, nothing is saved and the dialog stays open.
                    if (etMax.getText() != null && !etMax.getText().toString().equals("")) {
                    } else {
                        error = true;
                        String maxErr = mResource.getString(R.string.EnterMinimumLimit);
                        etMax.setError(maxErr);
                    }
                    if (etMin.getText() == null || etMin.getText().toString().equals("")) {
                        error = true;
                        String minErr = mResource.getString(R.string.EnterMaximumLimit);
                        etMin.setError(minErr);
                    }
                    if (etRatePerKg.getText() != null && !etRatePerKg.getText().toString().equals("")) {
                    } else {
                        error = true;
                        String rateErr = mResource.getString(R.string.EnterRate);
                        etRatePerKg.setError(rateErr);
                    }


                    if (!error) {
                        String feedCode = addFeedBean.getFeedCode();
                        if (!feedCode.equals(dbUtilObj.getCompostieCode())) {
                            AddFeedBean newAddFeedBean = new AddFeedBean();
                            newAddFeedBean.setFeedCode(addFeedBean.getFeedCode());
                            newAddFeedBean.setFeedName(tvFeedName.getText().toString());
                            newAddFeedBean.setFeedSubClass(tvFeedSubClass.getText().toString());
                            String ratePerKg = etRatePerKg.getText().toString();
                            String minKg = etMin.getText().toString();
                            newAddFeedBean.setMax(etMax.getText().toString());
                            newAddFeedBean.setMin(minKg);
                            newAddFeedBean.setRatePerKg(ratePerKg);
                            newAddFeedBean.setUnit(tvFeedUnit.getText().toString());
                            newAddFeedBean.setQuantity(unit);
                            // The edited bean replaces the old one at the same index, so row order
                            // and the stored positions stay valid.
                            arrAddFeedBeanBalanced.remove(tempPosition);
                            arrAddFeedBeanBalanced.add(tempPosition, newAddFeedBean);
                        } else {
                            CompositeAddFeedBean newCompositeAddFeedBean = new CompositeAddFeedBean();
                            // A bean with the composite code is cast to CompositeAddFeedBean, and
                            // it keeps its ingredient list, composite id, name, sub class and
                            // unit; only rate, min and max come from the dialog.
                            newCompositeAddFeedBean.setAddFeedBeanList(((CompositeAddFeedBean) addFeedBean).getAddFeedBeanList());
                            newCompositeAddFeedBean.setFeedName((addFeedBean).getFeedName());
                            newCompositeAddFeedBean.setFeedCode((addFeedBean).getFeedCode());
                            newCompositeAddFeedBean.setFeedSubClass((addFeedBean).getFeedSubClass());
                            newCompositeAddFeedBean.setCompositeId(((CompositeAddFeedBean) addFeedBean).getCompositeId());
                            newCompositeAddFeedBean.setRatePerKg(etRatePerKg.getText().toString());
                            newCompositeAddFeedBean.setQuantity(unit);
                            String minKg = etMin.getText().toString();
                            newCompositeAddFeedBean.setMax(etMax.getText().toString());
                            newCompositeAddFeedBean.setMin(minKg);
                            newCompositeAddFeedBean.setUnit(addFeedBean.getUnit());
                            arrAddFeedBeanBalanced.remove(tempPosition);
                            arrAddFeedBeanBalanced.add(tempPosition, newCompositeAddFeedBean);
                        }
                        dialog.dismiss();
                        feedAdapterBalanced.notifyDataSetChanged();
                        // The index is looked up and removed with remove(int), because
                        // remove(tempPosition) on an int would drop whatever sits at that slot of
                        // the list rather than the matching position value.
                        if (selectedFeedBeansBalanced.contains(tempPosition)) {
                            int index = selectedFeedBeansBalanced.indexOf(tempPosition);
                            selectedFeedBeansBalanced.remove(index);
                        }
                    }
                }
            });

        }
    }


}
