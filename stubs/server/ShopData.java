/*
 * Keeps the seed's lists as the live records, turning relative seed times into clock times and
 * taking the highest numeric id so that nextId always goes above it. login issues a random hex
 * token per account and moves earlier tokens to a replaced set, which lets checkToken tell a
 * displaced session from an expired one. Orders move only through controlOrder between the status
 * strings PENDING to CANCELLED, and turnover and counted agree on which states count. Every
 * refusal is thrown as Fail with a status number, which the calling contract turns into its error
 * reply.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory data of the replacement shop backend: loaded from the seed file at start and changed by
 * the actions. Holds records as fastjson objects with the seed's field names; the contracts (see
 * AppActions) shape replies from them. Every public operation is synchronized.
 */
final class ShopData {

    /** A refused request: the contract turns it into its error reply. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final String PENDING = "0", TO_SHIP = "1", SHIPPED = "2", CANCELLED = "3", COMPLETED = "4";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    final JSONObject app;
    final JSONObject shop;
    final List<JSONObject> categories, goods, orders, evaluations, costlog, promotions;
    /** Stored files by name, served under fileurl. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final Map<String, String> tokens = new HashMap<>();   // token -> account
    private final Set<String> replaced = new HashSet<>();         // tokens ended by a later login
    private final SecureRandom random = new SecureRandom();
    private int uploads;
    private long lastId;

    ShopData(File seedFile) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        app = seed.getJSONObject("app");
        shop = seed.getJSONObject("shop");
        categories = list(seed, "categories");
        goods = list(seed, "goods");
        orders = list(seed, "orders");
        evaluations = list(seed, "evaluations");
        costlog = list(seed, "costlog");
        promotions = list(seed, "promotions");
        JSONObject seedFiles = seed.getJSONObject("files");
        if (seedFiles != null) {
            for (String name : seedFiles.keySet()) {
                files.put(name, Base64.getDecoder().decode(seedFiles.getString(name)));
            }
        }
        // relative seed times ("-2 09:30") become absolute ones counted from today
        for (List<JSONObject> rows : java.util.Arrays.asList(categories, goods, orders, evaluations, costlog, promotions)) {
            for (JSONObject row : rows) {
                try {
                    lastId = Math.max(lastId, Long.parseLong(row.getString("id")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers do not take part
                }
                for (String key : new String[]{"addtime", "posttime", "replytime", "starttime", "endtime"}) {
                    if (row.containsKey(key)) {
                        row.put(key, absoluteTime(row.getString(key)));
                    }
                }
            }
        }
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = seed.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                rows.add(array.getJSONObject(i));
            }
        }
        return rows;
    }

    private static final Pattern RELATIVE = Pattern.compile("([+-]?\\d+) (\\d{1,2}):(\\d{2})");

    static String absoluteTime(String value) {
        Matcher m = value == null ? null : RELATIVE.matcher(value.trim());
        if (m == null || !m.matches()) {
            return value;
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
        c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new SimpleDateFormat(TIME).format(c.getTime());
    }

    /** Milliseconds of a stored "yyyy-MM-dd HH:mm:ss" time; 0 when empty. */
    static long millis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new java.util.Date());
    }

    /** Start of a day given as y-m-d (zero padding optional); shift days added. Bad text is refused. */
    static long day(String text, int shift) {
        String[] parts = text == null ? new String[0] : text.trim().split("-");
        try {
            if (parts.length != 3) {
                throw new NumberFormatException();
            }
            Calendar c = Calendar.getInstance();
            c.clear();
            c.setLenient(false);
            c.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                    Integer.parseInt(parts[2].trim().split(" ")[0]));
            c.add(Calendar.DAY_OF_MONTH, shift);
            return c.getTimeInMillis();
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式错误：" + text);
        }
    }

    static BigDecimal money(String value) {
        try {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String text(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A new id, never one used before (above every id of the seed). */
    private String nextId() {
        return String.valueOf(++lastId);
    }

    private static JSONObject find(List<JSONObject> rows, String id, String what) {
        for (JSONObject row : rows) {
            if (row.getString("id").equals(id)) {
                return row;
            }
        }
        throw new Fail(404, what + "不存在");
    }

    // ---------------------------------------------------------------- session

    /** Checks account and password hash; a new login ends the account's earlier tokens. */
    synchronized String login(String uname, String pwdMd5, String pushid, String channelid) {
        if (uname == null || uname.isEmpty() || pwdMd5 == null || pwdMd5.isEmpty()) {
            throw new Fail(400, "请输入账号和密码");
        }
        if (!uname.equals(shop.getString("uname")) || !pwdMd5.equalsIgnoreCase(shop.getString("pwd"))) {
            throw new Fail(401, "账号或密码错误");
        }
        java.util.Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(uname)) {
                replaced.add(e.getKey());
                it.remove();
            }
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), uname);
        shop.put("pushid", pushid);
        shop.put("channelid", channelid);
        return token.toString();
    }

    /** Refuses with 501 unless the token belongs to a logged-in account. */
    synchronized void checkToken(String token) {
        if (token == null || !tokens.containsKey(token)) {
            throw new Fail(501, token != null && replaced.contains(token)
                    ? "您的账号已在其他设备登录" : "登录已失效，请重新登录");
        }
    }

    synchronized void logout(String token) {
        tokens.remove(token);
    }

    // ---------------------------------------------------------------- orders

    static BigDecimal orderCost(JSONObject order) {
        BigDecimal sum = money(order.getString("sendcost"));
        for (JSONObject line : lines(order)) {
            sum = sum.add(money(line.getString("goodscost")).multiply(money(line.getString("goodscount"))));
        }
        return sum;
    }

    static int orderCount(JSONObject order) {
        int count = 0;
        for (JSONObject line : lines(order)) {
            count += money(line.getString("goodscount")).intValue();
        }
        return count;
    }

    static List<JSONObject> lines(JSONObject order) {
        JSONArray det = order.getJSONArray("det");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; det != null && i < det.size(); i++) {
            rows.add(det.getJSONObject(i));
        }
        return rows;
    }

    /** Orders in a state, newest first; from/to (ms, to exclusive) limit the add time when given. */
    synchronized List<JSONObject> orders(String status, Long from, Long to) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders) {
            long t = millis(order.getString("addtime"));
            if (order.getString("status").equals(status) && (from == null || t >= from) && (to == null || t < to)) {
                rows.add(order);
            }
        }
        newestFirst(rows);
        return rows;
    }

    static void newestFirst(List<JSONObject> rows) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(millis(b.getString("addtime")), millis(a.getString("addtime")));
            }
        });
    }

    synchronized JSONObject order(String id) {
        return find(orders, id, "订单");
    }

    /** domake: pending -> to ship; send: to ship -> shipped; unmake: pending or to ship -> cancelled. */
    synchronized String controlOrder(String id, String dostring) {
        JSONObject order = find(orders, id, "订单");
        String status = order.getString("status");
        String next;
        String done;
        if ("domake".equals(dostring)) {
            next = PENDING.equals(status) ? TO_SHIP : null;
            done = "已接单";
        } else if ("send".equals(dostring)) {
            next = TO_SHIP.equals(status) ? SHIPPED : null;
            done = "已发货";
        } else if ("unmake".equals(dostring)) {
            next = PENDING.equals(status) || TO_SHIP.equals(status) ? CANCELLED : null;
            done = "订单已取消";
        } else {
            throw new Fail(400, "未知的订单操作：" + dostring);
        }
        if (next == null) {
            throw new Fail(409, "订单当前状态不能执行此操作");
        }
        order.put("status", next);
        order.put("dotime", now());
        return done;
    }

    /** Orders that count as business: accepted, shipped or completed. */
    static boolean counted(JSONObject order) {
        String s = order.getString("status");
        return TO_SHIP.equals(s) || SHIPPED.equals(s) || COMPLETED.equals(s);
    }

    /** {cost, count} of the counted orders added in [from, to). */
    synchronized String[] turnover(long from, long to) {
        BigDecimal cost = BigDecimal.ZERO;
        int count = 0;
        for (JSONObject order : orders) {
            long t = millis(order.getString("addtime"));
            if (counted(order) && t >= from && t < to) {
                cost = cost.add(orderCost(order));
                count++;
            }
        }
        return new String[]{text(cost), String.valueOf(count)};
    }

    // ---------------------------------------------------------------- categories and goods

    /** Categories under a parent ("0" = top level), each with its goods count (its own and its children's). */
    synchronized List<JSONObject> categories(String parent) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : categories) {
            if (c.getString("ftype").equals(parent)) {
                JSONObject row = new JSONObject(true);
                row.put("id", c.getString("id"));
                row.put("name", c.getString("name"));
                row.put("ftype", parent);
                row.put("shuliang", String.valueOf(goodsCount(c.getString("id"))));
                rows.add(row);
            }
        }
        return rows;
    }

    private int goodsCount(String typeid) {
        int n = 0;
        for (JSONObject g : goods) {
            if (g.getString("typeid").equals(typeid)) {
                n++;
            }
        }
        for (JSONObject c : categories) {
            if (c.getString("ftype").equals(typeid)) {
                n += goodsCount(c.getString("id"));
            }
        }
        return n;
    }

    /** Adds a category under parent, or renames it when id is given. */
    synchronized void saveCategory(String id, String name, String parent) {
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(400, "请输入分类名称");
        }
        if (!"0".equals(parent)) {
            find(categories, parent, "上级分类");
        }
        for (JSONObject c : categories) {
            if (c.getString("ftype").equals(parent) && c.getString("name").equals(name.trim())
                    && !c.getString("id").equals(id)) {
                throw new Fail(409, "分类名称已存在");
            }
        }
        if (id != null && !id.isEmpty()) {
            find(categories, id, "分类").put("name", name.trim());
        } else {
            JSONObject c = new JSONObject(true);
            c.put("id", nextId());
            c.put("name", name.trim());
            c.put("ftype", parent);
            categories.add(c);
        }
    }

    /** Deletes an empty category; one with goods or sub-categories is refused. */
    synchronized void deleteCategory(String id) {
        JSONObject c = find(categories, id, "分类");
        for (JSONObject other : categories) {
            if (other.getString("ftype").equals(id)) {
                throw new Fail(409, "该分类下还有子分类，不能删除");
            }
        }
        if (goodsCount(id) > 0) {
            throw new Fail(409, "该分类下还有商品，不能删除");
        }
        categories.remove(c);
    }

    synchronized JSONObject category(String id) {
        return find(categories, id, "分类");
    }

    synchronized List<JSONObject> goodsIn(String typeid) {
        find(categories, typeid, "分类");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : goods) {
            if (g.getString("typeid").equals(typeid)) {
                rows.add(g);
            }
        }
        return rows;
    }

    synchronized JSONObject goods(String id) {
        return find(goods, id, "商品");
    }

    /**
     * Adds goods (id null; an image is required) or updates them (id given; the image is kept unless
     * a new one comes). Returns the goods.
     */
    synchronized JSONObject saveGoods(String id, Map<String, String> fields, byte[] img, String imgName) {
        JSONObject g = id == null ? new JSONObject(true) : find(goods, id, "商品");
        String name = fields.get("name");
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(400, "请输入商品名称");
        }
        find(categories, fields.get("typeid"), "分类");
        for (String key : new String[]{"count", "cost", "bagcost"}) {
            String v = fields.get(key);
            try {
                if (v == null || new BigDecimal(v.trim()).signum() < 0) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                throw new Fail(400, "商品数量、价格和打包费须为不小于 0 的数字");
            }
        }
        String live = fields.get("is_live");
        if (!"1".equals(live) && !"0".equals(live)) {
            throw new Fail(400, "上架状态错误");
        }
        if (id == null && img == null) {
            throw new Fail(400, "请上传商品图片");
        }
        if (img != null) {
            String ext = imgName != null && imgName.lastIndexOf('.') > 0
                    ? imgName.substring(imgName.lastIndexOf('.')).toLowerCase() : ".jpg";
            String file = "upload_" + (++uploads) + "_" + Long.toHexString(random.nextLong() & 0xffffffL) + ext;
            files.put(file, img);
            g.put("img", file);
        }
        if (id == null) {
            g.put("id", nextId());
            goods.add(g);
        }
        g.put("typeid", fields.get("typeid"));
        g.put("name", name.trim());
        g.put("count", new BigDecimal(fields.get("count").trim()).stripTrailingZeros().toPlainString());
        g.put("cost", text(new BigDecimal(fields.get("cost").trim())));
        g.put("bagcost", text(new BigDecimal(fields.get("bagcost").trim())));
        g.put("is_live", live);
        return g;
    }

    synchronized void deleteGoods(String id) {
        goods.remove(find(goods, id, "商品"));
    }

    // ---------------------------------------------------------------- shop

    /** Changes one shop field: shopopentype ("0"/"1"), notice_info or intr_info. */
    synchronized String editShop(String typename, String value) {
        if ("shopopentype".equals(typename)) {
            if (!"0".equals(value) && !"1".equals(value)) {
                throw new Fail(400, "营业状态错误");
            }
            shop.put("is_open", value);
            return "1".equals(value) ? "店铺已开始营业" : "店铺已暂停营业";
        }
        if ("notice_info".equals(typename) || "intr_info".equals(typename)) {
            shop.put(typename, value == null ? "" : value);
            return "修改成功";
        }
        throw new Fail(400, "未知的修改项：" + typename);
    }

    // ---------------------------------------------------------------- promotions

    synchronized List<JSONObject> promotions(String kind) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : promotions) {
            if (p.getString("controltype").equals(kind)) {
                rows.add(p);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(millis(b.getString("starttime")), millis(a.getString("starttime")));
            }
        });
        return rows;
    }

    synchronized void deletePromotion(String id) {
        promotions.remove(find(promotions, id, "促销活动"));
    }

    // ---------------------------------------------------------------- money

    static boolean income(JSONObject log) {
        return !"0".equals(log.getString("type"));
    }

    /** Account balance: income rows of the cost log minus its withdrawals. */
    synchronized BigDecimal balance() {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject log : costlog) {
            BigDecimal cost = money(log.getString("cost"));
            sum = income(log) ? sum.add(cost) : sum.subtract(cost);
        }
        return sum;
    }

    /** Cost log rows of a type ("" all, "1" income, "0" expenditure) added in [from, to), newest first. */
    synchronized List<JSONObject> costlog(String type, long from, long to) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject log : costlog) {
            long t = millis(log.getString("addtime"));
            boolean kind = type == null || type.isEmpty() || ("1".equals(type) == income(log));
            if (kind && t >= from && t < to) {
                rows.add(log);
            }
        }
        newestFirst(rows);
        return rows;
    }

    // ---------------------------------------------------------------- evaluations

    /** Evaluations of a kind ("0" all, "1" praise 4-5, "2" middle 3, "3" bad 1-2), newest first. */
    synchronized List<JSONObject> evaluations(String pointtype) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : evaluations) {
            int point = money(e.getString("point")).intValue();
            String kind = point >= 4 ? "1" : point == 3 ? "2" : "3";
            if ("0".equals(pointtype) || kind.equals(pointtype)) {
                rows.add(e);
            }
        }
        newestFirst(rows);
        return rows;
    }

    synchronized void reply(String id, String content) {
        JSONObject e = find(evaluations, id, "评价");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(400, "请输入回复内容");
        }
        String old = e.getString("replycontent");
        if (old != null && !old.isEmpty()) {
            throw new Fail(409, "该评价已回复");
        }
        e.put("replycontent", content.trim());
        e.put("replytime", now());
    }
}
