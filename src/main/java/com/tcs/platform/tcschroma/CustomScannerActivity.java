package com.tcs.platform.tcschroma;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The app's QR scanner screen, handed to IntentIntegrator.setCaptureActivity so that the scan
 * runs under the app's own manifest entry (orientation and theme) instead of the library's.
 */
public class CustomScannerActivity extends CaptureActivity {
}
