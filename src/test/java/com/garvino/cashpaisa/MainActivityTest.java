/*
 * Robolectric tests that click MainActivity's buttons, then check the screen placed in the
 * container, the intents started and the password-change round trip. Each test first writes a
 * login session to shared preferences and then creates the activity. The Setting tests start
 * RewardsBackend and point the JVM's HTTPS proxy and trust store at it, so HTTPS connections from
 * the test reach its in-memory password map. The helpers open, reset and started handle clicking,
 * idling the main looper and reading the next started activity.
 */
package com.garvino.cashpaisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.RewardsBackend;
import java.net.ServerSocket;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The default session mobile, and the only one startBackend registers; any other number gets
     * the backend's not-registered reply.
     */
    private static final String MOBILE = "9876543210";
    private MainActivity main;

    @Before
    public void startMain() {
        // The session is stored before the activity is built.
        // settingWithUnknownMobileAsksToTryAgain overwrites it after setup, before it opens the
        // Setting screen.
        session(MOBILE);
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void referShowsCodeSharesItAndGoesBack() {
        View refer = open(R.id.refer);
        // The "42" is the sessionuserid that session stores.
        assertEquals("My Referral Code : 42", ((TextView) refer.findViewById(R.id.user)).getText().toString());
        refer.findViewById(R.id.pay).performClick();
        // getNextStartedActivity pops intents in start order. The chooser from the share button is
        // read here, and started later reads the intent that Back starts.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share SuperRewards", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("My Refer Code : 42"));
        // Back is sent as a key event to the screen's view. The test expects that view to start
        // MainActivity and finish the current one.
        refer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void termsShowsTextAndBackOpensRegister() {
        main.findViewById(R.id.terms).performClick();
        // Terms is built from the exact intent that showTerms started.
        Terms terms = Robolectric.buildActivity(Terms.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) terms.findViewById(R.id.txtterm1)).getText().toString().startsWith("Please use mobile"));
        terms.onBackPressed();
        assertEquals(Register.class.getName(), started(terms));
    }

    @Test
    public void settingChangesPasswordOfSessionMobile() throws Exception {
        // Closing the proxy socket in try-with-resources ends its accept loop, which stops the
        // HTTPS server, so each test gets a fresh backend.
        try (ServerSocket backend = startBackend()) {
            View setting = open(R.id.setting);
            AlertDialog dialog = reset(setting, "secret1", "secret1");
            assertEquals("Password Change Successfully. Thanks...", shadowOf(dialog).getMessage().toString());
            // The stored password shows that the request reached the backend under the session
            // mobile.
            assertEquals("secret1", RewardsBackend.passwords.get(MOBILE));
            assertEquals(0, ((TextView) setting.findViewById(R.id.txtpass)).length());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The button's click work is posted to the main looper, so it must be idled before the
            // next started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainActivity.class.getName(), started(main));
        }
    }

    @Test
    public void settingWithUnknownMobileAsksToTryAgain() throws Exception {
        session("1111111111");
        try (ServerSocket backend = startBackend()) {
            AlertDialog dialog = reset(open(R.id.setting), "secret1", "secret1");
            assertEquals("Please Try Again", shadowOf(dialog).getMessage().toString());
        }
    }

    @Test
    public void settingRequiresMatchingPasswordsAndBackOpensMain() throws Exception {
        View setting = open(R.id.setting);
        EditText pass = setting.findViewById(R.id.txtpass);
        EditText confirm = setting.findViewById(R.id.txtconfpass);
        // An empty first field puts the error on that field only. An empty confirmation puts it on
        // the confirmation field.
        reset(setting, "", "secret1");
        assertEquals("Password is required!", pass.getError().toString());
        reset(setting, "secret1", "");
        assertEquals("Password is required!", confirm.getError().toString());
        // Mismatched passwords show no dialog, so the latest dialog stays null, and both fields
        // get the error.
        assertNull(reset(setting, "secret1", "secret2"));
        assertEquals("Password not Match", pass.getError().toString());
        assertEquals("Password not Match", confirm.getError().toString());
        setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), started(main));
    }

    private static void session(String mobile) {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the values are readable at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginsession", 0).edit()
                .putString("sessionuserid", "42").putString("sessionmobile", mobile).commit();
    }

    private static ServerSocket startBackend() throws Exception {
        // The map is static and outlives single tests in the same JVM, so entries from an earlier
        // test would otherwise remain.
        RewardsBackend.passwords.clear();
        ServerSocket backend = RewardsBackend.start(0, MOBILE);
        System.setProperty("https.proxyHost", "localhost");
        // Port 0 gives a free port. The properties stay set after the test, so later HTTPS
        // connections in this JVM keep going through the proxy.
        System.setProperty("https.proxyPort", String.valueOf(backend.getLocalPort()));
        // Trusting the generated keystore lets TLS accept the backend's self-signed certificate.
        System.setProperty("javax.net.ssl.trustStore", RewardsBackend.KEYS.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return backend;
    }

    private View open(int button) {
        main.findViewById(button).performClick();
        // The fragment transaction commits asynchronously; idling the looper runs it before the
        // container's first child, the screen's root view, is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
    }

    /** Fills both fields, presses reset and waits for the reply's dialog; null when nothing was sent. */
    private static AlertDialog reset(View setting, String pass, String confirm) throws InterruptedException {
        ((EditText) setting.findViewById(R.id.txtpass)).setText(pass);
        ((EditText) setting.findViewById(R.id.txtconfpass)).setText(confirm);
        setting.findViewById(R.id.resetpassword).performClick();
        // Polls for up to 200 × 50 ms = 10 s while a ProgressDialog is the latest dialog, idling
        // the looper so the reply's result reaches the UI. On timeout, the ProgressDialog itself
        // is returned.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String started(Activity activity) {
        // Throws a NullPointerException when no activity was started since the last read.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
