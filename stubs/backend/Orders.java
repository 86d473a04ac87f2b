/**
 * Stand-in for the app's own HTTP server: carts, discounts, orders, payment (balance, Alipay and
 * WeChat order data) and self-checkout. Written for this app; not the server's code.
 */
package backend;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.Discount;
import backend.Store.Goods;
import backend.Store.Line;
import backend.Store.Order;
import backend.Store.Shop;
import backend.Store.User;
import backend.Store.UserCoupon;

class Orders {
    private static final String WX_APP_ID = "wx5d2f1c0e8a7b6c41";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String WX_KEY = "backendStandInKey0123456789abcde";
    private static final String ALIPAY_APP_ID = "2021000000000001";
    private final Store s;

    Orders(Store s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("order/addcart", this::addCart);
        r.put("order/showcart", this::showCart);
        r.put("order/orderamount", this::orderAmount);
        r.put("order/choesetypeofact", this::chooseAct);
        r.put("order/createsorder", this::createOrder);
        r.put("order/orderhistory", this::history);
        r.put("order/orderdetail", q -> detail(own(q.user(), q.str("orderId"), false)));
        r.put("order/confirmtoreceipt", this::confirm);
        r.put("order/commenttoshop", this::comment);
        r.put("pay/cancelorder", this::cancel);
        r.put("pay/paybill", this::payBill);
        r.put("pay/appreturnpay", this::appReturnPay);
        r.put("me/checkpaypass", this::checkPayPass);
        r.put("serfservice/getgoodsinfo", this::scan);
        r.put("serfservice/buyerpayofself", this::selfCart);
        r.put("serfservice/editgoodscartnumber", this::editSelfCart);
        r.put("serfservice/createcorder", this::createSelfOrder);
        r.put("serfservice/allmyselforder", this::selfOrders);
        r.put("serfservice/salerorderdetail", q -> detail(own(q.user(), q.str("order_id"), true)));
    }

    static String yuan(long wan) {
        return new java.math.BigDecimal(wan).divide(new java.math.BigDecimal(10000)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String plainYuan(long wan) {
        return new java.math.BigDecimal(wan).divide(new java.math.BigDecimal(10000)).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- cart

    private static LinkedHashMap<String, Integer> cartOf(Map<String, LinkedHashMap<String, Integer>> carts, String shopId) {
        LinkedHashMap<String, Integer> c = carts.get(shopId);
        if (c == null) {
            c = new LinkedHashMap<>();
            carts.put(shopId, c);
        }
        return c;
    }

    /** The lines of a cart that can be bought now (sold-out goods left out). */
    private List<Line> lines(Map<String, Integer> cart) {
        List<Line> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : cart.entrySet()) {
            Goods g = s.goods.get(e.getKey());
            if (g == null || g.stock <= 0) {
                continue;
            }
            Line l = new Line();
            l.goodsId = g.id;
            l.barcode = g.barcode;
            l.name = g.name;
            l.img = Store.first(g.images);
            l.unit = g.unit;
            l.weight = g.weight;
            l.actName = g.act == null ? "" : g.act.name;
            l.price = g.price;
            l.unitPrice = Store.unitPrice(g);
            l.qty = e.getValue();
            out.add(l);
        }
        return out;
    }

    private Map<String, Object> cartRow(Goods g, int qty) {
        long unit = Store.unitPrice(g);
        Map<String, Object> m = Store.map("shb_goods_id", g.id, "goods_name", g.name, "goods_img", g.images,
                "goods_weight", g.weight, "goods_unit", g.unit, "goods_barcode", g.barcode, "goods_price", g.price,
                "Atype", g.act == null ? "" : g.act.name, "Nowprice", unit * qty, "Count", g.stock > 0 ? qty : 0);
        if (g.act != null) {
            m.put("OfferPrice", unit);
        }
        return m;
    }

    private Map<String, Object> cartPage(User u, Shop shop) {
        Map<String, Integer> cart = cartOf(u.carts, shop.id);
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : cart.entrySet()) {
            rows.add(cartRow(s.goods.get(e.getKey()), e.getValue()));
        }
        long sum = 0;
        long offer = 0;
        for (Line l : lines(cart)) {
            sum += l.unitPrice * l.qty;
            offer += (l.price - l.unitPrice) * l.qty;
        }
        return Store.map("sumprice", sum, "sumoffer", offer, "couponid", bestCoupon(u, shop, sum), "goods", rows);
    }

    private String bestCoupon(User u, Shop shop, long sum) {
        String best = "";
        long most = 0;
        for (UserCoupon uc : u.coupons) {
            if (usable(uc, shop) && (uc.tpl.type == 1 || uc.tpl.type == 3) && sum >= uc.tpl.full && uc.tpl.minus > most) {
                most = uc.tpl.minus;
                best = uc.id;
            }
        }
        return best;
    }

    private static boolean usable(UserCoupon uc, Shop shop) {
        String cs = uc.tpl.shop;
        return Store.couponStatus(uc) == 1 && (cs == null || cs.isEmpty() || cs.equals(shop.id));
    }

    /** Removes a row given by barcode, else by its position; false when there is none. */
    private boolean removeRow(Map<String, Integer> cart, Goods byBarcode, String index) {
        if (byBarcode != null && cart.remove(byBarcode.id) != null) {
            return true;
        }
        try {
            int i = Integer.parseInt(index);
            if (i >= 0 && i < cart.size()) {
                cart.remove(new ArrayList<>(cart.keySet()).get(i));
                return true;
            }
        } catch (NumberFormatException ignored) {
            // no position given
        }
        return false;
    }

    /** Sets (or, with "", adds one to) the quantity of a goods in a cart; -1 or 0 deletes the row. */
    private String changeCart(Map<String, Integer> cart, Shop shop, String barcode, String number, String index) {
        Goods g = barcode.isEmpty() ? null : s.goodsByBarcode(shop.id, barcode);
        int n;
        if (number.isEmpty()) {
            n = (g == null || !cart.containsKey(g.id) ? 0 : cart.get(g.id)) + 1;
        } else {
            try {
                n = (int) Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw new ApiException(101, "数量不正确");
            }
        }
        if (n <= 0) {
            if (!removeRow(cart, g, index)) {
                throw new ApiException(101, "购物车中没有该商品");
            }
            return "已删除";
        }
        if (g == null) {
            throw new ApiException(101, "商品不存在");
        }
        if (g.stock <= 0) {
            throw new ApiException(101, "商品已售罄");
        }
        if (n > g.stock) {
            throw new ApiException(101, "库存不足，仅剩" + g.stock + g.unit);
        }
        cart.put(g.id, n);
        return number.isEmpty() ? "已加入购物车" : "修改成功";
    }

    private Object addCart(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shopid"));
        String tip = changeCart(cartOf(u.carts, shop.id), shop, q.str("barcode"), q.str("gnumber"), q.str("id"));
        return new Reply(200, tip, cartPage(u, shop));
    }

    private Object showCart(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shopid"));
        if (cartOf(u.carts, shop.id).isEmpty()) {
            throw new ApiException(102, "购物车是空的");
        }
        return cartPage(u, shop);
    }

    // ---------------------------------------------------------------- discounts and checkout

    private Discount discount(User u, Shop shop, List<Line> lines, int mode, UserCoupon coupon) {
        Discount d = new Discount();
        long plain = 0;
        for (Line l : lines) {
            d.goodsTotal += l.unitPrice * l.qty;
            d.offer += (l.price - l.unitPrice) * l.qty;
            if (l.actName.isEmpty()) {
                plain += l.unitPrice * l.qty;
            }
        }
        String paw = nextPaw(u, shop);
        double pawRate = Double.parseDouble(paw);
        if (pawRate < 1) {
            d.bear = Store.fen(d.goodsTotal * (1 - pawRate));
        }
        if (mode == 1) {
            if (shop.discount < 1) {
                d.shopZk = Store.fen(plain * (1 - shop.discount));
            }
            d.shopZj = Math.min(shop.directReduce, d.goodsTotal);
        } else if (mode == 2) {
            for (Store.FullMinus fm : shop.fullMinus) {
                if (d.goodsTotal >= fm.full && fm.minus > d.fullMinus) {
                    d.fullMinus = fm.minus;
                }
            }
        }
        StringBuilder info = new StringBuilder();
        for (Store.FullMinus fm : shop.fullMinus) {
            info.append(info.length() == 0 ? "" : "，").append("满").append(plainYuan(fm.full)).append("减").append(plainYuan(fm.minus));
        }
        d.fullInfo = info.toString();
        if (coupon != null) {
            Store.CouponTpl t = coupon.tpl;
            if (t.type == 1 || t.type == 3) {
                if (d.goodsTotal < t.full) {
                    throw new ApiException(101, "未达到优惠券使用门槛（满" + plainYuan(t.full) + "元可用）");
                }
                d.coupon = t.minus;
            } else if (t.type == 2) {
                d.coupon = Store.fen(d.goodsTotal * (1 - Double.parseDouble(t.discount)));
            }
        }
        return d;
    }

    /** The discount of the bear-paw stamp the next paid order earns ("1" = none). */
    private static String nextPaw(User u, Shop shop) {
        if (shop.bearPaw.isEmpty()) {
            return "1";
        }
        int have = u.paws.containsKey(shop.id) ? u.paws.get(shop.id) : 0;
        return shop.bearPaw.get(have >= shop.bearPaw.size() ? 0 : have);
    }

    private static Map<String, Object> discountJson(Discount d, long deliver, long pack) {
        return Store.map("FullInfo", d.fullInfo, "BeerMoney", String.valueOf(d.bear),
                "ShopZKMoney", String.valueOf(d.shopZk), "ShopZJMoney", String.valueOf(d.shopZj),
                "YHQMoney", String.valueOf(d.coupon), "ShopMJMoney", String.valueOf(d.fullMinus),
                "PayMoney", String.valueOf(d.total() + deliver + pack), "TotalMoney", d.total());
    }

    private UserCoupon coupon(User u, Shop shop, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (UserCoupon uc : u.coupons) {
            if (uc.id.equals(id)) {
                if (!usable(uc, shop)) {
                    throw new ApiException(101, "该优惠券不可用");
                }
                return uc;
            }
        }
        throw new ApiException(101, "优惠券不存在");
    }

    private List<Line> checkoutLines(User u, Shop shop) {
        List<Line> lines = lines(cartOf(u.carts, shop.id));
        if (lines.isEmpty()) {
            throw new ApiException(101, "购物车中没有可结算的商品");
        }
        return lines;
    }

    private String newOrderId() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + s.newId("");
    }

    private Object orderAmount(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shopid"));
        List<Line> lines = checkoutLines(u, shop);
        if (u.checkout == null || !u.checkout.shopId.equals(shop.id)) {
            u.checkout = new Store.Checkout();
            u.checkout.shopId = shop.id;
            u.checkout.orderId = newOrderId();
        }
        u.checkout.mode = 1;
        u.checkout.couponId = "";
        Discount d = discount(u, shop, lines, 1, null);
        List<Object> goods = new ArrayList<>();
        for (Line l : lines) {
            Map<String, Object> row = cartRow(s.goods.get(l.goodsId), l.qty);
            row.put("shb_order_id", u.checkout.orderId);
            goods.add(row);
        }
        Map<String, Object> res = Store.map("shop_name", shop.name, "telphone", shop.telphone, "address", shop.address,
                "money", d.goodsTotal, "deliver_price", shop.deliverPrice, "pack_price", shop.packPrice,
                "sumprice", d.goodsTotal + shop.deliverPrice + shop.packPrice, "startprice", shop.startPrice,
                "delivery_time_start", shop.dStartTime, "delivery_time_end", shop.dEndTime, "shop_logo", shop.logo);
        return Store.map("discount_money", discountJson(d, shop.deliverPrice, shop.packPrice), "res", res, "goods", goods);
    }

    private Object chooseAct(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shopid"));
        if (u.checkout == null || !u.checkout.shopId.equals(shop.id)) {
            throw new ApiException(101, "请重新结算购物车");
        }
        int mode = q.num("type_int", 0);
        if (mode < 0 || mode > 2) {
            throw new ApiException(101, "优惠类型不正确");
        }
        UserCoupon uc = coupon(u, shop, q.str("coupon_id"));
        if (uc != null && mode != 0 && "0".equals(uc.tpl.shareAct)) {
            throw new ApiException(101, "该优惠券不可与店铺优惠同享");
        }
        Discount d = discount(u, shop, checkoutLines(u, shop), mode, uc);
        u.checkout.mode = mode;
        u.checkout.couponId = uc == null ? "" : uc.id;
        return Store.map("discount_money", discountJson(d, shop.deliverPrice, shop.packPrice));
    }

    private Store.Address deliveryAddress(User u, Shop shop, String id) {
        Store.Address a = u.addresses.get(id);
        if (a == null) {
            throw new ApiException(101, "收货地址不存在");
        }
        if (!s.inRange(shop, a)) {
            throw new ApiException(101, "收货地址超出配送范围");
        }
        Store.Address copy = new Store.Address();
        copy.id = a.id;
        copy.name = a.name;
        copy.phone = a.phone;
        copy.provinceId = a.provinceId;
        copy.cityId = a.cityId;
        copy.countyId = a.countyId;
        copy.detail = a.detail;
        copy.door = a.door;
        copy.lat = a.lat;
        copy.lng = a.lng;
        return copy;
    }

    private Object createOrder(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shop_id"));
        List<Line> lines = checkoutLines(u, shop);
        for (Line l : lines) {
            if (l.qty > s.goods.get(l.goodsId).stock) {
                throw new ApiException(101, l.name + "库存不足");
            }
        }
        Store.Checkout c = u.checkout != null && u.checkout.shopId.equals(shop.id) ? u.checkout : null;
        UserCoupon uc = null;
        if (c != null && !c.couponId.isEmpty()) {
            uc = coupon(u, shop, c.couponId);
        }
        Order o = new Order();
        o.id = c != null && !s.orders.containsKey(c.orderId) ? c.orderId : newOrderId();
        o.userId = u.id;
        o.shopId = shop.id;
        o.lines.addAll(lines);
        o.discount = discount(u, shop, lines, c == null ? 1 : c.mode, uc);
        String addressId = q.str("address_id");
        if (addressId.isEmpty()) {
            o.receiptMethod = 1;
        } else {
            o.address = deliveryAddress(u, shop, addressId);
            if (o.discount.total() < shop.startPrice) {
                throw new ApiException(101, "未达到起送价" + plainYuan(shop.startPrice) + "元");
            }
        }
        o.deliverCost = o.receiptMethod == 0 ? shop.deliverPrice : 0;
        o.packCost = shop.packPrice;
        o.money = o.discount.total() + o.deliverCost + o.packCost;
        o.createdAt = System.currentTimeMillis();
        if (uc != null) {
            uc.status = 2;
            uc.orderId = o.id;
            o.couponId = uc.id;
        }
        Map<String, Integer> cart = cartOf(u.carts, shop.id);
        for (Line l : lines) {
            s.goods.get(l.goodsId).stock -= l.qty;
            cart.remove(l.goodsId);
        }
        s.orders.put(o.id, o);
        u.checkout = null;
        return new Reply(200, "下单成功", o.id);
    }

    // ---------------------------------------------------------------- orders

    private Order own(User u, String id, boolean self) {
        Order o = s.orders.get(id);
        if (o == null || !o.userId.equals(u.id) || o.self != self) {
            throw new ApiException(101, "订单不存在");
        }
        return o;
    }

    private static String images(Order o) {
        StringBuilder sb = new StringBuilder();
        for (Line l : o.lines) {
            if (!l.img.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ",").append(l.img);
            }
        }
        return sb.toString();
    }

    private Map<String, Object> summary(Order o) {
        Shop shop = s.shops.get(o.shopId);
        int num = 0;
        for (Line l : o.lines) {
            num += l.qty;
        }
        return Store.map("orderId", o.id, "shopId", shop.id, "shopName", shop.name, "shopLogo", shop.logo,
                "createTime", Store.time(o.createdAt), "goodsImages", images(o), "totalNum", num, "money", o.money,
                "status", o.status, "isPay", o.isPay, "payType", o.payType);
    }

    private Object detail(Order o) {
        Shop shop = s.shops.get(o.shopId);
        User u = s.users.get(o.userId);
        Map<String, Object> m = summary(o);
        List<Object> goods = new ArrayList<>();
        for (Line l : o.lines) {
            goods.add(s.lineJson(l));
        }
        Map<String, Object> address = o.address != null
                ? Store.map("name", o.address.name, "phone", o.address.phone,
                "address", s.areaName(o.address.cityId) + s.areaName(o.address.countyId) + o.address.detail + Store.nz(o.address.door))
                : Store.map("name", u.name, "phone", u.phone, "address", shop.address);
        m.put("devlieryTime", o.deliveryTime);
        m.put("devlieryCost", o.deliverCost);
        m.put("packagingCost", o.packCost);
        m.put("remark", o.remark);
        m.put("balance", o.balancePaid);
        m.put("payAmount", o.onlinePaid);
        m.put("receiptMethod", o.receiptMethod);
        m.put("address", address);
        m.put("goodList", goods);
        if (o.discount != null) {
            m.put("goodsMoney", o.discount.goodsTotal);
            m.put("discountMoney", o.discount.goodsTotal - o.discount.total());
        }
        return m;
    }

    private Object history(Req q) {
        User u = q.user();
        String status = q.str("status");
        List<Object> out = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (!o.userId.equals(u.id) || o.self) {
                continue;
            }
            boolean match = status.isEmpty() || status.equals(String.valueOf(o.status))
                    || (status.equals("2") && o.status == 6);
            if (match) {
                out.add(0, summary(o));
            }
        }
        return q.page(out);
    }

    private Object confirm(Req q) {
        User u = q.user();
        Order o = own(u, q.str("orderId"), false);
        if (o.status != 2 && o.status != 3 && o.status != 6) {
            throw new ApiException(101, "当前订单状态不能确认收货");
        }
        o.status = 4;
        o.stageAt = System.currentTimeMillis();
        return new Reply(200, "已确认收货", "");
    }

    private Object comment(Req q) {
        User u = q.user();
        Order o = own(u, q.str("orderId"), false);
        if (o.status != 4) {
            throw new ApiException(101, o.status == 5 ? "该订单已评价" : "订单完成后才能评价");
        }
        Double rank = q.dbl("rank");
        if (rank == null || rank <= 0 || rank > 5) {
            throw new ApiException(101, "请为店铺评分");
        }
        boolean faceless = "1".equals(q.str("is_faceless"));
        Store.Comment c = new Store.Comment();
        c.shop = o.shopId;
        c.orderId = o.id;
        c.nickname = faceless ? "匿名用户" : u.name;
        c.portrait = faceless ? "" : u.portrait;
        c.content = q.str("content").isEmpty() ? "默认好评" : q.str("content");
        c.images = q.str("comment_img");
        c.time = Store.time(System.currentTimeMillis());
        c.rank = rank;
        s.comments.add(c);
        Shop shop = s.shops.get(o.shopId);
        double sum = 0;
        int n = 0;
        for (Store.Comment x : s.comments) {
            if (x.shop.equals(shop.id)) {
                sum += x.rank;
                n++;
            }
        }
        shop.rating = sum / n;
        o.status = 5;
        return new Reply(200, "评价成功", "");
    }

    private Object cancel(Req q) {
        User u = q.user();
        Order o = own(u, q.str("orderId"), false);
        String asked = q.str("shopping_status");
        if (!asked.isEmpty() && !asked.equals(String.valueOf(o.status))) {
            throw new ApiException(101, "订单状态已变化，请刷新后重试");
        }
        if (o.status != 1) {
            throw new ApiException(101, o.status == 7 ? "订单已取消" : "商家已接单，不能取消");
        }
        if (o.isPay == 1) {
            if (o.balancePaid > 0) {
                s.wallet(u, "订单退款-" + o.id, o.balancePaid);
            }
            int pts = (int) (o.money / 10000);
            if (pts > 0) {
                Shop shop = s.shops.get(o.shopId);
                u.integral -= pts;
                u.shopPoints.put(shop.id, u.shopPoints.get(shop.id) - pts);
                String t = Store.time(System.currentTimeMillis());
                u.pointLog.add(0, Store.map("shopId", shop.id, "shopLogo", shop.logo, "shopName", shop.name,
                        "note", "订单取消扣回积分", "point", -pts, "time", t));
                u.shopPointLog.get(shop.id).add(0, Store.map("note", "订单" + o.id + "取消", "time", t, "point", -pts));
            }
            Integer have = u.paws.get(o.shopId);
            if (have != null && have > 0) {
                u.paws.put(o.shopId, have - 1);
            }
            s.notify(u, "订单已取消", "订单" + o.id + "已取消，" + (o.balancePaid > 0 ? "余额支付的" + yuan(o.balancePaid) + "元已退回余额；" : "")
                    + (o.onlinePaid > 0 ? "在线支付的" + yuan(o.onlinePaid) + "元将原路退回。" : ""));
        }
        s.release(o);
        return new Reply(200, "订单已取消", "");
    }

    // ---------------------------------------------------------------- payment

    private Object checkPayPass(Req q) {
        User u = q.user();
        String pass = q.need("pass", "请输入支付密码");
        if (u.payPassMd5 == null) {
            throw new ApiException(101, "请先设置支付密码");
        }
        if (!pass.equalsIgnoreCase(u.payPassMd5)) {
            return new Reply(200, "支付密码错误", Store.map("is_match", "0", "remain_pay", "0"));
        }
        Double need = q.dbl("needpay");
        long remain = need == null ? 0 : Math.max(0, Math.round(need) - u.balance);
        return new Reply(200, "验证成功", Store.map("is_match", "1", "remain_pay", String.valueOf(remain), "balance", u.balance));
    }

    private Object payBill(Req q) throws Exception {
        User u = q.user();
        String oid = q.need("oid", "订单不存在");
        Order o = s.orders.get(oid);
        if (o == null || !o.userId.equals(u.id)) {
            throw new ApiException(101, "订单不存在");
        }
        if (o.status == 7) {
            throw new ApiException(101, "订单已取消");
        }
        if (o.isPay == 1) {
            return new Reply(1011, "订单已支付", "");
        }
        Shop shop = s.shops.get(o.shopId);
        if (o.self) {
            o.deliveryTime = q.str("time");
        } else {
            if (q.str("type").equals("0") || q.str("type").equals("1")) {
                o.receiptMethod = Integer.parseInt(q.str("type"));
            }
            if (o.receiptMethod == 0) {
                if (!q.str("aid").isEmpty()) {
                    o.address = deliveryAddress(u, shop, q.str("aid"));
                }
                if (o.address == null) {
                    throw new ApiException(101, "请选择收货地址");
                }
                if (o.discount.total() < shop.startPrice) {
                    throw new ApiException(101, "未达到起送价" + plainYuan(shop.startPrice) + "元");
                }
                o.deliverCost = shop.deliverPrice;
            } else {
                o.deliverCost = 0;
            }
            o.money = o.discount.total() + o.deliverCost + o.packCost;
            o.deliveryTime = q.str("time");
            o.remark = q.str("note");
        }
        String type = q.str("pay_type");
        boolean useBalance = "1".equals(q.str("isBalance")) || "Y".equals(type);
        long balancePart = useBalance ? Math.min(u.balance, o.money) : 0;
        long online = o.money - balancePart;
        if (o.money == 0) {
            settle(o, u, "Y", 0, 0);
            return new Reply(1011, "订单无需支付", "");
        }
        if ("Y".equals(type)) {
            if (online > 0) {
                throw new ApiException(101, "余额不足，还差" + yuan(online) + "元");
            }
            settle(o, u, "Y", balancePart, 0);
            return new Reply(200, "支付成功", "");
        }
        if (!"Z".equals(type) && !"W".equals(type)) {
            throw new ApiException(101, "请选择支付方式");
        }
        if (online == 0) {
            settle(o, u, "Y", balancePart, 0);
            return new Reply(1011, "余额已全额支付", "");
        }
        o.pendingType = type;
        o.pendingBalance = balancePart;
        String subject = shop.name + (o.self ? "自助收银" : "订单") + o.id;
        return "Z".equals(type) ? alipayOrder(q, o, online, subject) : wechatOrder(o, online);
    }

    private String alipayOrder(Req q, Order o, long online, String subject) throws Exception {
        String biz = "{\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + yuan(online) + "\",\"subject\":\""
                + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"timeout_express\":\"30m\"}";
        String ts = Store.time(System.currentTimeMillis());
        String unsigned = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + q.base + "ut/pay/appReturnPay&sign_type=RSA2&timestamp=" + ts + "&version=1.0";
        // The request says sign_type=RSA2, which for Alipay means an RSA signature over SHA-256
        // made with the merchant's private key; this stub instead Base64-encodes an MD5 digest of
        // the unsigned string joined to a fixed key, which Alipay itself would not accept as a
        // valid signature.
        String sign = Base64.getEncoder().encodeToString(Store.md5(unsigned + WX_KEY).getBytes("UTF-8"));
        return "app_id=" + ALIPAY_APP_ID + "&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + enc(q.base + "ut/pay/appReturnPay") + "&sign_type=RSA2&timestamp=" + enc(ts)
                + "&version=1.0&sign=" + enc(sign);
    }

    private static String enc(String v) throws Exception {
        return URLEncoder.encode(v, "UTF-8");
    }

    private Map<String, Object> wechatOrder(Order o, long online) {
        // With WeChat Pay the prepay id is returned by WeChat's unified-order call; this stub
        // makes it locally from the day and time plus part of an MD5 of the order id and amount,
        // so no order exists on WeChat's side for it.
        String prepay = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + Store.md5(o.id + online).substring(0, 20);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = Store.md5("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID
                + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + WX_KEY).toUpperCase();
        return Store.map("appid", WX_APP_ID, "partnerid", WX_PARTNER_ID, "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "package", "Sign=WXPay", "sign", sign);
    }

    /** Marks an order paid: wallet, points, bear paws, sales, self-checkout cart. */
    private void settle(Order o, User u, String payType, long balancePart, long onlinePart) {
        Shop shop = s.shops.get(o.shopId);
        long now = System.currentTimeMillis();
        if (balancePart > 0) {
            s.wallet(u, (o.self ? "自助收银-" : "订单支付-") + shop.name, -balancePart);
        }
        o.isPay = 1;
        o.payType = payType;
        o.balancePaid = balancePart;
        o.onlinePaid = onlinePart;
        o.pendingType = null;
        o.paidAt = now;
        o.stageAt = now;
        for (Line l : o.lines) {
            Goods g = s.goods.get(l.goodsId);
            g.sales += l.qty;
            if (o.self) {
                g.stock = Math.max(0, g.stock - l.qty);
            }
        }
        shop.salesNum++;
        if (o.self) {
            cartOf(u.selfCarts, shop.id).clear();
        } else if (!shop.bearPaw.isEmpty()) {
            int have = u.paws.containsKey(shop.id) ? u.paws.get(shop.id) : 0;
            u.paws.put(shop.id, (have >= shop.bearPaw.size() ? 0 : have) + 1);
        }
        int pts = (int) (o.money / 10000);
        if (pts > 0) {
            u.integral += pts;
            String t = Store.time(now);
            u.pointLog.add(0, Store.map("shopId", shop.id, "shopLogo", shop.logo, "shopName", shop.name,
                    "note", "消费获得积分", "point", pts, "time", t));
            u.shopPoints.put(shop.id, (u.shopPoints.containsKey(shop.id) ? u.shopPoints.get(shop.id) : 0) + pts);
            List<Map<String, Object>> log = u.shopPointLog.get(shop.id);
            if (log == null) {
                log = new ArrayList<>();
                u.shopPointLog.put(shop.id, log);
            }
            log.add(0, Store.map("note", "订单" + o.id + "消费", "time", t, "point", pts));
        }
        s.notify(u, "支付成功", "订单" + o.id + "已支付" + yuan(o.money) + "元" + (o.self ? "，感谢光临" + shop.name + "。" : "，等待商家接单。"));
    }

    private Object appReturnPay(Req q) {
        Order o = s.orders.get(q.str("oid"));
        if (o == null) {
            throw new ApiException(101, "订单不存在");
        }
        if (o.isPay == 1) {
            return new Reply(200, "订单已支付", "");
        }
        if (o.pendingType == null || !o.pendingType.equals(q.str("type"))) {
            throw new ApiException(101, "订单未发起支付");
        }
        if (!"0".equals(q.str("result"))) {
            o.pendingType = null;
            throw new ApiException(101, "支付未完成");
        }
        User u = s.users.get(o.userId);
        if (o.pendingBalance > u.balance) {
            o.pendingType = null;
            throw new ApiException(101, "余额不足");
        }
        settle(o, u, o.pendingType, o.pendingBalance, o.money - o.pendingBalance);
        return new Reply(200, "支付成功", "");
    }

    // ---------------------------------------------------------------- self-checkout

    private Map<String, Object> barcodeRow(Goods g, int qty) {
        long unit = Store.unitPrice(g);
        return Store.map("goodsId", g.id, "barcode", g.barcode, "goodsName", g.name, "goodsImg", g.images,
                "spec", g.weight, "price", g.price, "offerPrice", unit, "curTotalprice", unit * qty, "count", qty,
                "actType", g.act == null ? "" : g.act.name);
    }

    private Map<String, Object> selfPage(User u, Shop shop) {
        Map<String, Integer> cart = cartOf(u.selfCarts, shop.id);
        List<Object> rows = new ArrayList<>();
        long sum = 0;
        long offer = 0;
        for (Map.Entry<String, Integer> e : cart.entrySet()) {
            Goods g = s.goods.get(e.getKey());
            rows.add(barcodeRow(g, e.getValue()));
            sum += Store.unitPrice(g) * e.getValue();
            offer += (g.price - Store.unitPrice(g)) * e.getValue();
        }
        return Store.map("title", shop.name, "couponid", "", "sumprice", sum, "sumoffer", offer, "goods", rows);
    }

    private Object scan(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shop_id"));
        String barcode = q.need("barcode", "请输入商品条码");
        Goods g = s.goodsByBarcode(shop.id, barcode);
        if (g == null) {
            throw new ApiException(101, "本店没有条码为" + barcode + "的商品");
        }
        Map<String, Integer> cart = cartOf(u.selfCarts, shop.id);
        changeCart(cart, shop, g.barcode, "", "");
        List<Object> out = new ArrayList<>();
        out.add(barcodeRow(g, cart.get(g.id)));
        return new Reply(200, "已加入收银台", out);
    }

    private Object selfCart(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shop_id"));
        if (cartOf(u.selfCarts, shop.id).isEmpty()) {
            throw new ApiException(102, "还没有扫描商品");
        }
        return selfPage(u, shop);
    }

    private Object editSelfCart(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shop_id"));
        String tip = changeCart(cartOf(u.selfCarts, shop.id), shop, q.str("barcode"), q.need("number", "数量不正确"), q.str("index"));
        return new Reply(200, tip, selfPage(u, shop));
    }

    private Object createSelfOrder(Req q) {
        User u = q.user();
        Shop shop = s.shop(q.str("shop_id"));
        Map<String, Integer> cart = cartOf(u.selfCarts, shop.id);
        List<Line> lines = lines(cart);
        if (lines.isEmpty() || lines.size() != cart.size()) {
            throw new ApiException(101, lines.isEmpty() ? "请先扫描商品" : "收银台中有已售罄的商品，请先删除");
        }
        for (Order old : s.orders.values()) {
            if (old.self && old.isPay == 0 && old.userId.equals(u.id) && old.shopId.equals(shop.id) && sameLines(old.lines, lines)) {
                return old.id;
            }
        }
        Order o = new Order();
        o.id = newOrderId();
        o.self = true;
        o.userId = u.id;
        o.shopId = shop.id;
        o.receiptMethod = 1;
        o.lines.addAll(lines);
        o.discount = discount(u, shop, lines, 0, null);
        o.discount.bear = 0;
        o.money = o.discount.goodsTotal;
        o.createdAt = System.currentTimeMillis();
        s.orders.put(o.id, o);
        return new Reply(200, "下单成功", o.id);
    }

    private static boolean sameLines(List<Line> a, List<Line> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).goodsId.equals(b.get(i).goodsId) || a.get(i).qty != b.get(i).qty || a.get(i).unitPrice != b.get(i).unitPrice) {
                return false;
            }
        }
        return true;
    }

    private Object selfOrders(Req q) {
        User u = q.user();
        List<Object> out = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (o.self && o.userId.equals(u.id)) {
                out.add(0, summary(o));
            }
        }
        return q.page(out);
    }
}
