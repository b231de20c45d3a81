package com.dalvelix.traffic.webservice.Carwash;

import com.dalvelix.traffic.webservice.shop.SellerShopInfo;

/**
 * A wash product as CommdityRenponse builds it. It has the fields of SellerShopInfo.SimpleWash
 * (pid, mid, name, price, mName, introduction, carType, washType, pictures, orderNum, oriPrice).
 */
public class Commdity extends SellerShopInfo.SimpleWash {

}
