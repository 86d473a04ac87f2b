/*
 * Gson model of one goods item as it arrives from several server replies that name the same value
 * differently. @SerializedName alternates let one field read keys such as goods_price, price or
 * Goods_price. Several getters choose between two source fields: a preferred field is returned
 * when it is non-empty and not the string "0", and the fallback otherwise. The quantity is stored
 * as a string and turned into an int by getGoodsNum. isSelect carries the cart selection that
 * GoodsCartAdapter reads and sets.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：商品信息实体类</b><br>
 */
public class GoodsBean extends BaseBean {
    /**
     * Fixed string keys offered to callers; they are not read inside this class.
     */
    public static final String KEY_GOODS_ID = "goodsId";
    public static final String INTENT_GOODS_CART_NUM = "cartgoodsnum";
    /**
     * 特价商品
     */
    public static final int STATUS_SPECIALS = 2;
    /**
     * 售罄商品
     */
    public static final int STATUS_SOLD_OUT = 3;

    /**
     * 商品ID
     */
    @SerializedName("shb_goods_id")
    private String id;

    /**
     * 订单ID
     */
    @SerializedName("shb_order_id")
    private String orderId;

    /**
     * Gson reads this field from goods_price, price or Goods_price, and writes it back only as
     * goods_price. When a reply holds more than one of these keys, the last one parsed is kept.
     */
    @SerializedName(alternate = {"price", "Goods_price"}, value = "goods_price")
    private double price;
    /**
     * 会员价格
     */
    @SerializedName("favo_price")
    private double favoPrice;

    @SerializedName(alternate = "Nowprice", value = "market_price")
    private double markPrice;

    @SerializedName("goods_desc")
    private String desc;

    /**
     * goodsName is the preferred source for getName; the separate name field is only its fallback.
     */
    @SerializedName(alternate = {"Name", "gname"}, value = "goods_name")
    private String goodsName;

    /**
     * goodsImg is the preferred source for getImage, ahead of the image field.
     */
    @SerializedName(alternate = "Goods_img", value = "goods_img")
    private String goodsImg;

    @SerializedName("goods_weight")
    private String weight;

    @SerializedName("is_offer")
    private int isOffer;

    @SerializedName("offer_start_time")
    private String startOfferTime;

    @SerializedName("offer_end_time")
    private String endOfferTime;

    @SerializedName(alternate = "OfferPrice", value = "offer_price")
    private double offPrice;

    /**
     * Kept as the raw string received under goods_number or Count; getGoodsNum parses and
     * truncates it.
     */
    @SerializedName(alternate = "Count", value = "goods_number")
    private String goodsNum;

    @SerializedName("name")
    private String name;

    @SerializedName(alternate = "gimg", value = "img")
    private String image;

    @SerializedName("sale_number")
    private int saleNum;

    @SerializedName(alternate = "Unit", value = "goods_unit")
    private String unit;

    @SerializedName(alternate = "Barcode", value = "goods_barcode")
    private String barCode;

    /**
     * encode is the preferred source for getBarCode, ahead of barCode.
     */
    @SerializedName("goods_encode")
    private String encode;


    /**
     * 预售商品重量单位
     */
    @SerializedName("measure_unit")
    private String preunit;

    /**
     * 预售商品重量
     */
    @SerializedName(alternate = "Spec", value = "goods_wei")
    private String preweight;

    /**
     * 活动折扣
     */
    @SerializedName("Discount")
    private double discount;

    /**
     * 活动类别
     */
    @SerializedName("Atype")
    private String acType;

    /**
     * 购物车中是否选中
     */
    @Expose
    private boolean isSelect;

    /**
     * 活动商品ID
     */
    @SerializedName("shb_acttype_id")
    private int acttypeId;

    /**
     * 活动商品价格
     */
    @SerializedName("activity_price")
    private double activityPrice;

    /**
     * 活动名称
     */
    @SerializedName("type_name")
    private String actName;

    /**
     * 活动编号
     */
    @SerializedName("activity_number")
    private String actNumber;

    /**
     * 活动价格
     */
    @SerializedName("act_price")
    private String actPrice;

    public String getActPrice() {
        return actPrice;
    }

    public void setActPrice(String actPrice) {
        this.actPrice = actPrice;
    }

    public String getActNumber() {
        return actNumber;
    }

    public void setActNumber(String actNumber) {
        this.actNumber = actNumber;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public int getActtypeId() {
        return acttypeId;
    }

    public void setActtypeId(int acttypeId) {
        this.acttypeId = acttypeId;
    }

    /**
     * Set by GoodsCartAdapter.setAllSelected and read whenever a cart row is bound.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAcType() {
        return acType;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getPreweight() {
        return preweight;
    }

    public void setPreweight(String preweight) {
        this.preweight = preweight;
    }

    public String getPreunit() {
        return preunit;
    }

    public void setPreunit(String preunit) {
        this.preunit = preunit;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public String getBarCode() {
        // Returns encode when it is non-empty and not "0", else barCode, which may itself be null.
        // For example, encode "0" with barCode "123" returns "123".
        if (!TextUtils.isEmpty(encode)&&!TextUtils.equals(encode,"0")){
            return encode;
        }
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getGoodsNum() {
        // Parses the string as a float and truncates toward zero: "2" gives 2, "1.9" gives 1,
        // "0.5" gives 0 and "-1" gives -1. The cart list shows any result of zero or below as a
        // failure row.
        return Float.valueOf(goodsNum).intValue();
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getMarkPrice() {
        return markPrice;
    }

    public void setMarkPrice(double markPrice) {
        this.markPrice = markPrice;
    }

    public double getFavoPrice() {
        return favoPrice;
    }

    public void setFavoPrice(double favoPrice) {
        this.favoPrice = favoPrice;
    }

    public String getUnit() {
        // preunit, read from measure_unit, wins over unit under the same non-empty and not "0"
        // rule.
        if (!TextUtils.isEmpty(preunit)&&!TextUtils.equals(preunit,"0")){
            return preunit;
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        // Only the exact string "0" becomes empty; null and every other value are returned
        // unchanged.
        if (TextUtils.equals(desc,"0")){
            return "";
        }
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        // Falls back to name when goodsName is empty or "0": goodsName "0" with name "Tea" gives
        // "Tea".
        if (!TextUtils.isEmpty(goodsName) &&!TextUtils.equals(goodsName,"0")){
            return goodsName;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        // The result may be a comma separated list, of which the cart list shows only the first
        // entry.
        if (!TextUtils.isEmpty(goodsImg)&&!TextUtils.equals(goodsImg,"0")){
            return goodsImg;
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getWeight() {
        // preweight, read from goods_wei or Spec, wins over weight when it is non-empty and not
        // "0".
        if (!TextUtils.isEmpty(preweight)&&!TextUtils.equals(preweight,"0")){
            return preweight;
        }
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(int isOffer) {
        this.isOffer = isOffer;
    }

    public String getStartOfferTime() {
        return startOfferTime;
    }

    public void setStartOfferTime(String startOfferTime) {
        this.startOfferTime = startOfferTime;
    }

    public String getEndOfferTime() {
        return endOfferTime;
    }

    public void setEndOfferTime(String endOfferTime) {
        this.endOfferTime = endOfferTime;
    }

    public double getOffPrice() {
        return offPrice;
    }

    public void setOffPrice(double offPrice) {
        this.offPrice = offPrice;
    }

    /**
     * Java serialization uses this fixed id instead of computing one from the class shape, so
     * adding fields does not change it.
     */
    private static final long serialVersionUID = -6163801866900058524L;
}
