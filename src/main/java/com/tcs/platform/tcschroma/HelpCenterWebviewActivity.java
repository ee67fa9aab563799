package com.tcs.platform.tcschroma;

/**
 * Help center page of the bottom navigation: the "targetUri" and "label" extras, loaded as
 * PwaWebviewActivity loads them.
 */
public class HelpCenterWebviewActivity extends PwaWebviewActivity {
}
