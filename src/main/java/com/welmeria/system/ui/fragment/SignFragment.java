/*
 * Runs a check-in screen with a paged list of check-in records, the device's network location, and
 * a panel for posting a new check-in with a note, photos and colleagues to copy. onCreateView
 * builds the views, wires listeners, creates both adapters and starts location updates. onResume
 * loads the first page when the host activity's position is 1. Replies come back in httpResponse
 * keyed by action: list pages go through handleList to appendUpDownData, and a successful post
 * closes the panel, clears the form and reloads. Photos go through a pick or capture step, then a
 * crop, then background compression to a cache file. A Handler message then inserts the file's
 * path just before the trailing "no_image" placeholder in photoList.
 */
package com.welmeria.system.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.welmeria.system.R;
import com.welmeria.system.adapter.ElectricPhotoAdapter;
import com.welmeria.system.adapter.SighAdapter;
import com.welmeria.system.api.SighApi;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.entity.SignListEntity;
import com.welmeria.system.http.MultipartRequest;
import com.welmeria.system.http.OkHttpStack;
import com.welmeria.system.ui.activity.AttendanceActivity;
import com.welmeria.system.ui.activity.SelectCcActivity;
import com.welmeria.system.ui.activity.SignAddrMapActivity;
import com.welmeria.system.ui.activity.SignDetailActivity;
import com.welmeria.system.ui.activity.SignTrailMapActivity;
import com.welmeria.system.util.AsyncExecuter;
import com.welmeria.system.util.CacheImgUtil;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.wibget.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到：上面当前位置和签到、签到轨迹按钮，下面签到记录列表（下拉刷新、上拉加载）；
 * 点签到从底部滑出签到框（备注、照片、抄送范围），确定后带位置和照片发签到
 */
public class SignFragment extends AbsLoadMoreFragment<ListView, SignListEntity> implements
        AdapterView.OnItemClickListener, View.OnClickListener, SighAdapter.onSignAddrListener, LocationListener {

    private View mView;
    /**
     * A pull-to-refresh wrapper; the real ListView comes from getRefreshableView and carries a
     * header row.
     */
    private PullToRefreshListView lv_sign;
    private TextView tv_sign_location, tv_sign_cc;
    private EditText ed_sign_content;
    private MyGridView gv_sign_photo;
    /**
     * The bottom panel holding the note, photos and copy list. btn_sign checks whether it is shown
     * before sliding it in.
     */
    private View ll_sign_send;
    /**
     * The last parsed page, kept only so it can be passed to appendUpDownData.
     */
    private List<SignListEntity> listData;
    //刷新第一页时为true,加载下一页时为false
    private boolean isUp;

    private LocationManager locationManager;
    /**
     * Both are 0 until the first location fix, and they are sent with each check-in as they stand.
     */
    private double lat, lng;
    // 定位到的地址，没有定位时为null
    private String address;

    /**
     * Ends with the "no_image" placeholder, which the grid shows as the add cell. Real photo paths
     * come before it, so photoList.size() - 1 is the number of photos.
     */
    private List<String> photoList;
    private ElectricPhotoAdapter photoAdapter;
    /**
     * Colleagues chosen in SelectCcActivity. The list is replaced as a whole when the picker
     * returns, and reset after a successful check-in.
     */
    private List<CommunicationEntity> selectList = new ArrayList<>();
    /**
     * dialog is rebuilt on every selectPhoto call. deleteImgDialog is built once and reused, so
     * its listener reads the path from deletePath rather than capturing it.
     */
    private Dialog dialog, deleteImgDialog;
    private String deletePath;
    /**
     * The cropped bitmap, handed from onActivityResult to saveIconImg's worker thread, which
     * recycles it and clears the field.
     */
    private Bitmap icon;
    /**
     * The file the crop activity writes to. It is set in cropRawPhoto and read back on
     * CODE_RESULT_REQUEST.
     */
    private Uri uritempFile;
    /**
     * The requested crop size in pixels, square to match the 1:1 aspect ratio passed to the crop.
     */
    private static int output_X = 480;
    private static int output_Y = 480;

    /**
     * The camera writes to this file name under external storage, and CODE_CAMERA_REQUEST reads it
     * back from the same place.
     */
    private static final String IMAGE_FILE_NAME = "temp_sign_image";
    /**
     * Request codes that must all differ so that onActivityResult can tell the results apart.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_SELECT_CC = 2017;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: setData needs the views found by initView, and getLocation writes into
        // tv_sign_location.
        initView(inflater);
        initListener();
        setData();
        getLocation();
        return mView;
    }

    private void initView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_sign, null);
        lv_sign = (PullToRefreshListView) mView.findViewById(R.id.lv_sign);
        tv_sign_location = (TextView) mView.findViewById(R.id.tv_sign_location);
        ed_sign_content = (EditText) mView.findViewById(R.id.ed_sign_content);
        gv_sign_photo = (MyGridView) mView.findViewById(R.id.gv_sign_photo);
        tv_sign_cc = (TextView) mView.findViewById(R.id.tv_sign_cc);
        ll_sign_send = mView.findViewById(R.id.ll_sign_send);
        // 签到页不用顶部栏右侧按钮（日志、审批页会重新设置）
        if (getActivity() instanceof AttendanceActivity) {
            ((AttendanceActivity) getActivity()).btn_top_save.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // Pull-down and pull-up gestures are both routed to this fragment as a two-way refresh
        // listener.
        lv_sign.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
        // Lets the user keep scrolling the list while a refresh is running.
        lv_sign.setScrollingWhileRefreshingEnabled(true);
        lv_sign.setOnItemClickListener(this);
        mView.findViewById(R.id.btn_sign).setOnClickListener(this);
        mView.findViewById(R.id.btn_sign_trail).setOnClickListener(this);
        mView.findViewById(R.id.btn_sign_ok).setOnClickListener(this);
        mView.findViewById(R.id.btn_sign_cancel).setOnClickListener(this);
        mView.findViewById(R.id.ll_sign_cc).setOnClickListener(this);
        gv_sign_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一格是添加照片
                if (photoAdapter.getCount() - 1 == position) {
                    selectPhoto();
                }
            }
        });
        gv_sign_photo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only real photos, which sit strictly before the placeholder, can be deleted.
                // With two photos the count is 3, so positions 0 and 1 qualify. A long press on
                // the add cell returns false, leaving the press unconsumed.
                if (photoAdapter.getCount() - 1 > position) {
                    deletePhoto(photoAdapter.getItem(position));
                    return true;
                }
                return false;
            }
        });
    }

    private void setData() {
        if (getActivity() != null) {
            // The list adapter starts with null data; the first page reply fills it.
            mAdapter = new SighAdapter(null, getActivity());
            ((SighAdapter) mAdapter).setOnSignAddrListener(this);
            ((SighAdapter) mAdapter).setTrue_name(configEntity.true_name);
            lv_sign.getRefreshableView().setAdapter(mAdapter);

            photoList = new ArrayList<>();
            // At first the placeholder is the only item, so the grid shows just the add cell.
            photoList.add("no_image");
            photoAdapter = new ElectricPhotoAdapter(getActivity(), photoList);
            gv_sign_photo.setAdapter(photoAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只在显示签到页时刷新第一页
        if (getActivity() != null && ((AttendanceActivity) getActivity()).position == 1) {
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表头占第0行
        if (getActivity() != null && !ListUtils.isEmpty(mData) && position <= mData.size()) {
            Intent intent = new Intent(getActivity(), SignDetailActivity.class);
            intent.putExtra("entity", mData.get(position - 1));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void clickSignAddr(int position) {
        // Here position is used as a direct index into mData, with no header offset subtracted.
        if (getActivity() != null && !ListUtils.isEmpty(mData) && position < mData.size()) {
            Intent intent = new Intent(getActivity(), SignAddrMapActivity.class);
            intent.putExtra("entity", mData.get(position));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                // Tapping again while the panel is showing does nothing, so the slide-in animation
                // is not restarted.
                if (!ll_sign_send.isShown()) {
                    payChoiceBoxIn();
                }
                break;
            case R.id.btn_sign_cancel:
                payChoiceBoxOut();
                break;
            case R.id.btn_sign_ok:
                // 没有定位不能签到
                if (StringUtil.isEmpty(address)) {
                    ToastUtil.showToast("无法获取地理信息, 请检查网络", getActivity(), 700);
                    return;
                }
                sendSign();
                break;
            case R.id.btn_sign_trail:
                showTrail();
                break;
            case R.id.ll_sign_cc:
                Intent intent = new Intent(getActivity(), SelectCcActivity.class);
                // The current selection is passed in so the picker can start from it; the result
                // returns on CODE_SELECT_CC.
                intent.putExtra("data", (Serializable) selectList);
                startActivityForResult(intent, CODE_SELECT_CC);
                break;
        }
    }

    /**
     * 签到轨迹：列表里自己今天的签到
     */
    private void showTrail() {
        List<SignListEntity> listTemp = new ArrayList<>();
        // A record counts as today's when its work_time text begins with today's date in
        // yyyy-MM-dd form.
        String today = MyDate.getDateEN("yyyy-MM-dd");
        if (!ListUtils.isEmpty(mData)) {
            for (int i = 0; i < mData.size(); i++) {
                SignListEntity entity = mData.get(i);
                // Only records already loaded into mData are checked, so check-ins on pages not
                // yet loaded are not part of the trail.
                if (configEntity.user_id.equals(entity.user_id) && entity.work_time.startsWith(today)) {
                    listTemp.add(entity);
                }
            }
        }
        if (ListUtils.isEmpty(listTemp)) {
            ToastUtil.showToast("今天还没有签到", getActivity(), 700);
            return;
        }
        Intent intent = new Intent(getActivity(), SignTrailMapActivity.class);
        // The list built here is an ArrayList, which is Serializable, so the cast holds for
        // putExtra.
        intent.putExtra("listTemp", (Serializable) listTemp);
        getActivity().startActivity(intent);
    }

    @Override
    protected PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return lv_sign;
    }

    @Override
    protected void loadData() {
        String ukey = configEntity.ukey;
        String pwkey = configEntity.pwkey;
        // Always requests page "1" with a page size of 10; this is the refresh case.
        httpGetRequest(SighApi.getSignListUrl(ukey, pwkey, "1", 10 + ""), SighApi.API_GET_SIGN);
    }

    @Override
    protected void loadDownData() {
        String ukey = configEntity.ukey;
        String pwkey = configEntity.pwkey;
        // Action 5 marks the reply as the next page, apart from a refresh's first page.
        httpGetRequest(SighApi.getSignListUrl(ukey, pwkey, mPager.getPage() + "", 10 + ""), 5);
    }

    @Override
    protected void httpResponse(String resultResult, int action) {
        super.httpResponse(resultResult, action);
        switch (action) {
            case SighApi.API_GET_SIGN://列表
            case 5://列表下一页
                // Set just before handleList reads it: true for the first-page action, false for
                // the next-page action 5.
                isUp = action == SighApi.API_GET_SIGN;
                handleList(resultResult);
                break;
            case SighApi.API_GET_SEND_SIGN://签到
                ToastUtil.showToast("签到成功", getActivity(), 700);
                // The panel closes and the inputs reset before the first page is requested again.
                payChoiceBoxOut();
                clearSign();
                loadData();
                break;
        }
    }

    private void handleList(String json) {
        // The time taken before parsing is handed to appendUpDownData together with the parsed
        // page.
        long start = System.currentTimeMillis();
        listData = JSON.parseArray(json, SignListEntity.class);
        appendUpDownData(listData, start, isUp);
    }

    // 签到框从底部滑出
    private void payChoiceBoxIn() {
        // Y moves from 1 to 0 times the panel's own height, so the panel rises from one full
        // height below into place over 500 ms.
        TranslateAnimation tAnimIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        tAnimIn.setDuration(500);
        ll_sign_send.startAnimation(tAnimIn);
        ll_sign_send.setVisibility(View.VISIBLE);
    }

    private void payChoiceBoxOut() {
        TranslateAnimation tAnimOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        tAnimOut.setDuration(500);
        ll_sign_send.setVisibility(View.GONE);
        ll_sign_send.startAnimation(tAnimOut);
    }

    /**
     * 签到成功后清空备注、照片和抄送范围
     */
    private void clearSign() {
        ed_sign_content.setText("");
        // A new list is built and given to the adapter through setData, so later inserts in
        // processMessage reach the list the adapter shows.
        photoList = new ArrayList<>();
        photoList.add("no_image");
        photoAdapter.setData(photoList);
        photoAdapter.notifyDataSetChanged();
        // Reset to an empty list, so the next getRequestParams sends an empty work_tocall.
        selectList = new ArrayList<>();
        tv_sign_cc.setText("");
    }

    private void sendSign() {
        showDialog();
        // Text fields and files go out as one multipart request, and the reply comes back under
        // API_GET_SEND_SIGN.
        httpPostObjectRequest(SighApi.getSendSignUrl(), getRequestParams(), getImgParams(), SighApi.API_GET_SEND_SIGN);
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        params.put("work_content", ed_sign_content.getText().toString().trim());
        // address is not empty here, because onClick returns before sendSign when it is empty.
        params.put("work_address", address);
        // Coordinates are sent as Java double text; 31.2 becomes "31.2".
        params.put("work_lat", lat + "");
        params.put("work_lon", lng + "");
        params.put("work_time", MyDate.getDateEN());
        // 抄送人user_id，逗号分隔
        StringBuffer cc = new StringBuffer("");
        // Ids are joined with commas and no leading comma. Ids 7, 9 and 12 give "7,9,12", and an
        // empty selection gives "".
        for (int i = 0; i < selectList.size(); i++) {
            if (i > 0) {
                cc.append(",");
            }
            cc.append(selectList.get(i).user_id);
        }
        params.put("work_tocall", cc.toString());
        return params;
    }

    private Map<String, List<File>> getImgParams() {
        HashMap<String, List<File>> params = new HashMap<>();
        List<File> imgFile = new ArrayList<>();
        // 最后一个是添加照片的占位
        for (int i = 0; i < photoList.size() - 1; i++) {
            imgFile.add(new File(photoList.get(i)));
        }
        // The work_img[] key is left out when there are no photos, so a check-in without photos
        // sends only text fields.
        if (!ListUtils.isEmpty(imgFile)) {
            params.put("work_img[]", imgFile);
        }
        return params;
    }

    /**
     * 发送带文件的表单，回复同httpGetRequest一样交给httpOnResponse
     */
    private void httpPostObjectRequest(String url, Map<String, String> params, Map<String, List<File>> fileMap, final int action) {
        // Nothing is sent once the fragment has no activity.
        if (getActivity() != null) {
            // The queue is created on first use with an OkHttp-backed stack and reused by later
            // requests.
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(getActivity(), new OkHttpStack());
            }
            MultipartRequest request = new MultipartRequest(url, fileMap, params, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    httpOnResponse(response, action, -1);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The status stays 0 when there is no HTTP response at all, for example on a
                    // timeout or with no connection.
                    int errorCode = 0;
                    if (error.networkResponse != null) {
                        errorCode = error.networkResponse.statusCode;
                    }
                    errorResponseHandler(errorCode, error, action, -1);
                }
            });
            mRequestQueue.add(request);
        }
    }

    /**
     * 网络定位，有定位权限时才取位置
     */
    private void getLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationManager.NETWORK_PROVIDER;
        // Either a fine or a coarse location grant is enough. With neither, no location is read
        // and address stays null, which makes onClick refuse to check in.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);// 通过网络获取最后已知位置
                // The cached fix shows an address at once, before any update arrives; a null fix
                // is ignored.
                updateWithNewLocation(location);
                // 设置监听器，自动更新的最小时间间隔为5秒，最小位移变化为500米
                locationManager.requestLocationUpdates(provider, 5 * 1000, 500, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateWithNewLocation(Location location) {
        if (location == null) {
            return;
        }
        lat = location.getLatitude();
        lng = location.getLongitude();
        // 查不到地址时用经纬度
        address = lat + "," + lng;
        List<Address> addList = null;
        Geocoder ge = new Geocoder(getActivity());
        try {
            // Asks for at most one result. An IOException leaves addList null, so the coordinate
            // text stays in place.
            addList = ge.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only a non-empty first address line replaces the coordinate text.
        if (!ListUtils.isEmpty(addList) && !StringUtil.isEmpty(addList.get(0).getAddressLine(0))) {
            address = addList.get(0).getAddressLine(0);
        }
        tv_sign_location.setText(address);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites lat, lng and address, so a check-in uses the latest fix.
        updateWithNewLocation(location);
    }

    /**
     * Status and provider changes are ignored; only new fixes are used.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void deletePhoto(String path) {
        // Kept in a field because the dialog listener is created once and must see the path of the
        // latest long press.
        deletePath = path;
        if (deleteImgDialog == null) {
            deleteImgDialog = ToastUtil.showPromptDialog(getActivity(), "删除这张照片吗?", new ToastUtil.DialogListener() {
                @Override
                public void OnDialogClick() {
                    // wipeCache is handed the path, and remove(Object) drops the first matching
                    // entry from the list the adapter shows.
                    CacheImgUtil.wipeCache(deletePath);
                    photoList.remove(deletePath);
                    photoAdapter.notifyDataSetChanged();
                    deleteImgDialog.dismiss();
                }
            });
        }
        deleteImgDialog.show();
    }

    private void selectPhoto() {
        // The first listener picks an image from the gallery and the second captures one with the
        // camera; both dismiss the dialog afterwards.
        dialog = ToastUtil.showPhotoDialog(getActivity(), new ToastUtil.DialogListener() {
            @Override
            public void OnDialogClick() {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, CODE_GALLERY_REQUEST);
                dialog.dismiss();
            }
        }, new ToastUtil.DialogListener() {
            @Override
            public void OnDialogClick() {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (ConfigUtil.hasSdcard()) {
                    // The camera writes the full image to IMAGE_FILE_NAME. Without an SD card,
                    // only the gallery option works.
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
                } else {
                    ToastUtil.showToast("无法启动相机，请从本地上传照片", getActivity(), 1500);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                if (data != null) {
                    // Both the gallery and the camera end in cropRawPhoto, so every photo passes
                    // through the crop step before it is saved.
                    cropRawPhoto(data.getData());
                }
                break;
            case CODE_CAMERA_REQUEST:
                File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                cropRawPhoto(Uri.fromFile(tempFile));
                break;
            //处理裁剪结果
            case CODE_RESULT_REQUEST:
                if (uritempFile != null) {
                    // The cropped image is read from the file the crop wrote, not from the
                    // returned intent. try-with-resources closes the stream.
                    try (InputStream in = getActivity().getContentResolver().openInputStream(uritempFile)) {
                        icon = BitmapFactory.decodeStream(in);
                        saveIconImg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CODE_SELECT_CC:
                if (data != null) {
                    // The picker's result replaces the whole selection, and an empty result clears
                    // the copy text.
                    selectList = (List<CommunicationEntity>) data.getSerializableExtra("data");
                    if (!ListUtils.isEmpty(selectList)) {
                        tv_sign_cc.setText("抄送范围:" + selectList.size() + "位同事");
                    } else {
                        selectList = new ArrayList<>();
                        tv_sign_cc.setText("");
                    }
                }
                break;
        }
    }

    public void cropRawPhoto(Uri uri) {
        // Asks a crop activity for a square output_X by output_Y crop, written as JPEG to
        // uritempFile; CODE_RESULT_REQUEST picks it up.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // Every crop writes to this same file, so each crop replaces the previous one.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small" + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    // 把bitmap图压缩到100K以内保存为jpeg文件
    public void saveIconImg() {
        AsyncExecuter.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file name comes from MyDate.getDateEN(). If a file with that name
                    // already exists, it is deleted before writing.
                    String path = CacheImgUtil.PATH_CACHE + File.separatorChar + MyDate.getDateEN() + ".jpeg";
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    int option = 100;
                    // JPEG quality drops by 10 from 100 while the result is too large; 180 KB at
                    // 100 and 95 KB at 90 stops at 90. Because of integer division, the loop ends
                    // once the size is below 101 × 1024 = 103424 bytes.
                    while (baos.toByteArray().length / 1024 > 100) {
                        baos.reset();
                        option -= 10;
                        icon.compress(Bitmap.CompressFormat.JPEG, option, baos);
                    }
                    // The compressed bytes are copied into the file in 8 KB chunks.
                    ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
                    try (FileOutputStream fos = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8 * 1024];
                        int count = 0;
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    }
                    is.close();
                    // The bitmap is recycled after writing and the field is cleared, so the next
                    // crop must supply a new one.
                    icon.recycle();
                    icon = null;
                    // 照片列表只在主线程改
                    Message msg = mHandler.obtainMessage();
                    // what 1 carries the saved path; what 2 reports a failure, and no path is sent
                    // with it.
                    msg.obj = path;
                    msg.what = 1;
                    msg.sendToTarget();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    protected void processMessage(Message msg) {
        super.processMessage(msg);
        switch (msg.what) {
            case 1:
                // 加在添加照片的占位前面
                photoList.add(photoList.size() - 1, msg.obj.toString());
                photoAdapter.notifyDataSetChanged();
                break;
            case 2:
                // 照片没存下, 不加进列表
                ToastUtil.showToast("照片保存失败", getActivity(), 700);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops location callbacks along with the view, since updateWithNewLocation writes into
        // tv_sign_location.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed and their fields nulled, so they are rebuilt if they are
        // needed again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (deleteImgDialog != null) {
            deleteImgDialog.dismiss();
            deleteImgDialog = null;
        }
        super.onDestroy();
    }
}
