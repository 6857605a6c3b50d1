-- Master rows of the head-office stand-in (stubs/server): just enough for each job's lists. Passwords are kept
-- plain here; the copy in a user's master database holds them the way the app's EncryptionDecryption reads them.
-- Each part adds its rows in its own section.

-- ==== part: core ====

-- ==== part: start ====
INSERT INTO OrganizationMaster (OrgCD, OrgName) VALUES (1, 'Demo Milk Union');
INSERT INTO OrgServicesTypeRef (ServiceTypeCD, ServiceDesc) VALUES (1, 'Breeding'), (2, 'Health'), (3, 'Nutrition'), (4, 'Progeny Testing');
INSERT INTO OrgServiceMap (OrgCD, ServiceTypeCD) VALUES (1, 1), (1, 2), (1, 3), (1, 4);
INSERT INTO PersonnelInformation (PersonnelID, PersonnelName, OrgCD, CellNo, JoiningDt) VALUES (101, 'Demo Field Officer', 1, '9800000001', '2015-04-01 00:00:00');
INSERT INTO Users (UserName, Password, PersonnelID, IsDeActive, AppAccess, ActiveFrom, PasswordChangedDt, CreatedDate)
	VALUES ('demo', 'Demo@123', 101, 'False', 'Y', '2015-04-01 00:00:00', '2015-04-01 00:00:00', '2015-04-01 00:00:00');
INSERT INTO RoleMaster (RoleCD, RoleName) VALUES (1, 'VeterinaryOfficer');
INSERT INTO PersonnelRoles (PersonnelID, RoleCD, FromDt) VALUES (101, 1, '2015-04-01 00:00:00');
INSERT INTO ModuleRef (ModuleCD, ModuleName, ParentModuleCD) VALUES (1, 'Animal Management', NULL), (2, 'Breeding', NULL),
	(3, 'Health', NULL), (4, 'Ration Balancing', NULL), (5, 'Progeny Testing', NULL), (6, 'Miscelleneous', NULL),
	(11, 'Animal Registration', 1), (12, 'Owner Registration', 1), (13, 'Animal Movement', 1), (14, 'Change Ear Tag', 1),
	(15, 'Animal Re-registration', 1), (16, 'Animal Management Query', 1), (17, 'Animal Health Card', 1), (18, 'Animal Managment Report', 1),
	(19, 'Animal Registration Lite', 1), (20, 'Owner Registration Lite', 1),
	(21, 'Artificial Insemination', 2), (22, 'Pregnancy Diagnosis', 2), (23, 'Calving', 2), (24, 'Forced Pregnancy Termination', 2),
	(25, 'Breeding Operational Reports', 2), (26, 'Breeding Review Reports', 2), (27, 'Artificial Insemination Lite', 2),
	(28, 'Pregnancy Diagnosis Lite', 2), (29, 'Calving Lite', 2),
	(31, 'Individual Vaccination', 3), (32, 'Vaccination Campaign', 3), (33, 'FMD-Disease', 3), (34, 'Individual De-worming', 3),
	(35, 'Individual DiseaseTesting', 3), (36, 'Animal Treatment', 3), (37, 'First Aid', 3), (38, 'Mass Vaccination', 3),
	(39, 'Mass De-worming', 3), (40, 'Group Disease Testing', 3), (41, 'Outbreaks', 3), (42, 'Health Reports', 3),
	(43, 'Individual Fertility', 3), (44, 'Mass Fertility', 3), (45, 'First Information Report', 3), (46, 'Report an Outbreak', 3),
	(47, 'Followup Outbreak', 3), (48, 'Followup Animal Treatment', 3), (49, 'Individual Vaccination Lite', 3),
	(51, 'District Feed Library', 4), (52, 'Herd Ration Balancing', 4), (53, 'Individual Ration Balancing', 4),
	(54, 'Nutrition Masters View', 4), (55, 'New Sample', 4), (56, 'Edit Sample', 4), (57, 'Nutrition Reports', 4),
	(58, 'Feed and Fodder Consuption', 4),
	(61, 'Create a Milk Record', 5), (62, 'Noon Evening Milk Recording', 5), (63, 'Mass Dry Off', 5), (64, 'Typing', 5),
	(65, 'Growth monitoring', 5), (66, 'Elite Animal Identification', 5), (67, 'Parentage Verification', 5),
	(68, 'MR Operational Reports', 5), (69, 'Typing Reports', 5), (70, 'PT Review Reports', 5), (71, 'Male Calf Functionality', 5),
	(81, 'Miscelleneous Reports', 6), (82, 'Miscelleneous Services', 6);
-- the demo role may view, add, modify and delete in every sub-module
INSERT INTO AccessPrivileges (RoleCD, ModuleCD, IsView, IsAdd, IsModify, IsDelete, FromDt)
	SELECT 1, ModuleCD, 'Y', 'Y', 'Y', 'Y', '2015-04-01 00:00:00' FROM ModuleRef WHERE ParentModuleCD IS NOT NULL;
INSERT INTO LocationMaster (LocationID, LocationName, LocationTypeCD) VALUES (1, 'Gujarat', 1), (2, 'Anand', 2), (3, 'Anand Tehsil', 3), (4, 'Mogri', 4);
INSERT INTO LocationHierarchy (StateID, DistrictID, TehsilID, VillageID) VALUES (1, 2, 3, 4);
INSERT INTO HamletMaster (HamletID, HamletName, VillageID) VALUES (1, 'Mogri East', 4);
INSERT INTO PersonnelLocationMap (PersonnelID, VillageID, LocationID, LocationType) VALUES (101, 4, 4, 'V');
INSERT INTO SpeciesMaster (SpeciesCD, SpeciesName) VALUES (1, 'Cattle'), (2, 'Buffalo');
INSERT INTO BreedMaster (BreedCD, BreedName, SpeciesCD) VALUES (1, 'Gir', 1), (2, 'HF Crossbred', 1), (3, 'Murrah', 2);

-- ==== part: sync ====
-- one open emergency visit booking (no tag: the animal is still to be registered) and one closed, in Mogri
INSERT INTO Visit_Booking (VBookingid, AnimalTagid, AnimalType, OwnerName, MobileNo, Villageid, Type_Of_Call, Priority, Address, Remarks,
	Createdby, createdDate, Status, AssignedVet, AssignedDate, Caseid, Status_Close_date, isFollowUp, Symtomps) VALUES
	('VB0001', '', 'Cattle', 'Ramesh Patel', '9800000101', 4, 'Treatment', '1', 'Near dairy, Mogri', 'Not eating', 'callcentre',
	'2024-01-10 09:00:00', 'Open', 101, '2024-01-10 09:30:00', 'C0001', NULL, '0', 'Fever'),
	('VB0002', '', 'Buffalo', 'Sita Shah', '9800000102', 4, 'Treatment', '0', 'School road, Mogri', 'Treated', 'callcentre',
	'2024-01-08 10:00:00', 'Closed', 101, '2024-01-08 10:30:00', 'C0002', '2024-01-09 12:00:00', '0', 'Limping');

-- ==== part: animal ====
INSERT INTO AnimalStatusRef (AnimalStatusCD, StatusDesc) VALUES (1, 'Sold'), (2, 'Died'), (3, 'Cull'), (4, 'Alive'), (5, 'Moved'), (6, 'TagChange');
INSERT INTO OwnershiptypeMaster (TypeCD, OwnershipType) VALUES (1, 'Individual'), (2, 'Institution');
INSERT INTO SocialStatusMaster (SocialID, SocialName) VALUES (1, 'General'), (2, 'OBC'), (3, 'SC'), (4, 'ST');
INSERT INTO LandHoldingMaster (LandHoldingID, LandHoldingName) VALUES (1, 'Landless'), (2, 'Marginal'), (3, 'Small'), (4, 'Large');
INSERT INTO VillageInstitutionTypeMaster (InstitutionTypeID, InstitutionTypeName) VALUES (1, 'Dairy Cooperative Society');
INSERT INTO AgencyMaster (AgencyCD, AgencyName, DistrictCD) VALUES ('1', 'Demo Milk Union', 2);
INSERT INTO DCSMaster (DCSCode, DCSName, InstitutionTypeID, AgencyCD, VillageID) VALUES ('D1', 'Mogri DCS', 1, '1', 4);
INSERT INTO UniqueIDTypeMaster (id, UIDName) VALUES (1, 'Aadhaar'), (2, 'Voter ID');

-- ==== part: animal2 ====

-- ==== part: breeding ====
INSERT INTO AICenterMaster (AICenterID, AICenterName) VALUES (1, 'Demo AI Centre');
INSERT INTO CalvingTypeMaster (CalvingTypeCD, CalvingTypeDesc) VALUES (1, 'Single Female'), (2, 'Single Male'), (3, 'Twin'), (4, 'Abortion'), (5, 'Still Birth');
INSERT INTO CalvingEaseMaster (CalvingEaseCD, CalvingEaseDesc) VALUES (1, 'Normal'), (2, 'Slight Pull'), (3, 'Heavy Pull');
INSERT INTO GeneticDefectMaster (GeneticDefectCD, GeneticDefectDesc) VALUES (1, 'None'), (2, 'Cleft Palate');
INSERT INTO PregnancyStatusRef (PregnancyStatusCd, PregnancyStatusDesc) VALUES (1, 'Calved'), (2, 'Abortion'), (3, 'False diagnosis'), (4, 'Missed Calving');
INSERT INTO BullSemenMaster (BullID, SpeciesCD, DateofBirth, IsNominated, Sort_Sex, IsAlive, Active, IsTestDose) VALUES ('HF101', 1, '2012-01-01 00:00:00', 'N', 'N', 'Y', 'Y', 'N');
INSERT INTO Semen_StrawSeries_Allocation (UniqueSeqNumber, BullID, BatchNo, PersonnelID, UsedFlag) VALUES ('S0001', 'HF101', 'B1', 101, '0');

-- ==== part: milk ====
INSERT INTO LaboratoryMaster (LabID, LabName, LabType) VALUES (1, 'Anand Milk Testing Lab', 'MR');
INSERT INTO LabLocationMap (LabID, VillageID) VALUES (1, 4);
INSERT INTO MilkComponentRef (ComponentCD, ComponentName) VALUES (1, 'Fat'), (2, 'Protein'), (3, 'Lactose'), (4, 'SNF'),
	(5, 'Somatic Cell Count'), (6, 'MUN');
-- a milk-recording village of the demo user with live cows (dates relative to today): 300000000017 calved 15 days
-- ago, not yet recorded; 300000000028 calved 200 days ago, recorded 30 days ago
INSERT INTO LocationMaster (LocationID, LocationName, LocationTypeCD) VALUES (5, 'Sarsa', 4);
INSERT INTO LocationHierarchy (StateID, DistrictID, TehsilID, VillageID) VALUES (1, 2, 3, 5);
INSERT INTO HamletMaster (HamletID, HamletName, VillageID) VALUES (2, 'Sarsa West', 5);
INSERT INTO PersonnelLocationMap (PersonnelID, VillageID, LocationID, LocationType) VALUES (101, 5, 5, 'V');
INSERT INTO LabLocationMap (LabID, VillageID) VALUES (1, 5);
INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('M1', 'Kanti Patel', 5, 2);
INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BirthDt, RegistrationDt, PregnantFlg, InMilkFlg,
	CurrentLactationNo, LastCalvingDt, LastMilkRecordingDt, AnimalStatusCD, IsElite, VillageID, HamletID) VALUES
	('3000000000173', '300000000017', 'M1', 1, '1', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-1500 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-800 days'), 'N', 'Y', 1, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-15 days'),
	NULL, 4, 'N', 5, 2),
	('3000000000283', '300000000028', 'M1', 1, '1', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-1600 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-800 days'), 'N', 'Y', 1, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-200 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-30 days'), 4, 'N', 5, 2);
INSERT INTO Calving (CalvingTypeCD, CalvingEaseCD, DamID, PersonnelID, CalvingDt, CurrentLactationNo, Is_Assumed) VALUES
	(1, 1, '3000000000173', 101, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-15 days'), 1, 0),
	(1, 1, '3000000000283', 101, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-200 days'), 1, 0);
INSERT INTO MilkYield (DamID, RecordNo, RecordingDt, DryFlg, MorningYieldKGs, AfternoonYieldKGs, EveningYieldKGs, LactionNo, PersonnelID,
	VillageID, HamletID, CreatedBy) VALUES (3000000000283, 1, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-30 days'), 'N', 10.3, 0, 5.15, 1, 101, 5, 2, 101);
INSERT INTO AverageRecordingYield (DamID, RecordingDt, NumDaysSinceCalving, TotalYieldKGs, AvgYield, LactationNo, VillageID, HamletID, PersonnelID)
	VALUES (3000000000283, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-30 days'), 170, 2626.5, 0, 1, 5, 2, 101);
INSERT INTO AverageLactationYield (DamID, LactationNo, Yield90Days, Yield150Days, LactationYield, ProjectedFlg, VillageID, HamletID, PersonnelID)
	VALUES (3000000000283, 1, 0, 0, 0, 'N', 5, 2, 101);
-- and 300000000030, dried off 90 days ago after a lactation of 310 days
INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BirthDt, RegistrationDt, PregnantFlg, InMilkFlg,
	CurrentLactationNo, LastCalvingDt, LastMilkRecordingDt, DryOffDt, ActualDryOffDt, AnimalStatusCD, IsElite, VillageID, HamletID) VALUES
	('3000000000303', '300000000030', 'M1', 1, '1', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-2000 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-900 days'), 'Y', 'N', 1, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-400 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-100 days'), strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-90 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-90 days'), 4, 'N', 5, 2);
INSERT INTO MilkYield (DamID, RecordNo, RecordingDt, DryFlg, MorningYieldKGs, LactionNo, PersonnelID, VillageID, HamletID, CreatedBy)
	VALUES (3000000000303, 10, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-100 days'), 'N', 6.18, 1, 101, 5, 2, 101);
INSERT INTO AverageLactationYield (DamID, LactationNo, Yield90Days, Yield150Days, LactationYield, ProjectedFlg, PeakYield, DryOffDt, ActualDryOffDt,
	VillageID, HamletID, PersonnelID) VALUES (3000000000303, 1, 900, 1400, 2600, 'N', 14.2, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-90 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-90 days'), 5, 2, 101);

-- ==== part: progeny ====
INSERT INTO BodyFeatureRef (FeatureCD, FeatureName, UOM, Min, Max) VALUES (1, 'STATURE', 1, 80, 160), (2, 'BODY GIRTH', 1, 100, 250),
	(3, 'BODY DEPTH', 1, 100, 250), (4, 'BODY LENGTH', 1, 60, 200), (5, 'ANGULARITY', 2, 1, 9), (6, 'RUMP ANGLE', 2, 1, 9), (7, 'RUMP WIDTH', 2, 1, 9),
	(8, 'REAR LEGS SET', 2, 1, 9), (9, 'REAR LEGS REAR VIEW', 2, 1, 9), (10, 'FOOT ANGLE', 2, 1, 9), (11, 'FORE UDDER ATTACHMENT', 2, 1, 9),
	(12, 'REAR UDDER HEIGHT', 2, 1, 9), (13, 'REAR UDDER WIDTH', 2, 1, 9), (14, 'CENTRAL LIGAMENT', 2, 1, 9), (15, 'UDDER DEPTH', 2, 1, 9),
	(16, 'FRONT TEAT PLACEMENT', 2, 1, 9), (17, 'REAR TEAT PLACEMENT', 2, 1, 9), (18, 'TEAT LENGTH', 2, 1, 9), (19, 'TEAT THICKNESS', 2, 1, 9),
	(20, 'BODY CONDITION SCORE', 2, 1, 9);
INSERT INTO ParentageResultRef (ResultID, ResultName) VALUES (1, 'Confirmed'), (2, 'Sire excluded'), (3, 'Dam excluded'), (4, 'Both excluded');
INSERT INTO MovementType (MovementTypeID, MovementTypeName) VALUES (1, 'Transfer'), (2, 'Sold'), (3, 'Cull'), (4, 'Died'), (5, 'Other');
INSERT INTO SemenStation (SemenStationCD, SemenStationName) VALUES ('SS1', 'Demo Semen Station');
INSERT INTO SemenSubCenters (SemenSubCenterID, SemenStationCD, SubCenterName, SemenOrgType, StateID, DistrictID, TehsilID)
	VALUES ('SC1', 'SS1', 'Demo Sub Centre', 'Bull Mother Farm', 1, 2, 3);
-- the laboratory that parentage verification results come from
INSERT INTO LabMaster (LabCD, LabName, LabType) VALUES (2, 'Anand DNA Lab', 'MR');

-- ==== part: health ====
-- diseases (DetailedDesc is the name the screens show), their vaccines and the vaccination rules per species
INSERT INTO DiseaseClassMaster (DiseaseClassCD, DiseaseClassName) VALUES (1, 'Viral'), (2, 'Bacterial'), (3, 'Reproductive');
INSERT INTO DiseaseListMaster (DiseaseCD, DiseaseDesc, DetailedDesc, DiseaseClassCD) VALUES (1, 'FMD', 'FMD', 1), (2, 'HS', 'HS', 2),
	(3, 'Brucellosis', 'Brucellosis', 2), (4, 'Mastitis', 'Mastitis', 2), (5, 'Anoestrus', 'Anoestrus', 3), (6, 'Repeat Breeding', 'Repeat Breeding', 3);
INSERT INTO MedicineFormMaster (FormCD, FormName) VALUES (1, 'Injection'), (2, 'Bolus'), (3, 'Liquid');
INSERT INTO MedicineRouteMaster (RouteCD, RouteName, FormCD) VALUES (1, 'Subcutaneous', 1), (2, 'Intramuscular', 1), (3, 'Oral', 2), (4, 'Oral', 3);
INSERT INTO VaccineMaster (VaccineCD, VaccineDesc, DiseaseCD) VALUES (1, 'FMD Oil Vaccine', 1), (2, 'HS Alum Vaccine', 2), (3, 'Brucella S19', 3);
INSERT INTO VaccineTypeMaster (VaccineTypeCd, VaccineTypeDesc, VaccineCD) VALUES (1, 'Trivalent', 1), (2, 'Alum precipitated', 2), (3, 'Live attenuated', 3);
INSERT INTO DiseaseVaccinations (DiseaseCD, SpeciesCD, MinAgeDays, FrequencyDays, LifeTimeFlag, VaccineCD, VaccineTypeCD, FormCD, RouteCD) VALUES
	(1, 1, '120', '180', 'N', 1, 1, 1, 1), (1, 2, '120', '180', 'N', 1, 1, 1, 1), (2, 1, '180', '365', 'N', 2, 2, 1, 1),
	(2, 2, '180', '365', 'N', 2, 2, 1, 1), (3, 1, '120', '0', 'Y', 3, 3, 1, 1), (3, 2, '120', '0', 'Y', 3, 3, 1, 1);
INSERT INTO vaccineType_according_Disease (SpeciesName, DiseaseName, PrimoVacc, BoosterVacc, RepeatVacc, RingVacc) VALUES
	('Cattle', 'FMD', 'P', 'B', 'R', 'RV'), ('Buffalo', 'FMD', 'P', 'B', 'R', 'RV'), ('Cattle', 'HS', 'P', 'B', 'R', 'RV'),
	('Buffalo', 'HS', 'P', 'B', 'R', 'RV'), ('Cattle', 'Brucellosis', 'P', NULL, NULL, NULL), ('Buffalo', 'Brucellosis', 'P', NULL, NULL, NULL);
INSERT INTO VaccineType (VaccineCode, VaccineType) VALUES ('P', 'Primo/Regular'), ('B', 'Booster'), ('R', 'Repeat Vaccination'),
	('RV', 'Ring-vaccination on outbreak');
INSERT INTO RepeatVaccination_Reason (id, Reason_Name, Is_Activate) VALUES ('1', 'Outbreak in the village', '1'), ('2', 'Vaccine failure', '1');
-- dewormers and the deworming rule: age in days, then the least days between two dewormings
INSERT INTO MedicineClassMaster (MedicineClassCD, MedicineClassName) VALUES (1, 'Anthelmintic'), (2, 'Antibiotic'), (3, 'Anti-inflammatory');
INSERT INTO MedicineMaster (MedicineCD, MedicineName, MedicineClassCD, Unit, IsDewormer, FormCD) VALUES (1, 'Albendazole', 1, 'ml', 1, 3),
	(2, 'Fenbendazole', 1, 'gm', 1, 2), (3, 'Oxytetracycline', 2, 'ml', 0, 1), (4, 'Meloxicam', 3, 'ml', 0, 1);
INSERT INTO AssignDeworming (AnimalType, Age, Frequency) VALUES ('Adult', '365', '90'), ('Calf', '90', '30');
INSERT INTO SymptomClassMaster (SymptomClassCD, SymptomClassName) VALUES (1, 'General'), (2, 'Reproductive');
INSERT INTO SymptomMaster (SymptomCD, SymptomDesc, SymptomClassCD) VALUES (1, 'Fever', 1), (2, 'Anorexia', 1), (3, 'Not coming in heat', 2),
	(4, 'Repeat heat', 2);
-- disease testing: samples, examinations (a sub type names its examination as parent), labs, and the testing rule
INSERT INTO SampleTypeMaster (SampleTypeCD, SampleTypeDesc, ForDead) VALUES (1, 'Blood', '0'), (2, 'Milk', '0'), (3, 'Dung', '0'), (4, 'Tissue', '1');
INSERT INTO SampleTestTypeMaster (TestTypeCD, TestDesc, ParentTestTypeCD, MeasurementUnit, MinRange, MaxRange) VALUES
	(1, 'Serology', NULL, NULL, NULL, NULL), (2, 'RBPT', 1, 'titre', '0', '1'), (3, 'Microscopy', NULL, NULL, NULL, NULL), (4, 'Egg count', 3, 'epg', '0', '500');
INSERT INTO SampleContentMaster (SampleContentCD, SampleContentDesc) VALUES (1, 'Antibody');
INSERT INTO LabMaster (LabCD, LabName, LabType) VALUES (1, 'Anand Disease Diagnostic Lab', 'DT');
INSERT INTO AssignDiseaseTesting (DiseaseCD, MinAgeDays, FrequencyDays) VALUES (3, '180', '365'), (4, '0', '30');

-- ==== part: treatment ====
INSERT INTO CaseResultMaster (CaseResultCD, CaseResultDesc) VALUES (1, 'Under Treatment'), (2, 'Cured'), (3, 'Died');
INSERT INTO MedicineInventory (MedicineCD, PersonnelID, Quantity, assigngDate) VALUES (3, 101, '500', '2024-01-01 00:00:00'), (4, 101, '200', '2024-01-01 00:00:00');

-- ==== part: healthgroup ====
-- a vaccination campaign plan for Mogri, open all the time, for the demo user's association; reasons for not vaccinating
UPDATE PersonnelInformation SET AssociationCD = 1 WHERE PersonnelID = 101;
INSERT INTO FMD_Campion_Plan (id, Fromdate, Todate, CampNo, Manufature, Dosage, Batchno, Locationid, OrgCd, VaccationationFOR, VaccType, VaccSubType,
	FormId, RouteId) VALUES ('1', '2020-01-01 00:00:00', '2099-12-31 00:00:00', 'FMD-R1', 'IIL', '2', 'B101', 4, 1, '1', '1', '1', '1', '1');
INSERT INTO NotVaccinatedReasonMaster (id, description, isActive, orderTo) VALUES ('1', 'Animal sick', '1', '1'), ('2', 'Owner refused', '1', '2');
-- the campaign's disease (FMD) is tested on day 0 and day 30 of the camp
INSERT INTO AssignDiseaseTesting (DiseaseCD, MinAgeDays, FrequencyDays) VALUES (1, '0', '25');

-- ==== part: nutrition ====
INSERT INTO NutrientMaster (NutrientCD, NutrientName, MeasurementUnit) VALUES (1, 'DM', 'Kg'), (2, 'TDN', 'Kg'), (3, 'CP', 'g'), (4, 'Calcium', 'g'), (5, 'P', 'g'),
	(6, 'ME', 'Mcal'), (7, 'RUP', 'g'), (8, 'RDP', 'g');
INSERT INTO BodyNutritionRequirements (SpeciesCD, SexFlag, AdultFlag, PregFlag, BodyWeight, DM, TDN, CP, Ca, P) VALUES
	(1, 'F', 'Y', 'N', '300', '7.5', '2.6', '270', '12', '9'), (1, 'F', 'Y', 'N', '400', '10', '3.2', '330', '16', '11'),
	(1, 'F', 'Y', 'Y', '400', '10', '3.9', '420', '22', '14'), (1, 'F', 'N', 'N', '200', '5', '1.9', '250', '10', '7'),
	(1, 'M', 'Y', 'N', '400', '10', '3.2', '330', '16', '11'), (1, 'M', 'N', 'N', '200', '5', '1.9', '250', '10', '7'),
	(2, 'F', 'Y', 'N', '450', '11', '3.5', '360', '18', '12'), (2, 'F', 'Y', 'Y', '450', '11', '4.2', '450', '24', '15');
INSERT INTO MilkNutritionRequirements (SpeciesCD, Fat, TDN, CP, Ca, P) VALUES (1, '3.5', '0.30', '80', '2.8', '1.9'), (1, '4.5', '0.34', '86', '3.0', '2.0'),
	(2, '6.5', '0.42', '95', '3.3', '2.2'), (2, '7.5', '0.45', '100', '3.5', '2.3');
INSERT INTO SNFMaster (SpeciesCD, SNF) VALUES (1, '8.0'), (1, '8.5'), (2, '9.0'), (2, '9.5');
INSERT INTO AnimalQueryMaster (QueryCD, QueryDesc) VALUES (1, 'Is the animal kept in a clean shed?'), (2, 'Is clean water available at all times?'),
	(3, 'Is mineral mixture fed daily?');

-- ==== part: herd ====
INSERT INTO FeedClassHierarchy (FeedSubClassCD, FeedSubClassName, RationCategory) VALUES (1, 'Green Fodder', 'Roughage'), (2, 'Dry Fodder', 'Roughage'),
	(3, 'Concentrates', 'Concentrate'), (4, 'Minerals', 'Mineral'), (5, 'Composite', 'Concentrate');
INSERT INTO FeedMaster (FeedCD, FeedName, FeedSubClassCD, MeasurementUnit, DefaultRate, IsComposite) VALUES ('F1', 'Maize Green', 1, 'Kg', '2', 'N'),
	('F2', 'Wheat Straw', 2, 'Kg', '4', 'N'), ('F3', 'Cattle Feed', 3, 'Kg', '20', 'N'), ('F4', 'Mineral Mixture', 4, 'g', '100', 'N'),
	('F5', 'Composite Feed', 5, 'Kg', '0', 'Y');
-- per kg of feed, minerals too (entered in g, divided by 1000; their rate is per kg as well): DM g, TDN kg, CP g, Ca g, P g
INSERT INTO FeedNutrientMap (FeedCD, NutrientCD, Value) VALUES ('F1', 1, '200'), ('F1', 2, '0.13'), ('F1', 3, '18'), ('F1', 4, '0.8'), ('F1', 5, '0.4'),
	('F2', 1, '900'), ('F2', 2, '0.4'), ('F2', 3, '30'), ('F2', 4, '1.5'), ('F2', 5, '0.7'),
	('F3', 1, '900'), ('F3', 2, '0.65'), ('F3', 3, '200'), ('F3', 4, '8'), ('F3', 5, '6'),
	('F4', 1, '1000'), ('F4', 2, '0'), ('F4', 3, '0'), ('F4', 4, '200'), ('F4', 5, '100');
INSERT INTO FeedDistrictMap (FeedCD, DistrictCD, IsDefault, Rate) VALUES ('F1', 2, 'Y', '2'), ('F2', 2, 'Y', '4'), ('F3', 2, 'Y', '20'), ('F4', 2, 'Y', '100');
INSERT INTO MeasurementUnitRef (MeasurementUnitCD, UnitName) VALUES (1, 'Kg'), (2, 'g');
-- dry matter a day in percent of body weight, as the herd code reads it
INSERT INTO DryMatterRange (SpeciesCD, MilkingFlag, MinCalvingMonth, MaxCalvingMonth, MinDryMatter, MaxDryMatter) VALUES
	(1, 'Y', 0, 24, '2.5', '3.5'), (1, 'N', 0, 24, '2', '3'), (2, 'Y', 0, 24, '2.5', '3.5'), (2, 'N', 0, 24, '2', '3');
INSERT INTO ConcentrateForrageRation (SpeciesCD, MilkingFlag, Concentration, Operation, MinMilkProd, MaxMilkProd) VALUES
	(1, 'Y', '40', 'L', 0, 15), (1, 'Y', '60', 'L', 15, 100), (2, 'Y', '40', 'L', 0, 100);
INSERT INTO GrowthRequirement (SpeciesCD, Sex, MinAge, MaxAge, Percentage) VALUES (1, 'F', 0, 36, '20'), (1, 'M', 0, 36, '25'), (2, 'F', 0, 40, '20');
INSERT INTO PregnancyRequirement (SpeciesCD, PregMonth, TDN, CP, Ca, P) VALUES (1, 7, '0.7', '90', '5', '3'), (2, 8, '0.8', '100', '6', '4');
INSERT INTO LaboratoryMaster (LabID, LabName, LabType) VALUES (2, 'Demo Feed Lab', 'Feed');
INSERT INTO FeedAnalysisRef (AnalysisCD, AnalysisName) VALUES ('1', 'Proximate'), ('2', 'Minerals');
INSERT INTO SampleContentMaster (AnalysisCD, ContentCD, ContentName, TestingCharges) VALUES ('1', '1', 'Crude Protein', '100'), ('1', '2', 'Crude Fibre', '80'),
	('2', '3', 'Calcium', '60');
-- owner M1 (Sarsa, three cows) is registered for ration balancing: social status and number of milch animals
UPDATE OwnerMaster SET SocialStatus = '1', NoOfFemaleAnimal = '3' WHERE OwnerUniqID = 'M1';
