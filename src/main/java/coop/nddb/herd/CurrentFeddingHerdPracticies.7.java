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
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.AnalysisBean;
import coop.nddb.rbp.CompositeAddFeedBean;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Activity that records a herd's current feeding practice; this part builds the dialog that mixes
 * several feeds into one composite feed.
 */
public class CurrentFeddingHerdPracticies extends Activity {

	private DatabaseHelper dbUtilObj;
	ArrayList<String> FeedSubclassName = new ArrayList<String>();
	ArrayList<String> FeedName = new ArrayList<String>();
	Dialog dialog;
	Button btnCurrentFeedPattern;
	private ListView lvAddedFeed;
	FeedAdapter feedAdapter;
	ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<AddFeedBean>();
	private ListView lvGroupNames;
	ArrayAdapter<String> adapterSubclass;
	TextView etSideMenuSearch;
	ArrayList<AnalysisBean> Feeds;
	LinearLayout llFeedSubClass;
	TextView tvFeedSubClassMix, tvFeedNameMix, tvFeedUnit, tvFeedName,
			tvFeedSubClass, tvAddFeedGray;
	ArrayList<Integer> selectedFeedBeans = new ArrayList<Integer>();
	String FeedSubClass, strFeedName, Quantity, Rate, Unit;
	String selectedSubcass;
	String FeedCode_CompositeFeedName;
	Context mContext;
	Resources mResource;
	String feedName, feedSubClass, quantity, ratePerKg, unit;
	int sidemenuSwitch;

	/**
	 * Opens the mix dialog for the feed currently in FeedSubClass, strFeedName, Quantity, Rate and
	 * Unit. That feed is kept at index 0 of the mix list and is never deleted or counted in the
	 * totals.
	 */
	public void initMixFeedDialog() {

		// Outer selections are set aside so the dialog's delete button only sees positions in the
		// mix list; both Cancel and Make Composite put them back.
		ArrayList<Integer> temp = new ArrayList<Integer>();
		temp.addAll(selectedFeedBeans);
		selectedFeedBeans.clear();

		dialog = null;
		dialog = new Dialog(CurrentFeddingHerdPracticies.this);

		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_activity_fill_current_feding_practice_mix_feed);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(false);
		ArrayList<AddFeedBean> arrCompositeAddFeedBean = new ArrayList<AddFeedBean>();
		// Width and height are set after setContentView and before show so the dialog spans the
		// screen width.
		WindowManager.LayoutParams mDialogWindowAttributes = new WindowManager.LayoutParams();
		mDialogWindowAttributes.copyFrom(dialog.getWindow().getAttributes());
		mDialogWindowAttributes.width = WindowManager.LayoutParams.FILL_PARENT;
		mDialogWindowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(mDialogWindowAttributes);
		dialog.show();

		final ListView lvCompositeFedd = (ListView) dialog
				.findViewById(R.id.lvCompostieFeed);
		final FeedAdapter feedAdapter1 = new FeedAdapter(
				CurrentFeddingHerdPracticies.this, arrCompositeAddFeedBean, 3);

		final Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);
		final Button btnMakeComposite = (Button) dialog
				.findViewById(R.id.btnMakeComposite);
		final Button btnDeleteFeed = (Button) dialog
				.findViewById(R.id.btnDeleteFeed);

		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.llFeedName);

		llFeedSubClass = (LinearLayout) dialog
				.findViewById(R.id.llFeedSubClass);

		tvFeedSubClassMix = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
		tvFeedNameMix = (TextView) dialog.findViewById(R.id.tvFeedName);
		final TextView tvFeedUnitMix = (TextView) dialog
				.findViewById(R.id.tvFeedUnit);

		final EditText etRatePerKg = (EditText) dialog
				.findViewById(R.id.etRatePerKg);
		// Numeric and decimal input with the 12-key keyboard, so quantity and rate can later be
		// read with Float.parseFloat.
		etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etRatePerKg.setRawInputType(Configuration.KEYBOARD_12KEY);
		final EditText etQuantity = (EditText) dialog
				.findViewById(R.id.etQuantity);
		etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);

		// Picking a subclass hides the dialog and opens the side menu with the subclass list; hide
		// keeps the dialog and its entered values for when it is shown again.
		llFeedSubClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Side menu mode 4 is set before the subclass list is shown.
				sidemenuSwitch = 4;
				adapterSubclass = new ArrayAdapter<String>(
						CurrentFeddingHerdPracticies.this,
						R.layout.component_sidemenu, FeedSubclassName);
				lvGroupNames.setAdapter(adapterSubclass);
				etSideMenuSearch.setVisibility(View.VISIBLE);
				etSideMenuSearch.setText("");
				dialog.hide();
				toggleMenu();

				etSideMenuSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

						adapterSubclass.getFilter().filter(s);

					}
				});

			}
		});

		// Feed names are listed only for the chosen subclass, so a subclass must be picked first.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Side menu mode 5 is set before the feed name list is shown.
				sidemenuSwitch = 5;

				if (tvFeedSubClassMix.getText() == null
						| tvFeedSubClassMix.getText().toString().equals("")) {

					final AlertDialog alertDialog = new AlertDialog(
							CurrentFeddingHerdPracticies.this.mContext);

					alertDialog.setMessage("Select Feed Subclass First");
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.dismiss();

								}
							});
					alertDialog.show();

				} else {

					String selectedCatName = tvFeedSubClassMix.getText()
							.toString();
					
					String subclass_code = dbUtilObj
							.getSubclassCode(selectedCatName);

					// The name list is rebuilt from the database on every open, so it always
					// matches the current subclass.
					Feeds = dbUtilObj.getFeedNameList(subclass_code, "");

					FeedName.clear();
					for (int counter = 0; counter < Feeds.size(); counter++) {

						FeedName.add(Feeds.get(counter).getAnalysisName());

					}

					final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							CurrentFeddingHerdPracticies.this,
							R.layout.component_sidemenu, FeedName);
					lvGroupNames.setAdapter(adapter);
					etSideMenuSearch.setVisibility(View.VISIBLE);
					etSideMenuSearch.setText("");
					dialog.hide();
					toggleMenu();

					etSideMenuSearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

							adapter.getFilter().filter(s);

						}
					});

				}
			}
		});

		// A new subclass makes the chosen name, unit, rate and quantity invalid, so they are
		// cleared.
		tvFeedSubClassMix.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				tvFeedNameMix.setText("");
				tvFeedUnitMix.setText("");
				etRatePerKg.setText("");
				etQuantity.setText("");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Choosing a name fills the rate from the first entry of the feed details and sets the
		// unit. Minerals are entered in grams and all other feeds in kilograms.
		tvFeedNameMix.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s != null & !s.toString().equals("")) {
					ArrayList<String> feedDetails = dbUtilObj
							.getFeedDetails(s.toString());

					etRatePerKg.setText(feedDetails.get(0));

					if (tvFeedSubClassMix.getText().toString()
							.equalsIgnoreCase("Minerals")) {
						tvFeedUnitMix.setText("g");
					} else {
						tvFeedUnitMix.setText("Kg");
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Seeds index 0 with the feed from the outer form before the adapter is attached.
		AddFeedBean obj = new AddFeedBean();

		obj.setFeedSubClass(FeedSubClass);
		obj.setFeedName(strFeedName);
		obj.setQuantity(Quantity);
		obj.setRatePerKg(Rate);
		obj.setUnit(Unit);
		arrCompositeAddFeedBean.add(obj);

		lvCompositeFedd.setAdapter(feedAdapter1);

		Button btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);
		btnAddFeed.setOnClickListener(new View.OnClickListener() {

			String Meaagae;

			@Override
			public void onClick(View v) {

				// Every check runs even after one fails, so the user sees all errors at once; any
				// failure blocks the add.
				boolean isfolfit = true;

				if (etQuantity.getText().toString().equals("")
						| etQuantity.getText() == null) {

					etQuantity.requestFocus();
					Meaagae = mResource.getString(R.string.EnterQuantity);

					etQuantity.setError(Meaagae);
					isfolfit = false;
				}

				if (etRatePerKg.getText().toString().equals("")
						| etRatePerKg.getText() == null) {

					etRatePerKg.requestFocus();
					Meaagae = mResource
							.getString(R.string.EnterRate);
					etRatePerKg.setError(Meaagae);
					isfolfit = false;

				}

				if (tvFeedNameMix.getText().toString().equals("")
						| tvFeedNameMix.getText() == null) {

					final AlertDialog alertDialog = new AlertDialog(
							CurrentFeddingHerdPracticies.this.mContext);
					Meaagae = mResource
							.getString(R.string.SelectFeedNameFirst);

					alertDialog.setMessage(Meaagae);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.show();

								}
							});
					alertDialog.show();
					alertDialog.setCancelable(false);
					isfolfit = false;

				}

				if (tvFeedSubClassMix.getText().toString().equals("")
						| tvFeedSubClassMix.getText() == null) {

					final AlertDialog alertDialog = new AlertDialog(
							CurrentFeddingHerdPracticies.this.mContext);
					Meaagae = mResource
							.getString(R.string.SelectFeedSubclassFirst);

					alertDialog.setMessage(Meaagae);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.show();

								}
							});
					alertDialog.show();
					alertDialog.setCancelable(false);
					isfolfit = false;

				}

				// Duplicates are matched by feed name across the whole list, including the base
				// feed at index 0.
				for (int counter = 0; counter < arrCompositeAddFeedBean.size(); counter++) {

					if (arrCompositeAddFeedBean.get(counter).getFeedName()
							.equals(tvFeedNameMix.getText().toString())) {

						final AlertDialog alertDialog = new AlertDialog(
								CurrentFeddingHerdPracticies.this.mContext);
						Meaagae = mResource
								.getString(R.string.FeedalreadyAdded);

						alertDialog.setMessage(Meaagae);
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
								"OK", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										alertDialog.show();
									}
								});
						alertDialog.show();
						alertDialog.setCancelable(false);

						isfolfit = false;
					}
				}

				// Once a feed has been mixed in, its category is compared with the category of
				// FeedCode_CompositeFeedName; feeds of different categories are refused.
				if (arrCompositeAddFeedBean.size() > 1
						&& !dbUtilObj
								.getrationCatagory(
										arrCompositeAddFeedBean.get(1)
												.getFeedCode())
								.equalsIgnoreCase(
										dbUtilObj
												.getrationCatagory(FeedCode_CompositeFeedName))) {

					final AlertDialog alertDialog = new AlertDialog(
							CurrentFeddingHerdPracticies.this.mContext);
					Meaagae = mResource
							.getString(R.string.CannotMixFeedsofDifferentCategories);

					alertDialog.setMessage(Meaagae);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.show();
								}
							});
					alertDialog.show();
					alertDialog.setCancelable(false);

					isfolfit = false;
				}

				// The first added feed reveals the Cancel, Make Composite and Delete controls and
				// the list.
				if (isfolfit) {

					selectedSubcass = tvFeedSubClassMix.getText().toString();

					btnCancle.setVisibility(View.VISIBLE);
					btnMakeComposite.setVisibility(View.VISIBLE);
					btnDeleteFeed.setVisibility(View.VISIBLE);
					lvCompositeFedd.setVisibility(View.VISIBLE);

					AddFeedBean bean = null;

				
					feedSubClass = tvFeedSubClassMix.getText()
							.toString();
					feedName = tvFeedNameMix.getText().toString();
	
					ratePerKg = etRatePerKg.getText().toString();
					
				
					quantity = etQuantity.getText().toString();
					
					unit = tvFeedUnitMix.getText().toString();
				

					bean = new AddFeedBean();
					bean.setFeedName(feedName);
					bean.setFeedSubClass(feedSubClass);
					bean.setRatePerKg(ratePerKg);
					bean.setQuantity(quantity);
					bean.setUnit(unit);
					bean.setFeedCode(FeedCode_CompositeFeedName);
					arrCompositeAddFeedBean.add(bean);

					feedAdapter1.notifyDataSetChanged();

					// Clearing the subclass also clears the dependent fields through its watcher;
					// the explicit clears keep the result the same either way.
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
			public void onClick(View arg0) {

				// Restores the outer selection that was set aside when the dialog opened.
				selectedFeedBeans.addAll(temp);
				temp.clear();
				dialog.dismiss();
				dialog = null;

			}
		});

		btnDeleteFeed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Ascending sort lets the loop below walk indexes from the highest down.
				Collections.sort(selectedFeedBeans);
				// Remove from the highest index down; index 0 holds the base feed and is kept
				for (int counter = selectedFeedBeans.size() - 1; counter >= 0; counter--) {
					int feedPosition = selectedFeedBeans.get(counter);

					if (feedPosition != 0)
						arrCompositeAddFeedBean.remove(feedPosition);

				}

				selectedFeedBeans.clear();
				feedAdapter1.notifyDataSetChanged();
				
				// When only the base feed is left, the remembered subclass is reset.
				if(arrCompositeAddFeedBean.size()<=1)
					selectedSubcass = "";

			}
		});

		btnMakeComposite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				EditText etCompositeFeedName = (EditText) dialog
						.findViewById(R.id.etCompositeFeedName);

				// Totals cover only the mixed feeds from index 1 on; with none added, totalCost /
				// totalQuantity is 0f / 0f, which gives NaN.
				Float totalCost = 0f;

				Float totalQuantity = 0f;

				String compositeFeedName = etCompositeFeedName.getText()
						.toString();

				if (etCompositeFeedName.getText() != null
						& !etCompositeFeedName.getText().toString().equals("")) {

					for (int counter = 1; counter < arrCompositeAddFeedBean
							.size(); counter++) {

						AddFeedBean obj = new AddFeedBean();

						obj = arrCompositeAddFeedBean.get(counter);

						Float actualQuantity;
						// Mineral grams are converted to kilograms so every quantity is in Kg.
						// Example: 500 g becomes 0.5.
						if (obj.getFeedSubClass().equalsIgnoreCase("Minerals")) {

						actualQuantity = (Float.parseFloat(obj
								.getQuantity()) / 1000);
						} else {
							
							actualQuantity = Float.parseFloat(obj
									.getQuantity());
						}
						Float rateKg = Float.parseFloat(obj.getRatePerKg());
						
						// The rate is a quantity-weighted average. Example: 2 kg at 10 and 500 g
						// of minerals at 40 give cost 20 + 20 = 40 and quantity 2.5, so the rate
						// is 16 before rounding.
						totalCost = totalCost + (rateKg * actualQuantity);

						totalQuantity = totalQuantity + actualQuantity;

					}

					String actualRate_kg = round(
							totalCost / totalQuantity, 2, 4).toString();

					String actualQuantity_kg = round(totalQuantity, 2, 4);

					quantity = actualQuantity_kg.toString();

					CompositeAddFeedBean bean = new CompositeAddFeedBean();

					// The composite keeps the full mix list, including the base feed at index 0.
					bean.setAddFeedBeanList(arrCompositeAddFeedBean);

					bean.setFeedName(compositeFeedName);
					bean.setFeedSubClass("Composite");
					bean.setRatePerKg(actualRate_kg);
					bean.setQuantity(quantity);
					// The unit is always Kg because mineral quantities were already converted.
					bean.setUnit("Kg");
					bean.setFeedCode(dbUtilObj.getCompostieCode());

					// Restores the outer selection, then closes the dialog before the composite is
					// added to the outer list.
					selectedFeedBeans.addAll(temp);
					temp.clear();
					dialog.dismiss();
					dialog = null;

					tvAddFeedGray.setVisibility(View.GONE);
					lvAddedFeed.setVisibility(View.VISIBLE);

					btnCurrentFeedPattern.setVisibility(View.VISIBLE);
					arrAddFeedBean.add(bean);
					feedAdapter.notifyDataSetChanged();

				} else {

					etCompositeFeedName.requestFocus();
					etCompositeFeedName.setError(mResource
							.getString(R.string.EnterCompositeName));

				}

			}
		});

	}

}
