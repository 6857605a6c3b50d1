/*
 * Rewrites stored date and time values in a fixed set of SQLite tables into one text layout:
 * year-month-day, hour:minute, and seconds with three decimals. A static array pairs each table
 * name with the columns to rewrite. executeUpdate walks that array and turns each entry into one
 * UPDATE statement that passes every listed column through SQLite's strftime. It collects all the
 * statements first, then opens a writable DatabaseHelper and runs them in array order. Instances
 * carry only a table name and its column names, and the shared state is the static array, which
 * the code here never changes after class initialization.
 */
package coop.nddb.sync;

import android.content.Context;

import coop.nddb.database.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one pairing of a table and its columns for the date rewrite. The class is final and its
 * constructor is public, so entries can be built elsewhere, but executeUpdate reads only the
 * entries in its own static array. An instance created anywhere else takes no part in the rewrite.
 */
public final class UpdateTableDateVO implements Serializable {
  /**
   * Fixed stream version id. Java serialization rejects a stream whose id differs from the loaded
   * class, so this value must stay the same for earlier serialized entries to keep loading. Only
   * the two instance fields form the serialized state, and the static table list is never written.
   */
  private static final long serialVersionUID = 1129061859172797426L;
  /**
   * Table name written verbatim after UPDATE, with no quoting or checking. It must name a table
   * that exists in the opened database, or SQLite rejects that statement.
   */
  private String tableName;
  /**
   * Columns to rewrite in the table. Each name appears twice in the generated SQL: as the
   * assignment target and as the strftime argument. The array must hold at least one name, because
   * removing the trailing comma in executeUpdate relies on a comma being present. The order only
   * sets the order of assignments in the SET clause. That order does not change the outcome, since
   * each column is computed from its own old value.
   */
  private String[] columnName;

  /**
   * Master list driving executeUpdate: one statement per element, run in the order written here.
   * To add a table, add an element with its name and a non-empty column array. Every listed column
   * is rewritten in every row, because the generated statements have no WHERE clause. A table
   * listed twice would be rewritten twice with the same final result, since reformatting an
   * already formatted value with the same pattern yields identical text.
   */
  private static final UpdateTableDateVO[] updateTableList = {
      new UpdateTableDateVO("Abortion", new String[] { "InseminationDt", "CalvingDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AICenterInventory", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AICenterMaster", new String[] { "LastModifiedTime", "CreatedDate", "StartDate", "EndDate" }),
      new UpdateTableDateVO("AILocationMap", new String[] { "FromDate", "ToDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AccessPrivilegeDPA", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AccessPrivileges", new String[] { "FromDt", "ToDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AgencyDCSRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AgencyDistrictRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AgencyLocationMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AilmentMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnalysisIngredients", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnalysisResults", new String[] { "RequestedDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnalystAccessPrivelege", new String[] { "FromDt", "ToDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnalystOrganizationMapping", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalAIAggregate", new String[] { "LactationStartDt", "HeatCycleStartDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalDefects", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalFeatures", new String[] { "ComputationDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalHistory", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalInfo_Moved", new String[] { "regdate", "solddate" }),
      new UpdateTableDateVO("AnimalLocation", new String[] { "RegDate", "SoldDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalRelation", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalStatusRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalTagDetails", new String[] { "FromDate", "ToDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalTracking", new String[] { "MovementDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalTreatments", new String[] { "LastTreatmentDt", "BirthDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("Animal_Status_Report", new String[] { "Process_Date" }),
      new UpdateTableDateVO("AssignDeworming", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AssignDiseaseTesting", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AssignVaccination", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AverageLactationComposition", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AverageLactationYield", new String[] { "ActualDryOffDt", "DryOffDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AverageRecordingYield", new String[] { "RecordingDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BalanceCompositeFeedDetails", new String[] { "Date", "RBDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BodyFeatureRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BodyNutritionRequirements", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BoxAllocation", new String[] { "AllocatedDt", "ReturnDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BoxLabTechMapping", new String[] { "RecordingDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BreedMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BreedMaster_Language", new String[] { "LastModifiedTime" }),
      new UpdateTableDateVO("BreedingValue", new String[] { "BreedingValueDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BullDamBreedingDetails", new String[] { "BreedingValueDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BullDamLactationDetails", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BullHistory", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BullSemenDetails", new String[] { "BreedingValueDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BullSemenMaster", new String[] { "DateofBirth", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("BullSireDetails", new String[] { "BreedingValueDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("COUNTER", new String[] { "MaxDate" }),
      new UpdateTableDateVO("Calving", new String[] { "InseminationDt", "CalvingDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("CalvingEaseMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("CalvingTypeMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("Calving_remarks", new String[] { "calvingdate", "InseminationDt" }),
      new UpdateTableDateVO("CaseResultMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("CaseTypeRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ConcentrateForrageRation", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("CuredAilments", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DCSLocationMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DamInformation",
          new String[] {
              "RegistrationDt", "LastMilkingDt",
              "StatusDt", "LastCalvingDt", "LastInseminationDt", "LastPDDt", "BirthDt", "LastDryOffDt", "LastMilkRecordingDt",
              "LastDewormingDt", "LastVaccinationDt", "DryOffDt", "ActualDryOffDt", "TagChangeDt", "LastTransactionDate", "LastModifiedTime",
              "CreatedDate", "EliteDeclarationDt", "LastGrowthDate", "LastTypingDate", "LastParentageDate" }),
      new UpdateTableDateVO("DeWorming", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DefaultDistrictForDistrictFeedMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DewormingPopulation", new String[] { "DewormedDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("Diagnosis", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DiagnosisReason", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DiseaseClassMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DiseaseClassification", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DiseaseListMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DiseaseVaccinations", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("DryMatterRange", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ETL_Info", new String[] { "CurrentRun_Date", "PreviousRun_Date" }),
      new UpdateTableDateVO("EliteInfo", new String[] { "DeclarationDt", "CreatedDate", "LastModifiedDate", "ToDate" }),
      new UpdateTableDateVO("ExaminationSubTypeMaster", new String[] { "CreatedDate", "LastModifiedTime" }),
      new UpdateTableDateVO("ExistingAnimalCompositeFeed", new String[] { "RecordingDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ExistingAnimalFeed", new String[] { "RecordingDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FIRAffectedPopulation", new String[] { "ReportDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FIRInformation", new String[] { "FirstOccurenceDt", "FIRReportDt", "FinalReportDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FIRSymptomsObserved", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FarmerRegistration", new String[] { "CreatedDate", "ModifiedDate" }),
      new UpdateTableDateVO("FeedAnalysis", new String[] { "AnalysisDt", "RequestedDt", "ExpectedResultDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FeedAnalysisRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FeedClassHierarchy", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FeedDistrictMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FeedIngredientMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FeedMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FeedNutrientMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FeedSampleClassMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FeedSamples", new String[] { "RequestedDt", "SampleReceiptDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FertilityDiseaseDetails", new String[] { "FertilityDt", "CreatedDate", "LastModifiedTime" }),
      new UpdateTableDateVO("FertilityMaster", new String[] { "FertilityDt", "CreatedDate", "LastModifiedTime" }),
      new UpdateTableDateVO("FertilityPopulation", new String[] { "FertilityDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("FertilitySymptomDetails", new String[] { "FertilityDt", "CreatedDate", "LastModifiedTime" }),
      new UpdateTableDateVO("Finaloutput", new String[] { "InseminationDt", "CalvingDt" }),
      new UpdateTableDateVO("GeneticDefectMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("GroupDiseaseTest", new String[] { "DiseaseTestingDt", "NextGroupDiseaseTest", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("GroupDiseaseTestingPopulation", new String[] { "DiseaseTestingDT", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("GrowthMonitoring", new String[] { "GrowthMonitoringDt", "CreatedDate" }),
      new UpdateTableDateVO("GrowthRequirement", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("HamletMaster", new String[] { "CreatedDate", "ModifiedDate" }),
      new UpdateTableDateVO("InfectionSourceMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("Insemination", new String[] { "InseminationDt", "HeatCycleDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("InseminationType", new String[] { "FromDate", "ToDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ItemMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ItemSale", new String[] { "TransactionDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("LabLocationMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("LabSampleMapping", new String[] { "SampleCollectionDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("LaboratoryMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("LoanInformation", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("LoanRepayment", new String[] { "RepaymentPeriod", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("LocationHierarchy", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("LocationMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MSGSYNCH", new String[] { "CREATED_DATE" }),
      new UpdateTableDateVO("MaleCalfSemenStationMapping", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MaleCalfSemenStationMapping1", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MassDeworming", new String[] { "DewormedDt", "NextDewormingDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MassVaccination", new String[] { "VaccinationDt", "NextVaccinationDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MasterFeedLocationMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MeasurementUnitRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MedicalCheckupInformation", new String[] { "ReportedDt", "CaseResultDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MedicineClassMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MedicineClassification", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MedicineFormMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MedicineMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MedicineRouteMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MedicinesPrescribed", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MigCalving", new String[] { "AI_DATE", "PD_DATE", "CAL_DATE" }),
      new UpdateTableDateVO("MigFiledAI", new String[] { "HeatCycleDt" }),
      new UpdateTableDateVO("MigTagChange", new String[] { "CHNG_DT" }),
      new UpdateTableDateVO("MilkAgg_Fact_Temp", new String[] { "ActualDryOffDT", "CalvingDT", "RecordingDT" }),
      new UpdateTableDateVO("MilkComponentAnalysis", new String[] { "RecordingDt", "AnalysisCompletedDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MilkComponentMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MilkComponentRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MilkComponentTypeMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MilkNutritionRequirements", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MilkYield", new String[] { "RecordingDt", "SampleReceiptDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ModuleHierarchy", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ModuleRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MovementType", new String[] { "LastCreatedDate", "LastModifiedDate" }),
      new UpdateTableDateVO("MrMigration",
          new String[] { "BIRTH_DT", "AIDT_1", "AI_DT", "PDDT", "CALVING_DT", "DT_01", "DT_02", "DT_03", "DT_04", "DT_05", "DT_06", "DT_07",
              "DT_08", "DT_09", "DT_10" }),
      new UpdateTableDateVO("NominatedAgg_Fact_Temp", new String[] { "EndDate", "StartDate" }),
      new UpdateTableDateVO("NutrientMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OrgLocationMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OrgRoleMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OrgServiceMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OrgServicesTypeRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OrgSubCenters", new String[] { "CreatedDate", "LastModifiedTime" }),
      new UpdateTableDateVO("OrganizationMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OutbreakAffectedPopulation", new String[] { "ReportDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OutbreakInformation",
          new String[] { "FirstOccurenceDt", "OutbreakReportDt", "FinalReportDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OutbreakPreventionMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OutbreakPreventiveMeasures", new String[] { "ReportDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("OwnerMaster", new String[] { "BirthDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ParentageVerification", new String[] { "Testdt", "CreatedDate", "LastModifiedDate" }),
      new UpdateTableDateVO("PathologySampleLabTechMapping", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PaymentInformation", new String[] { "DraweeDate", "PaymentDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelAllocation", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelAllocationHistory", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelEducation", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelInformation", new String[] { "BirthDt", "JoiningDt", "LeavingDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelInventory", new String[] { "AllocatedDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelLocationMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelLocationMapHistory", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelRoles", new String[] { "FromDt", "ToDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelRolesHistory", new String[] { "FromDt", "ToDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PersonnelVehicle", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("Pregnancy", new String[] { "InseminationDt", "StatusDt", "PDDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PregnancyRequirement", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("PregnancyStatusMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("ProcessWiseTable", new String[] { "CreatedDate", "LastModifiedDate" }),
      new UpdateTableDateVO("RBAnimalProfile", new String[] { "Date", "LastModifiedTime", "CreatedDate", "LastCalvingDt", "DryOffDt" }),
      new UpdateTableDateVO("RBCompositeFeedDetails", new String[] { "RBDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("RBCompositeFeedMasterDetails", new String[] { "RBDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("RBDryMatterDetails", new String[] { "Date", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("RBFeedDetails", new String[] { "Date", "RBDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("RationImplementation",
          new String[] { "RecommendedDt", "EffectiveFromDt", "EffectiveToDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("RbHerdGroupDetails", new String[] { "Date", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("RoleMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SNFMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SampleContentMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SampleLabTechMapping", new String[] { "RequestedDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SampleTestOutcome", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SampleTestTypeMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SampleTestsConducted", new String[] { "AnalysisDt", "ExpectedResultDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SampleTypeMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("Samples", new String[] { "VisitDt", "SampleReceiptDt", "LastModifiedTime", "CreatedDate", "SampleDt" }),
      new UpdateTableDateVO("SemenStation", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SemenSubCenters", new String[] { "OpeningDate", "CreatedDate", "LastModifiedTime" }),
      new UpdateTableDateVO("SemenSubCentersTypes", new String[] { "CreatedDate" }),
      new UpdateTableDateVO("SireAllInfo_Temp_Second", new String[] { "startdate", "enddate", "InseminationDt" }),
      new UpdateTableDateVO("SireInformation",
          new String[] { "RegistrationDt", "BirthDt", "StatusDt", "LastDewormingDt", "LastVaccinationDt", "TagChangeDt", "LastTransactionDate",
              "LastModifiedTime", "CreatedDate", "LastGrowthDate", "LastParentageDate" }),
      new UpdateTableDateVO("SpeciesMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SpeciesMasterGroup", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("StateDistrictMapping", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("StateMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("StdFeedComposition", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SubCenterTypes", new String[] { "CreatedDate", "LastModifiedTime" }),
      new UpdateTableDateVO("SubModuleTableMapping", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SymptomClassMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SymptomClassification", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SymptomMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("SymptomsObserved", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("TEMP_ANIMAL_DIM", new String[] { "BirthDt" }),
      new UpdateTableDateVO("TEMP_BREEDINGAGG_STAGING",
          new String[] { "LastInseminationDT", "LastCalvingDT", "LastPDDT", "FirstInseminationDT", "LastDryOffDT" }),
      new UpdateTableDateVO("TEMP_DOSE_USED_DETAILS_1", new String[] { "InseminationDt" }),
      new UpdateTableDateVO("TEMP_GENETIC_DEFECTS", new String[] { "InseminationDT", "CalvingDT" }),
      new UpdateTableDateVO("TEMP_PREGNANT_DETAILS", new String[] { "LastModifiedTime" }),
      new UpdateTableDateVO("TEST", new String[] { "TESTDATE" }),
      new UpdateTableDateVO("TESTMATING_MIG", new String[] { "date1" }),
      new UpdateTableDateVO("TESTMATING_MIG_CalfDate", new String[] { "inseminationdate" }),
      new UpdateTableDateVO("TM_DEVICE_SETTING", new String[] { "LastSynchDateTime" }),
      new UpdateTableDateVO("TT_DB_REPLACEMENT", new String[] { "CreatedDate", "LockDate" }),
      new UpdateTableDateVO("TT_DELETE_MESSAGE_TBL", new String[] { "CREATED_DATE" }),
      new UpdateTableDateVO("TT_INBOX", new String[] { "RECV_DATE", "CREATED_DATE", "REPLY_DATE" }),
      new UpdateTableDateVO("TT_ProcessBatch", new String[] { "CreatedDate", "ReplyDate" }),
      new UpdateTableDateVO("TT_Process_Seq_Master", new String[] { "LastModifiedDate" }),
      new UpdateTableDateVO("TT_SENTBOX", new String[] { "SENT_DATE", "REPLY_DATE" }),
      new UpdateTableDateVO("TT_SYNCH_LOG_HISTORY", new String[] { "SynchDateTime" }),
      new UpdateTableDateVO("TT_USER_MASTER_DATABASES",
          new String[] { "CREATED_DATE", "LAST_MODIFIED_DATE", "DB_CREATED_DATE", "DB_SENT_DATE" }),
      new UpdateTableDateVO("TableMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("Temp_AnimalNo", new String[] { "EndDate", "StartDate", "LastDate" }),
      new UpdateTableDateVO("TestMatingTimes", new String[] { "EndDate", "StartDate" }),
      new UpdateTableDateVO("TraitMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("TwinCases", new String[] { "InseminationDt", "CalvingDt" }),
      new UpdateTableDateVO("UnitMeasurement", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("UserCategory", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("UserFeedMap", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("UserLoginInfo", new String[] { "SyncTime", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("UserSyncDetails", new String[] { "LastSyncTS" }),
      new UpdateTableDateVO("Users",
          new String[] { "ActiveFrom", "ActiveTo", "LastAccessDt", "PasswordChangedDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("VITalukaRef", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("VaccinationPopulation", new String[] { "VaccinationDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("Vaccinations", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("VaccineMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("VaccineTypeMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("VersionUpgrader", new String[] { "CreatedDate", "LastModifiedTime" }),
      new UpdateTableDateVO("VillageInstitutionType", new String[] { "CreatedDatetime" }),
      new UpdateTableDateVO("VisitInformation", new String[] { "VisitDt", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("sireinfo_RB", new String[] { "LastVaccinationDt" }),
      new UpdateTableDateVO("tempAnimalDetails",
          new String[] { "BirthDT", "LastInsemDT", "LastCalvingDT", "LastPDDT", "FirstInsemDT", "LastDryOffDT", "StatusDT",
              "LastDryOffDTLastCalving" }),
      new UpdateTableDateVO("temp_CalveResults", new String[] { "BirthDt" }),
      new UpdateTableDateVO("temp_MilkRecResults", new String[] { "RecordingDate" }),
      new UpdateTableDateVO("temp_trial",
          new String[] { "FirstInseminationDt", "CalvingDt", "DryoffDt", "BirthDt", "LastCalvingDt", "NextCalvingDt",
              "NextDryoffDt", "LastMilkRecdDate" }),
      new UpdateTableDateVO("AnimalQueryMaster", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalQueryTransaction", new String[] { "TranDate", "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("AnimalImage", new String[] { "LastModifiedTime", "CreatedDate" }),
      new UpdateTableDateVO("MedicineInventory", new String[] { "assigngDate", "CreatedDate" }),
      new UpdateTableDateVO("Route_Case_Village", new String[] { "VisitDt" }),
      new UpdateTableDateVO("Health_Route", new String[] { "visitdate", "Createddate", "modifieddate" }),
      new UpdateTableDateVO("Route_Disease_Details", new String[] { "VisitDate" }),
      new UpdateTableDateVO("Visit_Booking", new String[] { "createdDate", "AssignedDate", "Status_Close_date", "VistiDt" }),
      new UpdateTableDateVO("FMD_Campion_Plan", new String[] { "Fromdate", "Todate", "Createddate" }),
      new UpdateTableDateVO("UIDMaster", new String[] { "LastModifiedTime", "CreatedDate" }) };

  /**
   * Builds one entry without validating it. A null column array makes the inner loop of
   * executeUpdate throw NullPointerException when that entry is reached. A null table name is
   * appended by StringBuilder as the text null, and SQLite would then look for a table of that
   * name.
   */
  public UpdateTableDateVO(String strTableName, String[] columnList) {
    // The table name is kept exactly as given, including letter case. It is read only when
    // executeUpdate assembles the UPDATE text.
    tableName = strTableName;
    // The array reference itself is stored, not a copy, so a later change to the caller's array
    // changes which columns this entry rewrites. Nothing in this class reassigns either field
    // after construction.
    columnName = columnList;
  }

  /**
   * Rewrites every listed date column into the '%Y-%m-%d %H:%M:%f' format.
   *
   * @param contextObj
   *          The contextObj to access a DB.
   * @param path
   *          Not used.
   */
  public static final void executeUpdate(Context contextObj, String path) {

    // Holds every statement before the database is touched. All the SQL text is built in memory
    // first, and building it cannot alter any data. The list grows by one string per table entry
    // and is only read afterward by the execution loop. Because execution starts only after this
    // list is complete, an exception while building ends the method with nothing written.
    ArrayList<String> al = new ArrayList<String>();

    // Walks the static table list in declaration order. Each pass yields exactly one statement
    // however many columns the entry has, so the number of statements equals the number of entries
    // in updateTableList.
    for (UpdateTableDateVO objUpd : updateTableList) {
      // A fresh builder for each entry keeps each table's statement separate. Sharing one builder
      // across entries would run several tables' clauses together, and the comma trimming would
      // act on the wrong text.
      StringBuilder str = new StringBuilder();
      // The keywords carry their own spaces, so the table name can sit directly between UPDATE and
      // SET.
      str.append("UPDATE ");
      // The name goes in as plain unquoted text. An identifier that SQLite reads as a keyword, or
      // one containing spaces, would not parse in this position.
      str.append(objUpd.tableName);
      // SET is followed directly by the first assignment. Commas are added per column inside the
      // loop below, not here.
      str.append(" SET ");
      // Adds one assignment per column, each ending in a comma. The comma after the last
      // assignment is removed after the loop instead of being tested for inside it.
      for (String strColumn : objUpd.columnName) {
        // Sets each column to its own value reformatted by SQLite's strftime, where %f gives
        // seconds with three decimals. The percent signs reach SQLite unchanged because the text
        // is built by concatenation, not String.format. For AnimalInfo_Moved this yields UPDATE
        // AnimalInfo_Moved SET regdate = strftime('%Y-%m-%d %H:%M:%f', regdate),solddate =
        // strftime('%Y-%m-%d %H:%M:%f', solddate), before trimming. A stored value holding only
        // year-month-day gains the time 00:00:00.000. NULL stays NULL, and a value SQLite cannot
        // read as a time also becomes NULL.
        str.append(strColumn + " = strftime('%Y-%m-%d %H:%M:%f', " + strColumn + "),");
      }
      // Removes the comma after the final assignment. It is always the last comma in the builder,
      // since nothing is appended after it. In the example above, the text then ends in solddate).
      // If an entry had an empty column array, lastIndexOf would return -1 and deleteCharAt would
      // throw StringIndexOutOfBoundsException, ending the method before any SQL runs.
      str.deleteCharAt(str.lastIndexOf(","));
      // Added in the same order as updateTableList, so execution later follows declaration order.
      al.add(str.toString());
    }
    // Created only after every statement has been built, so a problem while building leaves the
    // database untouched. The Context passed in goes straight to DatabaseHelper.
    DatabaseHelper dbHelper = new DatabaseHelper(contextObj);
    // Opened for writing before any statement is issued, because every statement in the list
    // modifies rows.
    dbHelper.openWritable();

    // Runs the statements one at a time, in list order. Each table's rewrite is a separate UPDATE,
    // so tables later in the list are processed after earlier ones have already been changed.
    for (String qry : al) {
      // Passes the complete SQL string as built, and keeps no result from it. A table or column
      // named in the list but absent from the database makes SQLite reject that statement. What
      // happens to the remaining statements then depends on how ExecuteSql handles the error.
      dbHelper.ExecuteSql(qry);

    }
  }
}
