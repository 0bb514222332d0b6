/*
 * Lets the user search for artists by name, shows the matches in a list, and lets them either open
 * an artist's releases or add the artist. A search runs only when the text field is non-empty and
 * a connection is available; it hides the keyboard, shows a progress dialog and starts a
 * SearchTask. The list is backed by a GenericListAdapter of Artist rows and has a scroll listener,
 * with a footer view that can be shown or hidden. The two handlers are created with this activity
 * when it is constructed, and offsetBuilder holds the pagination offset as text, starting at "0".
 */
package com.telvelix.muspyforandroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractListActivity;
import com.telvelix.muspyforandroid.activities.listview.ArtistItemView;
import com.telvelix.muspyforandroid.activities.listview.adapter.GenericListAdapter;
import com.telvelix.muspyforandroid.model.Artist;
import com.telvelix.muspyforandroid.util.ViewValidator;

import java.util.ArrayList;

/**
 * SearchArtistsActivity.
 */
public class SearchArtistsActivity extends AbstractListActivity {
    /**
     * Artist selected by user to ADD.
     */
    Artist selectedArtist;
    /**
     * Flag to indicate current searching.
     */
    boolean searching = false;
    /**
     * Search box; pressing its editor action goes through SearchActionListener as well as the
     * search button.
     */
    EditText searchText;
    /**
     * Footer row for the list; it is not attached after onCreate and has to be added again when it
     * should appear.
     */
    View footerView;
    SearchHandler searchHandler =new SearchHandler(this);
    ArtistsLoaderHandler artistsHandler = new ArtistsLoaderHandler(this);
    /**
     * Page param or offset for pagination.
     */
    StringBuilder offsetBuilder = new StringBuilder("0");

    /**
     * Shows the text through the shared R.string.displaySearch message resource.
     */
    void showSearchMessage(String message) {
        showMessage(R.string.displaySearch, message);
    }

    /**
     * The adapter is untyped, so each row is cast to Artist, and every row is expected to hold
     * one.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void onListItemClick(final int position) {
        Artist artist = (Artist) getAdapter().getItem(position);
        // Opens the releases screen for the tapped artist, identified by its MusicBrainz id under
        // "artistmbid" and its display name under "artistName".
        Intent intent = new Intent(this, ReleasesActivityFromSearch.class);
        Bundle bundle = new Bundle();
        bundle.putString("artistmbid", artist.getMbid());
        bundle.putString("artistName", artist.getName());
        intent.putExtras(bundle);
        startActivity(intent);
        // Plays the left slide animations instead of the default transition.
        overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }

    /**
     * Called from a row's add control, whose tag must hold the Artist for that row.
     */
    public void add(View view) {
        // The artist is stored in a field before the task starts, so it is still there after this
        // method returns.
        selectedArtist = (Artist) view.getTag();
        showProgressDialog(getString(R.string.sendingdata));
        new AddArtistTask(this).start();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchartists);
        setButtonState(R.id.artists, true);
        searchText = (EditText) findViewById(R.id.searchtext);
        searchText.setOnEditorActionListener(new SearchActionListener(this));
        //footer
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so the list can own the view once it is attached as a footer.
        footerView = inflater.inflate(R.layout.listviewfooter, null, false);
        // The footer is added before the adapter is set and removed right after. Older ListView
        // versions accept footers only before an adapter is set, so this lets the footer be added
        // again later.
        getListView().addFooterView(footerView, null, false);
        // Starts with an empty list of artists; rows are drawn by ArtistItemView using the
        // searchartists_listview layout.
        setListAdapter(new GenericListAdapter(this, R.layout.searchartists_listview, new ArrayList<Artist>(0), ArtistItemView.class));
        getListView().removeFooterView(footerView);
        // Scroll events go to ListScrollListener with this activity.
        getListView().setOnScrollListener(new ListScrollListener(this));
    }

    /**
     * If the field is empty or there is no connection, nothing is started.
     */
    public void search(final View view) {
        if (ViewValidator.isNotEmpty(searchText) && checkConnection()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //make keyboard disappear after search
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            showProgressDialog(getString(R.string.sendingdata));
            new SearchTask(this).start();
        }
    }
}
