/*
 * Parses the queryServiceDetails reply into a result code, a description and a list of
 * ServiceDetails, each with service time, service, special, intro and pics text. It uses the same
 * index walk as the order status reply. Header properties are counted first, then every later
 * property is read as one service record.
 */
package com.dalvelix.traffic.webservice.ServiceDetails;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ServiceDetailsResponse extends Response{
    public static final String TAG = "ServiceDetailsResponse";
    //服务详情
    private List<ServiceDetails> list;
    private int result = 1;
    private String description = "";


    public ServiceDetailsResponse(SoapObject soapObject) {
        super(soapObject);
    }

    @Override
    public void parseSoapObject() {
        Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
        SoapObject _result = (SoapObject) soapObj.getProperty(0);
        // With 3 properties of which only result is present, j is 1 and records are read from
        // indices 1 and 2; if neither header is present, every property is taken as a record.
        int j = 0;
        int count = _result.getPropertyCount();

        if (_result.hasProperty("result")) {
            result = Integer.valueOf(_result.getProperty("result").toString());
            j++;
        }
        if (_result.hasProperty("description")) {
            description = _result.getProperty("description").toString();
            j++;
        }
        list = new ArrayList<ServiceDetails>(count - j);
        while (j < count) {
            //服务
            SoapObject tradeInfo = (SoapObject) _result.getProperty(j);
            ServiceDetails trade = new ServiceDetails();
            if (tradeInfo.hasProperty("serviceTime")) {
                trade.setServiceTime(tradeInfo.getProperty("serviceTime").toString());
            }
            if (tradeInfo.hasProperty("service")) {
                trade.setService(tradeInfo.getProperty("service").toString());
            }
            if (tradeInfo.hasProperty("special")) {
                trade.setSpecial(tradeInfo.getPropertyAsString("special"));
            }
            if (tradeInfo.hasProperty("intro")) {
                trade.setIntro(tradeInfo.getPropertyAsString("intro"));
            }
            if (tradeInfo.hasProperty("pics")) {
                trade.setPics(tradeInfo.getPropertyAsString("pics"));
            }
            list.add(trade);
            j++;
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the list built by the last parseSoapObject, or null before the first parse.
     */
    public List<ServiceDetails> getFactoryList() {
        return list;
    }

    public void setFactoryList(List<ServiceDetails> factoryList) {
        this.list = factoryList;
    }
}
