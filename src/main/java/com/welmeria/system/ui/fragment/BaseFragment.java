/*
 * Gives fragments a shared top bar, a loading dialog and a Volley request pipeline that turns
 * server replies into overridable callbacks. httpGetRequest and httpPostRequest queue requests on
 * the fragment's own RequestQueue. Successful text goes through httpOnResponse and parseData to
 * httpResponse, and HTTP or network failures go through errorResponseHandler to httpError. The
 * position argument chooses the callback: -1 reaches the two-argument httpResponse/httpError, and
 * any other value reaches the three-argument forms. showDialog and hiddenDialog touch the dialog
 * only through runnables posted to mHandler. initTopView must run before setTitle,
 * setLeftBackButtonVissible and initTopListener, which use the views it looks up.
 */
package com.welmeria.system.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.http.OkHttpStack;
import com.welmeria.system.listener.TopBarClickListener;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.wibget.MyProgressDialog;

import java.util.Map;

public class BaseFragment extends Fragment {
	/**
	 * Used as the log tag for every logged URL and response body.
	 */
	public static final String TAG = BaseFragment.class.getSimpleName();
	
	/**
	 * Null until onAttach loads it; subclasses read the signed-in user's keys and name from it
	 * when building requests.
	 */
	public ConfigEntity configEntity;
	/**
	 * Created on first showDialog and reused afterwards; onDestroy dismisses it and sets it back
	 * to null.
	 */
	public MyProgressDialog myDialog;
	 protected ImageView img_top_right,img_top_title;
	protected TextView top_title,tv_top_save;
	private TopBarClickListener topBarClickListener;
	public RequestQueue mRequestQueue;
	public View btn_top_goback,btn_top_save;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
	 * the dialog runnables run on that thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			processMessage(msg);
		};
	};
	
	/**
	 * 回调方法
	 * @param msg 消息
	 */
	protected void processMessage(Message msg) {}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Queue is created per attach and stopped at detach; the request methods also create one
		// lazily, so requests made before attach still work while an activity is present.
		mRequestQueue = Volley.newRequestQueue(activity, new OkHttpStack());
		configEntity = ConfigUtil.loadConfig(activity);
	}

	@Override
	public void onDetach() {
		// The queue is this fragment's own: its requests are cancelled and its threads stopped.
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		mRequestQueue.stop();
		super.onDetach();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root ignores the container's layout params; subclasses that build
		// their own screen override this method.
		return inflater.inflate(R.layout.top_bar, null);
	}

	/**
	 * 初始化头部view
	 */
	public void initTopView(View mView) {
		// Every lookup is by id inside the given view, so it must contain the top bar layout; an
		// id that is absent leaves its field null.
		btn_top_goback = mView.findViewById(R.id.btn_top_goback);
		top_title = (TextView) mView.findViewById(R.id.top_title);
		btn_top_save = mView.findViewById(R.id.btn_top_save);
		tv_top_save=(TextView)mView.findViewById(R.id.tv_top_save);
		img_top_right=(ImageView)mView.findViewById(R.id.img_top_right);
		img_top_title=(ImageView)mView.findViewById(R.id.img_top_title);

	}
	
	protected void setTitle(String s) {
		// Only the exact empty string hides the title; any other value, including null, makes it
		// visible and sets it as text.
		if ("".equals(s)) {
			top_title.setVisibility(View.GONE);
		} else {
			top_title.setVisibility(View.VISIBLE);
			top_title.setText(s);
		}
	}
	
	public void setLeftBackButtonVissible(boolean b){
		if(b){
			btn_top_goback.setVisibility(View.VISIBLE);
		}else{
			btn_top_goback.setVisibility(View.GONE);
		}
	}

	public void initTopListener(){
		// Without an attached activity the back button is left with no listener.
		if (getActivity() != null) {
			topBarClickListener = new TopBarClickListener(getActivity());
			btn_top_goback.setOnClickListener(topBarClickListener);
		}
	}

	@Override
	public void onDestroy() {
		//当消失在关闭打开的toast
		ToastUtil.dismiss();
		if(myDialog != null) {
			myDialog.dismiss();
			// Clearing the field makes a later showDialog build a fresh dialog instead of reusing
			// a dismissed one.
			myDialog = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Both listeners pass position -1, so GET replies and failures reach the two-argument
	 * httpResponse and httpError.
	 */
	public void httpGetRequest(String url,final int action){
		// With no activity the request is silently dropped and no callback of any kind follows.
		if (getActivity() != null) {
			if (mRequestQueue == null) {
				mRequestQueue = Volley.newRequestQueue(getActivity(), new OkHttpStack());
			}
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					httpOnResponse(response,action,-1);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// 0 stands for "no HTTP response at all", such as a timeout or a missing
					// connection; errorResponseHandler shows the network-error toast for it.
					int errorCode=0;
					if(error.networkResponse!=null){
						errorCode=error.networkResponse.statusCode;
					}
					errorResponseHandler(errorCode,error, action,-1);
				}
			});
			mRequestQueue.add(stringRequest);
		}
	}
	
	/**
	 * Same flow as httpGetRequest, but the map is sent as the POST form body and callbacks again
	 * use position -1.
	 */
	public void httpPostRequest(String url,final Map<String, String> params,final int action){
		Log.e(TAG, url);
		if (getActivity() != null) {
			if (mRequestQueue == null) {
				mRequestQueue = Volley.newRequestQueue(getActivity(), new OkHttpStack());
			}
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					httpOnResponse(response,action,-1);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					int errorCode=0;
					if(error.networkResponse!=null){
						errorCode=error.networkResponse.statusCode;
					}
					errorResponseHandler(errorCode,error, action,-1);
				}
			}){
				@Override
				protected Map<String, String> getParams() {
					// The caller's map is returned as is, so it is read when Volley builds the
					// body, not when the request is created.
					return params;
				}
            };
			mRequestQueue.add(stringRequest);
		}
	}
	
	/**
	 * Carries position through both listeners, so the three-argument callbacks learn which row the
	 * request was for; passing -1 here routes to the two-argument ones instead.
	 */
	public void httpPostRequest(String url,final Map<String, String> params, final int action, final int position){
		Log.e(TAG, url);
		if (getActivity() != null) {
			if (mRequestQueue == null) {
				mRequestQueue = Volley.newRequestQueue(getActivity(), new OkHttpStack());
			}
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					httpOnResponse(response,action,position);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					int errorCode=0;
					if(error.networkResponse!=null){
						errorCode=error.networkResponse.statusCode;
					}
					errorResponseHandler(errorCode,error, action,position);
				}
			}){
				@Override
				protected Map<String, String> getParams() {
					return params;
				}
			};
			mRequestQueue.add(stringRequest);
		}
	}
	
	/**
	 * Closes the dialog first, so every reply ends the loading state. A reply with no "error" key
	 * is success; error "1" is also handed to parseData as success; "-1" shows the server message
	 * as a toast. Any other error value, and "-1", end in httpError. Text that is not JSON is
	 * logged and ends in httpError too.
	 */
	public void httpOnResponse(String response,int action,int position){
		Log.e(TAG,response);
		hiddenDialog();
		try {
			JSONObject jsonResult = JSONObject.parseObject(response);
			// A null parse result ends the call with no success or error callback, after the
			// dialog has already been hidden.
			if(jsonResult == null){
				return;
			}
			//正确情况
			if(jsonResult.get("error") == null) {
				parseData(action, jsonResult, position);
			}else{
				//错误
				FieldErrors message = JSON.parseObject(response, FieldErrors.class);
				if(message != null && getActivity() != null){
					if("-1".equalsIgnoreCase(message.error)){
						FieldErrors fieldErrors = JSON.parseObject(response, FieldErrors.class);
						if (fieldErrors != null) {
							ToastUtil.showToast(message.message, getActivity(),700);
						}
					}else if("1".equalsIgnoreCase(message.error)){
						parseData(action, jsonResult, position);
						return;
					}
					// Example: a reply {"error":"-1","message":"..."} for a request sent with
					// position -1 shows the message and then calls httpError(null, action).
					if (position == -1) {
						httpError(null, action);
					}else{
						httpError(null, action, position);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unparseable text routes to the same error callback as a failed server reply.
			if (position == -1) {
				httpError(null, action);
			}else{
				httpError(null, action, position);
			}
		}
	}
	
	/**
	 * Re-serialises the "datas" value to JSON text, for example {"datas":[{"a":1}]} gives
	 * "[{\"a\":1}]"; if "datas" is missing or is neither an object nor an array, an empty string
	 * is passed on.
	 */
	private void parseData(int action, JSONObject jsonResult, int position){
		StringBuffer sb = new StringBuffer();
		if (jsonResult.get("datas") instanceof JSONObject) {
			JSONObject jo = (JSONObject) jsonResult.get("datas");
			sb.append(jo.toJSONString());
		} else if (jsonResult.get("datas") instanceof JSONArray) {
			JSONArray array = (JSONArray) jsonResult.get("datas");
			sb.append(array.toJSONString());
		}
		if (position == -1) {
			httpResponse(sb.toString(), action);
		}else{
			httpResponse(sb.toString(), action,position);
		}
	}
	
	/**
	 * Maps the HTTP status to a toast: 0 gives the network-error text, 400 and 404 share one text,
	 * and any other code such as 500 gives "code = 500 message = " plus the exception message. The
	 * error callback always gets a null FieldErrors.
	 */
	public void errorResponseHandler(int errorCode,Throwable exception,int action,int position){
		hiddenDialog();
		// Without an activity neither the toast nor the httpError callback happens.
		if (getActivity() != null) {
			switch (errorCode) {
				case 0:
				ToastUtil.showToast(getResources().getString(R.string.netError), getActivity(),700);
				break;
				case 404:
				case 400:
					ToastUtil.showToast(getResources().getString(R.string.Error_404), getActivity(),700);
					break;
				default:
					ToastUtil.showToast("code = " + errorCode + " message = " + exception.getMessage(), getActivity(),700);
					break;
			}
			if (position == -1) {
				httpError(null, action);
			}else{
				httpError(null, action,position);
			}
		}
	}
	
	/**
	 * Empty hooks: subclasses override only the forms that match the position they send.
	 */
	protected void httpResponse(String resultJson,int action){};
	protected void httpError(FieldErrors message,int action){}

	protected void httpResponse(String resultJson,int action,int position){};
	protected void httpError(FieldErrors message,int action,int position){}
	/**
	 * 显示dialog
	 */
	public void showDialog(){
		// Posting lets this be called from any thread, and show and hide requests run in the order
		// they were made.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The dialog is built once, on the first call that finds an activity, and is not
				// clickable-away from outside.
				if(myDialog ==null &&  getActivity() != null){
					myDialog = new MyProgressDialog(getActivity(),100);
					myDialog.setCanceledOnTouchOutside(false);
				}
				if(myDialog != null){
					myDialog.show();
				}
			}
		});
	}

	/**
	 * 隐藏dialog
	 */
	public void hiddenDialog(){
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Dismissing keeps the instance, so the next showDialog shows the same dialog
				// again.
				if(myDialog !=null){
					myDialog.dismiss();
				}
			}
		});
	}


}
