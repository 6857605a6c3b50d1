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
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.PrintBean;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.PrintHerdTransaction;
import java.util.ArrayList;

/**
 * Screen for editing the current feeding practices of a herd. Row 0 of the feed list is a header
 * row and cannot be selected, edited or deleted.
 */
public class CurrentFeddingHerdPracticies extends Activity {

	//region Private Variable

	Dialog Dialogtemp;
	/**
	 * Backing list for compositeFeedAdapter. Edits replace entries in place, so row indices stay
	 * stable.
	 */
	ArrayList<AddFeedBean> arrCompositeAddFeedBean;
	FeedAdapterEdit compositeFeedAdapter;
	Dialog dialog;
	TextView tvFeedName;
	TextView tvFeedSubClass;
	TextView tvFeedUnit;
	/**
	 * Indices of the rows the user has tapped to select. It is cleared whenever a new adapter is
	 * built.
	 */
	ArrayList<Integer> selectedFeedBeans = new ArrayList<>();

	//endregion


	class PrintOutPut extends AsyncTask<Void, Void, Void> {

		String fName = "Default";
		PrintHerdTransaction print = new PrintHerdTransaction();
		PrintBean pBean = new PrintBean();

		public PrintOutPut(String fName, PrintBean pBean) {

			this.fName = fName;
			this.pBean = pBean;

		}

		@Override
		protected Void doInBackground(Void... voids) {

			print.startPrint(fName, pBean);

			return null;
		}

	}

	private class SaveHerdTransaction extends AsyncTask<Void, Void, Void> {

		//region Private Function


		private void generateMessage(String transFormData) {

			GenerateMessage mGenerateMessage = new GenerateMessage("INST_IndRBP_2", transFormData, null, null, false, CurrentFeddingHerdPracticies.this);
			mGenerateMessage.execute();
		}

		/**
		 * Returns the first assigned group whose name matches ignoring case, or null when none
		 * does.
		 */
		private GroupBean getGroup(String groupName) {
			for (GroupBean bean : AnimalDetail.arrAssignedGroupBeanList) {
				if (bean.getGroupName().equalsIgnoreCase(groupName)) {
					return bean;
				}
			}
			return null;
		}

		//endregion

	}

	//region Adapter Class

	public class FeedAdapterEdit extends BaseAdapter {

		AddFeedBean addFeedBean;
		Context context;
		ArrayList<AddFeedBean> addFeedBeans;
		private LayoutInflater inflater = null;
		public LinearLayout llParent;
		int tempPosition;

		/**
		 * Building the adapter starts a fresh selection, because old indices may not match the new
		 * list.
		 */
		FeedAdapterEdit(Context context, ArrayList<AddFeedBean> addFeedBeans) {
			this.context = context;
			this.addFeedBeans = addFeedBeans;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			selectedFeedBeans.clear();
		}

		@Override
		public int getCount() {
			return addFeedBeans.size();
		}

		/**
		 * Returns the row index, not the bean. Callers read addFeedBeans directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Adds the row stored in tempPosition to the selection before deleting.
		 */
		public void longPressDelete() {
			selectedFeedBeans.add(tempPosition);
			deleteFeed();

		}

		/**
		 * Edits the entry at position. Dialogtemp must already hold the list dialog, because both
		 * buttons reopen it.
		 */
		public void opendEditDialog(int position) {

			dialog = new Dialog(CurrentFeddingHerdPracticies.this);
			dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup_edit_feeds);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			dialog.setCancelable(false);
			final AddFeedBean tempBean = arrCompositeAddFeedBean.get(position);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);

			dialog.show();


			tvFeedUnit = (TextView) dialog.findViewById(R.id.tvFeedUnit);
			TextView tvEditFeedSubClass = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
			TextView tvEditFeedName = (TextView) dialog.findViewById(R.id.tvFeedName);
			final EditText etRatePerKg = (EditText) dialog.findViewById(R.id.etRatePerKg);
			final EditText etQty = (EditText) dialog.findViewById(R.id.etMin);
			// Numeric keypad with a decimal point for quantity and rate.
			etQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etQty.setRawInputType(Configuration.KEYBOARD_12KEY);
			etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etRatePerKg.setRawInputType(Configuration.KEYBOARD_12KEY);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancleeed);
			Button btnAdd = (Button) dialog.findViewById(R.id.btnAddFeed);

			tvEditFeedSubClass.setText(tempBean.getFeedSubClass());
			tvEditFeedName.setText(tempBean.getFeedName());
			etRatePerKg.setText(tempBean.getRatePerKg());
			etQty.setText(tempBean.getQuantity());
			tvFeedUnit.setText(tempBean.getUnit());

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog = Dialogtemp;
					dialog.show();
				}
			});

			btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean cancel = false;
					// Both fields are checked before returning, so both errors show at once.
					if (etRatePerKg.getText() == null | etRatePerKg.getText().toString().equals("")) {
						cancel = true;
						etRatePerKg.setError("Enter Rate");
					}
					if (etQty.getText() == null | etQty.getText().toString().equals("")) {
						cancel = true;
						etQty.setError("Enter Quantity");
					}

					if (!cancel) {
						// Only quantity and rate come from the form. Every other field is copied
						// from the edited entry.
						AddFeedBean bean = new AddFeedBean();
						bean.setFeedSubClass(tempBean.getFeedSubClass());
						bean.setFeedName(tempBean.getFeedName());
						bean.setFeedCode(tempBean.getFeedCode());
						bean.setMax(tempBean.getMax());
						bean.setMin(tempBean.getMin());
						bean.setUnit(tempBean.getUnit());
						bean.setQuantity(etQty.getText().toString());
						bean.setRatePerKg(etRatePerKg.getText().toString());
						// Removing and re-inserting at the same index keeps the list order and the
						// row tags valid.
						arrCompositeAddFeedBean.remove(position);
						arrCompositeAddFeedBean.add(position, bean);
						compositeFeedAdapter.notifyDataSetChanged();
						dialog.dismiss();
						dialog = Dialogtemp;
						dialog.show();
					}
				}
			});

		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new view is inflated on every call, so colours and listeners never carry over from
			// a recycled row.
			View fillFeedview = inflater.inflate(R.layout.component_fill_current_feeding_practices, null);
			TextView tvFillFeedSubClass = (TextView) fillFeedview.findViewById(R.id.tvFeedSubClass);
			TextView tvFillFeedName = (TextView) fillFeedview.findViewById(R.id.tvFeedName);
			TextView tvFillRate = (TextView) fillFeedview.findViewById(R.id.tvRate);
			TextView tvFillQty = (TextView) fillFeedview.findViewById(R.id.tvQuantity);
			TextView tvUnit = (TextView) fillFeedview.findViewById(R.id.tvUnit);

			addFeedBean = addFeedBeans.get(position);
			llParent = ((LinearLayout) fillFeedview.findViewById(R.id.llParent));
			// The tag holds the row index that the click handlers read back.
			llParent.setTag(position);

			// The header row gets a distinct background and white text.
			if (position == 0) {
				llParent.setBackgroundColor(Color.parseColor("#2780DF"));
				tvFillFeedSubClass.setTextColor(Color.parseColor("#ffffff"));
				tvFillFeedName.setTextColor(Color.parseColor("#ffffff"));
				tvFillRate.setTextColor(Color.parseColor("#ffffff"));
				tvFillQty.setTextColor(Color.parseColor("#ffffff"));
				tvUnit.setTextColor(Color.parseColor("#ffffff"));
			}

			if (addFeedBean.getFeedSubClass().equalsIgnoreCase("Composite")) {
				tvFillFeedSubClass.setBackgroundColor(Color.parseColor("#FFFF00"));
				tvFillFeedName.setBackgroundColor(Color.parseColor("#FFFF00"));
			}

			llParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(v.getTag().toString());

					// Tapping toggles selection and row colour. The header row is ignored.
					if (index != 0)
						if (selectedFeedBeans.contains(index)) {
							v.setBackgroundColor(Color.parseColor("#ffffff"));
							int pos = selectedFeedBeans.indexOf(position);
							selectedFeedBeans.remove(pos);

						} else {
							v.setBackgroundColor(Color.parseColor("#A4CB5E"));
							selectedFeedBeans.add(index);
						}
				}
			});

			llParent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					int indexTemp = Integer.parseInt(v.getTag().toString());
					// Returning true consumes the long press on the header so no edit opens.
					if (indexTemp == 0)
						return true;

					// The list dialog is stored before the field is overwritten by the edit
					// dialog. It is hidden, not dismissed, so it can be shown again.
					Dialogtemp = dialog;
					dialog.hide();
					opendEditDialog(indexTemp);
					return false;
				}
			});


			tvFillFeedSubClass.setText(addFeedBean.getFeedSubClass());
			tvFillFeedName.setText(addFeedBean.getFeedName());
			tvFillRate.setText(addFeedBean.getRatePerKg());
			tvFillQty.setText(addFeedBean.getQuantity());
			tvUnit.setText(addFeedBean.getUnit());

			CommonUIUtility.setFont(context, (ViewGroup) fillFeedview);


			return fillFeedview;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	//endregion
}
