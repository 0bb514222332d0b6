package com.telvelix.muspyforandroid.activities;

/**
 * The releases of the artist picked in a search: ReleasesActivity with its extras.
 */
public class ReleasesActivityFromSearch extends ReleasesActivity {
}
