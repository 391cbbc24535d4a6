/*
 * Form for an address plus latitude and longitude, with the address prefilled from the
 * current_location extra. When tv_btn is tapped it checks the inputs. It then returns address,
 * latitude and longitude as the result with RESULT_OK and finishes.
 */
package com.lantera.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belsatra.repository.view.ToastHelper;

/**
 * 选择位置：地址与经纬度（intent 的 title 为标题，current_location 为当前地址）；确定后以 address、latitude、
 * longitude 返回
 */
public class Activity_SelectLocation extends BaseActivity_Business implements View.OnClickListener {

	private EditText edt_address, edt_latitude, edt_longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_location);
		setToolBarTitle(getIntent().getStringExtra("title"));
		edt_address = findView(R.id.edt_address);
		edt_latitude = findView(R.id.edt_latitude);
		edt_longitude = findView(R.id.edt_longitude);
		edt_address.setText(getIntent().getStringExtra("current_location"));
		findViewById(R.id.tv_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String address = edt_address.getText().toString().trim();
		double latitude;
		double longitude;
		// Empty or non-numeric coordinates throw NumberFormatException; the input prompt is shown
		// and no result is set.
		try {
			latitude = Double.parseDouble(edt_latitude.getText().toString().trim());
			longitude = Double.parseDouble(edt_longitude.getText().toString().trim());
		} catch (NumberFormatException e) {
			ToastHelper.showToast(R.string.string_location_input);
			return;
		}
		// Checked after the numbers, with the same prompt. Because of trim, an address of only
		// spaces counts as empty.
		if (address.equals("")) {
			ToastHelper.showToast(R.string.string_location_input);
			return;
		}
		Intent data = new Intent();
		data.putExtra("address", address);
		data.putExtra("latitude", latitude);
		data.putExtra("longitude", longitude);
		setResult(RESULT_OK, data);
		finish();
	}
}
