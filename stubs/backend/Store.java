/**
 * Stand-in for the app's own HTTP server: the data model of the replacement backend (the seed
 * data of stores, goods, coupons, ... and the per-user state kept while it runs), written for this
 * app; not the server's code. Money is held in 1/10000 yuan ("wan" units, as the app reads it).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

    // ---------------------------------------------------------------- seed data (seed.json)

    static class Seed {
        Version version;
        Map<String, String> areas = new HashMap<>();
        List<SeedUser> users = new ArrayList<>();
        List<Shop> stores = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<CouponTpl> coupons = new ArrayList<>();
        List<RedEnvelope> redEnvelopes = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Clerk> clerks = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        Map<String, String> pages = new HashMap<>();
    }

    static class Version {
        int code;
        String name;
        String title;
        String content;
        boolean forced;
        String apk;
        int apkSize;
        String adImage;
    }

    static class SeedUser {
        String id;
        String phone;
        String password;
        String payPassword;
        String userName;
        String portrait;
        long balance;
        int integral;
    }

    static class Shop {
        String id;
        String name;
        String logo;
        String address;
        String telphone;
        String images;
        String licenseImg;
        String serviceIntro;
        String startTime;
        String endTime;
        String dStartTime;
        String dEndTime;
        String adLink;
        double lat;
        double lng;
        int radius;
        int shopType;
        int salesNum;
        double rating;
        long deliverPrice;
        long packPrice;
        long startPrice;
        /** 店铺优惠 (mode 1):折扣率 and 立减 amount */
        double discount = 1;
        long directReduce;
        /** 满减优惠 (mode 2) */
        List<FullMinus> fullMinus = new ArrayList<>();
        /** 熊掌卡: the discount of each of the 10 stamps ("1" = none, "0.9" = 9折) */
        List<String> bearPaw = new ArrayList<>();
    }

    static class FullMinus {
        long full;
        long minus;
    }

    static class Category {
        String path;
        String name;
        String img;
        String icon;
        String banner;
        List<Category> children = new ArrayList<>();
    }

    static class Goods {
        String id;
        String shop;
        String barcode;
        String name;
        String cat;
        String unit;
        String weight;
        String images;
        String desc;
        long price;
        int stock;
        int sales;
        boolean recommend;
        Act act;
    }

    static class Act {
        /** 2 特价, 3 活动 */
        int type;
        String name;
        long price;
    }

    static class Banner {
        String id;
        String shop;
        /** top, middle or home */
        String place;
        String img;
        int linkType;
        String linkUrl;
    }

    static class CouponTpl {
        String id;
        String shop;
        /** shop (given on entering the shop), first (first-order), red (inside a red envelope) */
        String kind;
        int type;
        String name;
        String shortTitle;
        String content;
        long full;
        long minus;
        String discount;
        String start;
        String end;
        String shareAct;
    }

    static class RedEnvelope {
        String id;
        String shop;
        String adImg;
        String slogan;
        long min;
        long max;
        String coupon;
    }

    static class Notice {
        String title;
        String content;
        String time;
    }

    static class Clerk {
        String id;
        String shop;
        String nickname;
        String portrait;
        String role;
        double rating;
        int age;
        int sex;
        final Map<String, Double> ratings = new HashMap<>();
    }

    static class Comment {
        String shop;
        String orderId;
        String nickname;
        String portrait;
        String content;
        String images;
        String time;
        int viewCount;
        double rank;
    }

    // ---------------------------------------------------------------- per-user state

    static class User {
        String id;
        String phone;
        String passMd5;
        String payPassMd5;
        String name;
        String portrait = "";
        long balance;
        int integral;
        final Map<String, Address> addresses = new LinkedHashMap<>();
        final Map<String, LinkedHashMap<String, Integer>> carts = new HashMap<>();
        final Map<String, LinkedHashMap<String, Integer>> selfCarts = new HashMap<>();
        Checkout checkout;
        final List<UserCoupon> coupons = new ArrayList<>();
        final Set<String> receivedTpls = new HashSet<>();
        final List<Map<String, Object>> wallet = new ArrayList<>();
        final List<Map<String, Object>> pointLog = new ArrayList<>();
        final Map<String, Integer> shopPoints = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> shopPointLog = new HashMap<>();
        final Map<String, Integer> paws = new HashMap<>();
        final Set<String> grabbed = new HashSet<>();
        final List<Map<String, Object>> redRecords = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        Account account;
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
        /** when the SMS code for the pay password was checked / the pay password was validated */
        long paySmsCheckedAt;
        long payPassValidAt;
    }

    static class Address {
        String id;
        String name;
        String phone;
        String areaCode;
        String provinceId = "";
        String cityId = "";
        String countyId = "";
        String detail;
        String door;
        double lat;
        double lng;
        int isDefault;
    }

    /** The pending checkout of a shop's cart (order/orderAmount ... order/createSorder). */
    static class Checkout {
        String shopId;
        String orderId;
        int mode = 1;
        String couponId = "";
    }

    static class UserCoupon {
        String id;
        CouponTpl tpl;
        String extraId;
        int status = 1;
        String orderId;
    }

    static class Account {
        String id;
        String account;
        String name;
    }

    static class Withdrawal {
        long amount;
        int state;
        long createdAt;
    }

    static class Line {
        String goodsId;
        String barcode;
        String name;
        String img;
        String unit;
        String weight;
        String actName = "";
        long price;
        long unitPrice;
        int qty;
    }

    static class Order {
        String id;
        String userId;
        String shopId;
        boolean self;
        final List<Line> lines = new ArrayList<>();
        Discount discount;
        String couponId = "";
        long deliverCost;
        long packCost;
        long money;
        int status = 1;
        int isPay;
        int receiptMethod;
        String payType = "";
        long balancePaid;
        long onlinePaid;
        /** an online payment handed to Alipay/WeChat and not yet confirmed */
        String pendingType;
        long pendingBalance;
        Address address;
        String remark = "";
        String deliveryTime = "";
        long createdAt;
        long paidAt;
        long stageAt;
    }

    static class Discount {
        long goodsTotal;
        long offer;
        long bear;
        long shopZk;
        long shopZj;
        long fullMinus;
        long coupon;
        String fullInfo = "";

        long total() {
            return Math.max(0, goodsTotal - bear - shopZk - shopZj - fullMinus - coupon);
        }
    }

    // ---------------------------------------------------------------- the store

    final Seed seed;
    final Map<String, Shop> shops = new LinkedHashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, CouponTpl> couponTpls = new LinkedHashMap<>();
    final Map<String, RedEnvelope> reds = new LinkedHashMap<>();
    final Map<String, Clerk> clerks = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** phone -> type -> [code, time] */
    final Map<String, Map<String, String[]>> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    /** uploaded files: path -> file in the temp dir */
    final Map<String, File> uploads = new HashMap<>();
    final Set<String> seedImages = new HashSet<>();
    final File uploadDir;
    final Random random = new Random(20240601L);
    /** seconds the shop takes to accept, deliver, and the back office to pay out a withdrawal */
    final long shopDelayMs;
    private long nextId = 100000;
    private static final long UNPAID_MS = 15 * 60 * 1000L;

    Store(Reader seedJson, long shopDelaySeconds) throws Exception {
        Gson gson = new GsonBuilder().create();
        seed = gson.fromJson(seedJson, Seed.class);
        shopDelayMs = shopDelaySeconds * 1000L;
        for (Shop s : seed.stores) {
            shops.put(s.id, s);
        }
        for (Goods g : seed.goods) {
            goods.put(g.id, g);
        }
        for (CouponTpl c : seed.coupons) {
            couponTpls.put(c.id, c);
        }
        for (RedEnvelope r : seed.redEnvelopes) {
            reds.put(r.id, r);
        }
        for (Clerk c : seed.clerks) {
            clerks.put(c.id, c);
        }
        comments.addAll(seed.comments);
        for (SeedUser su : seed.users) {
            User u = new User();
            u.id = su.id;
            u.phone = su.phone;
            u.passMd5 = md5(su.password);
            u.payPassMd5 = su.payPassword == null ? null : md5(su.payPassword);
            u.name = su.userName;
            u.portrait = su.portrait == null ? "" : su.portrait;
            u.balance = su.balance;
            u.integral = su.integral;
            users.put(u.id, u);
        }
        collectImages(gson.toJsonTree(seed));
        uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        uploadDir.deleteOnExit();
    }

    /** Reads the seed from the given file, else the class-path resource backend/seed.json. */
    static Reader openSeed(String file) throws Exception {
        if (file != null && !file.isEmpty()) {
            return new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8);
        }
        InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/seed.json");
        if (in == null) {
            File f = new File("stubs/backend/seed.json");
            if (!f.exists()) {
                throw new IllegalStateException("backend/seed.json not found (set -Dbackend.seed=<file>)");
            }
            in = new java.io.FileInputStream(f);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private void collectImages(com.google.gson.JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, com.google.gson.JsonElement> en : e.getAsJsonObject().entrySet()) {
                collectImages(en.getValue());
            }
        } else if (e.isJsonArray()) {
            for (com.google.gson.JsonElement c : e.getAsJsonArray()) {
                collectImages(c);
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            for (String part : e.getAsString().split(",")) {
                String p = part.trim().toLowerCase();
                if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")) {
                    seedImages.add(part.trim());
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    synchronized String newId(String prefix) {
        return prefix + (++nextId);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Distance in metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String first(String images) {
        if (images == null || images.isEmpty()) {
            return "";
        }
        return images.split(",")[0];
    }

    Shop shop(String id) {
        Shop s = id == null ? null : shops.get(id);
        if (s == null) {
            throw new ApiException(101, "店铺不存在");
        }
        return s;
    }

    Goods goodsByBarcode(String shopId, String barcode) {
        for (Goods g : goods.values()) {
            if (g.shop.equals(shopId) && (g.barcode.equals(barcode) || g.id.equals(barcode))) {
                return g;
            }
        }
        return null;
    }

    static long unitPrice(Goods g) {
        return g.act != null ? g.act.price : g.price;
    }

    String areaName(String id) {
        return nz(seed.areas.get(id));
    }

    boolean inRange(Shop s, Address a) {
        return distance(s.lat, s.lng, a.lat, a.lng) <= s.radius;
    }

    void notify(User u, String title, String content) {
        Notice n = new Notice();
        n.title = title;
        n.content = content;
        n.time = time(System.currentTimeMillis());
        u.notices.add(0, n);
    }

    /** A change of the wallet with its history row (the history is read in 1/1000 yuan). */
    void wallet(User u, String name, long wan) {
        u.balance += wan;
        u.wallet.add(0, map("name", name, "money", String.valueOf(wan / 10), "createTime", time(System.currentTimeMillis())));
    }

    /** Puts a cancelled order's goods back on the shelf and its coupon back in the user's account. */
    void release(Order o) {
        for (Line l : o.lines) {
            Goods g = goods.get(l.goodsId);
            g.stock += l.qty;
            if (o.isPay == 1) {
                g.sales -= l.qty;
            }
        }
        for (UserCoupon uc : users.get(o.userId).coupons) {
            if (uc.id.equals(o.couponId)) {
                uc.status = 1;
                uc.orderId = null;
            }
        }
        o.pendingType = null;
        o.status = 7;
    }

    /**
     * Advances what the shop and the back office do on their own: accept, deliver, pay out; an
     * order left unpaid for 15 minutes is cancelled.
     */
    void tick() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            if (!o.self && o.isPay == 0 && o.status == 1 && now - o.createdAt >= UNPAID_MS) {
                release(o);
                notify(users.get(o.userId), "订单已取消", "订单" + o.id + "超时未支付，已自动取消。");
            }
            while (!o.self && o.isPay == 1 && now - o.stageAt >= shopDelayMs && (o.status == 1 || o.status == 2 || o.status == 6)) {
                o.status = o.status == 1 ? (o.receiptMethod == 0 ? 2 : 6) : o.status == 2 ? 3 : 4;
                o.stageAt += shopDelayMs;
            }
        }
        for (User u : users.values()) {
            for (Withdrawal w : u.withdrawals) {
                if (w.state == 0 && now - w.createdAt >= shopDelayMs) {
                    w.state = 1;
                }
            }
        }
    }

    /** Rounds an amount to whole fen (100 wan). */
    static long fen(double wan) {
        return Math.round(wan / 100) * 100;
    }

    // ---------------------------------------------------------------- JSON views

    Map<String, Object> storeJson(Shop s, Double lat, Double lng) {
        Map<String, Object> m = map("id", s.id, "name", s.name, "logo", s.logo, "address", s.address,
                "telphone", s.telphone, "salesNum", s.salesNum, "rating", Math.round(s.rating * 10) / 10.0,
                "shopType", s.shopType, "startTime", s.startTime, "endTime", s.endTime,
                "dStartTime", s.dStartTime, "dEndTime", s.dEndTime, "serivceIntro", s.serviceIntro,
                "image", s.images, "licenseImg", s.licenseImg, "latitude", s.lat, "longitude", s.lng);
        m.put("distance", lat == null ? "" : String.valueOf(Math.round(distance(lat, lng, s.lat, s.lng))));
        return m;
    }

    Map<String, Object> goodsJson(Goods g, boolean detail) {
        Map<String, Object> m = map("shb_goods_id", g.id, "goods_name", g.name, "goods_img", g.images,
                "goods_price", g.price, "goods_unit", g.unit, "goods_weight", g.weight,
                "goods_barcode", g.barcode, "goods_number", g.stock, "sale_number", g.sales,
                "shb_acttype_id", g.act == null ? 0 : g.act.type);
        if (g.act != null) {
            m.put("activity_price", g.act.price);
            m.put("act_price", String.valueOf(g.act.price));
            m.put("type_name", g.act.name);
        }
        if (detail) {
            m.put("goods_desc", nz(g.desc));
        }
        return m;
    }

    Map<String, Object> lineJson(Line l) {
        return map("shb_goods_id", l.goodsId, "goods_name", l.name, "goods_img", l.img,
                "goods_price", l.unitPrice, "goods_number", String.valueOf(l.qty), "goods_unit", l.unit,
                "goods_weight", l.weight, "goods_barcode", l.barcode);
    }

    Map<String, Object> bannerJson(Banner b) {
        return map("id", b.id, "imgUrl", b.img, "linkType", b.linkType, "linkUrl", b.linkUrl);
    }

    Map<String, Object> couponJson(UserCoupon uc, String id, int status) {
        CouponTpl t = uc != null ? uc.tpl : couponTpls.get(id);
        Shop s = t.shop == null || t.shop.isEmpty() ? null : shops.get(t.shop);
        return map("couponId", uc != null ? uc.id : t.id, "extraId", uc != null && uc.extraId != null ? uc.extraId : t.id,
                "couponType", t.type, "couponName", t.name, "shortTitle", nz(t.shortTitle), "content", nz(t.content),
                "shopName", s == null ? "全平台" : s.name, "shopLogo", s == null ? "" : s.logo,
                "address", s == null ? "" : s.address, "latitude", s == null ? 0 : s.lat, "longitude", s == null ? 0 : s.lng,
                "startTime", t.start, "endTime", t.end, "full", String.valueOf(t.full), "minus", String.valueOf(t.minus),
                "discount", t.discount == null ? "1" : t.discount, "status", status,
                "isShareAct", t.shareAct == null ? "1" : t.shareAct);
    }

    /** 1 valid, 2 used, 3 expired */
    static int couponStatus(UserCoupon uc) {
        if (uc.status == 2) {
            return 2;
        }
        return uc.tpl.end != null && uc.tpl.end.compareTo(today()) < 0 ? 3 : 1;
    }

    UserCoupon grant(User u, CouponTpl t, String extraId) {
        UserCoupon uc = new UserCoupon();
        uc.id = newId("UC");
        uc.tpl = t;
        uc.extraId = extraId;
        u.coupons.add(0, uc);
        u.receivedTpls.add(t.id);
        return uc;
    }

    int validCoupons(User u) {
        int n = 0;
        for (UserCoupon uc : u.coupons) {
            if (couponStatus(uc) == 1) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> addressJson(Address a, Shop shop) {
        return map("addressId", a.id, "name", a.name, "phone", a.phone,
                "proivce", areaName(a.provinceId), "city", areaName(a.cityId), "county", areaName(a.countyId),
                "proviceId", a.provinceId, "cityId", a.cityId, "countyId", a.countyId,
                "address", a.detail, "door", a.door, "isScope", shop == null || inRange(shop, a),
                "isDefault", a.isDefault, "latitude", a.lat, "longitude", a.lng);
    }
}
