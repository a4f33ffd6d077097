package org.android.agoo.huawei;

import android.content.Context;

/**
 * Stand-in for Umeng's Huawei push channel (HuaWeiRegister), which registers with Huawei's push
 * service on Huawei phones: there is no such service here, and messages come through the
 * stand-in PushAgent, so there is nothing to register.
 */
public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
