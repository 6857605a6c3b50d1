-- Schema of the head-office stand-in (stubs/server). The server's own store is built from this file and
-- master.sql; each user's master database (GetMasterDatabaseForAndroid) is built from this file and then
-- filled with the store's rows, table by table. Each part adds the tables and columns its SQL names in its
-- own section. Dates are text 'yyyy-MM-dd HH:mm:ss', as UpdateTableDateVO rewrites them.

-- ==== part: core ====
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

-- ==== part: start ====
CREATE TABLE Users (UserName TEXT PRIMARY KEY COLLATE NOCASE, Password TEXT, PersonnelID INTEGER, IsDeActive TEXT DEFAULT 'False',
	AppAccess TEXT DEFAULT 'Y', ActiveFrom TEXT, ActiveTo TEXT, LastAccessDt TEXT, PasswordChangedDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
-- the device's own row: the user whose database this is, the device it was made for
CREATE TABLE TM_DEVICE_SETTING (UserID INTEGER, DeviceID TEXT, CellNo TEXT, UserName TEXT, AppVersion TEXT, DBVersion INTEGER,
	LastSynchDateTime TEXT);
CREATE TABLE PersonnelInformation (PersonnelID INTEGER PRIMARY KEY, PersonnelName TEXT, OrgCD INTEGER, CellNo TEXT, BirthDt TEXT,
	JoiningDt TEXT, LeavingDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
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
CREATE TABLE PersonnelLocationMap (PersonnelID INTEGER, VillageID INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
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
	isFollowUp TEXT, Symtomps TEXT);


-- ==== part: animal ====
CREATE TABLE DamInformation (DamID TEXT PRIMARY KEY, AnimalTagID TEXT, OwnerUniqID TEXT, SpeciesCD INTEGER, BreedCD TEXT, BloodLevel TEXT,
	BirthDt TEXT, RegistrationDt TEXT, PregnantFlg TEXT, InMilkFlg TEXT, CurrentLactationNo INTEGER, LastCalvingDt TEXT, LastInseminationDt TEXT,
	LastMilkRecordingDt TEXT, MilkRecordingFlg TEXT, OrganizationCD INTEGER, VillageID INTEGER, HamletID INTEGER, ParentageError TEXT,
	AnimalStatusCD INTEGER, StatusDt TEXT, PaymentID TEXT, ReceiptNo TEXT, RegistrationCharges TEXT, PersonnelID INTEGER, CreatedBy INTEGER,
	ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, LastTransactionDt TEXT, IS_SYNC INTEGER, Is_Update INTEGER,
	LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE SireInformation (SireID TEXT PRIMARY KEY, AnimalTagID TEXT, OwnerUniqID TEXT, SpeciesCD INTEGER, BreedCD TEXT, BloodLevel TEXT,
	BirthDt TEXT, RegistrationDt TEXT, PregnantFlg TEXT, InMilkFlg TEXT, CurrentLactationNo INTEGER, LastCalvingDt TEXT, LastInseminationDt TEXT,
	MilkRecordingFlg TEXT, OrganizationCD INTEGER, VillageID INTEGER, HamletID INTEGER, ParentageError TEXT, AnimalStatusCD INTEGER,
	StatusDt TEXT, PaymentID TEXT, ReceiptNo TEXT, RegistrationCharges TEXT, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, LastTransactionDt TEXT, IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
-- RelationTypeCD 'Father' or 'Mother': RelatedAnimalID is that parent's tag
CREATE TABLE AnimalHistory (AnimalID TEXT, RelatedAnimalID TEXT, RelationTypeCD TEXT, ActiveFlg TEXT, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
-- MovementType: R registration, RR re-registration, S sold, C culled, D died, and the movements
CREATE TABLE AnimalTracking (AnimalID TEXT, MovementDt TEXT, MovementType TEXT, Price TEXT, FromOwnerName TEXT, FromOwnerLocation TEXT,
	ToOwnerName TEXT, ToOwnerLocation TEXT, FromPersonnelID INTEGER, FromOwnerRemarks TEXT, ToOwnerRemarks TEXT, VillageID INTEGER, HamletID INTEGER,
	CreatedBy INTEGER, ModifiedBy INTEGER, BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, OwnerUniqID TEXT, RegistrationDt TEXT, IS_SYNC INTEGER,
	Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE AnimalLocation (AnimalID TEXT, VillageID INTEGER, HamletID INTEGER, FromDt TEXT, ToDt TEXT, Is_Update INTEGER, LastModifiedTime TEXT,
	CreatedDate TEXT);
CREATE TABLE AnimalTagDetails (AnimalTagID TEXT PRIMARY KEY, PersonnelID INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE AnimalImage (AnimalID TEXT, ImageIndex INTEGER, Image BLOB, PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER,
	IS_SYNC INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT, PRIMARY KEY (AnimalID, ImageIndex));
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
	BOFModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE Calving (CalvingTypeCD INTEGER, CalvingEaseCD INTEGER, InseminationDt TEXT, DamID TEXT, CalfID TEXT, PersonnelID INTEGER, CalvingDt TEXT,
	CalfGender TEXT, CreatedBy INTEGER, BOFCreatedBy INTEGER, ModifiedBy INTEGER, BOFModifiedBy INTEGER, Is_Assumed INTEGER, Remarks TEXT,
	NaturalServiceFlg TEXT, OtherServiceProvider TEXT, BullId TEXT, previousInMilk TEXT, inMilk INTEGER, ticketID TEXT, ROP TEXT,
	CurrentLactationNo INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE Abortion (CalvingTypeCD INTEGER, CalvingEaseCD INTEGER, InseminationDt TEXT, DamID TEXT, CalfID TEXT, PersonnelID INTEGER, CalvingDt TEXT,
	CreatedBy INTEGER, BOFCreatedBy INTEGER, ModifiedBy INTEGER, BOFModifiedBy INTEGER, Is_Assumed INTEGER, Remarks TEXT, NaturalServiceFlg TEXT,
	OtherServiceProvider TEXT, BullId TEXT, previousInMilk TEXT, inMilk INTEGER, ticketID TEXT, ROP TEXT, CurrentLactationNo INTEGER, Is_Update INTEGER,
	LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE PaymentInformation (PaymentID TEXT PRIMARY KEY, ChargeAmt TEXT, ReceiptNo TEXT, VillageID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER,
	BOFCreatedBy INTEGER, BOFModifiedBy INTEGER, CreatedTime TEXT, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE Semen_StrawSeries_Allocation (UniqueSeqNumber TEXT PRIMARY KEY, BullID TEXT, BatchNo TEXT, PersonnelID INTEGER, UsedFlag TEXT DEFAULT '0',
	Is_Update INTEGER, IS_SYNC INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE callCenter_ticketBucket (ticketID TEXT PRIMARY KEY, PersonnelID INTEGER, serviceCode TEXT, AnimalTagID TEXT, ticketStatusID TEXT,
	ClosedDate TEXT, Is_Update INTEGER, IS_SYNC INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE BullSemenMaster (BullID TEXT PRIMARY KEY, SpeciesCD INTEGER, DateofBirth TEXT, IsNominated TEXT, Sort_Sex TEXT, IsAlive TEXT, Active TEXT,
	IsTestDose TEXT, TestDoseEndDt TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE AICenterMaster (AICenterID INTEGER PRIMARY KEY, AICenterName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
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
CREATE TABLE IF NOT EXISTS PaymentInformation (PaymentID TEXT, ChargeAmt REAL, ReceiptNo TEXT, VillageID INTEGER, HamletID INTEGER,
	PersonnelID INTEGER, CreatedBy INTEGER, ModifiedBy INTEGER, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS LaboratoryMaster (LabID INTEGER PRIMARY KEY, LabName TEXT, LabType TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS LabLocationMap (LabID INTEGER, VillageID INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MilkComponentRef (ComponentCD INTEGER PRIMARY KEY, ComponentName TEXT, LastModifiedTime TEXT, CreatedDate TEXT);
CREATE TABLE IF NOT EXISTS MilkComponentAnalysis (DamID INTEGER, RecordingDt TEXT, ComponentCd INTEGER, ComponentValue REAL,
	ComponentPercentage REAL, MeasurementUnitCD INTEGER, AnalysisCompletedDate TEXT, Is_Update INTEGER, LastModifiedTime TEXT, CreatedDate TEXT);

-- ==== part: progeny ====

-- ==== part: health ====

-- ==== part: treatment ====

-- ==== part: healthgroup ====

-- ==== part: nutrition ====

-- ==== part: herd ====
