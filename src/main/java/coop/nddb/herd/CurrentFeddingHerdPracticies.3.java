package coop.nddb.herd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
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
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.AnalysisBean;
import java.util.ArrayList;

@SuppressWarnings({ "deprecation", "unchecked" })
public class CurrentFeddingHerdPracticies extends Activity{
	
	
	MenuItem Save,ModifyLCFConstraints,RationImplementedSelection,feedtoBalanced,deletefeedtoBalanced,action_feed_mix,DeleteFeed,addFeed;
	private DatabaseHelper dbUtilObj;

	private ListView lvFeedtoBalanced;
	

	private ListView lvGroupNames;

	private ListView lvAddedFeed;
	
	ArrayAdapter<String> adapterSubclass;
	TextView etSideMenuSearch;
	
	boolean pressbackFirstTime=false;
	
	boolean IsBalancedScreen=false;
	

	Button  btnFormulateLeastCostRation,btnNutrientsinExsistingRation;

	FeedAdapter feedAdapter;
	
	FeedAdapterBalanced feedAdapterBalanced;

	int sidemenuSwitch;

	
	Float kgDMMin ,  kgDMMax ;

	Dialog dialog;

	String FeedCode_BalancedFeedName;

	Context mContext;

	Resources mResource;
	
	
	
	TextView tvFeedSubClassAnotherLL, tvFeedNameAnotherLL;

	
	// This list is static, so feeds chosen for balancing outlive this activity instance and are
	// shared by every instance.
	static ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();
	
	ArrayList<String> FeedSubclassName = new ArrayList<String>();

	ArrayList<String> FeedName = new ArrayList<String>();
	ArrayList<AnalysisBean> Feeds ;
	TextView tvGroupName;
	
	
	ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<AddFeedBean>();
	
	
	LinearLayout llAddViewBg, anotherLayout ;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.current_fedding_herd_practicies, menu);
		
		// The items are kept in fields so that onBackPressed and other handlers can toggle them
		// later. Those handlers assume the menu has already been created.
		deletefeedtoBalanced = (MenuItem)menu.findItem(R.id.deletefeedtoBalanced);
		feedtoBalanced = (MenuItem)menu.findItem(R.id.feedtoBalanced);
		action_feed_mix = (MenuItem)menu.findItem(R.id.action_feed_mix);
		DeleteFeed = (MenuItem)menu.findItem(R.id.action_delet);
		addFeed = (MenuItem)menu.findItem(R.id.action_add);
		Save = (MenuItem)menu.findItem(R.id.Save);
		ModifyLCFConstraints = (MenuItem)menu.findItem(R.id.ModifyLCFConstraints);
		RationImplementedSelection = (MenuItem)menu.findItem(R.id.RationImplementedSelection);
		
		
		
		
		
		// addFeed and action_feed_mix keep the visibility set in the menu resource.
		feedtoBalanced.setVisible(false);
		deletefeedtoBalanced.setVisible(false);
		Save.setVisible(false);
		ModifyLCFConstraints.setVisible(false);
		RationImplementedSelection.setVisible(false);
		deletefeedtoBalanced.setVisible(false);
		DeleteFeed.setVisible(false);
		
		return true;
	}
	
	
	@Override
	public void onBackPressed() {
		

		final String strYes=mResource.getString(R.string.yes);
		final String strNo=mResource.getString(R.string.no);
		final  AlertDialog alertDialog= new AlertDialog(mContext);
		alertDialog.setMessage(mResource.getString(R.string.Areyousureyouwanttoexit));
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, strNo, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, strYes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				
				// On the first back press after balancing, Yes returns to the first assigned
				// group's feed list instead of closing the screen. This needs
				// arrAssignedGroupBeanList to hold at least one group.
				if(pressbackFirstTime){
					
					lvAddedFeed.setVisibility(View.VISIBLE);
					lvFeedtoBalanced.setVisibility(View.GONE);
					btnFormulateLeastCostRation.setVisibility(View.GONE);
					btnNutrientsinExsistingRation.setVisibility(View.VISIBLE);
					pressbackFirstTime=false;
					// IsBalancedScreen is true only while the first group's feeds are reloaded,
					// and it ends false.
					IsBalancedScreen=true;
					tvGroupName.setText(AnimalDetail.arrAssignedGroupBeanList.get(0).getGroupName());
					initNutrientRequirementsDialog(AnimalDetail.arrAssignedGroupBeanList.get(0));
					arrAddFeedBean.clear();
					arrAddFeedBean.addAll(AnimalDetail.arrAssignedGroupBeanList.get(0).getArrAddFeedBean());
					feedAdapter.notifyDataSetChanged();
					IsBalancedScreen=false;
					llAddViewBg.setVisibility(View.VISIBLE);
					anotherLayout.setVisibility(View.GONE);
					addFeed.setVisible(true);
					DeleteFeed.setVisible(false);
					action_feed_mix.setVisible(true);
					
					deletefeedtoBalanced.setVisible(false);
					feedtoBalanced.setVisible(false);
					Save.setVisible(false);
					ModifyLCFConstraints.setVisible(false);
					RationImplementedSelection.setVisible(false);
					// The dry-matter limits go back to zero so the next balancing starts without
					// old bounds.
					kgDMMin=0.0f;
					kgDMMax=0.0f;					

				}
				else
					finish();
				
			}
		});
		alertDialog.show();  
		alertDialog.setCancelable(false);
	}	

	
	public void countToatalNumOfAnimalInGroup()
	{
		for(int i=0; i<AnimalDetail.arrAssignedGroupBeanList.size() ; i++){
			// Counts are reset first so that repeated calls recount from zero instead of adding to
			// the old totals.
			AnimalDetail.arrAssignedGroupBeanList.get(i).setTotalNoOfAnimalInGroup(0);
		}
		
		
		for(int i=0; i<AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size() ;i++){
			int animalPos = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(i);
			String strGroupName =  AnimalDetail.registeredAnimalList.get(animalPos).getGroupName();
			
			// An animal adds one to every assigned group whose name matches, ignoring case. For
			// example, selected animals in groups "A", "a" and "B" give group A a count of 2 and
			// group B a count of 1.
			for(int j=0; j<AnimalDetail.arrAssignedGroupBeanList.size(); j++){
				String assignedGroupName = AnimalDetail.arrAssignedGroupBeanList.get(j).getGroupName();
				
				if(assignedGroupName.equalsIgnoreCase(strGroupName)){
					int count =  AnimalDetail.arrAssignedGroupBeanList.get(j).getTotalNoOfAnimalInGroup();
					AnimalDetail.arrAssignedGroupBeanList.get(j).setTotalNoOfAnimalInGroup(count+1);
				}
				
			}
		
			
			
		}
		
		
	}
	public ArrayList<String> IgnoreNotAssignedGroup(ArrayList<String> arrayList)
	{
		boolean check = true;
		for(int i=0; i<AnimalDetail.arrAssignedGroupBeanList.size() ; i++){
			String groupName =  AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName();
			for(int j=0; j<AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size() ;j++){
				int animalPos = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(j);
				String strGroupName =  AnimalDetail.registeredAnimalList.get(animalPos).getGroupName();
				
				if(strGroupName.equalsIgnoreCase(groupName)){
					check = true;
					break;
				}
				// A group is kept as soon as one selected animal's group name matches it, ignoring
				// case. With no selected animals the inner loop never runs, check stays true, and
				// nothing is removed.
				check = false;
			}
			
			if(check==false)
				arrayList.remove(i);

			
		}
		
		return arrayList;
		
		
	}
	

	
	
	public void initFeedtoBeBalancedDialog() {

		
		// Initializing the dialog object
		
		dialog = new Dialog(this);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_feeditems_tobalanced);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// The dialog can only be closed through Cancel or a successful Add.
		dialog.setCancelable(false);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(params);
		
		
		dialog.show();
		
		
	

		
		LinearLayout llFeedSubClassAnotherLL = (LinearLayout) dialog
				.findViewById(R.id.llFeedSubClassAnotherLL);
		LinearLayout llFeedNameAnotherLL = (LinearLayout) dialog
				.findViewById(R.id.llFeedNameAnotherLL);
		 tvFeedSubClassAnotherLL = (TextView) dialog
				.findViewById(R.id.tvFeedSubClassAnotherLL);
		 tvFeedNameAnotherLL = (TextView) dialog
				.findViewById(R.id.tvFeedNameAnotherLL);
		final EditText etRatePerKgAnotherLL = (EditText) dialog
				.findViewById(R.id.etRatePerKgAnotherLL);
		// The rate, min and max fields all accept decimal numbers from a 12-key layout.
		etRatePerKgAnotherLL.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etRatePerKgAnotherLL.setRawInputType(Configuration.KEYBOARD_12KEY);		
		final TextView tvFeedUnitAnotherLL = (TextView) dialog
				.findViewById(R.id.tvFeedUnitAnotherLL);

		final EditText etMin = (EditText) dialog.findViewById(R.id.etMin);
		etMin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etMin.setRawInputType(Configuration.KEYBOARD_12KEY);

		final EditText etMax = (EditText) dialog.findViewById(R.id.etMax);
		etMax.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etMax.setRawInputType(Configuration.KEYBOARD_12KEY);
		
		final Button btnCancel = (Button) dialog
				.findViewById(R.id.btnCancleeedAnotherLL);
		final Button btnAdd = (Button) dialog.findViewById(R.id.btnAddFeedAnotherLL);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		// Validate the inputs and add the feed to the balanced list
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each failed check shows its own message, so several alerts can appear at once.
				// The feed is added only when every check passes.
				boolean check = true;
				
				if (tvFeedSubClassAnotherLL.getText() == null
							| tvFeedSubClassAnotherLL.getText().toString().equals("")) {
					check = false;
					final AlertDialog alertDialog = new AlertDialog(
							mContext);
					alertDialog
							.setMessage(mResource.getString(R.string.SelectFeedSubclassFirst));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						
							alertDialog.show();
							
						}
					});
					
					alertDialog.show();
					alertDialog.setCancelable(false);

				}
				
				if (tvFeedNameAnotherLL.getText() == null
						| tvFeedNameAnotherLL.getText().toString().equals("")) {
					check = false;
					final AlertDialog alertDialog = new AlertDialog(
							mContext);
					alertDialog
							.setMessage(mResource.getString(R.string.SelectFeedNameFirst));
					
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						
							alertDialog.show();
							
						}
					});
					alertDialog.show();
					alertDialog.setCancelable(false);
				}
				
				
				
				
				

				if (etMax.getText() == null | etMax.getText().toString().equals("")) {
					check = false;
					etMax.setError(mResource.getString(R.string.EnterMaximumLimit));
					
				}
				if (etMin.getText() == null | etMin.getText().toString().equals("")) {
					check = false;
					etMin.setError(mResource.getString(R.string.EnterMinimumLimit));
					
				}
				
				if (etRatePerKgAnotherLL.getText() == null
						| etRatePerKgAnotherLL.getText().toString().equals("")) {
					check = false;
					etRatePerKgAnotherLL.setError(mResource.getString(R.string.EnterRate));
					
				}
				
				// Duplicates are matched by exact, case-sensitive feed name across the whole
				// static balanced list.
				for(int i=0; i<arrAddFeedBeanBalanced.size() ; i++){
					if(arrAddFeedBeanBalanced.get(i).getFeedName().equals(tvFeedNameAnotherLL.getText().toString())){
						final AlertDialog alertDialog = new AlertDialog(
								mContext);
						alertDialog
								.setMessage(mResource.getString(R.string.FeedalreadyAdded));
						
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.show();
								
							}
						});
						
						alertDialog.show();
						alertDialog.setCancelable(false);
						check = false;
					}
						
				}
				
				
				
				if (check) {
				
					AddFeedBean bean =new AddFeedBean();
					bean.setFeedName(tvFeedNameAnotherLL.getText().toString());
					bean.setFeedSubClass(tvFeedSubClassAnotherLL.getText().toString());
					// Min, max and rate are stored as the raw entered text. Only the decimal input
					// type constrains them.
					bean.setMax(etMax.getText().toString());
					bean.setMin(etMin.getText().toString());
					bean.setRatePerKg(etRatePerKgAnotherLL.getText().toString());
					bean.setUnit(tvFeedUnitAnotherLL.getText().toString());
					bean.setFeedCode(FeedCode_BalancedFeedName);
					
					arrAddFeedBeanBalanced.add(bean);
					feedAdapterBalanced.notifyDataSetChanged();
					
					
					// Dismiss the dialog
					dialog.dismiss();
					// The field is cleared after a successful add, so the next use must build the
					// dialog again.
					dialog = null;
					
				}
				
			}
			});
		
		
		tvFeedSubClassAnotherLL.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				etRatePerKgAnotherLL.setText("");
				tvFeedUnitAnotherLL.setText("");
				// Clearing the name here fires the feed-name watcher with an empty string, which
				// skips the lookup, so the rate and unit stay blank until a new feed is picked.
				tvFeedNameAnotherLL.setText("");
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
	
			}
		});
		
		
		tvFeedNameAnotherLL.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				  if (s != null)
				  if (!s.toString().equals("")){
					  // The first element of the feed details fills the rate field.
					  ArrayList<String> list = dbUtilObj.getFeedDetails(s.toString());
					  	etRatePerKgAnotherLL.setText(list.get(0));
					  	// Feeds in the "Minerals" subclass are measured in grams. Every other
					  	// subclass uses kilograms.
					  	if (tvFeedSubClassAnotherLL.getText().toString().equalsIgnoreCase("Minerals"))
					  	{ tvFeedUnitAnotherLL.setText("g"); }
					  	else
					  	{tvFeedUnitAnotherLL.setText("Kg");}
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
		
		
		llFeedSubClassAnotherLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The value 7 marks the side menu as choosing a feed subclass, and 6 marks it as
				// choosing a feed name.
				sidemenuSwitch = 7;
				adapterSubclass = new ArrayAdapter<String>(
						CurrentFeddingHerdPracticies.this,
						R.layout.component_sidemenu, FeedSubclassName);
				lvGroupNames.setAdapter(adapterSubclass);
				etSideMenuSearch.setVisibility(View.VISIBLE);
				etSideMenuSearch.setText("");
				
				
				// The dialog is hidden rather than dismissed, so it can be shown again with the
				// value picked from the side menu.
				dialog.hide();
				toggleMenu();
				
				// A new watcher is attached on every click. Filtering runs in afterTextChanged
				// against this click's adapter.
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
			
			
		
		llFeedNameAnotherLL.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {
				sidemenuSwitch = 6;
				// A feed name can only be chosen after a subclass. The subclass text is turned
				// into its code before the feed names are looked up.
				if (tvFeedSubClassAnotherLL.getText() == null
						| tvFeedSubClassAnotherLL.getText().toString().equals("")) {
					
					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage( mResource.getString(R.string.SelectFeedSubclassFirst));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Unlike the Add validation alerts, this alert closes when OK is
							// pressed.
							alertDialog.dismiss();
							
						}
					});
					
					alertDialog.show();					

				} else {
					
					String strSubClassCode = dbUtilObj.getSubclassCode(tvFeedSubClassAnotherLL.getText().toString());
					
					// Load the feed names of the selected subclass
					Feeds = dbUtilObj.getFeedNameList(strSubClassCode, "");
					// FeedName is cleared first so that names from an earlier subclass do not
					// remain in the list.
					FeedName.clear();
					for (int i = 0; i < Feeds.size(); i++) {
						FeedName.add(Feeds.get(i).getAnalysisName());
					}
					final ArrayAdapter adapter = new ArrayAdapter<String>(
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
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

							adapter.getFilter().filter(s);
						}
					});
									
				}
			}
		});
		
		
		
		

	

	}
	
	
}
