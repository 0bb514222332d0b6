package com.telvelix.muspyforandroid.activities;

import static com.telvelix.muspyforandroid.Stand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.services.MuspyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	private static SignInActivity signIn(String email, String password) {
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		signIn.emailField.setText(email);
		signIn.passwordField.setText(password);
		signIn.signin(null);
		return signIn;
	}

	@Test
	public void signInStoresAccountAndOpensReleases() throws Exception {
		String email = newAccount();
		SignInActivity signIn = signIn(" " + email + " ", PASSWORD);
		waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
		Intent intent = shadowOf(signIn).getNextStartedActivity();
		assertEquals(ReleasesActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("entrypoint", false));
		assertEquals(email, app().getEmail());
		assertEquals(new MuspyService(email, PASSWORD).getUser(null).getUserId(), app().getMuspyUserId());
	}

	@Test
	public void wrongPasswordShowsBadCredentials() throws Exception {
		SignInActivity signIn = signIn(newAccount(), "wrong");
		waitFor(signIn::isErrorDialogShowing);
		assertTrue(latestMessage().endsWith(signIn.getString(R.string.badcredentials)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertNull(shadowOf(signIn).getNextStartedActivity());
		assertNull(app().getEmail());
	}

	@Test
	public void signUpSendsMailAndTheAccountSignsIn() throws Exception {
		SignUpActivity signUp = Robolectric.setupActivity(SignUpActivity.class);
		String email = "new" + System.nanoTime() + "@example.com";
		signUp.emailField.setText(email);
		signUp.passwordField.setText(PASSWORD);
		EditText repeat = signUp.findViewById(R.id.editTextRepeatPassword);
		repeat.setText(PASSWORD);
		repeat.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(() -> signUp.getString(R.string.emailsentsignup).equals(latestMessage()));
		assertEquals(email, new MuspyService(email, PASSWORD).getUser(null).getEmail());
		shadowOf(signUp).setIsTaskRoot(false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(signUp::isFinishing);

		SignUpActivity again = Robolectric.setupActivity(SignUpActivity.class);
		again.emailField.setText(email);
		again.passwordField.setText(PASSWORD);
		((EditText) again.findViewById(R.id.editTextRepeatPassword)).setText(PASSWORD);
		again.signup(null);
		waitFor(again::isErrorDialogShowing);
	}

	@Test
	public void resetRequestReachesTheStandIn() throws Exception {
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		signIn.emailField.setText("a@b.c");
		signIn.resetPass(null);
		Intent intent = shadowOf(signIn).getNextStartedActivity();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		assertEquals("a@b.c", reset.emailField.getText().toString());
		reset.reset(null);
		waitFor(() -> reset.getString(R.string.emailsentreset).equals(latestMessage()));
	}

	@Test
	public void formsRefuseEmptyInvalidShortAndMismatchedInput() {
		SignInActivity signIn = signIn(" ", "");
		assertEquals(signIn.getString(R.string.noemail), signIn.emailField.getError().toString());
		assertEquals(signIn.getString(R.string.nopass), signIn.passwordField.getError().toString());

		SignUpActivity signUp = Robolectric.setupActivity(SignUpActivity.class);
		EditText repeat = signUp.findViewById(R.id.editTextRepeatPassword);
		String[][] inputs = {{"bad", "abcd", "abcd"}, {"a@b.c", "abc", "abc"}, {"a@b.c", "abcd", "abce"}};
		EditText[] fields = {signUp.emailField, signUp.passwordField, repeat};
		int[] errors = {R.string.invalidemail, R.string.passwordweak, R.string.passnomatch};
		for (int i = 0; i < inputs.length; i++) {
			for (int f = 0; f < 3; f++) {
				fields[f].setText(inputs[i][f]);
			}
			signUp.signup(null);
			assertEquals(signUp.getString(errors[i]), fields[i].getError().toString());
		}

		ResetPasswordActivity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
		reset.emailField.setText("bad");
		reset.reset(null);
		assertEquals(reset.getString(R.string.invalidemail), reset.emailField.getError().toString());
		assertNull(signIn.getProgressDialog());
		assertNull(signUp.getProgressDialog());
		assertNull(reset.getProgressDialog());
	}
}
