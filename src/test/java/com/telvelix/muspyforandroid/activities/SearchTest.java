package com.telvelix.muspyforandroid.activities;

import static com.telvelix.muspyforandroid.Stand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.model.Artist;
import com.telvelix.muspyforandroid.services.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static SearchArtistsActivity search(String text) throws Exception {
		signedIn();
		SearchArtistsActivity search = Robolectric.setupActivity(SearchArtistsActivity.class);
		search.searchText.setText(text);
		search.search(null);
		return search;
	}

	private static String displaying(android.app.Activity activity) {
		return ((TextView) activity.findViewById(R.id.displaying)).getText().toString();
	}

	@Test
	public void searchListsMatchesAndLoadsTheNextPagesAtTheEnd() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("listViewSize", "2").commit();
		SearchArtistsActivity search = search("the");
		// five catalogue names hold "the", in pages of 2: the second loads as the first fits on screen, the
		// third once the list is scrolled to its end
		waitFor(() -> search.getItemCount() == 4 && !search.searching);
		search.getListView().setSelection(3);
		waitFor(() -> search.getItemCount() == 5 && !search.searching);
		assertEquals("The Paper Lanterns", ((Artist) search.getAdapter().getItem(0)).getName());
		assertEquals(0, search.offsetBuilder.length());
		assertEquals("5 artists found for the", displaying(search));
		assertEquals(0, search.getListView().getFooterViewsCount());
	}

	@Test
	public void addFollowsTheRowsArtist() throws Exception {
		SearchArtistsActivity search = search("lanterns");
		waitFor(() -> search.getListView().getChildCount() == 1);
		search.getListView().getChildAt(0).findViewById(R.id.add).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
		assertEquals("The Paper Lanterns followed", toast.getText().toString());
		assertEquals(MBIDS[0], ServiceManager.getInstance().getService(search).getArtists(app().getMuspyUserId()).get(0).getMbid());
	}

	@Test
	public void rowTapOpensThatArtistsReleases() throws Exception {
		SearchArtistsActivity search = search("harbour");
		waitFor(() -> search.getListView().getChildCount() == 1);
		ListView list = search.getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(MBIDS[1], intent.getStringExtra("artistmbid"));
		ReleasesActivityFromSearch releases = Robolectric.buildActivity(ReleasesActivityFromSearch.class, intent).setup().get();
		waitFor(() -> releases.getItemCount() == 3);
		assertEquals("3 releases of The Quiet Harbour", displaying(releases));
	}

	@Test
	public void emptyTextSendsNothingAndNoResultShowsBackground() throws Exception {
		SearchArtistsActivity empty = search(" ");
		assertNull(empty.getProgressDialog());
		SearchArtistsActivity none = search("zzz");
		waitFor(() -> none.findViewById(R.id.background).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.getListView().getVisibility());
	}
}
