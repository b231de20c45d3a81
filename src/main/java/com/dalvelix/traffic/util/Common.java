/*
 * Holds app-wide constants: server base addresses, order status codes, external-storage folder
 * paths, string keys and small integer codes. Every member is static, so the class is never
 * instantiated. The only behavior is the static initializer. It runs the first time any member of
 * the class is touched and creates the photo and download folders on external storage.
 */
package com.dalvelix.traffic.util;

import android.os.Environment;

import java.io.File;

/**
 * 项目公用类
 * 
 * 
 */
public class Common {
	/**
	 * As a static final boolean, this is a compile-time constant, so any branch on it is settled
	 * when compiled, not at run time.
	 */
	public static final boolean DEBUG = true; // 是否进入Debug模式
	//////////////////////////////////////////////////////////IP配置////////////////////////////////////////////////////////
	 public static final String DEBUG_IP = "192.168.110.113:8080";
	 public static final String IP = "203.0.113.9:60001";
	//////////////////////////////////////////////////////////服务地址////////////////////////////////////////////////////////
	public static final String HTTPURL_USERS = "http://app.carservice.example/appapi/users";
	public static final String HTTPURL_NEWS = "http://app.carservice.example/appapi/news";
	public static final String HTTPURL_MISC = "http://app.carservice.example/appapi/misc";
	/**
	 * The three image bases end with a slash, so a file name can be appended directly; the three
	 * API bases above do not end with one.
	 */
	public static final String HTTPURL_LARGEIMAGE = "http://app.carservice.example/appapi/img/large/";
	public static final String HTTPURL_NORMALIMAGE = "http://app.carservice.example/appapi/img/normal/";
	public static final String HTTPURL_SMALLIMAGE = "http://app.carservice.example/appapi/img/small/";
    
    /**
     * Numeric order states. The values are not contiguous (9, 11 and 14 to 24 are absent), so
     * compare against these names rather than looping over a range.
     */
    public static  class  OrderStatus{
   	public static final int PUBLISH = 1;//发布
   	public static final int CONFIRM_MERCHANTS = 2;//确认商户
   	public static final int PAID = 3;//已付款
   	public static final int REWORK = 4;//返工
   	public static final int CONSTRUCTION_COMPLETION = 5;//施工完成(支持)
   	public static final int REFUND = 6;//退款
   	public static final int REFUNDING = 7;//退款中
   	public static final int CONFIRM = 8;//确认
   	public static final int COMPLETED = 10;//完成
   	public static final int CLOSE = 12;//关闭
   	public static final int HAVE_EVALUATION = 13;//已评价
   	public static final int STORES_OFFER = 25;//商户提供
   }
    
    /**
     * Each path is built once, at class initialization, from the external storage root at that
     * moment. The memory-cache, SD-cache and log folders are only named here; the static block
     * below does not create them. LOG_PATH alone ends with a slash.
     */
    public static final String MEMORY_CACHE_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/carservice/memphoto";
    public static final String SD_CACHE_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/carservice/sdphoto";
    public static final String LOG_PATH = Environment.getExternalStorageDirectory().getPath() + "/carservice/log/";
    public static final String CHE_PATH = Environment.getExternalStorageDirectory()
			.getPath()
			+ "/carservice/photo";
    public static final String CHE_PATH_APK = Environment.getExternalStorageDirectory()
			.getPath()
			+ "/carservice/download";
	// 创建照片和下载目录
	static {
		File file = new File(CHE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		File fileapk = new File(CHE_PATH_APK);
		if (!fileapk.exists()) {
			fileapk.mkdirs();
		}
	};

	/**
	 * String keys whose values match their own lowercase names, including the spelling
	 * "longtitude". Whoever writes an entry and whoever reads it must use the same constant.
	 */
	public static final String DESCRIPTION = "description";
	public static final String PICTURE = "picture";
	public static final String CAR_NAME = "car_name";
	public static final String CAR_CODE = "car_code";
	public static final String SELLER_NAME = "seller_name";
	public static final String SELLER_ID = "seller_id";
	public static final String PROJECT_CODE = "project_code";
	public static final String PRICE = "price";
	public static final String LOCATION = "location";
	public static final String LATITUDE="latitude";
	public static final String LONGTITUDE="longtitude";
	public static final String IS_PROJECT = "is_project";//判断是 项目还是耗材
	public static final String COMMODITY_ID = "commodity_id";//commodity_id
	
	public static final String PRODUCT_ID = "product_id";//耗材产品ID
	public static final String CAR_PART_TYPE_NAME = "car_part_type_name";//耗材名称中的部件名称（引擎盖 铁  铝）
	public static final String CAR_PART_NAME = "car_part_name";//耗材名称中的部件名称（前盖  侧围）
	public static final String MATERIAL_BRAND_CODE = "material_brand_code";//耗材品牌编码
	public static final String MATERIAL_CODE = "material_code";//耗材编码
	public static final String ORDER_ID = "order_id";//订单ID
	public static final String VEHICLE_MODE = "vehicle_mode";//车型 
	public static final String WASHING_WAY = "washing_way";//耗材上门位置
	public static final String WASH_TYPE = "wash_type";//耗材类型
	public static final int GETCARBRAND = 100;//获取具体车型
	public static final int GETCARPART = 101;//获取具体车型配件
	public static final int GETMATERIALCODE = 102;//获取车型代码
	public static final int GETPROJECTCODE = 101;//获取项目代码
	public static final int PAY_SUCCEED = 103;//付款成功
	
	public static final String BFBPAY_CALL_URL = "http://www.carservice.example/bfbnotify/";//百度钱包回调地址
	public static final String PAY_CALL_URL = "http://app.carservice.example/alipayrequirenotify/";//回调地址

	//////////////////////订单类成员变量///////////////
	public static final String PROJECT_BRAND_NAME="project_brand_name";//项目品牌
	public static final String PROJECT_NAME="project_name";//项目名称
	public static final String PROJECT_TYPE="project_type";//项目类型
	public static final String MERCHANT_NAME="merchant_name";//商户名称
	public static final int LOSS_PHOTO = 1;//定损照片
	public static final int REPAIR_PHOTO = 2;//维修照片

}
