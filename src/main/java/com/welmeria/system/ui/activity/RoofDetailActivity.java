/*
 * Displays one roof listing without allowing edits: the RoofEntity passed in the "roof" extra, as
 * RoofListActivity sends it, fills the text fields and up to three photo grids, and tapping the
 * phone row opens the dialer. onCreate binds the views and disables key input before setData runs,
 * because setData writes straight into those views. Without an entity the layout keeps its default
 * content.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.adapter.RoofPhotoAdapter;
import com.welmeria.system.entity.RoofEntity;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.MyGridView;

import java.util.Arrays;
import java.util.List;

public class RoofDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_roof_address;
	private EditText ed_roof_address_detail;
	private EditText ed_roof_owner;
	private EditText ed_roof_area;
	private EditText ed_roof_all_area;
	private EditText ed_roof_power;
	private EditText ed_roof_bearing;
	private MyGridView gv_major_structure_img;
	private MyGridView gv_roof_img;
	private MyGridView gv_other_img;
	private RoofPhotoAdapter majorAdapter;
	private RoofPhotoAdapter roofAdapter;
	private RoofPhotoAdapter otherAdapter;
	private TextView tv_roof_detail_name;
	private TextView tv_roof_detail_phone;
	private View rl_roof_detail_phone;
	/**
	 * Stays null when the intent carries no "roof" extra; setData then fills nothing.
	 */
	private RoofEntity roofEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roof_detail);

		initView();
		initListener();
		if (getIntent() != null
				&& getIntent().getSerializableExtra("roof") != null) {
			roofEntity = (RoofEntity) getIntent().getSerializableExtra("roof");
		}
		setData();
	}

	private void initView() {
		initTopView();
		setLeftBackButton();
		setTitle("信息详情");
		tv_roof_address = (TextView) findViewById(R.id.tv_roof_address);
		ed_roof_address_detail = (EditText) findViewById(R.id.ed_roof_address_detail);
		ed_roof_owner = (EditText) findViewById(R.id.ed_roof_owner);
		ed_roof_area = (EditText) findViewById(R.id.ed_roof_area);
		ed_roof_all_area = (EditText) findViewById(R.id.ed_roof_all_area);
		ed_roof_power = (EditText) findViewById(R.id.ed_roof_power);
		ed_roof_bearing = (EditText) findViewById(R.id.ed_roof_bearing);

		tv_roof_detail_name = (TextView) findViewById(R.id.tv_roof_detail_name);
		tv_roof_detail_phone = (TextView) findViewById(R.id.tv_roof_detail_phone);
		rl_roof_detail_phone = findViewById(R.id.rl_roof_detail_phone);

		gv_major_structure_img = (MyGridView) findViewById(R.id.gv_major_structure_img);
		gv_roof_img = (MyGridView) findViewById(R.id.gv_roof_img);
		gv_other_img = (MyGridView) findViewById(R.id.gv_other_img);
	}

	@Override
	public void initListener() {
		super.initListener();
		initSideBarListener();
		// Only the phone row reacts to taps; the text fields are for display only.
		rl_roof_detail_phone.setOnClickListener(this);
		// 让输入框不可编辑
		tv_roof_address.setKeyListener(null);
		ed_roof_address_detail.setKeyListener(null);
		ed_roof_owner.setKeyListener(null);
		ed_roof_area.setKeyListener(null);
		ed_roof_all_area.setKeyListener(null);
		ed_roof_power.setKeyListener(null);
		ed_roof_bearing.setKeyListener(null);
	}

	private void setData() {
		if (roofEntity != null) {
			tv_roof_address.setText(roofEntity.st_address);
			ed_roof_address_detail.setText(roofEntity.st_addressall);
			ed_roof_owner.setText(roofEntity.st_right);
			ed_roof_area.setText(roofEntity.st_area);
			ed_roof_all_area.setText(roofEntity.st_areall);
			ed_roof_power.setText(roofEntity.st_text);
			ed_roof_bearing.setText(roofEntity.st_text2);
			tv_roof_detail_name.setText(roofEntity.st_contacts);
			tv_roof_detail_phone.setText(roofEntity.st_tel);

			// Each image field holds a comma-separated list; for example "a.jpg,b.jpg" splits into
			// two entries, so the grid gets two photos. An empty field leaves its grid without an
			// adapter, so that grid shows nothing.
			if (!StringUtil.isEmpty(roofEntity.st_ztimg)) {
				String[] major = roofEntity.st_ztimg.split(",");
				// Arrays.asList wraps the split array in a fixed-size list, so any add or remove
				// on it would throw.
				List<String> majorList = Arrays.asList(major);
				majorAdapter = new RoofPhotoAdapter(this, majorList);
                majorAdapter.setIsDetail(1);
				gv_major_structure_img.setAdapter(majorAdapter);
			}
			if (!StringUtil.isEmpty(roofEntity.st_wdimg)) {
				String[] roof = roofEntity.st_wdimg.split(",");
				List<String> roofList = Arrays.asList(roof);
				roofAdapter = new RoofPhotoAdapter(this, roofList);
                roofAdapter.setIsDetail(1);
				gv_roof_img.setAdapter(roofAdapter);
			}
			if (!StringUtil.isEmpty(roofEntity.st_otimg)) {
				String[] other = roofEntity.st_otimg.split(",");
				List<String> otherList = Arrays.asList(other);
				otherAdapter = new RoofPhotoAdapter(this, otherList);
                otherAdapter.setIsDetail(1);
				gv_other_img.setAdapter(otherAdapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_roof_detail_phone:
			// Opening the dialer needs no permission, on any API level.
			callPhone();
			break;
		}
	}

	private void callPhone() {
		// The number is read back from the TextView, so it is whatever setData displayed from
		// st_tel; an empty value means no dialer is opened.
		String phone = tv_roof_detail_phone.getText().toString();
		if (!StringUtil.isEmpty(phone)) {
			// ACTION_DIAL only fills the number into the dialer; the user still places the call.
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone));
			// FLAG_ACTIVITY_NEW_TASK asks for the dialer to start in its own task rather than on
			// top of this activity's task.
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phoneIntent);
		}
	}

}
