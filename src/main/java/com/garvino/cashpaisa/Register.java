package com.garvino.cashpaisa;

import android.support.v7.app.AppCompatActivity;

/**
 * Terms' back target. Registration itself belongs to the larger program, not to this project.
 */
public class Register extends AppCompatActivity {
}
