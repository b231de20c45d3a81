/*
 * Holds a shared login session id, a project code and two endpoint addresses, with a flag that
 * getWebServiceIp reads and then resets to true, so choosing the second endpoint through
 * setAPP1(false) lasts for one lookup. A single eagerly created instance is shared through
 * getInstance. Unlike the Engine in the engine package, setWebServiceIp replaces only the first
 * address with a full string, and the second address stays fixed.
 */
package com.dalvelix.traffic.engine.passwd;

import android.util.Log;

/**
 * 本类负责wood工程上下文管理
 */

public class Engine {

    private static final String TAG = "Engine";
    private static Engine instance = new Engine();

    //存储SSOID 
    private String ssoid = "";

    //Web Service地址
    private String webServiceIp1 = "http://203.0.113.8:8080/CXFDemo/services/LoginService?wsdl";
    private String webServiceIp2 = "http://ws.service.example:8080/CXFDemo/services/AutoBeautyService?wsdl";


    //项目代号
    private String serviceCode = "";

    private boolean  isAPP1=true;
	

    /**
     * 获取Engine的唯一实例
     * @return
     */
    public static Engine getInstance(){
        return instance;
    }
	

    /**
     * 获取用户登录的SSOID，如果未登录则返回空字符串
     * @return ssoid
     */
    public String getSsoid() {
        return ssoid;
    }


    /**
     * 设置SSOID
     */
    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }


    /**
     * 返回当前选择的地址，之后恢复为第一个地址
     */
    public String getWebServiceIp() {
        String webService=webServiceIp2;
        if(isAPP1){
            webService=webServiceIp1;
        }
        // The reset means setAPP1(false) affects only the next call.
        isAPP1=true;
        Log.d(TAG, "webService-------->"+webService);
        return webService;
    }

    public boolean isAPP1() {
        return isAPP1;
    }

    public void setAPP1(boolean APP1) {
        isAPP1 = APP1;
    }

    /**
     * Stores the argument into webServiceIp1 as given, so it must already be a complete URL.
     */
    public void setWebServiceIp(String webServiceIp2){
        this.webServiceIp1 = webServiceIp2;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

}
