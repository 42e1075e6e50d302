/*
 * Holds the full address of every server call the app makes, as public string constants grouped by
 * API area on one host: specials and home page, login, registration, areas, delivery addresses,
 * commodities, orders, payment signing, collections, coupons, cart, invitations, parenting
 * articles and third-party login. Callers read a constant and send the request themselves; nothing
 * here adds query strings or parameters. Each field is a static final String set from a literal,
 * so it is a compile-time constant that the compiler copies into every class that reads it. An
 * edited address therefore takes effect only after those classes are recompiled.
 */
package com.zenvania.android.utils;

/**
 * Several constants share one address. ADD_ADDR and UPDATE_ADDR both point to deliveryApi/save.do,
 * and PRODUCT_URL and USER_URL both point to commodityApi/comodity.do. UPDATE_CART and
 * UPDATE_DELETE_CART both point to cartApi/modifyCart.do, and QQ_HAS and QQ_NEW both point to
 * loginApi/qqBindNewAccount.do. Changing one constant of a pair leaves its partner, and every
 * caller using the partner, on the old endpoint. The host is repeated in each literal, so moving
 * to another server means editing every constant.
 */
public class ServerAction {
    /**
     * 主页活动
     */
    public static final String HOME_URL = "http://www.shop.example/specialApi/all.do";
    /**
     * 每日限时
     */
    public static final String SPECIAL_URL = "http://www.shop.example/specialApi/allSpecialList.do";
    /**
     * 本期限时折扣
     */
    public static final String SPECIALA_URL = "http://www.shop.example/specialApi/ongoingList.do";
    /**
     * 下期限时折扣
     */
    public static final String SPECIALB_URL = "http://www.shop.example/specialApi/upcomingList.do";
    /**
     * 主页热门品牌
     */
    public static final String INDEXHOT_URL = "http://www.shop.example/specialApi/hotList.do";
    /**
     * 登录链接
     */
    public static final String LOGIN_URL = "http://www.shop.example/loginApi/login.do";
    /**
     * 新微信登录
     */
    public static final String NEW_WX_LOGIN = "http://www.shop.example/loginApi/weiXinLoginNew.do";
    /**
     *注册链接
     */
    public static final String REG_URL = "http://www.shop.example/registerApi/register.do";
    /**
     * 获取省市县
     */
    public static final String AREA_URL = "http://www.shop.example/areaApi/cityAreaList.do";
    /**
     * 最新地址列表
     */
    public static final String ADDR_LIST = "http://www.shop.example/deliveryApi/list.do";
    /**
     * 添加地址
     */
    public static final String ADD_ADDR = "http://www.shop.example/deliveryApi/save.do";
    /**
     * 删除地址
     */
    public static final String DELETE_ADDR = "http://www.shop.example/deliveryApi/delAddress.do";
    /**
     * 更新地址
     */
    public static final String UPDATE_ADDR = "http://www.shop.example/deliveryApi/save.do";
    /**
     * 设置默认地址
     */
    public static final String DEFUALT_ADDR = "http://www.shop.example/deliveryApi/defaultAddress.do";
    /**
     * 获取省份
     */
    public static final String PRO_URL = "http://www.shop.example/areaApi/provinceList.do";
    /**
     * 市级接口
     */
    public static final String CITY_URL = "http://www.shop.example/areaApi/cityList.do";
    /**
     * 批量获取商品URL
     */
    public static final String PRODUCT_URL = "http://www.shop.example/commodityApi/comodity.do";
    /**
     * 获取用户个人信息
     */
    public static final String USER_URL = "http://www.shop.example/commodityApi/comodity.do";
    /**
     * 商品分页列表
     */
    public static final String PRODUCT_LIST_URL = "http://www.shop.example/commodityApi/comodityListNew.do";
    /**
     * 订单列表
     */

    public static final String ORDERLIST_URL = "http://www.shop.example/orderFormApi/orderList.do";
    /**
     * 订单详情
     */
    public static final String ORDER_URL = "http://www.shop.example/orderFormApi/orderDetail.do";
    /**
     * 取消订单
     */
    public static final String CANCEL_ORDER = "http://www.shop.example/orderFormApi/cancelOrder.do";
    /**
     * 确认收货
     */
    public static final String MAKE_SURE = "http://www.shop.example/orderFormApi/confirmReceipt.do";
    /**
     * 订单提交
     */
    public static final String SUB_ORDER = "http://www.shop.example/orderFormApi/orderFormSubmit.do";
    /**
     * 获取支付宝订单信息
     */
    public static final String ALIPAY_URL = "http://www.shop.example/appSignatureApi/sign.do";
    /**
     * 支付状态
     */
    public static final String PAY_STATE = "http://www.shop.example/orderFormApi/payed.do";
    /**
     * 获取收藏的品牌
     */
    public static final String SP_COLLECT = "http://www.shop.example/collectApi/specialCollectList.do";
    /**
     * 获取收藏的商品
     */
    public static final String PRO_COLLECT = "http://www.shop.example/collectApi/commodityCollectList.do";
    /**
     * 删除收藏
     */
    public static final String DEL_COLLECT = "http://www.shop.example/collectApi/deleteCollect.do";
    /**
     * 添加收藏商品
     */
    public static final String ADD_PRO_COLLECT = "http://www.shop.example/collectApi/addCommodityCollect.do";
    /**
     * 添加收藏品牌
     */
    public static final String ADD_SP_COLLECT = "http://www.shop.example/collectApi/addSpecialCollect.do";

    /**
     * 获得优惠卷
     */
    public static final String COUPON_LIST = "http://www.shop.example/couponApi/list.do";
    /**
     * 激活优惠卷
     */
    public static final String OPEN_COUPON = "http://www.shop.example/couponApi/activeCoupon.do";
    /**
     * 购物车信息
     */
    public static final String CART_URL = "http://www.shop.example/cartApi/cartTemp.do";
    /**
     * 数量添加到购物车
     */
    public static final String ADD_CART = "http://www.shop.example/cartApi/addToCart.do";
    /**
     * 更新购物车
     */
    public static final String UPDATE_CART = "http://www.shop.example/cartApi/modifyCart.do";
    /**
     * 更新购物车（含删除）
     */
    public static final String UPDATE_DELETE_CART = "http://www.shop.example/cartApi/modifyCart.do";
    /**
     * 校验购物车
     */
    public static final String CHECK_CART = "http://www.shop.example/cartApi/checkCommodityNumber.do";
    /**
     * 购物车数量
     */
    public static final String CART_NUM_URL = "http://www.shop.example/cartApi/cartNum.do";
    /**
     * 添加地址后跳到支付页
     */
    public static final String PPRPAY_CART = "http://www.shop.example/cartApi/toPayPage.do";

    /**
     * 添加地址后跳到支付页 新
     */
    public static final String PPRPAY_CART_NEW = "http://www.shop.example/cartApi/toPayPageNew.do";
    /**
     * 使用或取消优惠券
     */
    public static final String USE_COUPON = "http://www.shop.example/cartApi/useOrCancelCoupon.do";

    /**
     * 新的获得优惠卷
     */
    public static final String COUPON_LIST_NEW = "http://www.shop.example/couponApi/list4cart.do";
    /**
     * 新购物车
     */
    public static final String NEW_CART = "http://www.shop.example/cartApi/cart4user.do";
    /**
     * 去往邀请页
     */
    public static final String TO_SHARE = "http://www.shop.example/invitationApi/go2invitation.do";
    /**
     * 邀请列表
     */
    public static final String SHARE_LIST = "http://www.shop.example/invitationApi/showInviteeList.do";

    /**
     * 育儿相关
     */
    /**育儿首页 */
    public static final String YUER_INDEX = "http://www.shop.example/parentingApi/parentingHomePage.do";
    /**文章列表 */
    public static final String YUER_ARTICLE_LIST = "http://www.shop.example/parentingApi/articleList.do";
    /**专家列表 */
    public static final String YUER_EXPERTS_LIST = "http://www.shop.example/parentingApi/expertList.do";
    /**专家文章列表  */
    public static final String YUER_EXPERT_ARTICLE_LIST = "http://www.shop.example/parentingApi/articleList4Expert.do";
    /**内容详情页面 */
    public static final String YUER_ARTICLE_CONTENT = "http://www.shop.example/parentingApi/articleDetail.do";
    /**分享育儿页面 */
    public static final String YUER_SHARE = "http://www.shop.example/parentingApi/shallArticle.do";
    /*** qq登录  */
    public static final String QQ_LOGIN = "http://www.shop.example/loginApi/qqLogin.do";
    /*** qq绑定*/
    public static final String QQ_HAS = "http://www.shop.example/loginApi/qqBindNewAccount.do";
    /***qq绑定  */
    public static final String QQ_NEW = "http://www.shop.example/loginApi/qqBindNewAccount.do";
    /***旧的微信登录  */
    public static final String WX_LOGIN = "http://www.shop.example/loginApi/weiXinLogin.do";
}
