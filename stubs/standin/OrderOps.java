/*
 * Stand-in server's operations for the repair, upkeep and decoration tasks, bids, orders and the repair factory
 * (part of the stand-in for the app's servers, see StandInServer).
 * A published task becomes an order of its owner (sessionId). The merchants of data.json "orderMerchants" that
 * serve the order's type bid on it at their listed price (mids); the user picks one (confirmMerchantTaken, status 2),
 * the merchant confirms the price (confirmOrderPrice, status 25), payment is reported (payOrder, status 3), the
 * merchant and the user move it on (orderOperate). Every status change is kept for the timeline (queryOrderStatus).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class OrderOps {

	/** Order id -> order (fields as queryOrderDetails sends them, plus owner, task and timeline). */
	static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<String, Map<String, Object>>();
	/** Maintenance enquiries (saverepair), newest last. */
	static final List<JsonObject> ENQUIRIES = new ArrayList<JsonObject>();
	/** Repair records of the factory screen, by owner. */
	static final Map<String, List<Map<String, Object>>> REPAIRS = new LinkedHashMap<String, List<Map<String, Object>>>();
	private static final AtomicInteger NEXT_ID = new AtomicInteger(13000);
	static final String IMAGE_URL = "http://app.carservice.example/appapi/img/normal/";
	private static final String[] STATUS_NAMES = { "", "订单发布", "用户确认应拍商家", "已支付", "施工中", "施工完成", "退款申请", "退款中",
			"返工", "流拍", "已收车", "退款成功", "已关闭", "已评价" };

	@SuppressWarnings("unchecked")
	static void register() {
		// The merchants' pictures and the banner: one small placeholder image.
		byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mMwTluFFTEMLQkAb9lQwfZklRYAAAAASUVORK5CYII=");
		StandInServer.IMAGES.put("ordershop", png);
		StandInServer.IMAGES.put("orderad", png);
		StandInServer.SOAP.put("publishTaskDecorate", (arg, service) -> publish(arg, 4));
		StandInServer.SOAP.put("publishTaskMaintenance", (arg, service) -> publish(arg, 2));
		StandInServer.SOAP.put("updateRepairInfo", (arg, service) -> repair(arg));
		StandInServer.SOAP.put("queryMaterial", (arg, service) -> material(arg));
		StandInServer.SOAP.put("queryOrders", (arg, service) -> orders(arg));
		StandInServer.SOAP.put("queryMerchantByType", (arg, service) -> merchantsByType(arg));
		// getAD: the car wash area's (WashOps, registered first) answers its ad types; the merchant lists' types here.
		StandInServer.SoapOp washAd = StandInServer.SOAP.get("getAD");
		StandInServer.SOAP.put("getAD", (arg, service) -> {
			JsonObject ad = StandInServer.data.getAsJsonObject("orderAds").getAsJsonObject(String.valueOf(StandInServer.field(arg, "adType")));
			if (ad == null) {
				return washAd != null ? washAd.handle(arg, service) : reply(1, "暂无广告");
			}
			Map<String, Object> out = reply(0, "成功");
			for (String key : new String[] { "imageURL", "forwardURL", "describe" }) {
				out.put(key, ad.get(key).getAsString());
			}
			return out;
		});
		// Photos of a repair request, when the account area has not registered its own.
		StandInServer.SOAP.putIfAbsent("updateServicePics", (arg, service) -> {
			String content = StandInServer.field(arg, "photoContent");
			boolean ok = content != null && content.length() > 0;
			Map<String, Object> out = reply(ok ? 0 : 1, ok ? "上传成功" : "上传失败");
			out.put("pictureID", ok ? StandInServer.store(Base64.getMimeDecoder().decode(content)) : "");
			return out;
		});
		StandInServer.SOAP.put("listMerchantTaken", (arg, service) -> bids(arg));
		chain("confirmMerchantTaken", "orderId", false, (arg, order) -> {
			if ((Integer) order.get("status") != 1) {
				return reply(1, "订单已选定商家");
			}
			JsonObject m = merchant(intField(arg, "mid"));
			if (m == null || !("," + order.get("mids") + ",").contains("," + m.get("id").getAsString() + ",")) {
				return reply(1, "该商家未应拍");
			}
			order.put("mid", m.get("id").getAsInt());
			order.put("mName", m.get("name").getAsString());
			order.put("headPic", m.get("picture").getAsString());
			order.put("paid", String.valueOf(StandInServer.field(arg, "price")));
			status(order, 2);
			Map<String, Object> out = reply(0, "已选定商家“" + m.get("name").getAsString() + "”，请等待商家确认价格");
			out.put("orderId", order.get("id"));
			out.put("pubishTime", order.get("publishTime"));
			out.put("type", order.get("type"));
			out.put("status", order.get("status"));
			out.put("mName", order.get("mName"));
			out.put("mPrice", order.get("paid"));
			return out;
		});
		chain("queryOrderDetails", "id", true, (arg, order) -> details(order));
		chain("queryTaskOrder", "id", true, (arg, order) -> {
			Map<String, Object> out = reply(0, "成功");
			out.putAll(task(order));
			return out;
		});
		// The repair request behind a repair order (MaintainAct): the updateRepairInfo fields, pictures under url.
		chain("queryRepairOrder", "id", true, (arg, order) -> {
			if (order.get("repair") == null) {
				return reply(1, "不是维修订单");
			}
			Map<String, Object> out = reply(0, "成功");
			out.putAll((Map<String, Object>) order.get("repair"));
			out.put("url", IMAGE_URL);
			return out;
		});
		chain("queryOrderStatus", "orderId", true, (arg, order) -> {
			Map<String, Object> out = reply(0, "成功");
			out.put("item", order.get("timeline"));
			return out;
		});
		chain("cancalOrder", "id", false, (arg, order) -> {
			if ((Integer) order.get("status") != 1) {
				return reply(1, "订单不能取消");
			}
			status(order, 12);
			return reply(0, "订单已取消");
		});
		// Customer actions (operateId 8 received, 4 rework, 6 refund) and the merchant's (status 3..10 with code).
		chain("orderOperate", "orderId", false, (arg, order) -> operate(arg, order));
		// Billing stand-ins answer unpaid: no wallet order string is made.
		chain("createOrderInfo", "id", false, (arg, order) -> {
			Map<String, Object> out = reply(1, "暂不支持该支付方式");
			out.put("orderInfo", "");
			return out;
		});
		chain("payOrder", "orderId", false, (arg, order) -> {
			if ((Integer) order.get("status") != 25) {
				return reply(1, "订单无需支付");
			}
			order.put("code", String.valueOf(100000 + Math.abs(order.get("id").hashCode()) % 900000));
			status(order, 3);
			return reply(0, "支付成功");
		});
		chain("confirmOrderPrice", "orderId", false, (arg, order) -> {
			if (!String.valueOf(order.get("mid")).equals(StandInServer.field(arg, "sessionId"))) {
				return reply(1, "无权操作该订单");
			}
			if ((Integer) order.get("status") != 2) {
				return reply(1, "订单当前不能报价");
			}
			order.put("paid", StandInServer.field(arg, "price"));
			status(order, 25);
			return reply(0, "价格已确认，等待用户支付");
		});
		StandInServer.SOAP.put("queryCarInfoList", (arg, service) -> carInfo(arg));
		StandInServer.SOAP.put("queryRepairInfo", (arg, service) -> {
			List<Map<String, Object>> records = REPAIRS.get(StandInServer.field(arg, "sessionId"));
			if (records == null || records.isEmpty()) {
				return reply(1, "暂无维修记录");
			}
			Map<String, Object> out = reply(0, "成功");
			out.put("item", new ArrayList<Object>(records));
			return out;
		});
		StandInServer.SOAP.put("queryRepairFactory", (arg, service) -> factories(arg));

		StandInServer.JSON.putIfAbsent("IMG_UPLOAD", params -> {
			String content = params.get("photocontent");
			if (content == null || content.isEmpty()) {
				return StandInServer.answer(1, "图片为空", null);
			}
			JsonObject result = new JsonObject();
			String hash = StandInServer.store(Base64.getMimeDecoder().decode(content));
			result.addProperty("hash", hash);
			result.addProperty("pictureid", hash);
			return StandInServer.answer(0, "", result);
		});
		StandInServer.JSON.put("saverepair", params -> {
			String uid = JsonOps.SESSIONS.getOrDefault(String.valueOf(params.get("token")), "0");
			String[] images = String.valueOf(params.get("images")).split(",");
			if (params.get("phone") == null || params.get("phone").isEmpty() || images.length == 0) {
				return StandInServer.answer(1, "请填写完整", null);
			}
			StringBuilder imgs = new StringBuilder();
			for (String hash : images) {
				if (!StandInServer.IMAGES.containsKey(hash)) {
					return StandInServer.answer(1, "图片不存在", null);
				}
				imgs.append(imgs.length() == 0 ? "" : ",").append("http://api.example/appapi/img/large/").append(hash);
			}
			JsonObject enquiry = new JsonObject();
			synchronized (ENQUIRIES) {
				enquiry.addProperty("id", String.valueOf(ENQUIRIES.size() + 1));
				enquiry.addProperty("uid", uid);
				enquiry.addProperty("token", String.valueOf(params.get("token")));
				enquiry.addProperty("nums", "0");
				enquiry.addProperty("phone", params.get("phone"));
				enquiry.addProperty("status", 0);
				enquiry.addProperty("created", now());
				enquiry.addProperty("describe", params.get("description"));
				enquiry.addProperty("imgs", imgs.toString());
				enquiry.addProperty("quotes", "");
				enquiry.addProperty("payprice", "");
				enquiry.addProperty("orderid", "");
				enquiry.addProperty("stat", "询价中");
				enquiry.addProperty("source", "app");
				ENQUIRIES.add(enquiry);
			}
			quote(enquiry);
			return StandInServer.answer(0, "提交成功，请等待商家报价", null);
		});
		StandInServer.JSON.put("Repairlist", params -> {
			String uid = String.valueOf(params.get("uid"));
			String token = String.valueOf(params.get("token"));
			int page = Integer.parseInt(params.getOrDefault("page", "1"));
			JsonArray lists = new JsonArray();
			synchronized (ENQUIRIES) {
				List<JsonObject> mine = new ArrayList<JsonObject>();
				for (JsonObject e : ENQUIRIES) {
					if (e.get("uid").getAsString().equals(uid) || e.get("token").getAsString().equals(token)) {
						mine.add(0, e);
					}
				}
				for (int i = (page - 1) * 10; i >= 0 && i < mine.size() && i < page * 10; i++) {
					JsonObject item = mine.get(i).deepCopy();
					item.remove("uid");
					item.remove("token");
					lists.add(item);
				}
			}
			JsonObject reply = StandInServer.answer(0, "", null);
			reply.add("lists", lists);
			return reply;
		});
	}

	interface OrderOp {
		Map<String, Object> handle(Element arg, Map<String, Object> order) throws Exception;
	}

	/** An operation on one of these orders; other ids go to the operation registered before (the car wash's). */
	private static void chain(String name, String idField, boolean read, OrderOp op) {
		StandInServer.SoapOp before = StandInServer.SOAP.get(name);
		StandInServer.SOAP.put(name, (arg, service) -> {
			Map<String, Object> order;
			synchronized (ORDERS) {
				order = ORDERS.get(String.valueOf(StandInServer.field(arg, idField)));
			}
			if (order == null) {
				return before != null ? before.handle(arg, service) : reply(1, "订单不存在");
			}
			synchronized (order) {
				return op.handle(arg, order);
			}
		});
	}

	private static Map<String, Object> publish(Element arg, int type) {
		String session = StandInServer.field(arg, "sessionId");
		String items = StandInServer.field(arg, "items");
		if (session == null || session.isEmpty() || "null".equals(session)) {
			return reply(1, "请先登录");
		}
		if (items == null || items.isEmpty()) {
			return reply(1, "请添加至少一个项目");
		}
		Map<String, Object> taskFields = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "boughtTime", "mileage", "name", "telephone", "carType", "carNo", "isProvideSelf" }) {
			taskFields.put(key, nz(StandInServer.field(arg, key)));
		}
		taskFields.put("content", items);
		for (String key : new String[] { "price", "area", "message", "serviceTime" }) {
			taskFields.put(key, nz(StandInServer.field(arg, key)));
		}
		Map<String, Object> order = newOrder(session, type, String.valueOf(taskFields.get("price")));
		order.put("task", taskFields);
		return reply(0, "发布成功，订单号" + order.get("id") + "，请等待商家应拍");
	}

	private static Map<String, Object> repair(Element arg) {
		String session = StandInServer.field(arg, "sessionId");
		if (session == null || session.isEmpty() || "null".equals(session)) {
			return reply(1, "请先登录");
		}
		for (String picture : nz(StandInServer.field(arg, "lossImg")).split(",")) {
			if (!picture.isEmpty() && !StandInServer.IMAGES.containsKey(picture)) {
				return reply(1, "图片不存在");
			}
		}
		Map<String, Object> order = newOrder(session, 3, nz(StandInServer.field(arg, "priceArea")));
		Map<String, Object> repairFields = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "username", "phoneNo", "carType", "carNo", "isProxy", "limit", "classify",
				"isShuttle", "takeVehicleLocation", "deliveryPlace", "isTow", "trailerLocation", "appointment",
				"byInsurance", "lossImg", "lossAmounts", "context", "priceArea" }) {
			repairFields.put(key, nz(StandInServer.field(arg, key)));
		}
		order.put("repair", repairFields);
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("releaseDate", order.get("publishTime"));
		record.put("repairCost", nz(StandInServer.field(arg, "lossAmounts")));
		record.put("repairParts", parts(nz(StandInServer.field(arg, "context"))));
		record.put("repairStatus", STATUS_NAMES[1]);
		synchronized (REPAIRS) {
			REPAIRS.computeIfAbsent(session, k -> new ArrayList<Map<String, Object>>()).add(record);
		}
		return reply(0, "维修需求已发布，订单号" + order.get("id"));
	}

	/** The titles of the repair request's context JSON ([{"title",...}]). */
	private static String parts(String context) {
		StringBuilder out = new StringBuilder();
		try {
			for (JsonElement e : com.google.gson.JsonParser.parseString(context).getAsJsonArray()) {
				JsonElement title = e.getAsJsonObject().get("title");
				if (title != null) {
					out.append(out.length() == 0 ? "" : "、").append(title.getAsString());
				}
			}
		} catch (RuntimeException e) {
			return context;
		}
		return out.toString();
	}

	private static Map<String, Object> newOrder(String owner, int type, String priceArea) {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		String id = String.valueOf(NEXT_ID.incrementAndGet());
		order.put("id", id);
		order.put("uid", owner);
		order.put("type", type);
		order.put("status", 1);
		order.put("publishTime", now());
		order.put("price_area", priceArea);
		order.put("paid", "0.0");
		order.put("mid", 0);
		order.put("mName", "");
		order.put("headPic", "");
		order.put("takeTime", "");
		order.put("code", "");
		order.put("timeline", new ArrayList<Object>());
		StringBuilder mids = new StringBuilder();
		for (JsonElement e : StandInServer.data.getAsJsonArray("orderMerchants")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("proType").getAsInt() == type) {
				mids.append(mids.length() == 0 ? "" : ",").append(m.get("id").getAsString());
			}
		}
		order.put("mids", mids.toString());
		addStatus(order, 1);
		synchronized (ORDERS) {
			ORDERS.put(id, order);
		}
		return order;
	}

	/** The user evaluated the order (releaseEvaluation): 13, evaluated. */
	static void evaluated(String id) {
		Map<String, Object> order;
		synchronized (ORDERS) {
			order = ORDERS.get(id);
		}
		if (order != null) {
			synchronized (order) {
				status(order, 13);
			}
		}
	}

	private static void status(Map<String, Object> order, int status) {
		order.put("status", status);
		addStatus(order, status);
	}

	@SuppressWarnings("unchecked")
	private static void addStatus(Map<String, Object> order, int status) {
		Map<String, Object> step = new LinkedHashMap<String, Object>();
		step.put("statusDate", now());
		step.put("statusName", status == 25 ? "等待支付" : STATUS_NAMES[status]);
		((List<Object>) order.get("timeline")).add(step);
	}

	private static Map<String, Object> operate(Element arg, Map<String, Object> order) {
		int op = intField(arg, "operateId");
		int status = (Integer) order.get("status");
		String code = StandInServer.field(arg, "code");
		// A merchant's session is its merchant id; only the order's owner and its chosen merchant may act.
		String session = String.valueOf(StandInServer.field(arg, "sessionId"));
		boolean merchant = session.equals(String.valueOf(order.get("mid")));
		if (!merchant && !session.equals(order.get("uid"))) {
			return reply(1, "无权操作该订单");
		}
		int next;
		if (!merchant) {
			// The customer: 8 takes the car back, 4 asks for rework, 6 asks for a refund.
			if (op == 8 && status == 5) {
				next = 10;
				order.put("takeTime", now());
			} else if (op == 4 && status == 5) {
				next = 8;
			} else if (op == 6 && (status == 3 || status == 5)) {
				next = 6;
			} else {
				return reply(1, "订单当前不能" + (op == 8 ? "收车" : op == 4 ? "返工" : "退款"));
			}
		} else {
			// The merchant: 9 starts the work with the customer's code, 3 reports it done, 5 takes a rework back
			// into the workshop, 7 accepts a refund.
			if (op == 9 && status == 3) {
				if (code == null || !code.equals(order.get("code"))) {
					return reply(1, "验证码错误");
				}
				next = 4;
			} else if (op == 3 && status == 4) {
				next = 5;
			} else if (op == 5 && status == 8) {
				next = 4;
			} else if (op == 7 && status == 6) {
				next = 7;
			} else {
				return reply(1, "订单当前状态不能操作");
			}
		}
		status(order, next);
		if (next == 10) {
			MiscOps.orderFinished((String) order.get("uid"), (String) order.get("id"), (Integer) order.get("type"),
					(Integer) order.get("mid"), (String) order.get("mName"), String.valueOf(order.get("paid")), (String) order.get("headPic"));
		}
		return reply(0, "操作成功：" + STATUS_NAMES[next]);
	}

	private static Map<String, Object> details(Map<String, Object> order) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("description", "成功");
		out.put("result", 0);
		for (String key : new String[] { "id", "type", "paid", "publishTime", "status", "mids" }) {
			out.put(key, order.get(key));
		}
		out.put("evaluated", "[]");
		for (String key : new String[] { "takeTime", "mid", "mName", "headPic" }) {
			out.put(key, order.get(key));
		}
		out.put("url", IMAGE_URL);
		out.put("processContext", "[]");
		out.put("code", order.get("code"));
		out.put("remark", "");
		return out;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> task(Map<String, Object> order) {
		Map<String, Object> task = (Map<String, Object>) order.get("task");
		if (task != null) {
			return task;
		}
		Map<String, Object> repair = (Map<String, Object>) order.get("repair");
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("name", repair.get("username"));
		out.put("telephone", repair.get("phoneNo"));
		out.put("carType", repair.get("carType"));
		out.put("carNo", repair.get("carNo"));
		out.put("price", repair.get("priceArea"));
		out.put("message", repair.get("context"));
		return out;
	}

	private static Map<String, Object> orders(Element arg) {
		String session = StandInServer.field(arg, "sessionId");
		int type = intField(arg, "orderType");
		int query = intField(arg, "queryType");
		int page = intField(arg, "page");
		String since = nz(StandInServer.field(arg, "queryTime"));
		List<Object> items = new ArrayList<Object>();
		synchronized (ORDERS) {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(ORDERS.values());
			// The car wash bookings (WashOps) are the user's orders too; newest first with the others.
			for (Map<String, Object> wash : WashOps.ORDERS.values()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(wash);
				row.put("publishTime", wash.get("date"));
				row.put("price_area", wash.get("all"));
				row.put("paid", wash.get("all"));
				all.add(row);
			}
			all.sort(java.util.Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get("publishTime")))
					.thenComparing(o -> Long.parseLong(String.valueOf(o.get("id")))).reversed());
			for (Map<String, Object> order : all) {
				int status = (Integer) order.get("status");
				boolean done = status >= 10 && status != 25;
				if (!order.get("uid").equals(session) || (type != 0 && type != (Integer) order.get("type"))
						|| (query == 1 && status != 1) || (query == 2 && !done)
						|| String.valueOf(order.get("publishTime")).compareTo(since) < 0) {
					continue;
				}
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "price_area", "id" }) {
					item.put(key, order.get(key));
				}
				item.put("date", order.get("publishTime"));
				item.put("type", order.get("type"));
				item.put("status", status);
				item.put("price", order.get("paid"));
				item.put("mid", order.get("mid"));
				items.add(item);
			}
		}
		int from = page * 10;
		if (from >= items.size()) {
			return reply(1, "暂无更多数据");
		}
		Map<String, Object> out = reply(0, "成功");
		out.put("list", items.subList(from, Math.min(items.size(), from + 10)));
		return out;
	}

	private static Map<String, Object> bids(Element arg) {
		Map<String, Object> order;
		synchronized (ORDERS) {
			order = ORDERS.get(String.valueOf(StandInServer.field(arg, "orderId")));
		}
		if (order == null || !order.get("uid").equals(StandInServer.field(arg, "sessionId"))) {
			return reply(1, "订单不存在");
		}
		List<Object> items = new ArrayList<Object>();
		for (String mid : String.valueOf(order.get("mids")).split(",")) {
			JsonObject m = mid.isEmpty() ? null : merchant(Integer.parseInt(mid));
			if (m == null) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			for (String key : new String[] { "distance", "evaluation", "id", "introduction", "latitude", "longtitude",
					"location", "name", "order", "remark", "picture", "professional", "special", "telephone", "price" }) {
				item.put(key, m.get(key).getAsString());
			}
			items.add(item);
		}
		if (items.isEmpty()) {
			return reply(1, "暂无商家应拍");
		}
		Map<String, Object> out = reply(0, "成功");
		out.put("merchant", items);
		return out;
	}

	private static Map<String, Object> merchantsByType(Element arg) {
		int proType = intField(arg, "proType");
		int area = intField(arg, "area");
		int page = intField(arg, "page");
		int sort = intField(arg, "sort");
		String decorate = StandInServer.field(arg, "decorateType");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : StandInServer.data.getAsJsonArray("orderMerchants")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("proType").getAsInt() != proType || (area != 0 && m.get("area").getAsInt() != area)
					|| (decorate != null && !"0".equals(decorate) && !("," + m.get("decorateType").getAsString() + ",").contains("," + decorate + ","))) {
				continue;
			}
			found.add(m);
		}
		// 0 smart (as listed), 1 distance, 2 rating, 3 volume, 4 price.
		java.util.Comparator<JsonObject> by = null;
		if (sort == 1) {
			by = java.util.Comparator.comparingDouble(m -> m.get("distance").getAsDouble());
		} else if (sort == 2) {
			by = java.util.Comparator.comparingInt((JsonObject m) -> m.get("evaluation").getAsInt()).reversed();
		} else if (sort == 3) {
			by = java.util.Comparator.comparingInt((JsonObject m) -> m.get("order").getAsInt()).reversed();
		} else if (sort == 4) {
			by = java.util.Comparator.comparingDouble(m -> m.get("price").getAsDouble());
		}
		if (by != null) {
			found.sort(by);
		}
		if (page * 10 >= found.size()) {
			return reply(1, "暂无商家");
		}
		Map<String, Object> out = reply(0, "成功");
		out.put("nature", proType);
		List<Object> items = new ArrayList<Object>();
		for (JsonObject m : found.subList(page * 10, Math.min(found.size(), page * 10 + 10))) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			for (String key : new String[] { "introduction", "distance", "id", "items", "latitude", "location", "longtitude",
					"name", "order", "picture", "evaluation", "professional", "special", "telephone", "serviceArea",
					"isRecom", "brand", "grade" }) {
				item.put(key, m.get(key).getAsString());
			}
			items.add(item);
		}
		out.put("merchant", items);
		return out;
	}

	private static Map<String, Object> material(Element arg) {
		JsonObject tree = StandInServer.data.getAsJsonObject("materials").getAsJsonObject(String.valueOf(intField(arg, "proCode")));
		if (tree == null) {
			return reply(1, "没有该项目类型");
		}
		JsonObject children = tree.getAsJsonObject(String.valueOf(intField(arg, "faCode")));
		Map<String, Object> entries = new LinkedHashMap<String, Object>();
		List<Object> list = new ArrayList<Object>();
		if (children != null) {
			for (Map.Entry<String, JsonElement> child : children.entrySet()) {
				Map<String, Object> entry = new LinkedHashMap<String, Object>();
				entry.put("key", child.getKey());
				entry.put("value", child.getValue().getAsString());
				list.add(entry);
			}
		}
		if (!list.isEmpty()) {
			entries.put("entry", list);
		}
		Map<String, Object> out = reply(0, "成功");
		out.put("list", entries);
		return out;
	}

	private static Map<String, Object> carInfo(Element arg) {
		int type = intField(arg, "carType");
		int cate = intField(arg, "carCate");
		String key = type == 0 ? "0" : cate == 0 ? String.valueOf(type) : type + ":" + cate;
		JsonObject level = StandInServer.data.getAsJsonObject("repairCarInfo").getAsJsonObject(key);
		if (level == null) {
			return reply(1, "没有下级车型");
		}
		Map<String, Object> out = reply(0, "成功");
		List<Object> items = new ArrayList<Object>();
		for (Map.Entry<String, JsonElement> e : level.entrySet()) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("code", e.getKey());
			item.put("name", e.getValue().getAsString());
			items.add(item);
		}
		out.put("car", items);
		return out;
	}

	private static Map<String, Object> factories(Element arg) {
		String keyword = nz(StandInServer.field(arg, "keyword"));
		List<Object> items = new ArrayList<Object>();
		for (JsonElement e : StandInServer.data.getAsJsonArray("orderMerchants")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("proType").getAsInt() != 3 || !(m.get("name").getAsString() + m.get("location").getAsString()).contains(keyword)) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("repairName", m.get("name").getAsString());
			item.put("address", m.get("location").getAsString());
			item.put("distance", m.get("distance").getAsString());
			item.put("prince", m.get("price").getAsString());
			item.put("phoneNo", m.get("telephone").getAsString());
			items.add(item);
		}
		if (items.isEmpty()) {
			return reply(1, "没有找到修理厂");
		}
		Map<String, Object> out = reply(0, "成功");
		out.put("factory", items);
		return out;
	}

	/** The repair merchants quote on a new enquiry at their listed price; the deposit is a tenth of the lowest. */
	private static void quote(JsonObject enquiry) {
		StringBuilder quotes = new StringBuilder();
		double lowest = Double.MAX_VALUE;
		for (JsonElement e : StandInServer.data.getAsJsonArray("orderMerchants")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("proType").getAsInt() == 3 && quotes.toString().split(",").length < 3) {
				quotes.append(quotes.length() == 0 ? "" : ",").append(m.get("price").getAsString());
				lowest = Math.min(lowest, m.get("price").getAsDouble());
			}
		}
		if (quotes.length() > 0) {
			enquiry.addProperty("quotes", quotes.toString());
			enquiry.addProperty("payprice", String.format("%.2f", lowest / 10));
			enquiry.addProperty("orderid", "D" + enquiry.get("id").getAsString());
			enquiry.addProperty("nums", String.valueOf(quotes.toString().split(",").length));
			enquiry.addProperty("status", 1);
			enquiry.addProperty("stat", "已报价");
		}
	}

	static JsonObject merchant(int id) {
		for (JsonElement e : StandInServer.data.getAsJsonArray("orderMerchants")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static Map<String, Object> reply(int result, String description) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("result", result);
		out.put("description", description);
		return out;
	}

	private static int intField(Element arg, String name) {
		String value = StandInServer.field(arg, name);
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String nz(String value) {
		return value == null ? "" : value;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
