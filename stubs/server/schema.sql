-- Schema of the head-office stand-in (stubs/server). The server's own store is built from this file and
-- master.sql; each user's master database (GetMasterDatabaseForAndroid) is built from this file and then
-- filled with the store's rows, table by table. Each part adds the tables and columns its SQL names in its
-- own section. Dates are text 'yyyy-MM-dd HH:mm:ss', as UpdateTableDateVO rewrites them.

-- ==== part: core ====
-- every other table that the app's SQL names (UpdateTableDateVO and PurgeDarabaseVO run over all of them), with the columns
-- it names; a part that needs more columns of one of these adds them here (a second CREATE of the same table would stop the script)
CREATE TABLE IF NOT EXISTS AccessPrivilegeDPA (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AgencyDCSRef (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AgencyDistrictRef (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AgencyLocationMap (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AICenterInventory (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AilmentMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AILocationMap (FromDate TEXT, ToDate TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AnalysisIngredients (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AnalysisResults (RequestedDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AnalystAccessPrivelege (FromDt TEXT, ToDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AnalystOrganizationMapping (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS Animal_Status_Report (Process_Date TEXT);
CREATE TABLE IF NOT EXISTS AnimalAIAggregate (LactationStartDt TEXT, HeatCycleStartDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AnimalBreed (BreedCD INTEGER, AnimalID TEXT);
CREATE TABLE IF NOT EXISTS AnimalFeatures (ComputationDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, damID TEXT, FeatureCd INTEGER,
	FeatureScore TEXT, VillageID INTEGER, HamletID INTEGER, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, Is_Update INTEGER);
CREATE TABLE IF NOT EXISTS AnimalInfo_Moved (regdate TEXT, solddate TEXT);
CREATE TABLE IF NOT EXISTS AnimalQueryMaster (QueryCD INTEGER PRIMARY KEY, QueryDesc TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AnimalQueryTransaction (QueryCD INTEGER, TranDate TEXT, AnimalID TEXT, AnsFlag TEXT, CreatedBy INTEGER, ModifiedBy INTEGER,
	IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AnimalRelation (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AnimalTreatments (LastTreatmentDt TEXT, BirthDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AssignDeworming (LastModifiedTime TEXT, CreatedDate TEXT, AnimalType TEXT, Age TEXT, Frequency TEXT);
CREATE TABLE IF NOT EXISTS AssignDiseaseTesting (LastModifiedTime TEXT, CreatedDate TEXT, MinAgeDays TEXT, FrequencyDays TEXT, DiseaseCD INTEGER);
CREATE TABLE IF NOT EXISTS AssignVaccination (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AverageLactationComposition (LastModifiedTime TEXT, CreatedDate TEXT, DamID TEXT, QuarterlyComponentValue TEXT,
	ComponentValue5Month TEXT, ComponentValue305Days TEXT, LactationNo INTEGER, QuarterlyComponentPercentage TEXT, ComponentPercent5Month TEXT,
	ComponentPercent305Days TEXT, ComponentCD INTEGER, Is_Update TEXT, Actual305DaysValueFlg TEXT);
CREATE TABLE IF NOT EXISTS BalanceCompositeFeedDetails (AnimalID TEXT, Date TEXT, RBDate TEXT, FeedType TEXT, FeedCode TEXT, FeedName TEXT, Rate TEXT, Quantity TEXT, Amount TEXT, MinValue TEXT,
	MaxValue TEXT, IsComposite TEXT, CompositeId TEXT, MeasurementUnitCode TEXT, RecordingDt TEXT, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BodyFeatureRef (LastModifiedTime TEXT, CreatedDate TEXT, FeatureCD INTEGER PRIMARY KEY, FeatureName TEXT, UOM INTEGER,
	Min INTEGER, Max INTEGER);
CREATE TABLE IF NOT EXISTS BodyNutritionRequirements (SpeciesCD INTEGER, SexFlag TEXT, AdultFlag TEXT, PregFlag TEXT, BodyWeight TEXT, DM TEXT, TDN TEXT, CP TEXT,
	Ca TEXT, P TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BoxAllocation (AllocatedDt TEXT, ReturnDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BreedingValue (BreedingValueDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BreedMaster_Language (LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS BullDamBreedingDetails (BreedingValueDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BullDamLactationDetails (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BullHistory (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BullSemenDetails (BreedingValueDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BullSireDetails (BreedingValueDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS Calving_remarks (calvingdate TEXT, InseminationDt TEXT, Damid TEXT);
CREATE TABLE IF NOT EXISTS CaseResultMaster (LastModifiedTime TEXT, CreatedDate TEXT, CaseResultDesc TEXT, CaseResultCD INTEGER);
CREATE TABLE IF NOT EXISTS CaseTypeRef (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS ConcentrateForrageRation (SpeciesCD INTEGER, MilkingFlag TEXT, Concentration TEXT, Operation TEXT, MinMilkProd REAL, MaxMilkProd REAL,
	LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS COUNTER (MaxDate TEXT);
CREATE TABLE IF NOT EXISTS CuredAilments (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS DCSLocationMap (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS DefaultDistrictForDistrictFeedMap (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS DeWorming (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, AnimalID TEXT, BatchNo TEXT, DosageQty REAL,
	PaymentID TEXT, MedicineCD INTEGER, Manufacturer TEXT, IsMass TEXT, DewormedBy TEXT, CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS DewormingPopulation (DewormedDt TEXT, SpeciesCnt INTEGER, LocationID INTEGER, SpeciesName TEXT, PersonnelID INTEGER, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS Diagnosis (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, CaseID TEXT, DiagnosisType TEXT, DiseaseCD INTEGER,
	OtherDisease TEXT, Result TEXT, LocationID INTEGER, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS DiagnosisReason (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS DiseaseClassification (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS DiseaseClassMaster (LastModifiedTime TEXT, CreatedDate TEXT, DiseaseClassName TEXT, DiseaseClassCD INTEGER);
CREATE TABLE IF NOT EXISTS DiseaseListMaster (LastModifiedTime TEXT, CreatedDate TEXT, DiseaseCD INTEGER, DetailedDesc TEXT, DiseaseDesc TEXT,
	DiseaseClassCD INTEGER);
CREATE TABLE IF NOT EXISTS DiseaseVaccinations (LastModifiedTime TEXT, CreatedDate TEXT, LifeTimeFlag TEXT, MinAgeDays TEXT, DiseaseCD INTEGER,
	FrequencyDays TEXT, SpeciesCD INTEGER, VaccineCD INTEGER, VaccineTypeCD INTEGER, FormCD INTEGER, RouteCD INTEGER);
CREATE TABLE IF NOT EXISTS DryMatterRange (SpeciesCD INTEGER, MilkingFlag TEXT, MinCalvingMonth REAL, MaxCalvingMonth REAL, MinDryMatter TEXT, MaxDryMatter TEXT,
	LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS EliteInfo (DeclarationDt TEXT, CreatedDate TEXT, LastModifiedDate TEXT, ToDate TEXT, damID TEXT, EliteFlg TEXT,
	HealthStatus TEXT, Remarks TEXT, UniqCol TEXT, VillageID INTEGER, HamletID INTEGER, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS ETL_Info (CurrentRun_Date TEXT, PreviousRun_Date TEXT);
CREATE TABLE IF NOT EXISTS ExaminationSubTypeMaster (CreatedDate TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS ExistingAnimalCompositeFeed (AnimalID TEXT, Date TEXT, RBDate TEXT, FeedType TEXT, FeedCode TEXT, FeedName TEXT, Rate TEXT, Quantity TEXT, Amount TEXT, MinValue TEXT,
	MaxValue TEXT, IsComposite TEXT, CompositeId TEXT, MeasurementUnitCode TEXT, RecordingDt TEXT, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS ExistingAnimalFeed (RecordingDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FarmerRegistration (CreatedDate TEXT, ModifiedDate TEXT);
CREATE TABLE IF NOT EXISTS FeedAnalysis (FeedSampleID TEXT, AnalysisCD TEXT, ContentCD TEXT, TestingCharges TEXT, LastModifiedTime TEXT, CreatedDate TEXT, AnalysisDt TEXT, RequestedDt TEXT, ExpectedResultDt TEXT);
CREATE TABLE IF NOT EXISTS FeedAnalysisRef (AnalysisCD TEXT PRIMARY KEY, AnalysisName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FeedClassHierarchy (FeedSubClassCD INTEGER PRIMARY KEY, FeedSubClassName TEXT, RationCategory TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FeedDistrictMap (FeedCD TEXT, DistrictCD INTEGER, IsDefault TEXT, Rate TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FeedIngredientMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FeedMaster (FeedCD TEXT PRIMARY KEY, FeedName TEXT, FeedSubClassCD INTEGER, MeasurementUnit TEXT, DefaultRate TEXT, IsComposite TEXT,
	LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FeedNutrientMap (FeedCD TEXT, NutrientCD INTEGER, Value TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FeedSampleClassMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FeedSamples (FeedSampleID TEXT, PaymentInfoCode TEXT, FeedCD TEXT, FeedFrom TEXT, PersonOrg TEXT, VillageID INTEGER,
	SampleCollectionDt TEXT, LabCD TEXT, Remarks TEXT, TotalTestingCharges TEXT, ReceiptNo TEXT, ImmediateServiceCharge TEXT, PersonnelID INTEGER,
	IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT, RequestedDt TEXT, SampleReceiptDt TEXT);
CREATE TABLE IF NOT EXISTS FertilityDiseaseDetails (FertilityDt TEXT, CreatedDate TEXT, LastModifiedTime TEXT, AnimalID TEXT, DiseaseCD INTEGER,
	OtherDisease TEXT, CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS FertilityMaster (FertilityDt TEXT, CreatedDate TEXT, LastModifiedTime TEXT, AnimalID TEXT, LocationID INTEGER,
	FertilityType TEXT, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS FertilityPopulation (LocationID INTEGER, FertilityDt TEXT, SpeciesCnt INTEGER, SpeciesName TEXT, PersonnelID INTEGER, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS FertilitySymptomDetails (FertilityDt TEXT, CreatedDate TEXT, LastModifiedTime TEXT, AnimalID TEXT, SymptomCD INTEGER,
	OtherSymptom TEXT, CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS Finaloutput (InseminationDt TEXT, CalvingDt TEXT);
CREATE TABLE IF NOT EXISTS FIRAffectedPopulation (ReportDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FIRInformation (FirstOccurenceDt TEXT, FIRReportDt TEXT, FinalReportDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FIRSymptomsObserved (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS FMD_Campion_Plan (Fromdate TEXT, Todate TEXT, Createddate TEXT, CampNo TEXT, id TEXT, Manufature TEXT, Dosage TEXT,
	Batchno TEXT, Locationid INTEGER, OrgCd INTEGER, VaccationationFOR TEXT, VaccType TEXT, VaccSubType TEXT, FormId TEXT, RouteId TEXT);
CREATE TABLE IF NOT EXISTS GPSTransaction (cd INTEGER, AnimalID TEXT, TranDate TEXT, Latitude TEXT, Longitude TEXT, DeviceID TEXT, TranTime TEXT);
CREATE TABLE IF NOT EXISTS GroupDiseaseTest (DiseaseTestingDt TEXT, NextGroupDiseaseTest TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS GroupDiseaseTestingPopulation (LocationID INTEGER, DiseaseTestingDT TEXT, SpeciesCnt INTEGER, DiseaseCD INTEGER, SpeciesName TEXT, PersonnelID INTEGER, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS GrowthMonitoring (GrowthMonitoringDt TEXT, CreatedDate TEXT, AnimalID TEXT, MonitoringDt TEXT, AnimalTagID TEXT,
	Length REAL, Girth REAL, Weight REAL, VillageID INTEGER, HamletID INTEGER, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, Is_Update INTEGER,
	LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS GrowthRequirement (SpeciesCD INTEGER, Sex TEXT, MinAge REAL, MaxAge REAL, Percentage TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS Health_Route (CaseID TEXT, visitdate TEXT, EmpCode TEXT, PersonnelID INTEGER, Createdby TEXT, Createddate TEXT, modifiedby TEXT, modifieddate TEXT);
CREATE TABLE IF NOT EXISTS InfectionSourceMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS InseminationType (FromDate TEXT, ToDate TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS ItemMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS ItemSale (TransactionDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS LabMaster (LabName TEXT, LabType TEXT, LabCD INTEGER);
CREATE TABLE IF NOT EXISTS LabSampleMapping (SampleCollectionDate TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS LoanInformation (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS LoanRepayment (RepaymentPeriod TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MaleCalfSemenStationMapping (LastModifiedTime TEXT, CreatedDate TEXT, AnimalID TEXT, SemenStationCD TEXT,
	SemenOrgType TEXT, SubCenterID TEXT, VillageID INTEGER, HamletID INTEGER, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, Is_Update INTEGER);
CREATE TABLE IF NOT EXISTS MaleCalfSemenStationMapping1 (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MassDeworming (LocationID INTEGER, DewormedDt TEXT, BatchNo TEXT, DosageQty TEXT, NextDewormingDt TEXT, MedicineCD INTEGER, Manufacturer TEXT, PersonnelID INTEGER, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS MassVaccination (LocationID INTEGER, VaccinationDt TEXT, DosageQty TEXT, BatchNo TEXT, NextVaccinationDt TEXT, DiseaseCD INTEGER, VaccineTypeCD INTEGER,
	VaccineCD INTEGER, Manufacturer TEXT, RouteCD INTEGER, PersonnelID INTEGER, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS MasterFeedLocationMap (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MeasurementUnitRef (MeasurementUnitCD INTEGER PRIMARY KEY, UnitName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MedicalCheckupInformation (ReportedDt TEXT, CaseResultDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, AnimalID TEXT,
	CampNo TEXT, CaseID TEXT, Diagnosis TEXT, DiseaseName TEXT, PersonnelID INTEGER, CaseResultCD INTEGER, CreatedBy INTEGER, Charges TEXT, CheckupType TEXT, TestingPeriod TEXT, ModifiedBy INTEGER, EmpCode TEXT);
CREATE TABLE IF NOT EXISTS MedicineClassification (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MedicineClassMaster (LastModifiedTime TEXT, CreatedDate TEXT, MedicineClassName TEXT, MedicineClassCD INTEGER);
CREATE TABLE IF NOT EXISTS MedicineFormMaster (LastModifiedTime TEXT, CreatedDate TEXT, FormName TEXT, FormCD INTEGER);
CREATE TABLE IF NOT EXISTS MedicineInventory (assigngDate TEXT, CreatedDate TEXT, Quantity TEXT, MedicineCD INTEGER, PersonnelID INTEGER);
CREATE TABLE IF NOT EXISTS MedicineMaster (LastModifiedTime TEXT, CreatedDate TEXT, MedicineName TEXT, MedicineCD INTEGER, MedicineClassCD INTEGER,
	Unit TEXT, IsDewormer TEXT, FormCD INTEGER);
CREATE TABLE IF NOT EXISTS MedicineRouteMaster (LastModifiedTime TEXT, CreatedDate TEXT, RouteName TEXT, RouteCD INTEGER, FormCD INTEGER);
CREATE TABLE IF NOT EXISTS MedicinesPrescribed (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, MedicineCD INTEGER, CaseID TEXT,
	FormCD INTEGER, RouteCD INTEGER, DosageQty REAL, OtherMedicine TEXT, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS MigCalving (AI_DATE TEXT, PD_DATE TEXT, CAL_DATE TEXT);
CREATE TABLE IF NOT EXISTS MigFiledAI (HeatCycleDt TEXT);
CREATE TABLE IF NOT EXISTS MigTagChange (CHNG_DT TEXT);
CREATE TABLE IF NOT EXISTS MilkAgg_Fact_Temp (ActualDryOffDT TEXT, CalvingDT TEXT, RecordingDT TEXT);
CREATE TABLE IF NOT EXISTS MilkComponentMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MilkComponentTypeMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MilkNutritionRequirements (SpeciesCD INTEGER, Fat TEXT, TDN TEXT, CP TEXT, Ca TEXT, P TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS ModuleHierarchy (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MovementType (LastCreatedDate TEXT, LastModifiedDate TEXT, MovementTypeID INTEGER PRIMARY KEY, MovementTypeName TEXT);
CREATE TABLE IF NOT EXISTS MrMigration (BIRTH_DT TEXT, AIDT_1 TEXT, AI_DT TEXT, PDDT TEXT, CALVING_DT TEXT, DT_01 TEXT, DT_02 TEXT, DT_03 TEXT,
	DT_04 TEXT, DT_05 TEXT, DT_06 TEXT, DT_07 TEXT, DT_08 TEXT, DT_09 TEXT, DT_10 TEXT);
CREATE TABLE IF NOT EXISTS NominatedAgg_Fact_Temp (EndDate TEXT, StartDate TEXT);
CREATE TABLE IF NOT EXISTS NotVaccinatedReasonMaster (isActive TEXT, description TEXT, orderTo TEXT);
CREATE TABLE IF NOT EXISTS NutrientMaster (NutrientCD INTEGER PRIMARY KEY, NutrientName TEXT, MeasurementUnit TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS OrgLocationMap (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS OrgRoleMap (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS OrgSubCenters (CreatedDate TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS OutbreakAffectedPopulation (ReportDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS OutbreakInformation (FirstOccurenceDt TEXT, OutbreakReportDt TEXT, FinalReportDt TEXT, LastModifiedTime TEXT,
	CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS OutbreakPreventionMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS OutbreakPreventiveMeasures (ReportDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS ParentageVerification (Testdt TEXT, CreatedDate TEXT, LastModifiedDate TEXT, AnimalID TEXT, VerificationDt TEXT,
	AnimalTagID TEXT, LaboratoryName TEXT, ResultID INTEGER, Gender TEXT, VillageID INTEGER, HamletID INTEGER, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER,
	Is_Update INTEGER, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS PathologySampleLabTechMapping (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PersonnelAllocation (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PersonnelAllocationHistory (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PersonnelEducation (PassingYr TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PersonnelInventory (AllocatedDate TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PersonnelLocationMapHistory (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PersonnelRolesHistory (FromDt TEXT, ToDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PersonnelVehicle (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PregnancyRequirement (SpeciesCD INTEGER, PregMonth INTEGER, TDN TEXT, CP TEXT, Ca TEXT, P TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS PregnancyStatusMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS ProcessWiseTable (CreatedDate TEXT, LastModifiedDate TEXT);
CREATE TABLE IF NOT EXISTS RationImplementation (AnimalID TEXT, RecommendedDt TEXT, EffectiveFromDt TEXT, EffectiveToDt TEXT, RationImplementationFlg TEXT,
	PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS RBAnimalProfile (AnimalID TEXT, Date TEXT, TransactionDate TEXT, IsAdult TEXT, Age TEXT, IsPregnant TEXT, PregMonths TEXT,
	BodyWeight TEXT, InMilkFlg TEXT, CalvingMonths TEXT, FatPercentage TEXT, MilkProduction TEXT, SNFPERCENTAGE TEXT, MILKPRICE TEXT,
	LastCalvingDt TEXT, DryOffDt TEXT, CurrentLactationNo TEXT, ExtraNutrients TEXT, TranType TEXT, DewormedFlg TEXT, BQFlg TEXT, HSFlg TEXT,
	FMDFlg TEXT, AnthraxFlg TEXT, BrucellaFlg TEXT, TheileriaFlg TEXT, ChallengeMilkProduction TEXT, OwnerUniqID TEXT, PersonnelID INTEGER,
	CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT,
	CreatedDate TEXT, Challenge_flag TEXT, Challenge_Milkyield TEXT);
CREATE TABLE IF NOT EXISTS RBCompositeFeedDetails (AnimalID TEXT, Date TEXT, RBDate TEXT, FeedType TEXT, FeedCode TEXT, FeedName TEXT, Rate TEXT, Quantity TEXT, Amount TEXT, MinValue TEXT,
	MaxValue TEXT, IsComposite TEXT, CompositeId TEXT, MeasurementUnitCode TEXT, RecordingDt TEXT, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS RBCompositeFeedMasterDetails (AnimalID TEXT, Date TEXT, RBDate TEXT, FeedType TEXT, FeedCode TEXT, FeedName TEXT, Rate TEXT, Quantity TEXT, Amount TEXT, MinValue TEXT,
	MaxValue TEXT, IsComposite TEXT, CompositeId TEXT, MeasurementUnitCode TEXT, RecordingDt TEXT, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS RBDryMatterDetails (AnimalID TEXT, Date TEXT, MinDM TEXT, MaxDM TEXT, ActualDM TEXT, ConcDMPercent TEXT, CreatedBy INTEGER,
	IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS RBFeedDetails (AnimalID TEXT, Date TEXT, RBDate TEXT, FeedType TEXT, FeedCode TEXT, FeedName TEXT, Rate TEXT, Quantity TEXT, Amount TEXT, MinValue TEXT,
	MaxValue TEXT, IsComposite TEXT, CompositeId TEXT, MeasurementUnitCode TEXT, RecordingDt TEXT, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS RbHerdGroupDetails (Date TEXT, LastModifiedTime TEXT, CreatedDate TEXT, AnimalID TEXT);
CREATE TABLE IF NOT EXISTS RepeatVaccination_Reason (Is_Activate TEXT, id TEXT, Reason_Name TEXT);
CREATE TABLE IF NOT EXISTS Route_Case_Village (CaseID TEXT, VisitDt TEXT, VillageID INTEGER);
CREATE TABLE IF NOT EXISTS Route_Disease_Details (CaseID TEXT, VisitDate TEXT, DiseaseCD INTEGER, CattleCnt INTEGER, BuffaleCnt INTEGER, CattleBuffaleCnt INTEGER);
CREATE TABLE IF NOT EXISTS SampleContentMaster (AnalysisCD TEXT, ContentCD TEXT, ContentName TEXT, TestingCharges TEXT, LastModifiedTime TEXT, CreatedDate TEXT, SampleContentDesc TEXT, SampleContentCD INTEGER);
CREATE TABLE IF NOT EXISTS SampleLabTechMapping (RequestedDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, SampleID TEXT);
CREATE TABLE IF NOT EXISTS Samples (VisitDt TEXT, SampleReceiptDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, SampleDt TEXT, SampleID TEXT,
	CaseID TEXT, SampleTypeCD INTEGER, LabCD INTEGER, PaymentID TEXT, LocationID INTEGER, SpeciesCD INTEGER, Remarks TEXT, PersonnelID INTEGER,
	CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS SampleTestOutcome (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS SampleTestsConducted (AnalysisDt TEXT, ExpectedResultDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, SampleID TEXT,
	TestingCharges TEXT, TestTypeCD INTEGER, SubTypeCD INTEGER, ContentValue TEXT, CreatedBy INTEGER, SampleContentCD INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS SampleTestTypeMaster (LastModifiedTime TEXT, CreatedDate TEXT, TestDesc TEXT, TestTypeCD INTEGER, ParentTestTypeCD INTEGER,
	MeasurementUnit TEXT, MinRange TEXT, MaxRange TEXT);
CREATE TABLE IF NOT EXISTS SampleTypeMaster (LastModifiedTime TEXT, CreatedDate TEXT, SampleTypeDesc TEXT, SampleTypeCD INTEGER, ForDead TEXT);
CREATE TABLE IF NOT EXISTS SemenStation (LastModifiedTime TEXT, CreatedDate TEXT, SemenStationCD TEXT, SemenStationName TEXT);
CREATE TABLE IF NOT EXISTS SemenSubCenters (OpeningDate TEXT, CreatedDate TEXT, LastModifiedTime TEXT, SemenSubCenterID TEXT, SemenStationCD TEXT,
	SubCenterName TEXT, SemenOrgType TEXT, StateID INTEGER, DistrictID INTEGER, TehsilID INTEGER);
CREATE TABLE IF NOT EXISTS SemenSubCentersTypes (CreatedDate TEXT, LastModifiedName TEXT);
CREATE TABLE IF NOT EXISTS SireAllInfo_Temp_Second (startdate TEXT, enddate TEXT, InseminationDt TEXT);
CREATE TABLE IF NOT EXISTS sireinfo_RB (LastVaccinationDt TEXT);
CREATE TABLE IF NOT EXISTS SNFMaster (SpeciesCD INTEGER, SNF TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS SpeciesMasterGroup (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS StateDistrictMapping (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS StateMaster (LastModifiedTime TEXT, CreatedDate TEXT, StateID INTEGER, StateName TEXT);
CREATE TABLE IF NOT EXISTS StdFeedComposition (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS SubCenterTypes (CreatedDate TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS SubModuleTableMapping (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS SymptomClassification (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS SymptomClassMaster (LastModifiedTime TEXT, CreatedDate TEXT, SymptomClassName TEXT, SymptomClassCD INTEGER);
CREATE TABLE IF NOT EXISTS SymptomMaster (LastModifiedTime TEXT, CreatedDate TEXT, SymptomDesc TEXT, SymptomCD INTEGER, SymptomClassCD INTEGER);
CREATE TABLE IF NOT EXISTS SymptomsObserved (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, SymptomCD INTEGER, CaseID TEXT, OtherSymptom TEXT,
	PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS TableMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS TEMP_ANIMAL_DIM (BirthDt TEXT);
CREATE TABLE IF NOT EXISTS Temp_AnimalNo (EndDate TEXT, StartDate TEXT, LastDate TEXT);
CREATE TABLE IF NOT EXISTS TEMP_BREEDINGAGG_STAGING (LastInseminationDT TEXT, LastCalvingDT TEXT, LastPDDT TEXT, FirstInseminationDT TEXT,
	LastDryOffDT TEXT);
CREATE TABLE IF NOT EXISTS temp_CalveResults (BirthDt TEXT);
CREATE TABLE IF NOT EXISTS TEMP_DOSE_USED_DETAILS_1 (InseminationDt TEXT);
CREATE TABLE IF NOT EXISTS TEMP_GENETIC_DEFECTS (InseminationDT TEXT, CalvingDT TEXT);
CREATE TABLE IF NOT EXISTS temp_MilkRecResults (RecordingDate TEXT);
CREATE TABLE IF NOT EXISTS TEMP_PREGNANT_DETAILS (LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS temp_trial (FirstInseminationDt TEXT, ServicePeriod TEXT, CalvingDt TEXT, DryoffDt TEXT, BirthDt TEXT, LastCalvingDt TEXT,
	NextCalvingDt TEXT, NextDryoffDt TEXT, LastMilkRecdDate TEXT);
CREATE TABLE IF NOT EXISTS tempAnimalDetails (BirthDT TEXT, LastInsemDT TEXT, LastCalvingDT TEXT, LastPDDT TEXT, FirstInsemDT TEXT, LastDryOffDT TEXT,
	StatusDT TEXT, LastDryOffDTLastCalving TEXT);
CREATE TABLE IF NOT EXISTS TEST (TESTDATE TEXT);
CREATE TABLE IF NOT EXISTS TESTMATING_MIG (date1 TEXT);
CREATE TABLE IF NOT EXISTS TESTMATING_MIG_CalfDate (inseminationdate TEXT);
CREATE TABLE IF NOT EXISTS TestMatingTimes (EndDate TEXT, StartDate TEXT);
CREATE TABLE IF NOT EXISTS TraitMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS TT_DELETE_MESSAGE_TBL (CREATED_DATE TEXT);
CREATE TABLE IF NOT EXISTS TT_Process_Seq_Master (LastModifiedDate TEXT);
CREATE TABLE IF NOT EXISTS TT_ProcessBatch (CreatedDate TEXT, ReplyDate TEXT);
CREATE TABLE IF NOT EXISTS TT_SYNCH_LOG_HISTORY (SynchDateTime TEXT);
CREATE TABLE IF NOT EXISTS TT_USER_MASTER_DATABASES (CREATED_DATE TEXT, LAST_MODIFIED_DATE TEXT, DB_CREATED_DATE TEXT, DB_SENT_DATE TEXT);
CREATE TABLE IF NOT EXISTS TwinCases (InseminationDt TEXT, CalvingDt TEXT);
CREATE TABLE IF NOT EXISTS UIDMaster (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS UnitMeasurement (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS UserCategory (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS UserFeedMap (LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS UserLoginInfo (SyncTime TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS UserSyncDetails (LastSyncTS TEXT);
CREATE TABLE IF NOT EXISTS VaccinationPopulation (LocationID INTEGER, VaccinationDt TEXT, SpeciesCnt INTEGER, DiseaseCD INTEGER, SpeciesName TEXT, PersonnelID INTEGER, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS Vaccinations (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, AnimalID TEXT, CampNo TEXT, DiseaseCD INTEGER,
	DosageQty REAL, IsVaccinated TEXT, Booster_Dose TEXT, BatchNo TEXT, PaymentID TEXT, RouteCD INTEGER, VaccineTypeCD INTEGER, VaccineCD INTEGER,
	Manufacturer TEXT, VaccinatedBy TEXT, FormCD INTEGER, Repeat_vaccination TEXT, Repeat_Vacc_Reason_id TEXT, Ring_Vacc TEXT, ticketID TEXT,
	CreatedBy INTEGER, Remarks TEXT, NotVaccinatedReason_id TEXT, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS VaccineMaster (LastModifiedTime TEXT, CreatedDate TEXT, VaccineDesc TEXT, VaccineCD INTEGER, DiseaseCD INTEGER);
CREATE TABLE IF NOT EXISTS VaccineType (VaccineCode TEXT, VaccineType TEXT);
CREATE TABLE IF NOT EXISTS vaccineType_according_Disease (SpeciesName TEXT, DiseaseName TEXT, PrimoVacc TEXT, BoosterVacc TEXT,
	RepeatVacc TEXT, RingVacc TEXT);
CREATE TABLE IF NOT EXISTS VaccineTypeMaster (LastModifiedTime TEXT, CreatedDate TEXT, VaccineTypeDesc TEXT, VaccineTypeCd INTEGER,
	VaccineCD INTEGER);
CREATE TABLE IF NOT EXISTS VersionUpgrader (CreatedDate TEXT, LastModifiedTime TEXT);
CREATE TABLE IF NOT EXISTS VillageInstitutionType (CreatedDatetime TEXT);
CREATE TABLE IF NOT EXISTS VisitInformation (VisitDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, CaseID TEXT, Temperature TEXT,
	SampleCollectedFlg TEXT, PersonnelID INTEGER, EmpCode TEXT, Pulse TEXT, PaymentID TEXT, TestType TEXT, Respiration TEXT, InitialReading TEXT,
	RumenMotility TEXT, FinalReading TEXT, Remarks TEXT, SpotTestingChr TEXT, CreatedBy INTEGER, ModifiedBy INTEGER);
CREATE TABLE IF NOT EXISTS VITalukaRef (LastModifiedTime TEXT, CreatedDate TEXT);
-- the sent box (messagequeue.MessageQueue): SENT_STATUS F not pushed, T pushed, then S or E from the head office
CREATE TABLE IF NOT EXISTS TT_SENTBOX (SENT_BOX_NO INTEGER PRIMARY KEY AUTOINCREMENT, SENT_DATE TEXT, SENT_CELL_NO TEXT, SENT_MESSAGE TEXT,
	USER_CODE TEXT, IMEI_NO TEXT, SENT_STATUS TEXT, COMM_TYPE TEXT, ERR_LOG TEXT, REPLY_DATE TEXT, PROCESS_NAME TEXT, PROCESS_KEY_VALUE TEXT,
	HAND_SHAKE_ID TEXT);
-- message set-up per process; sync/UpdateDatabase inserts rows without a column list, so the order stays
CREATE TABLE IF NOT EXISTS MSGSYNCH (SYSID INTEGER, PROCESSNAME TEXT, TABLENAME TEXT, SEQUENCE INTEGER, JOINMESSAGES INTEGER, KEYVALUE TEXT,
	MESSAGEPREFIX TEXT, NOOFROWS TEXT, SINGLEROWSEPERATOR TEXT, MULTIROWSEPERATOR TEXT, INBETWEENSEPERATOR TEXT, UNIQUECOLUMNS TEXT,
	ENDCOLUMN TEXT, HEADERCOLUMNS TEXT, DETAILCOLUMNS TEXT, PROCESSJOIN INTEGER, PROCESSJOINSEPERATOR TEXT, ISAPPENDUNIQUECOLUMN INTEGER,
	FIELDSEQUENCE INTEGER, WEBMETHOD TEXT, DISPLAY_COLUMN_NAME TEXT, VALUE_COLUMN_NAME TEXT, VALUE_TABLE_NAME TEXT,
	VALUE_UNIQ_COLUMN_NAME TEXT, WHERE_CLS_UNIQ_CLM TEXT, CREATED_DATE TEXT, VALUE_COLUMN_IN_MSG TEXT, ModuleCD INTEGER);
-- the tags an animal carried before an ear tag change (tag searches, tag status)
CREATE TABLE IF NOT EXISTS AnimalTagIDHistory (OldAnimalTagID TEXT, AnimalID TEXT, TagChangeDt TEXT, TranDt TEXT, PersonnelID INTEGER,
	AnimalLocationID TEXT, VillageID INTEGER, HamletID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER,
	BOFModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);

-- ==== part: start ====
CREATE TABLE Users (UserName TEXT PRIMARY KEY COLLATE NOCASE, Password TEXT, PersonnelID INTEGER, IsDeActive TEXT DEFAULT 'False',
	AppAccess TEXT DEFAULT 'Y', ActiveFrom TEXT, ActiveTo TEXT, LastAccessDt TEXT, PasswordChangedDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
-- the device's own row: the user whose database this is, the device it was made for
CREATE TABLE TM_DEVICE_SETTING (UserID INTEGER, DeviceID TEXT, CellNo TEXT, UserName TEXT, AppVersion TEXT, DBVersion INTEGER,
	LastSynchDateTime TEXT);
CREATE TABLE PersonnelInformation (PersonnelID INTEGER PRIMARY KEY, PersonnelName TEXT, OrgCD INTEGER, CellNo TEXT, BirthDt TEXT,
	JoiningDt TEXT, LeavingDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT, AssociationCD INTEGER);
CREATE TABLE RoleMaster (RoleCD INTEGER PRIMARY KEY, RoleName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE PersonnelRoles (PersonnelID INTEGER, RoleCD INTEGER, FromDt TEXT, ToDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
-- modules: a sub-module's ParentModuleCD names its main module
CREATE TABLE ModuleRef (ModuleCD INTEGER PRIMARY KEY, ModuleName TEXT, ParentModuleCD INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE AccessPrivileges (RoleCD INTEGER, ModuleCD INTEGER, IsView TEXT, IsAdd TEXT, IsModify TEXT, IsDelete TEXT, FromDt TEXT,
	ToDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE OrganizationMaster (OrgCD INTEGER PRIMARY KEY, OrgName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE OrgServicesTypeRef (ServiceTypeCD INTEGER PRIMARY KEY, ServiceDesc TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE OrgServiceMap (OrgCD INTEGER, ServiceTypeCD INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
-- locations: LocationTypeCD 1 state, 2 district, 3 tehsil, 4 village
CREATE TABLE LocationMaster (LocationID INTEGER PRIMARY KEY, LocationName TEXT, LocationTypeCD INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE LocationHierarchy (StateID INTEGER, DistrictID INTEGER, TehsilID INTEGER, VillageID INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE HamletMaster (HamletID INTEGER PRIMARY KEY, HamletName TEXT, VillageID INTEGER, CreatedDate TEXT, ModifiedDate TEXT);
CREATE TABLE PersonnelLocationMap (PersonnelID INTEGER, VillageID INTEGER, LastModifiedTime TEXT, CreatedDate TEXT,
	LocationID INTEGER, LocationType TEXT);
CREATE VIEW V_Personnel_Location AS SELECT PersonnelID, VillageID FROM PersonnelLocationMap;
CREATE TABLE SpeciesMaster (SpeciesCD INTEGER PRIMARY KEY, SpeciesName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE BreedMaster (BreedCD INTEGER PRIMARY KEY, BreedName TEXT, SpeciesCD INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
-- a row here tells the device that its database must be replaced (access rights or villages changed)
CREATE TABLE TT_DB_REPLACEMENT (PersonnelID INTEGER, CreatedDate TEXT, LockDate TEXT);

-- ==== part: sync ====
-- the inbox (messagequeue.IncomingMessageParser): HAND_SHAKE_ID is the head office's message number; COMPLETE_STATUS N
-- until run, REPLY_STATUS S or E once run, T once the head office has that status
CREATE TABLE IF NOT EXISTS TT_INBOX (INBOX_CODE INTEGER PRIMARY KEY AUTOINCREMENT, RECV_DATE TEXT, CELL_NO TEXT, MESSAGE TEXT, USER_CODE TEXT,
	IMEI_NO TEXT, RECV_TYPE TEXT, REPLY_STATUS TEXT, INT_FLAG TEXT, ERR_LOG TEXT, CREATED_DATE TEXT, REPLY_DATE TEXT, PROCESS_NAME TEXT,
	PROCESS_KEY_VALUE TEXT, HAND_SHAKE_ID TEXT, COMPLETE_STATUS TEXT);
CREATE TABLE IF NOT EXISTS AnimalImage (AnimalID BIGINT, ImageIndex INTEGER, Image VARCHAR, PersonnelID INTEGER, LastModifiedTime DATETIME,
	CreatedDate DATETIME, CreatedBy INTEGER NOT NULL DEFAULT '1', ModifiedBy INTEGER NOT NULL DEFAULT '1', BOFCreatedBy INTEGER NOT NULL DEFAULT '1',
	BOFModifiedBy INTEGER NOT NULL DEFAULT '1', IS_SYNC INTEGER DEFAULT '0', Is_Update INTEGER DEFAULT '0', PRIMARY KEY (AnimalID, ImageIndex));
CREATE TABLE IF NOT EXISTS PushNotification (ID INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Description TEXT, NotificationDate TEXT,
	IsRead INTEGER DEFAULT 0);
-- visit bookings made by the call centre: Priority 1 emergency; a booking is open until Status_Close_date is set
CREATE TABLE IF NOT EXISTS Visit_Booking (id INTEGER PRIMARY KEY AUTOINCREMENT, VBookingid TEXT, AnimalTagid TEXT, AnimalType TEXT, OwnerName TEXT,
	MobileNo TEXT, LLno TEXT, Villageid INTEGER, Type_Of_Call TEXT, Priority TEXT, Passbookno TEXT, SocietyName TEXT, Address TEXT, Remarks TEXT,
	Createdby TEXT, createdDate TEXT, Status TEXT, AssignedVet INTEGER, AssignedDate TEXT, Caseid TEXT, Status_Close_date TEXT, VistiDt TEXT,
	isFollowUp TEXT, Symtomps TEXT, SpeciesCD INTEGER, ServerCaseID TEXT, Is_Update INTEGER);


-- ==== part: animal ====
CREATE TABLE DamInformation (DamID TEXT PRIMARY KEY, AnimalTagID TEXT, OwnerUniqID TEXT, SpeciesCD INTEGER, BreedCD TEXT, BloodLevel TEXT,
	BirthDt TEXT, RegistrationDt TEXT, PregnantFlg TEXT, InMilkFlg TEXT, CurrentLactationNo INTEGER, LastCalvingDt TEXT, LastInseminationDt TEXT,
	LastMilkRecordingDt TEXT, MilkRecordingFlg TEXT, OrganizationCD INTEGER, VillageID INTEGER, HamletID INTEGER, ParentageError TEXT,
	AnimalStatusCD INTEGER, StatusDt TEXT, PaymentID TEXT, ReceiptNo TEXT, RegistrationCharges TEXT, PersonnelID INTEGER, CreatedBy INTEGER,
	ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, LastTransactionDt TEXT, IS_SYNC INTEGER, Is_Update INTEGER,
	LastModifiedTime TEXT, CreatedDate TEXT, LastMilkingDt TEXT, LastPDDt TEXT, LastDryOffDt TEXT, LastDewormingDt TEXT, LastVaccinationDt TEXT,
	DryOffDt TEXT, ActualDryOffDt TEXT, TagChangeDt TEXT, LastTransactionDate TEXT, EliteDeclarationDt TEXT, LastGrowthDate TEXT, LastTypingDate TEXT,
	LastParentageDate TEXT, AbortionCnt INTEGER, WeightKGS REAL, NominatedFlg TEXT, IsElite TEXT, IsPure TEXT, OrganizationName TEXT, ticketID TEXT,
	IsDaughter TEXT);
CREATE TABLE SireInformation (SireID TEXT PRIMARY KEY, AnimalTagID TEXT, OwnerUniqID TEXT, SpeciesCD INTEGER, BreedCD TEXT, BloodLevel TEXT,
	BirthDt TEXT, RegistrationDt TEXT, PregnantFlg TEXT, InMilkFlg TEXT, CurrentLactationNo INTEGER, LastCalvingDt TEXT, LastInseminationDt TEXT,
	MilkRecordingFlg TEXT, OrganizationCD INTEGER, VillageID INTEGER, HamletID INTEGER, ParentageError TEXT, AnimalStatusCD INTEGER,
	StatusDt TEXT, PaymentID TEXT, ReceiptNo TEXT, RegistrationCharges TEXT, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, LastTransactionDt TEXT, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT,
	LastDewormingDt TEXT, LastVaccinationDt TEXT, TagChangeDt TEXT, LastTransactionDate TEXT, LastGrowthDate TEXT, LastParentageDate TEXT,
	WeightKGS REAL, IsPure TEXT, NominatedFlg TEXT, OrganizationName TEXT, ticketID TEXT);
-- RelationTypeCD 'Father' or 'Mother': RelatedAnimalID is that parent's tag
CREATE TABLE AnimalHistory (AnimalID TEXT, RelatedAnimalID TEXT, RelationTypeCD TEXT, ActiveFlg TEXT, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT,
	AnimalTagID TEXT);
-- MovementType: R registration, RR re-registration, S sold, C culled, D died, and the movements
CREATE TABLE AnimalTracking (AnimalID TEXT, MovementDt TEXT, MovementType TEXT, Price TEXT, FromOwnerName TEXT, FromOwnerLocation TEXT,
	ToOwnerName TEXT, ToOwnerLocation TEXT, FromPersonnelID INTEGER, FromOwnerRemarks TEXT, ToOwnerRemarks TEXT, VillageID INTEGER, HamletID INTEGER,
	CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, OwnerUniqID TEXT, RegistrationDt TEXT, IS_SYNC INTEGER,
	Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT, MovementDate TEXT);
CREATE TABLE AnimalLocation (AnimalID TEXT, VillageID INTEGER, HamletID INTEGER, FromDt TEXT, ToDt TEXT, Is_Update INTEGER, LastModifiedTime TEXT,
	CreatedDate TEXT, RegDate TEXT, SoldDate TEXT);
CREATE TABLE AnimalTagDetails (AnimalTagID TEXT PRIMARY KEY, PersonnelID INTEGER, LastModifiedTime TEXT, CreatedDate TEXT,
	FromDate TEXT, ToDate TEXT, AnimalID TEXT);
CREATE TABLE AnimalStatusRef (AnimalStatusCD INTEGER PRIMARY KEY, StatusDesc TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE OwnerMaster (OwnerUniqID TEXT PRIMARY KEY, OwnerName TEXT, OwnerMiddleName TEXT, OwnerLastName TEXT, OwnersFatherName TEXT,
	CellNo TEXT, LandLineNo TEXT, AgencyCD TEXT, BelowPovertyLineFlg TEXT, BirthDt TEXT, AssociationNo TEXT, DCSCode TEXT, VillageID INTEGER,
	HamletID INTEGER, HamletName TEXT, UID TEXT, UIDType TEXT, UIDNo TEXT, Gender TEXT, OwnerAddress TEXT, IsPourerMember TEXT, SocialStatus TEXT,
	NoOfFemaleAnimal TEXT, LandHolding TEXT, Longitude TEXT, Lattitude TEXT, HHID TEXT, OwnershipType TEXT, MilkPouringInstitute TEXT,
	AffiliatedAgency TEXT, LUFC TEXT, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER,
	IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE OwnershiptypeMaster (TypeCD INTEGER PRIMARY KEY, OwnershipType TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE SocialStatusMaster (SocialID INTEGER PRIMARY KEY, SocialName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE LandHoldingMaster (LandHoldingID INTEGER PRIMARY KEY, LandHoldingName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE VillageInstitutionTypeMaster (InstitutionTypeID INTEGER PRIMARY KEY, InstitutionTypeName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE DCSMaster (DCSCode TEXT PRIMARY KEY, DCSName TEXT, InstitutionTypeID INTEGER, AgencyCD TEXT, VillageID INTEGER, LastModifiedTime TEXT,
	CreatedDate TEXT);
CREATE TABLE AgencyMaster (AgencyCD TEXT PRIMARY KEY, AgencyName TEXT, DistrictCD INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE UniqueIDTypeMaster (id INTEGER PRIMARY KEY, UIDName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);

-- ==== part: animal2 ====

-- ==== part: breeding ====
CREATE TABLE Insemination (InseminationDt TEXT, DamID TEXT, VisitTime TEXT, HeatCycleDt TEXT, BullID TEXT, BatchNo TEXT, WastedDoses INTEGER,
	ServiceTypeName TEXT, PaymentID TEXT, PersonnelID INTEGER, TestDoseFlg TEXT, CurrentLactationNo INTEGER, CopyBullID TEXT, CreatedBy INTEGER,
	ModifiedBy INTEGER, BOFModifiedBy INTEGER, BOFCreatedBy INTEGER, VillageID INTEGER, Is_Assumed INTEGER, UColInsemination TEXT, AicenterId TEXT,
	IS_SexSortedSemen TEXT, ticketID TEXT, UniqueSeqNumber TEXT, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE Pregnancy (DamID TEXT, InseminationDt TEXT, PDDt TEXT, PDStatusFlg TEXT, PregnancyStatusCd INTEGER, StatusDt TEXT, NaturalServiceFlg TEXT,
	OtherServiceProvider TEXT, PersonnelID INTEGER, Is_Assumed INTEGER, ticketID TEXT, CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER,
	BOFModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT, PDDate TEXT);
CREATE TABLE Calving (CalvingTypeCD INTEGER, CalvingEaseCD INTEGER, InseminationDt TEXT, DamID TEXT, CalfID TEXT, PersonnelID INTEGER, CalvingDt TEXT,
	CalfGender TEXT, CreatedBy INTEGER, BOFCreatedBy INTEGER, ModifiedBy INTEGER, BOFModifiedBy INTEGER, Is_Assumed INTEGER, Remarks TEXT,
	NaturalServiceFlg TEXT, OtherServiceProvider TEXT, BullId TEXT, previousInMilk TEXT, ticketID TEXT, ROP TEXT,
	CurrentLactationNo INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT, PD_NaturalServiceFlg TEXT, PD_OtherServiceProvider TEXT);
-- Abortion is Calving's columns in the same order plus inMilk last: the app reads "select *, 1 as inMilk from Calving UNION select * from Abortion"
CREATE TABLE Abortion (CalvingTypeCD INTEGER, CalvingEaseCD INTEGER, InseminationDt TEXT, DamID TEXT, CalfID TEXT, PersonnelID INTEGER, CalvingDt TEXT,
	CalfGender TEXT, CreatedBy INTEGER, BOFCreatedBy INTEGER, ModifiedBy INTEGER, BOFModifiedBy INTEGER, Is_Assumed INTEGER, Remarks TEXT, NaturalServiceFlg TEXT,
	OtherServiceProvider TEXT, BullId TEXT, previousInMilk TEXT, ticketID TEXT, ROP TEXT, CurrentLactationNo INTEGER, Is_Update INTEGER,
	LastModifiedTime TEXT, CreatedDate TEXT, PD_NaturalServiceFlg TEXT, PD_OtherServiceProvider TEXT, inMilk INTEGER);
CREATE TABLE PaymentInformation (PaymentID TEXT PRIMARY KEY, ChargeAmt TEXT, ReceiptNo TEXT, VillageID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, CreatedTime TEXT, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT,
	DraweeDate TEXT, PaymentDt TEXT, HamletID INTEGER, PersonnelID INTEGER);
CREATE TABLE Semen_StrawSeries_Allocation (UniqueSeqNumber TEXT PRIMARY KEY, BullID TEXT, BatchNo TEXT, PersonnelID INTEGER, UsedFlag TEXT DEFAULT '0',
	Is_Update INTEGER, IS_SYNC INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE callCenter_ticketBucket (ticketID TEXT PRIMARY KEY, PersonnelID INTEGER, serviceCode TEXT, AnimalTagID TEXT, ticketStatusID TEXT,
	ClosedDate TEXT, Is_Update INTEGER, IS_SYNC INTEGER, LastModifiedTime TEXT, CreatedDate TEXT, ServiceName TEXT, tagNumber TEXT, OwnerUniqID TEXT,
	OWNERNAME TEXT, MOBILENO TEXT, StateID INTEGER, StateName TEXT, DistrictID INTEGER, DistrictName TEXT, TehsilID INTEGER, TehsilName TEXT,
	VillageID INTEGER, VillageName TEXT, farmerAddress TEXT, serviceTypeID TEXT, LanguageID TEXT, modifiedDate TEXT, ticketFrom TEXT, UserName TEXT,
	ReasonID TEXT, remark TEXT, CreatedBy INTEGER, ModifiedBy INTEGER, EmergencyTicket TEXT);
CREATE TABLE BullSemenMaster (BullID TEXT PRIMARY KEY, SpeciesCD INTEGER, DateofBirth TEXT, IsNominated TEXT, Sort_Sex TEXT, IsAlive TEXT, Active TEXT,
	IsTestDose TEXT, TestDoseEndDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE AICenterMaster (AICenterID INTEGER PRIMARY KEY, AICenterName TEXT, LastModifiedTime TEXT, CreatedDate TEXT,
	StartDate TEXT, EndDate TEXT);
CREATE TABLE CalvingTypeMaster (CalvingTypeCD INTEGER PRIMARY KEY, CalvingTypeDesc TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE CalvingEaseMaster (CalvingEaseCD INTEGER PRIMARY KEY, CalvingEaseDesc TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE GeneticDefectMaster (GeneticDefectCD INTEGER PRIMARY KEY, GeneticDefectDesc TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE PregnancyStatusRef (PregnancyStatusCd INTEGER PRIMARY KEY, PregnancyStatusDesc TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE AnimalDefects (AnimalID TEXT, DefectDesc TEXT, VillageID INTEGER, HamletID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER,
	PersonnelID INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);

-- ==== part: milk ====
CREATE TABLE IF NOT EXISTS MilkYield (DamID INTEGER, RecordNo INTEGER, RecordingDt TEXT, UserName TEXT, DryFlg TEXT, Reason TEXT,
	SampleBoxNo TEXT, SampleBottleNo TEXT, MorningYieldKGs REAL, AfternoonYieldKGs REAL, EveningYieldKGs REAL, LactionNo INTEGER,
	LabName TEXT, Suckling TEXT, SubClinicalMastitis TEXT, DeWormed TEXT, HoofProblem TEXT, MineralMixture TEXT, PaymentID TEXT,
	CalfActive TEXT, BQ TEXT, HS TEXT, FMD TEXT, Anthrax TEXT, Brucella TEXT, Theileria TEXT, PersonnelID INTEGER, VillageID INTEGER,
	HamletID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, ROP TEXT, MD TEXT, CF TEXT, CONC TEXT, Lat TEXT, Lng TEXT, DeviceId TEXT,
	HHMM TEXT, SampleReceiptDt TEXT, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AverageRecordingYield (DamID INTEGER, RecordingDt TEXT, NumDaysSinceCalving INTEGER, TotalYieldKGs REAL,
	AvgYield REAL, LactationNo INTEGER, DryOffFlg TEXT, ActualYieldFlg TEXT, TotalFatContentKGs REAL, TotalProteinContentKGs REAL,
	TotalLactoseContentKGs REAL, TotalSCCContent REAL, TotalMUNContent REAL, TotalSNFContentKGs REAL, VillageID INTEGER, HamletID INTEGER,
	PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS AverageLactationYield (DamID INTEGER, LactationNo INTEGER, Yield90Days REAL, Yield150Days REAL,
	LactationYield REAL, ProjectedFlg TEXT, PeakYield REAL, DryOffDt TEXT, ActualDryOffDt TEXT, VillageID INTEGER, HamletID INTEGER,
	PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS BoxLabTechMapping (DamID INTEGER, RecordingDt TEXT, SampleBoxNo TEXT, SampleBottleNo TEXT, VillageID INTEGER,
	HamletID INTEGER, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS LaboratoryMaster (LabID INTEGER PRIMARY KEY, LabName TEXT, LabType TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS LabLocationMap (LabID INTEGER, VillageID INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MilkComponentRef (ComponentCD INTEGER PRIMARY KEY, ComponentName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MilkComponentAnalysis (DamID INTEGER, RecordingDt TEXT, ComponentCd INTEGER, ComponentValue REAL,
	ComponentPercentage REAL, MeasurementUnitCD INTEGER, AnalysisCompletedDate TEXT, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);

-- ==== part: progeny ====
CREATE TABLE ParentageResultRef (ResultID INTEGER PRIMARY KEY, ResultName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);

-- ==== part: health ====

-- ==== part: treatment ====

-- ==== part: healthgroup ====
-- GetReasonForNotVaccinated and getIDFromDescriptionReasonForNotVaccinated read the reason's id
ALTER TABLE NotVaccinatedReasonMaster ADD COLUMN id TEXT;

-- ==== part: nutrition ====
-- nutrients: NutrientCD 1 DM, 2 TDN, 3 CP, 4 Ca, 5 P (the order of every requirement row)

-- ==== part: herd ====
-- feeds: RationCategory Concentrate, Roughage or Mineral; a feed with IsComposite 'Y' stands for composite (mix) feeds
