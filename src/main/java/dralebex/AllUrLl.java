/*
 * Holds the server addresses the app calls, built by appending endpoint segments to a root read
 * from the boss.url system property. Two API bases hang off that root: baseUrl for the first
 * version and baseUrl_v2 for the upgraded one. Each endpoint picks one of the two bases or the
 * root itself. Every field is computed once, in declaration order, when the class is initialized,
 * and nothing recomputes it afterwards. Some paths end with a slash and some do not, so callers
 * that append parameters must follow each path's own form.
 */
package dralebex;

public class AllUrLl {
	/**
	 * Root of every address below. The boss.url system property overrides the default. The root
	 * must end in a slash, because segments are appended to it with no separator.
	 */
	public static String url = System.getProperty("boss.url", "http://www.freight-app.example/");//表示逻辑地址
	/**
	 * First-version API base. For example, a root of R/ gives R/Apiv/, and goodsListURL then
	 * becomes R/Apiv/Boss/goods/.
	 */
	public static String baseUrl = url + "Apiv/";//boss 第一版 未升级l路径
	/**
	 * Upgraded API base, built the same way with Bossapiv2/. Each endpoint below chooses between
	 * this base and baseUrl path by path.
	 */
	public static String baseUrl_v2 = url + "Bossapiv2/";//boss 升级 的路径

	/**
	 * Copies url's value at class initialization. Reassigning url later changes neither this field
	 * nor any other field derived from url.
	 */
	public static  String shareUrl=url;

	public static String kefu="13800000000";
	/**
	 * Separate root read from its own boss.rescueUrl property. It is not derived from url, so
	 * overriding boss.url leaves it unchanged.
	 */
	public static String rescueUrl = System.getProperty("boss.rescueUrl", "http://www.freight-app.example:9443/");

	/**
	 * The review and insurance pages use the Index controller on the upgraded base, unlike
	 * CAR_DES, ACCOUNT_RULE and AGREEMENT, whose Index paths hang straight off the root.
	 */
	public static String SERVICE_SCORE = baseUrl_v2 + "Index/serviceScore";//供应商评价路径
	public static String COMPANY_INSTURACE = baseUrl_v2 + "Index/buyInsurance";//保险路径
	/**
	 * Built on the root itself rather than on either API base, so its path has no Apiv or
	 * Bossapiv2 segment.
	 */
	public static String CAR_DES = url + "Index/carIntro";//货车释义道路

	public static String help = baseUrl_v2 +"NewMember"; //帮助

	/**
	 * Ends with city/ so that a caller can append the city value directly. It is final, unlike the
	 * mutable fields above, but it is still computed at class initialization because url is not a
	 * constant.
	 */
	public static final String ACCOUNT_RULE = url + "Index/getBillRule/is_app/1/city/";//对账规则
	public static final String AGREEMENT = url + "Index/Service/is_app/1";//专车协议

	//短信
	public static  String shortMassage=baseUrl_v2 + "Login/send_code/";
	//提交注册
	public static  String commitUrl=baseUrl_v2 + "Login/Register/";
	//司机管理列表
	public static String driverManagerUrl = baseUrl_v2 + "Content/Driver_List/";
	//确认调度
	public static String confirmDispatch = baseUrl_v2 + "Orders/confirmDispatch";
	//登录
	public static  String login=baseUrl_v2 + "Login/Login/";
	//修改手机号
	public static  String Edit_mobile=baseUrl_v2 + "Login/Edit_mobile/";
	//公司信息完善
	public static String companyURL = baseUrl_v2 + "Login/Perfect/";
	//车辆管理
	public static String carManagerURL = baseUrl_v2 + "Content/Truck_List/";
	//查询是否有货
	public static String goodsListURL = baseUrl + "Boss/goods/";
	//发空车
	public static String emptyURL = baseUrl + "Boss/Matching/";
	//货源集散大厅
	public static String findGoodsURL = baseUrl_v2 + "Goods/Goods/";
	//查看空车列表
	public static String emptyListURL = baseUrl_v2 + "MyAccount/Truck/";
	//我的货源
	public static String myGoodsListURL = baseUrl_v2 + "MyAccount/Goods/";
	//我推送的货源列表
	public static String myPushURL = baseUrl + "Push_Goods_List/";
	//我的银行卡
	public static String myBnakListURL = baseUrl + "System/Bank_List/";
	//查车 选择车型
	public static String CarTypeURL = baseUrl_v2 + "System/And_brand/";
	//发货源
	public static String sendSorcURL = baseUrl_v2 + "Goods/Goods_Add/";
	//查看我推送的货源列表
	public static String pushSorclistURL = baseUrl + "Boss/Push_Goods_List/";
	//查看我推送的货源的匹配的卡车
	public static String pushMatchURL = baseUrl + "Boss/Push_Match/";
	//发空车新接口
	public static String sendEmptyCar = baseUrl_v2 + "Goods/Mat_Add/";
	//调度管理
	public static String DistchURL = baseUrl + "Boss/Dispatching/";
	//上传logoURL
	public static String uploadURL= baseUrl + "BossMyAccount/Upload_Logo/";
	//添加司机
	public static String addDriverURL= baseUrl_v2 + "Content/Driver_Add/";
	//编辑司机
	public static String editeDriver= baseUrl_v2 + "Content/Driver_Edit/";
	//添加车辆
	public static String addCarURL= baseUrl_v2 + "Content/Truck_Add/";
	//编辑车辆
	public static String editeCarURL= baseUrl_v2 + "Content/Truck_Edit/";
	//查看货源
	public static String seeGoodsURL= baseUrl_v2 + "BossMyAccount/push_goods/";
	//查看公司信息
	public static String comInfoURL= baseUrl + "BossLogin/Com_Info/";
	//查看发表的空车
	public static String seeEmptyCar= baseUrl_v2 + "BossMyAccount/push_truck/";
	//检测版本更新
	public static String checkedVersionURL= baseUrl_v2 + "System/Boss_Get_Version/";
	//货源对账
	public static String agreeURL= baseUrl + "BossMyAccount/Confirm/";
	//推荐选中的卡车
	public static String chooseEmptyCarURL= baseUrl_v2 + "Boss/Choose_Truck/";
	//只发推送消息
	public static String sendOnly= baseUrl_v2 + "Login/Alias/";
	//查看红点
	public static String redPoint= baseUrl + "BossMyAccount/Message_Num/";
	//删除空车
	public static String deleteEmpty= baseUrl_v2 + "MyAccount/Del_Goods/";
	//意见反馈
	public static String feedback= baseUrl_v2 + "MyAccount/Feedback/";
	//注册后第一步完成
	public static String Company_Num= baseUrl_v2 + "System/Company_Num/";
	//城市联通
	public static String goodsWayCity = baseUrl+"Matching/Goods/";
	/**
	 * Shares the Matching prefix on the first-version base with goodsWayCity; the two differ only
	 * in their last segment.
	 */
	public static String emptyWayCtity = baseUrl+"Matching/Mat/";
	//wap端履带方法
	public static String wayCity = baseUrl_v2 + "Goods/Way_City/";
	//司空车，正常停用
	public static String saveIsUse= baseUrl_v2 + "Content/Truck_Edit_Stat/";
	//司机，正常停用
	public static String saveIsCar= baseUrl_v2 + "Content/Driver_Edit_Stat/";
	//删除车辆
	public static String delIsCar= baseUrl_v2 + "Content/Truck_Del/";
	//退出
	public static String exitLlogin = baseUrl_v2 + "Login/Login_Out/";
	//查询公里数
	public static String getKm = baseUrl_v2 + "Goods/Get_Km/";
	//呼叫救援提交下单
	public static String rescutDispatch = baseUrl + "Boss/Dispatch/";
	//救援呼叫调度选择
	public static String disptchDriver = baseUrl_v2 + "Boss/Dispatch_Driver_List/";
	//邮箱对账列表
	public static String emailBills = baseUrl_v2 + "MyAccount/Email_List/";
	//添加邮箱对账
	public static String addEmail = baseUrl_v2 + "MyAccount/Add_Email/";
	//删除邮箱对账
	public static String delEmail = baseUrl_v2 + "MyAccount/Del_Email/";
	//! 删除邮箱对账
	public static String deleteEmail = baseUrl+ "BossMyAccount/Del_Email/";
	//导入账单
	public static String impotBill = baseUrl_v2 + "MyAccount/Export_Bills/";
	//总的订单和余额
	public static String allCount = baseUrl_v2 + "MyAccount/Wallet_List/";
	//取消订单
	public static String refuseOrder = baseUrl_v2 + "Orders/refuseOrder";
	//救援订单列表
	public static String rescutList = baseUrl + "BossMyAccount/RescueOrder_List/";
	//救援订单详情
	public static String rescutListDetail = baseUrl_v2 + "MyAccount/RescueOrder_Details/";
	//行车轨迹
	public static String runTrack = baseUrl_v2 + "MyAccount/Driving_Track/";
	//添加调度人员
	public static String addManager = baseUrl_v2 + "Content/Dispatch_Add/";
	//调度人员列表
	public static String magagerList = baseUrl_v2 + "Content/Dispatch_List/";
	//删除调度人员
	public static String managerDelete = baseUrl_v2 + "Content/Dispatch_Del/";
	//发票管理列表
	public static String invoiceManager = baseUrl + "BossMyAccount/Invoice/";
	//开票
	public static String invoiceOpen = baseUrl_v2 + "BossMyAccount/Make_Invoice/";
	//货运、危货
	public static String com_type = baseUrl_v2 + "System/Com_Type/";
	//发起救援
	public static String publish_rescue = baseUrl + "Boss/Order_Add";

	/**
	 * 公司认证状态
	 */
	public static String comStatus = baseUrl + "BossLogin/Com_Status/";
	/**
	 * Single-record paths that sit beside Driver_List and Truck_List under Content on the upgraded
	 * base.
	 */
	public static String DRIVER_INFO = baseUrl_v2+"Content/Driver_Info/";
	public static String CAR_INFO = baseUrl_v2+"Content/Truck_Info/";
	/**
	 * 引导页地址
	 */

	public static final String ADLAUNCH = baseUrl_v2 + "System/getAdLaunch/";
	/**
	 * Companion to ADLAUNCH under the same System segment, pointing at the addAdLog path.
	 */
	public static final String ADLAUNCHCLICK = baseUrl_v2 + "System/addAdLog/";
	//查询公司基本信息
	public static final String MY= baseUrl_v2 + "MyAccount/My/";
	//公司、司机绑定信息
	public static final String COMPANY_INFO = baseUrl_v2 +"MyAccount/Com_Info/";
	//修改公司基本信息接口
	public static final String UPDATE_COMPANY_INFO = baseUrl_v2 +"MyAccount/Update_Com_Info/";
	//匹配空车列表
	public static final String EMPTY_CAR = baseUrl_v2+"Goods/Matching/";
	//订单列表接口
	public static final String GET_ORDER_LIST = baseUrl_v2+"Orders/getOrderList/";
	//商户话务记录
	public static final String CALL_LOG = baseUrl_v2+"Init/Tel/";
	//符合保险条件的公司列表
	public static final String COMPANY_INSURANCE = baseUrl_v2 + "MyAccount/Insurance/";
	//选择保险暂无此公司
	public static final String COMPANY_INSURANCE_EDIT = baseUrl_v2
			+ "MyAccount/Insurance_Edit/";
	//判断匹配充值订金
	public static final String MATCH_EMPTY = baseUrl_v2 + "MyAccount/Match_Truck/";
	/**
	 * Goods-side counterpart of MATCH_EMPTY; both sit under MyAccount on the upgraded base.
	 */
	public static final String MATCH_GOODS = baseUrl_v2 + "MyAccount/Match_Goods/";
	//车辆补充险种
	public static final String BUSS_INSTURANCE = baseUrl_v2 + "System/getCommercialInsurance/";
	//已读接口
	public static final String READ = baseUrl_v2 + "MyAccount/Read/";
	//分享接口
	public static final String SHARE = baseUrl_v2 + "MyAccount/Share/";
	//查询是否需要补充地址
	public static final String IS_HAS_ADDRESS = baseUrl_v2 + "MyAccount/isAddress/";
	//添加地址的接口
	public static final String ADD_ADDRESS= baseUrl_v2 + "MyAccount/SupplementAddress/";
	//获取价格接口
	public static final String UNIT_PRICE = baseUrl_v2 + "System/getUnitPrice/";
	//是否开启价格
	public static final String PRICE_OPEN = baseUrl_v2 + "MyAccount/setDriverShowAmount/";
	//获取省份简称接口
	public static final String GET_PROVINCE = baseUrl_v2 + "Content/getProvinceForShort/";
	//货源类型
	public static final String SOURCE_TYPE = baseUrl_v2 + "System/getSourceType/";
}
