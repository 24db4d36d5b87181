/*
 * Shared string keys naming events such as login, exit, company review, driver and truck edits,
 * dispatch, and goods or empty-truck publishing. Fields in an interface are implicitly public
 * static final, so each is a compile-time constant copied into the code that uses it.
 */
package bean;

public interface EventType {

  /**
   * Every value here is distinct, so comparing with equals tells each event apart; a new key needs
   * a value not yet used.
   */
  String EXIT = "exit";
  String LOGIN = "login";
  // 公司审批
  String COMPANY_FAIL = "company_fail";
  // 公司审批 极光推送
  String JPUSH_COMPANY_FAIL = "jpush_company_fail";
  // 司机在线
  String DISPATCH_ONLINE = "driver_online";
  //公司认证成功,上传银行
  String COMPANY_BANK = "company_bank";
  //公司认证成功,上传公司大小
  String COMPANY_SIZE = "company_size";
  //公司认证成功,上传货源联系方式(手机号)
  String COMPANY_CONTACT = "company_contact";
  // 删除司机
  String DELECT_DRIVER = "delect_driver";
  // 编辑司机
  String EDITER_DRIVER = "editer_driver";
  // 添加车
  String ADD_CAR = "add_car";
  // 编辑车
  String EDITER_CAR = "editer_car";

  // 更改保险
  String UPDATE_BUSS = "update_buss";

  // 调度员调度成功
  String SMS_DISPATCH_SUCC = "sms_dispatch";
  // 救援完成
  String RESCUEORDER_DISPATCH = "rescueorder_dispatch";
  // 搜索货源
  String MATCH_GOODS = "mtach_goods";
  // 货源信息
  String NEW_ORDER = "new_order";
  // 老用户设置起始地
  String OLD_USER_ADD_ADDRESS = "old_user_add_address";

  // 调度页面调度
  String DISPATCH_MAP = "dispatch_map";
  String DISPATCH_MAP_DRIVER = "dispatch_map_driver";
  // 搜索空车
  String MATCH_EMPTY = "match_empty";

  // 删除货源
  String DELECT_GOODS = "delect_goods";
  // 发布找货
  String RELEASE_GOODS = "release_goods";
  // 发布货源
  String SEND_GOODS = "send_goods";


  // 空车发布
  String RELEASE_EMPTY = "release_empty";
  // 空车编辑
  String SEND_EMPTY = "send_empty";


  // 找货弹框位置
  String SELECT_TIME = "monty_select_time";

  // 更新公司信息
  String UPDATE_COMPANY_INFO = "update_company_info";

  // 新增一个服务范围
  String SERVICE_RANGE = "service_Range";
}
