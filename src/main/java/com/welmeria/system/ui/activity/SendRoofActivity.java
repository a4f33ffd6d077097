/*
 * Collects the details of a roof listing and posts them with up to three groups of photos. The
 * user fills the text fields, picks a region from a province/city/district wheel panel, and can
 * fill the address from the network location by reverse geocoding. The region data comes from
 * cached JSON or, when the cache is empty, from a server request handled in httpResponse. Photos
 * come from the gallery or the camera, pass through a crop activity, and are compressed on a
 * worker thread. The worker then posts a handler message so the file path is added to the grid it
 * was taken for. Pressing save validates every field, then sends the fields and photo files in one
 * multipart request and closes the screen on success.
 */
package com.welmeria.system.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.RoofPhotoAdapter;
import com.welmeria.system.api.AddressListApi;
import com.welmeria.system.api.RoofApi;
import com.welmeria.system.entity.citymodel.CityEntity;
import com.welmeria.system.entity.citymodel.DistrictEntity;
import com.welmeria.system.entity.citymodel.ProvinceEntity;
import com.welmeria.system.util.AsyncExecuter;
import com.welmeria.system.util.CacheImgUtil;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.ScreenUtil;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.util.ToastUtil.DialogListener;
import com.welmeria.system.wibget.MyGridView;
import com.welmeria.system.wibget.citywidget.OnWheelChangedListener;
import com.welmeria.system.wibget.citywidget.WheelView;
import com.welmeria.system.wibget.citywidget.adapters.ArrayWheelAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 屋顶吧 - 发布屋顶信息
 */
public class SendRoofActivity extends BaseActivity implements OnClickListener,
		OnWheelChangedListener, LocationListener, DialogListener,
		OnItemClickListener, OnItemLongClickListener {

	private EditText ed_roof_address_detail, ed_roof_owner, ed_roof_area, ed_roof_all_area;
	private EditText ed_roof_power, ed_roof_bearing, ed_roof_manager_name, ed_roof_manager_phone;
	/**
	 * Filled only by the save button's validation and then read by getSaveRoofParams, so they hold
	 * trimmed, non-empty text only after a successful check.
	 */
	private String addressStr, addressDetailStr, ownerStr, areaStr, allAreaStr;
	private String roofPowerStr, roofBearingStr, managerNameStr, managerPhoneStr;
	private TextView tv_roof_address;
	private TextView tv_roof_detail_name, tv_roof_detail_phone;
	private View rl_roof_detail_name, rl_roof_detail_phone;
	private View ll_roof_manager_name, line_roof_manager_name;
	private View ll_roof_manager_phone, line_roof_manager_phone;
	private MyGridView gv_major_structure_img;
	private MyGridView gv_roof_img;
	private MyGridView gv_other_img;
	/**
	 * Each adapter is built over its own list, and that list starts with the single "no_image"
	 * entry. The trailing cell acts as the add-photo button, so real paths are always inserted
	 * before it.
	 */
	private RoofPhotoAdapter majorAdapter, roofAdapter, otherAdapter;
	private List<String> majorList, roofList, otherList;
	/**
	 * locationDialog and deleteImgDialog are built on first use and reused, while dialog is
	 * rebuilt on every selectPhoto call.
	 */
	private Dialog dialog, locationDialog, deleteImgDialog;
	private View rl_roof_address_area;
	/**
	 * Start at 0.0 and change only when a non-null Location arrives; geocoding runs with whatever
	 * values they hold.
	 */
	private double lat, lng;

	private LocationManager locationManager;
	/**
	 * Last address returned by the geocoder; it stays null until one lookup returns a result, and
	 * a later empty lookup leaves the previous value.
	 */
	private Address ad;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private TextView btOK;
	private TextView btCancel;
	private View llCity;

	/**
	 * Track the wheels' selection for the OK button; updateCity, updateDistrict and onChanged
	 * overwrite them.
	 */
	protected String mCurrentProviceName;
	protected String mCurrentCityName;

	/**
	 * Province names in provinceList order, so a wheel index is also an index into provinceList.
	 */
	protected String[] mProvinceDatas;
	/**
	 * key - 省 value - 市
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 市 values - 区
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName = "";

	/* 临时照片文件名 */
	private static final String IMAGE_FILE_NAME = "temp_roof_image";

	/* 请求码 */
	private static final int CODE_GALLERY_REQUEST = 160;
	/**
	 * Gallery and camera results are both sent to the crop activity; only the crop result comes
	 * back with this code.
	 */
	private static final int CODE_CAMERA_REQUEST = 161;
	private static final int CODE_RESULT_REQUEST = 162;

	/**
	 * Passed to the crop activity as its output size, together with a 1:1 aspect ratio, giving a
	 * 480 x 480 image.
	 */
	private static int output_X = 480;
	private static int output_Y = 480;

	/**
	 * Set by cropRawPhoto to the crop output location and read back when the crop result arrives.
	 */
	private Uri uritempFile;
	private Bitmap icon;
	private List<ProvinceEntity> provinceList;
	/**
	 * Grid the next photo belongs to: 0 main structure, 1 roof, 2 other. It is set when the add
	 * cell is tapped and returned to processMessage as msg.arg1.
	 */
	private int currentPhoto = 0;
    /**
     * Set on each long-press; the reused delete dialog reads these fields when confirmed, so it
     * always acts on the most recent long-press.
     */
    private String deletePath;
	private int deletephoto = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roof_detail);
		initView();
		initData();
		initListener();
		setAdapter();
        /*设置城市*/
		String area = ConfigUtil.loadArea(this);
		// With cached area JSON the picker is filled at once; otherwise the list is requested and
		// filled later by AreaHander when the response arrives.
		if (StringUtil.isEmpty(area)) {
			getAreaData();
		} else {
			setUpData(area);
		}
	}

	/**
	 * The layout holds both editable manager fields and read-only detail rows; this screen shows
	 * the editors and hides the read-only name and phone rows.
	 */
	private void initView() {
		initTopView();
		setLeftBackButton();
		setTitle("发布信息");
		setRightTv();
		tv_roof_address = (TextView) findViewById(R.id.tv_roof_address);
		rl_roof_address_area = findViewById(R.id.rl_roof_address_area);
		ed_roof_address_detail = (EditText) findViewById(R.id.ed_roof_address_detail);
		ed_roof_owner = (EditText) findViewById(R.id.ed_roof_owner);
		ed_roof_area = (EditText) findViewById(R.id.ed_roof_area);
		ed_roof_all_area = (EditText) findViewById(R.id.ed_roof_all_area);
		ed_roof_power = (EditText) findViewById(R.id.ed_roof_power);
		ed_roof_bearing = (EditText) findViewById(R.id.ed_roof_bearing);
		ed_roof_manager_name = (EditText) findViewById(R.id.ed_roof_manager_name);
		ed_roof_manager_phone = (EditText) findViewById(R.id.ed_roof_manager_phone);
		ll_roof_manager_name = findViewById(R.id.ll_roof_manager_name);
		line_roof_manager_name = findViewById(R.id.line_roof_manager_name);
		ll_roof_manager_phone = findViewById(R.id.ll_roof_manager_phone);
		line_roof_manager_phone = findViewById(R.id.line_roof_manager_phone);
		tv_roof_detail_name = (TextView) findViewById(R.id.tv_roof_detail_name);
		tv_roof_detail_phone = (TextView) findViewById(R.id.tv_roof_detail_phone);
		rl_roof_detail_name = findViewById(R.id.rl_roof_detail_name);
		rl_roof_detail_phone = findViewById(R.id.rl_roof_detail_phone);
		ll_roof_manager_name.setVisibility(View.VISIBLE);
		line_roof_manager_name.setVisibility(View.VISIBLE);
		ll_roof_manager_phone.setVisibility(View.VISIBLE);
		line_roof_manager_phone.setVisibility(View.VISIBLE);
		rl_roof_detail_name.setVisibility(View.GONE);
		rl_roof_detail_phone.setVisibility(View.GONE);
		gv_major_structure_img = (MyGridView) findViewById(R.id.gv_major_structure_img);
		gv_roof_img = (MyGridView) findViewById(R.id.gv_roof_img);
		gv_other_img = (MyGridView) findViewById(R.id.gv_other_img);

		// The three wheels and their OK/Cancel buttons live in the llCity panel, which slides in
		// and out over the form.
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		btOK = (TextView) findViewById(R.id.tv_ok);
		btCancel = (TextView) findViewById(R.id.tv_cancel);
		llCity = findViewById(R.id.ll_city);
	}

	@Override
	public void initListener() {
		super.initListener();
		initSideBarListener();
		btn_top_save.setOnClickListener(this);
		tv_roof_detail_phone.setOnClickListener(this);
		tv_roof_address.setOnClickListener(this);
		rl_roof_address_area.setOnClickListener(this);

		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		btCancel.setOnClickListener(this);
		btOK.setOnClickListener(this);
		gv_major_structure_img.setOnItemClickListener(this);
		gv_roof_img.setOnItemClickListener(this);
		gv_other_img.setOnItemClickListener(this);
		gv_major_structure_img.setOnItemLongClickListener(this);
		gv_roof_img.setOnItemLongClickListener(this);
		gv_other_img.setOnItemLongClickListener(this);
	}
	
	/**
	 * Called after initListener, so the grids get their adapters after their listeners; each grid
	 * starts with only its add-photo cell.
	 */
	private void setAdapter(){
		majorList = new ArrayList<String>();
		majorList.add("no_image");
		majorAdapter = new RoofPhotoAdapter(this, majorList);
		
		roofList = new ArrayList<String>();
		roofList.add("no_image");
		roofAdapter = new RoofPhotoAdapter(this, roofList);
		
		otherList = new ArrayList<String>();
		otherList.add("no_image");
		otherAdapter = new RoofPhotoAdapter(this, otherList);
		
		gv_major_structure_img.setAdapter(majorAdapter);
		gv_roof_img.setAdapter(roofAdapter);
		gv_other_img.setAdapter(otherAdapter);
	};
	
	private void initData() {
		getLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			citiyChoiceBoxOut();
			break;
		case R.id.tv_ok:
			// An empty city name marks a province with no cities, as set by updateCity. That
			// branch does not update mCurrentProviceName, so the name is read from the list at the
			// wheel's index. Otherwise the three names are joined with commas, for example
			// "P,C,D", or "P,C," when the city has no districts.
			if ("".equals(mCurrentCityName)) {
				tv_roof_address.setText(provinceList.get(
						mViewProvince.getCurrentItem()).area_name);
			} else {
				tv_roof_address.setText(mCurrentProviceName + ","
						+ mCurrentCityName + "," + mCurrentDistrictName);
			}
			citiyChoiceBoxOut();
			break;
		case R.id.tv_roof_detail_phone:
			// On API 23 and up the call is placed only if CALL_PHONE is already granted; otherwise
			// the tap does nothing here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					callPhone();
				}
			} else {
				callPhone();
			}
			break;
		case R.id.tv_roof_address:
			// The picker opens only after the area JSON has been parsed into provinceList.
			if (ListUtils.isEmpty(provinceList)) {
				ToastUtil.showToast("无法加载区域城市", this, 700);
				return;
			}
			citiyChoiceBoxIn();
			break;
		case R.id.rl_roof_address_area:
			// The dialog text is fixed when the dialog is first built, so later location changes
			// do not update it. When no address was known at that time, the dialog gets a null
			// listener.
			if (locationDialog == null) {
				if (ad == null) {
					locationDialog = ToastUtil.showLocationDialog(this, "无法获取地理信息, 请检查网络", null);
				} else {
					locationDialog = ToastUtil.showLocationDialog(this, ad
							.getAdminArea()
							+ ad.getLocality()
							+ ad.getSubLocality()
							+ ad.getThoroughfare(), this);
				}
			}
			locationDialog.show();
			break;
		// Fields are checked in this order. The first blank one, after trimming, shows its toast
		// and stops the save. saveData runs only when all nine are filled.
		case R.id.btn_top_save:
			addressStr = tv_roof_address.getText().toString().trim();
			if (StringUtil.isEmpty(addressStr)) {
				Toast.makeText(SendRoofActivity.this, "请先选择所在地区",
						Toast.LENGTH_SHORT).show();
				return;
			}
			addressDetailStr = ed_roof_address_detail.getText().toString()
					.trim();
			if (StringUtil.isEmpty(addressDetailStr)) {
				Toast.makeText(SendRoofActivity.this, "请先输入详细地址",
						Toast.LENGTH_SHORT).show();
				return;
			}
			ownerStr = ed_roof_owner.getText().toString().trim();
			if (StringUtil.isEmpty(ownerStr)) {
				Toast.makeText(SendRoofActivity.this, "请先输入产权人",
						Toast.LENGTH_SHORT).show();
				return;
			}
			areaStr = ed_roof_area.getText().toString().trim();
			if (StringUtil.isEmpty(areaStr)) {
				Toast.makeText(SendRoofActivity.this, "请先输入单体面积",
						Toast.LENGTH_SHORT).show();
				return;
			}
			allAreaStr = ed_roof_all_area.getText().toString().trim();
			if (StringUtil.isEmpty(allAreaStr)) {
				Toast.makeText(SendRoofActivity.this, "请先输入总面积",
						Toast.LENGTH_SHORT).show();
				return;
			}
			managerNameStr = ed_roof_manager_name.getText().toString().trim();
			if (StringUtil.isEmpty(managerNameStr)) {
				Toast.makeText(SendRoofActivity.this, "请先输入总经理姓名",
						Toast.LENGTH_SHORT).show();
				return;
			}
			managerPhoneStr = ed_roof_manager_phone.getText().toString().trim();
			if (StringUtil.isEmpty(managerPhoneStr)) {
				Toast.makeText(SendRoofActivity.this, "请先输入总经理电话",
						Toast.LENGTH_SHORT).show();
				return;
			}
			roofPowerStr = ed_roof_power.getText().toString().trim();
			if (StringUtil.isEmpty(roofPowerStr)) {
				Toast.makeText(SendRoofActivity.this, "请先输入电力接入情况",
						Toast.LENGTH_SHORT).show();
				return;
			}
			roofBearingStr = ed_roof_bearing.getText().toString().trim();
			if (StringUtil.isEmpty(roofBearingStr)) {
				Toast.makeText(SendRoofActivity.this, "请先输入承重情况",
						Toast.LENGTH_SHORT).show();
				return;
			}
			saveData();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        switch (parent.getId()) {
        case R.id.gv_major_structure_img:
        	// Only the last cell, the add-photo placeholder, opens the picker; with two photos the
        	// count is 3, so only position 2 proceeds. Tapping a photo does nothing.
        	if(majorAdapter!=null && majorAdapter.getCount()-1!=position){
				return;
			}
        	currentPhoto = 0;
			break;
        case R.id.gv_roof_img:
        	if(roofAdapter!=null && roofAdapter.getCount()-1!=position){
				return;
			}
        	currentPhoto = 1;
			break;
        case R.id.gv_other_img:
        	if(otherAdapter!=null && otherAdapter.getCount()-1!=position){
				return;
			}
        	currentPhoto = 2;
			break;
		default:
			break;
		}
        // For an unknown grid, currentPhoto keeps its previous value.
        selectPhoto();
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.gv_major_structure_img:
        	// A long-press on the placeholder returns false, so the event is not consumed and no
        	// delete is offered.
        	if(majorAdapter!=null && majorAdapter.getCount()-1==position){
				return false;
			}
        	deletePath = majorAdapter.getItem(position);
        	deletephoto = 0;
			break;
        case R.id.gv_roof_img:
        	if(roofAdapter!=null && roofAdapter.getCount()-1==position){
				return false;
			}
        	deletePath = roofAdapter.getItem(position);
        	deletephoto = 1;
			break;
        case R.id.gv_other_img:
        	if(otherAdapter!=null && otherAdapter.getCount()-1==position){
				return false;
			}
        	deletePath = otherAdapter.getItem(position);
        	deletephoto = 2;
			break;
		default:
			break;
		}
        if(deleteImgDialog == null){
        	deleteImgDialog = ToastUtil.showPromptDialog(this, "是否删除照片?", new DialogListener() {
				
				@Override
				public void OnDialogClick() {
					// The cached file is removed first, then the path is removed by value from the
					// grid that deletephoto names. List.remove(Object) drops the first equal
					// entry.
					CacheImgUtil.wipeCache(deletePath);
					switch (deletephoto) {
					case 0:
						majorAdapter.getData().remove(deletePath);
						majorAdapter.notifyDataSetChanged();
						break;
					case 1:
						roofAdapter.getData().remove(deletePath);
						roofAdapter.notifyDataSetChanged();
						break;
					case 2:
						otherAdapter.getData().remove(deletePath);
						otherAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
					deleteImgDialog.dismiss();
				}
			});
        }
        deleteImgDialog.show();
        return true;
	}

	@Override
	public void OnDialogClick() {
		if (ad != null) {
			tv_roof_address.setText(ad.getAdminArea() + ad.getLocality()
					+ ad.getSubLocality());
			ed_roof_address_detail.setText(ad.getThoroughfare());
		}
		locationDialog.dismiss();
	}

	private void callPhone() {
		// Dials whatever text tv_roof_detail_phone shows, as a tel: URI, in a new task.
		String number = tv_roof_detail_phone.getText().toString();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SendRoofActivity.this.startActivity(intent);
	}

	public void saveData() {
		// Expects the nine field strings set by the save validation. The server response arrives
		// in httpResponse under API_SAVE_ROOF.
		showDialog();
		httpPostObjectRequest(RoofApi.getAddRoofUrl(configEntity.ukey, configEntity.pwkey),
				getSaveRoofParams(), getSaveRoofImgParams(), RoofApi.API_SAVE_ROOF);
	}

	private Map<String, String> getSaveRoofParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ukey", configEntity.ukey);
		params.put("pwkey", configEntity.pwkey);
		// st_id is sent as an empty string; each other key carries one validated field.
		params.put("st_id", "");
		params.put("st_address", addressStr);
		params.put("st_addressall", addressDetailStr);
		params.put("st_right", ownerStr);
		params.put("st_area", areaStr);
		params.put("st_areall", allAreaStr);
		params.put("st_text", roofPowerStr);
		params.put("st_text2", roofBearingStr);
		params.put("st_contacts", managerNameStr);
		params.put("st_tel", managerPhoneStr);
		return params;
	}

	private Map<String, List<File>> getSaveRoofImgParams() {
		// For each grid, every entry except the last (the placeholder) becomes a File. For
		// example, [a, b, no_image] gives files a and b. A grid with only the placeholder adds no
		// key at all.
		HashMap<String, List<File>> params = new HashMap<String, List<File>>();

		List<File> majorFile = new ArrayList<File>();
		if(majorList.size()!=1){
			for (int i = 0; i < majorList.size()-1; i++) {
				majorFile.add(new File(majorList.get(i)));
			}
		}
		if (!ListUtils.isEmpty(majorFile)) {
			params.put("st_ztimg[]", majorFile);
		}

		List<File> roofFile = new ArrayList<File>();
		if(roofList.size()!=1){
			for (int i = 0; i < roofList.size()-1; i++) {
				roofFile.add(new File(roofList.get(i)));
			}
		}
		if (!ListUtils.isEmpty(roofFile)) {
			params.put("st_wdimg[]", roofFile);
		}

		List<File> otherFile = new ArrayList<File>();
		if(otherList.size()!=1){
			for (int i = 0; i < otherList.size()-1; i++) {
				otherFile.add(new File(otherList.get(i)));
			}
		}
		if (!ListUtils.isEmpty(otherFile)) {
			params.put("st_otimg[]", otherFile);
		}
		return params;
	}

	/**
	 * 获取区域
	 */
	private void getAreaData() {
		httpPostRequest(AddressListApi.getAreaListUrl(),
				getAreaCityParams(), AddressListApi.API_AREA_LIST);
	}

	private Map<String, String> getAreaCityParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ukey", configEntity.ukey);
		params.put("pwkey", configEntity.pwkey);
		return params;
	}

	@Override
	protected void httpResponse(String json, int action) {
		// Only the two expected actions are handled: a save shows a toast and closes the screen,
		// and the area list is cached and parsed.
		super.httpResponse(json, action);
		switch (action) {
		case RoofApi.API_SAVE_ROOF:
			Toast.makeText(SendRoofActivity.this, "保存成功", Toast.LENGTH_SHORT)
					.show();
			finish();
			break;
		case AddressListApi.API_AREA_LIST:
			AreaHander(json);
			break;
		default:
			break;
		}
	}

	private void AreaHander(String json) {
		// 保存省市
		ConfigUtil.saveArea(SendRoofActivity.this, json);
		setUpData(null);
	}

	private void setUpData(String area) {
		// Parsing must come first, since the province adapter uses mProvinceDatas. updateCity then
		// fills the city wheel, and that in turn fills the district wheel.
		initProvinceDatas(area);
		mViewProvince
				.setViewAdapter(new ArrayWheelAdapter<String>(this,
						mProvinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCity();
	}

	/**
	 * 解析省市区数据
	 */
	protected void initProvinceDatas(String city) {
		String area;
		// An empty argument means the cached JSON is used. If both are empty, provinceList and the
		// name maps keep their earlier contents.
		if(StringUtil.isEmpty(city)) {
			area = ConfigUtil.loadArea(this);
		} else {
			area = city;
		}
		if( !StringUtil.isEmpty(area))
		{
			provinceList = JSON.parseArray(area, ProvinceEntity.class);
			parseArea(provinceList);
		}
	}
	
	private void parseArea(List<ProvinceEntity> provinceList) {
		// Preselects the first province, its first city and that city's first district, leaving a
		// name unchanged where a list is missing or empty.
		if (provinceList != null && !provinceList.isEmpty()) {
			mCurrentProviceName = provinceList.get(0).area_name;
			List<CityEntity> cityList = provinceList.get(0).child;
			if (cityList != null && !cityList.isEmpty()) {
				mCurrentCityName = cityList.get(0).area_name;
				List<DistrictEntity> districtList = cityList.get(0).child;
				if (!ListUtils.isEmpty(districtList)) {
					mCurrentDistrictName = districtList.get(0).area_name;
				}
			}
		}

		mProvinceDatas = new String[provinceList.size()];
		for (int i = 0; i < provinceList.size(); i++) {
			mProvinceDatas[i] = provinceList.get(i).area_name;
			// A province without a city list gets an empty one, as updateCity treats it.
			List<CityEntity> cityList = provinceList.get(i).child != null
					? provinceList.get(i).child : new ArrayList<CityEntity>();
			// District arrays are keyed by city name alone, so cities with the same name in
			// different provinces share one entry, and the later one wins.
			String[] cityNames = new String[cityList.size()];
			for (int j = 0; j < cityList.size(); j++) {
				cityNames[j] = cityList.get(j).area_name;
				List<DistrictEntity> districtList = cityList.get(j).child;
				// A city without a district list has no districts.
				String[] distrinctNameArray = new String[districtList == null ? 0 : districtList.size()];
				for (int k = 0; k < distrinctNameArray.length; k++) {
					distrinctNameArray[k] = districtList.get(k).area_name;
				}
				mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
			}
			mCitisDatasMap.put(provinceList.get(i).area_name, cityNames);
			// The "map" key is overwritten for every province, so after the loop it holds the
			// cities of the last province.
			mCitisDatasMap.put("map", cityNames);
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	public void updateCity() {
		// Runs before any area data is parsed, so it must leave the wheels untouched when there is
		// no list.
		if (ListUtils.isEmpty(provinceList)) {
			return;
		}
		int pCurrent = mViewProvince.getCurrentItem();
		String areas[];
		// A province without cities clears the city and district names and shows an empty city
		// wheel. The OK button treats the empty city name as that case.
		if (provinceList.get(pCurrent).child == null
				|| provinceList.get(pCurrent).child.size() == 0) {
			mCurrentDistrictName = "";
			mCurrentCityName = "";
			areas = new String[] {};
		} else {
			mCurrentProviceName = provinceList.get(pCurrent).area_name;
			mCurrentCityName = provinceList.get(pCurrent).child.get(0).area_name;
			List<DistrictEntity> districtList = provinceList.get(pCurrent).child.get(0).child;
			mCurrentDistrictName = ListUtils.isEmpty(districtList) ? "" : districtList.get(0).area_name;
			areas = new String[provinceList.get(pCurrent).child.size()];
			for (int i = 0; i < provinceList.get(pCurrent).child.size(); i++) {
				areas[i] = provinceList.get(pCurrent).child.get(i).area_name;
			}
		}

		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// The city wheel is reset to its first entry before updateDistrict, which reads the city
		// wheel's current item.
		mViewCity.setCurrentItem(0);
		updateDistrict();
	}

	/**
	 * 根据当前的市，更新区
	 */
	public void updateDistrict() {
		// Same as updateCity but driven by the selected city. It defaults the district to the
		// first one, and a missing district list gives an empty wheel.
		if (ListUtils.isEmpty(provinceList)) {
			return;
		}
		int pCurrent = mViewProvince.getCurrentItem();
		int cityCurrent = mViewCity.getCurrentItem();
		String areas[];
		if (provinceList.get(pCurrent).child == null
				|| provinceList.get(pCurrent).child.size() == 0) {
			mCurrentDistrictName = "";
			mCurrentCityName = "";
			areas = new String[] {};
		} else {
			mCurrentProviceName = provinceList.get(pCurrent).area_name;
			mCurrentCityName = provinceList.get(pCurrent).child.get(cityCurrent).area_name;
			List<DistrictEntity> districtList = provinceList.get(pCurrent).child.get(cityCurrent).child;
			mCurrentDistrictName = ListUtils.isEmpty(districtList) ? "" : districtList.get(0).area_name;
			areas = new String[districtList == null ? 0 : districtList.size()];
			for (int i = 0; i < areas.length; i++) {
				areas[i] = provinceList.get(pCurrent).child.get(cityCurrent).child
						.get(i).area_name;
			}
		}

		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change refreshes the cities and then the districts. A city change refreshes
		// only the districts, and a district change only records the chosen name.
		if (wheel == mViewProvince) {
			updateCity();
		} else if (wheel == mViewCity) {
			updateDistrict();
		} else if (wheel == mViewDistrict) {
			int pCurrent = mViewProvince.getCurrentItem();
			int cityCurrent = mViewCity.getCurrentItem();
			int areaCurrent = mViewDistrict.getCurrentItem();
			mCurrentDistrictName = provinceList.get(pCurrent).child
					.get(cityCurrent).child.get(areaCurrent).area_name;
		}
	}

	/**
	 * 城市选择弹出框
	 */
	public void citiyChoiceBoxIn() {
		// Starts 213dp below its final place and slides up over 500ms; setFillAfter keeps the
		// panel at the end position.
		TranslateAnimation tAnimIn = new TranslateAnimation(0, 0,
				ScreenUtil.dip2px(this, 213), 0);
		tAnimIn.setDuration(500);
		tAnimIn.setFillAfter(true);
		llCity.startAnimation(tAnimIn);
		llCity.setVisibility(View.VISIBLE);
	}

	private void citiyChoiceBoxOut() {
		TranslateAnimation tAnimOut = new TranslateAnimation(0, 0, 0,
				ScreenUtil.dip2px(this, 213));
		tAnimOut.setDuration(500);
		// The panel is hidden before its slide-down starts.
		llCity.setVisibility(View.GONE);
		llCity.startAnimation(tAnimOut);
	}

	public void getLocation() {
		// 获取位置管理服务
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider is used, and only when fine or coarse location is already
		// granted; no permission is requested here.
		String provider = LocationManager.NETWORK_PROVIDER;
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				 || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
			try {
				Location location = locationManager.getLastKnownLocation(provider);// 通过网络获取最后已知位置
				// The last known location, which may be null, is geocoded at once. Updates then
				// follow at least 5 seconds and 500 metres apart, and any exception from either
				// call is printed and ignored.
				updateWithNewLocation(location);
				// 设置监听器，自动更新的最小时间间隔为5秒，最小位移变化为500米
				locationManager.requestLocationUpdates(provider, 5 * 1000, 500,
						this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void updateWithNewLocation(Location location) {
		// A null location keeps the previous coordinates, 0.0 at first, and geocodes them again;
		// onProviderDisabled relies on this.
		if (location != null) {
			lat = location.getLatitude();
			lng = location.getLongitude();
		}
		List<Address> addList = null;
		Geocoder ge = new Geocoder(this);
		try {
			// Geocoder.getFromLocation runs synchronously on the calling thread, and an
			// IOException leaves ad as it was.
			addList = ge.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addList != null && addList.size() > 0) {
			// With a maximum of one result, the loop leaves ad at that single address.
			for (int i = 0; i < addList.size(); i++) {
				ad = addList.get(i);
			}
		}
	}

	private void selectPhoto() {
		// Offers two options. The gallery picks from the MediaStore images, while the camera
		// writes its full image to a fixed temporary file on external storage, but only when a
		// card is reported present.
		dialog = ToastUtil.showPhotoDialog(SendRoofActivity.this,
				new DialogListener() {

					@Override
					public void OnDialogClick() {
						Intent i = new Intent(Intent.ACTION_PICK,
								Media.EXTERNAL_CONTENT_URI);
						SendRoofActivity.this.startActivityForResult(i,
								CODE_GALLERY_REQUEST);
						dialog.dismiss();
					}
				}, new DialogListener() {

					@Override
					public void OnDialogClick() {
						// 拍照
						Intent intentFromCapture = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 判断存储卡是否可用，可用进行存储
						if (ConfigUtil.hasSdcard()) {
							intentFromCapture.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(),
											IMAGE_FILE_NAME)));
							SendRoofActivity.this.startActivityForResult(
									intentFromCapture, CODE_CAMERA_REQUEST);
						} else {
							ToastUtil.showToast("无法启动相机，请从本地上传头像",
									SendRoofActivity.this, 1500);
						}
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * The gallery and camera results both go through the crop step. Only a completed crop result
	 * (CODE_RESULT_REQUEST with RESULT_OK) is decoded and saved as a photo; a cancelled crop leaves
	 * the earlier output file unread. The gallery case checks only for non-null data, not for the
	 * result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CODE_GALLERY_REQUEST:
			if (data != null) {
				cropRawPhoto(data.getData());
			}
			break;
		case CODE_CAMERA_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				// The camera wrote to this same fixed path through EXTRA_OUTPUT, so the captured
				// image is read from there.
				File tempFile = new File(
						Environment.getExternalStorageDirectory(),
						IMAGE_FILE_NAME);
				cropRawPhoto(Uri.fromFile(tempFile));
			}
			break;
		case CODE_RESULT_REQUEST:
			if (resultCode == Activity.RESULT_OK && uritempFile != null) {
				// The stream is closed by try-with-resources once the bitmap is decoded;
				// saveIconImg then takes the bitmap together with the current grid.
				try (InputStream in = getApplicationContext().getContentResolver()
						.openInputStream(uritempFile)) {
					// 拿到剪切数据
					icon = BitmapFactory.decodeStream(in);
					saveIconImg();

				} catch (IOException ex) {
					ex.printStackTrace();
				}

			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void cropRawPhoto(Uri uri) {

		// Every crop writes to the same small.jpg file, so each crop overwrites the one before.
		// The location is kept in uritempFile for onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 设置裁剪图片宽高
		intent.putExtra("outputX", output_X);
		intent.putExtra("outputY", output_Y);
		uritempFile = Uri.parse("file:///"
				+ Environment.getExternalStorageDirectory().getPath()
				+ "/small.jpg");
		intent.putExtra("output", uritempFile);
		intent.putExtra("outputFormat", CompressFormat.JPEG.toString());

		startActivityForResult(intent, CODE_RESULT_REQUEST);
	}
	
	@Override
	protected void processMessage(Message msg) {
		super.processMessage(msg);
		// arg1 carries the grid index and obj the file path, as saveIconImg sets them. The path is
		// inserted just before the trailing placeholder, so [a, no_image] plus b gives [a, b,
		// no_image].
		String path = msg.obj.toString();
		switch (msg.arg1) {
		case 0:
			if (!ListUtils.isEmpty(majorList)) {
				majorList.add(majorList.size()-1, path);
			}
			Log.e("list", majorList.toString());
			majorAdapter.setData(majorList);
			majorAdapter.notifyDataSetChanged();
			break;
		case 1:
			if (!ListUtils.isEmpty(roofList)) {
				roofList.add(roofList.size()-1, path);
			}
			roofAdapter.setData(roofList);
			roofAdapter.notifyDataSetChanged();
			break;
		case 2:
			if (!ListUtils.isEmpty(otherList)) {
				otherList.add(otherList.size()-1, path);
			}
			otherAdapter.setData(otherList);
			otherAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
	
	// 把bitmap图保存为jpeg文件
	public void saveIconImg() {
		// The worker keeps this result's bitmap and grid, so a later crop result cannot change them.
		final Bitmap bitmap = icon;
		// Captured when the worker is submitted, so a later tap on another grid cannot redirect
		// this photo.
		final int grid = currentPhoto;
		AsyncExecuter.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// File name comes from MyDate.getDateEN(); an existing file with the same name
					// is deleted and replaced.
					String path = CacheImgUtil.PATH_CACHE + File.separator
							+ MyDate.getDateEN() + ".jpeg";
					File imgFile = new File(path);
					if (imgFile.exists()) {
						imgFile.delete();
					}
					// 保存之前先进行压缩
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(CompressFormat.JPEG, 100, baos);// 100百分比表示不压缩
					int option = 100;
					// 压缩后生成文件大于100K就再次进行压缩
					while (baos.toByteArray().length / 1024 > 100) {
						baos.reset();
						option -= 10;
						bitmap.compress(CompressFormat.JPEG, option, baos);// 这里压缩option%，把压缩后的数据存放到baos中
					}
					ByteArrayInputStream is = new ByteArrayInputStream(
							baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
					FileOutputStream fos = new FileOutputStream(path);
					int count = 0;
					byte[] buffer = new byte[1024 * 8];// 读写缓冲区
					// Copies the compressed bytes to the file in 8 KB chunks.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					is.close();
					// The grid is updated only after the file is fully written and closed, so it
					// never lists a partial file. If writing fails, no message is sent.
					bitmap.recycle();
					Message msg = mHandler.obtainMessage();
					msg.arg1 = grid;
					msg.obj = path;
					msg.sendToTarget();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onLocationChanged(Location location) {
		// 如果位置发生变化,重新获取地理位置
		updateWithNewLocation(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {
		// A disabled provider geocodes the previous coordinates again.
		updateWithNewLocation(null);
	}

	/**
	 * Dismisses any open dialogs so they do not outlive the activity window, and stops the
	 * location updates.
	 */
	@Override
	protected void onDestroy() {
		// locationManager is assigned in getLocation before the permission check, so it is
		// non-null here even when updates were never requested.
		locationManager.removeUpdates(this);
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
		if(locationDialog != null){
			locationDialog.dismiss();
			locationDialog = null;
		}
		if(deleteImgDialog != null){
			deleteImgDialog.dismiss();
			deleteImgDialog = null;
		}
		super.onDestroy();
	}
}
