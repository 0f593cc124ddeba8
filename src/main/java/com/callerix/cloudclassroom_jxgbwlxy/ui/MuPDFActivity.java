/*
 * Shows the activity_mu_pdf layout and has no other behaviour of its own.
 */
package com.callerix.cloudclassroom_jxgbwlxy.ui;

import android.app.Activity;
import android.os.Bundle;

import com.callerix.cloudclassroom_jxgbwlxy.R;

public class MuPDFActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mu_pdf);
	}

}
