package coop.nddb.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.FillCurrentFeedingPracticesActivity;
import coop.nddb.rbp.TagNumberSearchRBPActivity;
import coop.nddb.rbp.reports.Report_Individual_RBP_Details_Combine;
import coop.nddb.rbp.reports.Report_Individual_RBP_Details_Combine_Display;
import coop.nddb.utils.Constants;
import coop.nddb.utils.ObjectSerializer;

import server.HeadOffice;

/** Individual ration balancing (issue 13): the tag search's checks and the current feeding screen's balance and save. */
@RunWith(RobolectricTestRunner.class)
public class IndividualRbpTest {

	static final String TAG = "100000000002";

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, Gender, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 'M', 4, 1)");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, VillageID) VALUES ('5001', '" + TAG
				+ "', 'O1', 1, 4, 4)");
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	private int count(String sql) {
		Cursor cursor = db.ExecuteRawSql(sql);
		return DatabaseHelper.checkCursor(cursor) ? cursor.getInt(0) : 0;
	}

	@Test
	public void tagSearchRefusesAnInvalidTagAndADeadAnimal() {
		TagNumberSearchRBPActivity screen = Robolectric.buildActivity(TagNumberSearchRBPActivity.class).setup().get();
		EditText search = screen.findViewById(R.id.etSearch);
		search.setText("100000000003");
		screen.findViewById(R.id.btnContinue).performClick();
		assertEquals(screen.getString(R.string.TagIdisnotvalid), String.valueOf(search.getError()));

		db.ExecuteSql("UPDATE DamInformation SET AnimalStatusCD = 2");
		((Switch) screen.findViewById(R.id.swAnimalAlreadyTaged)).setChecked(true);
		search.setText("");
		ListView tags = screen.findViewById(R.id.ltTagNumber);
		ShadowLooper.idleMainLooper();
		tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
		assertEquals(screen.getString(R.string.EithertheAnimalhasDIEDSOLDorCULLED), TestSupport.waitForMessage());
	}

	/** The current feeding screen as the animal detail screen opens it, after it put the profile in the temp table. */
	private FillCurrentFeedingPracticesActivity feeding() {
		db.checkAndCreateTable(1);
		db.ExecuteSql("INSERT INTO temp_RBAnimalProfile (AnimalID, OwnerUniqID, IsAdult, BodyWeight, InMilkFlg, MilkProduction, FatPercentage,"
				+ " CurrentLactationNo, LastCalvingDt, DryOffDt, MILKPRICE, PersonnelID, CreatedBy, IsPregnant, Age) VALUES ('5001', 'O1', 'Y', '400', 'Y', '8', '3.5',"
				+ " '2', '2024-01-01 00:00:00.000', '-', '30', 101, 101, 'N', '5.2')");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillCurrentFeedingPracticesActivity.class);
		String[][] extras = { { "Weight", "400" }, { "IsPragnant", "N" }, { "PragnantMonth", "0" }, { "IsAdault", "Y" }, { "Gender", "F" },
				{ "SpeciesCode", "1" }, { "SpeciesName", "Cattle" }, { "AGE", "5.2" }, { "Fat", "3.5" }, { "InMilkFlag", "Y" },
				{ "MilkProduction", "8" }, { "CalvingMonths", "3" }, { "RationImplemented", "Y" }, { "lstRecDt", "" }, { "Breed", "HF" } };
		for (String[] extra : extras)
			intent.putExtra(extra[0], extra[1]);
		return Robolectric.buildActivity(FillCurrentFeedingPracticesActivity.class, intent).setup().get();
	}

	@Test
	public void balancedRationIsSavedQueuedAndPrinted() {
		FillCurrentFeedingPracticesActivity screen = feeding();
		ListView feeds = screen.findViewById(R.id.lvFeeds);
		for (int i = 0; i < feeds.getAdapter().getCount(); i++)
			feeds.setItemChecked(i, true);
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		assertTrue(((TextView) screen.findViewById(R.id.tvResult)).getText().toString().contains("Cost: "));
		screen.findViewById(R.id.btnSave).performClick();

		assertEquals(1, count("SELECT COUNT(*) FROM RBAnimalProfile WHERE AnimalID = '5001'"));
		assertEquals(1, count("SELECT COUNT(*) FROM RationImplementation WHERE AnimalID = '5001' AND RationImplementationFlg = 'Y'"));
		assertEquals(4, count("SELECT COUNT(*) FROM RBFeedDetails WHERE AnimalID = '5001' AND FeedType = 'B'"));
		String file = ShadowToast.getTextOfLatestToast().split("\n")[1];
		assertTrue(new File(Constants.FOLDER_PATH_RBP, file).isFile());
		for (int i = 0; i < 500 && count("SELECT COUNT(*) FROM TT_SENTBOX WHERE PROCESS_NAME = 'INST_IndRBP_2'") == 0; i++)
			ShadowLooper.idleMainLooper();
		assertEquals(1, count("SELECT COUNT(*) FROM TT_SENTBOX WHERE PROCESS_NAME = 'INST_IndRBP_2'"));
	}

	@Test
	public void savedRbpIsShownInTheIndividualRbpDetailsReport() throws Exception {
		balancedRationIsSavedQueuedAndPrinted();
		Report_Individual_RBP_Details_Combine report = Robolectric.buildActivity(Report_Individual_RBP_Details_Combine.class).setup().get();
		NutritionScreensTest.pick(report, report.findViewById(R.id.llDistrict), 0);
		report.findViewById(R.id.llVillage).performClick();
		ListView villages = report.findViewById(R.id.side_navigation_listview);
		villages.getAdapter().getView(0, null, villages).findViewById(R.id.parentLL).performClick();
		report.findViewById(R.id.side_navigation_outside_view).performClick();
		NutritionScreensTest.pick(report, report.findViewById(R.id.llTagNumber), 0);
		NutritionScreensTest.pick(report, report.findViewById(R.id.llRBDate), 0);
		report.findViewById(R.id.btmGenerate).performClick();
		Intent shown = TestSupport.waitForStart(Report_Individual_RBP_Details_Combine_Display.class);
		String[][] recommended = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data_table_4"));
		assertEquals(6, recommended.length);
		Robolectric.buildActivity(Report_Individual_RBP_Details_Combine_Display.class, shown).setup();
	}

	@Test
	public void noFeedTickedGivesSolutionUnavailableAndSavesNothing() {
		FillCurrentFeedingPracticesActivity screen = feeding();
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		assertEquals(screen.getString(R.string.SolutionUnavailable), ((TextView) screen.findViewById(R.id.tvResult)).getText().toString());
		screen.findViewById(R.id.btnSave).performClick();
		assertEquals(0, count("SELECT COUNT(*) FROM RBAnimalProfile"));
	}
}
