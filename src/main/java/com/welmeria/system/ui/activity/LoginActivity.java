/*
 * Runs the sign-in and sign-up screen: one layout holds a login panel and a register panel
 * switched by visibility, a province/city/district wheel picker, and a grid of attached photos.
 * onCreate binds the views, prepares the photo adapter, requests the agreement text, and either
 * parses a cached area JSON or fetches it. Replies arrive in httpResponse, which dispatches by
 * action code to handlers that fill the wheels, store login data or switch back to the login panel
 * after registering. Photos go from pick or capture to a crop activity, are compressed on a
 * background executor, and come back to the UI thread as message 1 in processMessage. The login
 * and register buttons are disabled on submit and re-enabled by the reply or by httpError.
 */
package com.welmeria.system.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemLongClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.RegisterImgAdapter;
import com.welmeria.system.api.AddressListApi;
import com.welmeria.system.api.LoginApi;
import com.welmeria.system.api.RegisterApi;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.entity.ProxyEntity;
import com.welmeria.system.entity.UserEntity;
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
import com.welmeria.system.wibget.MyGridView;
import com.welmeria.system.wibget.citywidget.OnWheelChangedListener;
import com.welmeria.system.wibget.citywidget.WheelView;
import com.welmeria.system.wibget.citywidget.adapters.ArrayWheelAdapter;
import com.umeng.message.PushAgent;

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
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements OnWheelChangedListener {

    // 动作命令
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * The request codes let onActivityResult tell gallery, camera and crop results apart, so they
     * must stay distinct from each other.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    // 定义裁剪后保存图片的宽高
    private static int output_X = 480;
    /**
     * Sent to the crop intent as the output size. Combined with the 1:1 aspect ratio, the crop is
     * asked for a 480 by 480 image.
     */
    private static int output_Y = 480;

    // 临时图片名称
    private static final String IMAGE_FILE_NAME = "temp_register_image";

    // 是否退出
    private static boolean isExit = false;

    /**
     * These fields are filled by the view binder inside ButterKnife.bind. They are not private so
     * that binder can assign them directly.
     */
    @Bind(R.id.edit_login_phone)
    EditText editLoginPhone;
    @Bind(R.id.edit_login_pwd)
    EditText editLoginPwd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.edit_register_phone)
    EditText editRegisterPhone;
    @Bind(R.id.edit_register_name)
    EditText editRegisterName;
    @Bind(R.id.edit_register_tel_phone)
    EditText editRegisterTelPhone;
    @Bind(R.id.img_register_pwd_see)
    ImageView imgRegisterPwdSee;
    @Bind(R.id.edit_register_pwd)
    EditText editRegisterPwd;
    @Bind(R.id.img_register_pwd_new_see)
    ImageView imgRegisterPwdNewSee;
    @Bind(R.id.edit_register_pwd_new)
    EditText editRegisterPwdNew;
    @Bind(R.id.edit_register_text_photo)
    EditText editRegisterTextPhoto;
    @Bind(R.id.gv_register_text_photo)
    MyGridView gvRegisterTextPhoto;
    @Bind(R.id.edit_register_addr)
    EditText editRegisterAddr;
    @Bind(R.id.edit_register_addr_detail)
    EditText editRegisterAddrDetail;
    @Bind(R.id.cb_register)
    CheckBox cbRegister;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.ll_switch_register)
    LinearLayout llSwitchRegister;
    @Bind(R.id.img_login_pwd_see)
    ImageView imgLoginPwdSee;
    @Bind(R.id.ll_switch_login)
    LinearLayout llSwitchLogin;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.id_province)
    WheelView mViewProvince;
    @Bind(R.id.id_city)
    WheelView mViewCity;
    @Bind(R.id.id_district)
    WheelView mViewDistrict;

    // 登录密码是否可见
    private int showLoginPwdTemp = 0;

    // 注册密码是否可见
    private int showRegisterPwdTemp = 0;

    // 注册确认密码是否可见
    private int showRegisterVerifyPwdTemp = 0;

    /**
     * 所有省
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
     * 当前省的名称
     */
    protected String mCurrentProviceName;

    /**
     * 当前省的Id
     */
    protected String mCurrentProviceId;

    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;

    /**
     * 当前市的Id
     */
    protected String mCurrentCityId;

    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * 当前区的id
     */
    protected String mCurrentDistrictId = "";

    // 注册图片List
    private List<String> registerImgList;

    // 注册图片显示适配器
    private RegisterImgAdapter registerImgAdapter;

    // 选择图片
    private Dialog dialog;

    // 删除图片
    private Dialog deleteImgDialog;

    // 长按选中、待删除的图片
    private String deletePath;

    // 临时图片
    private Uri uritempFile;

    // 裁剪后的图片
    private Bitmap icon;

    // 地址
    private List<ProvinceEntity> provinceList;

    // 保证协议
    private ProxyEntity proxyEntity;
    /**
     * Built on the first tap of tv_cb_register and then reused. ProxyHander and onDestroy dismiss
     * it and set it back to null.
     */
    private Dialog proxyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which finds the ids in that content.
        // initListener and setAdapter use bound fields, so they must follow bind.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initListener();
        setAdapter();

        // A cached area JSON from an earlier fetch lets the wheels fill without a network call.
        // The list is requested only when the cache is empty, and AreaHander then stores the
        // reply.
        String city = ConfigUtil.loadArea(this);
        // The agreement text is requested on every create, whether or not the area data is cached.
        getProxy();
        if (StringUtil.isEmpty(city)) {
            getAreaData();
        } else {
            setUpData(city);
        }
    }

    /**
     * Each id listed here reaches this method through a debounced click. Cases are matched on
     * view.getId(), and any id without a case falls to default and does nothing.
     */
    @OnClick({R.id.edit_login_phone, R.id.edit_login_pwd, R.id.ll_switch_register, R.id.ll_cb_register,
            R.id.tv_switch_register, R.id.tv_switch_login, R.id.rl_register_pwd_see, R.id.rl_register_pwd_new_see, R.id.rl_register_text_photo, R.id.edit_register_text_photo,
            R.id.rl_register_addr, R.id.edit_register_addr, R.id.tv_cb_register, R.id.btn_register, R.id.rl_login_pwd_see, R.id.tv_msg_login, R.id.tv_forget_psd, R.id.btn_login,
            R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch_register:
                // Only visibility changes, so text typed into the hidden panel stays there when
                // the user switches back.
                llSwitchLogin.setVisibility(View.GONE);
                llSwitchRegister.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_switch_login:
                llSwitchLogin.setVisibility(View.VISIBLE);
                llSwitchRegister.setVisibility(View.GONE);
                break;

            case R.id.rl_register_pwd_see:
                // showPwd returns the new state, which is stored so the next tap flips it. From 0
                // it shows the password and returns 1; from 1 it hides it and returns 0.
                showRegisterPwdTemp = showPwd(editRegisterPwd, imgRegisterPwdSee, showRegisterPwdTemp);
                break;

            case R.id.rl_register_pwd_new_see:
                showRegisterVerifyPwdTemp = showPwd(editRegisterPwdNew, imgRegisterPwdNewSee, showRegisterVerifyPwdTemp);
                break;

            // The row and the non-focusable text field both open the same photo chooser.
            case R.id.rl_register_text_photo:
                selectPhoto();
                break;

            case R.id.edit_register_text_photo:
                selectPhoto();
                break;

            case R.id.rl_register_addr:
                choiceAddress();
                break;

            case R.id.edit_register_addr:
                choiceAddress();
                break;

            case R.id.tv_cb_register:

                // Fallback title and content for when the agreement has not arrived. A non-empty
                // name replaces the title, but content is taken from proxyEntity as it is, even
                // when empty.
                String title = "保证协议告知";
                String content = "保证协议";
                if (proxyEntity != null) {
                    if (!StringUtil.isEmpty(proxyEntity.name)) {
                        title = proxyEntity.name;
                    }

                    content = proxyEntity.content;
                }

                // A dialog built before the agreement response arrived is dropped when it arrives,
                // so the next tap builds it again with the agreement.
                if (proxyDialog == null) {
                    // 保证协议
                    proxyDialog = ToastUtil.showProxyDialog(LoginActivity.this, title, content, null);
                }

                proxyDialog.show();

                break;

            case R.id.btn_register:
                // The checks run in order and stop at the first failure with a toast, so one tap
                // shows at most one message. For example, a 5-character password stops at the
                // length check, before the confirm field is read.
                String phoneStrRe = editRegisterPhone.getText().toString().trim();

                if (StringUtil.isEmpty(phoneStrRe)) {
                    Toast.makeText(this, "请先输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!StringUtil.isMobile(phoneStrRe)) {
                    Toast.makeText(LoginActivity.this, "您输入的手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                String nameStrRe = editRegisterName.getText().toString().trim();

                if (StringUtil.isEmpty(nameStrRe)) {
                    Toast.makeText(LoginActivity.this, "请先输入联系人", Toast.LENGTH_SHORT).show();
                    return;
                }

                String telPhoneStrRe = editRegisterTelPhone.getText().toString().trim();

                if (StringUtil.isEmpty(telPhoneStrRe)) {
                    Toast.makeText(LoginActivity.this, "请先输入联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }

                String pwdStrRe = editRegisterPwd.getText().toString().trim();

                if (StringUtil.isEmpty(pwdStrRe)) {
                    Toast.makeText(LoginActivity.this, "请先输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Length is measured after trimming. "  abc123  " trims to 6 characters, passes,
                // and is sent without the spaces.
                if (pwdStrRe.length() < 6 || pwdStrRe.length() > 20) {
                    Toast.makeText(LoginActivity.this, "请输入6到20位密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String pwdConfirmStrRe = editRegisterPwdNew.getText().toString().trim();

                if (StringUtil.isEmpty(pwdConfirmStrRe)) {
                    Toast.makeText(LoginActivity.this, "请先输入确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both values are trimmed, so a confirm entry that differs only by surrounding
                // spaces still counts as equal.
                if (!pwdStrRe.equals(pwdConfirmStrRe)) {
                    Toast.makeText(LoginActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String addrStrRe = editRegisterAddr.getText().toString().trim();

                if (StringUtil.isEmpty(addrStrRe)) {
                    Toast.makeText(LoginActivity.this, "请先选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                String addrDetailStrRe = editRegisterAddrDetail.getText().toString().trim();

                if (StringUtil.isEmpty(addrDetailStrRe)) {
                    Toast.makeText(LoginActivity.this, "请先输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Photos are never checked, so registration can go out with an empty image list.
                if (!cbRegister.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请先勾选同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Disabled before the request goes out so repeated taps can't send it twice.
                // httpResponse or httpError turns it back on through setBtnClickable.
                btnRegister.setClickable(false);

                register(phoneStrRe, nameStrRe, telPhoneStrRe, pwdStrRe, addrStrRe, addrDetailStrRe);

                break;

            case R.id.rl_login_pwd_see:
                showLoginPwdTemp = showPwd(editLoginPwd, imgLoginPwdSee, showLoginPwdTemp);
                break;

            case R.id.tv_msg_login:
                // tv_msg_login and tv_forget_psd both open InputCodeActivity; only the type extra
                // differs, "1" here and "2" below.
                Intent codeLoginIntent = new Intent(this, InputCodeActivity.class);
                codeLoginIntent.putExtra("type", "1");
                startActivity(codeLoginIntent);
                break;

            case R.id.tv_forget_psd:
                Intent forgetIntent = new Intent(this, InputCodeActivity.class);
                forgetIntent.putExtra("type", "2");
                startActivity(forgetIntent);
                break;

            case R.id.btn_login:
                // Unlike registration, the login identifier is only checked for emptiness, not for
                // mobile format, since a user name is also accepted.
                String phoneStr = editLoginPhone.getText().toString().trim();
                String pwdStr = editLoginPwd.getText().toString().trim();

                if (StringUtil.isEmpty(phoneStr)) {
                    Toast.makeText(this, "请先输入用户名或手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtil.isEmpty(pwdStr)) {
                    Toast.makeText(this, "请先输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (pwdStr.length() < 6 || pwdStr.length() > 20) {
                    Toast.makeText(this, "请输入6到20位密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Re-enabled by LoginHander on success or by httpError on failure.
                btnLogin.setClickable(false);

                login(phoneStr, pwdStr);
                break;

            case R.id.tv_cancel:
                citiyChoiceBoxOut();
                break;

            case R.id.tv_ok:
                // mCurrentCityName is "" only after the current province turned out to have no
                // cities; then only that province's name is shown. Otherwise the three names are
                // joined with commas, e.g. "A,B,C", or "A,B," when the city has no districts.
                if ("".equals(mCurrentCityName)) {
                    editRegisterAddr.setText(provinceList.get(mViewProvince.getCurrentItem()).area_name);
                } else {
                    editRegisterAddr.setText(mCurrentProviceName + "," + mCurrentCityName + "," + mCurrentDistrictName);
                }
                citiyChoiceBoxOut();
                break;

            default:
                break;
        }
    }

    private void choiceAddress() {
        // The picker opens only once the area list has parsed into at least one province;
        // otherwise a toast is shown and the panel stays hidden.
        if (ListUtils.isEmpty(provinceList)) {
            ToastUtil.showToast("无法加载区域城市", this, 700);
        } else {
            citiyChoiceBoxIn();
        }
    }

    @OnItemLongClick(R.id.gv_register_text_photo)
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Positions past the adapter's last item are ignored. Returning false there leaves the
        // press unhandled for the grid.
        if (registerImgAdapter != null && (registerImgAdapter.getCount() - 1) >= position) {
            // Stored in a field because the dialog below is built only once, and its listener must
            // act on the most recent long press.
            deletePath = registerImgAdapter.getItem(position);

            // Built once; its listener reads the path of the latest long press.
            if(deleteImgDialog == null){
                deleteImgDialog = ToastUtil.showPromptDialog(this, "删除这张照片吗?", new ToastUtil.DialogListener() {
                    @Override
                    public void OnDialogClick() {
                        // 先删除文件
                        CacheImgUtil.wipeCache(deletePath);

                        // 再删除List
                        registerImgAdapter.getData().remove(deletePath);

                        registerImgAdapter.notifyDataSetChanged();

                        // When the last photo is removed, the grid is hidden again, matching its
                        // state after setAdapter.
                        if (registerImgAdapter.getCount() == 0) {
                            gvRegisterTextPhoto.setVisibility(View.GONE);
                        }

                        deleteImgDialog.dismiss();
                    }
                });
            }

            deleteImgDialog.show();


            // Returning true consumes the long press, so it is not also treated as a tap.
            return true;
        }

        return false;
    }


    @Override
    public void initListener() {
        // Both fields are made non-focusable so a tap acts as a click that opens the chooser or
        // picker instead of the keyboard.
        editRegisterTextPhoto.setFocusable(false);
        editRegisterAddr.setFocusable(false);

        // All three wheels report to this activity's onChanged, which tells them apart by
        // comparing references.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    private void setAdapter() {
        // The adapter is given registerImgList. processMessage later adds paths to this same list
        // and passes it back with setData.
        registerImgList = new ArrayList<String>();
        registerImgAdapter = new RegisterImgAdapter(this, registerImgList);
        gvRegisterTextPhoto.setAdapter(registerImgAdapter);
        gvRegisterTextPhoto.setVisibility(View.GONE);
    }

    private void login(String phone, String pwd) {
        httpPostRequest(LoginApi.getLoginUrl(), getRequestParams(phone, pwd), LoginApi.API_LOGIN);
    }

    private HashMap<String, String> getRequestParams(String phone, String pwd) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("login_info", phone);
        params.put("password", pwd);
        params.put("type", "1");
        // Atoken carries the push registration id read from the Umeng PushAgent at the moment of
        // login.
        params.put("Atoken", PushAgent.getInstance(LoginActivity.this).getRegistrationId());
        return params;
    }

    private void register(String phone, String name, String tel_phone, String pwd, String addr, String addr_detail) {
        httpPostObjectRequest(RegisterApi.getRegisterUrl(), getRegisterRequestParams(phone, name, tel_phone, pwd, addr, addr_detail), getRegisterImgParams(), RegisterApi.API_GET_REGISTER);
    }

    private HashMap<String, String> getRegisterRequestParams(String phone, String name, String tel_phone, String pwd, String addr, String addr_detail) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", phone);
        params.put("password", pwd);
        params.put("true_name", name);
        params.put("telephone", tel_phone);
        // The ids are wrapped and separated by commas: province 11, city 22, district 33 gives
        // ",11,22,33,". A province without cities gives ",11,,,", because updateCity set the other
        // two ids to "".
        params.put("area", "," + mCurrentProviceId + "," + mCurrentCityId + "," + mCurrentDistrictId + ",");
        params.put("contact_addr", addr_detail);
        params.put("type", "1");
        return params;
    }

    /**
     * All photo files are sent under the key "img[]". With no photos the key is left out and the
     * map stays empty.
     */
    private Map<String, List<File>> getRegisterImgParams() {
        Map<String, List<File>> params = new HashMap<String, List<File>>();
        List<File> registerImgFile = new ArrayList<File>();

        if (!ListUtils.isEmpty(registerImgList)) {
            for (int i = 0; i < registerImgList.size(); i++) {
                registerImgFile.add(new File(registerImgList.get(i)));
            }
        }

        if (!ListUtils.isEmpty(registerImgFile)) {
            params.put("img[]", registerImgFile);
        }

        return params;
    }

    private void getAreaData() {
        httpPostRequest(AddressListApi.getAreaListUrl(), getAreaCityParams(), AddressListApi.API_AREA_LIST);
    }

    private Map<String, String> getAreaCityParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("", "");
        return params;
    }

    private void getProxy() {
        httpGetRequest(RegisterApi.getProxyUrl(), RegisterApi.API_PROXY);
    }

    @Override
    public void httpResponse(String json, int action) {
        // Only successful replies reach this switch; failures go to httpError instead.
        super.httpResponse(json, action);
        switch (action) {
            case LoginApi.API_LOGIN:
                LoginHander(json);
                break;

            case RegisterApi.API_GET_REGISTER:
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
                // After a successful registration the login panel is shown again. The register
                // fields are not cleared and keep their text.
                llSwitchLogin.setVisibility(View.VISIBLE);
                llSwitchRegister.setVisibility(View.GONE);
                setBtnClickable(btnRegister);
                break;

            case AddressListApi.API_AREA_LIST:
                AreaHander(json);
                break;

            case RegisterApi.API_PROXY:
                ProxyHander(json);
                break;

            default:
                break;
        }
    }

    private void ProxyHander(String json) {
        proxyEntity = JSON.parseObject(json, ProxyEntity.class);
        // 已用兜底文字建的对话框作废，下次点击按协议内容重建
        if (proxyDialog != null) {
            proxyDialog.dismiss();
            proxyDialog = null;
        }
    }

    private void AreaHander(String json) {
        // The JSON is saved first. setUpData(null) then rereads it from ConfigUtil through
        // initProvinceDatas rather than using the string directly, and later creates skip the
        // fetch.
        ConfigUtil.saveArea(LoginActivity.this, json);
        setUpData(null);
    }

    private void setUpData(String area) {
        // Order matters: parsing sets mProvinceDatas for the province wheel, and updateCity then
        // fills the city and district wheels for whichever province is current.
        initProvinceDatas(area);
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));

        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        updateCity();
    }

    /**
     * 解析省市区的JSON数据
     */
    protected void initProvinceDatas(String city) {
        // A string passed in takes precedence, and an empty or null one falls back to the cache.
        // If both are empty, provinceList and the maps keep whatever they held before.
        String area = city;

        if (StringUtil.isEmpty(area)) {
            area = ConfigUtil.loadArea(this);
        }

        if (!StringUtil.isEmpty(area)) {
            provinceList = JSON.parseArray(area, ProvinceEntity.class);
            parseArea(provinceList);
        }
    }

    private void parseArea(List<ProvinceEntity> provinceList) {
        // Sets the current selection to the first province, its first city and that city's first
        // district, so the fields hold values before any wheel moves.
        if (provinceList != null && !provinceList.isEmpty()) {
            // 默认第一个省
            mCurrentProviceName = provinceList.get(0).area_name;
            mCurrentProviceId = provinceList.get(0).area_id;
            List<CityEntity> cityList = provinceList.get(0).child;
            if (cityList != null && !cityList.isEmpty()) {
                mCurrentCityName = cityList.get(0).area_name;
                mCurrentCityId = cityList.get(0).area_id;
                List<DistrictEntity> districtList = cityList.get(0).child;
                if (!ListUtils.isEmpty(districtList)) {
                    mCurrentDistrictName = districtList.get(0).area_name;
                    mCurrentDistrictId = districtList.get(0).area_id;
                }
            }
        }

        // Builds name tables: province to city names and city to district names; a missing list
        // counts as empty. Cities with the same name in different provinces overwrite each other's
        // district entry.
        mProvinceDatas = new String[provinceList.size()];
        for (int i = 0; i < provinceList.size(); i++) {
            // 遍历所有省的数据
            mProvinceDatas[i] = provinceList.get(i).area_name;
            List<CityEntity> cityList = provinceList.get(i).child;
            String[] cityNames = new String[cityList == null ? 0 : cityList.size()];
            for (int j = 0; j < cityNames.length; j++) {
                // 遍历省下面的所有市的数据
                cityNames[j] = cityList.get(j).area_name;
                List<DistrictEntity> districtList = cityList.get(j).child;
                String[] distrinctNameArray = new String[districtList == null ? 0 : districtList.size()];
                for (int k = 0; k < distrinctNameArray.length; k++) {
                    // 遍历市下面所有区/县的数据
                    distrinctNameArray[k] = districtList.get(k).area_name;
                }
                // 市-区/县的数据，保存到mDistrictDatasMap
                mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
            }
            // 省-市的数据，保存到mCitisDatasMap
            mCitisDatasMap.put(provinceList.get(i).area_name, cityNames);
            mCitisDatasMap.put("map", cityNames);
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    public void updateCity() {
        if (!ListUtils.isEmpty(provinceList)) {
            // The city wheel's contents depend on the province wheel's current index, read on
            // every call so that scrolling the province wheel refreshes the cities.
            int pCurrent = mViewProvince.getCurrentItem();
            String[] cityDatas;
            // A province with no cities takes the province's name and id, clears city and district
            // names and ids and shows an empty city wheel; tv_ok then shows the province name alone.
            if (provinceList.get(pCurrent).child == null || provinceList.get(pCurrent).child.size() == 0) {
                mCurrentProviceName = provinceList.get(pCurrent).area_name;
                mCurrentProviceId = provinceList.get(pCurrent).area_id;
                mCurrentDistrictName = "";
                mCurrentCityName = "";
                mCurrentCityId = "";
                mCurrentDistrictId = "";
                cityDatas = new String[0];
            } else {
                // 默认第一个市、第一个区
                mCurrentProviceName = provinceList.get(pCurrent).area_name;
                // Province, city and district names and ids are all taken from the first city,
                // matching the city wheel being reset to item 0 below.
                mCurrentCityName = provinceList.get(pCurrent).child.get(0).area_name;
                // The first district of the first city; a city with no districts has none.
                List<DistrictEntity> districtList = provinceList.get(pCurrent).child.get(0).child;
                mCurrentDistrictName = ListUtils.isEmpty(districtList) ? "" : districtList.get(0).area_name;

                mCurrentProviceId = provinceList.get(pCurrent).area_id;
                mCurrentCityId = provinceList.get(pCurrent).child.get(0).area_id;
                mCurrentDistrictId = ListUtils.isEmpty(districtList) ? "" : districtList.get(0).area_id;

                cityDatas = new String[provinceList.get(pCurrent).child.size()];
                for (int i = 0; i < provinceList.get(pCurrent).child.size(); i++) {
                    cityDatas[i] = provinceList.get(pCurrent).child.get(i).area_name;
                }
            }

            mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cityDatas));
            // The city wheel is reset to 0 before updateDistrict reads its index, so the districts
            // come from the first city. updateDistrict then writes the same fields again.
            mViewCity.setCurrentItem(0);
            updateDistrict();
        }

    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    public void updateDistrict() {
        if (!ListUtils.isEmpty(provinceList)) {
            // Both wheel indices choose the districts. For example, province 2 and city 1 list
            // provinceList[2].child[1].child, and the fields take that city and its district 0, or
            // "" when it has none.
            int pCurrent = mViewProvince.getCurrentItem();
            int cityCurrent = mViewCity.getCurrentItem();
            String[] districtDatas;

            if (provinceList.get(pCurrent).child == null || provinceList.get(pCurrent).child.size() == 0) {
                mCurrentDistrictName = "";
                mCurrentCityName = "";
                mCurrentCityId = "";
                mCurrentDistrictId = "";
                districtDatas = new String[0];
            } else {
                // 默认第一个区
                mCurrentProviceName = provinceList.get(pCurrent).area_name;
                mCurrentCityName = provinceList.get(pCurrent).child.get(cityCurrent).area_name;
                List<DistrictEntity> districtList = provinceList.get(pCurrent).child.get(cityCurrent).child;
                mCurrentDistrictName = ListUtils.isEmpty(districtList) ? "" : districtList.get(0).area_name;

                mCurrentProviceId = provinceList.get(pCurrent).area_id;
                mCurrentCityId = provinceList.get(pCurrent).child.get(cityCurrent).area_id;
                mCurrentDistrictId = ListUtils.isEmpty(districtList) ? "" : districtList.get(0).area_id;

                districtDatas = new String[districtList == null ? 0 : districtList.size()];
                for (int i = 0; i < districtDatas.length; i++) {
                    districtDatas[i] = provinceList.get(pCurrent).child.get(cityCurrent).child.get(i).area_name;
                }
            }

            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, districtDatas));
            // The district wheel is reset to 0 to match the district fields just set from item 0.
            mViewDistrict.setCurrentItem(0);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change runs through updateCity and then updateDistrict. A city change
        // refreshes only the districts. A district change only records the name and id of the
        // chosen district.
        if (wheel == mViewProvince) {
            updateCity();
        } else if (wheel == mViewCity) {
            updateDistrict();
        } else if (wheel == mViewDistrict) {
            int pCurrent = mViewProvince.getCurrentItem();
            int cityCurrent = mViewCity.getCurrentItem();
            int areaCurrent = mViewDistrict.getCurrentItem();

            mCurrentDistrictName = provinceList.get(pCurrent).child.get(cityCurrent).child.get(areaCurrent).area_name;
            mCurrentDistrictId = provinceList.get(pCurrent).child.get(cityCurrent).child.get(areaCurrent).area_id;
        }
    }

    public void citiyChoiceBoxIn() {
        // Slides llCity up into place from 213 dp below over 500 ms, and fillAfter keeps it at the
        // final position. Setting a null click listener still makes llCity clickable, so taps on
        // the panel don't reach the views beneath it.
        TranslateAnimation tAnimIn = new TranslateAnimation(0.0f, 0.0f, ScreenUtil.dip2px(this, 213), 0.0f);
        tAnimIn.setDuration(500);
        tAnimIn.setFillAfter(true);
        llCity.startAnimation(tAnimIn);
        llCity.setVisibility(View.VISIBLE);
        llCity.setOnClickListener(null);
    }

    private void citiyChoiceBoxOut() {
        TranslateAnimation tAnimOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, ScreenUtil.dip2px(this, 213));
        tAnimOut.setDuration(500);
        // The panel is hidden first and the slide-down then runs on the hidden view.
        llCity.setVisibility(View.GONE);
        llCity.startAnimation(tAnimOut);
    }

    @Override
    protected void httpError(FieldErrors error, int action) {
        super.httpError(error, action);
        // Only the button of the failed request is re-enabled. A failed area or agreement request
        // leaves the picker empty or the fallback agreement text in place.
        switch (action) {
            case LoginApi.API_LOGIN:
                setBtnClickable(btnLogin);
                break;
            case RegisterApi.API_GET_REGISTER:
                setBtnClickable(btnRegister);
                break;
            default:
                break;
        }
    }

    private void selectPhoto() {
        // A new chooser is built on each call and kept in a field so its listeners and onDestroy
        // can dismiss it. The first listener opens the gallery and the second opens the camera.
        dialog = ToastUtil.showPhotoDialog(LoginActivity.this, new ToastUtil.DialogListener() {
            @Override
            public void OnDialogClick() {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 打开文件浏览器
                startActivityForResult(pickIntent, CODE_GALLERY_REQUEST);
                dialog.dismiss();
            }
        }, new ToastUtil.DialogListener() {
            @Override
            public void OnDialogClick() {
                // 下面这句指定调用相机拍照后的照片存储的路径
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (ConfigUtil.hasSdcard()) {
                    // The camera writes to the fixed file temp_register_image in the external
                    // storage root, which the CODE_CAMERA_REQUEST branch reads back. Without an SD
                    // card only a toast is shown.
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
                } else {
                    ToastUtil.showToast("无法启动相机，请从本地上传头像", LoginActivity.this, 1500);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // The gallery returns no intent when cancelled, so nothing is cropped. Otherwise
                // the chosen image's Uri goes to the crop step.
                if (intent != null)
                    cropRawPhoto(intent.getData());
                break;

            case CODE_CAMERA_REQUEST:
                // A cancelled capture leaves the temp file alone.
                if (resultCode == RESULT_OK) {
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));
                }
                break;

            case CODE_RESULT_REQUEST:
                // Only a finished crop is read; a cancelled one leaves an earlier small.jpg alone.
                if (resultCode == RESULT_OK && uritempFile != null) {
                    try (InputStream in = getApplicationContext().getContentResolver().openInputStream(uritempFile)) {
                        // The decoded bitmap is kept in icon for saveIconImg to compress on
                        // another thread. The stream is closed by try-with-resources once decoding
                        // returns.
                        icon = BitmapFactory.decodeStream(in);
                        saveIconImg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;

            default:
                break;
        }

        // The superclass is called after every branch, including request codes this activity does
        // not handle.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {

        // An implicit crop intent asking for a 1:1 crop at 480 by 480 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);

        // The crop is written to small.jpg in the external storage root. uritempFile records it
        // for the CODE_RESULT_REQUEST branch, which reads it back.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());    /* 输出图片格式 */

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    public void saveIconImg() {
        // Compression and file writing run on the shared executor. The result goes back to the UI
        // thread through mHandler instead of touching views here.
        AsyncExecuter.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file name comes from MyDate.getDateEN() under the cache directory. An
                    // existing file with that name is deleted first.
                    String path = CacheImgUtil.PATH_CACHE + File.separator + MyDate.getDateEN() + ".jpeg";

                    File imgFile = new File(path); // 要保存的文件

                    if (imgFile.exists()) {
                        imgFile.delete();
                    }

                    // 声明一个ByteArrayOutputStream
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //将bmp数据写至byte数据流ByteArrayOutputStream中，以JPEG格式，100%的压缩比
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // Quality starts at 100 and drops by 10 while the output is over 100 KB. The
                    // check uses integer division: 103,424 bytes gives 101 and triggers another
                    // pass, while 103,000 bytes gives 100 and stops.
                    int option = 100;
                    //如果byte数组大小大于100k,重新对bitmap进行压缩,重复将其压缩至<=100k为止
                    while ((baos.toByteArray().length / 1024) > 100) {
                        baos.reset();//重置baos即清空baos
                        option -= 10;
                        icon.compress(Bitmap.CompressFormat.JPEG, option, baos);
                    }

                    //将压缩后的数据放入输入流
                    ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());

                    //声明并创建保存指定文件的输出流
                    FileOutputStream fos = new FileOutputStream(path);

                    //存储读取的数据
                    byte[] dst = new byte[8192];

                    // 读取比特流
                    int count = 0;

                    // The compressed bytes are copied to the file in chunks of up to 8 KB until
                    // read returns -1.
                    while (true) {
                        //判断比特流中是否有数据
                        count = is.read(dst);

                        if (count <= 0) {
                            break;
                        }
                        //将数据写入文件输出流中
                        fos.write(dst, 0, count);
                    }

                    fos.close();
                    is.close();
                    // icon is recycled and set to null only after a successful write, so a later
                    // crop result must decode a new bitmap.
                    icon.recycle();
                    icon = null;

                    // The path is handed to mHandler as what 1, the case in processMessage that
                    // adds it to the grid on the UI thread.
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

    private void setBtnClickable(Button btn) {
        btn.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three dialogs are dismissed and cleared on destroy so none stays attached to a
        // finished activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (deleteImgDialog != null) {
            deleteImgDialog.dismiss();
            deleteImgDialog = null;
        }
        if (proxyDialog != null) {
            proxyDialog.dismiss();
            proxyDialog = null;
        }
    }

    private void LoginHander(String json) {
        // Re-enabled first so the button works again even if parsing returns nothing.
        setBtnClickable(btnLogin);
        UserEntity userEntity = JSON.parseObject(json, UserEntity.class);

        if (userEntity != null) {
            // Only the listed user fields are copied, with isLogin set to true, before ConfigUtil
            // saves them for later screens.
            ConfigEntity configEntity = new ConfigEntity();
            configEntity.username = userEntity.username;
            configEntity.ukey = userEntity.ukey;
            configEntity.pwkey = userEntity.pwkey;
            configEntity.role_rights = userEntity.role_rights;
            configEntity.point = userEntity.point;
            configEntity.true_name = userEntity.true_name;
            configEntity.user_id = userEntity.user_id;
            configEntity.isLogin = true;
            ConfigUtil.saveConfig(getApplicationContext(), configEntity);

            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        }

        // MainActivity is started only when the appManager does not already hold one. Either way
        // this screen then finishes.
        if (!appManager.haveMainActivity()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        finish();
    }

    /**
     * 切换密码的显示与隐藏
     */
    public int showPwd(EditText edit, ImageView img, int showPwdTemp) {
        int showPwdResult = 0;
        // Both states keep the text class; only the password variation changes, together with the
        // eye icon's background.
        if (showPwdTemp == 0) {
            // 显示密码
            img.setBackgroundResource(R.drawable.bg_pwd_see);
            // Both states keep TYPE_CLASS_TEXT, with the visible or the hidden password variant.
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            showPwdResult = 1;
        } else {
            // 隐藏密码
            img.setBackgroundResource(R.drawable.bg_pwd_unsee);
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            showPwdResult = 0;
        }
        return showPwdResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is caught and sent to exit(); returning false keeps the superclass from also
        // handling it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出程序
     */
    private void exit() {
        // The first press sets the static isExit flag and posts message 0 after 2000 ms to clear
        // it. A second press inside that window finishes the activity and ends the process.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void processMessage(Message msg) {
        super.processMessage(msg);
        switch (msg.what) {
            // Message 0 closes the double-back window opened by exit().
            case 0:
                isExit = false;
                break;
            case 1:
                String path = msg.obj.toString();

                // The path is added to the list the adapter was created with, and then the grid is
                // made visible because it now holds at least one photo.
                registerImgList.add(path);
                registerImgAdapter.setData(registerImgList);
                registerImgAdapter.notifyDataSetChanged();

                gvRegisterTextPhoto.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

}
