package bean;

import java.io.Serializable;

/**
 * Serializable order record; every field is a string except not_uploaded.
 */
public class OderData implements Serializable {


    public String id;
    public String user_id;
    public String user_truck_num;
    public String spares;
    public String create_time;
    public String use_time;
    public String poi_name;


    public String oil_type;
    // 加油量 油量
    public String oil_amount;

    public String mobile;

    public String mobile_num;//好友电话
    public String is_appointment;//1不是预约 2是预约

    public String truck_model;//车型
    public String city;//城市
    public String city_id;
    public String county;
    public String user_point;//用户经纬度
    public String destination;//地点
    public String destination_point;//目的经纬度
    public String distance;//距离
    public String tip;//小费
    public String user_address;//目的地址

    public String order_amount;//订单金额
    public String order_type;//1拖车订单2道路救援3维修订单
    public String order_status; //1.已提交待接单2。已接单3。待加钱4.已取消5.已完结6待派单
    public String is_accident;//是否是事故

    public String is_friends;


    public String is_dilemma;//救援是否是困境订单
    public String s_city;//开始城市
    public String s_county;
    public String s_poi_name;
    public String km;

    /**
     * Being an int, it starts at 0 until code sets it.
     */
    public int not_uploaded;//没有上传 （新加的 服务器不下发 ）
    //保险

    public String insurance_id;

}
