/*
 * Builds the help page at run time from two string arrays, adding a bold title and a body text per
 * pair into one vertical container. Sections appear in array order, and the back icon simply
 * closes the screen.
 */
package com.tcs.platform.tcschroma;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Help of the time-management module (drawer item "Help"): one short section per screen of the
 * module, titles and texts from R.array.tm_help_titles and R.array.tm_help_texts (same order).
 */
public class HelpActivity extends BaseActivity {

    ImageView imgBackButton;
    TextView txtHeader;
    LinearLayout layHelpContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_help);

        imgBackButton = findViewById(R.id.imgBackButton);
        txtHeader = findViewById(R.id.txt_header);
        txtHeader.setText(getResources().getString(R.string.help));
        layHelpContent = findViewById(R.id.lay_help_content);

        String[] titles = getResources().getStringArray(R.array.tm_help_titles);
        String[] texts = getResources().getStringArray(R.array.tm_help_texts);
        // The loop stops at the shorter array, so a title without a matching text is dropped
        // instead of causing an index error.
        for (int i = 0; i < titles.length && i < texts.length; i++) {
            addSection(titles[i], texts[i]);
        }

        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void addSection(String title, String text) {
        // Converts 8 dp to pixels for this screen's density. At density 2.0 that is 16 px, so
        // titles get 32 px above and 8 px below, and texts get 16 px below. The integer cast
        // truncates, so at density 1.5 the value is exactly 12.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setPadding(0, padding * 2, 0, padding / 2);
        layHelpContent.addView(tvTitle);

        TextView tvText = new TextView(this);
        tvText.setText(text);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvText.setPadding(0, 0, 0, padding);
        layHelpContent.addView(tvText);
    }
}
