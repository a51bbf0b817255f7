package com.brilelin.driver.model.api;

/**
 * 存放一些接口相关的东西
 *
 */

public interface Api {

    /** 当前网络请求是否成功 */
    public int RequestSuccess = 1;

    /**
     * 测试url
     */
    public String FRAME_URL = "/api/test/frame/url";

    /**
     * 测试text
     */
    public String FRAME_TEXT = "/api/test/frame/text";

    /**
     * 测试booking
     */
    public String FRAME_BOOKING = "/api/test/frame/booking";

    /**
     * 测试url
     */
    public String TOAST_URL = "/api/test/toast/url";

    /**
     * 测试text
     */
    public String TOAST_TEXT = "/api/test/toast/text";

    /**
     * 测试booking
     */
    public String TOAST_BOOKING = "/api/test/toast/booking";

    /**
     * 测试版本
     */
    public String VERSION = "/api/test/version";

    /**
     * 测试url转发
     */
    public String URLFORWARD = "/api/test/urlForward";

    /**
     * 司机信息
     */
    public String GET_CURRENT_DRIVER_INFO = "/api/Driver/DriverInfo/GetCurrentDriverInfo";

    /**
     * 司机基础信息配置
     */
    public String DRIVER_BASE_CONFIG = "/api/Drivers/GetDriverBaseConfig";

    /**
     * 查询待接客列表
     */
    public String GET_ORDERS = "/api/driverorder/GetPrivateOrders";

    /**
     * 查询已完成订单列表
     */
    public String GET_DRIVER_COMPLETED_LIST = "/api/driverorder/GetDriverCompletedList";

    /**
     * 查询司机接单列表
     */
    public String GET_ORDERS_NEW = "/api/driverorder/GetDriverPickOrder";

    /**
     * 专车统计
     */
    public String GET_PRIVATE_CAR_STAT = "/api/Driver/DriverStat/GetPrivateCarStatNew";

    /**
     * 共享统计
     */
    public String GET_SHARE_CAR_STAT = "/api/Driver/DriverStat/GetShareCarStatNew";

    /**
     * 获取跨城拼车订单
     */
    public String GET_INTER_CITY_LIST = "/api/CrossShareCarOrder/GetPickupOrderList";

    /**
     * 查询行程详情
     */
    public String GET_ORDER_DETAIL = "/api/driverorder/GetOrderDetail";

    /**
     * 获取自由座位清单
     */
    public String GET_FREE_PASSENGER = "/api/driverorder/GetFreePassenger";

    /**
     * 减少自由座位
     */
    public String FREE_SEAT_REDUCTION = "/api/driverorder/FreeSeatReduction";

    /**
     * 获取活动
     */
    public String GET_ACTIVITY = "/api/activity/getActivity";

    /**
     * 获取航班数据
     */
    public String FLIGHT = "/api/Trips/GetAirlineInfo";

    /**
     * 获取登录
     */
    public String LOGIN = "/api/Drivers/SignIn";

    /**
     * 退出登录
     */
    public String SWITCH_ACCOUNT = "/api/Drivers/SwitchAccount";

    /***
     *   抓单界面获取单量
     */
    public String GET_SPECIAL_ORDER_NUM = "/api/Booking/GetNewBookingNumber";

    /***
     * 获取可抢单列表
     */
    public String GET_SPECIAL_CAR_ORDER = "/api/Booking/GetGrabBookingList";

    /**
     * 抢单成功界面获取数据
     */
    public String GET_GROB_BOOKING_DETAIL = "/api/Booking/GetGrobPrivateBookingDetail";

    /**
     * 抢单成功抢单接口
     */
    public String CONFIRM_SPECIAL_ORDER = "/api/PickupOrders/GrobPrivateBooking";

    /**
     * 接即时订单接口
     */
    public String ACCEPT_INSTANT_ORDER = "/api/PickupOrders/GrobInstantTaxiBooking";

    /**
     * 订单预览进入后接口
     */
    public String PREVIEW_BOOKING = "/api/Booking/PreviewBooking";

    /**
     * 付款
     */
    public String PAYMENT = "/api/Booking/PayBooking";

    /**
     * 取消订单
     */
    public String CANCEL_BOOKING = "/api/Booking/CancelBooking";

    /**
     * 共享单向行程列表
     */
    public String PICKUP_ORDER_SHARE = "/api/PickupOrderList/GetAppPickupOrdersShareList";

    /**
     * 共享详情
     */
    public String GET_SHARE_INFO = "/api/CrossShareCarOrder/GetCrossShareCarInfo";

    /**
     * 接共享单
     */
    public String CREATE_SHARE_ORDER = "/api/CrossShareCarOrder/CreatePickupOrder";

    /**
     * 删除共享单
     */
    public String DELETE_SHARE_ORDER = "/api/CrossShareCarOrder/DeleteCrossShareCar";

    /***
     * 司机上班
     */
    public String DRIVER_ON_LINE = "/api/Drivers/DriverOnline";

    /***
     * 司机下班
     */
    public String DRIVER_OFF_LINE = "/api/Drivers/DriverOffline";

    /**
     * 获取订单抢单状态
     */
    public String GET_GROB_BOOKING_STATUS = "/api/Booking/GetBookingGrobStatus";

    /**
     * 确认接客
     */
    public String CONFIRM_PICKUP = "/api/Booking/ConfirmPickup";

    /**
     * 获取最新版本
     */
    public String GET_LATEST_VERSION = "/api/AppVersion/GetLatestVersion";

    /***
     * 下载APK
     */
    public String UPDATE_APP = "/api/AppVersion/DownApk";

    /***
     * 查询抢单列表
     */
    public String GET_NOT_ACCEPT_LIST = "/api/PickupOrders/GetNotAcceptList";

    /***
     * 接单处理
     */
    public String DRIVER_ACCEPT_ORDER = "/api/PickupOrders/DriverAcceptOrder";

    /***
     * 送车处理
     */
    public String DRIVER_SENDOFF_CAR = "/api/PickupOrders/DriverSendOffCar";

    /***
     * 到达上车点
     */
    public String DRIVER_ARRIVED_PICK_UP_ADDRESS = "/api/PickupOrders/DriverArrivedPickUpAddress";

    /***
     * 确认到达
     */
    public String DRIVER_CONFIRM_ARRIVE = "/api/PickupOrders/DriverConfirmArrive";

    /***
     * 接客服务
     */
    public String DRIVER_PICKUP_PASSENGER = "/api/PickupOrders/DriverPickupPassenger";

    /***
     * 客人上车
     */
    public String PASSENGER_ABOARD = "/api/PickupOrders/PassengerAboard";

    /***
     * 入港
     */
    public String ENTER_PORT = "/api/EnterPort/DriverEnterPort";

    /***
     * 出港
     */
    public String EXPORT_PORT = "/api/EnterPort/DelEnterPort";

    /***
     * 专车价格规则页面
     */
    public String SPECIAL_PHONE_PRICE_ROLE = "http://test.example/app/phoneViews/phonePriceRoleSpecial.html";

    /***
     * 底部字典表
     */
    public String GET_DICTIONARY = "/api/Driver/DriverBasic/GetDicts";

    /***
     * 获取关于我们信息
     */
    public String Contact_US = "/publicViews/contactUs.html";

    /***
     * 获取入港，出港的列表
     */
    public String GET_ENTER_PORT_LIST = "/api/EnterPort/EnterPortList";

    /***
     * 验证乘客航班
     */
    public String VALIDATE_PASSENGER = "/api/Booking/VerifyPassengerSingleFlight";

    /***
     * 修改密码
     */
    public String UPDATE_PWD = "/api/Drivers/UpdatePwd";

    /***
     * 更新司机日志
     */
    public String UPDATE_DRIVER_LOG = "/api/AppLogRecord/write";

    /***
     * 获取扫描筛选单类型
     */
    public String GET_SCAN_TRIPTYPE = "/api/ShareDirect/GetBookingTripType";

    /***
     * 规则 已完成行程地图
     */
    public String OrderCompletedView = "/publicViews/historyMap.html";

    /***
     * 规则 订单金额规则
     */
    public String OrderPriceRuleView = "/publicViews/driverPrice.html";

    /***
     * 生成二维码页面
     */
    public String SAVE_QRCODE = "/publicView/driver.html#/orderList";

    /***
     * 自动推接口
     */
    public String AUTO_START = "/publicView/index.html#/autoStart";

    /**
     * 上传司机头像
     */
    public String UPLOAD_AVATAR = "/api/Driver/DriverInfo/UploadAvatar";

    /**
     * 报警
     */
    public String DRIVER_ALARM = "/api/UserAlarm/DriverAlarm";

    /***
     * 绩效统计
     */
    public String PERFORMANCE_STATISTICS = "/publicView/index.html";

    /***
     * 获取系统消息
     */
    public String GET_SYSTEM_MESSAGE = "/api/Users/GetMessages";

    /***
     * 读取身份证
     */
    public String READ_ID_CARD = "/api/Drivers/ReadIDCard";

    /***
     * oppo 设置别名
     */
    public String OPPO_PUSH_SET_ALIAS = "/api/push/setAlias";

    /***
     * 行程数量
     */
    public String GET_DRIVER_INDEX = "/api/driverorder/DriverIndex";

    /***
     * 共享单
     */
    public String SHARE_CROSS_CITY = "/api/CrossCityPickupOrderState/ShareCrossCity";


    /***
     * 司机添加订单
     */
    public String DRIVER_ADD_BOOKING = "/api/Booking/DriverAddBooking";

    /***
     * 司机扫码添加订单
     */
    public String DRIVER_ADD_BOOKING_BY_SCAN = "/api/Booking/DriverAddBookingByScan";

    /***
     * 获取报警号码
     */
    public String GET_ALARM_NUMER = "/api/SystemConfig/GetAlarmNumber";

    /***
     * 获取司机等级配置
     */
    public String GET_RATE_DETAIL = "/api/Drivers/GetRateDetail";

    /***
     * 获取司机是否可以服务
     */
    public String DRIVER_IS_ACTIVE = "/api/DriverLocus/IsDriverActive";

    /***
     * 改派单信息
     */
    public String GET_REASSIGN_ORDER = "/api/ReassignDriver/GetReassignPickupOrder";
}
