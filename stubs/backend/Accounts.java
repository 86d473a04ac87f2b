/**
 * Stand-in for the app's own HTTP server: accounts — version check, SMS codes, register and login,
 * profile, pay password, wallet, points, withdrawals, addresses, notices, feedback and uploads.
 * Written for this app; not the server's code.
 */
package backend;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.Address;
import backend.Store.User;

class Accounts {
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;
    private final Store s;

    Accounts(Store s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("update/index", this::version);
        r.put("login/alisms", this::sendSms);
        r.put("login/register", this::registerUser);
        r.put("login/index", this::login);
        r.put("purse/checksmscode", this::checkPaySms);
        r.put("serfservice/setpaypass", this::setPayPass);
        r.put("me/forgetpass", this::forgetPass);
        r.put("me/renickname", this::nickname);
        r.put("me/reheadpic", this::headPic);
        r.put("me/repass", this::changePass);
        r.put("me/rephone", this::changePhone);
        r.put("user/selfinfo", q -> selfInfo(q.user()));
        r.put("user/userwallet", q -> q.page(q.user().wallet));
        r.put("user/shbpoint", q -> q.page(q.user().pointLog));
        r.put("user/shoppointlist", this::shopPoints);
        r.put("user/shoppointdetail", this::shopPointDetail);
        r.put("user/feedback", this::feedback);
        r.put("me/mysystemnotice", this::notices);
        r.put("upload/needtypesingle", this::upload);
        r.put("order/showaddress", this::addresses);
        r.put("order/addaddress", this::addAddress);
        r.put("order/updateaddress", this::updateAddress);
        r.put("order/deleteaddress", this::deleteAddress);
        r.put("order/changeaddressdefault", this::defaultAddress);
        r.put("me/getbindedpay", this::bindedPay);
        r.put("me/bindalipay", this::bindAlipay);
        r.put("me/changebindthirdpay", this::changeAlipay);
        r.put("me/validpaypass", this::validPayPass);
        r.put("me/requestwithdraw", this::withdraw);
        r.put("me/withdrawlist", this::withdrawList);
    }

    // ---------------------------------------------------------------- version

    private Object version(Req q) {
        Store.Version v = s.seed.version;
        long latest = Long.getLong("backend.latestVersionCode", v.code);
        String asked = q.str("version");
        boolean update;
        if (asked.matches("\\d+")) {
            update = Long.parseLong(asked) < latest;
        } else {
            update = !asked.isEmpty() && compareNames(asked, v.name) < 0;
        }
        boolean forced = v.forced || Boolean.getBoolean("backend.forcedUpdate");
        return Store.map("isUpdate", update, "isForcedUpdate", update && forced,
                "title", v.title, "content", v.content, "versionName", v.name, "versionCode", latest,
                "downloadUrl", q.base + "img/" + v.apk, "adUrl", q.base + "img/" + v.adImage);
    }

    private static int compareNames(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int yi = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (xi != yi) {
                return xi < yi ? -1 : 1;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- SMS, register, login

    private static String phone(Req q) {
        String phone = q.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException(101, "手机号格式不正确");
        }
        return phone;
    }

    private User byPhone(String phone) {
        for (User u : s.users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Object sendSms(Req q) {
        String phone = phone(q);
        String type = q.str("type").isEmpty() ? "register" : q.str("type");
        if (type.equals("login") && byPhone(phone) == null) {
            throw new ApiException(101, "该手机号未注册");
        }
        String code = String.format("%06d", s.random.nextInt(1000000));
        Map<String, String[]> byType = s.sms.get(phone);
        if (byType == null) {
            byType = new HashMap<>();
            s.sms.put(phone, byType);
        }
        byType.put(type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        s.lastSms.put(phone, code);
        System.out.println("SMS code for " + phone + " (" + type + "): " + code);
        return new Reply(200, "验证码已发送", "");
    }

    /** Checks (and uses up) the code sent to the phone for one of the types. */
    private boolean useSms(String phone, String code, String... types) {
        Map<String, String[]> byType = s.sms.get(phone);
        if (byType == null || code.isEmpty()) {
            return false;
        }
        for (String t : types) {
            String[] c = byType.get(t);
            if (c != null && c[0].equals(code) && System.currentTimeMillis() - Long.parseLong(c[1]) <= SMS_VALID_MS) {
                byType.remove(t);
                return true;
            }
        }
        return false;
    }

    private Object registerUser(Req q) {
        String phone = phone(q);
        String code = q.need("code", "请输入验证码");
        String pass = q.need("pass", "请输入密码");
        if (byPhone(phone) != null) {
            throw new ApiException(101, "该手机号已注册");
        }
        if (!useSms(phone, code, "register", "resetpwd")) {
            throw new ApiException(101, "验证码错误或已过期");
        }
        User u = new User();
        u.id = s.newId("");
        u.phone = phone;
        u.passMd5 = pass.toLowerCase();
        u.name = "用户" + phone.substring(7);
        s.users.put(u.id, u);
        return new Reply(200, "注册成功", "");
    }

    private Object login(Req q) {
        String phone = phone(q);
        String pass = q.need("pass", "请输入密码");
        User u = byPhone(phone);
        if (u == null) {
            throw new ApiException(101, "该手机号未注册");
        }
        if (!pass.equalsIgnoreCase(u.passMd5) && !useSms(phone, pass, "login")) {
            throw new ApiException(101, pass.matches("\\d{4,6}") ? "验证码错误或已过期" : "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        Map<String, Object> m = selfInfo(u);
        m.put("token", token);
        return new Reply(200, "登录成功", m);
    }

    private Map<String, Object> selfInfo(User u) {
        return Store.map("userId", u.id, "phone", u.phone, "userName", u.name, "portrait", u.portrait,
                "balance", u.balance, "integral", u.integral, "couponCount", String.valueOf(s.validCoupons(u)),
                "isSetPayPsw", u.payPassMd5 == null ? 0 : 1);
    }

    private void dropTokens(User u) {
        Iterator<Map.Entry<String, String>> it = s.tokens.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().equals(u.id)) {
                it.remove();
            }
        }
    }

    private Object forgetPass(Req q) {
        String phone = phone(q);
        String code = q.need("code", "请输入验证码");
        String pass = q.need("pass", "请输入新密码");
        User u = byPhone(phone);
        if (u == null) {
            throw new ApiException(101, "该手机号未注册");
        }
        if (!useSms(phone, code, "resetpwd")) {
            throw new ApiException(101, "验证码错误或已过期");
        }
        u.passMd5 = pass.toLowerCase();
        dropTokens(u);
        return new Reply(200, "密码已重置，请重新登录", "");
    }

    // ---------------------------------------------------------------- pay password

    private Object checkPaySms(Req q) {
        User u = q.user();
        String code = q.need("sms_code", "请输入验证码");
        if (!useSms(u.phone, code, "setpaypass", "resetpaypass")) {
            throw new ApiException(101, "验证码错误或已过期");
        }
        u.paySmsCheckedAt = System.currentTimeMillis();
        return new Reply(200, "验证成功", "");
    }

    private Object setPayPass(Req q) {
        User u = q.user();
        String pass = q.need("pay_pass", "请输入支付密码");
        if (System.currentTimeMillis() - u.paySmsCheckedAt > SMS_VALID_MS) {
            throw new ApiException(101, "请先验证短信验证码");
        }
        u.paySmsCheckedAt = 0;
        u.payPassMd5 = pass.toLowerCase();
        return new Reply(200, "支付密码设置成功", "");
    }

    private Object validPayPass(Req q) {
        User u = q.user();
        String pass = q.need("pass", "请输入支付密码");
        if (u.payPassMd5 == null) {
            throw new ApiException(101, "请先设置支付密码");
        }
        if (!pass.equalsIgnoreCase(u.payPassMd5)) {
            throw new ApiException(101, "支付密码错误");
        }
        u.payPassValidAt = System.currentTimeMillis();
        return new Reply(200, "验证成功", "");
    }

    // ---------------------------------------------------------------- profile

    private Object nickname(Req q) {
        User u = q.user();
        String name = q.need("nickname", "请输入昵称");
        if (name.length() > 20) {
            throw new ApiException(101, "昵称不能超过20个字");
        }
        u.name = name;
        return new Reply(200, "修改成功", "");
    }

    private Object headPic(Req q) {
        User u = q.user();
        u.portrait = q.need("headpic", "请上传头像");
        return new Reply(200, "修改成功", "");
    }

    private Object changePass(Req q) {
        User u = q.user();
        String old = q.need("oldpass", "请输入原密码");
        String pass = q.need("pass", "请输入新密码");
        if (!old.equalsIgnoreCase(u.passMd5)) {
            throw new ApiException(101, "原密码错误");
        }
        u.passMd5 = pass.toLowerCase();
        dropTokens(u);
        return new Reply(200, "密码修改成功，请重新登录", "");
    }

    private Object changePhone(Req q) {
        User u = q.user();
        String phone = phone(q);
        User other = byPhone(phone);
        if (other != null && other != u) {
            throw new ApiException(101, "该手机号已被使用");
        }
        if (!useSms(phone, q.need("code", "请输入验证码"), "resetpwd")) {
            throw new ApiException(101, "验证码错误或已过期");
        }
        u.phone = phone;
        return new Reply(200, "手机号修改成功", "");
    }

    // ---------------------------------------------------------------- points, notices, feedback

    private Object shopPoints(Req q) {
        User u = q.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : u.shopPoints.entrySet()) {
            Store.Shop shop = s.shops.get(e.getKey());
            list.add(Store.map("shopId", shop.id, "shopLogo", shop.logo, "shopName", shop.name, "point", e.getValue()));
        }
        return q.page(list);
    }

    private Object shopPointDetail(Req q) {
        User u = q.user();
        List<Map<String, Object>> log = u.shopPointLog.get(q.str("shop_id"));
        return q.page(log == null ? new ArrayList<Map<String, Object>>() : log);
    }

    private Object notices(Req q) {
        User u = q.user();
        List<Store.Notice> all = new ArrayList<>(u.notices);
        all.addAll(s.seed.notices);
        return all;
    }

    private Object feedback(Req q) {
        User u = q.user();
        String content = q.need("content", "请输入反馈内容");
        u.feedback.add(Store.map("content", content, "contact", q.str("remark"), "images", q.str("feedback_img"),
                "port", q.str("port"), "time", Store.time(System.currentTimeMillis())));
        System.out.println("Feedback from " + u.phone + ": " + content);
        return new Reply(200, "感谢您的反馈", "");
    }

    private Object upload(Req q) throws Exception {
        q.user();
        BackendServer.Part part = q.files.get("file");
        if (part == null && !q.files.isEmpty()) {
            part = q.files.values().iterator().next();
        }
        if (part == null || part.bytes.length == 0) {
            throw new ApiException(101, "请选择要上传的文件");
        }
        String name = part.fileName == null ? "" : part.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg";
        String path = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        File f = new File(s.uploadDir, path.replace('/', '_'));
        Files.write(f.toPath(), part.bytes);
        f.deleteOnExit();
        s.uploads.put(path, f);
        return path;
    }

    // ---------------------------------------------------------------- addresses

    private Object addresses(Req q) {
        User u = q.user();
        String shopId = q.str("shop_id");
        Store.Shop shop = shopId.isEmpty() || shopId.equals("-1") ? null : s.shop(shopId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address a : u.addresses.values()) {
            if (a.isDefault == 1) {
                list.add(0, s.addressJson(a, shop));
            } else {
                list.add(s.addressJson(a, shop));
            }
        }
        return list;
    }

    private void fillAddress(Req q, Address a, String areaKey, String lngKey, String latKey) {
        String area = q.str(areaKey);
        if (!area.isEmpty()) {
            String[] ids = area.split(",");
            a.provinceId = ids.length > 0 ? ids[0].trim() : "";
            a.cityId = ids.length > 1 ? ids[1].trim() : "";
            a.countyId = ids.length > 2 ? ids[2].trim() : "";
        }
        Double lng = q.dbl(lngKey);
        Double lat = q.dbl(latKey);
        if (lng != null && lat != null) {
            a.lng = lng;
            a.lat = lat;
        }
        if (!q.str("detail").isEmpty()) {
            a.detail = q.str("detail");
        }
        if (!q.str("house").isEmpty()) {
            a.door = q.str("house");
        }
    }

    private Object addAddress(Req q) {
        User u = q.user();
        Address a = new Address();
        a.name = q.need("receiver", "请输入收货人");
        a.phone = q.need("phone", "请输入联系电话");
        a.areaCode = q.str("areacode");
        q.need("detail", "请选择收货地址");
        q.need("city", "请选择所在地区");
        fillAddress(q, a, "city", "longitude", "latitude");
        a.id = s.newId("A");
        a.isDefault = u.addresses.isEmpty() ? 1 : 0;
        u.addresses.put(a.id, a);
        return new Reply(200, "保存成功", a.id);
    }

    private Address address(User u, String id) {
        Address a = u.addresses.get(id);
        if (a == null) {
            throw new ApiException(101, "地址不存在");
        }
        return a;
    }

    private Object updateAddress(Req q) {
        User u = q.user();
        Address a = address(u, q.need("addressid", "地址不存在"));
        if (!q.str("receiver").isEmpty()) {
            a.name = q.str("receiver");
        }
        if (!q.str("phone").isEmpty()) {
            a.phone = q.str("phone");
        }
        fillAddress(q, a, "district", "lon", "lat");
        return new Reply(200, "修改成功", "");
    }

    private Object deleteAddress(Req q) {
        User u = q.user();
        Address a = address(u, q.need("addressid", "地址不存在"));
        u.addresses.remove(a.id);
        if (a.isDefault == 1 && !u.addresses.isEmpty()) {
            u.addresses.values().iterator().next().isDefault = 1;
        }
        return new Reply(200, "删除成功", "");
    }

    private Object defaultAddress(Req q) {
        User u = q.user();
        Address a = address(u, q.need("addressId", "地址不存在"));
        for (Address other : u.addresses.values()) {
            other.isDefault = 0;
        }
        a.isDefault = 1;
        return new Reply(200, "设置成功", "");
    }

    // ---------------------------------------------------------------- withdrawals

    private Object bindedPay(Req q) {
        User u = q.user();
        Object info = u.account == null ? "" : Store.map("id", u.account.id, "account", u.account.account, "name", u.account.name);
        return Store.map("alipay_info", info);
    }

    private Object bindAlipay(Req q) {
        User u = q.user();
        String account = q.need("account", "请输入支付宝账号");
        String name = q.need("true_name", "请输入真实姓名");
        if (u.account == null) {
            u.account = new Store.Account();
            u.account.id = s.newId("P");
        }
        u.account.account = account;
        u.account.name = name;
        return new Reply(200, "绑定成功", "");
    }

    private Object changeAlipay(Req q) {
        User u = q.user();
        if (u.account == null || !u.account.id.equals(q.str("thirdpay_id"))) {
            throw new ApiException(101, "提现账户不存在");
        }
        u.account.account = q.need("account", "请输入支付宝账号");
        u.account.name = q.need("true_name", "请输入真实姓名");
        return new Reply(200, "修改成功", "");
    }

    private Object withdraw(Req q) {
        User u = q.user();
        long amount;
        try {
            amount = Long.parseLong(q.need("amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new ApiException(101, "提现金额不正确");
        }
        if (amount <= 0) {
            throw new ApiException(101, "提现金额不正确");
        }
        if (u.account == null || !u.account.id.equals(q.str("user_bank_id"))) {
            throw new ApiException(101, "请先设置提现账户");
        }
        if (System.currentTimeMillis() - u.payPassValidAt > 5 * 60 * 1000L) {
            throw new ApiException(101, "请先验证支付密码");
        }
        if (amount > u.balance) {
            throw new ApiException(101, "余额不足");
        }
        u.payPassValidAt = 0;
        Store.Withdrawal w = new Store.Withdrawal();
        w.amount = amount;
        w.createdAt = System.currentTimeMillis();
        u.withdrawals.add(0, w);
        s.wallet(u, "提现到支付宝", -amount);
        s.notify(u, "提现申请已提交", "您申请提现" + amount / 10000.0 + "元到支付宝账号" + u.account.account + "，请等待审核。");
        return new Reply(200, "提现申请已提交", "");
    }

    private Object withdrawList(Req q) {
        User u = q.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Withdrawal w : u.withdrawals) {
            list.add(Store.map("createTime", Store.time(w.createdAt), "state", w.state, "amount", String.valueOf(w.amount)));
        }
        return list;
    }
}
