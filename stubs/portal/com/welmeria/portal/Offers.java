package com.welmeria.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The portal stand-in's offer calls (c=ucenter): roofs and electricity offers, and the companies' prices on them.
 * Roofs and offers keep their poster's user_id; new ones go first in the lists.
 */
class Offers {

    /** The fields of RoofEntity that the roof screens show. */
    private static final String[] ROOF = {"st_id", "st_address", "st_addressall", "st_right", "st_area",
            "st_areall", "st_text", "st_text2", "st_contacts", "st_tel", "st_ztimg", "st_wdimg", "st_otimg"};
    /** The fields of ElectricDetailEntity that an offer keeps (MySendEntity's are among them). */
    private static final String[] OFFER = {"pt_id", "pt_no", "pt_start", "pt_end", "pt_year", "pt_y1", "pt_y2",
            "pt_y3", "pt_y4", "pt_content", "pt_img", "explain", "zb_user_no", "zb_price"};

    static void register(Portal portal) {
        portal.on("ucenter/steel_list", call -> {
            call.user();
            return call.page(rows(portal.list("roofs"), null, ROOF));
        });

        portal.on("ucenter/mysteel_list", call ->
                call.page(rows(portal.list("roofs"), call.user().getString("user_id"), ROOF)));

        portal.on("ucenter/steel_add", call -> {
            JSONObject roof = posted(call, ROOF);
            roof.put("st_id", portal.newId());
            for (String photos : new String[]{"st_ztimg", "st_wdimg", "st_otimg"}) {
                roof.put(photos, stored(portal, call, photos + "[]"));
            }
            portal.list("roofs").add(0, roof);
            JSONObject reply = new JSONObject();
            reply.put("st_id", roof.getString("st_id"));
            return reply;
        });

        portal.on("ucenter/steel_del", call -> {
            JSONObject roof = portal.find("roofs", "st_id", call.get("st_id"));
            if (roof == null || !roof.getString("user_id").equals(call.user().getString("user_id"))) {
                throw new Portal.Fail("信息不存在");
            }
            portal.list("roofs").remove(roof);
            return new JSONObject();
        });

        portal.on("ucenter/pro_add", call -> {
            JSONObject offer = posted(call, OFFER);
            offer.put("pt_id", portal.newId());
            offer.put("pt_no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + offer.getString("pt_id"));
            offer.put("pt_img", stored(portal, call, "pt_img[]"));
            portal.list("offers").add(0, offer);
            JSONObject reply = new JSONObject();
            reply.put("pt_no", offer.getString("pt_no"));
            return reply;
        });

        portal.on("ucenter/sc_prolist", call ->
                call.page(rows(portal.list("offers"), call.user().getString("user_id"), OFFER)));

        portal.on("ucenter/pro_info", call -> {
            JSONObject offer = portal.find("offers", "pt_no", call.get("pt_no"));
            if (offer == null || !offer.getString("user_id").equals(call.user().getString("user_id"))) {
                throw new Portal.Fail("项目不存在");
            }
            JSONObject reply = copy(offer, OFFER);
            JSONArray opay = new JSONArray();
            for (Object price : portal.list("quotes")) {
                if (offer.getString("pt_no").equals(((JSONObject) price).getString("pt_no"))) {
                    opay.add(price);
                }
            }
            reply.put("opay", opay);
            return reply;
        });
    }

    /** The rows of a table, or only those of one poster, with the given fields. */
    private static List<JSONObject> rows(JSONArray table, String userId, String[] fields) {
        List<JSONObject> out = new ArrayList<>();
        for (Object row : table) {
            if (userId == null || userId.equals(((JSONObject) row).getString("user_id"))) {
                out.add(copy((JSONObject) row, fields));
            }
        }
        return out;
    }

    private static JSONObject copy(JSONObject row, String[] fields) {
        JSONObject out = new JSONObject();
        for (String field : fields) {
            out.put(field, row.getString(field));
        }
        return out;
    }

    /** A new row from a posted form: the given fields, and the signed-in poster. */
    private static JSONObject posted(Portal.Call call, String[] fields) {
        JSONObject row = new JSONObject();
        row.put("user_id", call.user().getString("user_id"));
        for (String field : fields) {
            row.put(field, call.get(field));
        }
        return row;
    }

    /** Keeps the files uploaded under one name and gives their names, comma-joined. */
    private static String stored(Portal portal, Portal.Call call, String name) {
        List<String> names = new ArrayList<>();
        for (Portal.Upload upload : call.files.getOrDefault(name, Collections.emptyList())) {
            names.add(portal.store(upload));
        }
        return String.join(",", names);
    }
}
