/*
 * Holds the checkout state for one shop in an order: the shop's identity, its product list, a
 * checked flag, and flags saying which discounts apply. It also keeps the settlement total, the
 * price still left to discount, the discounts currently chosen and the previous choices, and
 * references to the Android views that show each discount row. Callers fill it through the
 * setters. The three child methods read and grow the products list, so setProducts must be called
 * before them.
 */
package com.selritra.longran.model.bean;

import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

public class CommitData implements Serializable {
	
	private Integer shop_id;
	private String shop_name;
	
	/**
	 * Starts null; addChildrenItem, getChildrenCount and getChildItem all dereference it, so each
	 * throws NullPointerException until setProducts supplies a list.
	 */
	private List<CommitProduct> products;
	
	/**
	 * Primitive, so a new instance starts unchecked (false).
	 */
	private boolean isChecked;
	
	private String brand_id;
	private String region_code;
	/**
	 * These flags are boxed and start null; unboxing an unset one into a boolean throws
	 * NullPointerException.
	 */
	private Boolean isHaveCoupons;	//是否有优惠券
	private Boolean isHaveRedbags;	//是否有代金券
	private Boolean isPromotion;	//是否是特卖
	private Boolean isSeckill;		//是否是秒杀
	private Boolean isSupportEarnest;		//是否支持定金
	/**
	 * Null until set, unlike leftPrice, which starts at 0. Reading getTotalPrice before
	 * setTotalPrice gives null, while getLeftPrice gives 0.0.
	 */
	private Double totalPrice;		//结算价格
	private Double leftPrice = 0d;		//剩余需要优惠的价格
	private Integer groupPosition; //所在组的位置
	
	/**
	 * View references for the promotion, coupon, red bag and earnest rows, paired with the
	 * TextViews below; each is null until a setter assigns it.
	 */
	private RelativeLayout promotionGroup;
	private RelativeLayout couponGroup;
	private RelativeLayout redbagGroup;
	private RelativeLayout earnestGroup;	//定金组
	
	private TextView promotionTv;
	private TextView couponTv;
	private TextView redbagTv;
	private TextView earnestTv;
	
	private TextView littleTitleTv;
	private TextView leftTitleTv;		//剩余可使用代金券的价值
	
	/**
	 * The red bag and the coupon hold at most one applied entry each, while usedCashs can hold
	 * several cash coupons.
	 */
	private ShopCarCoupon.ShopCarCouponData usedRedBag;
	private ShopCarCoupon.ShopCarCouponData usedCoupons;
	private List<CashCoupon.CashCouponData> usedCashs;
	
	/**
	 * Primitive default false, so earnest use is off until setUseEarnest(true).
	 */
	private boolean isUseEarnest = false;
	/**
	 * Kept apart from usedRedBag and usedCoupons, so a caller can hold the previous selection
	 * while a new one sits in the used fields; nothing here copies between them.
	 */
	private ShopCarCoupon.ShopCarCouponData lastRedBag;
	private ShopCarCoupon.ShopCarCouponData lastCoupons;
	private boolean isCash = false;
	
	public Integer getShop_id() {
		return shop_id;
	}
	public void setShop_id(Integer shop_id) {
		this.shop_id = shop_id;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public List<CommitProduct> getProducts() {
		return products;
	}
	public void setProducts(List<CommitProduct> products) {
		this.products = products;
	}
	/**
	 * Returns the primitive flag, so it is never null.
	 */
	public boolean getChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	/**
	 * Appends to the shared products list, so the change also shows through getProducts; throws if
	 * products is still null.
	 */
	public void addChildrenItem(CommitProduct child){
		products.add(child);
	}
	
	/**
	 * Read from the list on each call, not stored: after setProducts with three items, it returns
	 * 3.
	 */
	public int getChildrenCount(){
		return products.size();
	}
	
	/**
	 * The index is zero-based; a value outside 0 to size-1 throws IndexOutOfBoundsException from
	 * the list.
	 */
	public CommitProduct getChildItem(int index){
		return products.get(index);
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getRegion_code() {
		return region_code;
	}
	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}
	public Boolean getHaveCoupons() {
		return isHaveCoupons;
	}
	public void setHaveCoupons(Boolean isHaveCoupons) {
		this.isHaveCoupons = isHaveCoupons;
	}
	public Boolean getHaveRedbags() {
		return isHaveRedbags;
	}
	public void setHaveRedbags(Boolean isHaveRedbags) {
		this.isHaveRedbags = isHaveRedbags;
	}
	public Boolean getPromotion() {
		return isPromotion;
	}
	public void setPromotion(Boolean isPromotion) {
		this.isPromotion = isPromotion;
	}
	public Boolean getSeckill() {
		return isSeckill;
	}
	public void setSeckill(Boolean isSeckill) {
		this.isSeckill = isSeckill;
	}
	public Boolean getSupportEarnest() {
		return isSupportEarnest;
	}
	public void setSupportEarnest(Boolean isSupportEarnest) {
		this.isSupportEarnest = isSupportEarnest;
	}
	public Double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
	/**
	 * Returns 0.0 on a new instance, but a caller can set null, after which unboxing the result
	 * fails.
	 */
	public Double getLeftPrice() {
		return leftPrice;
	}
	public void setLeftPrice(Double leftPrice) {
		this.leftPrice = leftPrice;
	}
	public Integer getGroupPosition() {
		return groupPosition;
	}
	public void setGroupPosition(Integer groupPosition) {
		this.groupPosition = groupPosition;
	}
	public RelativeLayout getPromotionGroup() {
		return promotionGroup;
	}
	public void setPromotionGroup(RelativeLayout promotionGroup) {
		this.promotionGroup = promotionGroup;
	}
	public RelativeLayout getCouponGroup() {
		return couponGroup;
	}
	public void setCouponGroup(RelativeLayout couponGroup) {
		this.couponGroup = couponGroup;
	}
	public RelativeLayout getRedbagGroup() {
		return redbagGroup;
	}
	public void setRedbagGroup(RelativeLayout redbagGroup) {
		this.redbagGroup = redbagGroup;
	}
	public RelativeLayout getEarnestGroup() {
		return earnestGroup;
	}
	public void setEarnestGroup(RelativeLayout earnestGroup) {
		this.earnestGroup = earnestGroup;
	}
	public TextView getPromotionTv() {
		return promotionTv;
	}
	public void setPromotionTv(TextView promotionTv) {
		this.promotionTv = promotionTv;
	}
	public TextView getCouponTv() {
		return couponTv;
	}
	public void setCouponTv(TextView couponTv) {
		this.couponTv = couponTv;
	}
	public TextView getRedbagTv() {
		return redbagTv;
	}
	public void setRedbagTv(TextView redbagTv) {
		this.redbagTv = redbagTv;
	}
	public TextView getEarnestTv() {
		return earnestTv;
	}
	public void setEarnestTv(TextView earnestTv) {
		this.earnestTv = earnestTv;
	}
	public TextView getLittleTitleTv() {
		return littleTitleTv;
	}
	public void setLittleTitleTv(TextView littleTitleTv) {
		this.littleTitleTv = littleTitleTv;
	}
	public TextView getLeftTitleTv() {
		return leftTitleTv;
	}
	public void setLeftTitleTv(TextView leftTitleTv) {
		this.leftTitleTv = leftTitleTv;
	}
	public ShopCarCoupon.ShopCarCouponData getUsedRedBag() {
		return usedRedBag;
	}
	public void setUsedRedBag(ShopCarCoupon.ShopCarCouponData usedRedBag) {
		this.usedRedBag = usedRedBag;
	}
	public ShopCarCoupon.ShopCarCouponData getUsedCoupons() {
		return usedCoupons;
	}
	public void setUsedCoupons(ShopCarCoupon.ShopCarCouponData usedCoupons) {
		this.usedCoupons = usedCoupons;
	}
	public List<CashCoupon.CashCouponData> getUsedCashs() {
		return usedCashs;
	}
	public void setUsedCashs(List<CashCoupon.CashCouponData> usedCashs) {
		this.usedCashs = usedCashs;
	}
	public boolean getUseEarnest() {
		return isUseEarnest;
	}
	public void setUseEarnest(boolean isUseEarnest) {
		this.isUseEarnest = isUseEarnest;
	}
	public ShopCarCoupon.ShopCarCouponData getLastRedBag() {
		return lastRedBag;
	}
	public void setLastRedBag(ShopCarCoupon.ShopCarCouponData lastRedBag) {
		this.lastRedBag = lastRedBag;
	}
	public ShopCarCoupon.ShopCarCouponData getLastCoupons() {
		return lastCoupons;
	}
	public void setLastCoupons(ShopCarCoupon.ShopCarCouponData lastCoupons) {
		this.lastCoupons = lastCoupons;
	}
	public boolean getCash() {
		return isCash;
	}
	public void setCash(boolean isCash) {
		this.isCash = isCash;
	}
}
