/*
 * Builds the home screen widget's text on a worker thread: a sign-in prompt when no account is
 * stored, otherwise one formatted entry for each of up to five releases, or an error message if
 * the fetch fails. It then points the refresh button at an update broadcast to WidgetProvider for
 * the same widget id and pushes the views.
 */
package com.telvelix.muspyforandroid.homescreenwidget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;

import com.telvelix.muspyforandroid.MuspyApplication;
import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.model.Release;
import com.telvelix.muspyforandroid.services.ServiceManager;

public class WidgetIntentService extends IntentService {

	/**
	 * The greatest number of releases the widget lists.
	 */
	private static final int RELEASES = 5;

	public WidgetIntentService() {
		super("WidgetIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing id extra leaves INVALID_APPWIDGET_ID.
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		MuspyApplication app = (MuspyApplication) getApplication();
		StringBuilder text = new StringBuilder();
		if (app.getMuspyUserId() == null) {
			text.append(getString(R.string.widgetsignin));
		} else {
			try {
				for (Release release : ServiceManager.getInstance().getService(this).getReleases(app.getMuspyUserId(), null, RELEASES, 0)) {
					text.append(getString(R.string.widgetrelease, release.getArtist().getName(), release.getName(), release.getDate()));
				}
			} catch (Exception e) {
				// Entries appended before the failure are dropped, so only the error message
				// shows.
				text.setLength(0);
				text.append(getString(R.string.widgeterror));
			}
		}
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget);
		views.setTextViewText(R.id.widgetreleases, text.toString().trim());
		Intent refresh = new Intent(this, WidgetProvider.class).setAction("com.telvelix.muspyforandroid.UPDATE_WIDGET");
		refresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// The widget id serves as the request code, so each widget gets its own PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces the extras of an existing one.
		views.setOnClickPendingIntent(R.id.widgetrefresh,
				PendingIntent.getBroadcast(this, appWidgetId, refresh, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		AppWidgetManager.getInstance(this).updateAppWidget(appWidgetId, views);
	}

}
