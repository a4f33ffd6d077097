/*
 * Publishes electricity-use information: a start and end date, the contract term, four yearly
 * consumption figures, a description and optional photos. A photo comes from the gallery or the
 * camera and goes through the system crop screen into one fixed file. That file is decoded,
 * recompressed to a cache file on a worker thread, and the path comes back through handler message
 * 1. The path is then inserted before the trailing "no_image" add cell in electricList. Saving
 * checks the fields in form order, then posts the text fields and the photo files in one request.
 * The API_SEND_ELECTRIC response shows a toast and closes the screen.
 */
package com.welmeria.system.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.ElectricPhotoAdapter;
import com.welmeria.system.api.SendElectricApi;
import com.welmeria.system.entity.SendElectricEntity;
import com.welmeria.system.util.AsyncExecuter;
import com.welmeria.system.util.CacheImgUtil;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.util.ToastUtil.DialogListener;
import com.welmeria.system.wibget.ChangeDatePopwindow;
import com.welmeria.system.wibget.MyGridView;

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
 * 用电发布 - 发布用电信息
 */
public class SendElectricActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnItemLongClickListener {

	private TextView tv_electric_start, tv_electric_end;
	private EditText ed_electric_year, ed_electric_y1, ed_electric_y2, ed_electric_y3, ed_electric_y4;
	private EditText ed_electric_content;
	private View rl_electric_start, rl_electric_end;
	/**
	 * Filled by the validation in onClick and read by getSaveElectricParams, so saveData depends
	 * on onClick having run first.
	 */
	private String startStr, endStr, yearStr, y1Str, y2Str, y3Str, y4Str, contentStr;
	private MyGridView gv_electric_img;
	private ElectricPhotoAdapter electricAdapter;
	/**
	 * Photo file paths, always followed by the one "no_image" entry that setAdapter adds.
	 */
	private List<String> electricList;
	private Dialog dialog, deleteImgDialog;
	private ChangeDatePopwindow mChangeDateDialog;

	/* 临时照片文件名 */
	private static final String IMAGE_FILE_NAME = "temp_electric_image";

	/* 请求码 */
	private static final int CODE_GALLERY_REQUEST = 160;
	/**
	 * Request codes let onActivityResult tell the gallery pick, the camera capture and the crop
	 * result apart.
	 */
	private static final int CODE_CAMERA_REQUEST = 161;
	private static final int CODE_RESULT_REQUEST = 162;

	/**
	 * Crop output size in pixels; together with the 1:1 aspect extras it gives square photos.
	 */
	private static int output_X = 480;
	private static int output_Y = 480;

	/**
	 * Set by cropRawPhoto and read when the crop result arrives. It stays null until the first
	 * crop starts, so an earlier crop result is ignored.
	 */
	private Uri uritempFile;
	/**
	 * The bitmap decoded from the last crop; saveIconImg takes it from here.
	 */
	private Bitmap icon;
	/**
	 * Rewritten on every long press because the delete dialog is built once, and its listener
	 * reads this field when the user confirms.
	 */
	private String deletePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_electric);
		initView();
		initListener();
		setAdapter();
	}

	private void initView() {
		initTopView();
		setLeftBackButton();
		setTitle("用电发布");
		setRightTv();
		rl_electric_start = findViewById(R.id.rl_electric_start);
		rl_electric_end = findViewById(R.id.rl_electric_end);
		tv_electric_start = (TextView) findViewById(R.id.tv_electric_start);
		tv_electric_end = (TextView) findViewById(R.id.tv_electric_end);
		ed_electric_year = (EditText) findViewById(R.id.ed_electric_year);
		ed_electric_y1 = (EditText) findViewById(R.id.ed_electric_y1);
		ed_electric_y2 = (EditText) findViewById(R.id.ed_electric_y2);
		ed_electric_y3 = (EditText) findViewById(R.id.ed_electric_y3);
		ed_electric_y4 = (EditText) findViewById(R.id.ed_electric_y4);
		ed_electric_content = (EditText) findViewById(R.id.ed_electric_content);
		gv_electric_img = (MyGridView) findViewById(R.id.gv_electric_img);
	}

	@Override
	public void initListener() {
		super.initListener();
		initSideBarListener();
		btn_top_save.setOnClickListener(this);
		rl_electric_start.setOnClickListener(this);
		rl_electric_end.setOnClickListener(this);
		gv_electric_img.setOnItemClickListener(this);
		gv_electric_img.setOnItemLongClickListener(this);
	}

	/**
	 * 照片列表最后一项固定为 "no_image"，即"添加照片"格
	 */
	private void setAdapter() {
		electricList = new ArrayList<String>();
		electricList.add("no_image");
		electricAdapter = new ElectricPhotoAdapter(this, electricList);
		gv_electric_img.setAdapter(electricAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_electric_start:
			selectDate(tv_electric_start);
			break;
		case R.id.rl_electric_end:
			selectDate(tv_electric_end);
			break;
		// 按表单顺序检查，第一个为空的项提示并停止
		case R.id.btn_top_save:
			// Trimmed, so a value of only spaces counts as empty.
			startStr = tv_electric_start.getText().toString().trim();
			if (StringUtil.isEmpty(startStr)) {
				Toast.makeText(SendElectricActivity.this, "请先选择开始时间",
						Toast.LENGTH_SHORT).show();
				return;
			}
			endStr = tv_electric_end.getText().toString().trim();
			if (StringUtil.isEmpty(endStr)) {
				Toast.makeText(SendElectricActivity.this, "请先选择结束时间",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// yyyy-MM-dd 补零后按字符串比较即按日期先后
			if (startStr.compareTo(endStr) > 0) {
				Toast.makeText(SendElectricActivity.this, "开始时间大于结束时间,请重新选择时间",
						Toast.LENGTH_SHORT).show();
				return;
			}
			yearStr = ed_electric_year.getText().toString().trim();
			if (StringUtil.isEmpty(yearStr)) {
				Toast.makeText(SendElectricActivity.this, "请先输入合同年限",
						Toast.LENGTH_SHORT).show();
				return;
			}
			y1Str = ed_electric_y1.getText().toString().trim();
			if (StringUtil.isEmpty(y1Str)) {
				Toast.makeText(SendElectricActivity.this, "请先输入第一年用电量",
						Toast.LENGTH_SHORT).show();
				return;
			}
			y2Str = ed_electric_y2.getText().toString().trim();
			if (StringUtil.isEmpty(y2Str)) {
				Toast.makeText(SendElectricActivity.this, "请先输入第二年用电量",
						Toast.LENGTH_SHORT).show();
				return;
			}
			y3Str = ed_electric_y3.getText().toString().trim();
			if (StringUtil.isEmpty(y3Str)) {
				Toast.makeText(SendElectricActivity.this, "请先输入第三年用电量",
						Toast.LENGTH_SHORT).show();
				return;
			}
			y4Str = ed_electric_y4.getText().toString().trim();
			if (StringUtil.isEmpty(y4Str)) {
				Toast.makeText(SendElectricActivity.this, "请先输入第四年用电量",
						Toast.LENGTH_SHORT).show();
				return;
			}
			contentStr = ed_electric_content.getText().toString().trim();
			if (StringUtil.isEmpty(contentStr)) {
				Toast.makeText(SendElectricActivity.this, "请先输入项目说明",
						Toast.LENGTH_SHORT).show();
				return;
			}
			saveData();
			break;
		default:
			break;
		}
	}

	/**
	 * 日期选择，选中后以 yyyy-MM-dd 写入 textView
	 */
	private void selectDate(final TextView textView) {
		mChangeDateDialog = new ChangeDatePopwindow(this);
		// The picker goes up to two years past the current year, passed as a string.
		mChangeDateDialog.setEndYear((Integer.parseInt(MyDate.getDateYear()) + 2) + "");
		mChangeDateDialog.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
		mChangeDateDialog.setDateListener(new ChangeDatePopwindow.OnChangeDateListener() {
			@Override
			public void onClick(String year, String month, String day) {
				// 去掉 "年" "月" "日"，一位数补零，如 2024-03-05
				StringBuilder sb = new StringBuilder();
				// The picker values end in one suffix character that is cut off. A month of "3月"
				// has length 2, so a "0" goes in front and it becomes "03".
				sb.append(year.substring(0, year.length() - 1)).append("-");
				if (month.length() == 2) {
					sb.append("0");
				}
				sb.append(month.substring(0, month.length() - 1)).append("-");
				if (day.length() == 2) {
					sb.append("0");
				}
				sb.append(day.substring(0, day.length() - 1));
				textView.setText(sb.toString());
			}
		});
		mChangeDateDialog.initViewData();
	}

	/**
	 * 只有最后的"添加照片"格打开选择
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the last cell, the add cell, opens the picker. With two photos the count is 3, so
		// only position 2 goes on.
		if (electricAdapter != null && electricAdapter.getCount() - 1 != position) {
			return;
		}
		selectPhoto();
	}

	/**
	 * 长按照片删除，"添加照片"格不能删除
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false on the add cell leaves the long press unconsumed; true below consumes it
		// for photos.
		if (electricAdapter != null && electricAdapter.getCount() - 1 == position) {
			return false;
		}
		deletePath = electricAdapter.getItem(position);
		// Built only once; later long presses reuse the same dialog and listener.
		if (deleteImgDialog == null) {
			deleteImgDialog = ToastUtil.showPromptDialog(this, "是否删除照片?", new DialogListener() {

				@Override
				public void OnDialogClick() {
					// Deletes the cached file and removes its path from the adapter's data, so the
					// photo is not uploaded.
					CacheImgUtil.wipeCache(deletePath);
					electricAdapter.getData().remove(deletePath);
					electricAdapter.notifyDataSetChanged();
					deleteImgDialog.dismiss();
				}
			});
		}
		deleteImgDialog.show();
		return true;
	}

	public void saveData() {
		showDialog();
		// Text fields and photo files go in one request under SendElectricApi.API_SEND_ELECTRIC,
		// which httpResponse matches.
		httpPostObjectRequest(SendElectricApi.getSendElectricUrl(),
				getSaveElectricParams(), getSaveElectricImgParams(), SendElectricApi.API_SEND_ELECTRIC);
	}

	private Map<String, String> getSaveElectricParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ukey", configEntity.ukey);
		params.put("pwkey", configEntity.pwkey);
		params.put("pt_start", startStr);
		params.put("pt_end", endStr);
		params.put("pt_year", yearStr);
		params.put("pt_y1", y1Str);
		params.put("pt_y2", y2Str);
		params.put("pt_y3", y3Str);
		params.put("pt_y4", y4Str);
		params.put("pt_content", contentStr);
		return params;
	}

	/**
	 * 去掉最后的 "no_image"，没有照片时不加 pt_img[]
	 */
	private Map<String, List<File>> getSaveElectricImgParams() {
		HashMap<String, List<File>> params = new HashMap<String, List<File>>();
		List<File> electricFile = new ArrayList<File>();
		// Stops one short of the end to skip "no_image". For ["a.jpeg", "b.jpeg", "no_image"] it
		// adds two files.
		for (int i = 0; i < electricList.size() - 1; i++) {
			electricFile.add(new File(electricList.get(i)));
		}
		if (!ListUtils.isEmpty(electricFile)) {
			// With no photos the file map stays empty and only the text fields are sent.
			params.put("pt_img[]", electricFile);
		}
		return params;
	}

	@Override
	protected void httpResponse(String json, int action) {
		super.httpResponse(json, action);
		switch (action) {
		case SendElectricApi.API_SEND_ELECTRIC:
			SendElectricEntity entity = JSON.parseObject(json, SendElectricEntity.class);
			String msg = "发布成功";
			// A missing entity or an empty pt_no still counts as success, just without the project
			// number.
			if (entity != null && !StringUtil.isEmpty(entity.pt_no)) {
				msg = "发布成功，项目编号：" + entity.pt_no;
			}
			Toast.makeText(SendElectricActivity.this, msg, Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 从相册选择或拍照
	 */
	private void selectPhoto() {
		// The first listener picks from the gallery and the second uses the camera.
		dialog = ToastUtil.showPhotoDialog(SendElectricActivity.this,
				new DialogListener() {

					@Override
					public void OnDialogClick() {
						Intent i = new Intent(Intent.ACTION_PICK,
								Media.EXTERNAL_CONTENT_URI);
						SendElectricActivity.this.startActivityForResult(i,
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
							// EXTRA_OUTPUT makes the camera write the full image to this file, so
							// the camera branch of onActivityResult reads that file rather than
							// the returned intent.
							intentFromCapture.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(),
											IMAGE_FILE_NAME)));
							SendElectricActivity.this.startActivityForResult(
									intentFromCapture, CODE_CAMERA_REQUEST);
						} else {
							ToastUtil.showToast("无法启动相机，请从本地上传头像",
									SendElectricActivity.this, 1500);
						}
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 相册和拍照的结果都先裁剪，完成的裁剪结果保存为照片；取消裁剪时不读之前的输出文件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CODE_GALLERY_REQUEST:
			// A cancelled pick normally has no data, so only a returned Uri goes on to cropping.
			if (data != null) {
				cropRawPhoto(data.getData());
			}
			break;
		case CODE_CAMERA_REQUEST:
			// The captured image is in IMAGE_FILE_NAME, so it is cropped only when the capture
			// reports RESULT_OK.
			if (resultCode == Activity.RESULT_OK) {
				File tempFile = new File(
						Environment.getExternalStorageDirectory(),
						IMAGE_FILE_NAME);
				cropRawPhoto(Uri.fromFile(tempFile));
			}
			break;
		case CODE_RESULT_REQUEST:
			if (resultCode == Activity.RESULT_OK && uritempFile != null) {
				// try-with-resources closes the stream even if decoding throws.
				try (InputStream in = getApplicationContext().getContentResolver()
						.openInputStream(uritempFile)) {
					// 拿到剪切数据
					icon = BitmapFactory.decodeStream(in);
					saveIconImg();

				} catch (IOException ex) {
					// A read failure is only logged; no photo is added.
					ex.printStackTrace();
				}

			}
			break;
		}

		// The superclass sees every result after this class's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void cropRawPhoto(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 设置裁剪图片宽高
		intent.putExtra("outputX", output_X);
		intent.putExtra("outputY", output_Y);
		// Every crop writes to this same file, overwriting the previous output, which is read as
		// soon as the crop result comes back.
		uritempFile = Uri.parse("file:///"
				+ Environment.getExternalStorageDirectory().getPath()
				+ "/small.jpg");
		// Tells the crop screen where to write; the result is read from uritempFile, not from the
		// returned intent.
		intent.putExtra("output", uritempFile);
		intent.putExtra("outputFormat", CompressFormat.JPEG.toString());

		startActivityForResult(intent, CODE_RESULT_REQUEST);
	}

	/**
	 * 新照片插在最后的"添加照片"格之前
	 */
	@Override
	protected void processMessage(Message msg) {
		super.processMessage(msg);
		switch (msg.what) {
		case 1:
			// The cache path posted by saveIconImg as message 1.
			String path = msg.obj.toString();
			if (!ListUtils.isEmpty(electricList)) {
				// Inserts before the last entry. ["a", "no_image"] has size 2, so the new path
				// goes to index 1, giving ["a", new, "no_image"].
				electricList.add(electricList.size() - 1, path);
			}
			electricAdapter.setData(electricList);
			electricAdapter.notifyDataSetChanged();
			break;
		}
	}

	// 把bitmap图保存为jpeg文件
	public void saveIconImg() {
		// The worker keeps this result's bitmap, so a later crop result cannot change it.
		final Bitmap bitmap = icon;
		AsyncExecuter.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The name comes from the current date string; a file that already exists
					// under that name is deleted first.
					String path = CacheImgUtil.PATH_CACHE + File.separator
							+ MyDate.getDateEN() + ".jpeg";
					File imgFile = new File(path);
					if (imgFile.exists()) {
						imgFile.delete();
					}
					// 保存之前先进行压缩
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Starts at quality 100 and measures the encoded size.
					bitmap.compress(CompressFormat.JPEG, 100, baos);// 100百分比表示不压缩
					int option = 100;
					// 压缩后生成文件大于100K就再次进行压缩
					while (baos.toByteArray().length / 1024 > 100) {
						baos.reset();
						option -= 10;
						bitmap.compress(CompressFormat.JPEG, option, baos);
					}
					// Copies the compressed bytes to the file through an 8 KB buffer.
					ByteArrayInputStream is = new ByteArrayInputStream(
							baos.toByteArray());
					FileOutputStream fos = new FileOutputStream(path);
					int count = 0;
					byte[] buffer = new byte[1024 * 8];// 读写缓冲区
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					is.close();
					// The bitmap is not drawn again after this, so its pixels are released here.
					bitmap.recycle();
					// Code 1 is the case processMessage handles to add the path to the grid.
					Message msg = mHandler.obtainMessage();
					msg.obj = path;
					msg.what = 1;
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
	protected void onDestroy() {
		// Dismisses any open dialog or popup before the window goes away, so none is left attached
		// to a destroyed activity.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (deleteImgDialog != null) {
			deleteImgDialog.dismiss();
			deleteImgDialog = null;
		}
		if (mChangeDateDialog != null) {
			mChangeDateDialog.dismiss();
			mChangeDateDialog = null;
		}
		super.onDestroy();
	}
}
