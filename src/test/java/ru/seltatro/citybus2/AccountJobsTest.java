/*
 * Drives the account screens end to end under Robolectric: each test starts an activity, types
 * into its fields, clicks its buttons and runs the main looper until an expected state appears. It
 * then checks the drawer header, the auth token kept under "KEY_AUTH_TOKEN" in preferences,
 * toasts, alert dialogs and what the test server recorded. The private helpers at the end wrap the
 * repeated steps: filling the sign-in form, returning a Google sign-in result, requesting an SMS
 * code, submitting the password form and waiting for the latest alert that is not a progress
 * dialog. Tests that sign in register their account on the server first, each under its own phone
 * number, so their server records never overlap.
 */
package ru.seltatro.citybus2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.seltatro.citybus2.services.FCMMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Signing in, staying signed in, sign-up, recovery, Google sign-in and logging out. */
public class AccountJobsTest extends AppTestBase {

    // ---- sign in with phone + password ----

    @Test
    public void signInWithPhoneAndPasswordOpensTheApp() throws IOException {
        // The account is registered as "79001000002", but sign-in types it with a plus, spaces and
        // dashes; the drawer title shows that both forms reach the same account.
        signUp("79001000002", "secret2");

        MainActivity main = appOpened(signIn("+7 900 100-00-02", "secret2"));

        assertEquals("+79001000002", drawerTitle(main));
        assertNotNull(token());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws IOException {
        signUp("79001000003", "secret3");

        LoginActivity login = signIn("79001000003", "wrong");
        // Waits for the error alert, then checks that the server's refusal became the
        // wrong-password string, that no token was stored and that no further screen was started.
        AlertDialog alert = alertShown();

        assertEquals(login.getString(R.string.login_error_title), shadowOf(alert).getTitle().toString());
        assertEquals(login.getString(R.string.error_remote_wrongpassword), shadowOf(alert).getMessage().toString());
        assertNull(token());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---- stay signed in ----

    @Test
    public void aSignedInUserIsSignedInAgainOnTheNextStart() throws IOException {
        signUp("79001000004", "secret4");
        LoginActivity first = signIn("79001000004", "secret4");
        appOpened(first);
        first.authService.userService.reset(); // a new process holds only what was stored

        // Only what the first run stored survives the reset, so this start must sign in from that
        // alone.
        MainActivity main = appOpened(start(LoginActivity.class));

        assertEquals("+79001000004", drawerTitle(main));
    }

    @Test
    public void aStaleTokenLogsOut() {
        // A token the server no longer accepts, written before the login screen starts.
        storeToken("stale-token");

        LoginActivity login = start(LoginActivity.class);

        // Polled rather than asserted at once, because the token is removed only after the
        // start-up check has run through the looper.
        idleUntil("the stale token to be dropped", () -> token() == null);
        assertEquals(login.getString(R.string.error_remote_unauthorized), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---- sign up ----

    @Test
    public void signUpWithTheSmsCodeOpensTheApp() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.buttonSignUp).performClick();
        // Picks up the sign-up screen that the click started.
        SignupActivity signup = startNext(login, SignupActivity.class).get();

        askForCode(signup, "+7 (900) 100-00-05");
        // The code is the one the test server recorded for this number, so the form passes every
        // on-screen check.
        setPassword(signup, "new-secret", "new-secret", server.lastSmsCode("79001000005"));
        idleUntil("sign-up to finish", signup::isFinishing);
        // Hands the finished sign-up screen's result back to the login screen, which then opens
        // the app.
        deliverResult(login, signup);

        assertEquals("+79001000005", drawerTitle(appOpened(login)));
    }

    @Test
    public void incompleteFormsAreRefusedOnTheScreen() throws IOException {
        SignupActivity signup = start(SignupActivity.class);
        signup.findViewById(R.id.getCodeButton).performClick();
        assertToast(R.string.phone_number_cant_be_empty);
        // An empty phone is refused on the screen, before any request is sent.
        assertNull(ShadowDialog.getLatestDialog()); // no request, so no wait dialog
        askForCode(signup, "79001000006");
        refusesIncompletePasswords(signup, server.lastSmsCode("79001000006"));

        signUp("79001000007", "secret7");
        PasswordRecoveryActivity recovery = start(PasswordRecoveryActivity.class);
        recovery.findViewById(R.id.getCodeButton).performClick();
        assertToast(R.string.phone_number_cant_be_empty);
        askForCode(recovery, "79001000007");
        refusesIncompletePasswords(recovery, server.lastSmsCode("79001000007"));
    }

    /**
     * Submits three forms that each fail exactly one on-screen check: empty passwords, passwords
     * that differ, and matching passwords with no code; each must show its own toast.
     */
    private void refusesIncompletePasswords(Activity screen, String code) {
        // The wait dialog left by the code request; if any of the forms below sent a request, a
        // newer dialog would replace it.
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        setPassword(screen, "", "", code);
        assertToast(R.string.password_cant_be_empty);
        setPassword(screen, "one", "two", code);
        assertToast(R.string.passwords_doesnt_match);
        setPassword(screen, "same", "same", "");
        assertToast(R.string.restore_code_cant_be_empty);
        assertSame(lastDialog, ShadowDialog.getLatestDialog()); // no request was sent
        assertFalse(screen.isFinishing());
    }

    // ---- password recovery ----

    @Test
    public void recoveryWithTheSmsCodeOpensTheApp() throws IOException {
        signUp("79001000008", "forgotten");
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.buttonRecovery).performClick();
        PasswordRecoveryActivity recovery = startNext(login, PasswordRecoveryActivity.class).get();

        askForCode(recovery, "79001000008");
        setPassword(recovery, "remembered", "remembered", server.lastSmsCode("79001000008"));
        idleUntil("recovery to finish", recovery::isFinishing);
        deliverResult(login, recovery);

        assertEquals("+79001000008", drawerTitle(appOpened(login)));
        // Asks the server directly whether the new password now signs in.
        assertEquals(200, login("79001000008", "remembered"));
    }

    @Test
    public void aFailedRecoveryShowsItsAlertAndClosesCancelled() throws IOException {
        signUp("79001000009", "kept");
        PasswordRecoveryActivity recovery = start(PasswordRecoveryActivity.class);
        askForCode(recovery, "79001000009");

        // The server rejects this code and answers with its wrong-code error.
        setPassword(recovery, "other", "other", "0000");
        // A support-library alert appears first; only after its positive button is pressed does
        // the framework alert checked below appear.
        idleUntil("the server's error", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AlertDialog alert = alertShown();
        assertEquals(recovery.getString(R.string.password_not_setted), shadowOf(alert).getTitle().toString());
        assertEquals(recovery.getString(R.string.error_remote_wrongcode), shadowOf(alert).getMessage().toString());
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();

        idleUntil("recovery to close", recovery::isFinishing);
        // After a failed recovery the screen closes cancelled, no token is stored, and the old
        // password still works at the server.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recovery).getResultCode());
        assertNull(token());
        assertEquals(200, login("79001000009", "kept"));
    }

    // ---- Google sign-in ----

    @Test
    public void googleSignInOpensTheApp() {
        LoginActivity login = googleSignIn("anna@example.com");

        assertEquals("anna@example.com", drawerTitle(appOpened(login)));
        assertNotNull(token());
        // The Google client keeps the account as the last signed-in one.
        assertEquals("anna@example.com", GoogleSignIn.getLastSignedInAccount(login).getEmail());
    }

    @Test
    public void aKeptGoogleAccountSignsInSilentlyOnStart() {
        LoginActivity first = googleSignIn("boris@example.com");
        appOpened(first);
        // Only the token is removed, so the next start can sign in only through the kept Google
        // account.
        prefs().edit().remove("KEY_AUTH_TOKEN").commit();
        first.authService.userService.reset();

        MainActivity main = appOpened(start(LoginActivity.class));

        assertEquals("boris@example.com", drawerTitle(main));
        assertNotNull(token());
    }

    @Test
    public void aGoogleResultWithoutAnAccountLeavesTheUserOnTheForm() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.buttonSignInGoogle).performClick();

        // Feeds back a cancelled result with no data, as when the user backs out of the account
        // picker.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();

        // The user stays on the form: no screen started, no toast, no token and no Google account
        // kept.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertNull(token());
        assertNull(GoogleSignIn.getLastSignedInAccount(login));
    }

    // ---- log out ----

    @Test
    public void exitLogsOutAtTheServerAndRestartsAtLogin() throws IOException {
        // Delivers a push token to the messaging service before anyone signs in.
        Robolectric.buildService(FCMMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-16"))
                .create().startCommand(0, 1);
        signUp("79001000016", "secret16");
        appOpened(signIn("79001000016", "secret16"));
        MainActivity main = appOpened(start(LoginActivity.class)); // the next start tells the server the push token
        assertEquals(Collections.singleton("push-16"), server.pushTokens("79001000016"));

        exit(main);

        // The server drops the push token only after the logout request completes, so the test
        // polls for it.
        idleUntil("the server to drop the push token", () -> server.pushTokens("79001000016").isEmpty());
        assertNull(token());
        assertLoginRestarted(main);
    }

    @Test
    public void exitDropsTheGoogleAccount() {
        LoginActivity login = googleSignIn("vera@example.com");
        MainActivity main = appOpened(login);

        exit(main);

        assertNull(GoogleSignIn.getLastSignedInAccount(main));
        assertNull(token());
        assertLoginRestarted(main);
    }

    private static void exit(MainActivity main) {
        // Fires the drawer's exit item through its menu.
        main.<NavigationView>findViewById(R.id.navView).getMenu().performIdentifierAction(R.id.nav_exit, 0);
        idleUntil("MainActivity to finish", main::isFinishing);
    }

    private static void assertLoginRestarted(MainActivity main) {
        // Exit must start the login screen; after the looper runs, it must start nothing more and
        // must show the sign-in button, so no automatic sign-in happened.
        LoginActivity login = startNext(main, LoginActivity.class).get();
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.buttonSignIn).getVisibility());
    }

    // ---- helpers ----

    private static LoginActivity signIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.inputPhone, phone);
        type(login, R.id.inputPassword, password);
        login.findViewById(R.id.buttonSignIn).performClick();
        return login;
    }

    /** Taps the Google button and returns the stand-in sign-in screen's account, as the host would. */
    private static LoginActivity googleSignIn(String email) {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.buttonSignInGoogle).performClick();
        // The Google button must start the sign-in intent; the result sent back carries the
        // account for the given email.
        Intent signInScreen = shadowOf(login).getNextStartedActivity();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signInScreen.getAction());
        shadowOf(login).receiveResult(signInScreen, Activity.RESULT_OK, GoogleSignIn.resultFor(email));
        return login;
    }

    private static void askForCode(Activity screen, String phone) {
        type(screen, R.id.inputPhone, phone);
        idle(); // ButterKnife's click listener takes the next click only after the main looper ran
        screen.findViewById(R.id.getCodeButton).performClick();
        // The set-password form becomes visible only after the code request succeeded.
        idleUntil("the code form", () -> screen.findViewById(R.id.layoutSetPassword).getVisibility() == View.VISIBLE);
    }

    private static void setPassword(Activity screen, String password, String again, String code) {
        type(screen, R.id.inputPassword, password);
        type(screen, R.id.inputPassword2, again);
        type(screen, R.id.inputCode, code);
        screen.<Button>findViewById(R.id.setPasswordButton).performClick();
    }

    private static String drawerTitle(MainActivity main) {
        return text(main.<NavigationView>findViewById(R.id.navView).getHeaderView(0), R.id.navDrawerHeaderUserInfo);
    }

    private static AlertDialog alertShown() {
        // ProgressDialog extends AlertDialog, so wait dialogs are excluded explicitly; otherwise a
        // wait dialog would be returned as the alert.
        idleUntil("an alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(Activity screen, int id, String text) {
        screen.<EditText>findViewById(id).setText(text);
    }

    private static void assertToast(int text) {
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper; work finishing later still needs idleUntil.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String token() {
        // Null when no token is stored, which is how the tests tell a signed-out state.
        return prefs().getString("KEY_AUTH_TOKEN", null);
    }
}
