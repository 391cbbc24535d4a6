/*
 * The older contract of the replacement shop backend, the one the older-version classes use (Activity_*,
 * pro/**, fragment/**, adapter/**, reveiver/MyReceiver): POST /shopservice/<function>, form or multipart
 * params with `token` = the accesstoken the current applogin issued, reply
 * {"status":true|false,"message":...,"data":...} ("data" always present, "" when there is nothing). It works on
 * the same ShopData as the current contract (AppActions), so a change through one shows in the other.
 * Beside it, plain routes on the same server that keep the paths of the fixed addresses in the app:
 *   GET  /images/business/products/<file>      product pictures (the stored files, Goods.GoodsMinPic)
 *   GET  /html/agreement_shop.html             the shop agreement page (a small HTML page)
 *   POST /FeieServer/queryPrinterStatusAction  stand-in for the Feie printer cloud: a printer of the seed's
 *   POST /FeieServer/printOrderAction          "printers" is online; print jobs are recorded (printJobs())
 *   GET  /geocoder/v2/?location=<lat>,<lng>    stand-in for the Baidu reverse geocoder: the nearest point of
 *                                              the seed's "geocoder" table
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Older order fields from the current order state (ShopData status):
 *   pending   (0): Status_user 0, Status_express 0, Order_deal []                 old "new" tab, not handled
 *   to ship   (1): Status_user 0, Status_express 0, Order_deal [{Shopid: shop}]   old "success" tab, handled
 *   shipped   (2): Status_user 0, Status_express 1, Order_deal [{Shopid: shop}]   old "success" tab (on its way)
 *   completed (4): Status_user 0, Status_express 3, Order_deal [{Shopid: shop}]   old "success" tab; Successtime = posttime
 *   cancelled (3): Status_user 3 (2 = refund, when cancelled through RefundOrder), Status_express 2, Order_deal []
 *                  old "fail" tab
 * FKzt: paystatus 1 (paid online) -> 1, else 0 (cash on delivery). updateOrderAttache = ordercontrol domake
 * (pending -> to ship, Status_business = the shop in attache); RefundOrder = ordercontrol unmake (pending or
 * to ship -> cancelled) keeping the reason as Refund_tags. Money: PayMoney = the order's cost (goods + delivery),
 * GoodsYf = delivery cost, no packing fees or tickets on orders (BaoZhuang 0, Ticket_Coast 0).
 */
final class OldActions {

    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商家入驻协议</title></head>"
            + "<body><h3>商家入驻协议</h3><p>1. 商家须保证所填店铺名称、地址、电话等信息真实有效。</p>"
            + "<p>2. 商家须按时处理订单，商品质量与食品安全由商家负责。</p>"
            + "<p>3. 平台按约定比例收取订单佣金，结算款定期转入商家账户。</p></body></html>";

    private final ShopData data;
    private final List<JSONObject> printers, geocoder;
    private final List<JSONObject> printJobs = new ArrayList<>();
    private final List<JSONObject> registered = new ArrayList<>();

    OldActions(ShopData data, File seedFile) throws IOException {
        this.data = data;
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        printers = rows(seed.getJSONArray("printers"));
        geocoder = rows(seed.getJSONArray("geocoder"));
    }

    private static List<JSONObject> rows(JSONArray array) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /** The print jobs the printer cloud stand-in received, oldest first (sn, printContent, times, time). */
    synchronized List<JSONObject> printJobs() {
        return new ArrayList<>(printJobs);
    }

    /** Answers the paths of this contract and the stand-ins; false for any other path. */
    boolean route(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("/shopservice/")) {
            shopService(exchange, path.substring("/shopservice/".length()));
        } else if (path.startsWith("/images/business/products/")) {
            String name = URLDecoder.decode(path.substring("/images/business/products/".length()), "UTF-8");
            byte[] bytes = data.files.get(name);
            ShopServer.log(exchange, "picture " + name, bytes == null ? "404" : "200");
            if (bytes == null) {
                ShopServer.send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                ShopServer.send(exchange, 200, ShopServer.contentType(name), bytes);
            }
        } else if (path.equals("/html/agreement_shop.html")) {
            ShopServer.log(exchange, "agreement", "200");
            ShopServer.send(exchange, 200, "text/html; charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/FeieServer/queryPrinterStatusAction") || path.equals("/FeieServer/printOrderAction")) {
            Map<String, String> p = new LinkedHashMap<>();
            ShopServer.readParams(exchange, p, new HashMap<String, ShopServer.Upload>());
            json(exchange, "printer " + p.get("sn"), printer(path.endsWith("printOrderAction"), p));
        } else if (path.startsWith("/geocoder/v2")) {
            Map<String, String> p = new LinkedHashMap<>();
            ShopServer.readParams(exchange, p, new HashMap<String, ShopServer.Upload>());
            json(exchange, "location=" + p.get("location"), geocode(p.get("location")));
        } else {
            return false;
        }
        return true;
    }

    private static void json(HttpExchange exchange, String what, JSONObject reply) throws IOException {
        String body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        ShopServer.log(exchange, what, body.length() > 120 ? body.substring(0, 120) + "..." : body);
        ShopServer.send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- stand-ins

    /** Status query or print job of a printer of the seed (sn and key must match). */
    private synchronized JSONObject printer(boolean print, Map<String, String> p) {
        JSONObject r = new JSONObject(true);
        boolean known = false;
        for (JSONObject printer : printers) {
            known |= printer.getString("sn").equals(p.get("sn")) && printer.getString("key").equals(p.get("key"));
        }
        if (!known) {
            r.put("responseCode", 1);
            r.put("msg", "打印机编号或密钥错误");
        } else if (!print) {
            r.put("responseCode", 0);
            r.put("msg", "在线,工作状态正常");
        } else if (p.get("printContent") == null || p.get("printContent").isEmpty()) {
            r.put("responseCode", 2);
            r.put("msg", "打印内容不能为空");
        } else {
            JSONObject job = new JSONObject(true);
            job.put("sn", p.get("sn"));
            job.put("printContent", p.get("printContent"));
            job.put("times", p.get("times") == null ? "1" : p.get("times"));
            job.put("time", ShopData.now());
            printJobs.add(job);
            r.put("responseCode", 0);
            r.put("msg", "服务器接收订单成功");
            r.put("orderindex", p.get("sn") + "_" + printJobs.size());
        }
        return r;
    }

    /** Province, city and district of the table point nearest to "lat,lng". */
    private JSONObject geocode(String location) {
        JSONObject r = new JSONObject(true);
        double lat;
        double lng;
        try {
            String[] parts = location.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            r.put("status", 2);
            r.put("message", "参数错误：location");
            return r;
        }
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JSONObject point : geocoder) {
            double dLat = point.getDoubleValue("lat") - lat;
            double dLng = point.getDoubleValue("lng") - lng;
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = point;
            }
        }
        if (nearest == null) {
            r.put("status", 1);
            r.put("message", "无地址数据");
            return r;
        }
        JSONObject component = new JSONObject(true);
        for (String key : new String[]{"province", "city", "district"}) {
            component.put(key, nearest.getString(key));
        }
        JSONObject result = new JSONObject(true);
        result.put("addressComponent", component);
        r.put("status", 0);
        r.put("result", result);
        return r;
    }

    // ---------------------------------------------------------------- /shopservice/<function>

    private void shopService(HttpExchange exchange, String function) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, ShopServer.Upload> uploads = new HashMap<>();
        JSONObject reply;
        try {
            ShopServer.readParams(exchange, p, uploads);
            synchronized (data) {
                reply = handle(function, p, uploads);
            }
        } catch (ShopData.Fail fail) {
            reply = reply(false, fail.getMessage(), "");
        }
        json(exchange, function, reply);
    }

    private static JSONObject reply(boolean status, String message, Object payload) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("message", message);
        r.put("data", payload == null ? "" : payload);
        return r;
    }

    private JSONObject handle(String function, Map<String, String> p, Map<String, ShopServer.Upload> uploads) {
        if ("register".equals(function)) {
            return register(p);
        }
        try {
            data.checkToken(p.get("token"));
        } catch (ShopData.Fail fail) {
            throw new ShopData.Fail(501, "非法操作"); // the text the older classes log out on
        }
        switch (function) {
            case "getGoodByClass": {
                String classid = AppActions.need(p, "classid");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject g : "0".equals(classid) ? data.goods : data.goodsIn(classid)) {
                    rows.add(goods(g));
                }
                return reply(true, "获取成功", rows);
            }
            case "DelteProduct":
                data.deleteGoods(AppActions.need(p, "productid"));
                return reply(true, "删除成功", "");
            case "upload_good": {
                Map<String, String> fields = goodsFields(p, AppActions.need(p, "typeid"), "0", "1");
                int index = index(p);
                ShopServer.Upload avatar = uploads.get("avatar");
                JSONObject g = data.saveGoods(null, fields, avatar == null ? null : avatar.bytes,
                        avatar == null ? null : avatar.filename);
                return reply(true, "添加成功", goods(olderFields(g, p, index)));
            }
            case "edit_good":
            case "edit_good_nopic": {
                JSONObject old = data.goods(AppActions.need(p, "goodid"));
                Map<String, String> fields = goodsFields(p, old.getString("typeid"), old.getString("count"), p.get("online"));
                int index = index(p);
                ShopServer.Upload avatar = uploads.get("avatar");
                JSONObject g = data.saveGoods(old.getString("id"), fields, avatar == null ? null : avatar.bytes,
                        avatar == null ? null : avatar.filename);
                return reply(true, "修改成功", goods(olderFields(g, p, index)));
            }
            case "modifyClassName": {
                String classid = AppActions.need(p, "classid");
                JSONObject category = data.category(classid);
                String isdelete = AppActions.need(p, "isdelete");
                if ("0".equals(isdelete)) {
                    data.saveCategory(classid, p.get("class_name"), category.getString("ftype"));
                    return reply(true, "修改成功", category);
                } else if ("1".equals(isdelete)) {
                    data.deleteCategory(classid);
                    return reply(true, "删除成功", category);
                }
                throw new ShopData.Fail(400, "isdelete 错误：" + isdelete);
            }
            case "setNotice":
                data.editShop("notice_info", p.get("notice"));
                return reply(true, "店铺提示已保存", data.shop.getString("notice_info"));
            case "setFull_Minus":
                return reply(true, "满减已保存", fullMinus(p.get("full_minus")));
            case "getOrder_Success_History": {
                long date = date(p);
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : data.orders(ShopData.COMPLETED, null, null)) {
                    if (ShopData.millis(o.getString("posttime")) <= date) {
                        rows.add(order(o));
                    }
                }
                return reply(true, "获取成功", rows);
            }
            case "getOrderOfHistory":
                return reply(true, "获取成功", totals(0, Long.MAX_VALUE));
            case "getOrderOfMonth": {
                long[] month = month(System.currentTimeMillis());
                return reply(true, "获取成功", totals(month[0], month[1]));
            }
            case "RefundOrder": {
                String orderid = AppActions.need(p, "orderid");
                data.controlOrder(orderid, "unmake");
                JSONObject o = data.order(orderid);
                o.put("refund_tags", p.get("tags") == null ? "" : p.get("tags"));
                return reply(true, "退单成功", order(o));
            }
            case "getOrder_Success_Statistics":
                return reply(true, "获取成功", statistics(date(p)));
            case "getOrder_new":
                return reply(true, "获取成功", orders(data.orders(ShopData.PENDING, null, null)));
            case "getOrder_Success": {
                // the orders the shop dealt: on their way or completed
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : data.orders) {
                    if (ShopData.counted(o)) {
                        rows.add(o);
                    }
                }
                ShopData.newestFirst(rows);
                return reply(true, "获取成功", orders(page(p, rows)));
            }
            case "getOrder_Fail":
                return reply(true, "获取成功", orders(page(p, data.orders(ShopData.CANCELLED, null, null))));
            case "updateOrderAttache": {
                String orderid = AppActions.need(p, "orderid");
                String attache = AppActions.need(p, "attache");
                JSONObject business;
                try {
                    business = JSON.parseObject(attache);
                } catch (RuntimeException e) {
                    business = null;
                }
                if (business == null || !data.shop.getString("id").equals(business.getString("status_business"))) {
                    throw new ShopData.Fail(400, "attache 错误：" + attache);
                }
                data.controlOrder(orderid, "domake");
                data.order(orderid).put("attache", attache);
                return reply(true, "接单成功", deal());
            }
            case "getOrderById":
                return reply(true, "获取成功", order(data.order(AppActions.need(p, "orderid"))));
            default:
                throw new ShopData.Fail(404, "未知的功能：" + function);
        }
    }

    // ---------------------------------------------------------------- goods and shop

    /** Goods in the older model's names (model.Goods). */
    private static JSONObject goods(JSONObject g) {
        JSONObject r = new JSONObject(true);
        r.put("GoodsId", Integer.parseInt(g.getString("id")));
        r.put("Title", g.getString("name"));
        r.put("GoodsMinPic", g.getString("img"));
        r.put("GoodsMarkPrice", ShopData.money(g.getString("cost")));
        r.put("BZF", ShopData.money(g.getString("bagcost")));
        r.put("Orderindex", g.getIntValue("orderindex"));
        r.put("IsOnline", Integer.parseInt(g.getString("is_live")));
        r.put("Property", g.getString("property") == null ? "" : g.getString("property"));
        r.put("Units", g.getString("units") == null ? "" : g.getString("units"));
        return r;
    }

    /** The fields ShopData.saveGoods takes, from the older params (price, BZF, online). */
    private static Map<String, String> goodsFields(Map<String, String> p, String typeid, String count, String online) {
        Map<String, String> fields = new HashMap<>();
        fields.put("typeid", typeid);
        fields.put("name", p.get("name"));
        fields.put("count", count);
        fields.put("cost", p.get("price"));
        fields.put("bagcost", p.get("BZF") == null ? "0" : p.get("BZF"));
        fields.put("is_live", online);
        return fields;
    }

    private static int index(Map<String, String> p) {
        try {
            return p.get("index") == null || p.get("index").trim().isEmpty() ? 0 : Integer.parseInt(p.get("index").trim());
        } catch (NumberFormatException e) {
            throw new ShopData.Fail(400, "排序须为整数");
        }
    }

    /** Keeps the fields only the older contract has: units, sort index and attributes. */
    private static JSONObject olderFields(JSONObject g, Map<String, String> p, int index) {
        g.put("units", p.get("Units") == null ? "" : p.get("Units"));
        g.put("orderindex", index);
        g.put("property", p.get("property") == null ? "" : p.get("property"));
        return g;
    }

    /**
     * Stores full_minus, a JSON array of {full, minus} with full > minus > 0; a fully blank row (the screen
     * sends one when the shop keeps no rule) is dropped.
     */
    private String fullMinus(String text) {
        JSONArray kept = new JSONArray();
        try {
            JSONArray rows = JSON.parseArray(text);
            for (int i = 0; i < rows.size(); i++) {
                String full = rows.getJSONObject(i).getString("full").trim();
                String minus = rows.getJSONObject(i).getString("minus").trim();
                if (full.isEmpty() && minus.isEmpty()) {
                    continue;
                }
                if (new BigDecimal(minus).signum() <= 0 || new BigDecimal(full).compareTo(new BigDecimal(minus)) <= 0) {
                    throw new NumberFormatException();
                }
                kept.add(rows.getJSONObject(i));
            }
        } catch (RuntimeException e) {
            throw new ShopData.Fail(400, "满减格式错误：" + text);
        }
        data.shop.put("full_minus", kept.toJSONString());
        return kept.toJSONString();
    }

    /** A new shop: stored (it has no password, so it can't log in); a phone already registered is refused. */
    private JSONObject register(Map<String, String> p) {
        String phone = AppActions.need(p, "MD_Phone");
        AppActions.need(p, "MD_Title");
        boolean known = phone.equals(data.shop.getString("uname")) || phone.equals(data.shop.getString("shopphone"));
        for (JSONObject shop : registered) {
            known |= phone.equals(shop.getString("MD_Phone"));
        }
        if (known) {
            throw new ShopData.Fail(409, "该手机号已注册");
        }
        JSONObject shop = new JSONObject(true);
        shop.putAll(p);
        shop.put("MD_Phone", phone);
        shop.put("addtime", ShopData.now());
        registered.add(shop);
        return reply(true, "注册成功，请等待审核", "");
    }

    // ---------------------------------------------------------------- orders

    private JSONObject deal() {
        JSONObject deal = new JSONObject(true);
        deal.put("Shopid", Integer.parseInt(data.shop.getString("id")));
        return deal;
    }

    /** An order in the older model's names (model.Order), by the mapping at the top of this class. */
    private JSONObject order(JSONObject o) {
        String status = o.getString("status");
        boolean cancelled = ShopData.CANCELLED.equals(status);
        boolean dealt = ShopData.TO_SHIP.equals(status) || ShopData.SHIPPED.equals(status)
                || ShopData.COMPLETED.equals(status);
        JSONObject r = new JSONObject(true);
        r.put("Id", Integer.parseInt(o.getString("id")));
        r.put("OrderNumber", o.getString("dno"));
        r.put("Status_user", !cancelled ? 0 : o.containsKey("refund_tags") ? 2 : 3);
        r.put("Status_express", cancelled ? 2 : ShopData.COMPLETED.equals(status) ? 3 : ShopData.SHIPPED.equals(status) ? 1 : 0);
        List<JSONObject> deals = new ArrayList<>();
        if (dealt) {
            deals.add(deal());
        }
        r.put("Order_deal", deals);
        r.put("FKzt", "1".equals(o.getString("paystatus")) ? 1 : 0);
        r.put("CreateTime", ShopData.millis(o.getString("addtime")));
        if (ShopData.COMPLETED.equals(status)) {
            r.put("Successtime", ShopData.millis(o.getString("posttime")));
        }
        JSONObject address = new JSONObject(true);
        address.put("RealName", o.getString("buyername"));
        address.put("Sex", o.getString("buyersex") == null ? "" : o.getString("buyersex"));
        address.put("Mobile", o.getString("buyerphone"));
        address.put("Address", o.getString("buyeraddress"));
        r.put("Address", address);
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : ShopData.lines(o)) {
            JSONObject l = new JSONObject(true);
            l.put("GoodsName", line.getString("goodsname"));
            l.put("GoodsCount", ShopData.money(line.getString("goodscount")).intValue());
            l.put("GoodsPrice", ShopData.money(line.getString("goodscost")));
            l.put("BaoZhuang", 0);
            l.put("Units", units(line.getString("goodsid")));
            lines.add(l);
        }
        r.put("Ordergoods", lines);
        r.put("GoodsYf", ShopData.money(o.getString("sendcost")));
        r.put("BaoZhuang", 0);
        r.put("Ordercontent", o.getString("content"));
        r.put("PayMoney", ShopData.orderCost(o));
        r.put("Ticket_Coast", 0);
        r.put("Refund_tags", o.getString("refund_tags"));
        r.put("Attache", o.getString("attache"));
        return r;
    }

    private List<JSONObject> orders(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows) {
            list.add(order(o));
        }
        return list;
    }

    private String units(String goodsid) {
        for (JSONObject g : data.goods) {
            if (g.getString("id").equals(goodsid)) {
                return g.getString("units") == null ? "" : g.getString("units");
            }
        }
        return "";
    }

    /** The page pageNum (from 1) of size pageSize (default 10). */
    private static List<JSONObject> page(Map<String, String> p, List<JSONObject> rows) {
        int page;
        int size;
        try {
            page = p.get("pageNum") == null ? 1 : Integer.parseInt(p.get("pageNum").trim());
            size = p.get("pageSize") == null ? 10 : Integer.parseInt(p.get("pageSize").trim());
        } catch (NumberFormatException e) {
            throw new ShopData.Fail(400, "分页参数错误");
        }
        if (page < 1 || size < 1) {
            throw new ShopData.Fail(400, "分页参数错误");
        }
        long from = (long) (page - 1) * size;
        return from >= rows.size() ? new ArrayList<JSONObject>()
                : new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    /** "date" in epoch milliseconds; now when absent. */
    private static long date(Map<String, String> p) {
        try {
            return p.get("date") == null || p.get("date").trim().isEmpty() ? System.currentTimeMillis()
                    : Long.parseLong(p.get("date").trim());
        } catch (NumberFormatException e) {
            throw new ShopData.Fail(400, "日期格式错误：" + p.get("date"));
        }
    }

    /** [start of the month of time, start of the next month). */
    private static long[] month(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long from = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        return new long[]{from, c.getTimeInMillis()};
    }

    /**
     * Orders added in [from, to), newest first, with the count and turnover of those that count as business
     * (accepted, shipped, completed; as the current contract's turnover).
     */
    private JSONObject totals(long from, long to) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : data.orders) {
            long t = ShopData.millis(o.getString("addtime"));
            if (t >= from && t < to) {
                rows.add(o);
            }
        }
        ShopData.newestFirst(rows);
        String[] turnover = data.turnover(from, to);
        JSONObject r = new JSONObject(true);
        r.put("orderList", orders(rows));
        r.put("totalCount", Integer.parseInt(turnover[1]));
        r.put("totalCoast", new BigDecimal(turnover[0]));
        return r;
    }

    /**
     * A JSON string: history_data (a JSON string with total_coast of the completed orders up to date) and
     * month_data (the completed orders of date's month). Both sum the goods lines, as the app sums month_data.
     */
    private String statistics(long date) {
        long[] month = month(date);
        BigDecimal total = BigDecimal.ZERO;
        List<JSONObject> monthData = new ArrayList<>();
        for (JSONObject o : data.orders(ShopData.COMPLETED, null, null)) {
            long done = ShopData.millis(o.getString("posttime"));
            if (done <= date) {
                total = total.add(ShopData.orderCost(o).subtract(ShopData.money(o.getString("sendcost"))));
            }
            if (done >= month[0] && done < month[1]) {
                monthData.add(order(o));
            }
        }
        JSONObject history = new JSONObject(true);
        history.put("total_coast", total);
        JSONObject r = new JSONObject(true);
        r.put("history_data", history.toJSONString());
        r.put("month_data", monthData);
        return JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect);
    }
}
