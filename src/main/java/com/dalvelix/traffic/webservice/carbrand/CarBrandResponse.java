/*
 * Turns the reply to the car brand query into a result code, a description and a list of
 * BrandFragment.CarBrand entries, each tagged with an index letter for alphabetical grouping. The
 * caller builds it from the raw SoapObject, then calls parseSoapObject before reading the getters.
 * Until then result stays 1, description is empty and the list is empty. Calling parseSoapObject a
 * second time appends to the same list.
 */
package com.dalvelix.traffic.webservice.carbrand;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.ui.BrandFragment;
import com.dalvelix.traffic.util.CharacterParser;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * 汽车品牌返回
 *
 */
public class CarBrandResponse extends Response {
    public static final String TAG = "appUpdate";

    /**
     * 返回结果
     */
    private int result = 1;
    /**
     * 结果描述
     */
    public String description = "";

    /**
     * 品牌列表
     */

    private ArrayList<BrandFragment.CarBrand> list = new ArrayList<BrandFragment.CarBrand>();
    private CharacterParser characterParser;

    public CarBrandResponse(SoapObject soapObj) {
        super(soapObj);
        characterParser = CharacterParser.getInstance();
    }

    // 解析请求结果
    @SuppressWarnings("unchecked")
    public void parseSoapObject() {

        Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
        // The reply wraps everything in its first property, so every field below is read from that
        // inner object.
        SoapObject soapObj = (SoapObject) this.soapObj.getProperty(0);
        int count = soapObj.getPropertyCount();
        int i = 0;
        if (soapObj.hasProperty("result")) {
            result = Integer.valueOf(soapObj.getProperty("result").toString());
            // i counts the header fields found, so the brand loop starts after them. This relies
            // on result and description, when present, being the first properties. For example, 5
            // properties with both headers present give brands from indices 2 to 4.
            i++;
        }
        if (soapObj.hasProperty("description")) {
            this.description = soapObj.getProperty("description").toString();
            i++;
        }

        for (; i < count; i++) {
            // Each remaining property is cast to SoapObject; a plain value here throws
            // ClassCastException, which parseSoapObject does not catch.
            SoapObject child = (SoapObject) soapObj.getProperty(i);

            BrandFragment.CarBrand brand = new BrandFragment.CarBrand();
            if (child.hasProperty("url")) {
                brand.setUrl(child.getProperty("url").toString());
            }
            if (child.hasProperty("code")) {
                // A non-numeric code throws NumberFormatException out of parseSoapObject.
                brand.setCode(Integer.valueOf(child.getPropertyAsString("code").toString()));
            }
            if (child.hasProperty("name")) {
                brand.setName(child.getProperty("name").toString());
                
                String pinyin = characterParser.getSelling(child.getProperty("name").toString());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    brand.setSortLetters(sortString);
                } else {
                    brand.setSortLetters("#");
                }
            }
           
            // A brand is added even when it has no name; its sort letter then stays unset.
            list.add(brand);
        }

    }


    // 返回结果
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    // 结果描述
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<BrandFragment.CarBrand> getList() {
        return list;
    }

    public void setList(ArrayList<BrandFragment.CarBrand> list) {
        this.list = list;
    }

}
