/*
 * Routes one request of the current app contract. handle() checks ctrl and action, and for every
 * action except checkupdate and applogin it first passes the accesstoken to data.checkToken. It
 * then either calls a ShopData method directly or calls a reply builder that copies chosen fields
 * of ShopData rows into new ordered JSONObjects. The list builders cut their rows with page(),
 * date filters come from range() as a half-open day span, and file() prefixes a stored file name
 * with server.fileUrl() unless the name is empty or starts with http. The checks in this class
 * raise ShopData.Fail: 400 for a missing or bad parameter and 404 for an unknown action.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The current contract of the replacement shop backend: POST index.php with ctrl=app, datatype=json,
 * action=... (+ accesstoken after login). handle() gives the payload that ShopServer puts into
 * {"error":false,"status":200,"msg":payload}; a refusal is a ShopData.Fail. Field names are the
 * ones the app's beans read.
 */
final class AppActions {

    private final ShopData data;
    private final ShopServer server;

    AppActions(ShopData data, ShopServer server) {
        this.data = data;
        this.server = server;
    }

    Object handle(Map<String, String> p, Map<String, ShopServer.Upload> uploads) {
        if (!"app".equals(p.get("ctrl"))) {
            throw new ShopData.Fail(400, "参数 ctrl 错误");
        }
        String action = p.get("action");
        if (action == null || action.isEmpty()) {
            throw new ShopData.Fail(400, "缺少参数：action");
        }
        if (!"checkupdate".equals(action) && !"applogin".equals(action)) {
            data.checkToken(p.get("accesstoken"));
        }
        switch (action) {
            case "checkupdate":
                return checkUpdate();
            case "applogin":
                return userInfo(data.login(p.get("uname"), p.get("pwd"), p.get("pushid"), p.get("channelid")));
            case "apploginout":
                data.logout(p.get("accesstoken"));
                return "退出成功";
            case "nomalinfo":
                return userInfo(p.get("accesstoken"));
            case "apporder":
                return orderList(p);
            case "ordercontrol":
                return data.controlOrder(need(p, "orderid"), need(p, "dostring"));
            case "appone":
                return orderDetail(data.order(need(p, "orderid")));
            case "appshop":
                return shopDetail();
            case "editshop":
                return data.editShop(need(p, "typename"), p.get("typevalue"));
            case "goodstype":
                return data.categories(parent(p.get("ftype")));
            case "addgoodstype": {
                String parent = parent(p.get("ftype"));
                data.saveCategory(p.get("id"), p.get("name"), parent);
                return data.categories(parent);
            }
            case "delgoodstype": {
                String id = need(p, "id");
                String parent = p.get("ftype") != null ? parent(p.get("ftype")) : data.category(id).getString("ftype");
                data.deleteCategory(id);
                return data.categories(parent);
            }
            case "goodslist":
                return goodsList(p);
            case "onegoods": {
                JSONObject reply = new JSONObject(true);
                reply.put("goodsinfo", goodsRow(data.goods(need(p, "id")), true));
                return reply;
            }
            case "addgoods":
                return saveGoods(p, uploads.get("img"));
            case "delgoods":
                data.deleteGoods(need(p, "id"));
                return "删除成功";
            case "shopcxlist":
                return promotionList(p);
            case "delcx":
                data.deletePromotion(need(p, "id"));
                return "删除成功";
            case "newshoptj":
                return statistics(p);
            case "tjcxcost":
                return balance();
            case "shopcostlog":
                return costLog(p);
            case "managescommt":
                return evaluationList(p);
            case "shopreplyping":
                data.reply(need(p, "commintid"), p.get("replaycontent"));
                return "回复成功";
            default:
                throw new ShopData.Fail(404, "未知的操作：" + action);
        }
    }

    // ---------------------------------------------------------------- helpers

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ShopData.Fail(400, "缺少参数：" + key);
        }
        return v.trim();
    }

    private static String parent(String ftype) {
        return ftype == null || ftype.trim().isEmpty() ? "0" : ftype.trim();
    }

    /** The rows of page "page" (from 1) of size "pagesize" (default 10). */
    private static <T> List<T> page(Map<String, String> p, List<T> rows) {
        int page;
        int size;
        try {
            page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page").trim());
            size = p.get("pagesize") == null ? 10 : Integer.parseInt(p.get("pagesize").trim());
        } catch (NumberFormatException e) {
            throw new ShopData.Fail(400, "分页参数错误");
        }
        if (page < 1 || size < 1) {
            throw new ShopData.Fail(400, "分页参数错误");
        }
        long from = (long) (page - 1) * size;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    /** [start of the earlier day, end of the later day) of startday and endday. */
    private static long[] range(Map<String, String> p) {
        long a = ShopData.day(need(p, "startday"), 0);
        long b = ShopData.day(need(p, "endday"), 0);
        return new long[]{Math.min(a, b), Math.max(a, b) + 24L * 3600 * 1000};
    }

    private String file(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name)
                : server.fileUrl() + "/" + name;
    }

    // ---------------------------------------------------------------- replies

    private JSONObject checkUpdate() {
        JSONObject r = new JSONObject(true);
        r.put("appvison", data.app.getIntValue("appvison"));
        r.put("appbuild", data.app.getString("appbuild"));
        r.put("appdirections", data.app.getString("appdirections"));
        r.put("appdownload", file(data.app.getString("appdownload")));
        r.put("siteurl", server.url());
        r.put("fileurl", server.fileUrl());
        return r;
    }

    /** The user info the app stores; today's turnover and order count of accepted, shipped and completed orders. */
    private JSONObject userInfo(String token) {
        String[] today = data.turnover(ShopData.day(ShopData.now(), 0), ShopData.day(ShopData.now(), 1));
        JSONObject s = data.shop;
        JSONObject r = new JSONObject(true);
        r.put("accesstoken", token);
        r.put("uid", s.getString("id"));
        r.put("uname", s.getString("uname"));
        r.put("shopid", s.getString("id"));
        r.put("shopname", s.getString("shopname"));
        r.put("shoplogo", file(s.getString("shoplogo")));
        r.put("shoptype", s.getString("shoptype"));
        r.put("is_open", s.getString("is_open"));
        r.put("notice_info", s.getString("notice_info"));
        r.put("full_minus", s.getString("full_minus"));
        r.put("shopcost", today[0]);
        r.put("cost", ShopData.text(data.balance()));
        r.put("ordertotal", today[1]);
        return r;
    }

    private List<JSONObject> orderList(Map<String, String> p) {
        String gettype = need(p, "gettype");
        String status;
        switch (gettype) {
            case "wait": status = ShopData.PENDING; break;
            case "waitsend": status = ShopData.TO_SHIP; break;
            case "is_send": status = ShopData.SHIPPED; break;
            case "is_over": status = ShopData.COMPLETED; break;
            case "invalid": status = ShopData.CANCELLED; break;
            default: throw new ShopData.Fail(400, "未知的订单类型：" + gettype);
        }
        Long from = null;
        Long to = null;
        if (p.get("startday") != null || p.get("endday") != null) {
            long[] r = range(p);
            from = r[0];
            to = r[1];
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : page(p, data.orders(status, from, to))) {
            JSONObject r = new JSONObject(true);
            r.put("id", o.getString("id"));
            r.put("dno", o.getString("dno"));
            r.put("status", o.getString("status"));
            r.put("addtime", o.getString("addtime"));
            r.put("posttime", o.getString("posttime"));
            r.put("buyername", o.getString("buyername"));
            r.put("buyerphone", o.getString("buyerphone"));
            r.put("buyeraddress", o.getString("buyeraddress"));
            r.put("orderNum", String.valueOf(ShopData.orderCount(o)));
            r.put("paystatus", o.getString("paystatus"));
            r.put("payresult", "1".equals(o.getString("paystatus")) ? "已支付" : "未支付");
            r.put("allcost", ShopData.text(ShopData.orderCost(o)));
            rows.add(r);
        }
        return rows;
    }

    private JSONObject orderDetail(JSONObject o) {
        JSONObject r = new JSONObject(true);
        for (String key : new String[]{"id", "dno", "status", "addtime", "posttime", "paystatus", "buyername",
                "buyerphone", "buyeraddress", "content", "sendcost"}) {
            r.put(key, o.getString(key));
        }
        r.put("shopname", data.shop.getString("shopname"));
        r.put("shoptype", data.shop.getString("shoptype"));
        r.put("allcost", ShopData.text(ShopData.orderCost(o)));
        List<JSONObject> det = new ArrayList<>();
        for (JSONObject line : ShopData.lines(o)) {
            JSONObject d = new JSONObject(true);
            d.put("goodsid", line.getString("goodsid"));
            d.put("goodsname", line.getString("goodsname"));
            d.put("goodscount", line.getString("goodscount"));
            d.put("goodscost", line.getString("goodscost"));
            det.add(d);
        }
        r.put("det", det);
        return r;
    }

    private JSONObject shopDetail() {
        JSONObject s = data.shop;
        JSONObject r = new JSONObject(true);
        r.put("id", s.getString("id"));
        r.put("shopname", s.getString("shopname"));
        r.put("shoplogo", file(s.getString("shoplogo")));
        r.put("shoptype", s.getString("shoptype"));
        for (String key : new String[]{"is_open", "opentime", "shopphone", "shopaddress", "limitcost", "notice_info",
                "intr_info"}) {
            r.put(key, s.getString(key));
        }
        return r;
    }

    private JSONObject goodsRow(JSONObject g, boolean detail) {
        JSONObject r = new JSONObject(true);
        for (String key : new String[]{"id", "typeid", "name", "img", "count", "cost", "bagcost", "is_live"}) {
            r.put(key, g.getString(key));
        }
        if (detail) {
            r.put("typename", data.category(g.getString("typeid")).getString("name"));
        }
        return r;
    }

    private List<JSONObject> goodsList(Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : page(p, data.goodsIn(need(p, "typeid")))) {
            rows.add(goodsRow(g, false));
        }
        return rows;
    }

    /** changeflag=1 with id updates the goods, anything else adds; the image comes as the "img" part. */
    private JSONObject saveGoods(Map<String, String> p, ShopServer.Upload img) {
        boolean update = "1".equals(p.get("changeflag"));
        JSONObject g = data.saveGoods(update ? need(p, "id") : null, p,
                img == null ? null : img.bytes, img == null ? null : img.filename);
        JSONObject r = new JSONObject(true);
        r.put("result", update ? "修改成功" : "添加成功");
        r.put("id", g.getString("id"));
        return r;
    }

    private List<JSONObject> promotionList(Map<String, String> p) {
        String kind = need(p, "controltype");
        if (!kind.matches("[1-4]")) {
            throw new ShopData.Fail(400, "未知的促销类型：" + kind);
        }
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : page(p, data.promotions(kind))) {
            JSONObject r = new JSONObject(true);
            for (String key : new String[]{"id", "controltype", "name", "content_c", "starttime", "endtime"}) {
                r.put(key, c.getString(key));
            }
            // "1" running now, "0" not started or ended
            boolean on = ShopData.millis(c.getString("starttime")) <= now && now <= ShopData.millis(c.getString("endtime"));
            r.put("status", on ? "1" : "0");
            rows.add(r);
        }
        return rows;
    }

    /** Turnover and order count of the range, today, the last 7 days and this month. */
    private JSONObject statistics(Map<String, String> p) {
        long[] range = range(p);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        long tomorrow = today + 24L * 3600 * 1000;
        day.set(Calendar.DAY_OF_MONTH, 1);
        JSONObject r = new JSONObject(true);
        put(r, "onday", data.turnover(range[0], range[1]));
        put(r, "day", data.turnover(today, tomorrow));
        put(r, "week", data.turnover(tomorrow - 7 * 24L * 3600 * 1000, tomorrow));
        put(r, "month", data.turnover(day.getTimeInMillis(), tomorrow));
        return r;
    }

    private static void put(JSONObject r, String prefix, String[] costCount) {
        r.put(prefix + "cost", costCount[0]);
        r.put(prefix + "count", costCount[1]);
    }

    /** Settlement of completed orders: gross income, commission at the shop's rate, and what is left. */
    private JSONObject balance() {
        BigDecimal zsr = BigDecimal.ZERO;
        for (JSONObject o : data.orders(ShopData.COMPLETED, null, null)) {
            zsr = zsr.add(ShopData.orderCost(o));
        }
        BigDecimal yj = zsr.multiply(ShopData.money(data.shop.getString("commission")));
        JSONObject r = new JSONObject(true);
        r.put("zsr", ShopData.text(zsr));
        r.put("yj", ShopData.text(yj));
        r.put("shopcost", ShopData.text(zsr.subtract(yj)));
        return r;
    }

    private List<JSONObject> costLog(Map<String, String> p) {
        String type = p.get("type") == null ? "" : p.get("type").trim();
        if (!type.isEmpty() && !"0".equals(type) && !"1".equals(type)) {
            throw new ShopData.Fail(400, "未知的流水类型：" + type);
        }
        long[] range = range(p);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : page(p, data.costlog(type, range[0], range[1]))) {
            JSONObject r = new JSONObject(true);
            for (String key : new String[]{"id", "name", "type", "cost", "statusname"}) {
                r.put(key, c.getString(key));
            }
            r.put("addtime", String.valueOf(ShopData.millis(c.getString("addtime")) / 1000));
            rows.add(r);
        }
        return rows;
    }

    private List<JSONObject> evaluationList(Map<String, String> p) {
        String type = p.get("pointtype") == null ? "0" : p.get("pointtype").trim();
        if (!type.matches("[0-3]")) {
            throw new ShopData.Fail(400, "未知的评价类型：" + type);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : page(p, data.evaluations(type))) {
            JSONObject r = new JSONObject(true);
            for (String key : new String[]{"id", "orderid", "name", "content", "point", "addtime", "replycontent",
                    "replytime"}) {
                r.put(key, e.getString(key) == null ? "" : e.getString(key));
            }
            r.put("logo", file(e.getString("logo")));
            String reply = e.getString("replycontent");
            r.put("repstatus", reply == null || reply.isEmpty() ? "0" : "1");
            rows.add(r);
        }
        return rows;
    }
}
