/**
 * Stand-in for the app's own HTTP server: stores and goods — nearby stores, store home page,
 * categories, goods, search, clerks and comments, shop coupons, bear-paw cards and red envelopes.
 * Written for this app; not the server's code.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.Category;
import backend.Store.CouponTpl;
import backend.Store.Goods;
import backend.Store.Shop;
import backend.Store.User;
import backend.Store.UserCoupon;

class Shops {
    /** stores farther than this from the user are not "nearby" */
    private static final double NEAR_METRES = 50000;
    /** red envelopes can be opened within this distance (the circle the map draws) */
    private static final double RED_RANGE_METRES = 3000;
    private final Store s;

    Shops(Store s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("shop/getshopnear", q -> q.page(nearby(q, NEAR_METRES)));
        r.put("shop/userappindex", this::userAppIndex);
        r.put("shop/shopappindex", this::shopIndex);
        r.put("shop/getalldetail", q -> list(s.storeJson(s.shop(q.str("shopid")), null, null)));
        r.put("shop/searchshop", this::searchShop);
        r.put("shop/getserviceeva", this::clerks);
        r.put("shop/userserviceeva", this::rateClerk);
        r.put("shop/getcomment", this::comments);
        r.put("goods/getinfinitecat", q -> categories(s.shop(q.str("shopid")), s.seed.categories));
        r.put("goods/nextcat", this::nextCat);
        r.put("goods/goodslist", this::goodsList);
        r.put("goods/searchgoods", this::searchGoods);
        r.put("goods/goodsrecommend", this::recommend);
        r.put("goods/getgoodsdetail", this::goodsDetail);
        r.put("shop/getshopcoupon", this::shopCoupons);
        r.put("order/getusercouponbyshop", this::userCouponsByShop);
        r.put("h5/bearpaw/mycoupon", this::myCoupons);
        r.put("h5/bearpaw/myshopbearpawnew", this::bearPaws);
        r.put("redenvelopes/redshop", this::redShops);
        r.put("redenvelopes/redenelopes", this::openRed);
        r.put("redenvelopes/getredlists", q -> q.page(q.user().redRecords));
    }

    private static List<Object> list(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    /** A link from the seed: a path is served by this server under /img/. */
    private static String link(Req q, String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) {
            return Store.nz(url);
        }
        return q.base + "img/" + url;
    }

    // ---------------------------------------------------------------- stores

    private List<Map<String, Object>> nearby(Req q, double within) {
        final Double lat = q.dbl("lat");
        final Double lng = q.dbl("lon");
        boolean located = lat != null && lng != null && !(lat == 0 && lng == 0);
        List<Shop> found = new ArrayList<>();
        for (Shop shop : s.shops.values()) {
            if (!located || Store.distance(lat, lng, shop.lat, shop.lng) <= within) {
                found.add(shop);
            }
        }
        if (located) {
            Collections.sort(found, Comparator.comparingDouble((Shop x) -> Store.distance(lat, lng, x.lat, x.lng)));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Shop shop : found) {
            out.add(s.storeJson(shop, located ? lat : null, lng));
        }
        return out;
    }

    private Object userAppIndex(Req q) {
        List<Map<String, Object>> shops = nearby(q, NEAR_METRES);
        List<Object> ads = new ArrayList<>();
        for (Store.Banner b : s.seed.banners) {
            if ("home".equals(b.place)) {
                Map<String, Object> m = s.bannerJson(b);
                m.put("linkUrl", link(q, b.linkUrl));
                ads.add(m);
            }
        }
        List<Object> goods = new ArrayList<>();
        if (!shops.isEmpty()) {
            String nearest = (String) shops.get(0).get("id");
            for (Goods g : s.goods.values()) {
                if (g.shop.equals(nearest) && g.recommend) {
                    goods.add(s.goodsJson(g, false));
                }
            }
        }
        return Store.map("Ad", ads, "goods", goods, "shop", shops);
    }

    private Object searchShop(Req q) {
        String kw = q.need("keyword", "请输入搜索内容");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Shop shop : s.shops.values()) {
            if (shop.name.contains(kw) || shop.address.contains(kw)) {
                out.add(s.storeJson(shop, null, null));
            }
        }
        return q.page(out);
    }

    private List<Goods> shopGoods(String shopId, String catPath) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (g.shop.equals(shopId) && (catPath == null || g.cat.equals(catPath) || g.cat.startsWith(catPath + "-"))) {
                out.add(g);
            }
        }
        return out;
    }

    private List<Map<String, Object>> goodsJson(List<Goods> goods) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Goods g : goods) {
            out.add(s.goodsJson(g, false));
        }
        return out;
    }

    private Object shopIndex(Req q) {
        Shop shop = s.shop(q.str("shopid"));
        List<Goods> chosen = shopGoods(shop.id, null);
        Collections.sort(chosen, (a, b) -> b.sales - a.sales);
        List<Map<String, Object>> page = goodsJson(q.page(chosen));
        int pageNo = Math.max(1, q.num("page", 1));
        Map<String, Object> out = Store.map("store", s.storeJson(shop, null, null), "chosenGoodsList", page);
        if (pageNo > 1) {
            if (page.isEmpty()) {
                throw new ApiException(102, "没有更多了");
            }
            return out;
        }
        List<Object> top = new ArrayList<>();
        List<Object> middle = new ArrayList<>();
        for (Store.Banner b : s.seed.banners) {
            if (shop.id.equals(b.shop)) {
                Map<String, Object> m = s.bannerJson(b);
                m.put("linkUrl", link(q, b.linkUrl));
                ("top".equals(b.place) ? top : middle).add(m);
            }
        }
        List<Goods> specials = new ArrayList<>();
        for (Goods g : shopGoods(shop.id, null)) {
            if (g.act != null && g.act.type == 2) {
                specials.add(g);
            }
        }
        List<Object> sections = new ArrayList<>();
        for (Category c : s.seed.categories) {
            List<Goods> in = shopGoods(shop.id, c.path);
            if (in.isEmpty()) {
                continue;
            }
            sections.add(Store.map("catId", c.path, "cateName", c.name,
                    "banner", Store.map("id", c.path, "imgUrl", c.banner, "linkType", 0, "linkUrl", ""),
                    "goodsList", goodsJson(in.subList(0, Math.min(6, in.size())))));
        }
        out.put("topBannerList", top);
        out.put("bannerList", middle);
        out.put("recommendGoodsList", goodsJson(specials));
        out.put("categoryGoodsList", sections);
        return out;
    }

    // ---------------------------------------------------------------- categories and goods

    private List<Object> categories(Shop shop, List<Category> cats) {
        List<Object> out = new ArrayList<>();
        for (Category c : cats) {
            if (!shopGoods(shop.id, c.path).isEmpty()) {
                out.add(Store.map("name", c.name, "catPath", c.path, "catImg", c.img, "icon", c.icon));
            }
        }
        return out;
    }

    private static Category findCategory(List<Category> cats, String path) {
        for (Category c : cats) {
            if (c.path.equals(path)) {
                return c;
            }
            Category in = findCategory(c.children, path);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    private Object nextCat(Req q) {
        Shop shop = s.shop(q.str("shopid"));
        Category c = findCategory(s.seed.categories, q.need("catpath", "请选择分类"));
        if (c == null) {
            throw new ApiException(101, "分类不存在");
        }
        return categories(shop, c.children);
    }

    private Object goodsList(Req q) {
        Shop shop = s.shop(q.str("shopid"));
        String path = q.str("catpath");
        return goodsJson(q.page(shopGoods(shop.id, path.isEmpty() ? null : path)));
    }

    private Object searchGoods(Req q) {
        Shop shop = s.shop(q.str("shopid"));
        String kw = q.need("keyword", "请输入搜索内容").toLowerCase();
        List<Goods> found = new ArrayList<>();
        for (Goods g : shopGoods(shop.id, null)) {
            if (g.name.toLowerCase().contains(kw) || g.barcode.equals(kw)) {
                found.add(g);
            }
        }
        return goodsJson(q.page(found));
    }

    private Object recommend(Req q) {
        Shop shop = s.shop(q.str("shopid"));
        List<Goods> found = new ArrayList<>();
        for (Goods g : shopGoods(shop.id, null)) {
            if (g.recommend) {
                found.add(g);
            }
        }
        return goodsJson(found);
    }

    private Object goodsDetail(Req q) {
        Shop shop = s.shop(q.str("shopid"));
        Goods g = s.goods.get(q.str("goodsid"));
        if (g != null && !g.shop.equals(shop.id)) {
            // the same product in this shop (a page may link to another shop's goods id)
            g = s.goodsByBarcode(shop.id, g.barcode);
        }
        if (g == null) {
            throw new ApiException(101, "本店暂无该商品");
        }
        return list(s.goodsJson(g, true));
    }

    // ---------------------------------------------------------------- clerks and comments

    private Object clerks(Req q) {
        Shop shop = s.shop(q.str("shopid"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Clerk c : s.clerks.values()) {
            if (c.shop.equals(shop.id)) {
                double sum = c.rating;
                for (double v : c.ratings.values()) {
                    sum += v;
                }
                out.add(Store.map("userId", c.id, "portrait", c.portrait, "nickname", c.nickname, "role", c.role,
                        "rating", String.format(java.util.Locale.ROOT, "%.1f", sum / (1 + c.ratings.size())), "age", c.age, "sex", c.sex));
            }
        }
        return q.page(out);
    }

    private Object rateClerk(Req q) {
        User u = q.user();
        Store.Clerk c = s.clerks.get(q.str("uid"));
        if (c == null || !c.shop.equals(q.str("shopid"))) {
            throw new ApiException(101, "店员不存在");
        }
        Double point = q.dbl("point");
        if (point == null || point <= 0 || point > 5) {
            throw new ApiException(101, "请先为店员评分");
        }
        c.ratings.put(u.id, point);
        return new Reply(200, "评价成功，感谢您的反馈", "");
    }

    private Object comments(Req q) {
        Shop shop = s.shop(q.str("shopid"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment c : s.comments) {
            if (c.shop.equals(shop.id)) {
                out.add(0, Store.map("nickname", c.nickname, "portrait", Store.nz(c.portrait), "content", c.content,
                        "images", Store.nz(c.images), "time", c.time, "viewCount", c.viewCount, "rank", c.rank));
            }
        }
        return q.page(out);
    }

    // ---------------------------------------------------------------- coupons

    private Object shopCoupons(Req q) {
        Shop shop = s.shop(q.str("shop_id"));
        User u = q.optUser();
        boolean hasOrder = false;
        if (u != null) {
            for (Store.Order o : s.orders.values()) {
                if (o.userId.equals(u.id) && o.shopId.equals(shop.id) && o.isPay == 1) {
                    hasOrder = true;
                }
            }
        }
        List<Object> given = new ArrayList<>();
        boolean first = false;
        for (CouponTpl t : s.couponTpls.values()) {
            boolean shopKind = "shop".equals(t.kind);
            boolean firstKind = "first".equals(t.kind) && !hasOrder;
            if (!shop.id.equals(t.shop) || !(shopKind || firstKind) || t.end.compareTo(Store.today()) < 0) {
                continue;
            }
            // the first-order coupon leads the list: the app shows the first entry as it
            int at = firstKind ? 0 : given.size();
            if (u == null) {
                given.add(at, s.couponJson(null, t.id, 1));
            } else if (!u.receivedTpls.contains(t.id)) {
                UserCoupon uc = s.grant(u, t, null);
                given.add(at, s.couponJson(uc, null, 1));
            } else {
                continue;
            }
            first |= firstKind;
        }
        if (given.isEmpty()) {
            throw new ApiException(102, "暂无可领取的优惠券");
        }
        return new Reply(200, u == null ? "登录后即可领取" : "优惠券已放入您的账户", Store.map("isNew", first ? "1" : "0", "couponList", given));
    }

    private Object userCouponsByShop(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shopid"));
        List<Object> out = new ArrayList<>();
        for (UserCoupon uc : u.coupons) {
            String cs = uc.tpl.shop;
            if (Store.couponStatus(uc) == 1 && (cs == null || cs.isEmpty() || cs.equals(shop.id))) {
                out.add(s.couponJson(uc, null, 1));
            }
        }
        return out;
    }

    private Object myCoupons(Req q) {
        User u = q.user();
        String status = q.str("status");
        String red = q.str("is_red");
        List<Object> out = new ArrayList<>();
        for (UserCoupon uc : u.coupons) {
            int st = Store.couponStatus(uc);
            boolean isRed = "red".equals(uc.tpl.kind);
            if ((status.isEmpty() || status.equals(String.valueOf(st)))
                    && (red.isEmpty() || red.equals(isRed ? "1" : "0"))) {
                out.add(s.couponJson(uc, null, st));
            }
        }
        return q.page(out);
    }

    // ---------------------------------------------------------------- bear paws

    private Object bearPaws(Req q) {
        Shop shop = s.shop(q.str("shop_id"));
        User u = q.optUser();
        int have = u == null || !u.paws.containsKey(shop.id) ? 0 : u.paws.get(shop.id);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < shop.bearPaw.size(); i++) {
            String d = shop.bearPaw.get(i);
            list.add(Store.map("order", String.valueOf(i + 1), "is_have", i < have ? 1 : 0,
                    "is_reduce", "1".equals(d) ? 0 : 1, "discount", d));
        }
        return Store.map("list", list, "have", have, "shopName", shop.name);
    }

    // ---------------------------------------------------------------- red envelopes

    private Object redShops(Req q) {
        User u = q.user();
        Double lat = q.dbl("lat");
        Double lng = q.dbl("lon");
        boolean located = lat != null && lng != null && !(lat == 0 && lng == 0);
        List<Object> out = new ArrayList<>();
        for (Shop shop : s.shops.values()) {
            double dist = located ? Store.distance(lat, lng, shop.lat, shop.lng) : Double.MAX_VALUE;
            if (located && dist > NEAR_METRES) {
                continue;
            }
            List<Object> reds = new ArrayList<>();
            for (Store.RedEnvelope r : s.reds.values()) {
                if (r.shop.equals(shop.id) && !u.grabbed.contains(r.id)) {
                    reds.add(Store.map("redId", r.id, "adImg", r.adImg, "slogan", r.slogan));
                }
            }
            if (!reds.isEmpty()) {
                out.add(Store.map("shopId", shop.id, "shopName", shop.name, "logo", shop.logo, "address", shop.address,
                        "latitude", shop.lat, "longitude", shop.lng, "isAble", dist <= RED_RANGE_METRES ? 1 : 0,
                        "adLink", link(q, shop.adLink), "redenvelopeList", reds));
            }
        }
        return out;
    }

    private Object openRed(Req q) {
        User u = q.user();
        Store.RedEnvelope r = s.reds.get(q.str("red_id"));
        if (r == null) {
            throw new ApiException(101, "红包不存在");
        }
        if (u.grabbed.contains(r.id)) {
            throw new ApiException(101, "您已经领取过这个红包了");
        }
        Shop shop = s.shop(r.shop);
        long money = r.min + (r.max > r.min ? (long) (s.random.nextDouble() * (r.max - r.min + 1)) : 0);
        money = money / 100 * 100;
        u.grabbed.add(r.id);
        s.wallet(u, "领取红包-" + shop.name, money);
        u.redRecords.add(0, Store.map("redId", r.id, "shopLogo", shop.logo, "shopName", shop.name,
                "time", Store.time(System.currentTimeMillis()), "slogan", r.slogan, "money", String.valueOf(money)));
        Map<String, Object> out = Store.map("money", String.valueOf(money));
        CouponTpl t = r.coupon == null ? null : s.couponTpls.get(r.coupon);
        if (t != null) {
            UserCoupon uc = s.grant(u, t, r.id);
            out.put("coupon", list(s.couponJson(uc, null, 1)));
        }
        return new Reply(200, "恭喜您抢到红包", out);
    }
}
