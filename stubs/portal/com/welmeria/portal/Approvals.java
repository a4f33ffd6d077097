package com.welmeria.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The portal stand-in's approval calls (c=ucenter): requests for leave and loans, their replies and approvers.
 * A request keeps the ids of its approvers still to decide (wa_spcall, the current one first), of those who
 * agreed (wa_seespcall) and of its cc (wa_tocall), the decisions (wa_spreply_list) and the replies.
 * wa_state: 1 pending, 2 agreed, 3 disagreed, 4 cancelled.
 */
class Approvals {

    /** The fields a request keeps as they were filed. */
    private static final String[] FIELDS = {"wa_id", "user_id", "wa_type", "wa_state", "wa_time", "wa_content",
            "wa_img", "qj_name", "qj_start", "qj_end", "qj_hour", "jk_name", "jk_content", "jk_money"};

    static void register(Portal portal) {
        portal.on("ucenter/approval_list", call -> {
            String me = call.user().getString("user_id");
            String type = call.get("type");
            List<JSONObject> rows = new ArrayList<>();
            JSONArray all = portal.list("approvals");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject row = all.getJSONObject(i);
                boolean own = me.equals(row.getString("user_id"));
                boolean waiting = isCurrentApprover(row, me);
                boolean decided = decidedBy(row, me);
                if ("2".equals(type) ? waiting : "3".equals(type) ? decided : "4".equals(type) ? own
                        : own || decided || row.getJSONArray("wa_spcall").contains(me)
                        || row.getJSONArray("wa_tocall").contains(me)) {
                    rows.add(row);
                }
            }
            JSONArray page = new JSONArray();
            for (Object row : call.page(rows)) {
                page.add(entity(portal, (JSONObject) row, me));
            }
            return page;
        });

        portal.on("ucenter/spreply_list", call -> {
            call.user();
            return call.page(request(portal, call.get("wa_id")).getJSONArray("replies"));
        });

        portal.on("ucenter/sp_reply", call -> {
            JSONObject user = call.user();
            JSONObject row = request(portal, call.get("wr_type_id"));
            if (!isCurrentApprover(row, user.getString("user_id"))) {
                throw new Portal.Fail("您不是该审批的当前审批人");
            }
            boolean agree = "2".equals(call.get("wr_issp"));
            JSONObject decision = reply(user, agree ? "同意" : "不同意");
            row.getJSONArray("wa_spreply_list").add(decision);
            if (agree) {
                row.getJSONArray("wa_seespcall").add(row.getJSONArray("wa_spcall").remove(0));
                row.put("wa_state", row.getJSONArray("wa_spcall").isEmpty() ? "2" : "1");
            } else {
                row.put("wa_state", "3");
            }
            return new JSONObject();
        });

        portal.on("ucenter/reply_add", call -> {
            JSONObject user = call.user();
            JSONObject row = request(portal, call.get("wr_type_id"));
            row.getJSONArray("replies").add(reply(user, call.need("wr_content", "请输入回复内容")));
            return new JSONObject();
        });

        portal.on("ucenter/approval_false", call -> {
            ownPending(portal, call).put("wa_state", "4");
            return new JSONObject();
        });

        portal.on("ucenter/approval_update", call -> {
            JSONObject row = ownPending(portal, call);
            if ("1".equals(call.get("type"))) {
                row.put("wa_spcall", ids(call.need("call", "请选择审批人")));
            } else {
                row.put("wa_tocall", ids(call.need("call", "请选择抄送人")));
            }
            return new JSONObject();
        });

        portal.on("ucenter/approval_add", call -> {
            JSONObject user = call.user();
            JSONObject row = new JSONObject();
            for (String field : FIELDS) {
                row.put(field, call.get(field));
            }
            row.put("wa_id", portal.newId());
            row.put("user_id", user.getString("user_id"));
            row.put("wa_state", "1");
            row.put("wa_time", now());
            List<String> imgs = new ArrayList<>();
            for (Portal.Upload upload : call.files.getOrDefault("wa_img[]", Collections.emptyList())) {
                imgs.add(portal.store(upload));
            }
            row.put("wa_img", String.join(",", imgs));
            row.put("wa_spcall", ids(call.need("wa_spcall", "请至少选择一个审批人")));
            row.put("wa_seespcall", new JSONArray());
            row.put("wa_tocall", ids(call.get("wa_tocall")));
            row.put("wa_spreply_list", new JSONArray());
            row.put("replies", new JSONArray());
            portal.list("approvals").add(row);
            JSONObject reply = new JSONObject();
            reply.put("wa_id", row.getString("wa_id"));
            return reply;
        });
    }

    private static JSONObject request(Portal portal, String waId) {
        JSONObject row = portal.find("approvals", "wa_id", waId);
        if (row == null) {
            throw new Portal.Fail("审批不存在");
        }
        return row;
    }

    /** The signed-in user's own request, still pending: only then may it be changed or cancelled. */
    private static JSONObject ownPending(Portal portal, Portal.Call call) {
        String me = call.user().getString("user_id");
        JSONObject row = request(portal, call.get("wa_id"));
        if (!me.equals(row.getString("user_id")) || !"1".equals(row.getString("wa_state"))) {
            throw new Portal.Fail("只能修改自己待审批的申请");
        }
        return row;
    }

    private static boolean isCurrentApprover(JSONObject row, String userId) {
        JSONArray waiting = row.getJSONArray("wa_spcall");
        return "1".equals(row.getString("wa_state")) && !waiting.isEmpty() && userId.equals(waiting.getString(0));
    }

    private static boolean decidedBy(JSONObject row, String userId) {
        for (Object decision : row.getJSONArray("wa_spreply_list")) {
            if (userId.equals(((JSONObject) decision).getString("user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A reply or decision, as ReplyEntity and ApproverPersonStateListEntity read it. */
    private static JSONObject reply(JSONObject user, String content) {
        JSONObject reply = new JSONObject();
        reply.put("user_id", user.getString("user_id"));
        reply.put("true_name", user.getString("true_name"));
        reply.put("wr_content", content);
        reply.put("wr_time", now());
        return reply;
    }

    /** The fields of ApproverListEntity, as the given user sees the request. */
    private static JSONObject entity(Portal portal, JSONObject row, String me) {
        JSONObject out = new JSONObject();
        for (String field : FIELDS) {
            out.put(field, row.getString(field));
        }
        out.put("true_name", portal.find("users", "user_id", row.getString("user_id")).getString("true_name"));
        JSONArray waiting = contacts(portal, row.getJSONArray("wa_spcall"));
        boolean pending = "1".equals(row.getString("wa_state")) && !waiting.isEmpty();
        out.put("sp_true_name", pending ? waiting.getJSONObject(0).getString("true_name") : "");
        out.put("issp", isCurrentApprover(row, me) ? "1" : "0");
        out.put("isap_false", me.equals(row.getString("user_id")) ? "1" : "0");
        out.put("reply_count", String.valueOf(row.getJSONArray("replies").size()));
        out.put("wa_spcall", waiting);
        out.put("wa_seespcall", contacts(portal, row.getJSONArray("wa_seespcall")));
        out.put("wa_tocall", contacts(portal, row.getJSONArray("wa_tocall")));
        out.put("wa_spreply_list", row.getJSONArray("wa_spreply_list"));
        return out;
    }

    /** The users of the given ids as CommunicationEntity rows. */
    private static JSONArray contacts(Portal portal, JSONArray ids) {
        JSONArray contacts = new JSONArray();
        for (Object id : ids) {
            JSONObject user = portal.find("users", "user_id", String.valueOf(id));
            if (user != null) {
                JSONObject contact = new JSONObject();
                for (String field : new String[]{"user_id", "true_name"}) {
                    contact.put(field, user.getString(field));
                }
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /** "2,3" or "2,3," as ["2","3"]. */
    private static JSONArray ids(String list) {
        JSONArray ids = new JSONArray();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
