/*
 * Subclasses the embedded ZXing CaptureActivity without changes, giving the scanner screen a class
 * of its own.
 */
package com.tcs.platform.tcschroma;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRCaptureActivity extends CaptureActivity {
}
