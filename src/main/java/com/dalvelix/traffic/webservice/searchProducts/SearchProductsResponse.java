/*
 * Turns a searchProducts SOAP reply into a result code, a description and a list of
 * SellerShopInfo.SimpleWash product records. parseSoapObject reads the first child of the
 * inherited soapObj and takes the named header fields from it. It then walks the positional
 * children that follow those fields and reads each one as a product. The getters only show parsed
 * values after parseSoapObject has run; before that they return the field defaults.
 */
package com.dalvelix.traffic.webservice.searchProducts;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.webservice.shop.SellerShopInfo.SimpleWash;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SearchProductsResponse extends Response {

	
	public static final String TAG = "FastQueryResponse";

	/**
	 * Stays 1 when the reply has no result property. A non-numeric value makes Integer.valueOf
	 * throw NumberFormatException out of parseSoapObject.
	 */
	private int result = 1;
	private String description = "";
    /**
     * Null until parseSoapObject finds a washList property, so getFactoryList can return null.
     */
    private List<SimpleWash> simplewashList;
	public SearchProductsResponse(SoapObject soapObject) {
		super(soapObject);
	}

   
    @Override
    public void parseSoapObject()
    {
    	Log.e(TAG, "soapObj.getPropertyCount()---->"+soapObj.toString());
    	
    	SoapObject object = (SoapObject) soapObj.getProperty(0);
        int count = object.getPropertyCount();
        // Counts the header properties found so the product loop can skip them, which assumes
        // result and description come before the product entries. With count 5 and both headers
        // present, index is 2 and products are read from positions 2, 3 and 4.
        int index = 0;
        if (object.hasProperty("result"))  {
        	result = Integer.valueOf(object.getProperty("result").toString());
        	index++;
        }
        if (object.hasProperty("description"))  {
        	description =object.getProperty("description").toString();
        	index++;
        }
        
        // The washList check only decides whether the list is built. The products themselves are
        // read by position, not from the washList property.
        if (object.hasProperty("washList")) {
        	// count-index is only the starting capacity. If neither header is present, every child
        	// from position 0 is read as a product.
        	simplewashList = new ArrayList<SimpleWash>(count-index);
            for (int i = index; i < count; i++) {
                // Each product position must hold a nested SoapObject, otherwise this cast throws
                // ClassCastException.
                SoapObject snObject = (SoapObject) object.getProperty(i);
                SimpleWash m=new SimpleWash();
                
                // Fields missing from a product keep their Java defaults: 0 for the numbers and
                // null for the strings.
                if (snObject.hasProperty("pid"))  {
                	m.setPid(Integer.valueOf(snObject.getProperty("pid").toString()));
                }
                if (snObject.hasProperty("mid"))  {
                	m.setMid(Integer.valueOf(snObject.getProperty("mid").toString()));
                }
                if (snObject.hasProperty("name"))  {
                	m.setName(snObject.getProperty("name").toString());
                }
                if (snObject.hasProperty("price"))  {
                	m.setPrice(snObject.getProperty("price").toString());
                }
                if (snObject.hasProperty("orderNum"))  {
                	m.setOrderNum(Integer.valueOf(snObject.getProperty("orderNum").toString()));
                }
                if (snObject.hasProperty("pictures"))  {
                	m.setPictures(snObject.getProperty("pictures").toString());
                }
                if (snObject.hasProperty("washType"))  {
                	m.setWashType(Integer.valueOf(snObject.getProperty("washType").toString()));
                }
                if (snObject.hasProperty("carType"))  {
                	m.setCarType(Integer.valueOf(snObject.getProperty("carType").toString()));
                }
                if (snObject.hasProperty("introduction"))  {
                	m.setIntroduction(snObject.getProperty("introduction").toString());
                }
                simplewashList.add(m);
            }
        }
    }

    // -- 对外公开的方法 -------------------------------------------------------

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
	 * Returns the list parseSoapObject built, not a copy, so changes made by the caller show up
	 * here.
	 */
	public List<SimpleWash> getFactoryList() {
		return simplewashList;
	}

	public void setFactoryList(List<SimpleWash> factoryList) {
		this.simplewashList = factoryList;
	}
}
