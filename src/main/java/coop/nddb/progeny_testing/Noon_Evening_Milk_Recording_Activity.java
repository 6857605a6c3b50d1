package coop.nddb.progeny_testing;

import android.os.Bundle;

/**
 * Noon/evening milk recording, opened from its own home-screen button. It is the morning milk
 * recording screen (the follow-up periods are picked there), with the last-transaction check run
 * for the noon/evening source.
 */
public class Noon_Evening_Milk_Recording_Activity extends Morning_Milk_Recording_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sourceForm = MilkRecordingTransactionDates.SOURCE_FORM_NoonEvening;
		super.onCreate(savedInstanceState);
	}
}
