package com.dalvelix.traffic.webservice.OrderDetails.orderdetail;

import com.dalvelix.traffic.webservice.evaluste.EvalusteItem;

/**
 * An evaluation of an order with its reply; the same fields as EvalusteItem.
 */
public class OrderDetailsEvaluated extends EvalusteItem {


}
