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
INSERT INTO PersonnelLocationMap (PersonnelID, VillageID) VALUES (101, 4);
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
INSERT INTO AnimalStatusRef (AnimalStatusCD, StatusDesc) VALUES (1, 'Alive'), (2, 'Died'), (3, 'Cull'), (4, 'Sold'), (5, 'Moved');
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
INSERT INTO CalvingTypeMaster (CalvingTypeCD, CalvingTypeDesc) VALUES (1, 'Single Female'), (2, 'Single Male'), (3, 'Twins'), (4, 'Abortion');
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

-- ==== part: progeny ====

-- ==== part: health ====

-- ==== part: treatment ====

-- ==== part: healthgroup ====

-- ==== part: nutrition ====

-- ==== part: herd ====
