package com.welmeria.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The portal stand-in's home and mine calls (c=site and c=ucenter): adverts, power-cut notices,
 * prices, companies and favourites, likes. Each advert's picture is drawn at load and served on
 * the image host at the path of its content URL.
 */
class Home {

    static void register(Portal portal) {
        for (Object row : portal.list("adverts")) {
            String content = ((JSONObject) row).getString("content");
            portal.stored.put(content.replaceAll("^\\w+://[^/]+/", ""), Portal.picture(new Color(content.hashCode())));
        }

        portal.on("site/adlist", call -> {
            JSONArray adverts = new JSONArray();
            for (Object row : portal.list("adverts")) {
                JSONObject advert = (JSONObject) row;
                if (call.get("id").equals(advert.getString("position"))) {
                    adverts.add(pick(advert, "name", "link", "content"));
                }
            }
            return adverts;
        });

        portal.on("ucenter/td_list", call -> {
            call.user();
            return call.page(newestFirst(portal.list("notices"), "create_time", "title", "create_time"));
        });

        JSONObject prices = portal.data.getJSONObject("prices");
        portal.on("site/coalprice", call -> pick(prices, "coalprice"));
        portal.on("ucenter/djprice", call -> {
            call.user();
            return pick(prices, "price");
        });
        portal.on("ucenter/watt_price", call -> {
            call.user();
            return pick(prices, "dj_A", "dj_B", "dj_C", "dj_D", "dj_E");
        });

        portal.on("ucenter/sd_company", call -> {
            String me = call.user().getString("user_id");
            List<Object> companies = new ArrayList<>();
            for (Object row : portal.list("companies")) {
                String siteId = ((JSONObject) row).getString("site_id");
                if (!"1".equals(call.get("favorite")) || favourite(portal, me, siteId) != null) {
                    companies.add(row);
                }
            }
            return call.page(newestFirst(companies, "site_time",
                    "site_id", "site_no", "site_surplus", "site_discount", "site_time"));
        });

        portal.on("ucenter/co_details", call -> {
            String me = call.user().getString("user_id");
            JSONObject company = portal.find("companies", "site_id", call.get("site_id"));
            if (company == null) {
                throw new Portal.Fail("企业不存在");
            }
            JSONObject reply = pick(company, "site_id", "site_no", "site_regp", "site_surplus",
                    "site_discount", "site_regtime", "site_content", "phone");
            reply.put("favorite", favourite(portal, me, company.getString("site_id")) == null ? "0" : "1");
            return reply;
        });

        portal.on("ucenter/favorite", call -> {
            String me = call.user().getString("user_id");
            String siteId = call.get("site_id");
            if (portal.find("companies", "site_id", siteId) == null) {
                throw new Portal.Fail("企业不存在");
            }
            JSONObject held = favourite(portal, me, siteId);
            JSONObject reply = new JSONObject();
            if (held != null) {
                portal.list("favourites").remove(held);
                reply.put("favorite", "0");
            } else {
                JSONObject added = new JSONObject();
                added.put("user_id", me);
                added.put("site_id", siteId);
                portal.list("favourites").add(added);
                reply.put("favorite", "1");
            }
            return reply;
        });

        portal.on("ucenter/my_like", call -> {
            String me = call.user().getString("user_id");
            List<Object> likes = new ArrayList<>();
            for (Object row : portal.list("journals")) {
                JSONObject journal = (JSONObject) row;
                if (me.equals(journal.getString("user_id"))) {
                    for (Object like : journal.getJSONArray("likes")) {
                        JSONObject mine = new JSONObject();
                        mine.put("true_name", ((JSONObject) like).getString("true_name"));
                        mine.put("wr_time", ((JSONObject) like).getString("time"));
                        mine.put("wr_content", journal.getString("log_content1"));
                        likes.add(mine);
                    }
                }
            }
            return call.page(newestFirst(likes, "wr_time", "true_name", "wr_time", "wr_content"));
        });
    }

    /** The signed-in user's favourite row for a company, or null. */
    private static JSONObject favourite(Portal portal, String userId, String siteId) {
        for (Object row : portal.list("favourites")) {
            JSONObject favourite = (JSONObject) row;
            if (userId.equals(favourite.getString("user_id")) && siteId.equals(favourite.getString("site_id"))) {
                return favourite;
            }
        }
        return null;
    }

    /** The rows' given fields, sorted by the time field, newest first. */
    private static List<Object> newestFirst(List<Object> rows, String time, String... fields) {
        List<Object> out = new ArrayList<>();
        for (Object row : rows) {
            out.add(pick((JSONObject) row, fields));
        }
        out.sort(Comparator.comparing(row -> ((JSONObject) row).getString(time)).reversed());
        return out;
    }

    private static JSONObject pick(JSONObject row, String... fields) {
        JSONObject out = new JSONObject();
        for (String field : fields) {
            out.put(field, row.get(field));
        }
        return out;
    }
}
