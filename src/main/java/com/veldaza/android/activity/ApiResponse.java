package com.veldaza.android.activity;

import app.model.KeyValue;

/**
 * One backend answer: status, message and data are the name, value and extra of KeyValue.
 */
public class ApiResponse extends KeyValue {
}
