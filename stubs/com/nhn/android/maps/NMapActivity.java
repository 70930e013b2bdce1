/*
 * Plain stand-in for NMapActivity of the Naver map SDK, which no package registry serves: the
 * activity that hosts map views. It adds nothing to Activity.
 */
package com.nhn.android.maps;

import android.app.Activity;

public class NMapActivity extends Activity {
}
