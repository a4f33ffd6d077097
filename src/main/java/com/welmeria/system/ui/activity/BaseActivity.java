/*
 * Base activity for the app's screens. In onCreate each instance gets its own Volley queue over an
 * OkHttpStack, is registered with AppManager and loads the config; initTopView binds a shared top
 * bar and an empty/loading overlay. Each reply from the three request helpers goes to
 * httpOnResponse or errorResponseHandler. Those close the overlays and pass the unwrapped data, or
 * a FieldErrors, to the httpResponse and httpError hooks that subclasses override. All overlay and
 * dialog changes are posted to mHandler, so they run in queue order. Subclasses must call
 * setContentView before initTopView, and both initTopView and initListener before
 * initSideBarListener.
 */
package com.welmeria.system.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welmeria.system.R;
import com.welmeria.system.UIApplication;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.http.MultipartRequest;
import com.welmeria.system.http.OkHttpStack;
import com.welmeria.system.listener.TopBarClickListener;
import com.welmeria.system.util.AppManager;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.wibget.MyProgressDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity {

    /**
     * TAG is computed from BaseActivity.class, not getClass(), so every subclass logs under the
     * same tag, "BaseActivity".
     */
    public static final String TAG = BaseActivity.class.getSimpleName();
    public RequestQueue mRequestQueue;
    /**
     * Built during field initialization, before onCreate, so it is bound to the looper of the
     * thread that constructs the activity; each overlay and dialog change below is posted through
     * it.
     */
    public Handler mHandler = new MyHandler(this);
    protected TextView tipTextView;
    public View btn_top_goback,btn_top_save;
    protected TextView tv_top_save, top_title;
    protected ImageView  img_top_right,img_top_title,loading_img_faild;
    protected TextView tv_top_cancel;
    protected ImageView img_top_goback, loadView;
    protected EditText top_title_search;
    public AppManager appManager;
    public UIApplication application;
    public ConfigEntity configEntity;
    private TopBarClickListener topBarClickListener;
    private AnimationDrawable animationDrawable;
    private int showPwd = 0;
    /**
     * Set true in onStart, onResume and onPause and false only in onStop, so isForegroud reports
     * true from onStart until onStop.
     */
    private boolean isForegroud = false;
    public View emptyView;
    /**
     * Created lazily by showDialog and reused across calls; dismissed and dropped in onDestroy.
     */
    public MyProgressDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which subclasses call after
        // super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One queue per activity instance; onDestroy stops it, so it is not shared with other
        // screens.
        mRequestQueue = Volley.newRequestQueue(this, new OkHttpStack());
        application = (UIApplication) getApplication();
        appManager = AppManager.getInstance();
        // MainActivity is left off AppManager's stack; every other subclass is pushed here.
        if (!(this instanceof MainActivity)) {
            appManager.PushActivity(this);
        }
        configEntity = ConfigUtil.loadConfig(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForegroud = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForegroud = true;
    }

    /**
     * Must run before initSideBarListener; otherwise the back button is given a null listener.
     */
    public void initListener() {
        topBarClickListener = new TopBarClickListener(this);
    }

    /**
     * Requires the content view to be set and to contain loading_img holding an AnimationDrawable,
     * because loadView is dereferenced unconditionally. The other lookups yield null when a view
     * is absent, and the setters that use that view then fail.
     */
    public void initTopView() {
        btn_top_goback = findViewById(R.id.btn_top_goback);
        tv_top_cancel = (TextView) findViewById(R.id.tv_top_cancel);
        img_top_goback = (ImageView) findViewById(R.id.img_top_goback);
        top_title = (TextView) findViewById(R.id.top_title);
        btn_top_save = findViewById(R.id.btn_top_save);
        tv_top_save = (TextView) findViewById(R.id.tv_top_save);
        img_top_right = (ImageView) findViewById(R.id.img_top_right);
        img_top_title = (ImageView) findViewById(R.id.img_top_title);
        top_title_search = (EditText) findViewById(R.id.top_title_search);
        emptyView = findViewById(R.id.empty_view);
        tipTextView = (TextView) findViewById(R.id.tip_text);
        loadView = (ImageView) findViewById(R.id.loading_img);
        loading_img_faild=(ImageView) findViewById(R.id.loading_img_faild);
        animationDrawable = (AnimationDrawable) loadView.getDrawable();
        if (emptyView != null) {
            // The cast assumes empty_view's parent is a LinearLayout. The height becomes the
            // display's full pixel height, e.g. 1920 on a 1080x1920 screen, whatever the content
            // size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
            if (layoutParams != null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                layoutParams.height = dm.heightPixels;
                emptyView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * @dw 设置返回键
     */
    public void setLeftBackButton() {
        this.btn_top_goback.setVisibility(View.VISIBLE);
        this.btn_top_goback.setTag(1);// 设置为返回按钮
    }

    /**
     * Only toggles visibility; unlike setLeftBackButton, it leaves the button's tag unchanged.
     */
    public void setLeftBackButtonVissible(boolean vissible){
        if(vissible){
            btn_top_goback.setVisibility(View.VISIBLE);
        }else{
            btn_top_goback.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the back arrow with text: only the arrow image is hidden, and the button itself
     * stays as it was.
     */
    public void setLeftBackText(String title){
        tv_top_cancel.setText(title);
        tv_top_cancel.setVisibility(View.VISIBLE);
        img_top_goback.setVisibility(View.GONE);
    }

    /**
     * Only the exact empty string hides the title; null falls to the else branch and shows an
     * empty title.
     */
    protected void setTitle(String title) {
        if("".equals(title)){
            top_title.setVisibility(View.GONE);
        }else{
            top_title.setVisibility(View.VISIBLE);
            top_title.setText(title);
        }
    }

    protected void setRightTv() {
        tv_top_save.setVisibility(View.VISIBLE);
        btn_top_save.setVisibility(View.VISIBLE);
    }

    protected void setTitleimg() {
        img_top_title.setVisibility(View.VISIBLE);
    }

    /**
     * id is a drawable resource; both the image and its enclosing save button are made visible.
     */
    public void setRightButton(int id) {
        img_top_right.setImageResource(id);
        img_top_right.setVisibility(View.VISIBLE);
        btn_top_save.setVisibility(View.VISIBLE);
    }

    /**
     * @return void
     * @dw 显示搜索框
     */
    public void setSearchShow() {
        // The search field takes the back button's place, which is hidden.
        top_title_search.setVisibility(View.VISIBLE);
        btn_top_goback.setVisibility(View.GONE);
    }

    /**
     * Needs initTopView first, since btn_top_goback is dereferenced here.
     */
    public void initSideBarListener() {
        this.btn_top_goback.setOnClickListener(this.topBarClickListener);
    }

    public void setButtonClick(Button btn, boolean isClick) {
    }

    @Override
    protected void onPause() {
        // Cancels only requests tagged with this activity. The request builders here never set a
        // tag, so their in-flight callbacks can still arrive after onPause, until onDestroy
        // cancels them.
        mRequestQueue.cancelAll(this);
        super.onPause();
        isForegroud = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForegroud = false;
    }

    @Override
    protected void onDestroy() {
        if (animationDrawable != null) {
            animationDrawable = null;
        }
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
        // The queue is this activity's own: its requests are cancelled and its threads stopped.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // After stop the field still holds the stopped queue, so the null checks in the request
        // helpers do not replace it.
        mRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void finish() {
        appManager.PopActivity();
        super.finish();
    }

    public void httpGetRequest(String url, final int action) {
        Log.e(TAG, url);
        // The queue is rebuilt only when the field is null, which after onCreate happens only if a
        // subclass clears it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this, new OkHttpStack());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String content) {
                        httpOnResponse(content, action);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null networkResponse, as on no connection or a timeout, becomes code 0, which
                // errorResponseHandler reports as a network error.
                errorResponseHandler(error.networkResponse == null ? 0 : error.networkResponse.statusCode,
                        error, action);
            }
        });
        mRequestQueue.add(stringRequest);
    }

    public void httpPostRequest(String url, final Map<String, String> params, final int action) {
        Log.e(TAG, url);
        // params must not be null, because keySet is called on it before the request is built.
        // Only the field names are logged: the values may be passwords.
        Log.e(TAG, params.keySet().toString());
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this, new OkHttpStack());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String content) {
                        httpOnResponse(content, action);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponseHandler(error.networkResponse == null ? 0 : error.networkResponse.statusCode,
                        error, action);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the form body of the POST.
                return params;
            }
        };
        mRequestQueue.add(stringRequest);
    }

    /**
     * 发送带文件的表单
     *
     * @param url
     * @param params 表单其他数据
     * @param fileMap 要发送的文件
     * @param action
     */
    public void httpPostObjectRequest(String url, final Map<String, String> params,
                                      final Map<String, List<File>> fileMap, final int action) {
        Log.e(TAG, url);
        // As in httpPostRequest, params must not be null and only its keys are logged.
        Log.e(TAG, params.keySet().toString());
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this, new OkHttpStack());
        }
        // Success and failure go through the same handlers as the plain requests, so subclasses
        // cannot tell the three helpers apart in the hooks.
        MultipartRequest multipartRequest = new MultipartRequest(url, fileMap, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String content) {
                        httpOnResponse(content, action);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponseHandler(error.networkResponse == null ? 0 : error.networkResponse.statusCode,
                        error, action);
            }
        });
        mRequestQueue.add(multipartRequest);
    }

    /**
     * Entry point for every successful HTTP reply. Both overlays are hidden before parsing, so
     * they close even when the body fails to parse. A JSONException is logged and ends in httpError
     * with a null FieldErrors, as a transport failure does.
     */
    public void httpOnResponse(String json, int action) {
        // These post to mHandler, so the overlays actually close after this callback returns,
        // including whatever httpResponse or httpError does. A showLoading call made inside those
        // hooks is posted later and therefore takes effect last.
        hiddenLoading();
        hiddenDialog();
        Log.e(TAG, json);
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject != null) {
                // Also true when "error" is present with a JSON null value; that reply counts as a
                // success.
                if (jsonObject.get("error") == null) {
                    parseData(action, jsonObject);
                } else {
                    // The whole body is parsed a second time, into FieldErrors, to read its error
                    // and message.
                    FieldErrors fieldError = JSON.parseObject(json, FieldErrors.class);
                    if (fieldError != null) {
                        // Code "-1" shows message as a toast and then falls through to httpError,
                        // like any code other than "1". For example, {"error":"-1","message":"x"}
                        // toasts x and then calls httpError with that FieldErrors.
                        if ("-1".equalsIgnoreCase(fieldError.error)) {
                            FieldErrors e = JSON.parseObject(json, FieldErrors.class);
                            if (e != null) {
                                ToastUtil.showToast(fieldError.message, BaseActivity.this, 700);
                            }
                        } else if("1".equalsIgnoreCase(fieldError.error)){
                            // 有误提示，但需当做成功处理
                            parseData(action, jsonObject);
                            // Returning here skips httpError, so code "1" reaches only
                            // httpResponse.
                            return;
                        }
                        httpError(fieldError, action);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            httpError(null, action);
        }
    }

    /**
     * "datas" is preferred over "data", and the chosen value is re-serialized to a string for
     * httpResponse. A value that is missing, a string or a number calls no hook at all, e.g.
     * {"data":5}.
     */
    private void parseData(int action, JSONObject jsonObject) {
        Object obj = null;
        obj = jsonObject.get("datas");
        if (obj == null) {
            // For example, {"datas":null,"data":[1,2]} falls through to here and passes "[1,2]".
            obj = jsonObject.get("data");
        }
        if (obj instanceof JSONObject) {
            JSONObject dataJson = (JSONObject) obj;
            httpResponse(dataJson.toJSONString(), action);
        } else if (obj instanceof JSONArray) {
            JSONArray dataJson = (JSONArray) obj;
            httpResponse(dataJson.toJSONString(), action);
        }
    }

    /**
     * Reached only on transport failures. It hides the progress dialog and switches the overlay to
     * its failure state with a fixed message before showing the toast.
     */
    public void errorResponseHandler(int code, Throwable t, int action) {
        hiddenDialog();
        showLoading("不小心，迷路了！" , false);

        switch (code) {
            case 400:
            // 400 and 404 share the same resource message.
            case 404:
                ToastUtil.showToast(getResources()
                        .getString(R.string.Error_404), BaseActivity.this, 700);
                break;
            case 0:
                ToastUtil.showToast(getResources().getString(R.string.netError), BaseActivity.this, 700);
                break;
            default:
                // Any other status, e.g. 500, shows the raw code and the throwable's message.
                ToastUtil.showToast("code = " + code + " message = "+ t.getMessage(), BaseActivity.this, 700);
                break;
        }
        // httpError always gets null here, so a subclass can tell a server-reported error
        // (non-null FieldErrors) from a failure.
        httpError(null, action);
    }

    /**
     * Receives only the JSON text of the data object or array, not the surrounding envelope.
     */
    protected void httpResponse(String resultJson, int action) {

    }

    /**
     * resultJson is null for transport and parse failures, and non-null when the reply carries an
     * error code.
     */
    protected void httpError(FieldErrors resultJson, int action) {

    }

    /**
     * load=true shows the animated spinner; load=false shows the failure image and msg and stops
     * the animation. Nothing happens when the layout has no empty_view.
     */
    public void showLoading(final String msg, final boolean load) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (load) {
                        loadView.setVisibility(View.VISIBLE);
                        // onDestroy drops animationDrawable, so it is fetched again from loadView
                        // when needed.
                        if (animationDrawable == null) {
                            animationDrawable = (AnimationDrawable) loadView.getDrawable();
                        }
                        animationDrawable.start();
                    } else {

                                loading_img_faild.setVisibility(View.VISIBLE);

                        tipTextView.setVisibility(View.VISIBLE);
                        tipTextView.setText(msg);
                        loadView.setVisibility(View.INVISIBLE);
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the container is hidden and the animation stopped; its children keep the visibility
     * that showLoading last gave them.
     */
    public void hiddenLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                }
            }
        });
    }

    public void showDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A single dialog per activity is created once and reused on later calls.
                if (myDialog == null) {
                    myDialog = new MyProgressDialog(BaseActivity.this, 0);
                    myDialog.setCanceledOnTouchOutside(false);
                }
                myDialog.show();
            }
        });
    }

    public void hiddenDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is only dismissed and kept for reuse; onDestroy is what releases it.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * Refers to the activity weakly, so a message handled after the activity has been collected is
     * dropped instead of dispatched.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                mActivity.get().processMessage(msg);
            }
        }
    }

    /**
     * Override to handle messages sent to mHandler; runnables posted with post never reach this
     * method.
     */
    protected void processMessage(Message msg) {
    }

    public boolean isForegroud() {
        return isForegroud;
    }
}
