/*
 * Hosts a FeedNameDetailFragment in single-pane mode. It passes on the feed bundle that
 * FeedNameListActivity put in the intent, and returns up to the list when the action bar home
 * button is pressed.
 */
package coop.nddb.districtfeedlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.NavUtils;

import coop.nddb.base.Activity;
import coop.nddb.inaph.R;

/**
 * Screen for District Feed Name Detail
 *
 */
public class FeedNameDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedname_detail);

		/* Show the Up button in the action bar */
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// On recreation the fragment manager restores the fragment itself, so adding it again here
		// would stack a duplicate.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			// Reuses the same key for the intent extra and the fragment argument, so the fragment
			// reads it exactly as it does in two-pane mode.
			arguments.putBundle(FeedNameDetailFragment.ARG_ITEM_ID,getIntent().getBundleExtra(FeedNameDetailFragment.ARG_ITEM_ID));
			FeedNameDetailFragment fragment = new FeedNameDetailFragment();
			fragment.setHasOptionsMenu(true);
			fragment.setMenuVisibility(true);
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().add(R.id.feedname_detail_container,fragment).commit();
		}
	}

	/* Handle the Up button press. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			NavUtils.navigateUpTo(this,new Intent(this, FeedNameListActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
