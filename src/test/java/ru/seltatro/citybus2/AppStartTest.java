/*
 * Checks app start-up under Robolectric. The package's launch intent must resolve to
 * LoginActivity, and an activity built from that intent must come with the application singleton,
 * an injected auth service, the app-name title and a sign-in button. A second test starts
 * TestActivity directly and reads the toast it shows.
 */
package ru.seltatro.citybus2;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.seltatro.citybus2.di.MyApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class AppStartTest extends AppTestBase {
    @Test
    public void launcherOpensInjectedLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        assertSame(RuntimeEnvironment.getApplication(), MyApp.getInstance());
        assertNotNull(login.authService);
        assertEquals(login.getString(R.string.app_name), login.getTitle().toString());
        assertNotNull(login.<Button>findViewById(R.id.buttonSignIn));
    }

    @Test
    public void testActivitySaysItIsReady() {
        TestActivity activity = start(TestActivity.class);

        assertNotNull(activity.balanceApi);
        // ShadowToast keeps only the most recent toast, so this passes only if nothing is toasted
        // after the readiness message.
        assertEquals("I'm ready", ShadowToast.getTextOfLatestToast());
    }
}
