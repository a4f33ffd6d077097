package com.welmeria.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The portal stand-in's work calls (c=ucenter): the colleagues' contact list.
 */
class Work {

    static void register(Portal portal) {
        portal.on("ucenter/work_lxr", call -> {
            String me = call.user().getString("user_id");
            JSONArray contacts = new JSONArray();
            for (Object row : portal.list("users")) {
                JSONObject user = (JSONObject) row;
                if (!me.equals(user.getString("user_id"))) {
                    JSONObject contact = new JSONObject();
                    for (String field : new String[]{"user_id", "username", "true_name", "mobile", "zhicheng"}) {
                        contact.put(field, user.getString(field));
                    }
                    contacts.add(contact);
                }
            }
            return contacts;
        });
    }
}
