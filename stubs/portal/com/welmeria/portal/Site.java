package com.welmeria.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.Random;

/**
 * The portal stand-in's account calls (c=site and c=ucenter&a=index) and the camera cloud's token
 * call: login by password or by the code sent to the phone (checked here, never answered), a new
 * password, registration with photos, the area tree, the agreement and the signed-in user's points.
 */
class Site {

    static void register(Portal portal) {
        Map<String, String> codes = portal.sms;
        Random random = new Random();

        portal.on("site/login_act", call -> {
            String phone = call.need("login_info", "请输入手机号");
            JSONObject user = portal.find("users", "username", phone);
            if (user == null) {
                throw new Portal.Fail("该手机号未注册");
            }
            if (!call.get("code").isEmpty()) {
                if (!codes.remove(phone, call.get("code"))) {
                    throw new Portal.Fail("验证码错误");
                }
            } else if (!call.get("password").equals(user.getString("password"))) {
                throw new Portal.Fail("密码错误");
            }
            JSONObject reply = userEntity(user);
            reply.put("ukey", Portal.token());
            reply.put("pwkey", Portal.token());
            portal.sessions.put(reply.getString("ukey") + "/" + reply.getString("pwkey"), user.getString("user_id"));
            return reply;
        });

        portal.on("site/mobile_code", call -> {
            String phone = call.need("login_info", "请输入手机号");
            if (portal.find("users", "username", phone) == null) {
                throw new Portal.Fail("该手机号未注册");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(phone, code);
            return new JSONObject();
        });

        portal.on("site/updatepw", call -> {
            String phone = call.need("login_info", "请输入手机号");
            JSONObject user = portal.find("users", "username", phone);
            if (user == null || !codes.remove(phone, call.get("code"))) {
                throw new Portal.Fail("验证码错误");
            }
            user.put("password", call.need("password", "请输入密码"));
            return new JSONObject();
        });

        portal.on("site/reg_act", call -> {
            String phone = call.need("username", "请输入手机号");
            if (portal.find("users", "username", phone) != null) {
                throw new Portal.Fail("该手机号已注册");
            }
            JSONObject user = new JSONObject();
            user.put("user_id", portal.newId());
            user.put("username", phone);
            user.put("password", call.need("password", "请输入密码"));
            user.put("true_name", call.need("true_name", "请输入联系人"));
            user.put("telephone", call.get("telephone"));
            user.put("area", call.need("area", "请选择地区"));
            user.put("contact_addr", call.get("contact_addr"));
            user.put("type", call.get("type"));
            user.put("role_rights", "");
            user.put("point", "0");
            JSONArray imgs = new JSONArray();
            for (Portal.Upload upload : call.files.getOrDefault("img[]", Collections.emptyList())) {
                imgs.add(portal.store(upload));
            }
            user.put("imgs", imgs);
            portal.list("users").add(user);
            JSONObject reply = new JSONObject();
            reply.put("user_id", user.getString("user_id"));
            return reply;
        });

        portal.on("site/area_all", call -> portal.list("areas"));

        portal.on("site/zc_content", call -> portal.data.getJSONObject("agreement"));

        portal.on("ucenter/index", call -> userEntity(call.user()));

        // Any non-empty appKey and appSecret get a new token in this stub, whereas the real camera
        // cloud refuses a pair that does not belong to a registered application.
        portal.on("token/get", call -> {
            call.need("appKey", "appKey 为空");
            call.need("appSecret", "appSecret 为空");
            JSONObject token = new JSONObject();
            token.put("accessToken", "at." + Portal.token());
            token.put("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
            portal.data.put("ezAccessToken", token.getString("accessToken"));
            return token;
        });
    }

    /** The fields of UserEntity. */
    private static JSONObject userEntity(JSONObject user) {
        JSONObject reply = new JSONObject();
        for (String field : new String[]{"user_id", "username", "true_name", "role_rights", "point"}) {
            reply.put(field, user.getString(field));
        }
        return reply;
    }
}
