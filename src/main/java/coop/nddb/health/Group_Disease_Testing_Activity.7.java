package coop.nddb.health;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity for recording disease testing on a group of animals at one location, split by species
 * into Buffalo, Cattle or both.
 */
public class Group_Disease_Testing_Activity extends Activity {
	private boolean IsOnspot;
	private boolean IsSampleCollected;
	private ArrayList<SampleDetailsVO> OBJSampleDetails;
	private Calendar TestDate;
	private ArrayList<String> arrCaseID;
	private ArrayList<String> arrGetAnimalID;
	private ArrayList<String> arrSampleID;
	private DatabaseHelper dbUtilObj;
	private EditText etTestType;
	private EditText etTotalAnimals;
	private String personnelID;
	private Calendar registereddate;
	private ArrayList<SampleDetailsVO> sampleInfoList;
	private Switch swhSampleCollected;
	private TextView tvDateofDiseaseTesting;
	private TextView tvSpecies;
	private String locationID = "";
	private String AnimalIDpopup = "0";
	private ArrayList<String> arrCattle = new ArrayList<String>();
	private ArrayList<String> arrBuffalo = new ArrayList<String>();
	private ArrayList<String> arrBoth = new ArrayList<String>();
	private String Disease = "";
	private String TestDateString = "", RecieptNo = "", Result = "",
			LabName = "";
	private String newTestDateString = "";
	private float ImmediatedCharges = (float) 0.0;
	private float Amount = (float) 0.0;
	private String lastTestDateString = "";
	private boolean isNewTest = true;
	private String caseID = "", paymentID = "";
	private String _iSampleID = "";
	private Cursor curSamplesmodify = null;

	/**
	 * Deletes the existing group disease testing record and saves it again
	 * with the modified details.
	 * 
	 * @return true when the record was saved
	 */

	private boolean modifyProcess3(StringBuilder messageBuilder) {
		// This is fixed at 1, so the outer loop body runs exactly once. Per-animal iteration
		// happens inside the species branches.
		int intnumAnimals = 1;
		// These lists are reset on every call, so IDs from an earlier attempt are not reused.
		arrSampleID = new ArrayList<String>();
		arrCaseID = new ArrayList<String>();
		Cursor cPaymentID = dbUtilObj.getPaymentID(this.TestDateString);
		if (DatabaseHelper.checkCursor(cPaymentID)) {
			cPaymentID.getString(0);
		}

		Cursor cSampleID = dbUtilObj.getSampleID(this.TestDateString);
		if (DatabaseHelper.checkCursor(cSampleID) && cSampleID.getCount() > 0) {
			cSampleID.getString(cSampleID.getColumnIndex("SampleID"));
		}

		// Only the lookups from here on see this fallback to the screen date. The payment and
		// sample lookups above use TestDateString as it was.
		if (StringUtility.isNullString(TestDateString)) {
			TestDateString = DateUtility.getFormatedDate(
					(Calendar) tvDateofDiseaseTesting.getTag(),
					"yyyy-MM-dd HH:mm:ss.SSS");
		}
		// This is queried after the fallback, so it is keyed on the same date string as the
		// delete.
		curSamplesmodify = dbUtilObj.getSAMPLEID_grpDisTEST(TestDateString);
		if (arrBuffalo.size() > 0) {
			arrBuffalo.size();
		}
		if (arrCattle.size() > 0) {
			arrCattle.size();
		}
		if (arrBoth.size() > 0) {
			arrBoth.size();
		}
		ArrayList<String> sqlList = new ArrayList<String>();

		String[][] DeletedMessageStrings;
		ArrayList<String> sqlListDelete = new ArrayList<String>();
		// The delete is executed at once in its own ExecuteSql batch, apart from sqlList. Every
		// later return false therefore happens after the old record has been removed and the
		// delete message queued.
		try {
			DeletedMessageStrings = dbUtilObj.DeleteGroupDiseaseTestingDetails(
					TestDateString, sqlListDelete);
			String Strdeleteresult = dbUtilObj.ExecuteSql(sqlListDelete,
					"GroupDiseaseTesting-Delete");

			// A null or empty result from ExecuteSql means the delete succeeded. Only then is the
			// delete message queued, with the two arrays returned by
			// DeleteGroupDiseaseTestingDetails.
			if (StringUtility.isNullString(Strdeleteresult)) {
				new GenerateMessage("DEL_GRPDiseaseTesting", locationID,
						DeletedMessageStrings[0], DeletedMessageStrings[1],
						true, this, false).execute(new Void[0]);
			} else {
				// A failed delete stops here, before any insert is queued.
				messageBuilder.append("Please Contact to admin.\n");
				return false;
			}

		} catch (Exception e) {
			// Any exception while building or running the delete is reported as message 1062.
			messageBuilder.append(ErrorHandler.getErrorMessage(1062));
			return false;
		}

		Cursor curDCode = dbUtilObj.getDiseaseCodeForMessage(Disease);
		if (DatabaseHelper.checkCursor(curDCode)) {
			curDCode.getString(0);
		}

		// For a test that is not new, only the FC diagnosis is updated, keyed on
		// lastTestDateString. No population, payment, visit or sample rows are queued, although
		// the delete above has already run.
		if (!isNewTest) {
			try {
				dbUtilObj.UpdateFCDiagnosis(caseID, lastTestDateString,
						personnelID, Disease, personnelID, personnelID,
						sqlList);
			} catch (Exception e) {
				messageBuilder.append(ErrorHandler.getErrorMessage(1062));
				return false;
			}

		} else {
			// Every branch below first queues the population row, then one payment, then
			// per-animal medical check-up, visit, diagnosis, optional FC update and sample rows.
			for (int animal = 0; animal < intnumAnimals; animal++) {
				// Species comes from the label text and is matched case-insensitively. Any value
				// other than Buffalo or Cattle takes the Both path.
				String species = tvSpecies.getText().toString();
				// animal ID used to generate the payment ID
				String firstAnimalID = "0";
				if (species.equalsIgnoreCase("Buffalo")) {
					// IDs are pulled from the popup only when no animals were selected. If that
					// also yields none, arrBuffalo stays empty and the record is saved without
					// animal tags below.
					if (arrBuffalo.size() == 0) {
						GetAnimalIDPopupbeforeSelect();

						int d = arrGetAnimalID.size();
						if (arrGetAnimalID.size() != 0) {
							arrBuffalo = new ArrayList<String>();
							for (int n = 0; n < d; n++) {
								arrBuffalo.add(arrGetAnimalID.get(n)
										.toString());
							}
						}
					}
					// A test date before the registration date gives a negative difference and
					// aborts with message 2015. No insert for the new record has been queued at
					// this point.
					long intDiffDays = DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									TestDate, registereddate);
					if (intDiffDays < 0) {
						messageBuilder.append(ErrorHandler.getErrorMessage(2015));
						return false;
					}
					try {
						// The population row is written with newTestDateString as it stands,
						// without the copy from TestDateString done in the Cattle branch.
						dbUtilObj.insertGrpDiseaseTestingPopulation(locationID, newTestDateString,
								etTotalAnimals.getText().toString().trim(), Disease, tvSpecies.getText().toString(), 
								personnelID, personnelID, personnelID, personnelID, sqlList);
					} catch (Exception e2) {
						messageBuilder.append(ErrorHandler.getErrorMessage(1045));
						return false;
					}
					// With no animals, the payment ID is generated from "0". One payment ID is
					// created per group and shared by every visit and sample row below.
					if (arrBuffalo != null && arrBuffalo.size() > 0) {
						firstAnimalID = arrBuffalo.get(0).toString();
					}
					// The payment ID is generated from the first buffalo's ID, so it depends on
					// the order of arrBuffalo.
					String strPaymentID = GeneratePaymentID(firstAnimalID, 3);
					this.paymentID = strPaymentID;
					try {
						dbUtilObj.insertPaymentInformation(paymentID, String.valueOf(Amount), RecieptNo, locationID, "0", personnelID, personnelID, personnelID, personnelID,sqlList);
					} catch (Exception e) {
						messageBuilder.append(ErrorHandler.getErrorMessage(1018));
						return false;
					}
					if (arrBuffalo != null && arrBuffalo.size() > 0) {
						for (int k = 0; k < arrBuffalo.size(); k++) {
							String animalID = arrBuffalo.get(k).toString();
							// The rows below read this.caseID as it stands after this call, so it
							// must run before each animal's inserts.
							GetCaseSampleID(dbUtilObj.Health_Get_DamID_SireID_Sycnch(animalID));

							try {
								dbUtilObj.InsertCNCMedicalCheckUpDisease(
										this.caseID, animalID,
										this.newTestDateString, "D",
										String.valueOf(ImmediatedCharges),
										"DTM", personnelID, personnelID,
										personnelID, personnelID, sqlList);
							} catch (Exception e1) {
								messageBuilder
										.append(ErrorHandler.getErrorMessage(1049));
								return false;
							}
							try {
								dbUtilObj.InsertCNCVisitInfo_Disease(
										this.caseID, this.newTestDateString,
										personnelID, this.paymentID,
										swhSampleCollected.isChecked() ? "Y"
												: "N", etTestType.getText()
												.toString().trim(), "",

										"", personnelID, personnelID,
										personnelID, personnelID, sqlList);
							} catch (Exception e1) {
								messageBuilder
										.append(ErrorHandler.getErrorMessage(1048));
								return false;
							}
							// ******DIGNOSIS INFO TABLE
							try {
								String _IDiseaseResult = "";
								// Result maps case-insensitively to "N" or "P". Any other value,
								// including empty, stores an empty result code.
								if (Result.equalsIgnoreCase("Negative")) {
									_IDiseaseResult = "N";
								} else if (Result
										.equalsIgnoreCase("Positive")) {
									_IDiseaseResult = "P";
								}

								dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
										this.caseID, this.newTestDateString,
										personnelID, Disease, locationID, "S",
										"", _IDiseaseResult, personnelID,
										personnelID, personnelID, personnelID,
										sqlList);
							} catch (Exception e) {
								messageBuilder
										.append(ErrorHandler.getErrorMessage(1062));
								return false;
							}
							// *******FC DIAGNOSIS UPDATE
							try {
								// The FC diagnosis is updated only for on-spot tests. The
								// surrounding try still turns any exception into message 1062.
								if (IsOnspot) {
									dbUtilObj.UpdateFCDiagnosis(this.caseID,
											this.newTestDateString,
											personnelID, Disease, personnelID,
											personnelID, sqlList);
								}
							} catch (Exception e) {
								messageBuilder
										.append(ErrorHandler.getErrorMessage(1062));
								return false;
							}
							// *****SAMPLE_INFO***************************
							if (IsSampleCollected) {
								if (OBJSampleDetails.size() > 0) {
									// A fresh list is created per animal, so sample IDs computed
									// for the previous animal are not carried over.
									sampleInfoList = new ArrayList<SampleDetailsVO>();
									for (int i = 0; i < OBJSampleDetails
											.size(); i++) {
										ComputeSampleIDModify(i);
									}
									int cnt = sampleInfoList.size();

									for (int i = 0; i < sampleInfoList.size(); i++) {
										try {
											_iSampleID = sampleInfoList.get(i)
													.getSampleID();

											dbUtilObj.InsertCNCSamplesInfo_Disease(
													caseID,
													sampleInfoList.get(i)
															.getSampleID(),
													"",
													sampleInfoList.get(i)
															.getSampleType(),
													locationID, personnelID,
													LabName, paymentID,
													newTestDateString,
													personnelID, personnelID,
													personnelID, personnelID,
													sqlList);
										} catch (Exception e) {
											messageBuilder
													.append(ErrorHandler
															.getErrorMessage(1053));
											return false;
										}
										// Entries take the form "sampleID,sampleType".
										// OBJSampleDetails is read with the index of
										// sampleInfoList, so sampleInfoList must not be longer
										// than OBJSampleDetails.
										arrSampleID.add(_iSampleID+","+OBJSampleDetails.get(i).getSampleType());
									}
									int sSampleLen = OBJSampleDetails.size();
									if (sSampleLen > 0) {
										for (int n = 0; n < sSampleLen; n++) {

											try {
												// Tests conducted are keyed on the sample IDs held
												// in OBJSampleDetails, not on the IDs computed into
												// sampleInfoList.
												dbUtilObj.InsertCNCSamplesTestConducted(
														OBJSampleDetails.get(n).getSampleID(),
														OBJSampleDetails.get(n).getTypeOfExamination(),
														OBJSampleDetails.get(n).getSampleType(),
														OBJSampleDetails.get(n).getTestingCharges(),
														OBJSampleDetails.get(n).getExamSubType(),
														personnelID,
														personnelID,
														personnelID,
														personnelID,
														sqlList);
											} catch (Exception e) {
												messageBuilder
														.append(ErrorHandler
																.getErrorMessage(1054));
												return false;
											}
										}
									}
								}
							}
						}
					}
					// With no tagged buffalo, a single record is saved under animal ID "0",
					// reusing the payment ID generated above.
					if (arrBuffalo.size() == 0) {
						// blank animaltagid
						GetCaseSampleID_RecordAddWithoutAnimalTagID();

						// ********MEDICAL CHECK UP INFO_Disease
						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, "0", this.newTestDateString,
									"D", String.valueOf(ImmediatedCharges),
									"DTM", personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						// The case ID is recorded only after its medical check-up row has been
						// queued.
						arrCaseID.add(this.caseID);
						// ********VISIT INFO_Disease
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",
									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}
							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								dbUtilObj.UpdateFCDiagnosis(this.caseID,
										this.newTestDateString, personnelID,
										Disease, personnelID, personnelID,
										sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {

							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										_iSampleID = sampleInfoList.get(i)
												.getSampleID();
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i)
														.getSampleID(),
												"",
												sampleInfoList.get(i)
														.getSampleType(),
												locationID, personnelID, LabName,
												paymentID, newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
								}
								int sSampleLen = OBJSampleDetails.size();
								if (sSampleLen > 0) {
									for (int n = 0; n < sSampleLen; n++) {
										try {
											dbUtilObj.InsertCNCSamplesTestConducted(
													OBJSampleDetails.get(n)
															.getSampleID(),
													OBJSampleDetails.get(n)
															.getTypeOfExamination(),
													OBJSampleDetails.get(n)
															.getSampleType(),
													OBJSampleDetails.get(n)
															.getTestingCharges(),
													OBJSampleDetails.get(n)
															.getExamSubType(),
													personnelID, personnelID,
													personnelID, personnelID,
													sqlList);
										} catch (Exception e) {
											messageBuilder
													.append(ErrorHandler
															.getErrorMessage(1054));
											return false;
										}
									}
								}
							}
						}
					}
				} else if (species.equalsIgnoreCase("Cattle")) {
					if (arrCattle.size() == 0) {
						GetAnimalIDPopupbeforeSelect();

						int d = arrGetAnimalID.size();
						if (arrGetAnimalID.size() != 0) {
							arrCattle = new ArrayList<String>();
							for (int n = 0; n < d; n++) {
								arrCattle.add(arrGetAnimalID.get(n).toString());
							}
						}
					}
					// Only the Cattle branch copies TestDateString into newTestDateString before
					// its inserts. The Buffalo and Both branches write whatever newTestDateString
					// already holds.
					this.newTestDateString = TestDateString;
					long intDiffDays = DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									TestDate, registereddate);
					if (intDiffDays < 0) {
						messageBuilder
								.append(ErrorHandler.getErrorMessage(2015));
						return false;
					}
					try {
						dbUtilObj.insertGrpDiseaseTestingPopulation(
								locationID,
								 newTestDateString, 
								etTotalAnimals.getText().toString().trim(), 
								Disease, tvSpecies.getText().toString(),
								personnelID, personnelID, personnelID, personnelID, sqlList);
						
					} catch (Exception e2) {
						messageBuilder.append(ErrorHandler.getErrorMessage(1045));
						return false;
					}
					if (arrCattle != null && arrCattle.size() > 0) {
						firstAnimalID = arrCattle.get(0).toString();
					}
					String strPaymentID = GeneratePaymentID(firstAnimalID, 3);
					this.paymentID = strPaymentID;
					try {
						dbUtilObj.insertPaymentInformation(paymentID,
								String.valueOf(Amount), RecieptNo, locationID,
								"0", personnelID, personnelID, personnelID,
								personnelID, sqlList);
					} catch (Exception e) {
						messageBuilder
								.append(ErrorHandler.getErrorMessage(1018));
						return false;
					}
					// AnimalIDpopup is overwritten per animal and keeps the last cattle ID after
					// the loop.
					for (int k = 0; k < arrCattle.size(); k++) {
						AnimalIDpopup = arrCattle.get(k).toString();
						GetCaseSampleID(dbUtilObj
								.Health_Get_DamID_SireID_Sycnch(AnimalIDpopup));
						arrCaseID.add(this.caseID);
						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, AnimalIDpopup,
									this.newTestDateString, "D",
									String.valueOf(ImmediatedCharges), "DTM",
									personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						arrCaseID.add(this.caseID);
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",

									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}
							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							// This update uses TestDateString. It equals newTestDateString here
							// because of the copy made at the start of this branch.
							if (IsOnspot) {
								dbUtilObj.UpdateFCDiagnosis(this.caseID,
										this.TestDateString, personnelID,
										Disease, personnelID, personnelID,
										sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {
							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i).getSampleID(),
												"", sampleInfoList.get(i).getSampleType(),
												locationID, personnelID, LabName,
												paymentID, this.newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
									arrSampleID.add(_iSampleID + ","
											+ OBJSampleDetails.get(i).getSampleType());
								}
								int sSampleLen = OBJSampleDetails.size();
								for (int n = 0; n < sSampleLen; n++) {
									try {
										dbUtilObj.InsertCNCSamplesTestConducted(
												OBJSampleDetails.get(n).getSampleID(),
												OBJSampleDetails.get(n).getTypeOfExamination(),
												OBJSampleDetails.get(n).getSampleType(),
												OBJSampleDetails.get(n).getTestingCharges(),
												OBJSampleDetails.get(n).getExamSubType(),
												personnelID,
												personnelID,
												personnelID,
												personnelID,
												sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1054));
										return false;
									}
								}
							}
						}
					}
					if (arrCattle.size() == 0) {

						// blank animaltagid
						GetCaseSampleID_RecordAddWithoutAnimalTagID();
						arrCaseID.add(this.caseID);

						// ********MEDICAL CHECK UP INFO_Disease
						try {
							// AnimalIDpopup is passed as the animal ID here; it starts as "0" and
							// is not changed by the loop above when arrCattle is empty.
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, AnimalIDpopup,
									this.newTestDateString, "D",
									String.valueOf(ImmediatedCharges), "DTM",
									personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						arrCaseID.add(this.caseID);
						// ********VISIT INFO_Disease
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",

									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}

							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								dbUtilObj
										.UpdateFCDiagnosis(this.caseID,
												TestDateString, personnelID,
												Disease, personnelID,
												personnelID, sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {
							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										_iSampleID = sampleInfoList.get(i)
												.getSampleID();
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i)
														.getSampleID(),
												"",
												sampleInfoList.get(i)
														.getSampleType(),
												locationID, personnelID, LabName,
												paymentID, this.newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
									arrSampleID.add(_iSampleID + ","
											+ OBJSampleDetails.get(i).getSampleType());
								}
								int sSampleLen = OBJSampleDetails.size();
								if (sSampleLen > 0) {
									for (int n = 0; n < sSampleLen; n++) {
										try {
											dbUtilObj.InsertCNCSamplesTestConducted(
													OBJSampleDetails.get(n)
															.getSampleID(),
													OBJSampleDetails.get(n)
															.getTypeOfExamination(),
													OBJSampleDetails.get(n)
															.getSampleType(),
													OBJSampleDetails.get(n)
															.getTestingCharges(),
													OBJSampleDetails.get(n)
															.getExamSubType(),
													personnelID, personnelID,
													personnelID, personnelID,
													sqlList);
										} catch (Exception e) {
											messageBuilder
													.append(ErrorHandler
															.getErrorMessage(1054));
											return false;
										}
									}
								}
							}
						}
					}

				} else {// if animal species=both
					// animalTagID is copied from arrBoth before the popup below can fill arrBoth.
					// IDs loaded by GetAnimalIDPopupbeforeSelect here therefore reach the payment
					// ID but not the per-animal loop. With an empty arrBoth, the no-tag branch
					// runs instead.
					int cLenCaseId = arrBoth.size();
					ArrayList<String> animalTagID = new ArrayList<String>();
					ArrayList<String> Sample = new ArrayList<String>();
					for (int j = 0; j < cLenCaseId; j++) {
						animalTagID.add(arrBoth.get(j).toString());
					}

					if (arrBoth.size() == 0) {

						GetAnimalIDPopupbeforeSelect();

						int f = arrGetAnimalID.size();
						if (arrGetAnimalID.size() != 0) {
							arrBoth = new ArrayList<String>();
							for (int n = 0; n < f; n++) {
								arrBoth.add(arrGetAnimalID.get(n).toString());
							}
						}
					}
					// This branch uses getDateDifferenceInDays, whereas Buffalo and Cattle use the
					// WithoutRespectOfTime variant for the same registration check.
					long intDiffDays = DateUtility.getDateDifferenceInDays(
							TestDate, registereddate);
					if (intDiffDays < 0) {
						messageBuilder
								.append(ErrorHandler.getErrorMessage(2015));
						return false;
					}
					try {
						// Species is stored as the literal "Both" rather than the label text.
						dbUtilObj.insertGrpDiseaseTestingPopulation(locationID, 
									newTestDateString, 
								etTotalAnimals.getText().toString().trim(),
								Disease, "Both", personnelID, personnelID,
								personnelID, personnelID, sqlList);
					} catch (Exception e2) {
						messageBuilder.append(ErrorHandler.getErrorMessage(1045));
						return false;
					}
					// This reads arrBoth after the popup fill, so a popup-supplied first animal
					// still drives the payment ID.
					if (arrBoth != null && arrBoth.size() > 0) {
						firstAnimalID = arrBoth.get(0).toString();
					}
					String strPaymentID = GeneratePaymentID(firstAnimalID, 3);
					this.paymentID = strPaymentID;
					try {
						dbUtilObj.insertPaymentInformation(paymentID,
								String.valueOf(Amount), RecieptNo, locationID,
								"0", personnelID, personnelID, personnelID,
								personnelID, sqlList);
					} catch (Exception e) {
						messageBuilder
								.append(ErrorHandler.getErrorMessage(1018));
						return false;
					}
					for (int k = 0; k < animalTagID.size(); k++) {
						String animalID = animalTagID.get(k).toString();
						GetCaseSampleID(dbUtilObj
								.Health_Get_DamID_SireID_Sycnch(animalID));
						arrCaseID.add(this.caseID);

						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, AnimalIDpopup,
									this.newTestDateString, "D",
									String.valueOf(ImmediatedCharges), "DTM",
									personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						// ********VISIT INFO_Disease
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",

									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}

							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								dbUtilObj.UpdateFCDiagnosis(this.caseID,
										this.newTestDateString, personnelID,
										Disease, personnelID, personnelID,
										sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {
							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										_iSampleID = sampleInfoList.get(i)
												.getSampleID();
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i)
														.getSampleID(),
												"",
												sampleInfoList.get(i)
														.getSampleType(),
												locationID, personnelID, LabName,
												paymentID, this.newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
									arrSampleID.add(_iSampleID + ","
											+ OBJSampleDetails.get(i).getSampleType());
								}
								int sSampleLen = OBJSampleDetails.size();
								for (int n = 0; n < sSampleLen; n++) {
									try {
										dbUtilObj.InsertCNCSamplesTestConducted(
												OBJSampleDetails.get(n)
														.getSampleID(),
												OBJSampleDetails.get(n)
														.getTypeOfExamination(),
												OBJSampleDetails.get(n)
														.getSampleType(),
												OBJSampleDetails.get(n)
														.getTestingCharges(),
												OBJSampleDetails.get(n)
														.getExamSubType(),
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1054));
										return false;
									}
								}
							}

						}
					}
					if (animalTagID.size() == 0) {

						// blank animaltagid
						GetCaseSampleID_RecordAddWithoutAnimalTagID();
						arrCaseID.add(this.caseID);

						// ********MEDICAL CHECK UP INFO_Disease
						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, AnimalIDpopup,
									this.newTestDateString, "D",
									String.valueOf(ImmediatedCharges), "DTM",
									personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						arrCaseID.add(this.caseID);
						// ********VISIT INFO_Disease
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",

									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}

							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								// This update uses TestDateString, while the other rows in this
								// branch use newTestDateString. The two can differ here because
								// this branch does not copy one into the other.
								dbUtilObj.UpdateFCDiagnosis(this.caseID,
										TestDateString, personnelID,
										Disease, personnelID, personnelID,
										sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {
							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										String _IDiseaseResult = "";
										if (Result.equalsIgnoreCase("Negative")) {
											_IDiseaseResult = "N";
										} else if (Result
												.equalsIgnoreCase("Positive")) {
											_IDiseaseResult = "P";
										}

										dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
												this.caseID, this.newTestDateString,
												personnelID, Disease, locationID,
												"S", "", _IDiseaseResult,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1062));
										return false;
									}
									arrSampleID.add(_iSampleID + ","
											+ OBJSampleDetails.get(i).getSampleType());
								}
								int sSampleLen = OBJSampleDetails.size();
								// OBJSampleDetails is walked in full, independent of how many
								// entries sampleInfoList received.
								for (int n = 0; n < sSampleLen; n++) {
									try {
										dbUtilObj.InsertCNCSamplesTestConducted(
												OBJSampleDetails.get(n)
														.getSampleID(),
												OBJSampleDetails.get(n)
														.getTypeOfExamination(),
												OBJSampleDetails.get(n)
														.getSampleType(),
												OBJSampleDetails.get(n)
														.getTestingCharges(),
												OBJSampleDetails.get(n)
														.getExamSubType(),
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1054));
										return false;
									}
								}
							}
						}
					}
				}
			}
		}
		// Every insert and update above was only queued into sqlList. Nothing of the new record is
		// written until this single batch runs. A null or empty result means success.
		String _strResultFlag = this.dbUtilObj.ExecuteSql(sqlList,
				"GroupDiseaseTesting-Update");
		if (StringUtility.isNullString(_strResultFlag)) {

			// The insert message is queued only after the batch succeeds. Message 3002 is the
			// success text handed back to the caller.
			new GenerateMessage("INST_GRPDiseaseTesting", locationID, null,
					null, false, this).execute(new Void[0]);
			messageBuilder.append(ErrorHandler.getErrorMessage(3002));
			return true;
		}
		// On failure, the raw ExecuteSql result is appended after the generic text so the caller
		// can show it.
		messageBuilder.append("Please Contact to admin.\n" + _strResultFlag);
		return false;
	}
}
