/*
 * Drives MainActivity's settings page, two navigation drawer items and the push-message service
 * through Robolectric, and checks both what the screen shows and what the server holds afterwards.
 * Each test signs up a passenger with its own phone number and opens MainActivity with that
 * session token. Settings tests first reach the page through properties, and password cases go
 * through passwordDialog, which fills all three fields and presses the positive button. The tests
 * then read the latest toast or dialog message. Push tests build a RemoteMessage from a title and
 * a body, feed it to the service and inspect what NotificationManager recorded.
 */
package ru.seltatro.citybus2;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.seltatro.citybus2.fragments.UnderConstructionFragment;
import ru.seltatro.citybus2.services.FCMMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (password, receipt e-mail), the rules and subscriptions items, push, and their checks. */
public class SettingsAndPushTest extends AppTestBase {
    @Test
    public void changePasswordWithTheOldOneAndSetTheReceiptEmail() throws Exception {
        // Each test uses a different phone number, so its account does not clash with other tests
        // on the shared server. The token is also used below for a direct account-info request.
        String token = signUp("79993000001", "secret");
        MainActivity main = properties(openMain(token));
        // The old password matches and the new password equals its confirmation, so this attempt
        // takes the success path.
        AlertDialog d = passwordDialog(main, "secret", "n3w-pass", "n3w-pass");
        // Success is reported only by a toast, so the wait is on that toast's text rather than on
        // a dialog.
        idleUntil("password changed", () -> main.getString(R.string.prop_change_password_success).equals(ShadowToast.getTextOfLatestToast()));
        // On success the dialog closes; the validation failures in the next test keep it open.
        assertFalse(d.isShowing());
        // The new password now logs in with HTTP 200 and the old one gets 400, which shows the
        // change reached the server and not just the screen.
        assertEquals(200, login("79993000001", "n3w-pass"));
        assertEquals(400, login("79993000001", "secret"));

        // The receipt e-mail item opens an input dialog with a single EditText, which is the
        // newest AlertDialog once the click has been handled.
        main.findViewById(R.id.prop_email).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(R.id.editText)).setText("rider@example.com");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The description under the item changes only after the save completes, so the test waits
        // on that text.
        idleUntil("e-mail on the screen", () -> text(main, R.id.prop_set_email_desc).equals("rider@example.com"));
        // Both the value kept by the app's user service and the chequesEmail field returned by the
        // server must hold the new address.
        assertEquals("rider@example.com", main.userService.getCheckEmail());
        assertEquals("rider@example.com", json(http("GET", "api/passenger/Account/Info", token)).get("chequesEmail").getAsString());
    }

    @Test
    public void emptyFieldsOrAMismatchedNewPasswordKeepTheDialogOpenWithTheirMessage() throws Exception {
        MainActivity main = properties(openMain(signUp("79993000002", "secret")));
        // Empty new-password fields bring up the empty-fields message inside the dialog instead of
        // closing it.
        AlertDialog d = passwordDialog(main, "secret", "", "");
        assertEquals(main.getString(R.string.prop_change_password_empty), message());
        // The dialog stays open so the user can correct the fields. The same dialog object is
        // reused for the mismatch case below.
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.password1)).setText("one");
        ((EditText) d.findViewById(R.id.password2)).setText("two");
        // The old password is still filled in from the first attempt, so only the mismatch between
        // the new password and its confirmation is tested here.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // message() reads the newest dialog, which is still this one because no other dialog was
        // opened.
        assertEquals(main.getString(R.string.prop_change_password_diff), message());
        assertTrue(d.isShowing());
    }

    @Test
    public void aGoogleUserIsToldThePasswordCannotBeChanged() throws Exception {
        // Signs in through the server's Google endpoint with an ID token derived from an e-mail.
        // This gives a session for an account that has no password of its own.
        String token = json(http("POST", "api/passenger/Account/GoogleSignIn?idToken="
                + GoogleSignInAccount.idTokenFor("rider@example.com"), null)).get("token").getAsString();
        MainActivity main = properties(openMain(token));
        // For such an account the settings page shows the password item's description line.
        assertTrue(main.findViewById(R.id.prop_password_desc).isShown());
        // The latest dialog is captured before the click so the check below can prove the click
        // opened no new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main.findViewById(R.id.prop_password).performClick();
        // Instead of the password dialog, the click only raises a toast saying the password cannot
        // be changed.
        assertEquals(main.getString(R.string.prop_password_google_disabled), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rulesOpenInABrowserTabAndSubscriptionsShowUnderConstruction() throws Exception {
        MainActivity main = openMain(signUp("79993000003", "secret"));
        // The rules item does not switch fragments; it starts a view activity, which Robolectric
        // records as the next started activity.
        drawer(main, R.id.nav_rules);
        Intent tab = shadowOf(main).getNextStartedActivity();
        // A Custom Tabs intent is an ACTION_VIEW intent that carries the session extra, and this
        // separates it from a plain browser intent. The data string must be the rules address with
        // the android platform parameter.
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://api.city-transit.example/api/passenger/Info/Rules/?platform=android", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        // Subscriptions replaces the main container's fragment with UnderConstructionFragment and
        // sets the matching action bar title.
        drawer(main, R.id.nav_subs);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentsContainer) instanceof UnderConstructionFragment);
        assertEquals(main.getString(R.string.fragment_title_under_construction), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void pushTokenGoesWithRequestsAndIsDroppedAtLogout_andAPushShowsANotification() throws Exception {
        MainActivity main = openMain(signUp("79993000004", "secret"));
        // Robolectric.setupService creates the service and runs its onCreate, so its callbacks can
        // then be called directly.
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        // The new token is only stored by the app. It reaches the server with a later request,
        // triggered here by the update menu item.
        service.onNewToken("push-17");
        shadowOf(main).clickMenuItem(R.id.action_update);
        // server.pushTokens lists the tokens the server holds for a phone. Seeing push-17 there
        // shows the token travelled with the app's request.
        idleUntil("token at the server", () -> server.pushTokens("79993000004").contains("push-17"));
        drawer(main, R.id.nav_exit);
        // Logging out through the drawer makes the server drop the token, so the list becomes
        // empty.
        idleUntil("token dropped at logout", () -> server.pushTokens("79993000004").isEmpty());

        // The message arrives after logout, so the notification checked below does not depend on a
        // signed-in user.
        service.onMessageReceived(push("Маршрут 55", "Изменение расписания"));
        // Exactly one notification must be posted, and it carries the title and body of the
        // message's notification fields.
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Маршрут 55", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Изменение расписания", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification fires a PendingIntent for an activity, and its saved intent
        // targets MainActivity.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(shown.get(0).contentIntent).isActivityIntent());
    }

    @Test
    public void aPushWithoutATitleOrABodyShowsNothing() {
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        // Each of the two messages lacks either the body or the title. Neither may post a
        // notification, so one emptiness check covers both cases.
        service.onMessageReceived(push("Маршрут 55", null));
        service.onMessageReceived(push(null, "Изменение расписания"));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    // ---- helpers ----

    private static MainActivity properties(MainActivity main) {
        // Opens the settings page from the drawer, then waits until its password item is inflated,
        // because the fragment switch completes on a later main-thread turn.
        drawer(main, R.id.nav_properties);
        idleUntil("settings page", () -> main.findViewById(R.id.prop_password) != null);
        return main;
    }

    /**
     * Fires a drawer menu item through the NavigationView's menu as a tap would. An always-true
     * condition follows, so idleUntil is used only for its idling, not to wait for a state.
     */
    private static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(item, 0);
        idleUntil("drawer item", () -> true);
    }

    /**
     * Clicks the password item, fills the old, new and confirmation passwords into password0,
     * password1 and password2, and presses OK. It presses OK even for invalid input, which is how
     * the validation test reaches its messages. It returns the dialog so callers can check whether
     * it stayed open.
     */
    private static AlertDialog passwordDialog(MainActivity main, String old, String fresh, String confirm) {
        main.findViewById(R.id.prop_password).performClick();
        idleUntil("dialog shown", () -> true);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.password0)).setText(old);
        ((EditText) d.findViewById(R.id.password1)).setText(fresh);
        ((EditText) d.findViewById(R.id.password2)).setText(confirm);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return d;
    }

    /**
     * Returns the message text of the newest AlertDialog; the password validation messages appear
     * there rather than as toasts.
     */
    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Puts the title and body under the gcm.notification keys from which RemoteMessage builds its
     * notification part. Passing null leaves that field without a value.
     */
    private static RemoteMessage push(String title, String body) {
        Bundle b = new Bundle();
        b.putString("gcm.notification.title", title);
        b.putString("gcm.notification.body", body);
        return new RemoteMessage(b);
    }

    /**
     * The application's NotificationManager, whose Robolectric shadow records every notification
     * posted to it.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
