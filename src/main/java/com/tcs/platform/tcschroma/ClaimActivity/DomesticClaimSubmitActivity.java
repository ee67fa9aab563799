/*
 * Only runs the default AppCompatActivity onCreate; it sets up no layout, views or Intent data.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DomesticClaimSubmitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
