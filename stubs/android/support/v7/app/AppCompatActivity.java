// Stand-in for appcompat-v7's AppCompatActivity, which no reachable registry serves:
// support-v4's FragmentActivity gives it getSupportFragmentManager().
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Lacks getSupportActionBar and AppCompat's delegate, unlike the library class.
 */
public class AppCompatActivity extends FragmentActivity {
}
