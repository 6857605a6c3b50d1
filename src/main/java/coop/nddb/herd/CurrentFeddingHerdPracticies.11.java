package coop.nddb.herd;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputType;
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

	/**
	 * This is static, so the last long-pressed row is shared by every instance of this activity.
	 */
	static int selectedItomPos;
	String AdptName;
	private DatabaseHelper dbUtilObj;
	Dialog dialog;
	FeedAdapter feedAdapter;
	Context mContext;
	String quantity;
	int temp;
	TextView tvFeedName;
	TextView tvFeedSubClass;
	TextView tvFeedUnit;
	/**
	 * Holds the list positions of selected rows in click order, and never row 0.
	 */
	ArrayList<Integer> selectedFeedBeans = new ArrayList<>();
	ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<>();

	public class FeedAdapter extends BaseAdapter {

		Context context;
		ArrayList<AddFeedBean> addFeedBeans;
		private LayoutInflater inflater = null;
		public LinearLayout llParent;
		int tempPosition;
		int adptFor;

		public FeedAdapter(Context context, ArrayList<AddFeedBean> addFeedBeans,
				int adptFor) {
			this.context = context;
			this.addFeedBeans = addFeedBeans;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Building a new adapter clears any rows already selected in the activity's shared
			// list.
			selectedFeedBeans.clear();
			this.adptFor = adptFor;
		}

		@Override
		public int getCount() {

			return addFeedBeans.size();
		}

		@Override
		public Object getItem(int arg0) {

			return arg0;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi;
			// Every row is inflated fresh and convertView is ignored, so header and composite
			// colours never carry over to another row.
			vi = inflater.inflate(R.layout.component_fill_current_feeding_practices, null);
			
			TextView feedSubCat = (TextView) vi.findViewById(R.id.tvFeedSubClass);
			TextView feedName = (TextView) vi.findViewById(R.id.tvFeedName);
			TextView ratePerKg = (TextView) vi.findViewById(R.id.tvRate);
			TextView quantity = (TextView) vi.findViewById(R.id.tvQuantity);
			TextView unit = (TextView) vi.findViewById(R.id.tvUnit);
			
			AddFeedBean temp = addFeedBeans.get(position);
			llParent = (LinearLayout) vi.findViewById(R.id.llParent);
			// The click handlers read the row position back from this tag.
			llParent.setTag(position);
			// The first row is the header row
			if (position == 0) {
				llParent.setBackgroundColor(Color.parseColor("#2780DF"));
				feedSubCat.setTextColor(Color.parseColor("#ffffff"));
				feedName.setTextColor(Color.parseColor("#ffffff"));
				ratePerKg.setTextColor(Color.parseColor("#ffffff"));
				quantity.setTextColor(Color.parseColor("#ffffff"));
				unit.setTextColor(Color.parseColor("#ffffff"));
			}
			if (temp.getFeedSubClass().equalsIgnoreCase("Composite")) {
				feedSubCat.setBackgroundColor(Color.parseColor("#FFFF00"));
				feedName.setBackgroundColor(Color.parseColor("#FFFF00"));

			}

			// Mode 3 toggles selection on tap. Any other mode reacts only to a long press.
			if (adptFor == 3) {
				llParent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View vi) {
						int pos = Integer.parseInt(vi.getTag().toString());
						if (pos != 0) {
							if (selectedFeedBeans.contains(pos)) {

								vi.setBackgroundColor(Color.parseColor("#ffffff"));
								int index = selectedFeedBeans.indexOf(pos);
								// The index is looked up first because remove(pos) with an int
								// would remove by index, not by value. For a selection of [5, 2],
								// deselecting row 2 must drop index 1.
								selectedFeedBeans.remove(index);

							} else {
								vi.setBackgroundColor(Color.parseColor("#A4CB5E"));
								selectedFeedBeans.add(pos);
							}
						}

						
					}
					
				});
			} else {

				llParent.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						int position = Integer.parseInt(arg0.getTag()
								.toString());
						if (position == 0) {

							// Returning true consumes the long press on the header, so no menu
							// opens for it.
							return true;
						}
						AdptName = "FeedAdapter";
						tempPosition = position;
						selectedItomPos = position;
						openContextMenu_LongPress();

						// Returning false leaves the long click unconsumed.
						return false;

					}
				});
			}
			feedSubCat.setText(temp.getFeedSubClass());
			feedName.setText(temp.getFeedName());
			ratePerKg.setText(temp.getRatePerKg());
			quantity.setText(temp.getQuantity());
			unit.setText(temp.getUnit());
			CommonUIUtility.setFont(context,(ViewGroup) vi);
			return vi;

		}

		public void longPressDelete() {

			// The long-pressed row is added to the current selection before deleteFeed runs.
			selectedFeedBeans.add(tempPosition);
			deleteFeed();
		}

		public void initDialog(String action) {

			// tempPosition comes from the last long press. Before any long press it is 0, which is
			// the header row.
			AddFeedBean temp = arrAddFeedBean.get(tempPosition);

			dialog = new Dialog(mContext);
			dialog.getWindow().getAttributes().windowAnimations =R.style.PauseDialogAnimation;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup_edit_feeds);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			dialog.setCancelable(true);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
			dialog.show();

			// Displaying Text
			tvFeedUnit = (TextView) dialog.findViewById(R.id.tvFeedUnit);
			final TextView tvFeedSubClass = (TextView) dialog
					.findViewById(R.id.tvFeedSubClass);
			final TextView tvFeedName = (TextView) dialog
					.findViewById(R.id.tvFeedName);

			final EditText etRatePerKg = (EditText) dialog
					.findViewById(R.id.etRatePerKg);
			final EditText etQty = (EditText) dialog.findViewById(R.id.etMin);

			Button btCancel = (Button) dialog.findViewById(R.id.btnCancleeed);
			Button btAdd = (Button) dialog.findViewById(R.id.btnAddFeed);

			String min_cr = temp.getQuantity();

			tvFeedName.setText(temp.getFeedName());
			tvFeedSubClass.setText(temp.getFeedSubClass());
			etRatePerKg.setText(temp.getRatePerKg());
			etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etRatePerKg.setRawInputType(Configuration.KEYBOARD_12KEY);

			etQty.setText(min_cr);
			etQty.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etQty.setRawInputType(Configuration.KEYBOARD_12KEY);

			tvFeedUnit.setText(temp.getUnit());

			// Composite feeds are edited in the mix feed dialog instead
			if (temp.getFeedCode().equals(dbUtilObj.getCompostieCode())) {
				// The cast assumes any bean carrying the composite code is a CompositeAddFeedBean.
				// Otherwise it throws ClassCastException.
				CompositeAddFeedBean cmp = (CompositeAddFeedBean) temp;
				if (action.equalsIgnoreCase("Add Feed")) {
					dialog.dismiss();
					// For any other action the plain edit dialog stays open for the composite row.
					initMixFeedDialogEdit(cmp, tempPosition);
				}
			}

			btCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			btAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!temp.getFeedCode().equals(
							dbUtilObj.getCompostieCode())) {
						AddFeedBean temp1 = new AddFeedBean();
						temp1.setFeedCode(temp.getFeedCode());
						temp1.setFeedName(tvFeedName.getText().toString());
						temp1.setFeedSubClass(tvFeedSubClass.getText()
								.toString());
						String rate = etRatePerKg.getText().toString();
						String qty = etQty.getText().toString();
						temp1.setRatePerKg(rate);
						temp1.setUnit(tvFeedUnit.getText().toString());
						temp1.setQuantity(qty);
						// Removing and then inserting at the same index replaces the row in place
						// and keeps the list order.
						arrAddFeedBean.remove(tempPosition);
						arrAddFeedBean.add(tempPosition, temp1);

					} else {
						// Composite rows keep their component list and id. Only rate and quantity
						// are taken from the inputs.
						CompositeAddFeedBean temp1 = new CompositeAddFeedBean();
						temp1.setAddFeedBeanList(((CompositeAddFeedBean) temp)
								.getAddFeedBeanList());
						temp1.setFeedName(temp.getFeedName());
						temp1.setFeedCode(temp.getFeedCode());
						temp1.setFeedSubClass(temp.getFeedSubClass());
						temp1.setCompositeId(((CompositeAddFeedBean) temp)
								.getCompositeId());
						temp1.setRatePerKg(etRatePerKg.getText().toString());
						temp1.setQuantity(etQty.getText().toString());
						temp1.setUnit(temp.getUnit());
						arrAddFeedBean.remove(tempPosition);
						arrAddFeedBean.add(tempPosition, temp1);
					}
					dialog.dismiss();
					feedAdapter.notifyDataSetChanged();
					if (selectedFeedBeans.contains(tempPosition)) {

						int index = selectedFeedBeans.indexOf(tempPosition);
						// The same lookup as on deselect, so the value tempPosition is removed
						// rather than being treated as an index.
						selectedFeedBeans.remove(index);

					}

				}

			});

		}
	}

	public class RationImplementedAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		ArrayList<String> lstRecommDate;

		RationImplementedAdapter(Context context,ArrayList<String> lstRecommDate) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.lstRecommDate=lstRecommDate;
		}
		@Override
		public int getCount() {
			// The row count follows the selected animals, so lstRecommDate must have at least that
			// many entries.
			return AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int pos;
			View vi;

			vi = inflater.inflate(R.layout.component_ration_implemented_herd,
					null);

			LinearLayout craplinearbase =(LinearLayout) vi.findViewById(R.id.llParent);
			TextView animalId = (TextView) vi
					.findViewById(R.id.txtAnimalTagId);
			TextView lstRecommDate=(TextView) vi.findViewById(R.id.txtLstRecomannedDate);



			// This maps the row to an index in registeredAnimalList. With a selection of [4, 9],
			// row 1 shows animal 9 and date lstRecommDate.get(1).
			pos=AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(position);

			animalId.setText(AnimalDetail.registeredAnimalList.get(pos).getTaggNum().toString());
			lstRecommDate.setText(this.lstRecommDate.get(position));


			CommonUIUtility.setFont(CurrentFeddingHerdPracticies.this,
					(ViewGroup) vi);

			return vi;

		}
	}

	private class SaveHerdTransaction extends AsyncTask<Void, Void, Void> {
		String TransactionDate;
		public SaveHerdTransaction(String TransactionDate) {
			this.TransactionDate=TransactionDate;
		}
	}

}
