package coop.nddb.herd;

import android.os.AsyncTask;

import coop.nddb.animaldetail.RBAnimalProfileBean;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.CompositeAddFeedBean;
import coop.nddb.rbp.ExsistingNutrientBean;
import coop.nddb.rbp.RBFeedDetailsBean;
import java.util.ArrayList;
import java.util.Calendar;

public class CurrentFeddingHerdPracticies extends Activity
{
	private DatabaseHelper dbUtilObj;
	String personnelId;
	ArrayList<ExsistingNutrientBean> ExsistingNutrientBeansBalance = new ArrayList<ExsistingNutrientBean>();
	ArrayList<AddFeedBean> arrAddFeedBean  =  new ArrayList<AddFeedBean>();
	static ArrayList<AddFeedBean> arrAddFeedBeanBalanced  =  new ArrayList<AddFeedBean>();
	String transactionDate;

	ArrayList<Integer> selectedAnimalForRationImplementation = new ArrayList();
	double[] result;

	/**
	 * Background task that writes, for every selected animal, one ration-implementation profile
	 * and its feed rows. It reads the static lists on AnimalDetail from the worker thread, so
	 * those lists must not change while it runs.
	 */
	private class SaveHerdTransaction extends AsyncTask<Void,Void,Void>
	{
		String TransactionDate;
		@SuppressWarnings("unused")
		@Override
		protected Void doInBackground(Void... params)
		{
			ArrayList<String> selectedAnimalForRationImplementationTagNumArrayList = new ArrayList<String>();
			ArrayList<String> selectedAnimalForRationImplementationIsTaggeddArrayList = new ArrayList<String>();

			// Iterates in selection order. The loop index i is the position within the selection,
			// not the animal's position in registeredAnimalList.
			for(int i =0; i<AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size(); i++)
			{
				int animalPosition = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(i);
				String tagNum = AnimalDetail.registeredAnimalList.get(animalPosition).getTaggNum();
				String isTagged = AnimalDetail.registeredAnimalList.get(animalPosition).getIsTagged();
				selectedAnimalForRationImplementationTagNumArrayList.add(tagNum);
				selectedAnimalForRationImplementationIsTaggeddArrayList.add(isTagged);
				// Untagged animals ("N") are only logged. No profile, no feed rows and no message
				// are produced for them.
				if (isTagged.equalsIgnoreCase("N"))
				{
					Log.v("SystemOutMessage","Is animal Taged" + isTagged);
				}
				else
				{
					String aid = dbUtilObj.getAnimalIdFromTagId(tagNum);
					RBAnimalProfileBean rBAnimalProfileBean = dbUtilObj.getAnimalDetailForHerd(aid);
					rBAnimalProfileBean.setTransactionDate(transactionDate);
					rBAnimalProfileBean.setDate(transactionDate);
					// Membership is tested with i, the selection index, so this list must hold
					// selection positions rather than registeredAnimalList positions.
					if (selectedAnimalForRationImplementation.contains(i))
						rBAnimalProfileBean.setRationImplementationFlg("Y");
					else
						rBAnimalProfileBean.setRationImplementationFlg("N");

					BasicAnimalInfoBean basicAnimalInfoBean = AnimalDetail.registeredAnimalList.get(animalPosition);
					GroupBean group=getGroup(basicAnimalInfoBean.getGroupName());

					// Joined as "year.month", so 3 years 5 months gives "3.5" and 3 years 10
					// months gives "3.10". This is not a decimal age.
					String age = basicAnimalInfoBean.getAgeYear() + "." + basicAnimalInfoBean.getAgeMonth();
					String ISADULT = "N";
					if (basicAnimalInfoBean.getIsAdult() != null && basicAnimalInfoBean.getIsAdult().equalsIgnoreCase("adult"))
					{
						ISADULT = "Y";
					}
					String currentLactatioNo=basicAnimalInfoBean.getCurrentLactationNumber();
					if (currentLactatioNo == null)
						currentLactatioNo= "0";

					String fatPercentage,MILKPRICE,milkProduction,calvingMonths;
					// Milk price, fat, production and calving months come from the group only for
					// female milking groups. Every other group stores "0" for all four.
					if (group.getSex().equalsIgnoreCase("F") && group.getMilkingStatus().equalsIgnoreCase("y"))
					{
						fatPercentage = group.getFatInMilk();
						MILKPRICE = group.getMilkPrice();
						milkProduction = group.getMilkProduction();
						calvingMonths = group.getMonthAfterCalving();
					}else
					{
						fatPercentage = "0";
						MILKPRICE = "0";
						milkProduction = "0";
						calvingMonths = "0";
					}

					String PragnancyMonth,ISPregnant;
					if(group.getIsPragnent().equalsIgnoreCase("y"))
					{
						ISPregnant = "Y";
						PragnancyMonth = group.getPragnancyMonth();
					}else
					{
						ISPregnant = "N";
						PragnancyMonth = "0";
					}

					rBAnimalProfileBean.setAnimalID(aid);
					rBAnimalProfileBean.setBodyWeight(group.getBodyWeight());
					rBAnimalProfileBean.setIsPregnant(ISPregnant);
					if(ISPregnant.equalsIgnoreCase("y"))
						rBAnimalProfileBean.setPregMonths(PragnancyMonth);
					else
						rBAnimalProfileBean.setPregMonths("0");

					rBAnimalProfileBean.setIsAdult(ISADULT);
					rBAnimalProfileBean.setPersonnelID(personnelId);
					rBAnimalProfileBean.setAge(age);
					rBAnimalProfileBean.setMILKPRICE(MILKPRICE);
					rBAnimalProfileBean.setMilkProduction(milkProduction);
					rBAnimalProfileBean.setCalvingMonths(calvingMonths);
					rBAnimalProfileBean.setFatPercentage(fatPercentage);
					rBAnimalProfileBean.setCurrentLactationNo(currentLactatioNo);

					dbUtilObj.addToRBAnimalProfile_RationImplementation(rBAnimalProfileBean);

					GroupBean groupBean = null;
					String key = AnimalDetail.registeredAnimalList.get(animalPosition).getGroupName();

					// The loop has no break, so if several assigned groups share the name, the
					// last one wins. At least one must match, because groupBean is dereferenced
					// right after the loop.
					for (int k =0; k< AnimalDetail.arrAssignedGroupBeanList.size(); k++)
					{
						if (AnimalDetail.arrAssignedGroupBeanList.get(k).getGroupName().equals(key))
						{
							groupBean = AnimalDetail.arrAssignedGroupBeanList.get(k);
						}
					}
					arrAddFeedBean = groupBean.getArrAddFeedBean();
					// This field is static, so each animal overwrites the value shared by every
					// instance of the activity.
					arrAddFeedBeanBalanced = groupBean.getArrAddFeedBeanBalanced();
					ExsistingNutrientBeansBalance = groupBean.getExsistingNutrientBeansBalance();

						// All feed loops start at index 1, so element 0 of each list is never
						// written.
						for(int m = 1; m< arrAddFeedBean.size(); m++)
						{
							Calendar calendar = Calendar.getInstance();
							Integer calendarYear = calendar.get(calendar.YEAR);
							Integer calendarMonth = calendar.get(calendar.MONTH);
							Integer calendarCurrentDayOfMonth = calendar.get(calendar.DAY_OF_MONTH);
							Integer calendarHour = calendar.get(calendar.HOUR);
							Integer calendarMinute = calendar.get(calendar.MINUTE);
							Integer calendarSecond = calendar.get(calendar.SECOND);
							// composite id built from the personnel id and the current time
							String CompositeID = personnelId + "FA" + calendarYear.toString()+calendarMonth.toString() +calendarCurrentDayOfMonth.toString()+calendarHour.toString()+calendarMinute.toString()+calendarSecond.toString();
							boolean k=false;

							// Composite entries are recognised by their feed code alone. Any entry
							// with that code must be a CompositeAddFeedBean, or the cast below
							// throws.
							if(arrAddFeedBean.get(m).getFeedCode().equalsIgnoreCase(dbUtilObj.getCompostieCode()))
							{
								k = true;
								CompositeAddFeedBean compositeAddFeedBeans = new CompositeAddFeedBean();
								compositeAddFeedBeans =(CompositeAddFeedBean) arrAddFeedBean.get(m);
								compositeAddFeedBeans.setCompositeId(CompositeID);
								// The new composite ID is stored back into the group's list entry,
								// and the component rows below carry the same ID.
								arrAddFeedBean.set(m,compositeAddFeedBeans);
								ArrayList<AddFeedBean> CompositeaddfeedbeanList = compositeAddFeedBeans.getAddFeedBeanList();
								for(int p = 1; p < CompositeaddfeedbeanList.size(); p++)
								{

									RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
									rbFeedDetailsBean.setAnimalId(aid);
									// Feed rows take their dates from this task's TransactionDate
									// field. The profile above uses the activity's transactionDate
									// instead, and the two are assigned separately.
									rbFeedDetailsBean.setDate(TransactionDate);
									rbFeedDetailsBean.setFeedType("I");
									rbFeedDetailsBean.setFeedCode(CompositeaddfeedbeanList.get(p).getFeedCode());
									rbFeedDetailsBean.setRate(CompositeaddfeedbeanList.get(p).getRatePerKg());
									// Component rows store the raw quantity, while the parent row
									// below passes its quantity through getFeedQuntity.
									rbFeedDetailsBean.setQuantity(CompositeaddfeedbeanList.get(p).getQuantity());
									rbFeedDetailsBean.setMinValue("0");
									rbFeedDetailsBean.setMaxValue("0");
									rbFeedDetailsBean.setRBDate(TransactionDate);
									rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
									rbFeedDetailsBean.setCreatedDate(TransactionDate);
									rbFeedDetailsBean.setIsComposite("1");
									rbFeedDetailsBean.setCompositeId(CompositeID);
									rbFeedDetailsBean.setCreatedBy(personnelId);
									rbFeedDetailsBean.setModifiedBy(personnelId);
									rbFeedDetailsBean.setBOFCreatedBy(personnelId);
									rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
									rbFeedDetailsBean.setIS_SYNC("0");
									rbFeedDetailsBean.setIS_UPDATE("0");
									// Component rows use the unit of the parent composite entry,
									// not their own.
									rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBean.get(m).getUnit()));
									dbUtilObj.Insert_Exsisting_animal_Composite_Feed(rbFeedDetailsBean);
								}
							}
							RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
							rbFeedDetailsBean.setAnimalId(aid);
							rbFeedDetailsBean.setDate(TransactionDate);
							rbFeedDetailsBean.setFeedType("I");
							rbFeedDetailsBean.setFeedName(arrAddFeedBean.get(m).getFeedName());
							rbFeedDetailsBean.setFeedCode(arrAddFeedBean.get(m).getFeedCode());
							rbFeedDetailsBean.setRate(arrAddFeedBean.get(m).getRatePerKg());
							rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,arrAddFeedBean.get(m).getQuantity()));
							rbFeedDetailsBean.setMinValue("0");
							rbFeedDetailsBean.setMaxValue("0");
							rbFeedDetailsBean.setRBDate(TransactionDate);
							rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
							rbFeedDetailsBean.setCreatedDate(TransactionDate);

							if(k)
								rbFeedDetailsBean.setIsComposite("1");
							else
								rbFeedDetailsBean.setIsComposite("0");
							if(k)
								rbFeedDetailsBean.setCompositeId(CompositeID);
							else
								rbFeedDetailsBean.setCompositeId("0");
							rbFeedDetailsBean.setCreatedBy(personnelId);
							rbFeedDetailsBean.setModifiedBy(personnelId);
							rbFeedDetailsBean.setBOFCreatedBy(personnelId);
							rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
							rbFeedDetailsBean.setIS_SYNC("0");
							rbFeedDetailsBean.setIS_UPDATE("0");
							rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBean.get(m).getUnit()));
							// A composite parent is written to the composite master table as well
							// as to the feed details, and always after its component rows.
							if(k)
								dbUtilObj.Insert_RBCompositeFeedMasterDetails(rbFeedDetailsBean);
							dbUtilObj.Insert_RBFeedDetails(rbFeedDetailsBean);
						}
					/******************************************adding manual Balanced feed*********************************************/
					for (int i1 = 1; i1 < arrAddFeedBeanBalanced.size(); i1++)
					{
						Calendar calendar = Calendar.getInstance();
						Integer calendarYear = calendar.get(calendar.YEAR);
						Integer calendarMonth = calendar.get(calendar.MONTH);
						Integer calendarCurrentDayOfMonth = calendar.get(calendar.DAY_OF_MONTH);
						Integer calendarHour = calendar.get(calendar.HOUR);
						Integer calendarMinute = calendar.get(calendar.MINUTE);
						Integer calendarSecond = calendar.get(calendar.SECOND);
						calendarYear.toString();
						calendarMonth.toString();
						calendarCurrentDayOfMonth.toString();
						calendarHour.toString();
						calendarMinute.toString();
						calendarSecond.toString();
						String CompositeID = null;
 						boolean k1 = false;
						if (arrAddFeedBeanBalanced.get(i1).getFeedCode() != null && arrAddFeedBeanBalanced.get(i1).getFeedCode().equalsIgnoreCase(dbUtilObj.getCompostieCode()))
						{
							k1 = true;
							CompositeAddFeedBean compositeAddFeedBeans = (CompositeAddFeedBean) arrAddFeedBeanBalanced.get(i1);
							// Balanced composites reuse the ID already stored on the bean rather
							// than building a new one.
							CompositeID = compositeAddFeedBeans.getCompositeId();
							ArrayList<AddFeedBean> CompositeaddfeedbeanList = compositeAddFeedBeans.getAddFeedBeanList();

							for (int l = 1; l < CompositeaddfeedbeanList.size(); l++)
							{

								RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
								rbFeedDetailsBean.setAnimalId(aid);
								rbFeedDetailsBean.setDate(TransactionDate);
								rbFeedDetailsBean.setFeedType("B");
								rbFeedDetailsBean.setFeedCode(CompositeaddfeedbeanList.get(l).getFeedCode());
								rbFeedDetailsBean.setRate(CompositeaddfeedbeanList.get(l).getRatePerKg());
								rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,CompositeaddfeedbeanList.get(l).getQuantity()));
								rbFeedDetailsBean.setMinValue(CompositeaddfeedbeanList.get(l).getMin());
								rbFeedDetailsBean.setMaxValue(CompositeaddfeedbeanList.get(l).getMax());
								rbFeedDetailsBean.setRBDate(TransactionDate);
								rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
								rbFeedDetailsBean.setCreatedDate(TransactionDate);
								rbFeedDetailsBean.setIsComposite("1");
								rbFeedDetailsBean.setCompositeId(CompositeID);
								rbFeedDetailsBean.setCreatedBy(personnelId);
								rbFeedDetailsBean.setModifiedBy(personnelId);
								rbFeedDetailsBean.setBOFCreatedBy(personnelId);
								rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
								rbFeedDetailsBean.setIS_SYNC("0");
								rbFeedDetailsBean.setIS_UPDATE("0");
								rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBeanBalanced.get(i1).getUnit()));
								dbUtilObj.Insert_BalanceCompositeFeedDetail(rbFeedDetailsBean);
							}
						}
						RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
						rbFeedDetailsBean.setAnimalId(aid);
						rbFeedDetailsBean.setDate(TransactionDate);
						rbFeedDetailsBean.setFeedType("B");
						rbFeedDetailsBean.setFeedCode(arrAddFeedBeanBalanced.get(i1).getFeedCode());
						rbFeedDetailsBean.setRate(arrAddFeedBeanBalanced.get(i1).getRatePerKg());
						rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,arrAddFeedBeanBalanced.get(i1).getQuantity()));
						rbFeedDetailsBean.setMinValue(arrAddFeedBeanBalanced.get(i1).getMin());
						rbFeedDetailsBean.setMaxValue(arrAddFeedBeanBalanced.get(i1).getMax());
						rbFeedDetailsBean.setRBDate(TransactionDate);
						rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
						rbFeedDetailsBean.setCreatedDate(TransactionDate);

						if (k1)
							rbFeedDetailsBean.setIsComposite("1");
						else
							rbFeedDetailsBean.setIsComposite("0");
						if (k1)
							rbFeedDetailsBean.setCompositeId(CompositeID);
						else
							rbFeedDetailsBean.setCompositeId("0");
						rbFeedDetailsBean.setCreatedBy(personnelId);
						rbFeedDetailsBean.setModifiedBy(personnelId);
						rbFeedDetailsBean.setBOFCreatedBy(personnelId);
						rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
						rbFeedDetailsBean.setIS_SYNC("0");
						rbFeedDetailsBean.setIS_UPDATE("0");
						rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBeanBalanced.get(i1).getUnit()));
						dbUtilObj.Insert_RBFeedDetails(rbFeedDetailsBean);
					}

					//***********************************Adding exiting nutrients in Rbfeed Details*******************************
					for(int i1 = 1; i1<arrAddFeedBeanBalanced.size();i1++)
					{
						// Entries whose result is exactly 0.0 produce no "R" rows at all, neither
						// for the parent nor for its components.
						if (result[i1 - 1] != 0.0)
						{
							boolean k1 = false;
							String CompositeID= null;
							if (arrAddFeedBeanBalanced.get(i1).getFeedCode() != null && arrAddFeedBeanBalanced.get(i1).getFeedCode().equalsIgnoreCase(dbUtilObj.getCompostieCode()))
							{
								k1 = true;
								CompositeAddFeedBean compositeAddFeedBeans = (CompositeAddFeedBean) arrAddFeedBeanBalanced.get(i1);
								CompositeID = compositeAddFeedBeans.getCompositeId();
								ArrayList<AddFeedBean> CompositeaddfeedbeanList = compositeAddFeedBeans.getAddFeedBeanList();

								for (int l = 1; l < CompositeaddfeedbeanList.size(); l++)
								{

									RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
									rbFeedDetailsBean.setAnimalId(aid);
									rbFeedDetailsBean.setDate(TransactionDate);
									rbFeedDetailsBean.setFeedType("R");
									rbFeedDetailsBean.setFeedCode(CompositeaddfeedbeanList.get(l).getFeedCode());
									rbFeedDetailsBean.setRate(CompositeaddfeedbeanList.get(l).getRatePerKg());

									float qty = Float.parseFloat(ExsistingNutrientBeansBalance.get(i1-1).getQuantity());
									// Scales the existing quantity by the component's share of the
									// composite. For example, existing 6, component 2 and
									// composite total 4 give 6 * 2 / 4 = 3.
									Float q = (((qty * Float.parseFloat(CompositeaddfeedbeanList.get(l).getQuantity()))/Float.parseFloat(arrAddFeedBeanBalanced.get(i1).getQuantity())));
									rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,q.toString()));
									rbFeedDetailsBean.setMinValue("0");
									rbFeedDetailsBean.setMaxValue("0");
									// Same formula as q, so a component's amount is its share
									// before getFeedQuntity is applied.
									Float b = Float.parseFloat(ExsistingNutrientBeansBalance.get(i1-1).getQuantity()) * Float.parseFloat(CompositeaddfeedbeanList.get(l).getQuantity()) / Float.parseFloat(arrAddFeedBeanBalanced.get(i1).getQuantity());
									rbFeedDetailsBean.setAmount(b.toString());
									rbFeedDetailsBean.setRBDate(TransactionDate);
									rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
									rbFeedDetailsBean.setCreatedDate(TransactionDate);
									rbFeedDetailsBean.setIsComposite("1");
									rbFeedDetailsBean.setCompositeId(CompositeID);
									rbFeedDetailsBean.setCreatedBy(personnelId);
									rbFeedDetailsBean.setModifiedBy(personnelId);
									rbFeedDetailsBean.setBOFCreatedBy(personnelId);
									rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
									rbFeedDetailsBean.setIS_SYNC("0");
									rbFeedDetailsBean.setIS_UPDATE("0");
									rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBeanBalanced.get(i1).getUnit()));
									dbUtilObj.Insert_RBCompositeFeedDetails(rbFeedDetailsBean);
								}
							}
							RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
							rbFeedDetailsBean.setAnimalId(aid);
							rbFeedDetailsBean.setDate(TransactionDate);
							rbFeedDetailsBean.setFeedType("R");
							rbFeedDetailsBean.setFeedCode(arrAddFeedBeanBalanced.get(i1).getFeedCode());
							rbFeedDetailsBean.setRate(arrAddFeedBeanBalanced.get(i1).getRatePerKg());
							// The parent quantity comes from the existing-nutrient list, not from
							// the balanced entry, while the amount is taken from result.
							rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,ExsistingNutrientBeansBalance.get(i1-1).getQuantity()));
							rbFeedDetailsBean.setMinValue("0");
							rbFeedDetailsBean.setMaxValue("0");
							rbFeedDetailsBean.setRBDate(TransactionDate);
							rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
							rbFeedDetailsBean.setCreatedDate(TransactionDate);
							rbFeedDetailsBean.setFeedName(arrAddFeedBeanBalanced.get(i1).getFeedName());
							rbFeedDetailsBean.setAmount(String.valueOf(result[i1 - 1]));

							if (k1)
								rbFeedDetailsBean.setIsComposite("1");
							else
								rbFeedDetailsBean.setIsComposite("0");
							if (k1)
								rbFeedDetailsBean.setCompositeId(CompositeID);
							else
								rbFeedDetailsBean.setCompositeId("0");
							rbFeedDetailsBean.setCreatedBy(personnelId);
							rbFeedDetailsBean.setModifiedBy(personnelId);
							rbFeedDetailsBean.setBOFCreatedBy(personnelId);
							rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
							rbFeedDetailsBean.setIS_SYNC("0");
							rbFeedDetailsBean.setIS_UPDATE("0");
							rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBeanBalanced.get(i1).getUnit()));
							dbUtilObj.Insert_RBFeedDetails(rbFeedDetailsBean);

						}
					}
					// Called once per tagged animal, after all three passes for that animal have
					// been written.
					generateMessage(tagNum);
				}
			}
			return null;
		}
	}
}
