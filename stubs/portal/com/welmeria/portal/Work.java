package com.welmeria.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The portal stand-in's work calls (c=ucenter): the colleagues' contact list, today's late
 * comers, the journals (list, like, write), the sign-ins (list, sign) and the attendance counts.
 * A journal or sign-in is seen by its author and by the colleagues it is copied to; seeded
 * sign-ins whose time starts with "today" are dated today when the portal loads.
 */
class Work {

    /** A first sign-in of the day after this is late. */
    private static final String WORK_START = "09:00:00";

    static void register(Portal portal) {
        String today = now("yyyy-MM-dd");
        for (Object row : portal.list("signs")) {
            JSONObject sign = (JSONObject) row;
            sign.put("work_time", sign.getString("work_time").replaceFirst("^today", today));
        }

        portal.on("ucenter/work_lxr", call -> {
            String me = call.user().getString("user_id");
            JSONArray contacts = new JSONArray();
            for (Object row : portal.list("users")) {
                JSONObject user = (JSONObject) row;
                if (!me.equals(user.getString("user_id"))) {
                    contacts.add(copy(user, "user_id", "username", "true_name", "mobile", "zhicheng"));
                }
            }
            return contacts;
        });

        portal.on("ucenter/upworktime", call -> {
            call.user();
            JSONArray late = new JSONArray();
            for (Object row : portal.list("users")) {
                JSONObject user = (JSONObject) row;
                List<JSONObject> signs = signs(portal, user.getString("user_id"), now("yyyy-MM-dd"));
                if (!signs.isEmpty() && signs.get(0).getString("work_time").substring(11).compareTo(WORK_START) > 0) {
                    JSONObject entity = copy(user, "user_id", "true_name", "zhicheng", "username", "mobile");
                    entity.put("work_time", signs.get(0).getString("work_time"));
                    late.add(entity);
                }
            }
            return late;
        });

        portal.on("ucenter/work_log_list", call -> {
            String me = call.user().getString("user_id");
            List<JSONObject> journals = new ArrayList<>();
            for (Object row : portal.list("journals")) {
                JSONObject journal = (JSONObject) row;
                if (seenBy(journal, "log_tocall", me)) {
                    JSONObject entity = (JSONObject) journal.clone();
                    JSONArray likes = journal.getJSONArray("likes");
                    entity.put("like", likes);
                    entity.put("islike", likedBy(likes, me) == null ? "0" : "1");
                    journals.add(entity);
                }
            }
            return call.page(journals);
        });

        portal.on("ucenter/like_reply", call -> {
            JSONObject user = call.user();
            JSONObject journal = portal.find("journals", "log_id", call.get("wr_type_id"));
            if (!"1".equals(call.get("wr_type")) || journal == null) {
                throw new Portal.Fail("日志不存在");
            }
            JSONArray likes = journal.getJSONArray("likes");
            Object mine = likedBy(likes, user.getString("user_id"));
            if (mine != null) {
                likes.remove(mine);
            } else {
                JSONObject like = copy(user, "user_id", "true_name");
                like.put("time", now("yyyy-MM-dd HH:mm:ss"));
                likes.add(like);
            }
            return new JSONObject();
        });

        portal.on("ucenter/work_log_add", call -> {
            JSONObject user = call.user();
            JSONObject journal = copy(user, "user_id", "true_name");
            journal.put("log_id", portal.newId());
            for (String field : new String[]{"log_content1", "log_content2", "log_content3"}) {
                journal.put(field, call.need(field, "请输入日志内容"));
            }
            journal.put("log_type", call.need("log_type", "请选择日志类型"));
            journal.put("log_time", call.need("log_time", "日志时间为空"));
            journal.put("log_tocall", call.need("log_tocall", "请至少选择一个抄送范围!"));
            journal.put("log_oldtocall_name", names(portal, call.get("log_tocall")));
            journal.put("log_img", store(portal, call, "log_img[]"));
            journal.put("likes", new JSONArray());
            portal.list("journals").add(0, journal);
            return new JSONObject();
        });

        portal.on("ucenter/work_golist", call -> {
            String me = call.user().getString("user_id");
            List<Object> signs = new ArrayList<>();
            for (Object row : portal.list("signs")) {
                if (seenBy((JSONObject) row, "work_tocall", me)) {
                    signs.add(row);
                }
            }
            return call.page(signs);
        });

        portal.on("ucenter/work_add", call -> {
            JSONObject user = call.user();
            JSONObject sign = copy(user, "user_id", "true_name");
            sign.put("work_id", portal.newId());
            sign.put("work_address", call.need("work_address", "无法获取地理信息"));
            sign.put("work_lat", call.need("work_lat", "无法获取地理信息"));
            sign.put("work_lon", call.need("work_lon", "无法获取地理信息"));
            sign.put("work_time", call.need("work_time", "签到时间为空"));
            sign.put("work_content", call.get("work_content"));
            sign.put("work_tocall", call.get("work_tocall"));
            sign.put("work_oldtocall_name", names(portal, call.get("work_tocall")));
            String images = store(portal, call, "work_img[]");
            if (!images.isEmpty()) {
                sign.put("work_img", images);
            }
            portal.list("signs").add(0, sign);
            return new JSONObject();
        });

        portal.on("ucenter/work_tj", call -> {
            call.user();
            String period = period(call.need("time", "请选择时间"));
            JSONArray counts = new JSONArray();
            for (Object row : portal.list("users")) {
                JSONObject user = (JSONObject) row;
                List<JSONObject> signs = signs(portal, user.getString("user_id"), period);
                JSONObject entity = copy(user, "user_id", "true_name");
                entity.put("work_list_count", String.valueOf(signs.size()));
                entity.put("time", signs.isEmpty() ? "" : signs.get(signs.size() - 1).getString("work_time"));
                counts.add(entity);
            }
            return counts;
        });

        portal.on("ucenter/work_tj_list", call -> {
            call.user();
            return signs(portal, call.need("user_id", "请选择同事"), period(call.need("time", "请选择时间")));
        });
    }

    /** The named fields of a row. */
    private static JSONObject copy(JSONObject row, String... fields) {
        JSONObject out = new JSONObject();
        for (String field : fields) {
            out.put(field, row.getString(field));
        }
        return out;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Written by the user, or copied to them in the comma-separated ids of the field. */
    private static boolean seenBy(JSONObject row, String field, String userId) {
        return userId.equals(row.getString("user_id"))
                || Arrays.asList(row.getString(field).split(",")).contains(userId);
    }

    private static Object likedBy(JSONArray likes, String userId) {
        for (Object like : likes) {
            if (userId.equals(((JSONObject) like).getString("user_id"))) {
                return like;
            }
        }
        return null;
    }

    /** The names of the comma-separated user ids, comma-joined. */
    private static String names(Portal portal, String userIds) {
        List<String> names = new ArrayList<>();
        for (String userId : userIds.split(",")) {
            JSONObject user = portal.find("users", "user_id", userId);
            if (user != null) {
                names.add(user.getString("true_name"));
            }
        }
        return String.join(",", names);
    }

    /** Keeps the files uploaded under the name, and gives their stored names comma-joined. */
    private static String store(Portal portal, Portal.Call call, String name) {
        List<String> stored = new ArrayList<>();
        for (Portal.Upload upload : call.files.getOrDefault(name, Collections.emptyList())) {
            stored.add(portal.store(upload));
        }
        return String.join(",", stored);
    }

    /** The picker's day, month or year (2017-03-17, 2017-3-17, 2017-3, 2017) as a time prefix. */
    private static String period(String time) {
        String[] parts = time.split("-");
        StringBuilder prefix = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            prefix.append(parts[i].length() < 2 ? "-0" : "-").append(parts[i]);
        }
        return prefix.toString();
    }

    /** The user's sign-ins whose time starts with the period, earliest first. */
    private static List<JSONObject> signs(Portal portal, String userId, String period) {
        List<JSONObject> signs = new ArrayList<>();
        for (Object row : portal.list("signs")) {
            JSONObject sign = (JSONObject) row;
            if (userId.equals(sign.getString("user_id")) && sign.getString("work_time").startsWith(period)) {
                signs.add(sign);
            }
        }
        signs.sort((a, b) -> a.getString("work_time").compareTo(b.getString("work_time")));
        return signs;
    }
}
