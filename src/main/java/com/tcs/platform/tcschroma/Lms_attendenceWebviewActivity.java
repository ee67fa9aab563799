package com.tcs.platform.tcschroma;

/**
 * Page of a scanned LMS attendance code: "targetUri" holds the scanned text, "label" the title.
 */
public class Lms_attendenceWebviewActivity extends PwaWebviewActivity {
}
