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
-- the layout of each process's sync message (messagequeue.MessageQueue): one row per table the process's save writes,
-- its rows picked by UNIQUECOLUMNS = the message's key (an animal's tag, a village, an owner's name), a single-row
-- ('S') table's row kept at the head office by its own ID (the first column); then the same
-- layout under the other process names that the app queues
INSERT INTO MSGSYNCH (SYSID, PROCESSNAME, TABLENAME, SEQUENCE, MESSAGEPREFIX, NOOFROWS, SINGLEROWSEPERATOR, MULTIROWSEPERATOR,
	INBETWEENSEPERATOR, UNIQUECOLUMNS, HEADERCOLUMNS, PROCESSJOIN, PROCESSJOINSEPERATOR) VALUES
	(1, 'INST_OwnerRegistration5', 'OwnerMaster', 1, 'OwnerMaster', 'S', '#', '|', '^', 'OwnerName COLLATE NOCASE',
	'OwnerUniqID,OwnerName,BelowPovertyLineFlg,AffiliatedAgency,DCSCode,AssociationNo,BirthDt,CellNo,LandLineNo,VillageID,UID,Gender,OwnerAddress,IsPourerMember,SocialStatus,NoOfFemaleAnimal,LandHolding,Longitude,Lattitude,HHID,HamletID,PersonnelID,CreatedBy,ModifiedBy,BOFCreatedBy,MilkPouringInstitute,OwnerMiddleName,OwnerLastName,OwnersFatherName,UIDType,UIDNo,OwnershipType,CreatedDate,LastModifiedTime,Is_Update,IS_SYNC,LUFC', 1, '|'),
	(2, 'INST_AnimalRegistration_Dam_6', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,OwnerUniqID,SpeciesCD,BreedCD,BloodLevel,BirthDt,RegistrationDt,PregnantFlg,InMilkFlg,CurrentLactationNo,LastCalvingDt,LastInseminationDt,MilkRecordingFlg,OrganizationCD,VillageID,HamletID,ParentageError,AnimalStatusCD,PaymentID,ReceiptNo,RegistrationCharges,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,Is_Update,IS_SYNC', 1, '|'),
	(3, 'INST_AnimalRegistration_Dam_6', 'AnimalTracking', 2, 'AnimalTracking', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalTracking.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalTracking.AnimalID)',
	'AnimalID,MovementDt,MovementType,Price,FromOwnerName,FromOwnerLocation,ToOwnerName,ToOwnerLocation,FromPersonnelID,FromOwnerRemarks,ToOwnerRemarks,VillageID,HamletID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,OwnerUniqID,RegistrationDt,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(4, 'INST_AnimalRegistration_Dam_6', 'AnimalHistory', 3, 'AnimalHistory', 'M', '#', '|', '^', 'AnimalTagID',
	'AnimalID,RelatedAnimalID,RelationTypeCD,ActiveFlg,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,CreatedDate,LastModifiedTime,Is_Update,AnimalTagID', 1, '|'),
	(5, 'INST_AnimalRegistration_Dam_6', 'Insemination', 4, 'Insemination', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Insemination.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Insemination.DamID)',
	'InseminationDt,DamID,VisitTime,HeatCycleDt,BullID,BatchNo,WastedDoses,ServiceTypeName,PaymentID,PersonnelID,TestDoseFlg,CurrentLactationNo,CopyBullID,CreatedBy,ModifiedBy,BOFModifiedBy,BOFCreatedBy,VillageID,Is_Assumed,UColInsemination,AicenterId,IS_SexSortedSemen,ticketID,UniqueSeqNumber,CreatedDate,LastModifiedTime', 1, '|'),
	(6, 'INST_AnimalRegistration_Dam_6', 'Pregnancy', 5, 'Pregnancy', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Pregnancy.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Pregnancy.DamID)',
	'DamID,InseminationDt,PDDt,PDStatusFlg,NaturalServiceFlg,OtherServiceProvider,PregnancyStatusCd,StatusDt,PersonnelID,Is_Assumed,ticketID,CreatedBy,BOFCreatedBy,CreatedDate,LastModifiedTime', 1, '|'),
	(7, 'INST_AnimalRegistration_Dam_6', 'Calving', 6, 'Calving', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Calving.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Calving.DamID)',
	'DamID,CalvingDt,InseminationDt,CalvingTypeCD,CalvingEaseCD,CalfID,CalfGender,PersonnelID,CurrentLactationNo,CreatedBy,BOFCreatedBy,ModifiedBy,BOFModifiedBy,Is_Assumed,Remarks,NaturalServiceFlg,OtherServiceProvider,BullId,previousInMilk,ticketID,ROP,CreatedDate,LastModifiedTime', 1, '|'),
	(8, 'INST_AnimalRegistration_Sire_3', 'SireInformation', 1, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,OwnerUniqID,SpeciesCD,BreedCD,BloodLevel,BirthDt,RegistrationDt,MilkRecordingFlg,OrganizationCD,VillageID,HamletID,ParentageError,AnimalStatusCD,PaymentID,ReceiptNo,RegistrationCharges,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,Is_Update,IS_SYNC', 1, '|'),
	(9, 'INST_AnimalRegistration_Sire_3', 'AnimalTracking', 2, 'AnimalTracking', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalTracking.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalTracking.AnimalID)',
	'AnimalID,MovementDt,MovementType,Price,FromOwnerName,FromOwnerLocation,ToOwnerName,ToOwnerLocation,FromPersonnelID,FromOwnerRemarks,ToOwnerRemarks,VillageID,HamletID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,OwnerUniqID,RegistrationDt,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(10, 'INST_AnimalRegistration_Sire_3', 'AnimalHistory', 3, 'AnimalHistory', 'M', '#', '|', '^', 'AnimalTagID',
	'AnimalID,RelatedAnimalID,RelationTypeCD,ActiveFlg,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,CreatedDate,LastModifiedTime,Is_Update,AnimalTagID', 1, '|'),
	(11, 'INST_AnimalReRegistration_Dam', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,OwnerUniqID,SpeciesCD,BreedCD,BloodLevel,BirthDt,RegistrationDt,PregnantFlg,InMilkFlg,CurrentLactationNo,LastCalvingDt,LastInseminationDt,MilkRecordingFlg,OrganizationCD,VillageID,HamletID,ParentageError,AnimalStatusCD,PaymentID,ReceiptNo,RegistrationCharges,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,Is_Update,IS_SYNC', 1, '|'),
	(12, 'INST_AnimalReRegistration_Sire', 'SireInformation', 1, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,OwnerUniqID,SpeciesCD,BreedCD,BloodLevel,BirthDt,RegistrationDt,MilkRecordingFlg,OrganizationCD,VillageID,HamletID,ParentageError,AnimalStatusCD,PaymentID,ReceiptNo,RegistrationCharges,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,Is_Update,IS_SYNC', 1, '|'),
	(956, 'INST_AnimalImage', 'AnimalImage', 1, 'AnimalImage', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalImage.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalImage.AnimalID)',
	'AnimalID,ImageIndex,PersonnelID,LastModifiedTime,CreatedDate,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,IS_SYNC,Is_Update', 1, '|'),
	(957, 'UPD_AnimalImage', 'AnimalImage', 1, 'AnimalImage', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalImage.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalImage.AnimalID)',
	'AnimalID,ImageIndex,PersonnelID,LastModifiedTime,CreatedDate,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,IS_SYNC,Is_Update', 1, '|'),
	(15, 'INST_AnimalMovement', 'AnimalTracking', 1, 'AnimalTracking', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalTracking.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalTracking.AnimalID)',
	'AnimalID,MovementDt,MovementType,Price,FromOwnerName,FromOwnerLocation,ToOwnerName,ToOwnerLocation,FromPersonnelID,FromOwnerRemarks,ToOwnerRemarks,VillageID,HamletID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,OwnerUniqID,RegistrationDt,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(16, 'INST_AnimalMovement', 'DamInformation', 2, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,AnimalStatusCD,StatusDt,OwnerUniqID,VillageID,HamletID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(17, 'INST_AnimalMovement', 'SireInformation', 3, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,AnimalStatusCD,StatusDt,OwnerUniqID,VillageID,HamletID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(18, 'INST_AnimalQueryTransaction', 'AnimalQueryTransaction', 1, 'AnimalQueryTransaction', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalQueryTransaction.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalQueryTransaction.AnimalID)',
	'QueryCD,TranDate,AnimalID,AnsFlag,CreatedDate,LastModifiedTime,CreatedBy,ModifiedBy', 1, '|'),
	(19, 'INST_AnimalQueryTransaction', 'DamInformation', 2, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(20, 'INST_AnimalQueryTransaction', 'SireInformation', 3, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(21, 'INST_ArtificialInsemination_6', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastInseminationDt,PregnantFlg,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(22, 'INST_ArtificialInsemination_6', 'Insemination', 2, 'Insemination', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Insemination.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Insemination.DamID)',
	'InseminationDt,DamID,VisitTime,HeatCycleDt,BullID,BatchNo,WastedDoses,ServiceTypeName,PaymentID,PersonnelID,TestDoseFlg,CurrentLactationNo,CopyBullID,CreatedBy,ModifiedBy,BOFModifiedBy,BOFCreatedBy,VillageID,Is_Assumed,UColInsemination,AicenterId,IS_SexSortedSemen,ticketID,UniqueSeqNumber,CreatedDate,LastModifiedTime', 1, '|'),
	(23, 'INST_ArtificialInsemination_6', 'PaymentInformation', 3, 'PaymentInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT DamID FROM Insemination WHERE PaymentID = PaymentInformation.PaymentID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT DamID FROM Insemination WHERE PaymentID = PaymentInformation.PaymentID))',
	'PaymentID,ChargeAmt,ReceiptNo,VillageID,HamletID,PaymentDt,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(24, 'UPD_ArtificialInsemination_DAM', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastInseminationDt,PregnantFlg,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(25, 'INST_Calving_6', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,PregnantFlg,InMilkFlg,LastCalvingDt,CurrentLactationNo,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(26, 'INST_Calving_6', 'Calving', 2, 'Calving', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Calving.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Calving.DamID)',
	'DamID,CalvingDt,InseminationDt,CalvingTypeCD,CalvingEaseCD,CalfID,CalfGender,PersonnelID,CurrentLactationNo,CreatedBy,BOFCreatedBy,ModifiedBy,BOFModifiedBy,Is_Assumed,Remarks,NaturalServiceFlg,OtherServiceProvider,BullId,previousInMilk,ticketID,ROP,CreatedDate,LastModifiedTime', 1, '|'),
	(27, 'INST_Calving_6', 'Pregnancy', 3, 'Pregnancy', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Pregnancy.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Pregnancy.DamID)',
	'DamID,InseminationDt,PDDt,PDStatusFlg,NaturalServiceFlg,OtherServiceProvider,PregnancyStatusCd,StatusDt,PersonnelID,Is_Assumed,ticketID,CreatedBy,BOFCreatedBy,CreatedDate,LastModifiedTime', 1, '|'),
	(28, 'INST_PregnancyDiagnosis_1', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,PregnantFlg,LastPDDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(29, 'INST_PregnancyDiagnosis_1', 'Pregnancy', 2, 'Pregnancy', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Pregnancy.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Pregnancy.DamID)',
	'DamID,InseminationDt,PDDt,PDStatusFlg,NaturalServiceFlg,OtherServiceProvider,PregnancyStatusCd,StatusDt,PersonnelID,Is_Assumed,ticketID,CreatedBy,BOFCreatedBy,CreatedDate,LastModifiedTime', 1, '|'),
	(30, 'INST_PreganancyTermination', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,PregnantFlg,CurrentLactationNo,LastCalvingDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(31, 'INST_PreganancyTermination', 'Pregnancy', 2, 'Pregnancy', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Pregnancy.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Pregnancy.DamID)',
	'DamID,InseminationDt,PDDt,PDStatusFlg,NaturalServiceFlg,OtherServiceProvider,PregnancyStatusCd,StatusDt,PersonnelID,Is_Assumed,ticketID,CreatedBy,BOFCreatedBy,CreatedDate,LastModifiedTime', 1, '|'),
	(32, 'INST_ChangeEarTag', 'AnimalTagIDHistory', 1, 'AnimalTagIDHistory', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalTagIDHistory.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalTagIDHistory.AnimalID)',
	'OldAnimalTagID,AnimalID,TagChangeDt,TranDt,PersonnelID,AnimalLocationID,VillageID,HamletID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(33, 'INST_CreateMilkRecord1', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastMilkRecordingDt,InMilkFlg,DryOffDt,ActualDryOffDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(34, 'INST_CreateMilkRecord1', 'MilkYield', 2, 'MilkYield', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = MilkYield.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = MilkYield.DamID)',
	'DamID,RecordNo,RecordingDt,UserName,DryFlg,Reason,SampleBoxNo,SampleBottleNo,MorningYieldKGs,AfternoonYieldKGs,EveningYieldKGs,LactionNo,LabName,Suckling,SubClinicalMastitis,DeWormed,HoofProblem,MineralMixture,PaymentID,CalfActive,BQ,HS,FMD,Anthrax,Brucella,Theileria,PersonnelID,VillageID,HamletID,CreatedBy,ModifiedBy,Lat,Lng,DeviceId,HHMM,LastModifiedTime,Is_Update,ROP,MD,CF,CONC', 1, '|'),
	(35, 'INST_CreateMilkRecord1', 'AverageRecordingYield', 3, 'AverageRecordingYield', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AverageRecordingYield.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AverageRecordingYield.DamID)',
	'DamID,RecordingDt,NumDaysSinceCalving,TotalYieldKGs,AvgYield,LactationNo,DryOffFlg,VillageID,HamletID,PersonnelID,CreatedBy,ModifiedBy,LastModifiedTime,Is_Update', 1, '|'),
	(36, 'INST_CreateMilkRecord1', 'AverageLactationYield', 4, 'AverageLactationYield', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AverageLactationYield.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AverageLactationYield.DamID)',
	'DamID,LactationNo,Yield90Days,Yield150Days,LactationYield,ProjectedFlg,PeakYield,DryOffDt,ActualDryOffDt,VillageID,HamletID,PersonnelID,CreatedBy,ModifiedBy,LastModifiedTime,Is_Update', 1, '|'),
	(37, 'INST_CreateMilkRecord1', 'PaymentInformation', 5, 'PaymentInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT DamID FROM MilkYield WHERE PaymentID = PaymentInformation.PaymentID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT DamID FROM MilkYield WHERE PaymentID = PaymentInformation.PaymentID))',
	'PaymentID,ChargeAmt,ReceiptNo,VillageID,HamletID,PaymentDt,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(38, 'INST_MassDryOff', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,InMilkFlg,DryOffDt,ActualDryOffDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(39, 'INST_MassDryOff', 'AverageLactationYield', 2, 'AverageLactationYield', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AverageLactationYield.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AverageLactationYield.DamID)',
	'DamID,LactationNo,Yield90Days,Yield150Days,LactationYield,ProjectedFlg,PeakYield,DryOffDt,ActualDryOffDt,VillageID,HamletID,PersonnelID,CreatedBy,ModifiedBy,LastModifiedTime,Is_Update', 1, '|'),
	(40, 'INST_DiseaseTesting_2', 'MedicalCheckupInformation', 1, 'MedicalCheckupInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = MedicalCheckupInformation.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = MedicalCheckupInformation.AnimalID)',
	'CaseID,AnimalID,ReportedDt,Diagnosis,DiseaseName,CaseResultCD,CaseResultDt,Charges,CheckupType,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,EmpCode', 1, '|'),
	(41, 'INST_DiseaseTesting_2', 'VisitInformation', 2, 'VisitInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = VisitInformation.CaseID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = VisitInformation.CaseID))',
	'CaseID,VisitDt,PersonnelID,PaymentID,SampleCollectedFlg,Temperature,Pulse,Respiration,RumenMotility,TestType,InitialReading,FinalReading,SpotTestingChr,Remarks,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,EmpCode', 1, '|'),
	(42, 'INST_DiseaseTesting_2', 'Diagnosis', 3, 'Diagnosis', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = Diagnosis.CaseID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = Diagnosis.CaseID))',
	'CaseID,VisitDt,DiseaseCD,DiagnosisType,OtherDisease,Result,LocationID,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(43, 'INST_DiseaseTesting_2', 'Samples', 4, 'Samples', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = Samples.CaseID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = Samples.CaseID))',
	'SampleID,CaseID,VisitDt,SampleTypeCD,SampleDt,LabCD,PaymentID,LocationID,SpeciesCD,Remarks,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(44, 'INST_DiseaseTesting_2', 'SampleTestsConducted', 5, 'SampleTestsConducted', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT m.AnimalID FROM Samples s JOIN MedicalCheckupInformation m ON m.CaseID = s.CaseID WHERE s.SampleID = SampleTestsConducted.SampleID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT m.AnimalID FROM Samples s JOIN MedicalCheckupInformation m ON m.CaseID = s.CaseID WHERE s.SampleID = SampleTestsConducted.SampleID))',
	'SampleID,TestTypeCD,SubTypeCD,TestingCharges,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(45, 'INST_DiseaseTesting_2', 'PaymentInformation', 6, 'PaymentInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT m.AnimalID FROM VisitInformation v JOIN MedicalCheckupInformation m ON m.CaseID = v.CaseID WHERE v.PaymentID = PaymentInformation.PaymentID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT m.AnimalID FROM VisitInformation v JOIN MedicalCheckupInformation m ON m.CaseID = v.CaseID WHERE v.PaymentID = PaymentInformation.PaymentID))',
	'PaymentID,ChargeAmt,ReceiptNo,VillageID,HamletID,PaymentDt,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(46, 'INST_DiseaseTesting_2', 'DamInformation', 7, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(47, 'INST_DiseaseTesting_2', 'SireInformation', 8, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(48, 'INST_AnimalTreatment', 'MedicalCheckupInformation', 1, 'MedicalCheckupInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = MedicalCheckupInformation.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = MedicalCheckupInformation.AnimalID)',
	'CaseID,AnimalID,ReportedDt,Diagnosis,DiseaseName,CaseResultCD,CaseResultDt,Charges,CheckupType,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,EmpCode', 1, '|'),
	(49, 'INST_AnimalTreatment', 'VisitInformation', 2, 'VisitInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = VisitInformation.CaseID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = VisitInformation.CaseID))',
	'CaseID,VisitDt,PersonnelID,PaymentID,SampleCollectedFlg,Temperature,Pulse,Respiration,RumenMotility,TestType,InitialReading,FinalReading,SpotTestingChr,Remarks,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,EmpCode', 1, '|'),
	(50, 'INST_AnimalTreatment', 'Diagnosis', 3, 'Diagnosis', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = Diagnosis.CaseID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = Diagnosis.CaseID))',
	'CaseID,VisitDt,DiseaseCD,DiagnosisType,OtherDisease,Result,LocationID,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(51, 'INST_AnimalTreatment', 'SymptomsObserved', 4, 'SymptomsObserved', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = SymptomsObserved.CaseID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = SymptomsObserved.CaseID))',
	'CaseID,VisitDt,SymptomCD,OtherSymptom,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(52, 'INST_AnimalTreatment', 'MedicinesPrescribed', 5, 'MedicinesPrescribed', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = MedicinesPrescribed.CaseID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = MedicinesPrescribed.CaseID))',
	'CaseID,VisitDt,MedicineCD,FormCD,RouteCD,DosageQty,OtherMedicine,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(53, 'INST_AnimalTreatment', 'Samples', 6, 'Samples', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = Samples.CaseID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM MedicalCheckupInformation WHERE CaseID = Samples.CaseID))',
	'SampleID,CaseID,VisitDt,SampleTypeCD,SampleDt,LabCD,PaymentID,LocationID,SpeciesCD,Remarks,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(54, 'INST_AnimalTreatment', 'PaymentInformation', 7, 'PaymentInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT m.AnimalID FROM VisitInformation v JOIN MedicalCheckupInformation m ON m.CaseID = v.CaseID WHERE v.PaymentID = PaymentInformation.PaymentID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT m.AnimalID FROM VisitInformation v JOIN MedicalCheckupInformation m ON m.CaseID = v.CaseID WHERE v.PaymentID = PaymentInformation.PaymentID))',
	'PaymentID,ChargeAmt,ReceiptNo,VillageID,HamletID,PaymentDt,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(55, 'INST_AnimalTreatment', 'DamInformation', 8, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(56, 'INST_AnimalTreatment', 'SireInformation', 9, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(57, 'INST_GRPDiseaseTesting', 'GroupDiseaseTestingPopulation', 1, 'GroupDiseaseTestingPopulation', 'M', '#', '|', '^', 'LocationID',
	'LocationID,DiseaseTestingDT,SpeciesCnt,DiseaseCD,SpeciesName,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(58, 'INST_GRPDiseaseTesting', 'Samples', 2, 'Samples', 'M', '#', '|', '^', '(SELECT g.LocationID FROM GroupDiseaseTestingPopulation g WHERE g.LocationID = Samples.LocationID AND g.DiseaseTestingDT = Samples.VisitDt AND g.LastModifiedTime = (SELECT MAX(LastModifiedTime) FROM GroupDiseaseTestingPopulation WHERE LocationID = g.LocationID) AND Samples.CaseID NOT IN (SELECT CaseID FROM MedicalCheckupInformation WHERE CheckupType IS NOT ''DTM''))',
	'SampleID,CaseID,VisitDt,SampleTypeCD,SampleDt,LabCD,PaymentID,LocationID,SpeciesCD,Remarks,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(59, 'INST_GrowthMonitoring', 'GrowthMonitoring', 1, 'GrowthMonitoring', 'M', '#', '|', '^', 'AnimalTagID',
	'AnimalID,AnimalTagID,MonitoringDt,Length,Girth,Weight,VillageID,HamletID,PersonnelID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(60, 'INST_GrowthMonitoring', 'DamInformation', 2, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastGrowthDate,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(61, 'INST_GrowthMonitoring', 'SireInformation', 3, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,LastGrowthDate,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(62, 'INST_IndIvidualFertility', 'FertilityMaster', 1, 'FertilityMaster', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = FertilityMaster.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = FertilityMaster.AnimalID)',
	'AnimalID,FertilityDt,LocationID,FertilityType,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(63, 'INST_IndIvidualFertility', 'FertilitySymptomDetails', 2, 'FertilitySymptomDetails', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = FertilitySymptomDetails.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = FertilitySymptomDetails.AnimalID)',
	'AnimalID,FertilityDt,SymptomCD,OtherSymptom,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(64, 'INST_IndIvidualFertility', 'FertilityDiseaseDetails', 3, 'FertilityDiseaseDetails', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = FertilityDiseaseDetails.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = FertilityDiseaseDetails.AnimalID)',
	'AnimalID,FertilityDt,DiseaseCD,OtherDisease,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(65, 'INST_IndIvidualFertility', 'DamInformation', 4, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(66, 'INST_IndIvidualFertility', 'SireInformation', 5, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(67, 'INST_IndRBP_2', 'RBAnimalProfile', 1, 'RBAnimalProfile', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = RBAnimalProfile.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = RBAnimalProfile.AnimalID)',
	'AnimalID,Date,TransactionDate,IsAdult,Age,IsPregnant,PregMonths,BodyWeight,InMilkFlg,CalvingMonths,FatPercentage,MilkProduction,SNFPERCENTAGE,MILKPRICE,LastCalvingDt,DryOffDt,CurrentLactationNo,ExtraNutrients,TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg,ChallengeMilkProduction,OwnerUniqID,PersonnelID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,IS_SYNC,Is_Update,LastModifiedTime,CreatedDate', 1, '|'),
	(68, 'INST_IndRBP_2', 'RationImplementation', 2, 'RationImplementation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = RationImplementation.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = RationImplementation.AnimalID)',
	'AnimalID,RecommendedDt,EffectiveFromDt,RationImplementationFlg,PersonnelID,CreatedBy,IS_SYNC,Is_Update,CreatedDate', 1, '|'),
	(69, 'INST_IndRBP_Herd1', 'RBAnimalProfile', 1, 'RBAnimalProfile', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = RBAnimalProfile.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = RBAnimalProfile.AnimalID)',
	'AnimalID,Date,TransactionDate,IsAdult,Age,IsPregnant,PregMonths,BodyWeight,InMilkFlg,CalvingMonths,FatPercentage,MilkProduction,SNFPERCENTAGE,MILKPRICE,LastCalvingDt,DryOffDt,CurrentLactationNo,ExtraNutrients,TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg,ChallengeMilkProduction,OwnerUniqID,PersonnelID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,IS_SYNC,Is_Update,LastModifiedTime,CreatedDate', 1, '|'),
	(70, 'INST_IndividualDeworming', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastDewormingDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(71, 'INST_IndividualDeworming', 'SireInformation', 2, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,LastDewormingDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(72, 'INST_IndividualDeworming', 'DeWorming', 3, 'DeWorming', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = DeWorming.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = DeWorming.AnimalID)',
	'AnimalID,VisitDt,BatchNo,DosageQty,PaymentID,MedicineCD,Manufacturer,IsMass,DewormedBy,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(73, 'INST_IndividualDeworming', 'PaymentInformation', 4, 'PaymentInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM DeWorming WHERE PaymentID = PaymentInformation.PaymentID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM DeWorming WHERE PaymentID = PaymentInformation.PaymentID))',
	'PaymentID,ChargeAmt,ReceiptNo,VillageID,HamletID,PaymentDt,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(74, 'INST_IndividualVaccination_7', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastVaccinationDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(75, 'INST_IndividualVaccination_7', 'SireInformation', 2, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,LastVaccinationDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(76, 'INST_IndividualVaccination_7', 'Vaccinations', 3, 'Vaccinations', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Vaccinations.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Vaccinations.AnimalID)',
	'AnimalID,VisitDt,DosageQty,BatchNo,PaymentID,RouteCD,VaccineTypeCD,VaccineCD,DiseaseCD,Manufacturer,VaccinatedBy,FormCD,Booster_Dose,Repeat_vaccination,Repeat_Vacc_Reason_id,Ring_Vacc,ticketID,IsVaccinated,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(77, 'INST_IndividualVaccination_7', 'PaymentInformation', 4, 'PaymentInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM Vaccinations WHERE PaymentID = PaymentInformation.PaymentID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM Vaccinations WHERE PaymentID = PaymentInformation.PaymentID))',
	'PaymentID,ChargeAmt,ReceiptNo,VillageID,HamletID,PaymentDt,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(78, 'INST_IndividualVaccination_6', 'DamInformation', 1, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastVaccinationDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(79, 'INST_IndividualVaccination_6', 'SireInformation', 2, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,LastVaccinationDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(80, 'INST_IndividualVaccination_6', 'Vaccinations', 3, 'Vaccinations', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = Vaccinations.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = Vaccinations.AnimalID)',
	'AnimalID,VisitDt,DosageQty,BatchNo,PaymentID,RouteCD,VaccineTypeCD,VaccineCD,DiseaseCD,Manufacturer,VaccinatedBy,FormCD,Booster_Dose,Repeat_vaccination,Repeat_Vacc_Reason_id,Ring_Vacc,ticketID,IsVaccinated,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime,CampNo,Remarks,NotVaccinatedReason_id', 1, '|'),
	(81, 'INST_IndividualVaccination_6', 'PaymentInformation', 4, 'PaymentInformation', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM Vaccinations WHERE PaymentID = PaymentInformation.PaymentID) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM Vaccinations WHERE PaymentID = PaymentInformation.PaymentID))',
	'PaymentID,ChargeAmt,ReceiptNo,VillageID,HamletID,PaymentDt,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(82, 'INST_MaleCalf', 'MaleCalfSemenStationMapping', 1, 'MaleCalfSemenStationMapping', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = MaleCalfSemenStationMapping.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = MaleCalfSemenStationMapping.AnimalID)',
	'AnimalID,SemenStationCD,SemenOrgType,SubCenterID,VillageID,HamletID,PersonnelID,CreatedBy,ModifiedBy,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(83, 'INST_MaleCalf', 'AnimalTracking', 2, 'AnimalTracking', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalTracking.AnimalID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalTracking.AnimalID)',
	'AnimalID,MovementDt,MovementType,Price,FromOwnerName,FromOwnerLocation,ToOwnerName,ToOwnerLocation,FromPersonnelID,FromOwnerRemarks,ToOwnerRemarks,VillageID,HamletID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,OwnerUniqID,RegistrationDt,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(84, 'INST_MaleCalf', 'SireInformation', 3, 'SireInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'SireID,AnimalTagID,AnimalStatusCD,StatusDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(85, 'INST_MassDeworming', 'MassDeworming', 1, 'MassDeworming', 'M', '#', '|', '^', 'LocationID',
	'LocationID,DewormedDt,BatchNo,DosageQty,PersonnelID,NextDewormingDt,MedicineCD,Manufacturer,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(86, 'INST_MassDeworming', 'DewormingPopulation', 2, 'DewormingPopulation', 'M', '#', '|', '^', 'LocationID',
	'DewormedDt,SpeciesCnt,LocationID,SpeciesName,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(87, 'INST_MassFertility', 'FertilityPopulation', 1, 'FertilityPopulation', 'M', '#', '|', '^', 'LocationID',
	'LocationID,FertilityDt,SpeciesCnt,SpeciesName,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(88, 'INST_MassFertility', 'FertilityMaster', 2, 'FertilityMaster', 'M', '#', '|', '^', 'LocationID',
	'AnimalID,FertilityDt,LocationID,FertilityType,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(89, 'INST_MassVaccinations', 'MassVaccination', 1, 'MassVaccination', 'M', '#', '|', '^', 'LocationID',
	'LocationID,VaccinationDt,DosageQty,BatchNo,PersonnelID,NextVaccinationDt,DiseaseCD,VaccineTypeCD,VaccineCD,Manufacturer,RouteCD,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(90, 'INST_MassVaccinations', 'VaccinationPopulation', 2, 'VaccinationPopulation', 'M', '#', '|', '^', 'LocationID',
	'LocationID,VaccinationDt,SpeciesCnt,DiseaseCD,SpeciesName,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(91, 'INST_ParentageVerification_1', 'ParentageVerification', 1, 'ParentageVerification', 'M', '#', '|', '^', 'AnimalTagID',
	'AnimalID,AnimalTagID,VerificationDt,LaboratoryName,ResultID,Gender,VillageID,HamletID,PersonnelID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(92, 'INST_TreatmentCamp', 'Route_Case_Village', 1, 'Route_Case_Village', 'M', '#', '|', '^', 'VillageID',
	'CaseID,VisitDt,VillageID', 1, '|'),
	(93, 'INST_TreatmentCamp', 'Health_Route', 2, 'Health_Route', 'M', '#', '|', '^', '(SELECT VillageID FROM Route_Case_Village WHERE CaseID = Health_Route.CaseID)',
	'CaseID,visitdate,EmpCode,PersonnelID,Createdby,Createddate,modifiedby,modifieddate', 1, '|'),
	(94, 'INST_TreatmentCamp', 'Route_Disease_Details', 3, 'Route_Disease_Details', 'M', '#', '|', '^', '(SELECT VillageID FROM Route_Case_Village WHERE CaseID = Route_Disease_Details.CaseID)',
	'CaseID,VisitDate,DiseaseCD,CattleCnt,BuffaleCnt,CattleBuffaleCnt', 1, '|'),
	(95, 'INST_Typing_1', 'AnimalFeatures', 1, 'AnimalFeatures', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = AnimalFeatures.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = AnimalFeatures.DamID)',
	'DamID,FeatureCd,FeatureScore,ComputationDt,VillageID,HamletID,PersonnelID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(96, 'INST_Typing_1', 'DamInformation', 2, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,LastTypingDate,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(97, 'INST_EliteInfo', 'EliteInfo', 1, 'EliteInfo', 'M', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = EliteInfo.DamID UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = EliteInfo.DamID)',
	'DamID,EliteFlg,DeclarationDt,ToDate,HealthStatus,Remarks,UniqCol,VillageID,HamletID,PersonnelID,CreatedBy,ModifiedBy,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(98, 'INST_EliteInfo', 'DamInformation', 2, 'DamInformation', 'S', '#', '|', '^', 'AnimalTagID',
	'DamID,AnimalTagID,IsElite,EliteDeclarationDt,LastTransactionDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(99, 'INST_FEEDSMPLRBP', 'FeedSamples', 1, 'FeedSamples', 'M', '#', '|', '^', 'FeedSampleID',
	'FeedSampleID,PaymentInfoCode,FeedCD,FeedFrom,PersonOrg,VillageID,SampleCollectionDt,LabCD,Remarks,TotalTestingCharges,ReceiptNo,ImmediateServiceCharge,PersonnelID,IS_SYNC,Is_Update,LastModifiedTime,CreatedDate,RequestedDt,SampleReceiptDt', 1, '|'),
	(100, 'INST_FEEDSMPLRBP', 'FeedAnalysis', 2, 'FeedAnalysis', 'M', '#', '|', '^', 'FeedSampleID',
	'FeedSampleID,AnalysisCD,ContentCD,TestingCharges,LastModifiedTime,CreatedDate,AnalysisDt,RequestedDt,ExpectedResultDt', 1, '|'),
	(101, 'INST_FEEDSMPLRBP', 'PaymentInformation', 3, 'PaymentInformation', 'M', '#', '|', '^', '(SELECT FeedSampleID FROM FeedSamples WHERE PaymentInfoCode = PaymentInformation.PaymentID)',
	'PaymentID,ChargeAmt,ReceiptNo,VillageID,HamletID,PaymentDt,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(102, 'UPD_DistrictFeedDetails', 'FeedDistrictMap', 1, 'FeedDistrictMap', 'M', '#', '|', '^', '''UPDFeedDistrictMap''',
	'FeedCD,DistrictCD,IsDefault,Rate,LastModifiedTime,CreatedDate', 1, '|');
-- what the saves above also write: the semen straw an insemination uses, the call-centre ticket a transaction closes
-- (that of the animal's latest one), the calf a calving registers, the medicines of a treatment camp, the symptoms and
-- diseases of a village infertility camp
INSERT INTO MSGSYNCH (SYSID, PROCESSNAME, TABLENAME, SEQUENCE, MESSAGEPREFIX, NOOFROWS, SINGLEROWSEPERATOR, MULTIROWSEPERATOR,
	INBETWEENSEPERATOR, UNIQUECOLUMNS, HEADERCOLUMNS, PROCESSJOIN, PROCESSJOINSEPERATOR) VALUES
	(6001, 'INST_ArtificialInsemination_6', 'Semen_StrawSeries_Allocation', 4, 'Semen_StrawSeries_Allocation', 'S', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT DamID FROM Insemination WHERE UniqueSeqNumber = Semen_StrawSeries_Allocation.UniqueSeqNumber AND InseminationDt = (SELECT MAX(i.InseminationDt) FROM Insemination i WHERE i.DamID = Insemination.DamID)))',
	'UniqueSeqNumber,UsedFlag,Is_Update,IS_SYNC', 1, '|'),
	(6002, 'INST_ArtificialInsemination_6', 'callCenter_ticketBucket', 5, 'callCenter_ticketBucket', 'S', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT DamID FROM Insemination WHERE ticketID = callCenter_ticketBucket.ticketID AND InseminationDt = (SELECT MAX(i.InseminationDt) FROM Insemination i WHERE i.DamID = Insemination.DamID)))',
	'ticketID,ticketStatusID,ClosedDate,Is_Update,IS_SYNC', 1, '|'),
	(6003, 'INST_PregnancyDiagnosis_1', 'callCenter_ticketBucket', 3, 'callCenter_ticketBucket', 'S', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT DamID FROM Pregnancy WHERE ticketID = callCenter_ticketBucket.ticketID AND PDDt = (SELECT MAX(p.PDDt) FROM Pregnancy p WHERE p.DamID = Pregnancy.DamID)))',
	'ticketID,ticketStatusID,ClosedDate,Is_Update,IS_SYNC', 1, '|'),
	(6004, 'INST_Calving_6', 'DamInformation', 4, 'CalfDamInformation', 'M', '#', '|', '^', '(SELECT m.AnimalTagID FROM Calving c JOIN DamInformation m ON m.DamID = c.DamID WHERE c.CalfID = DamInformation.DamID)',
	'DamID,AnimalTagID,PersonnelID,AnimalStatusCD,SpeciesCD,BreedCD,BirthDt,LastCalvingDt,CurrentLactationNo,PregnantFlg,InMilkFlg,WeightKGS,OwnerUniqID,BloodLevel,IsPure,NominatedFlg,OrganizationName,RegistrationDt,StatusDt,AbortionCnt,CreatedBy,ModifiedBy,VillageID,HamletID', 1, '|'),
	(6005, 'INST_Calving_6', 'SireInformation', 5, 'SireInformation', 'M', '#', '|', '^', '(SELECT m.AnimalTagID FROM Calving c JOIN DamInformation m ON m.DamID = c.DamID WHERE c.CalfID = SireInformation.SireID)',
	'SireID,AnimalTagID,PersonnelID,AnimalStatusCD,SpeciesCD,BreedCD,BirthDt,WeightKGS,OwnerUniqID,BloodLevel,IsPure,NominatedFlg,OrganizationName,RegistrationDt,StatusDt,CreatedBy,ModifiedBy,VillageID,HamletID', 1, '|'),
	(6006, 'INST_Calving_6', 'AnimalTracking', 6, 'AnimalTracking', 'M', '#', '|', '^', '(SELECT m.AnimalTagID FROM Calving c JOIN DamInformation m ON m.DamID = c.DamID WHERE c.CalfID = AnimalTracking.AnimalID)',
	'AnimalID,MovementDt,MovementType,Price,FromOwnerName,FromOwnerLocation,ToOwnerName,ToOwnerLocation,FromPersonnelID,FromOwnerRemarks,ToOwnerRemarks,VillageID,HamletID,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,OwnerUniqID,RegistrationDt,CreatedDate,LastModifiedTime,Is_Update', 1, '|'),
	(6007, 'INST_Calving_6', 'AnimalHistory', 7, 'AnimalHistory', 'M', '#', '|', '^', '(SELECT m.AnimalTagID FROM Calving c JOIN DamInformation m ON m.DamID = c.DamID WHERE c.CalfID IN (SELECT DamID FROM DamInformation WHERE AnimalTagID = AnimalHistory.AnimalTagID UNION SELECT SireID FROM SireInformation WHERE AnimalTagID = AnimalHistory.AnimalTagID))',
	'AnimalID,RelatedAnimalID,RelationTypeCD,ActiveFlg,CreatedBy,ModifiedBy,BOFCreatedBy,BOFModifiedBy,CreatedDate,LastModifiedTime,Is_Update,AnimalTagID', 1, '|'),
	(6008, 'INST_Calving_6', 'AnimalDefects', 8, 'AnimalDefects', 'M', '#', '|', '^', '(SELECT m.AnimalTagID FROM Calving c JOIN DamInformation m ON m.DamID = c.DamID WHERE c.CalfID = AnimalDefects.AnimalID)',
	'AnimalID,DefectDesc,VillageID,HamletID,CreatedBy,ModifiedBy,BOFCreatedBy,PersonnelID', 1, '|'),
	(6009, 'INST_Calving_6', 'callCenter_ticketBucket', 9, 'callCenter_ticketBucket', 'S', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT DamID FROM Calving WHERE ticketID = callCenter_ticketBucket.ticketID AND CalvingDt = (SELECT MAX(c.CalvingDt) FROM Calving c WHERE c.DamID = Calving.DamID)))',
	'ticketID,ticketStatusID,ClosedDate,Is_Update,IS_SYNC', 1, '|'),
	(6010, 'INST_IndividualVaccination_7', 'callCenter_ticketBucket', 5, 'callCenter_ticketBucket', 'S', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM Vaccinations WHERE ticketID = callCenter_ticketBucket.ticketID AND VisitDt = (SELECT MAX(v.VisitDt) FROM Vaccinations v WHERE v.AnimalID = Vaccinations.AnimalID)) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM Vaccinations WHERE ticketID = callCenter_ticketBucket.ticketID AND VisitDt = (SELECT MAX(v.VisitDt) FROM Vaccinations v WHERE v.AnimalID = Vaccinations.AnimalID)))',
	'ticketID,ticketStatusID,ClosedDate,Is_Update,IS_SYNC', 1, '|'),
	(6011, 'INST_IndividualVaccination_6', 'callCenter_ticketBucket', 5, 'callCenter_ticketBucket', 'S', '#', '|', '^', '(SELECT AnimalTagID FROM DamInformation WHERE DamID = (SELECT AnimalID FROM Vaccinations WHERE ticketID = callCenter_ticketBucket.ticketID AND VisitDt = (SELECT MAX(v.VisitDt) FROM Vaccinations v WHERE v.AnimalID = Vaccinations.AnimalID)) UNION SELECT AnimalTagID FROM SireInformation WHERE SireID = (SELECT AnimalID FROM Vaccinations WHERE ticketID = callCenter_ticketBucket.ticketID AND VisitDt = (SELECT MAX(v.VisitDt) FROM Vaccinations v WHERE v.AnimalID = Vaccinations.AnimalID)))',
	'ticketID,ticketStatusID,ClosedDate,Is_Update,IS_SYNC', 1, '|'),
	(6012, 'INST_TreatmentCamp', 'MedicinesPrescribed', 4, 'MedicinesPrescribed', 'M', '#', '|', '^', '(SELECT VillageID FROM Route_Case_Village WHERE CaseID = MedicinesPrescribed.CaseID)',
	'CaseID,VisitDt,MedicineCD,FormCD,RouteCD,DosageQty,OtherMedicine,PersonnelID,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(6013, 'INST_MassFertility', 'FertilitySymptomDetails', 3, 'FertilitySymptomDetails', 'M', '#', '|', '^', '(SELECT LocationID FROM FertilityPopulation WHERE FertilityDt = FertilitySymptomDetails.FertilityDt)',
	'AnimalID,FertilityDt,SymptomCD,OtherSymptom,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|'),
	(6014, 'INST_MassFertility', 'FertilityDiseaseDetails', 4, 'FertilityDiseaseDetails', 'M', '#', '|', '^', '(SELECT LocationID FROM FertilityPopulation WHERE FertilityDt = FertilityDiseaseDetails.FertilityDt)',
	'AnimalID,FertilityDt,DiseaseCD,OtherDisease,CreatedBy,CreatedDate,ModifiedBy,LastModifiedTime', 1, '|');
INSERT INTO MSGSYNCH (SYSID, PROCESSNAME, TABLENAME, SEQUENCE, MESSAGEPREFIX, NOOFROWS, SINGLEROWSEPERATOR, MULTIROWSEPERATOR,
	INBETWEENSEPERATOR, UNIQUECOLUMNS, HEADERCOLUMNS, PROCESSJOIN, PROCESSJOINSEPERATOR)
	SELECT SYSID + 2000 + 100 * c.column3, c.column1, TABLENAME, SEQUENCE, MESSAGEPREFIX, NOOFROWS, SINGLEROWSEPERATOR, MULTIROWSEPERATOR, INBETWEENSEPERATOR,
	UNIQUECOLUMNS, HEADERCOLUMNS, PROCESSJOIN, PROCESSJOINSEPERATOR FROM MSGSYNCH INNER JOIN (VALUES
	('UPD_OwnerRegistration5', 'INST_OwnerRegistration5', 1),
	('INST_OwnerRegistration1', 'INST_OwnerRegistration5', 2),
	('UPD_OwnerRegistration1', 'INST_OwnerRegistration5', 3),
	('UPD_ArtificialInsemination_6', 'INST_ArtificialInsemination_6', 4),
	('UPD_Calving_6', 'INST_Calving_6', 5),
	('UPD_PregnancyDiagnosis_1', 'INST_PregnancyDiagnosis_1', 6),
	('UPD_PreganancyTermination', 'INST_PreganancyTermination', 7),
	('UPD_ChangEarTAG', 'INST_ChangeEarTag', 8),
	('UPD_CreateMilkRecord1', 'INST_CreateMilkRecord1', 9),
	('INST_DiseaseTesting_3', 'INST_DiseaseTesting_2', 10),
	('UPD_DiseaseTesting_2', 'INST_DiseaseTesting_2', 11),
	('UPD_DiseaseTesting_3', 'INST_DiseaseTesting_2', 12),
	('UPD_AnimalTreatment', 'INST_AnimalTreatment', 13),
	('INST_FollowUp_AnimalTreatment', 'INST_AnimalTreatment', 14),
	('UPD_FollowUp_AnimalTreatment', 'INST_AnimalTreatment', 15),
	('UPD_GRPDiseaseTesting', 'INST_GRPDiseaseTesting', 16),
	('UPD_GrowthMonitoring', 'INST_GrowthMonitoring', 17),
	('UPD_IndIvidualFertility', 'INST_IndIvidualFertility', 18),
	('INST_IndRBP1', 'INST_IndRBP_2', 19),
	('UPD_IndividualDeworming', 'INST_IndividualDeworming', 20),
	('UPD_IndividualVaccination_6', 'INST_IndividualVaccination_6', 21),
	('UPD_IndividualVaccination_7', 'INST_IndividualVaccination_7', 22),
	('UPD_MaleCalf', 'INST_MaleCalf', 23),
	('UPD_MassDeworming', 'INST_MassDeworming', 24),
	('UPD_MassFertility', 'INST_MassFertility', 25),
	('UPD_MassVaccinations', 'INST_MassVaccinations', 26),
	('UPD_ParentageVerification', 'INST_ParentageVerification_1', 27),
	('UPD_TreatmentCamp', 'INST_TreatmentCamp', 28),
	('UPDT_Typing_1', 'INST_Typing_1', 29),
	('UPD_EliteInfo', 'INST_EliteInfo', 30)) c ON c.column2 = PROCESSNAME;
-- the process names sync.UpdateDatabase copies its "1" rows from, as they were before it added LUFC, ROP..CONC and
-- TranType..TheileriaFlg; and the re-registered animal's sync (its record, milk yields and ration profiles), both forms
INSERT INTO MSGSYNCH (SYSID, PROCESSNAME, TABLENAME, SEQUENCE, MESSAGEPREFIX, NOOFROWS, SINGLEROWSEPERATOR, MULTIROWSEPERATOR,
	INBETWEENSEPERATOR, UNIQUECOLUMNS, HEADERCOLUMNS, PROCESSJOIN, PROCESSJOINSEPERATOR)
	SELECT SYSID + 12000 + 200 * c.column3, c.column1, TABLENAME, COALESCE(c.column6, SEQUENCE), MESSAGEPREFIX, NOOFROWS, SINGLEROWSEPERATOR,
	MULTIROWSEPERATOR, INBETWEENSEPERATOR, UNIQUECOLUMNS, CASE c.column4 WHEN 1 THEN replace(replace(replace(HEADERCOLUMNS, ',LUFC', ''),
	',ROP,MD,CF,CONC', ''), ',TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg', '') ELSE HEADERCOLUMNS END,
	PROCESSJOIN, PROCESSJOINSEPERATOR FROM MSGSYNCH INNER JOIN (VALUES
	('INST_OwnerRegistration', 'INST_OwnerRegistration5', 1, 1, NULL, NULL),
	('UPD_OwnerRegistration', 'INST_OwnerRegistration5', 2, 1, NULL, NULL),
	('INST_CreateMilkRecord', 'INST_CreateMilkRecord1', 3, 1, NULL, NULL),
	('UPD_CreateMilkRecord', 'INST_CreateMilkRecord1', 4, 1, NULL, NULL),
	('INST_IndRBP', 'INST_IndRBP_2', 5, 1, NULL, NULL),
	('INST_IndRBP_Herd', 'INST_IndRBP_Herd1', 6, 1, NULL, NULL),
	('INST_SynchAnimalReregistration1', 'INST_AnimalReRegistration_Dam', 7, 0, 'DamInformation', 1),
	('INST_SynchAnimalReregistration1', 'INST_CreateMilkRecord1', 8, 0, 'MilkYield', 2),
	('INST_SynchAnimalReregistration1', 'INST_IndRBP_2', 9, 0, 'RBAnimalProfile', 3),
	('INST_SynchAnimalReregistration', 'INST_AnimalReRegistration_Dam', 10, 1, 'DamInformation', 1),
	('INST_SynchAnimalReregistration', 'INST_CreateMilkRecord1', 11, 1, 'MilkYield', 2),
	('INST_SynchAnimalReregistration', 'INST_IndRBP_2', 12, 1, 'RBAnimalProfile', 3)) c
	ON c.column2 = PROCESSNAME AND (c.column5 IS NULL OR c.column5 = TABLENAME);
-- the plain DEL_ message a delete queues after its DELMSG: the rows its transaction's save writes, as they stand after
-- the delete (the animal's summary, the remaining transactions)
INSERT INTO MSGSYNCH (SYSID, PROCESSNAME, TABLENAME, SEQUENCE, MESSAGEPREFIX, NOOFROWS, SINGLEROWSEPERATOR, MULTIROWSEPERATOR,
	INBETWEENSEPERATOR, UNIQUECOLUMNS, HEADERCOLUMNS, PROCESSJOIN, PROCESSJOINSEPERATOR)
	SELECT SYSID + 30000 + 200 * c.column3, c.column1, TABLENAME, SEQUENCE, MESSAGEPREFIX, NOOFROWS, SINGLEROWSEPERATOR, MULTIROWSEPERATOR,
	INBETWEENSEPERATOR, UNIQUECOLUMNS, HEADERCOLUMNS, PROCESSJOIN, PROCESSJOINSEPERATOR FROM MSGSYNCH INNER JOIN (VALUES
	('DEL_IndividualVaccinations', 'INST_IndividualVaccination_6', 1),
	('DEL_IndividualDeworming', 'INST_IndividualDeworming', 2),
	('DEL_CreateMilkRecord', 'INST_CreateMilkRecord1', 3),
	('DEL_DryOff', 'INST_MassDryOff', 4),
	('DEL_GrowthMonitoring', 'INST_GrowthMonitoring', 5),
	('DEL_AnimalTreatment', 'INST_AnimalTreatment', 6),
	('DEL_FollowUp_AnimalTreatment', 'INST_AnimalTreatment', 7),
	('DEL_IndIvidualFertility', 'INST_IndIvidualFertility', 8),
	('DEL_ParentageVerification', 'INST_ParentageVerification_1', 9),
	('DEL_AI_PD', 'INST_PregnancyDiagnosis_1', 10),
	('DEL_AnimalMovement', 'INST_AnimalMovement', 11),
	('DEL_Calving', 'INST_Calving_6', 12),
	('DEL_ChangEarTag', 'INST_ChangeEarTag', 13),
	('DEL_EliteInfo', 'INST_EliteInfo', 14),
	('DEL_MaleCalf', 'INST_MaleCalf', 15),
	('DEL_OwnerRegistration', 'INST_OwnerRegistration5', 16),
	('DEL_Typing', 'INST_Typing_1', 17),
	('DEL_AnimalReRegistration_Dam', 'INST_AnimalReRegistration_Dam', 18),
	('DEL_AnimalReRegistration_Sire', 'INST_AnimalReRegistration_Sire', 19),
	('DEL_PreganancyTermination', 'INST_PreganancyTermination', 20)) c ON c.column2 = PROCESSNAME;

-- ==== part: animal ====
INSERT INTO AnimalStatusRef (AnimalStatusCD, StatusDesc) VALUES (1, 'Sold'), (2, 'Died'), (3, 'Cull'), (4, 'Alive'), (5, 'Moved'), (6, 'TagChange');
INSERT INTO OwnershiptypeMaster (TypeCD, OwnershipType) VALUES (1, 'Individual'), (2, 'Institution');
INSERT INTO SocialStatusMaster (SocialID, SocialName) VALUES (1, 'General'), (2, 'OBC'), (3, 'SC'), (4, 'ST');
INSERT INTO LandHoldingMaster (LandHoldingID, LandHoldingName) VALUES (1, 'Landless'), (2, 'Marginal'), (3, 'Small'), (4, 'Large');
INSERT INTO VillageInstitutionTypeMaster (InstitutionTypeID, InstitutionTypeName) VALUES (1, 'Dairy Cooperative Society');
INSERT INTO AgencyMaster (AgencyCD, AgencyName, DistrictCD) VALUES ('1', 'Demo Milk Union', 2);
INSERT INTO DCSMaster (DCSCode, DCSName, InstitutionTypeID, AgencyCD, VillageID) VALUES ('D1', 'Mogri DCS', 1, '1', 4);
INSERT INTO UniqueIDTypeMaster (id, UIDName) VALUES (1, 'Aadhaar'), (2, 'Voter ID');
INSERT INTO StateMaster (StateID, StateName) VALUES (1, 'Gujarat');

-- ==== part: animal2 ====

-- ==== part: breeding ====
INSERT INTO AICenterMaster (AICenterID, AICenterName) VALUES (1, 'Demo AI Centre');
INSERT INTO CalvingTypeMaster (CalvingTypeCD, CalvingTypeDesc) VALUES (1, 'Single Female'), (2, 'Single Male'), (3, 'Twin'), (4, 'Abortion'), (5, 'Still Birth');
INSERT INTO CalvingEaseMaster (CalvingEaseCD, CalvingEaseDesc) VALUES (1, 'Normal'), (2, 'Slight Pull'), (3, 'Heavy Pull');
INSERT INTO GeneticDefectMaster (GeneticDefectCD, GeneticDefectDesc) VALUES (1, 'None'), (2, 'Cleft Palate');
INSERT INTO PregnancyStatusRef (PregnancyStatusCd, PregnancyStatusDesc) VALUES (1, 'Calved'), (2, 'Abortion'), (3, 'False diagnosis'), (4, 'Missed Calving');
INSERT INTO BullSemenMaster (BullID, SpeciesCD, DateofBirth, IsNominated, Sort_Sex, IsAlive, Active, IsTestDose) VALUES ('HF101', 1, '2012-01-01 00:00:00', 'N', 'N', 'Y', 'Y', 'N');
INSERT INTO Semen_StrawSeries_Allocation (UniqueSeqNumber, BullID, BatchNo, PersonnelID, UsedFlag) VALUES ('S0001', 'HF101', 'B1', 101, '0');
-- the bull as an animal (calving reads its breed and blood level), and a Gir cow and heifer that are open for AI, in a
-- village of the demo user's own: 400000000010 calved 400 days ago, 400000000021 is 30 months old and never calved
INSERT INTO SireInformation (SireID, AnimalTagID, SpeciesCD, BreedCD, BloodLevel, BirthDt, RegistrationDt, AnimalStatusCD) VALUES
	('HF101', 'HF101', 1, '1', 'Gir 100.00', '2012-01-01 00:00:00.000', '2013-01-01 00:00:00.000', 4);
INSERT INTO LocationMaster (LocationID, LocationName, LocationTypeCD) VALUES (24, 'Vasad', 4);
INSERT INTO LocationHierarchy (StateID, DistrictID, TehsilID, VillageID) VALUES (1, 2, 3, 24);
INSERT INTO HamletMaster (HamletID, HamletName, VillageID) VALUES (24, 'Vasad North', 24);
INSERT INTO PersonnelLocationMap (PersonnelID, VillageID, LocationID, LocationType) VALUES (101, 24, 24, 'V');
INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('BR1', 'Bhavesh Desai', 24, 24);
INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BloodLevel, BirthDt, RegistrationDt, PregnantFlg, InMilkFlg,
	CurrentLactationNo, LastCalvingDt, AnimalStatusCD, IsElite, VillageID, HamletID) VALUES
	('4000000000103', '400000000010', 'BR1', 1, '1', 'Gir 100.00', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-2000 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-1000 days'), 'N', 'Y', 1, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-400 days'),
	4, 'N', 24, 24),
	('4000000000213', '400000000021', 'BR1', 1, '1', 'Gir 100.00', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-912 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-600 days'), 'N', 'N', 0, NULL, 4, 'N', 24, 24);
INSERT INTO Calving (CalvingTypeCD, CalvingEaseCD, DamID, PersonnelID, CalvingDt, CurrentLactationNo, Is_Assumed) VALUES
	(1, 1, '4000000000103', 101, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-400 days'), 1, 0);
UPDATE OwnerMaster SET OwnershipType = '1', Gender = 'M', BelowPovertyLineFlg = 'N', HamletName = 'Vasad North', UID = '456789012341', CellNo = '9876501234' WHERE OwnerUniqID = 'BR1';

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
INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BloodLevel, BirthDt, RegistrationDt, PregnantFlg, InMilkFlg,
	CurrentLactationNo, LastCalvingDt, LastMilkRecordingDt, AnimalStatusCD, IsElite, VillageID, HamletID) VALUES
	('3000000000173', '300000000017', 'M1', 1, '1', 'Gir 100.00', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-1500 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-800 days'), 'N', 'Y', 1, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-15 days'),
	NULL, 4, 'N', 5, 2),
	('3000000000283', '300000000028', 'M1', 1, '1', 'Gir 100.00', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-1600 days'),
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
INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BloodLevel, BirthDt, RegistrationDt, PregnantFlg, InMilkFlg,
	CurrentLactationNo, LastCalvingDt, LastMilkRecordingDt, DryOffDt, ActualDryOffDt, AnimalStatusCD, IsElite, VillageID, HamletID) VALUES
	('3000000000303', '300000000030', 'M1', 1, '1', 'Gir 100.00', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-2000 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-900 days'), 'Y', 'N', 1, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-400 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-100 days'), strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-90 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-90 days'), 4, 'N', 5, 2);
INSERT INTO MilkYield (DamID, RecordNo, RecordingDt, DryFlg, MorningYieldKGs, LactionNo, PersonnelID, VillageID, HamletID, CreatedBy)
	VALUES (3000000000303, 10, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-100 days'), 'N', 6.18, 1, 101, 5, 2, 101);
INSERT INTO AverageLactationYield (DamID, LactationNo, Yield90Days, Yield150Days, LactationYield, ProjectedFlg, PeakYield, DryOffDt, ActualDryOffDt,
	VillageID, HamletID, PersonnelID) VALUES (3000000000303, 1, 900, 1400, 2600, 'N', 14.2, strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-90 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-90 days'), 5, 2, 101);
-- her insemination of 270 days ago (130 days after calving), found pregnant 60 days after: she is due to calve
INSERT INTO Insemination (InseminationDt, DamID, HeatCycleDt, BullID, CopyBullID, PersonnelID, TestDoseFlg, CurrentLactationNo, Is_Assumed, AicenterId,
	VillageID) VALUES (strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-270 days'), '3000000000303',
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-270 days'), 'HF101', 'HF101', 101, 'Z', 1, 0, '1', 5);
INSERT INTO Pregnancy (DamID, InseminationDt, PDDt, PDStatusFlg, PersonnelID, Is_Assumed) VALUES ('3000000000303',
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-270 days'), strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-210 days'), 'P', 101, 0);
UPDATE DamInformation SET LastInseminationDt = (SELECT InseminationDt FROM Insemination WHERE DamID = DamInformation.DamID),
	LastPDDt = (SELECT PDDt FROM Pregnancy WHERE DamID = DamInformation.DamID) WHERE DamID = '3000000000303';
UPDATE OwnerMaster SET OwnershipType = '1', Gender = 'M', BelowPovertyLineFlg = 'N', HamletName = 'Sarsa West', UID = '567890123458', CellNo = '9876543210' WHERE OwnerUniqID = 'M1';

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
-- young stock of Kanti Patel in Sarsa (dates relative to today): bull calves 300000000041 (of 300000000028, born 200
-- days ago) and 300000000052 (of 300000000017, born 15 days ago), heifer 300000000063 (of 300000000030, born 400 days ago)
INSERT INTO SireInformation (SireID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BirthDt, RegistrationDt, AnimalStatusCD, VillageID, HamletID)
	VALUES ('3000000000413', '300000000041', 'M1', 1, '1', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-200 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-190 days'), 4, 5, 2),
	('3000000000523', '300000000052', 'M1', 1, '1', strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-15 days'),
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-10 days'), 4, 5, 2);
INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BloodLevel, BirthDt, RegistrationDt, PregnantFlg, InMilkFlg,
	CurrentLactationNo, AnimalStatusCD, IsElite, VillageID, HamletID) VALUES ('3000000000633', '300000000063', 'M1', 1, '1', 'Gir 100.00',
	strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-400 days'), strftime('%Y-%m-%d 00:00:00.000', 'now', 'localtime', '-390 days'),
	'N', 'N', 0, 4, 'N', 5, 2);
-- the cows' pedigree: sire HF101 and dams of the head office's herd book (300000000110, 300000000121, 300000000132)
INSERT INTO AnimalHistory (AnimalID, RelatedAnimalID, RelationTypeCD, ActiveFlg) VALUES ('3000000000173', 'HF101', 'Father', 'Y'),
	('3000000000173', '3000000001103', 'Mother', 'Y'), ('3000000000283', 'HF101', 'Father', 'Y'), ('3000000000283', '3000000001213', 'Mother', 'Y'),
	('3000000000303', 'HF101', 'Father', 'Y'), ('3000000000303', '3000000001323', 'Mother', 'Y');

-- ==== part: health ====
-- diseases (DetailedDesc is the name the screens show), their vaccines and the vaccination rules per species
INSERT INTO DiseaseClassMaster (DiseaseClassCD, DiseaseClassName) VALUES (1, 'Viral'), (2, 'Bacterial'), (3, 'Reproductive');
INSERT INTO DiseaseListMaster (DiseaseCD, DiseaseDesc, DetailedDesc, DiseaseClassCD) VALUES (1, 'FMD', 'FMD', 1), (2, 'HS', 'HS', 2),
	(3, 'Brucellosis', 'Brucellosis', 2), (4, 'Mastitis', 'Mastitis', 2), (5, 'Anoestrus', 'Anoestrus', 3), (6, 'Repeat Breeding', 'Repeat Breeding', 3);
INSERT INTO MedicineFormMaster (FormCD, FormName) VALUES (1, 'Injection'), (2, 'Bolus'), (3, 'Liquid');
INSERT INTO MedicineRouteMaster (RouteCD, RouteName, FormCD) VALUES (1, 'Subcutaneous', 1), (2, 'Intra-muscular', 1), (3, 'Oral', 2), (4, 'Oral', 3);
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
