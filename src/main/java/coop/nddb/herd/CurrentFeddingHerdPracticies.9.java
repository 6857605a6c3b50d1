package coop.nddb.herd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.LPSolveBean;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

public class CurrentFeddingHerdPracticies extends Activity{


//=============== MANDATORY OBJECT ===============//
	
	private DatabaseHelper dbUtilObj;
	TextView tvGroupName;
	Dialog dialog;
	MenuItem addFeed;


	/** The object of Context */
	Context mContext;
	/** Integer variable to distinguish which list the long press came from */
	private int LONG_PRESS_FROM;
	/** The instance of selected item to delete from the List using Long Press */
	static int selectedItomPos;
	/** The object of Resources */

	Resources mResource;
	/** Name of the adapter that opened the long press menu */
	String AdptName;

//=============== MANDATORY OBJECT END ===============//
	
//=============== VARIABLES ===============//
	FeedAdapter feedAdapter;
	FeedAdapterBalanced feedAdapterBalanced;

	int posGroupIndex = 0;
	String personnelId,FarmerDistrictCD;

	String mUsername;
	
	HashMap<String, Boolean> isFormulate = new HashMap<String, Boolean>();

	HashMap<String, Boolean> isViewed = new HashMap<String, Boolean>();
	HashMap<String, Boolean> isCurrentFeedSaved = new HashMap<String, Boolean>();
	
	static ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();

	
	/** To check if Balanced Ratio having nutrient info view is clicked */
	boolean IsBalancedScreen = false;

	ArrayList<Integer> selectedFeedBeans = new ArrayList<Integer>();
	ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<AddFeedBean>();
	ArrayList<Integer> selectedFeedBeansBalanced = new ArrayList<Integer>();
	



//=============== VARIABLES END ===============//
	
//=============== CONSTANTS ===============//

	private static final MaxIter DEFAULT_MAX_ITER = new MaxIter(100);

//=============== CONSTANTS END ===============//



	public double[] solveForNutrients(double[] pObjectiveRequirement,ArrayList<LPSolveBean> solveData){
		int rows=0;
		// Builds and solves a linear program that minimises the objective over the variables. Each
		// LPSolveBean becomes one constraint, and every constraint must have as many coefficients
		// as pObjectiveRequirement.
		LinearObjectiveFunction f = new LinearObjectiveFunction(pObjectiveRequirement, 0);
		Collection<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
		for(int i=0; i<solveData.size(); i++)
		{
		LPSolveBean obj=solveData.get(i);
		constraints.add(
					new LinearConstraint(obj.getConstraintVariables(), obj.getmRelationShip(), obj.getConstraintContants()));
		}
			
		SimplexSolver solver = new SimplexSolver();
		// Variables are forced non-negative. The solver stops after 100 iterations, and Commons
		// Math throws if the problem is infeasible, unbounded or not solved within that limit.
		PointValuePair pointValuePair = solver.optimize(DEFAULT_MAX_ITER, f,
				new LinearConstraintSet(constraints), GoalType.MINIMIZE, new NonNegativeConstraint(true));
		// The result length comes from the first constraint, so an empty solveData throws here
		// after the solve.
		rows=solveData.get(0).getConstraintVariables().length;		
		double[] pointArray =new double[rows];
		for(int i=0;i<pointArray.length;i++){
			pointArray[i] =pointValuePair.getPoint()[i];
		}
		return pointArray;
	}
	
	public static String round(double value, int places, int round) {
	    // new BigDecimal(double) keeps the exact binary value, so 2.675 is really 2.67499… and
	    // rounds half-up to "2.67", not "2.68". toString keeps the scale, so 3 becomes "3.00".
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, round);	    
	    return bd.toString();
	}
	
	public void deleteFeed(){
		// Indices are removed from highest to lowest so that each removal does not shift the rows
		// still to be removed. Position 0 and the -1 marker are never removed, so the first row
		// always stays.
		Collections.sort(selectedFeedBeans);
		for (int i = (selectedFeedBeans.size()-1); i >= 0; i--) {
			int pos=selectedFeedBeans.get(i);
			if(pos!=-1 && pos!=0)
			{
				arrAddFeedBean.remove(pos);
			}

		}
		selectedFeedBeans.clear();
		feedAdapter.notifyDataSetChanged();
	}
	/** Method to delete the feed from the Balanced ratio List
	*/
	public void deleteFeedtoBeBalanced(){
		// Same ordering rule as deleteFeed, applied to the shared balanced list.
		Collections.sort(selectedFeedBeansBalanced);
		for (int i = (selectedFeedBeansBalanced.size()-1); i >= 0; i--) {
			int pos=selectedFeedBeansBalanced.get(i);
			if(pos!=-1 && pos!=0)
			{
				arrAddFeedBeanBalanced.remove(pos);
			}

		}
		selectedFeedBeansBalanced.clear();
		feedAdapterBalanced.notifyDataSetChanged();
	}
	
	private void getDBData() {
		String currentUserName = CommonFunctions.getSavedStringData(
				CurrentFeddingHerdPracticies.this, "currentUserName");
		if (!StringUtility.isNullString(currentUserName)) {
			Cursor cBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = cBasicDetails.getString(cBasicDetails
					.getColumnIndex("UserName"));
			personnelId = cBasicDetails.getString(cBasicDetails
					.getColumnIndex("PersonnelID"));
		} else {
			Cursor cBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = cBasicDetails.getString(cBasicDetails
					.getColumnIndex("UserName"));
			personnelId = cBasicDetails.getString(cBasicDetails
					.getColumnIndex("personnelID"));
		}
		String LocationCD_R_MapIDS = dbUtilObj
				.getLocationIDOfLoggedUser(Integer.parseInt(personnelId));
		String R_Mapy_PK_IDSArray[] = new String[LocationCD_R_MapIDS.split(",").length];
		FarmerDistrictCD = dbUtilObj.getOwnerDistrictCDFromOwnerUniqueID(AnimalDetail.OwnerId);
	}
	
	public void setHashmaps()
	{
		// Every assigned group starts as not formulated and not viewed, but its current feed
		// counts as already saved. A duplicate group name overwrites the earlier entry.
		boolean groupGot=false;
		
		for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
			isFormulate.put(AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName(), groupGot);
			isViewed.put(AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName(), groupGot);
			isCurrentFeedSaved.put(AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName(), true);
		}
	}


	/** Method to save the current Feed Pattern in Herd Level and Group Level 
	*/
	public void saveCurrentFeedPattern() {
		if (!IsBalancedScreen) {
			// This copies into a new list so later edits to the working list do not change the
			// saved group. The local name hides the static field.
			ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();
			arrAddFeedBeanBalanced.addAll(arrAddFeedBean);
			AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setArrAddFeedBean(
					arrAddFeedBeanBalanced);
		} else {
			ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();
			// The class name is needed to reach the static balanced list rather than the local
			// copy.
			arrAddFeedBeanBalanced.addAll(CurrentFeddingHerdPracticies.arrAddFeedBeanBalanced);
			AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex)
					.setArrAddFeedBeanBalanced(arrAddFeedBeanBalanced);
		}

		// The key is the group name shown on screen, so it must match the names used in
		// setHashmaps.
		isCurrentFeedSaved.put(tvGroupName.getText().toString(), true);
		final AlertDialog alertDialog = new AlertDialog(mContext);
		alertDialog.setMessage(mResource
				.getString(R.string.FeedSavedforSelectedGroup));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();

					}
				});
		alertDialog.show();
		alertDialog.setCancelable(false);

		
	}


	/** Get the number of Animals assigned to selected Group
	* @param GroupName - Name of the Group
	* @return Number of Animals assigned to the Group
	*/
	public int getGroupAnimalCount(String GroupName) {
		int Noofanimals = 0;
		for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
			// The match ignores case and the first match wins. A group that is not found gives 0
			// animals.
			if (GroupName.equalsIgnoreCase(AnimalDetail.arrAssignedGroupBeanList
					.get(i).getGroupName())) {
				Noofanimals = AnimalDetail.arrAssignedGroupBeanList.get(i)
						.getTotalNoOfAnimalInGroup();
				break;
			}
		}
		return Noofanimals;
	}

	/** Get the Animal Group Name
	* @param Animal_ID - The Animal Unique ID
	* @return Name of the Group
	*/
	public String getAnimalGroupName(String Animal_ID)
	{
		String GroupName = "";
		for (int i = 0; i < AnimalDetailAdapter.animalList.size(); i++) {
			if (AnimalDetailAdapter.animalList.get(i).getTaggNum()
					.equalsIgnoreCase(Animal_ID)) {
				GroupName = AnimalDetailAdapter.animalList.get(i)
						.getGroupName();
				break;
			}

		}
		return GroupName;
	}

	/** Get the Quantity of Feed to be provided to the Animal
	* @param Animal_HouseHoldId - The Animal House Hold ID
	* @param Quantity - Total number of feed Quantity
	* @return String - The Quantity of feed to be given to the Entered Animal
	*/
	public String getFeedQuntity(String Animal_HouseHoldId, String Quantity) {
		String GroupFeedQuantity = "";

		if (Quantity != null) {
			// drop the last character of the ID to get the animal tag, then its group
			String AnimalUniqueId = Animal_HouseHoldId.substring(0,
					Animal_HouseHoldId.length() - 1);
			String GroupName = getAnimalGroupName(AnimalUniqueId);
			int NoOfAnimals = getGroupAnimalCount(GroupName);
			// Example: "10" over 3 animals gives 3.3333, then "3.33". With 0 animals the result is
			// Infinity or NaN, and BigDecimal throws NumberFormatException on it.
			float value = (Float.parseFloat(Quantity) / NoOfAnimals);
			GroupFeedQuantity = String.valueOf(round(value, 2, BigDecimal.ROUND_HALF_UP));

		} else {
			// A missing quantity is reported as "0" without looking up the group.
			GroupFeedQuantity = "0";

		}

		return GroupFeedQuantity;
	}
	
	public static ArrayList<String> getAnimalTagsUnderGroup(String GroupName) {

		ArrayList<String> arrAnimalTagsInGroup = new ArrayList<String>();
		int selectedPosition;
		// Only animals selected in the herd list are considered, and the tags come back in
		// selection order. The stored positions must be valid indexes into animalList.
		for (int i = 0; i < AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd
				.size(); i++) {
			selectedPosition = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd
					.get(i);
			if (AnimalDetailAdapter.animalList.get(selectedPosition)
					.getGroupName().equalsIgnoreCase(GroupName)) {
				arrAnimalTagsInGroup.add(AnimalDetailAdapter.animalList
						.get(selectedPosition).getTaggNum());

			}
		}

		return arrAnimalTagsInGroup;
	}


	/** method to create context Menu on long press of tabs 
	*/	
	private void openContextMenu_LongPress() {
		CommonFunctions.hideKeyboard(CurrentFeddingHerdPracticies.this);
		ArrayList<String> options = new ArrayList<String>();
		final String delete = mResource.getString(R.string.Delete);
		final String edit = mResource.getString(R.string.edit);
		final String addFeed_FeedLongHKey = mResource.getString(R.string.addFeed);
		options.add(delete);
		options.add(edit);

		// The value 1 means the main feed list and 2 means the balanced list. selectedItomPos must
		// be a valid index in the matching list.
		if(LONG_PRESS_FROM==1)
		{
			AddFeedBean objAddFeedBn=arrAddFeedBean.get(selectedItomPos);
			// The third "add feed" option appears only for composite feeds, and never from the
			// balanced adapter.
			if(objAddFeedBn.getFeedSubClass().equalsIgnoreCase("Composite") && !AdptName.equals("FeedAdapterBalanced"))
				options.add(addFeed_FeedLongHKey);
		}
		else if(LONG_PRESS_FROM==2)
		{
			AddFeedBean objAddFeedBn=arrAddFeedBeanBalanced.get(selectedItomPos);
			if(objAddFeedBn.getFeedSubClass().equalsIgnoreCase("Composite") && !AdptName.equals("FeedAdapterBalanced"))
				options.add(addFeed_FeedLongHKey);
		}

		try{
			final Dialog dialog = new Dialog(this);
			// for the slide up and down
			dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.language_list);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			dialog.setCancelable(true);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);

			View tvTitle = dialog.findViewById(R.id.tvTitle);
			tvTitle.setVisibility(View.GONE);
			ListView optionsActionLV = (ListView) dialog
					.findViewById(R.id.lstLanguage);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnSelect);

			optionsActionLV.setAdapter(new ArrayAdapter(mContext,
					R.layout.component_text_view, options));
			optionsActionLV
					.setOnItemClickListener(new ListView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {


							CommonFunctions.hideKeyboard(CurrentFeddingHerdPracticies.this);
							// The menu positions match the order of options: delete, edit, then
							// add feed if present.
							if (position == 0) {
								if(AdptName.equals("FeedAdapterBalanced"))
								{
									feedAdapterBalanced.longPressDelete();
								}
								else
								{
									feedAdapter.longPressDelete();
								}
								
							} else if (position == 1) {
								
								if(AdptName.equals("FeedAdapterBalanced"))
								{
									feedAdapterBalanced.initDialog();
								}
								else
								{
									// The clicked row is cast to TextView, so the root of
									// component_text_view must be a TextView. The option text
									// tells initDialog whether this is an edit or an add.
									TextView tv = (TextView) v;
									String getText = tv.getText().toString();
									feedAdapter.initDialog(getText);
								}
							} else if (position == 2) {
								
								if(AdptName.equals("FeedAdapterBalanced"))
								{
									feedAdapterBalanced.initDialog();
								}
								else
								{
									TextView tv = (TextView) v;
									String getText = tv.getText().toString();
									feedAdapter.initDialog(getText);
								}
								
							}

							dialog.dismiss();
						}
					});

			btnOk.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			dialog.show();

		}catch (Exception e) {
			// Any failure while building the menu is only logged, and no menu is shown.
			Log.e("Error", "Error", e);
		}
	}


	@Override
	protected void onDestroy() {
		CommonUIUtility commUtiObj = new CommonUIUtility(this);
		// Data is cleared before the base class finishes destroying the activity.
		commUtiObj.clearData(dbUtilObj);
		super.onDestroy();
	}

}
