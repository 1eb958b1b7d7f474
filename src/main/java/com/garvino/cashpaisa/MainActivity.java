/*
 * Main screen whose button handlers put the Refer or Setting screen into the container view, or
 * open the Terms activity. The handlers take a View, so layout click attributes can call them.
 */
package com.garvino.cashpaisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void showRefer(View v) {
        show(new Refer());
    }

    public void showSetting(View v) {
        show(new Setting());
    }

    public void showTerms(View v) {
        startActivity(new Intent(this, Terms.class));
    }

    /**
     * replace removes whatever fragment the container holds, and commit runs later on the main
     * looper. No back-stack entry is added, so Back does not bring the earlier screen back.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
