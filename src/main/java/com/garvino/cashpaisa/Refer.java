/*
 * Shows the signed-in user's referral code and lets them share it with other apps. When the view
 * is created it reads the user id, name and mobile saved under "loginsession", shows the id in a
 * label, and renders a fixed HTML note in a WebView. The share button builds a plain-text
 * invitation around that same user id and hands it to a system chooser. On resume the fragment's
 * root view takes key focus, so releasing Back opens MainActivity and finishes the host activity
 * instead of running the default back handling.
 */
package com.garvino.cashpaisa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class Refer extends Fragment {
    WebView mWebView;
    TextView txtmsg,headername,headermobile;
    FragmentManager mFragmentManager;
    String name, mobile, userid;
    Button pay;
    public static final String PREFS_NAME = "LoginPrefs";
    private String JSON_STRING;
    ProgressDialog loading;
    HashMap<String, String> Hash_file_maps;
    private InterstitialAd mInterstitialAd;
    private String taskcount;
    public Refer() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_refer, container, false);
        // Mode 0 is MODE_PRIVATE; a missing key makes getString return null, so the label below
        // would read "My Referral Code : null".
        SharedPreferences prefes = getActivity().getSharedPreferences("loginsession",0);
        SharedPreferences.Editor editor = prefes.edit();
        userid = prefes.getString("sessionuserid", null);
        name = prefes.getString("sessionname", null);
        mobile = prefes.getString("sessionmobile", null);
        TextView user = view.findViewById(R.id.user);
        user.setText("My Referral Code : " +  userid);
        pay = view.findViewById(R.id.pay);
        mWebView = view.findViewById(R.id.txtref);
        mWebView.getSettings().setJavaScriptEnabled(true);
        String ss="<html>" +
                "<p style=\"text-align:justify;  color:#428bca; font-family: Times New Roman, Times, serif; font-size: 22px;\">Hi, For every friend that register with your refer code and complete 1 task, you get up to 10 rupees.</p>" +
                "</html>";
        // With a null base URL the string is rendered as inline HTML in UTF-8, with no page
        // fetched.
        mWebView.loadDataWithBaseURL(null, ss, "text/html", "utf-8", null);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new   Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                // userid is the value read in onCreateView, so the shared code is the same one
                // shown in the label.
                String message = "My Refer Code : " + userid + "\n\n";
                message = message + " Hi.. Your Friend has invited You to join CashPaisa and Earn up to 10 Rupees per Referrals In Your Application wallet Thanks.\n\n";
                message = message + "https://play.google.com/store/apps/details?id=com.garvino.cashpaisa \n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);

                // Wrapping the intent in createChooser makes the app picker appear on every tap.
                startActivity(Intent.createChooser(sendIntent, "Share SuperRewards"));
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Acting only on ACTION_UP runs the navigation once per press; the ACTION_DOWN
                    // event falls through and returns false.
                    if(event.getAction() == KeyEvent.ACTION_UP) {
                        Intent mintent = new Intent(getActivity(), MainActivity.class);
                        startActivity(mintent);
                        // Finishing the host activity keeps it from staying under the newly
                        // started MainActivity.
                        getActivity().finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }



}
