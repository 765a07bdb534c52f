/*
 * Holds the app's request addresses as string constants. Most are SERVERIP followed by an "app/…"
 * or "common/…" path. A few hang off SERVERCEIP3, MOFANGSERVERCEIP3 or MOFANGSERVERCEIP4, or are
 * written out in full with their own host. Every field gets its value when the class initializes
 * and does not follow any runtime setting. Only serverUrl reads a runtime setting: callers pass an
 * address through it to swap the scheme, host and port for the longran.server system property,
 * read on each call. The class keeps no other state, so calls need no particular order.
 */
package com.selritra.longran.util;

/**
 * Only static members are declared, so callers read the fields and call serverUrl directly on the
 * class. Each static final field built only from literals and other such fields is a compile-time
 * constant. Java copies those values into the classes that use them, so editing SERVERIP or a path
 * only reaches a caller once that caller is compiled again. The non-final fields near the end are
 * not copied that way: they are read from this class at run time.
 */
public class UrlTools {
	// httpServerceUrl
	public static final String SERVERIP = "https://www.shop.example/shop-web/";

	/**
	 * This address is written out in full with its own scheme and host rather than built from
	 * SERVERIP. Changing SERVERIP leaves it as it is. Passed through serverUrl, its scheme and
	 * host are swapped like any other, and "/file/upload/image/app_logo.png" is kept.
	 */
	public static final String SHARE_IMAGE_URL="http://www.shop.example/file/upload/image/app_logo.png";

	// (获取用户积分)
	public static final String POINT_MINE_MALL_URL=SERVERIP+"app/getpoint";
	// (获取积分商城首页相关信息)
	public static final String POINT_MALL_INDEX_URL=SERVERIP+"app/getpointmall";
	// (获取积分商城商品详情)
	public static final String GET_PRODUCT_DETIALS_URL=SERVERIP+"app/getpointproductdetails";
	// (获取用户积分兑换记录)
	public static final String POINT_CONVERT_RECORD_URL=SERVERIP+"app/getconvertrecord";
	// (分享积分)
	public static final String SHARE_POINT_URL=SERVERIP+"app/addsharepoint";

	// httpServerceUrl
	public static final String SERVERCEIP3 = "http://203.0.113.10:9000";
	// 资源接口地址
	public static final String MOFANGSERVERCEIP3 = "http://203.0.113.10:9000/studio/resource/api/";

	// (检查选择城市)
	public static final String CHECK_CITY_URL = SERVERIP + "app/inregion";
	// (首页的获取)
	public static final String MAIN_LOCATION_URL = SERVERIP + "app/selectserviceregion";
	// (首页头条)
	public static final String HOME_NEWS_URL = SERVERIP + "app/mainheadline";
	// (首页的获取)
	public static final String HOME_WONDER_URL = SERVERIP + "app/querymainplatformpromotion";
	// (首页的获取)
	public static final String HOME_BRAND_POM_URL = SERVERIP + "app/querymainbrandpromotion";


	// (首页的获取)
	public static final String HOME_SECKILL_URL = SERVERIP + "app/querymainbrandpromotion";

	// (导购账号)
	public static final String SHOP_GUIDE_ACCOUNT_URL = SERVERIP + "app/getSeat/";
	// (按分类查询风格和空间)
	public static final String QUERY_STYLE_SPACE = SERVERIP + "app/getstyleandspacebyclass";
	// (应用文章左右滑)
	public static final String HOME_ARTICLE_URL = SERVERIP + "app/queryarticlecolumns";
	// (首页的获取)
	public static final String HOME_UNITE_POM_URL = SERVERIP + "app/querymainunitepromotion";
	// (登录)
	public static final String CUSTOMER_LOGIN_URL = SERVERIP + "app/login";
	// (注册)
	public static final String CUSTOMER_REGISTER_URL = SERVERIP + "app/register";
	// (修改邮箱)
	public static final String MODIFY_EMAIL_URL = SERVERIP + "app/modifyemail";
	// (修改手机)
	public static final String MODIFY_PHONE_URL = SERVERIP + "app/modifyphonenumber";
	// (修改密码)
	public static final String MODIFY_PASSWORD_URL = SERVERIP + "app/modifypassword";
	// (忘记密码)
	public static final String FORGET_PWD_URL = SERVERIP + "app/forgetpwd";
	// (添加地址)
	public static final String ADDRESS_ADD_URL = SERVERIP + "app/addaddress";
	// (更新地址)
	public static final String ADDRESS_UPDATE_URL = SERVERIP + "app/modifyaddress";
	// (删除地址)
	public static final String ADDRESS_REMOVE_URL = SERVERIP + "app/removeaddress";
	// (查询地址)
	public static final String ADDRESS_QUERY_URL = SERVERIP + "app/queryaddresslist";
	// (查询地址)
	public static final String SINGLE_ADDRESS_URL = SERVERIP + "app/queryoneaddressbyid";
	// (采纳分类)
	public static final String PRODUCT_CLASSIFY_URL = SERVERIP + "app/queryclass";
	// (品牌链接)
	public static final String PRODUCT_BRAND_URL = SERVERIP + "app/queryhotbrand";
	// (查询登录图形验证码)
	public static final String LOGIN_IMG_VCODE_URL = SERVERIP + "app/imgverificationcode";
	// (邮箱验证码)
	public static final String EMAIL_CODE_URL = SERVERIP + "app/requestvcodebyemail";
	// (手机验证码)
	public static final String MESSAGE_CODE_URL = SERVERIP + "app/mesvcode";
	// (设备信息)
	public static final String BAND_INFOMACTION_URL = SERVERIP + "app/saveuserequipmentinfo";
	// (查询消息推送开关)
	public static final String MESSAGE_ONOFF_URL = SERVERIP + "app/queryreceivemessage";
	// (修改消息推送开关)
	public static final String MSG_ON_UPDATE_URL = SERVERIP + "app/updatereceivemessage";
	// (查询验证手机有没有注册)
	public static final String PHOEN_EXISTS_URL = SERVERIP + "app/isaccountexists";
	// (采纳分类)
	public static final String QUERY_CLASSIFY = SERVERIP + "app/queryclass";
	// (查询品牌)
	public static final String QUERY_BRAND = SERVERIP + "app/querybrandforen";
	// (查询品牌门店)
	public static final String QUERY_SHOP = SERVERIP + "app/querybrandshops";
	// (首页轮播)
	public static final String INDEX_ADVER_URL = SERVERIP + "app/mainbanner";
	// (首页广告)
	public static final String HOME_MAINAD_URL = SERVERIP + "app/mainad";
	// (首页分类)
	public static final String INDEX_CLASSIFY_URL = SERVERIP + "app/queryallclasses";
	// (首页风格)
	public static final String INDEX_STYLE_URL = SERVERIP + "app/queryallstyles";
	// (首页空间)
	public static final String INDEX_SPACE_URL = SERVERIP + "app/queryallspaces";
	// (首页热门品牌)
	public static final String HOME_HOT_BRAND_URL = SERVERIP + "app/mainregionbrand";

	/**
	 * SERVERIP already ends in "/", so the paths added in this run start at "app/" with no leading
	 * slash. Adding one would put "//" into the address.
	 */
	public static final String HOME_BUTTON_URL= SERVERIP + "app/mainbutton";

	/**
	 * Like its neighbours, this is a compile-time constant, so callers hold a copied value. They
	 * see a changed path only after they are compiled again.
	 */
	public static final String HOME_FRIEND_URL= SERVERIP + "app/getfriendbutton";

	/**
	 * Passed through serverUrl, this address keeps "/shop-web/app/mainhotproducts" and only the
	 * part before it is replaced. So a server given by longran.server must serve the same path
	 * under its root.
	 */
	public static final String HOME_HOT_PRODUCT_URL = SERVERIP + "app/mainhotproducts";
	// (首页案例)
	public static final String HOME_CASE_URL = SERVERIP + "app/mainsinglecase";
	// (案例搜索类别)
	public static final String CASE_LIST_URL = SERVERIP + "app/singlecaselist";
	// (品牌分类)
	public static final String FILTER_BRAND_URL = SERVERIP + "app/querybrand";
	// (二级属性)
	public static final String SECOND_ATTRS_URL = SERVERIP + "app/getselectpropertiesbycolor";
	// (查询产品)
	public static final String PRODUCT_SEARCH_URL = SERVERIP + "app/searchproductbyclass";
	// (按分类默认推荐产品)
	public static final String PRODUCT_LIST_URL = SERVERIP + "app/defaultpushbyclass";
	// (产品详情)
	public static final String PRODUCT_DETAIL_URL = SERVERIP + "app/productdetails";
	// (产品详情)
	// 参数
	public static final String PRODUCT_PARAMS_URL = SERVERIP + "app/getproductinfo";
	// 图文详情
	public static final String PRODUCT_GRAPHIC_URL = SERVERIP + "app/getproductinfo";
	// 案例详情
	public static final String PRODUCT_CASE_URL = SERVERIP + "app/getproductinfo";
	// (屏筛选属性)
	public static final String SELECT_ATTRS_URL = SERVERIP + "app/selectproperties";
	// (选中筛选属性)
	public static final String FIRST_ATTRS_URL = SERVERIP + "app/getselectproperties";
	// (计算购物车价格)
	public static final String CALCULATE_PRICE_URL = SERVERIP + "app/calculateforcart";
	// (屏筛选属性)
	public static final String FILTER_ARRAY_URL = SERVERIP + "app/getproductconditions";
	// (查询购物车)
	public static final String SHOPCAR_LIST_URL = SERVERIP + "app/cartdata";
	// (修改购物车)
	public static final String SHOPCAR_UPDATE_URL = SERVERIP + "app/editcartproduct";
	// (删除购物车商品)
	public static final String SHOPCAR_DELETE_URL = SERVERIP + "app/removecartproduct";
	//添加购物车
	public static final String ADD_SHOPCAR_URL = SERVERIP + "app/addcart";
	// (查询产品活动优惠)
	public static final String GET_CASH_URL = SERVERIP + "app/getpromotionforcart";
	// (购物车可用红包优惠券)
	public static final String GET_SHOPCAR_COUPON_URL = SERVERIP + "app/getredbagcouponsforcart";
	// (领取活动优惠券)
	public static final String GET_COUPON_URL = SERVERIP + "app/receivebrandcoupons";
	// (我的预约列表)
	public static final String MINE_APPOINMENT_URL = SERVERIP + "app/queryappointmentlist";
	// (点赞)
	public static final String ARTICLE_ZAN_URL = SERVERIP + "app/addlikesrecord";
	// (取消点赞)
	public static final String ARTICLE_CANCEL_ZAN_URL = SERVERIP + "app/removelikesrecord";
	// (分享)
	public static final String ADD_ARTICLE_SHARE_URL = SERVERIP + "app/updateShareNum";
	// (查询文章收藏)
	public static final String CUSTOMER_COLLECT_ARTICLE_URL = SERVERIP + "app/queryarticlecollection";
	// (帮助与反馈)
	public static final String HELP_AND_FEEDBACK_URL = SERVERIP + "app/queryquestionsintypes";
	// (添加文章收藏)
	public static final String ARTICLE_COLLECT_URL = SERVERIP + "app/addarticlecollection";
	// (文章评论列表)
	public static final String ARTICLE_COMMENT_URL = SERVERIP + "app/queryapparticleevaluation";
	// (添加文章评论)
	public static final String ADD_ARTICLE_COMMENT_URL = SERVERIP + "app/addarticleevaluation";
	// (取消文章收藏)
	public static final String ARTICLE_CANCEL_COLLECT_URL = SERVERIP + "app/canclearticlecollection";
	// (查询文章的详情)
	public static final String ARTICLE_DETAIL_URL = SERVERIP + "app/queryarticledetailsurplus";

	// (查询优惠卡详情)
	public static final String CARD_DETAIL_URL = SERVERIP + "app/queryOneFirstPageCoupons";
	// (查询优惠卡列表)
	public static final String CARD_LIST_URL = SERVERIP + "app/queryFirstPageCouponsList";

	// (查询基础品牌)
	public static final String CARD_BRAND_CLASS_URL = SERVERIP + "app/queryBrandsByClassIdsAndRegionCode";
	// (查询优惠券)
	public static final String CUSTOMER_CASH_URL = SERVERIP + "app/querycash";
	// (查询用户信息)
	public static final String CUSTOMER_INFORMATION_URL = SERVERIP + "app/querycustomerinfo";
	// (修改用户信息)
	public static final String MODIFY_CUSTOMER_URL = SERVERIP + "app/modifycustomerinfo";
	// (兑换流水)
	public static final String USER_CONVERT_VOUCHER_URL = SERVERIP + "app/convertflow";
	// (文章评论点赞)
	public static final String ARTICLE_COMMENT_ZAN_URL = SERVERIP + "app/modifyarticleevaluation";
	// (文章列表)
	public static final String ARTICLE_LIST_URL = SERVERIP + "app/queryarticles";
	// (新闻专辑)
	public static final String NEWS_ALBUM_URL = SERVERIP + "app/queryarticles";
	// (跳转链接)
	public static final String JUMP_WEB_URL = SERVERIP + "app/jumpconnnection";
	// (选品的的链接)
	public static final String SELECTION_PRODUCT_URL = SERVERIP + "app/productselection";
	// (反馈)
	public static final String COMMIT_FEEDBACK_URL = SERVERIP + "app/feedback";
	// (优惠券使用的id)
	public static final String REMOVE_COUPON_URL = SERVERIP + "app/relaseUsedIds";
	// (查询订单数量)
	public static final String ORDER_NUM_URL = SERVERIP + "app/customerorderstatenum";
	// (红包)
	public static final String CUSTOMER_REDBAG_URL = SERVERIP + "app/queryredbag";
	// (优惠劵)
	public static final String CUSTOMER_COUPONS_URL = SERVERIP + "app/querycoupons";

	// 订单物流跟踪
	public static final String ORDER_TRACK_URL = SERVERIP + "app/customerordertracing";
	// 确认收货
	public static final String ORDER_CONFIRM_URL = SERVERIP + "app/customerconfirmgoods";

	// 查询未读消息数量
	public static final String MSG_NUM_URL = SERVERIP + "app/queryunreadmessage";
	// 更新消息已读状态
	public static final String MSG_READ_STATE_URL = SERVERIP + "app/updatemessagestate";

	// (订单提交)
	public static final String COMMIT_ORDER_URL = SERVERIP + "app/addorder";
	// 首页底部推荐
	public static final String GET_HOME_BOTTOM = SERVERIP + "app/maincolumn";
	// 收藏商品
	public static final String MINE_COLLECT_PRODUCT_URL = SERVERIP + "app/searchcollectproduct";
	// 收藏品牌
	public static final String MINE_QUERY_FOCUS_BRAND_URL = SERVERIP + "app/querycollectbrand";
	// 取消收藏商品
	public static final String MINE_CANCLE_COLLECT_PRODUCT_URL = SERVERIP + "app/canclecollections";
	// (获取消息列表)
	public static final String QUERY_MESSAGE_URL = SERVERIP + "app/qureymessage";
	// (评论列表)
	public static final String COMMENT_LIST_URL = SERVERIP + "app/getevaluation";
	// (评论数量)
	public static final String COMMENT_NUM_URL = SERVERIP + "app/getevaluationnum";
	// (待评论商品)
	public static final String COMMENT_PRODUCT_URL = SERVERIP + "app/getonproductforevaluation";
	// (评论提交)
	public static final String COMMENT_ADD_URL = SERVERIP + "app/addevaluation";
	// (h5分享链接)
	public static final String H5_SHARE_URL = "http://www.shop.example/Hoplitosaurus2.0/app/index.html#/invite_to_buyers";
	// (客户邮箱)
	public static final String ADD_EMAIL_URL = SERVERIP + "app/addemail";
	// (清除消息提示)
	public static final String MESSAGE_CLEAR_URL = SERVERIP + "app/clearmessage";
	// (商品足迹添加)
	public static final String ADD_HISTORY_URL = SERVERIP + "app/addhistory";
	// (筛选品牌)
	public static final String BRAND_FILTER_URL = SERVERIP + "app/getbrandcustomcategory";
	// (品牌企业风采)
	public static final String BRAND_SHOP_MIEN_URL = SERVERIP + "app/queryenterprisemien";
	// (秒杀时间)
	public static final String SECKILL_TIME_URL = SERVERIP + "app/getpromotiontime";
	// (获取支付比例)
	public static final String GET_PAYMENT_URL = SERVERIP + "app/getpercentpayment";
	// (首页众筹按钮)
	public static final String HOME_PAYMENT_URL = SERVERIP + "app/getcrowdfundingbutton";
	// (秒杀商品列表)
	public static final String SECKILL_PRODUCT_URL = SERVERIP + "app/queryplatformpromotionproductforpage";
	// (版本更新)
	public static final String UPDATE_CHECK_URL = SERVERCEIP3 + "/studio/am/api/auv";
	// (删除足迹)
	public static final String MINE_CLEAR_FOOTPRINT_URL = SERVERIP + "app/removeallhistory";
	// (足迹列表)
	public static final String MINE_FOOTPRINT_LIST_URL = SERVERIP + "app/queryhistory";

	// (取消关注品牌)
	public static final String UNFOCUS_BRAND_URL = SERVERIP + "app/cancelcollectbrand";
	// (关注商品)
	public static final String COLLECT_PRODUCT_URL = SERVERIP + "app/collectproduct";
	// (取消关注商品)
	public static final String CANCEL_PRODUCT_URL = SERVERIP + "app/cancelcollectproduct";
	// (兑换商品)
	public static final String EXCHANGE_PRODUCT_URL = SERVERIP + "app/convertproduct";
	// (压缩后的上传路径)
	public static final String IMAGE_UPLOAD_URL = SERVERIP + "common/updoadimgbase64";
	// (多个图片上传)
	public static final String IMAGE_LIST_UPLOAD_URL = SERVERIP + "common/updoadimgbase64ForImgList";

	// (添加预约)
	public static final String ADD_APPOINTMENT = SERVERIP + "app/appointment";
	// (品牌的详情)
	public static final String BRAND_HEAD_URL = SERVERIP + "app/querybrandhead";
	// (品牌的详情)
	public static final String BRAND_DETAIL_URL = SERVERIP + "app/querybranddetails";
	// (品牌新品)
	public static final String BRAND_NEW_PRODUCT_URL = SERVERIP + "app/querybrandnewproducts";
	// (品牌所有产品)
	public static final String BRAND_ALL_PRODUCT_URL = SERVERIP + "app/querybrandallproducts";
	// (品牌优惠劵)
	public static final String QUERY_BRAND_COUPON_URL = SERVERIP + "app/querybrandcoupons";
	// (品牌首页)
	public static final String BRAND_INDEX_URL = SERVERIP + "app/querybrandmain";
	// (品牌二级页)
	public static final String BRAND_SECOND_URL = SERVERIP + "app/queryenterprisetwo";
	// (品牌发展历程)
	public static final String BRAND_DEVELOPMENT_URL = SERVERIP + "app/queryenterprisedevelopment";
	// (品牌荣誉)
	public static final String BRAND_HONOR_URL = SERVERIP + "app/queryenterprisehonor";
	// (品牌案例)
	public static final String BRAND_CASE_URL = SERVERIP + "app/queryenterprisecase";
	// (优惠券和活动列表)
	public static final String UNITE_CASH_URL = SERVERIP + "app/querycashdetails";
	// (优惠券和活动列表)
	public static final String UNITE_DETAIL_URL = SERVERIP + "app/queryuniondetails";
	// (品牌红包)
	public static final String QUERY_BRAND_REDBAG_URL = SERVERIP + "app/querybrandredbags";
	// (秒杀备注列表)
	public static final String SECKILL_NOTE_URL = SERVERIP + "app/getpromotioncustomernoteproducts";
	// (删除秒杀备注)
	public static final String CANCEL_SECKILL_NOTE_URL = SERVERIP + "app/removepromotioncustomernote";
	// (添加秒杀备注)
	public static final String ADD_SECKILL_NOTE_URL = SERVERIP + "app/addpromotioncustomernote";
	// (品牌联合活动商品)
	public static final String BRAND_PROMOTION_PRODUCT_URL=SERVERIP + "app/queryunionproducts";
	// (品牌定金)
	public static final String BRAND_EARNEST_URL=SERVERIP + "app/selectallprepayvalues";
	// (分享H5)
	public static final String H5_WEB_URL=SERVERIP + "app/jumptoweb";
	// (邀请)
	public static final String INVITE_URL=SERVERIP + "app/invitefriend";



	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final String SERVERCEIP4 = "http://render.studio.example";
	// 微信下单（商品）
	public static final String WX_PAY_URL= SERVERIP + "app/customerpayorder";
	// 微信下单（平台币）
	public static final String WX_CASH_URL= SERVERIP + "app/customerpayorderforcash";
	// 微信下单（优惠活动）
	public static final String WX_COUPON_URL =SERVERIP + "app/customerpayorderforcoupons";
	// 微信下单（活动定金）
	public static final String WX_EARNEST_URL =SERVERIP + "app/customerpayorderfordeposit";
	// 微信下单(普通订单)
	public static final String WX_SHOP_URL =SERVERIP + "app/customerpayorderforcashnew";
	// 微信下单(构建服务)
	public static final String WX_CONSTRUCT_URL =SERVERIP + "app/customerpayorderforconstruct";
	// 支付宝下单（商品 ）
	public static final String ALI_PAY_URL = SERVERIP + "app/customerAliPayOrder";
	// 支付宝下单（平台币）
	public static final String ALI_CASH_URL = SERVERIP + "app/customerAliPayOrderForCash";
	// 支付宝下单（活动优惠券）
	public static final String ALI_COUPON_URL = SERVERIP +"app/customerAliPayOrderForCoupons";
	// 支付宝支付(构建服务)
	public static final String ALI_CONSTRUCT_URL = SERVERIP + "app/customerAliPayOrderForConstruct";
	// 支付宝支付(普通订单)
	public static final String ALI_SHOP_URL= SERVERIP +"app/customerAliPayOrderForCashNew";
	// 支付宝支付(定金)
	public static final String ALI_EARNEST_PAY= SERVERIP +"app/customerAliPayOrderForDeposit";

	// 构建服务列表
	public static final String MINE_QUERYCONSTRUCTLIST_URL = SERVERIP + "app/queryconstructlist";
	// 构建服务分类
	public static final String MINE_QUERYCONSTRUCTTYPE_URL = SERVERIP + "app/queryservicetype";
	// 构建服务详情
	public static final String MINE_QUERYCONSTRUCT_DETIALS_URL = SERVERIP + "app/queryconstructdetails";
	// 构建服务添加
	public static final String APPOINT_CONSTRUCT_SERVICE = SERVERIP + "app/addconstruct";
	// 构建服务取消
	public static final String MINE_CANCLE_CONSTRUCT_SERVICE_URL = SERVERIP + "app/cancelconstruct";
	// 预约取消
	public static final String MINE_APPOINMENT_CNACLE_URL = SERVERIP + "app/cancelappointment";
	// 预约详情
	public static final String MINE_APPOINMENT_DETIALS_URL = SERVERIP + "app/queryappointmentdetails";
	// 构建服务订单
	public static final String MINE_CONSTRUCTLIST_URL = SERVERIP + "app/queryconstructappointments";
	// 构建评论提交
	public static final String CONSTRUT_EVALUETE_COMMIT_URL = SERVERIP + "app/commentconstruct";
	// 构建服务评论列表
	public static final String CONSTRUT_EVALUETE_LIST_URL = SERVERIP + "app/queryconstructevaluation";
	// 订单详情
	public static final String ORDER_DETAIL_URL = SERVERIP + "app/customerorderdetails";
	// 订单取消
	public static final String ORDER_CANCEL_URL = SERVERIP + "app/customercancelorder";
	// 订单列表
	public static final String ORDER_LIST_URL = SERVERIP + "app/customerorderlist";
	// 订单评论信息
	public static final String ORDER_COMMENT_URL = SERVERIP + "app/customerorderproductsdetails";
	// 订单删除
	public static final String ORDER_REMOVE_URL = SERVERIP + "app/customerdeleteorder";
	// 关注品牌
	public static final String FOCUS_BRAND_URL = SERVERIP + "app/collectbrand";
	/**
	 * Holds the same text as SERVERCEIP4 but is a separate field, so changing one does not change
	 * the other. It has no trailing slash, which is why lISTING_PRODUCT_URL adds a path that
	 * starts with "/". The fields below are static but not final. Each takes its value once at
	 * class initialization, from MOFANGSERVERCEIP3 or MOFANGSERVERCEIP4 where it uses them. Later
	 * changes to those bases do not reach them, but code can still assign a field directly.
	 */
	public static final String MOFANGSERVERCEIP4 = "http://render.studio.example";
	// 商品库接口地址
	public static final String MOFANGSERVERCEIP5 = "http://203.0.113.20:8999/api/";
	// 方案仓库的所有分类
	public static String PROTOTYPEROOM_CATAGARY_URL = MOFANGSERVERCEIP3 + "prc";

	// 方案列表
	public static String PROTOTYPEROOM_LIST_URL = MOFANGSERVERCEIP3 + "pr";

	// 商品库的所有系列
	public static String PRODUCT_LIB_SERISE_URL = "http://203.0.113.20:8999/api/classify/series";
	// 商品库的要下载的商品
	public static String PRODUCT_LIB_DOWNLOAD_URL = "http://203.0.113.20:8999/api/productresource/list";
	// 正品的查询连接
	public static String lISTING_PRODUCT_URL = MOFANGSERVERCEIP4 + "/api/homedesign/productInfo";
	// 正品的通过型号查询
	public static String lISTING_PRODUCT_BRANDID = "http://www.shop.example/shop-web/app/getproductidbymodel";

	// 案例
	public static String SCENE_DESIGN_CASE_URL = "http://mobile.studio.example/getdesigns.html";

	// 分类品牌列表
	public static String REGION_BRAND_LIST_URL = "http://203.0.113.30:8081/shop-web/app/getclassbrands";

	/**
	 * 服务器设置: the system property longran.server (for example http://127.0.0.1:8080) replaces
	 * the scheme, host and port of a request address. Unset, the address stays as written.
	 */
	public static String serverUrl(String url) {
		// The property is read on every call rather than kept in a field. Setting or clearing
		// longran.server while the app runs therefore affects every later call. Addresses already
		// built from an earlier call keep their old host.
		String server = System.getProperty("longran.server");
		// If the property is unset, the address comes back exactly as given, with no check that it
		// is well formed. A null address also comes back as null. An empty property is not caught
		// here: it removes the scheme and host entirely, leaving an address that starts at its
		// path.
		if (server == null || url == null) {
			// Returning the argument itself means nothing is copied or rebuilt when no override
			// applies. Callers get back the same string they passed in.
			return url;
		}
		// The pattern is anchored at the start. It takes the letters of the scheme, then "://",
		// then every character up to the first "/", which covers host and port together. For
		// SERVERIP + "app/login" the result is the property value followed by
		// "/shop-web/app/login". An address with no path after the host, such as SERVERCEIP3, is
		// replaced as a whole. One that does not start with a scheme is returned unchanged. A
		// property ending in "/" yields "//" before the path. The value is used as a Matcher
		// replacement string, so a "$" or backslash in it is read as a group reference or escape
		// and not copied as written.
		return url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
	}
}
