/*
 * Builds a SOAP brand reply by hand, parses it with CarBrandResponse, sorts the brands with
 * PinyinComparator and checks each brand's sort letter and position. The expected string shows
 * Chinese names filed under their pinyin initial, a Latin name under its own first letter, and a
 * name that starts with a digit under "#" after every letter group.
 */
package com.dalvelix.traffic.util;

import static org.junit.Assert.assertEquals;

import com.dalvelix.traffic.ui.BrandFragment;
import com.dalvelix.traffic.webservice.carbrand.CarBrandResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinComparatorTest {

    @Test
    public void brandsAreFiledByPinyinInitialWithOthersLast() {
        SoapObject list = new SoapObject("http://cxf.com/", "return");
        // The reply carries a result of "0" beside the brand entries, each brand being a nested
        // object with a code and a name.
        list.addProperty("result", "0");
        for (String name : new String[] { "3M", "\u5927\u4f17", "\u5965\u8fea", "Jeep", "\u5b9d\u9a6c", "\u963f\u5c14\u6cd5\u00b7\u7f57\u5bc6\u6b27" }) {
            SoapObject brand = new SoapObject("http://cxf.com/", "brand");
            brand.addProperty("code", "1");
            brand.addProperty("name", name);
            list.addProperty("brand", brand);
        }
        SoapObject body = new SoapObject("http://cxf.com/", "queryCarTreeChildResponse");
        body.addProperty("return", list);
        CarBrandResponse response = new CarBrandResponse(body);
        response.parseSoapObject();

        ArrayList<BrandFragment.CarBrand> brands = response.getList();
        // Brands with the same sort letter stay in reply order.
        Collections.sort(brands, new PinyinComparator());

        List<String> order = new ArrayList<String>();
        for (BrandFragment.CarBrand brand : brands) {
            order.add(brand.getSortLetters() + " " + brand.getName());
        }
        // 奥迪 (aodi) and 阿尔法·罗密欧 (aerfa) share "A" and keep their order from the reply.
        assertEquals("[A \u5965\u8fea, A \u963f\u5c14\u6cd5\u00b7\u7f57\u5bc6\u6b27, B \u5b9d\u9a6c, D \u5927\u4f17, J Jeep, # 3M]",
                order.toString());
    }
}
