/*
 * Full-screen screen that loads two banner ads and shows two fixed notes about using the right
 * mobile number and email. Each ad view gets its own request. Pressing Back opens the Register
 * screen instead of closing this one.
 */
package com.garvino.cashpaisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Terms extends AppCompatActivity {
    TextView txtterm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // FLAG_FULLSCREEN hides the status bar while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdView mAdView = findViewById(R.id.adViewone);
        AdView muAdView = findViewById(R.id.adViewoneone);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // A separate request object is built for the second banner, so each view loads its own ad.
        AdRequest amRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        muAdView.loadAd(amRequest);
        txtterm=findViewById(R.id.txtterm1);
        txtterm.setText("Please use mobile number same as on \npaytm otherwise payment not transfer.\n\n\n\nPlease use correct email id because \nits help for Recover password.");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished and stays in the
        // back stack beneath Register.
        Intent intent = new Intent(this,Register.class);
        startActivity(intent);
    }
}
