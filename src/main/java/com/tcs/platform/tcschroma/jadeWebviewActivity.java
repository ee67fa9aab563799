package com.tcs.platform.tcschroma;

/**
 * Chatbot page: the "targetUri" and "label" extras, loaded as PwaWebviewActivity loads them.
 */
public class jadeWebviewActivity extends PwaWebviewActivity {
}
