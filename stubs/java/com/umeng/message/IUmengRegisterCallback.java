package com.umeng.message;

/**
 * Stand-in for Umeng push's IUmengRegisterCallback: told the outcome of PushAgent.register.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
