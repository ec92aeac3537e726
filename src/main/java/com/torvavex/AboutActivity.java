/*
 * Shows the about screen: when the activity is created it sets the about_main layout as its
 * content.
 */
package com.torvavex;

import android.app.Activity;
import android.os.Bundle;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_main);
	}
}
