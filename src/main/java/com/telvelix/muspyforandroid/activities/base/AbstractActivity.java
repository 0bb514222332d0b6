/*
 * Base class for the app's screens that gathers shared behaviour: moving between activities with a
 * zoom transition, toasts, error, info, progress and no-connection dialogs, the options menu,
 * common-bar button handlers and button styling that depends on orientation. Each dialog built
 * here is passed to styleDialog after it is shown, when its message view and buttons can be looked
 * up. The three dialog fields keep the last dialog of each kind, so subclasses can query or
 * dismiss them through the getters at the end. Navigation goes through startActivityWithAnimation,
 * and a back press plays the matching reverse animation.
 */
package com.telvelix.muspyforandroid.activities.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvelix.muspyforandroid.MuspyApplication;
import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.data.UserDataCleaner;
import com.telvelix.muspyforandroid.activities.AboutActivity;
import com.telvelix.muspyforandroid.activities.AppSettingsActivity;
import com.telvelix.muspyforandroid.activities.ArtistBioActivity;
import com.telvelix.muspyforandroid.activities.MyArtistsActivity;
import com.telvelix.muspyforandroid.activities.ReleasesActivity;
import com.telvelix.muspyforandroid.activities.ResetPasswordActivity;
import com.telvelix.muspyforandroid.activities.SearchArtistsActivity;
import com.telvelix.muspyforandroid.activities.SettingsActivity;
import com.telvelix.muspyforandroid.activities.SignInActivity;
import com.telvelix.muspyforandroid.activities.SignUpActivity;
import com.telvelix.muspyforandroid.exceptions.BadCredentialsException;
import com.telvelix.muspyforandroid.exceptions.GatewayTimeoutException;
import com.telvelix.muspyforandroid.services.ServiceManager;

import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Abstraction for common activities functionality.
 *
 */
public abstract class AbstractActivity extends Activity {

	/**
	 * No connection dialog.
	 */
	private AlertDialog noConnectionDialog;
	/**
	 * Error dialog.
	 */
	private AlertDialog errorDialog;
	/**
	 * Progress dialog.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Shows the importing toast.
	 */
	public final void showImportingMessage() {
		showToastResource(R.string.importing);
	}

	/**
	 * Enables/disables toggle buttons.
	 * 
	 * @param buttonId
	 *            : enabled or disabled button
	 * @param state
	 *            : toggle button state
	 */
	public final void setButtonState(int buttonId, final boolean state) {
		final Button button = (Button) findViewById(buttonId);
		// Selected and bold are set whatever the state is; only clickability and focusability
		// follow the state argument.
		button.setSelected(true);
		button.setClickable(state);
		button.setTypeface(null, Typeface.BOLD);
		button.setFocusable(state);
	}

	/**
	 * Apply semi dialog style.
	 * 
	 * @param dialog
	 *            {@link AlertDialog}
	 */
	public final void styleDialog(final AlertDialog dialog) {
		// Each part is looked up and checked for null, because a dialog may have no message view
		// and getButton returns null for a button that was never set.
		final TextView message = (TextView) dialog.findViewById(android.R.id.message);
		if (message != null) {
			message.setBackgroundDrawable(null);
			message.setTextAppearance(this, R.style.muspydialogmessage);
		}

		final Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (negative != null) {
			negative.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbuttonselector));
		}
		final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (positive != null) {
			positive.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbuttonselector));
		}
		final Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		if (neutral != null) {
			neutral.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbuttonselector));
		}
	}

	/**
	 * Starts new activity overriding default animation (4.0 or higher).
	 * 
	 * @param intent
	 *            {@link Intent}
	 */
	@SuppressLint("NewApi")
	public final void startActivityWithAnimation(final Intent intent) {
		startActivity(intent);
		// overridePendingTransition must come right after startActivity to affect that transition;
		// it is called only on API 14 or higher.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
		}
	}

	/**
	 * Displays a dialog with error message.
	 * 
	 * @param exception
	 *            Exception
	 */
	public final void showError(final Exception exception) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// rejected credentials require a different OK button action
		String text = getString(R.string.exception);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(false);
		builder.setNeutralButton(R.string.ok, null);
		// The text starts with the generic message, and at most one suffix is added for the
		// exception type; a null exception or any other type keeps only the generic text.
		if (exception != null) {
			if (exception instanceof UnknownHostException) {
				text += getString(R.string.checkconn);
			} else if (exception instanceof ConnectTimeoutException) {
				text += getString(R.string.timeout);
			} else if (exception instanceof GatewayTimeoutException) {
				text += getString(R.string.gatewaytimeout);
			} else if (exception instanceof BadCredentialsException) {
				text += getString(R.string.badcredentials);
				// This replaces the plain OK set above, so only rejected credentials get a
				// listener on the neutral button.
				builder.setNeutralButton(R.string.ok, new BadCredentialsListener(this));
			}
		}
		builder.setMessage(text);
		builder.setTitle(getString(R.string.error));
		// The dialog is stored so that isErrorDialogShowing can report it later.
		errorDialog = builder.create();
		errorDialog.show();
		errorDialog.setCancelable(false);
		styleDialog(errorDialog);
	}

	/**
	 * Displays a Toast with image and text.
	 * 
	 * @param resource
	 *            the message resource
	 * @param text
	 *            additional text param for the resource
	 */
	private void showToast(final int resource, final String text) {
		final Toast toast = new Toast(this);
		// The view found by lytLayout is passed as the inflation parent; findViewById gives null
		// when the current layout has no such view.
		final View view = getLayoutInflater().inflate(R.layout.toast_success, (ViewGroup) findViewById(R.id.lytLayout));
		final TextView toastMessage = (TextView) view.findViewById(R.id.toastMessage);
		// A non-null text wins over the resource, which is why showToastText passes 0 as the
		// resource and showToastResource passes null as the text.
		if (text == null) {
			toastMessage.setText(getString(resource));
		} else {
			toastMessage.setText(text);
		}
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Displays a Toast with image and text.
	 * 
	 * @param text
	 *            Text
	 */
	public final void showToastText(final String text) {
		showToast(0, text);
	}

	/**
	 * Displays a Toast with image and text.
	 * 
	 * @param resource
	 *            Text resource
	 */
	public final void showToastResource(final int resource) {
		showToast(resource, null);
	}

	/**
	 * Returns the builder without showing it, so the caller can add buttons before create and
	 * show; it is not run through styleDialog here.
	 */
	public final AlertDialog.Builder createInfoDialogBuilder(final String message) {
		final AlertDialog.Builder info = new AlertDialog.Builder(this);
		info.setTitle(R.string.infotitle);
		info.setIcon(android.R.drawable.ic_dialog_info);
		info.setMessage(message);
		return info;
	}

	/**
	 * Shows basic cancelable progress dialog.
	 */
	public final void showProgressDialog(final String message) {
		// A null message falls back to the loading string; the dialog is indeterminate and
		// cancelable, and the stored reference lets callers dismiss it through getProgressDialog.
		progressDialog = ProgressDialog.show(this, "", (message == null) ? getString(R.string.loading) : message, true);
		progressDialog.setCancelable(true);
		styleDialog(progressDialog);
	}

	/**
	 * Checks connection availability.
	 * 
	 * @return If connection is available, then return true, else return false.
	 */
	public final boolean checkConnection() {
		boolean available = true;
		final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = conMgr.getActiveNetworkInfo();
		// A dialog is built only when none is already showing and the network is missing,
		// disconnected or unavailable; while a dialog is showing the method returns true.
		if ((noConnectionDialog == null || !noConnectionDialog.isShowing())
				&& (info == null || !info.isConnected() || !info.isAvailable())) {
			final AlertDialog.Builder noConection = new AlertDialog.Builder(this);
			noConection.setIcon(android.R.drawable.ic_dialog_alert);
			noConection.setMessage(getString(R.string.noconnection));
			noConection.setCancelable(false);
			noConection.setNeutralButton(R.string.ok, null);
			noConection.setTitle(getString(R.string.error));
			// The reference is kept so isNoConnectionDialogShowing and getNoConnectionDialog can
			// reach the same dialog.
			noConnectionDialog = noConection.create();
			noConnectionDialog.show();
			styleDialog(noConnectionDialog);
			available = false;
		}
		return available;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		boolean value;
		// Returning false for the About screen means it shows no options menu.
		if (this instanceof AboutActivity) {
			value = false;
		} else {
			final MenuInflater inflater = getMenuInflater();
			// The sign-in, sign-up and reset-password screens get the smaller menu; every other
			// screen gets the full one.
			if (this instanceof SignInActivity || this instanceof SignUpActivity || this instanceof ResetPasswordActivity) {
				inflater.inflate(R.menu.menusimple, menu);
			} else {
				inflater.inflate(R.menu.menu, menu);
			}
			getLayoutInflater().setFactory(new ViewFactory(this));
			value = super.onCreateOptionsMenu(menu);
		}
		return value;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean value;
		// Only search, app settings and about are handled here; any other id returns false.
		switch (item.getItemId()) {
		case R.id.search:
			startActivityWithAnimation(new Intent(this, SearchArtistsActivity.class));
			value = true;
			break;
		case R.id.appsettings:
			startActivityWithAnimation(new Intent(this, AppSettingsActivity.class));
			value = true;
			break;
		case R.id.about:
			startActivityWithAnimation(new Intent(this, AboutActivity.class));
			value = true;
			break;
		default:
			value = false;
		}
		return value;
	}

	/**
	 * These handlers are public, return void and take one View, which is the signature a layout
	 * onClick attribute needs.
	 */
	public void releases(final View view) {
		startActivityWithAnimation(new Intent(this, ReleasesActivity.class));
	}

	public void artists(final View view) {
		startActivityWithAnimation(new Intent(this, MyArtistsActivity.class));
	}

	public void settings(final View view) {
		startActivityWithAnimation(new Intent(this, SettingsActivity.class));
	}

	public void showArtistInfo(final View view) {
		// The view's tag must hold the artist's MBID as a String, because any other tag type makes
		// the cast throw ClassCastException; it is passed on as the artistmbid extra.
		final String mbid = (String) view.getTag();
		final Intent intent = new Intent(this, ArtistBioActivity.class);
		intent.putExtra("artistmbid", mbid);
		startActivityWithAnimation(intent);
	}

	public void signout(final View view) {
		((MuspyApplication) getApplication()).setCredentials(null, null, null);
		UserDataCleaner.clean();
		ServiceManager.getInstance().reset();
		startActivityWithAnimation(new Intent(this, SignInActivity.class));
	}

	public void goToMuspy(final View view) {
		// ACTION_VIEW passes the site address to whichever external app handles web links.
		startActivityWithAnimation(new Intent(Intent.ACTION_VIEW, Uri.parse("https://muspy.com")));
	}

	/**
	 * Overrides default back button animation.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		// super runs first so the screen is popped, and then the reverse zoom replaces the default
		// exit animation.
		super.onBackPressed();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			overridePendingTransition(R.anim.zoom_back_in, R.anim.zoom_back_out);
		}
	}

	/**
	 * In <code>ORIENTATION_LANDSCAPE</code> the common bar buttons show just text.
	 */
	@Override
	public void onConfigurationChanged(final Configuration config) {
		super.onConfigurationChanged(config);
		// Only layouts that contain the common bar are restyled, and those layouts must also hold
		// all four buttons.
		if (findViewById(R.id.commonbar) != null) {
			adjustButtonStyle((Button) findViewById(R.id.releases), config, R.drawable.releases_button);
			adjustButtonStyle((Button) findViewById(R.id.artists), config, R.drawable.artists_button);
			adjustButtonStyle((Button) findViewById(R.id.settings), config, R.drawable.settings_button);
			adjustButtonStyle((Button) findViewById(R.id.signout), config, R.drawable.signout_button);
		}
	}

	/**
	 * In landscape the icons are removed and the text is 18sp; in any other orientation the given
	 * drawable sits above an 11sp label.
	 */
	private static void adjustButtonStyle(final Button button, final Configuration config, final int id) {
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			button.setTextSize(18);
		} else {
			button.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
			button.setTextSize(11);
		}
	}

	public final ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public final boolean isNoConnectionDialogShowing() {
		// Returns false when no such dialog was ever created.
		return noConnectionDialog != null && noConnectionDialog.isShowing();
	}

	public final AlertDialog getNoConnectionDialog() {
		return noConnectionDialog;
	}

	public final boolean isErrorDialogShowing() {
		// Returns false when showError has never run.
		return errorDialog != null && errorDialog.isShowing();
	}

}
