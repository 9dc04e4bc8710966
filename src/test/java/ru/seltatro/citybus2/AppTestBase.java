package ru.seltatro.citybus2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import okio.Okio;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import transitserver.TransitServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the replacement transit server on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static TransitServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TransitServer.start(0);
        System.setProperty("remoteUrl", server.url());
    }

    /** A device has an ANDROID_ID (the app sends it as deviceId); Robolectric's settings start without one. */
    @Before
    public void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the app's background calls finish. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the activity the given one asked for, as the host would. */
    protected static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            fail("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Hands the finished child's result back to its caller, as the host would. */
    protected static void deliverResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Waits for the activity to ask for MainActivity and starts it. */
    protected static MainActivity appOpened(Activity from) {
        idleUntil("MainActivity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return startNext(from, MainActivity.class).get();
    }

    /** The app's start with a stored token: LoginActivity signs in silently and opens MainActivity. */
    protected static MainActivity openMain(String token) {
        storeToken(token);
        return appOpened(start(LoginActivity.class));
    }

    /** Stores the token where the app keeps it after a sign-in. */
    protected static void storeToken(String token) {
        prefs().edit().putString("KEY_AUTH_TOKEN", token).commit();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** A passenger signed up at the server (register, SMS code, password); returns the session token. */
    protected static String signUp(String phone, String password) throws IOException {
        String p = URLEncoder.encode(phone, "UTF-8");
        http("POST", "api/passenger/Account/RegisterByPhone?phone=" + p, null);
        return json(http("POST", "api/passenger/Account/SetPassword?phone=" + p + "&code=" + server.lastSmsCode(phone)
                + "&password=" + password, null)).get("token").getAsString();
    }

    /** The user's part on the bank stand-in page: fills in the card and submits; returns where the bank redirects. */
    protected static String bindCardAtBank(String pageUrl, String pan, String validity) throws IOException {
        String submit = pageUrl.replace("/bank/bind?", "/bank/bind/submit?") + "&pan=" + pan + "&validity=" + URLEncoder.encode(validity, "UTF-8");
        return http("POST", submit, null);
    }

    /** The status of a password sign-in at the server. */
    protected static int login(String phone, String password) throws IOException {
        return status("POST", "api/passenger/Account/Login?phone=" + phone + "&password=" + password, null);
    }

    protected static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    /** Calls the server (a path under it or a whole URL) without following redirects; a 302 gives its Location, else 200 gives the body. */
    protected static String http(String method, String url, String token) throws IOException {
        HttpURLConnection c = connect(method, url, token);
        int code = c.getResponseCode();
        if (code == 302) return c.getHeaderField("Location");
        if (code != 200) fail(method + " " + url + " -> " + code);
        try (InputStream in = c.getInputStream()) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        }
    }

    protected static int status(String method, String url, String token) throws IOException {
        HttpURLConnection c = connect(method, url, token);
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    private static HttpURLConnection connect(String method, String url, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : server.url() + url).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        if (token != null) c.setRequestProperty("Authorization", "passengerToken " + token);
        return c;
    }
}
