/*
 * Home-screen widget provider that passes each refresh to WidgetIntentService, starting the
 * service once per widget id and putting that id in EXTRA_APPWIDGET_ID. Refreshes come from the
 * system's onUpdate, for every listed id, and from the custom UPDATE_WIDGET broadcast, which names
 * a single widget.
 */
package com.telvelix.muspyforandroid.homescreenwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class WidgetProvider extends AppWidgetProvider {

	private static void startUpdateService(final Context context, final int appWidgetId) {
		Intent updateService = new Intent(context.getApplicationContext(), WidgetIntentService.class);
		updateService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		context.startService(updateService);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals("com.telvelix.muspyforandroid.UPDATE_WIDGET")) {
			int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			// A custom broadcast that carries no valid widget id starts no service.
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				startUpdateService(context, appWidgetId);
			}
		}
		// super still runs, so the standard widget broadcasts keep reaching onUpdate.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		for (int i = 0; i < appWidgetIds.length; i++) {
			startUpdateService(context, appWidgetIds[i]);
		}
	}

}
