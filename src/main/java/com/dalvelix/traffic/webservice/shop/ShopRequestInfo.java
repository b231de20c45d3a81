package com.dalvelix.traffic.webservice.shop;

import com.dalvelix.traffic.webservice.collectShop.Collect;

/**
 * Request data of getShopById. Same fields as Collect: index 0 "mid", index 1 "sessionId".
 */
public class ShopRequestInfo extends Collect {

}
