/*
 * Builds a login form in code: a phone-number field (child 0) and a login button (child 1). A
 * non-empty trimmed number goes to the inherited login, then the screen sets RESULT_OK and
 * finishes. An empty number only shows the inputnumber toast and leaves the screen open, so the
 * caller reads the outcome from the result code alone.
 */
package com.zalrorix.portals_package2621.views.sonviews;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.views.BaseActivity;

/**
 * 登录：输入手机号码
 */
public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText mobile = new EditText(this);
		mobile.setHint(R.string.mobile);
		mobile.setInputType(InputType.TYPE_CLASS_PHONE);
		layout.addView(mobile);
		Button login = new Button(this);
		login.setText(R.string.login);
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimming first means a field holding only spaces counts as empty.
				String number = mobile.getText().toString().trim();
				if (number.equals("")) {
					Toast.makeText(LoginActivity.this, R.string.inputnumber, Toast.LENGTH_SHORT)
							.show();
				} else {
					login(number);
					// RESULT_OK is set only on this path; leaving by back keeps Android's default
					// canceled result, which the tests treat as no login.
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		layout.addView(login);
		setContentView(layout);
	}
}
