package com.welmeria.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The portal stand-in's monitoring calls (c=cargps and c=ucenter): cars and their GPS points, electricity, energy, VOCs, alarms and cameras.
 * The seed's "ago" offsets (minutes for GPS points, days for readings) become times when it is loaded, so the
 * points of the last two days and today's readings are those of the run; each camera's picture is made then
 * and served on the image host.
 */
class Monitoring {

    /** Units of the energy kinds, by the index the energy screen reads: water, electricity, gas. */
    private static final String[] UNITS = {"吨", "千瓦时", "立方米"};

    static void register(Portal portal) {
        long now = System.currentTimeMillis() / 1000;
        for (Object car : portal.list("cars")) {
            for (Object point : ((JSONObject) car).getJSONArray("points")) {
                ((JSONObject) point).put("time", now - ((JSONObject) point).getLongValue("ago") * 60);
            }
        }
        dated(portal.list("readings"));
        for (Object plant : portal.list("plants")) {
            dated(((JSONObject) plant).getJSONArray("energy"));
        }
        for (Object site : portal.list("sites")) {
            dated(((JSONObject) site).getJSONArray("readings"));
        }
        JSONArray cameras = portal.list("cameras");
        for (int i = 0; i < cameras.size(); i++) {
            portal.stored.put(cameras.getJSONObject(i).getString("zb_img"), Portal.picture(Color.getHSBColor(i / 12f, 0.5f, 0.8f)));
        }

        portal.on("cargps/car_list", call -> {
            call.user();
            return rows(portal.list("cars"), "id", "name", "gps_name", "gps_num", "gps_address");
        });

        portal.on("cargps/gps_history", call -> {
            call.user();
            JSONObject car = car(portal, call);
            long begin = Long.parseLong(call.need("begin_time", "请选择开始时间"));
            long end = Long.parseLong(call.need("end_time", "请选择结束时间"));
            int limit = call.get("limit").isEmpty() ? 1000 : Integer.parseInt(call.get("limit"));
            List<JSONObject> points = new ArrayList<>();
            for (Object row : car.getJSONArray("points")) {
                long time = ((JSONObject) row).getLongValue("time");
                if (time >= begin && time <= end) {
                    points.add((JSONObject) row);
                }
            }
            points.sort((a, b) -> Long.compare(a.getLongValue("time"), b.getLongValue("time")));
            return rows(points.subList(0, Math.min(limit, points.size())), "lat", "lng");
        });

        portal.on("cargps/car_save", call -> {
            call.user();
            JSONObject car = car(portal, call);
            car.put("gps_name", call.need("gps_name", "请先输入车辆品牌型号"));
            car.put("gps_num", call.need("gps_num", "请先输入车辆牌照"));
            car.put("gps_address", call.need("gps_address", "请先输入车辆GPS设备"));
            JSONObject reply = new JSONObject();
            reply.put("id", car.getString("id"));
            return reply;
        });

        portal.on("ucenter/watt", call -> {
            call.user();
            LocalDate today = LocalDate.now();
            JSONObject reply = new JSONObject();
            Map<Integer, Double> hours = new TreeMap<>();
            Map<Integer, Double> days = new TreeMap<>();
            Map<Integer, Double> months = new TreeMap<>();
            for (Object row : portal.list("readings")) {
                LocalDate date = LocalDate.parse(((JSONObject) row).getString("date"));
                JSONArray watts = ((JSONObject) row).getJSONArray("watt");
                double total = 0;
                for (int hour = 0; hour < watts.size(); hour++) {
                    total += watts.getDoubleValue(hour);
                    if (date.equals(today)) {
                        hours.put(hour, watts.getDoubleValue(hour));
                    }
                }
                if (date.getYear() == today.getYear()) {
                    months.merge(date.getMonthValue(), total, Double::sum);
                    if (date.getMonthValue() == today.getMonthValue()) {
                        days.merge(date.getDayOfMonth(), total, Double::sum);
                    }
                }
            }
            reply.put("day_watt", number(sum(hours)));
            reply.put("average_h", number(hours.isEmpty() ? 0 : sum(hours) / hours.size()));
            reply.put("average_d", number(days.isEmpty() ? 0 : sum(days) / days.size()));
            reply.put("average_m", number(months.isEmpty() ? 0 : sum(months) / months.size()));
            reply.put("day_wattlist", wattList(hours));
            reply.put("month_wattlist", wattList(days));
            reply.put("yeah_wattlist", wattList(months));
            return reply;
        });

        portal.on("ucenter/jnjp_list", call -> {
            call.user();
            return rows(portal.list("plants"), "id", "name");
        });

        portal.on("ucenter/jnjp_info", call -> {
            call.user();
            JSONObject plant = portal.find("plants", "id", call.need("id", "请选择厂区"));
            if (plant == null) {
                throw new Portal.Fail("厂区不存在");
            }
            String[] time = call.need("time", "请选择时间").split("-");
            double[] use = new double[UNITS.length];
            double[] income = new double[UNITS.length];
            for (Object row : plant.getJSONArray("energy")) {
                JSONObject day = (JSONObject) row;
                String[] date = day.getString("date").split("-");
                boolean match = true;
                for (int i = 0; i < time.length; i++) {
                    match = match && Integer.parseInt(time[i]) == Integer.parseInt(date[i]);
                }
                for (int i = 0; match && i < UNITS.length; i++) {
                    use[i] += Double.parseDouble(day.getJSONArray("use").getString(i));
                    income[i] += Double.parseDouble(day.getJSONArray("income").getString(i));
                }
            }
            JSONArray reply = new JSONArray();
            for (int i = 0; i < UNITS.length; i++) {
                JSONObject kind = new JSONObject();
                kind.put("name", number(use[i]));
                kind.put("cost", number(income[i]));
                kind.put("company", UNITS[i]);
                reply.add(kind);
            }
            return reply;
        });

        portal.on("ucenter/vocs_list", call -> {
            call.user();
            return rows(portal.list("sites"), "id", "name");
        });

        portal.on("ucenter/vocs_info", call -> {
            call.user();
            JSONObject site = portal.find("sites", "id", call.need("id", "请先选择厂房"));
            if (site == null) {
                throw new Portal.Fail("厂房不存在");
            }
            String[] time = call.need("time", "请选择时间").split("-");
            LocalDate date = LocalDate.of(Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]));
            List<JSONObject> readings = new ArrayList<>();
            for (Object row : site.getJSONArray("readings")) {
                if (date.toString().equals(((JSONObject) row).getString("date"))) {
                    readings.add((JSONObject) row);
                }
            }
            return rows(readings, "vo_fjwzj", "vo_ben", "vo_jben", "vo_rjben");
        });

        portal.on("ucenter/falarm", call -> devices(portal, call, "fire"));

        portal.on("ucenter/smoke", call -> devices(portal, call, "smoke"));

        portal.on("ucenter/zhibo_list", call -> {
            call.user();
            return rows(call.page(portal.list("cameras")), "zb_name", "zb_port", "zb_img");
        });
    }

    /** Turns each row's "ago" (days before today) into its "date", yyyy-MM-dd. */
    private static void dated(JSONArray rows) {
        for (Object row : rows) {
            ((JSONObject) row).put("date", LocalDate.now().minusDays(((JSONObject) row).getLongValue("ago")).toString());
        }
    }

    private static JSONObject car(Portal portal, Portal.Call call) {
        JSONObject car = portal.find("cars", "id", call.need("id", "请选择车辆"));
        if (car == null) {
            throw new Portal.Fail("车辆不存在");
        }
        return car;
    }

    private static JSONArray devices(Portal portal, Portal.Call call, String kind) {
        call.user();
        List<JSONObject> devices = new ArrayList<>();
        for (Object row : portal.list("devices")) {
            if (kind.equals(((JSONObject) row).getString("kind"))) {
                devices.add((JSONObject) row);
            }
        }
        return rows(devices, "sb_name", "sb_value");
    }

    /** The given fields of each row. */
    private static JSONArray rows(List<?> all, String... fields) {
        JSONArray out = new JSONArray();
        for (Object row : all) {
            JSONObject one = new JSONObject();
            for (String field : fields) {
                one.put(field, ((JSONObject) row).getString(field));
            }
            out.add(one);
        }
        return out;
    }

    /** {num, watt} rows, as the electricity charts read them. */
    private static JSONArray wattList(Map<Integer, Double> watts) {
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, Double> entry : watts.entrySet()) {
            JSONObject one = new JSONObject();
            one.put("num", String.valueOf(entry.getKey()));
            one.put("watt", number(entry.getValue()));
            out.add(one);
        }
        return out;
    }

    private static double sum(Map<Integer, Double> values) {
        double total = 0;
        for (double value : values.values()) {
            total += value;
        }
        return total;
    }

    private static String number(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
