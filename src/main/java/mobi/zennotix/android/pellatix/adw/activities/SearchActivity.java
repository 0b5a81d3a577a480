/*
 * Shows a search screen with a toolbar search view above a SearchFragment, which is placed in the
 * frame layout with the launching intent's extras as its arguments. The query text under
 * SearchManager.QUERY is kept in the query field and survives recreation through the saved state.
 * When the menu is built, that query is written into the search view. Each new intent updates the
 * field, collapses an expanded search view, and makes the existing fragment start over at page 1
 * with the new query.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.R;

import mobi.zennotix.android.common.app.fragments.FragmentLauncher;
import mobi.zennotix.android.pellatix.adw.fragments.SearchFragment;
import mobi.zennotix.android.pellatix.adw.utils.CrashReporter;

public class SearchActivity extends BaseActivity2 {

	@BindView(R.id.toolbar) Toolbar toolbar;

	private SearchView searchView;
	private MenuItem searchMenuItem;
	private String query;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(be.pellatix.android.news.mobilead.R.layout.activity_toolbar_linear);
		// Binding must follow setContentView so the toolbar view exists, and it must precede
		// setSupportActionBar, which needs the bound field.
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			handleIntent(getIntent());
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		try {
			FragmentLauncher launcher = FragmentLauncher.from(this);
			launcher.containerId = be.pellatix.android.news.mobilead.R.id.framelayout;
			launcher.fragmentClass = SearchFragment.class;
			launcher.arguments = getIntent().getExtras();
			launcher.launch();
		} catch (IllegalStateException e){
			CrashReporter.logException(e, "IllegalStateException ADAND-462 in SearchActivity");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleIntent(intent);

		// Both fields are set only in onCreateOptionsMenu, so they are null until the menu has
		// been built.
		if (searchMenuItem != null && searchView != null) {
			if (MenuItemCompat.isActionViewExpanded(searchMenuItem)) {
				MenuItemCompat.collapseActionView(searchMenuItem);
				// Passing false only shows the text in the field; it does not submit another
				// search.
				searchView.setQuery(query, false);
				searchView.clearFocus();
			}
		}

		// Notify the fragment of the new intent
		Fragment searchFragment = getSupportFragmentManager()
				.findFragmentById(be.pellatix.android.news.mobilead.R.id.framelayout);
		if (searchFragment != null && searchFragment instanceof SearchFragment) {
			SearchFragment fragment = (SearchFragment) searchFragment;
			Bundle extras = intent.getExtras();
			// Nothing happens unless the fragment already has an arguments bundle and the intent
			// carries extras. The new extras are merged over the old arguments.
			if (fragment.getArguments() != null && extras != null) {
				fragment.getArguments().putAll(extras);
				fragment.query = extras.getString(SearchManager.QUERY);
				// Resetting the page and clearing the items makes fetch build a fresh result list
				// rather than add to the old one.
				fragment.page = 1;
				fragment.adapter.setItems(null);
				fragment.fetch();
			}
		}
	}

	private void handleIntent(Intent intent) {
		// An intent without the extra leaves the previous query unchanged.
		if (intent.hasExtra(SearchManager.QUERY)) {
			query = intent.getExtras().getString(SearchManager.QUERY);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(SearchManager.QUERY, query);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// getString returns null when the key is absent, and onCreateOptionsMenu treats that the
		// same as an empty query.
		query = savedInstanceState.getString(SearchManager.QUERY);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(be.pellatix.android.news.mobilead.R.menu.menu_search, menu);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchMenuItem = menu.findItem(be.pellatix.android.news.mobilead.R.id.action_search);
		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setQueryHint(getString(be.pellatix.android.news.mobilead.R.string.search_hint));
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		// The view is shown expanded, and clearFocus keeps the field from taking focus when the
		// screen opens.
		searchView.setIconified(false);
		searchView.clearFocus();

		// Only a non-empty query is copied into the view, so the hint stays visible otherwise.
		if (!TextUtils.isEmpty(query)) {
			searchView.setQuery(query, false);
		}

		return super.onCreateOptionsMenu(menu);
	}
}
