/*
 * Lets the signed-in user set a new password. onCreateView reads the stored mobile number, locks
 * portrait orientation and wires the reset button, which checks that both fields are filled and
 * equal. Only then does updatePassword send the mobile number and password in a POST on a
 * background thread, with a blocking progress dialog shown meanwhile. The reply string picks
 * between a success dialog that leads to MainActivity and a retry dialog. On resume, a Back key
 * release also starts MainActivity.
 */
package com.garvino.cashpaisa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class Setting extends Fragment {
    ImageView img;
    Button btnreset;
    EditText txtpass,txtconfpass;
    TextView txtmsg;
    String mobile,newpassword,password;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // The orientation request applies to the whole host activity, not just this fragment's
        // view.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SharedPreferences prefes = getActivity().getSharedPreferences("loginsession",0);
        SharedPreferences.Editor editor = prefes.edit();
        mobile = prefes.getString("sessionmobile", null);
        img = view.findViewById(R.id.imageView2);
        txtmsg = view.findViewById(R.id.txtmsg);
        txtpass = view.findViewById(R.id.txtpass);
        txtconfpass = view.findViewById(R.id.txtconfpass);
        btnreset = view.findViewById(R.id.resetpassword);
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newpassword = txtpass.getText().toString();
                password = txtconfpass.getText().toString();

                // Checks run in order: empty new password, then empty confirmation, then mismatch,
                // so only the first failing field gets an error.
                if(txtpass.getText().toString().length()==0){
                    txtpass.setError( "Password is required!" );
                }
                else if(txtconfpass.getText().toString().length()==0)
                {
                    txtconfpass.setError( "Password is required!" );
                }
                else if (!newpassword.equals(password)) {
                    txtpass.setError("Password not Match");
                    txtconfpass.setError("Password not Match");
                }
                else if(newpassword.equals(password))
                {
                    // updatePassword reads txtconfpass synchronously before returning, so clearing
                    // the fields on the next lines does not blank the value being sent.
                    updatePassword();
                    txtpass.setText("");
                    txtconfpass.setText("");
                }
                else
                {
                    Toast.makeText(getActivity(),"Please try again after some time",Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }
    private void updatePassword() {
        // Copies into final locals so the local AsyncTask class can capture them for use on the
        // background thread.
        final String mobile = this.mobile;
        final String password = txtconfpass.getText().toString().trim();

        class UpdatePassword extends AsyncTask<Void, Void, String> {
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Passing false for both flags makes the dialog neither indeterminate nor
                // cancelable, so the user waits until onPostExecute dismisses it.
                loading = ProgressDialog.show(getActivity(), "Updating...", "Wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                try {
                    // Success is recognized only by this exact reply text; any other reply shows
                    // the retry dialog, and a null reply throws here and is swallowed by the
                    // catch, so no dialog appears.
                    if(s.equals("Password Reset Successfuly")) {
                        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                        ab.setIcon(R.mipmap.ic_launcher)
                                .setTitle("Response Message")
                                .setMessage("Password Change Successfully. Thanks...").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Starts MainActivity on OK without finishing the current
                                        // activity.
                                        Intent mintent = new Intent(getActivity(),MainActivity.class);
                                        startActivity(mintent);
                                    }
                                });
                        AlertDialog alert = ab.create();
                        alert.show();
                    }
                    else{
                        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                        ab.setIcon(R.mipmap.ic_launcher)
                                .setTitle("Response Message")
                                .setMessage("Please Try Again").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = ab.create();
                        alert.show();
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("mobile", mobile);
                hashMap.put("password", password);
                RequestHandler rh = new RequestHandler();
                // Runs on the AsyncTask worker thread; the server's reply string is handed to
                // onPostExecute unchanged.
                String s = rh.sendPostRequest("https://rewards.example/Androidapp/CashPaisa/setting.php", hashMap);
                return s;
            }
        }
        // Each click that passes validation creates and starts a new task instance.
        new UpdatePassword().execute();
    }
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Starts MainActivity on key release only; the handler still returns false, so
                    // the Back event continues to the default handling as well.
                    if(event.getAction() == KeyEvent.ACTION_UP) {
                        Intent mintent = new Intent(getActivity(),MainActivity.class);
                        startActivity(mintent);
                    }
                }
                return false;
            }
        });
    }

}
