/*
 * Displays the comp_off_and_ot_generation layout and adds no behaviour of its own.
 */
package com.tcs.platform.tcschroma;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class UITestingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_off_and_ot_generation);
    }
}
