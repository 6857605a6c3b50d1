package coop.nddb.herd;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.GrowthNutrientBean;
import coop.nddb.rbp.MaintananceNutrientBean;
import coop.nddb.rbp.MilkNutrientBean;
import coop.nddb.rbp.NutrientBean;
import coop.nddb.rbp.PrintBean;
import coop.nddb.rbp_feed_fodder.DynamicColumnsCustomAdapter;
import coop.nddb.utils.CommonUIUtility;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Screen that computes a group's maintenance, milk, growth and total nutrient requirements, each
 * scaled by the number of animals in the group.
 */
public class CurrentFeddingHerdPracticies extends Activity {
	private DatabaseHelper dbUtilObj = null;
	Context mContext = null;
	Resources mResource = null;
	String Total;
	TextView txtHeading11,txtHeading21,txtHeading31,txtHeading41;
	ListView mListView1;
	TextView tvDMRequirement1;
	View vw_NutritientRequirement;
	LinearLayout sideNavigationMenu;
	Dialog dialog;
	PrintBean beanPrintBean;
	Float MaxDryMatter;
	Float MinDryMatter;
	Float kgDMMax;
	Float kgDMMin;
	int posGroupIndex = 0;
	ArrayList<String> AllNutrientNameList = new ArrayList<>();
	ArrayList<NutrientBean> arrTotal = new ArrayList<>();

	/**
	 * Builds the nutrient requirement table and the dry matter range for one group. It needs
	 * non-empty min and max dry matter values; otherwise it only shows an alert. Non-numeric
	 * inputs make the parse calls throw.
	 */
	public void initNutrientRequirementsDialog(GroupBean beanGroup) {

		ArrayList<NutrientBean> tmpList = new ArrayList<NutrientBean>();

		ArrayList<MaintananceNutrientBean> listMaintainedReq;

		String speciesName = beanGroup.getSpecies();
		String age = beanGroup.getAge();
		String sex = "";
		String isPragnent = "";
		String pragnancyMonth = "";
		String milkingStatus = "";
		String milkProduction = "";
		String clas;
		String fatlac = "";
		String bodyWeight = beanGroup.getBodyWeight();
		// Males get fixed values. milkingStatus "Y" has no effect for them because milk rows are
		// fetched only when sex is "F", so the milk loop runs over an empty list and
		// milkProduction "" is never parsed.
		if (beanGroup.getSex().equalsIgnoreCase("male")) {
			sex = beanGroup.getSex();
			isPragnent = "N";
			pragnancyMonth = "";
			fatlac = "0";
			milkingStatus = "Y";
			milkProduction = "";
		} else {
			sex = beanGroup.getSex();
			isPragnent = beanGroup.getIsPragnent();
			pragnancyMonth = beanGroup.getPragnancyMonth();
			fatlac = beanGroup.getFatInMilk();
			milkingStatus = beanGroup.getMilkingStatus();
			milkProduction = beanGroup.getMilkProduction();
			beanGroup.getMonthAfterCalving();
		}

		if (isPragnent.equalsIgnoreCase("Y")) {
			// pregnancy counts only beyond 6 months for cattle and beyond 7 months for other species
			int pragnancyMonthValue = Integer.parseInt(pragnancyMonth);
			if (beanGroup.getSpecies().equalsIgnoreCase("Cattle") ? pragnancyMonthValue > 6 : pragnancyMonthValue > 7) {
				isPragnent = "Y";
			} else {
				isPragnent = "N";
			}
		}

		if (beanGroup.getAnimalClass().equalsIgnoreCase("Adult")) {
			clas = "Y";
		} else {
			clas = "N";
		}

		sex = beanGroup.getSex();
		// Any value other than "Female" is treated as "M" from here on.
		if (sex.equalsIgnoreCase("Female")) {
			sex = "F";
		} else {
			sex = "M";
		}
		if (clas.equalsIgnoreCase("Y") && sex.equalsIgnoreCase("F")) {
			milkingStatus = milkingStatus.equalsIgnoreCase("Y")? "Y": "N";
		}

		// Dry Mtter Details
		if (!beanGroup.getMinDryMatter().equals("") && !beanGroup.getMaxDryMatter().equals("")) {

			// ---------------------------For get a MIN and MAX dry meter----------------------------------------
			MinDryMatter = Float.parseFloat(beanGroup.getMinDryMatter());
			MaxDryMatter = Float.parseFloat(beanGroup.getMaxDryMatter());
			// The head count comes from the assigned-group list at posGroupIndex, not from
			// beanGroup.
			int animalInGroup = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();
			Integer  bodyWeightValue = Integer.parseInt(bodyWeight);
			// Body weight must be an integer string. For example, 400 kg at 2.5% is 10 kg per
			// animal, which gives 50.0 kg for 5 animals.
			kgDMMin = (bodyWeightValue * (MinDryMatter / 100)) * animalInGroup;
			kgDMMax = (bodyWeightValue * (MaxDryMatter / 100)) * animalInGroup;
			// ----------------------------------------------------------------------------------------------------------------------

			ArrayList<NutrientBean> arrListEachNutrientValueMaintenance = new ArrayList<NutrientBean>();
			ArrayList<NutrientBean> arrListEachNutrientValueFemale = new ArrayList<NutrientBean>();
			ArrayList<NutrientBean> arrListEachNutrientValueGrowth = new ArrayList<NutrientBean>();


			// ---------3) Calculate a Maintenance Details-------------------------------------------------------------------------

			// -----3.1) Get a Maintenance Table Data---------------------------------
			listMaintainedReq = dbUtilObj.getMaintananceRequirements(bodyWeight,
					isPragnent, clas, sex, speciesName);

			// ---------2) For Growth Details-------------------------------------------------------------------------------------
			ArrayList<GrowthNutrientBean> arrGrowthNutrientBeans = new ArrayList<GrowthNutrientBean>();
			// Growth rows are fetched only for the Adult class. For other classes the growth
			// values stay as copied from tmpList.
			if (clas.equalsIgnoreCase("Y")) {
				arrGrowthNutrientBeans = dbUtilObj
						.getGrowthRequirements(speciesName,sex, age);
			}

			// ---------3) Get a Milk Details-----------------------------------------------------------------------------------------
			ArrayList<MilkNutrientBean> arrMilkNutrientBeans = new ArrayList<MilkNutrientBean>();
			if (sex.equalsIgnoreCase("F") & milkingStatus.equalsIgnoreCase("Y")) {
				arrMilkNutrientBeans = dbUtilObj.getMilkRequirements(fatlac,speciesName);
			}


			//-----2) Create the new object of nutrientBean and add nutrientCode, nutrientName and nutrientUnit---------------------------------
			for (int i = 0; i < AllNutrientNameList.size(); i++) {

				// tmpList holds one bean per entry of AllNutrientNameList, in the same order.
				// Every per-nutrient list built below is index-aligned with it, and the total and
				// display loops depend on that.
				tmpList.add(dbUtilObj.getNutrientBean(AllNutrientNameList.get(i)));
			}

			// Each component gets its own copy of every bean so it can be overwritten without
			// touching the others. A nutrient with no matching requirement row keeps the value
			// copied from tmpList, and the total step parses that value, so it must be numeric.
			// The female list is filled only for "F" and is read only when sex is "F".
			for (int i = 0; i < AllNutrientNameList.size(); i++) {

				NutrientBean nutrientBeanMain = new NutrientBean();
				nutrientBeanMain.setNutrientCode(tmpList.get(i).getNutrientCode());
				nutrientBeanMain.setNutrientName(tmpList.get(i).getNutrientName());
				nutrientBeanMain.setNutrientUnit(tmpList.get(i).getNutrientUnit());
				nutrientBeanMain.setValue(tmpList.get(i).getValue());
				arrListEachNutrientValueMaintenance.add(nutrientBeanMain);

				if (sex.equalsIgnoreCase("F")) {
					NutrientBean nutrientBeanMain1 = new NutrientBean();
					nutrientBeanMain1.setNutrientCode(tmpList.get(i).getNutrientCode());
					nutrientBeanMain1.setNutrientName(tmpList.get(i).getNutrientName());
					nutrientBeanMain1.setNutrientUnit(tmpList.get(i).getNutrientUnit());
					nutrientBeanMain1.setValue(tmpList.get(i).getValue());
					arrListEachNutrientValueFemale.add(nutrientBeanMain1);
				}

				NutrientBean nutrientBeanMain2 = new NutrientBean();
				nutrientBeanMain2.setNutrientCode(tmpList.get(i).getNutrientCode());
				nutrientBeanMain2.setNutrientName(tmpList.get(i).getNutrientName());
				nutrientBeanMain2.setNutrientUnit(tmpList.get(i).getNutrientUnit());
				nutrientBeanMain2.setValue(tmpList.get(i).getValue());
				arrListEachNutrientValueGrowth.add(nutrientBeanMain2);

				NutrientBean nutrientBeanMain3 = new NutrientBean();
				nutrientBeanMain3.setNutrientCode(tmpList.get(i).getNutrientCode());
				nutrientBeanMain3.setNutrientName(tmpList.get(i).getNutrientName());
				nutrientBeanMain3.setNutrientUnit(tmpList.get(i).getNutrientUnit());
				nutrientBeanMain3.setValue(tmpList.get(i).getValue());
				arrTotal.add(nutrientBeanMain3);

			}

			//-----3) Calculate Maintenance value for each nutrient--------------------------------------------------------------------------------------------------
			for (int i = 0; i < listMaintainedReq.size(); i++) {

				// Rows are matched on nutrient name, ignoring case, even though the variable is
				// called nutrientCode.
				String nutrientCode = listMaintainedReq.get(i).getNutrientName();

				// equal value of nutrientCode in two array list then get a value and multiply it with the number of animals in the group.
				for(int j=0; j<arrListEachNutrientValueMaintenance.size(); j++){
					if(arrListEachNutrientValueMaintenance.get(j).getNutrientName().equalsIgnoreCase(nutrientCode)){

						// Per-animal requirement times the head count, rounded half-up to 2
						// places. For example, 3.456 * 3 = 10.368 becomes 10.37.
						Float val = (Float.parseFloat(listMaintainedReq.get(i).getNutrientRequirement()))*animalInGroup;
						arrListEachNutrientValueMaintenance.get(j).setValue(round(val, 2, BigDecimal.ROUND_HALF_UP).toString());
					}

				}

			}
			//-----4) Calculate Milk value for each nutrient--------------------------------------------------------------------------------------------------------
			if(milkingStatus.equalsIgnoreCase("Y")){
				for (int i = 0; i < arrMilkNutrientBeans.size(); i++) {

					String nutrientCode = arrMilkNutrientBeans.get(i).getNutrientName();

					// equal value of nutrientCode in two array list then get a value and multiply it with the milk production and the number of animals in the group.
					for(int j=0; j<arrListEachNutrientValueFemale.size(); j++){
						if(arrListEachNutrientValueFemale.get(j).getNutrientName().equalsIgnoreCase(nutrientCode)){

							// Requirement per unit of milk times milkProduction times head count.
							// For example, 0.05 * 10 * 4 = 2.0. milkProduction must parse as a
							// float here.
							Float val = ((Float.parseFloat(arrMilkNutrientBeans.get(i).getNutrientRequirement()))*Float.parseFloat(milkProduction))*animalInGroup;
							arrListEachNutrientValueFemale.get(j).setValue(round(val, 2, BigDecimal.ROUND_HALF_UP).toString());
						}

					}

				}

			}
			//-----5) Calculate Growth value for each nutrient--------------------------------------------------------------------------------------------------------
			if(clas.equalsIgnoreCase("Y")){

				// newList holds the same bean objects as the maintenance list, so growth is
				// derived from maintenance values that already include animalInGroup. With
				// maintenance 20, percentage "10" and 5 animals: 20 * 0.1 * 5 = 10.0.
				ArrayList<NutrientBean> newList = new ArrayList<NutrientBean>();	
				newList.addAll(arrListEachNutrientValueMaintenance);

				Float growthPercentage = 0.0f;
				// Only the first growth row's percentage is used. With no row the percentage stays
				// 0, so every growth value becomes 0.
				if(arrGrowthNutrientBeans.size()>0){

					growthPercentage = Float.parseFloat(arrGrowthNutrientBeans.get(0).getPercentage())/100;
				}

				for (int i = 0; i < arrListEachNutrientValueGrowth.size(); i++) {

					Float val = (Float.parseFloat(newList.get(i).getValue()) * growthPercentage)*animalInGroup;

					arrListEachNutrientValueGrowth.get(i).setValue(round(val, 2, BigDecimal.ROUND_HALF_UP).toString());
				}

			}

			//-----6) Calculate Total value for each nutrient--------------------------------------------------------------------------------------------------------
			
			for(int i=0; i< tmpList.size();i++){
				
				// Female totals include the milk column and are rounded. Other totals are the
				// plain float sum.
				if(sex.equalsIgnoreCase("F")){
					
					Float sum = Float.parseFloat(arrListEachNutrientValueMaintenance.get(i).getValue())+Float.parseFloat(arrListEachNutrientValueGrowth.get(i).getValue())+Float.parseFloat(arrListEachNutrientValueFemale.get(i).getValue());
					arrTotal.get(i).setValue(round(sum, 2, BigDecimal.ROUND_HALF_UP));
						
				}
				else{
					Float sum = Float.parseFloat(arrListEachNutrientValueMaintenance.get(i).getValue())+Float.parseFloat(arrListEachNutrientValueGrowth.get(i).getValue());
					arrTotal.get(i).setValue(sum.toString());
				}
			}

			//------------ Set Data In Tablerow -----------------------------------------------------

			String MaintenanceText = mResource.getString(R.string.Maintenance);;
			String MilkProductionText = mResource.getString(R.string.MilkProduction2);
			String growth = mResource.getString(R.string.Growth);
			
			// ------------------ Use Custom Adapter Instead Of Default ---------------------------
			mListView1 = (ListView) findViewById(R.id.lvMtReq);

			ArrayList<String[]> arrParentList = new ArrayList<String[]>();
			String[] arrInnerRowName = new String[tmpList.size()];
			String[] arrInnerRowMaintenance = new String[tmpList.size()];
			String[] arrInnerRowfemale = new String[tmpList.size()];
			String[] arrInnerRowgrowth = new String[tmpList.size()];
			String[] arrInnerRowtotal = new String[tmpList.size()];


			// Females get five columns (name, maintenance, milk, growth, total) and four headings.
			// Others get four columns and three headings, and txtHeading41 is left unchanged.
			if (sex.equalsIgnoreCase("F")) {
				
				txtHeading11.setText(MaintenanceText);
				txtHeading21.setText(MilkProductionText);
				txtHeading31.setText(growth);
				txtHeading41.setText(Total);

				txtHeading11.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading21.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading31.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading41.setBackgroundColor(Color.parseColor("#2780DF"));

				// The branch order fixes the column order, which must match the headings set
				// above.
				for (int i = 0; i < 5; i++) {

					if (i == 0) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowName[j] = tmpList.get(j).getNutrientName()+"("+tmpList.get(j).getNutrientUnit()+")";
						}

						arrParentList.add(arrInnerRowName);
					} else if (i == 1) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowMaintenance[j] = arrListEachNutrientValueMaintenance.get(j).getValue();
						}

						arrParentList.add(arrInnerRowMaintenance);
					}

					else if (i == 2) {
						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowfemale[j] = arrListEachNutrientValueFemale.get(j).getValue();
						}

						arrParentList.add(arrInnerRowfemale);

					}

					else if (i == 3) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowgrowth[j] = arrListEachNutrientValueGrowth.get(j).getValue();
						}

						arrParentList.add(arrInnerRowgrowth);
					}

					else if (i == 4) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowtotal[j] = arrTotal.get(j).getValue();
						}

						arrParentList.add(arrInnerRowtotal);
					}


				}
			}

			else {
				
				txtHeading11.setText(MaintenanceText);
				txtHeading21.setText(growth);
				txtHeading31.setText(Total);

				txtHeading11.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading21.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading31.setBackgroundColor(Color.parseColor("#2780DF"));

				for (int i = 0; i < 4; i++) {

					if (i == 0) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowName[j] = tmpList.get(j).getNutrientName()+"("+tmpList.get(j).getNutrientUnit()+")";
						}

						arrParentList.add(arrInnerRowName);
					} else if (i == 1) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowMaintenance[j] = arrListEachNutrientValueMaintenance.get(j).getValue();
						}

						arrParentList.add(arrInnerRowMaintenance);
					} else if (i == 2) {
						for (int j = 0; j < arrListEachNutrientValueGrowth.size(); j++) {
							arrInnerRowgrowth[j] = arrListEachNutrientValueGrowth.get(j).getValue();
						}

						arrParentList.add(arrInnerRowgrowth);
					}

					else if (i == 3) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowtotal[j] = arrTotal.get(j).getValue();
						}

						arrParentList.add(arrInnerRowtotal);
					}

				}
			}

			// This is the length of the name array, so it equals the number of nutrients, not the
			// number of columns.
			int columnCount = arrParentList.get(0).length;
			
			/*******Set Value to Print Bean************/
			beanPrintBean.setNutrientRequirement(arrParentList);
			/******************************************/

			DynamicColumnsCustomAdapter customAdapter = new DynamicColumnsCustomAdapter(CurrentFeddingHerdPracticies.this, mContext,
					arrParentList, columnCount);
			mListView1.setAdapter(customAdapter);

			// Float.toString output is used directly. For example: "50.0 Kg to 60.0Kg ( 2.5% to
			// 3.0% of Body Weight )".
			String strDryMatter = kgDMMin + " Kg" + " to " + kgDMMax + "Kg ( " + MinDryMatter + "% to " + MaxDryMatter + "% of Body Weight )";
			tvDMRequirement1.setText(strDryMatter);
			
			
			
		} else {
			// The dialog cannot be cancelled. Only OK closes it, and that also finishes the
			// activity.
			AlertDialog alertDialog = new AlertDialog(mContext);
			alertDialog.setMessage(mResource.getString(R.string.DryMatterDetailsCannotbeFetched));
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					finish();
				}
			});
			alertDialog.show();
			alertDialog.setCancelable(false);
		}


		// This runs in both branches, so the font is applied even when the alert is shown.
		CommonUIUtility.setFont(this, (ViewGroup) vw_NutritientRequirement);

	}
	/**
	 * This must be assigned before showMenu or hideMenu is called.
	 */
	private View outsideView;
		public boolean isShown() {
			return sideNavigationMenu.isShown();
		}

		/**
		 * View.isShown is true only when the menu and all its ancestors are visible.
		 */
		public void toggleMenu() {
			if (isShown()) {
				hideMenu();
			} else {
				showMenu();
			}
		}

		public void hideMenu() {
			outsideView.setVisibility(View.GONE);
			outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
			sideNavigationMenu.setVisibility(View.GONE);
			sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
			// Closing the menu brings back the dialog, if one exists.
			if (dialog != null) {
				dialog.show();
			}
		}

		public void showMenu() {
			outsideView.setVisibility(View.VISIBLE);
			outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
			sideNavigationMenu.setVisibility(View.VISIBLE);
			sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));

		}

}
