/*
 * Stand-in server's operations for the car wash merchants, products, favourites, bookings, payments and the
 * merchant's steps on a wash order (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class WashOps {

	static final int PAGE_SIZE = 10;
	/** Wash orders by id; ids start at 5001 so they don't meet other order kinds. */
	static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<String, Map<String, Object>>();
	/** Favourite merchant ids by user (sessionId). */
	static final Map<String, Set<Integer>> FAVOURITES = new ConcurrentHashMap<String, Set<Integer>>();
	private static int nextOrder = 5001;

	static void register() {
		for (JsonElement m : StandInServer.data.getAsJsonArray("washMerchants")) {
			picture("wash" + m.getAsJsonObject().get("id").getAsInt());
		}
		StandInServer.SOAP.put("queryMerchant", (arg, service) -> list(arg, false));
		StandInServer.SOAP.put("queryWashList", (arg, service) -> list(arg, true));
		StandInServer.SOAP.put("getAD", (arg, service) -> {
			JsonObject ad = StandInServer.data.getAsJsonObject("washAds").getAsJsonObject(field(arg, "adType"));
			if (ad == null) {
				return reply(1, "暂无广告");
			}
			Map<String, Object> out = reply(0, "成功");
			for (String key : new String[] { "imageURL", "forwardURL", "describe" }) {
				out.put(key, ad.get(key).getAsString());
			}
			return out;
		});
		StandInServer.SOAP.put("getShopById", (arg, service) -> shop(arg));
		StandInServer.SOAP.put("collectShop", (arg, service) -> collect(arg, true));
		StandInServer.SOAP.put("cancelCollectShop", (arg, service) -> collect(arg, false));
		StandInServer.SOAP.put("submitWashOrder", (arg, service) -> submit(arg));
		chain("createOrderInfo", (arg, order) -> {
			Map<String, Object> out = reply(0, "成功");
			out.put("orderInfo", "order_no=" + order.get("id") + "&goods_name=" + order.get("title")
					+ "&total_amount=" + Math.round(Double.parseDouble((String) order.get("all")) * 100));
			return out;
		}, "id");
		chain("submitPayWash", (arg, order) -> pay(arg, order), "orderId");
		chain("payOrder", (arg, order) -> pay(arg, order), "orderId");
		chain("directPayWash", (arg, order) -> pay(arg, order), "orderId");
		// The order's merchant (its session is its merchant id) reads the order and moves it on too.
		chain("queryWashOrder", (arg, order) -> {
			Map<String, Object> out = reply(0, "成功");
			out.putAll(order);
			return out;
		}, "id", true);
		chain("cancalOrder", (arg, order) -> {
			int status = (Integer) order.get("status");
			if (status != 1 && status != 25) {
				return reply(1, "订单已支付，不能取消");
			}
			order.put("status", 12);
			return reply(0, "订单已取消");
		}, "id");
		chain("orderOperate", (arg, order) -> String.valueOf(order.get("mid")).equals(field(arg, "sessionId"))
				? shopOperate(arg, order) : operate(arg, order), "orderId", true);
	}

	/** A wash-order operation; orders that are not wash orders go to the operation registered before. */
	interface OrderOp {
		Map<String, Object> handle(Element arg, Map<String, Object> order) throws Exception;
	}

	private static void chain(String name, OrderOp op, String idField) {
		chain(name, op, idField, false);
	}

	private static void chain(String name, OrderOp op, String idField, boolean shopToo) {
		StandInServer.SoapOp before = StandInServer.SOAP.get(name);
		StandInServer.SOAP.put(name, (arg, service) -> {
			Map<String, Object> order = ORDERS.get(String.valueOf(field(arg, idField)));
			if (order == null) {
				return before != null ? before.handle(arg, service) : reply(1, "订单不存在");
			}
			String user = field(arg, "sessionId");
			if (user != null && !user.equals(order.get("uid")) && !(shopToo && user.equals(String.valueOf(order.get("mid"))))) {
				return reply(1, "无权操作该订单");
			}
			synchronized (order) {
				return op.handle(arg, order);
			}
		});
	}

	private static Map<String, Object> list(Element arg, boolean products) {
		int carType = intField(arg, "carType");
		int area = intField(arg, "area");
		int sort = intField(arg, "sort");
		int page = intField(arg, "page");
		double lat = doubleField(arg, "latitude");
		double lng = doubleField(arg, "longitude");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : StandInServer.data.getAsJsonArray(products ? "washProducts" : "washMerchants")) {
			JsonObject row = e.getAsJsonObject();
			JsonObject merchant = products ? merchant(row.get("mid").getAsInt()) : row;
			// Merchants are car wash (proType 1) unless they say otherwise, e.g. rescue (5).
			if (!products && (row.has("proType") ? row.get("proType").getAsInt() : 1) != intField(arg, "proType")) {
				continue;
			}
			if (area != 0 && merchant.get("area").getAsInt() != area) {
				continue;
			}
			if (carType != 0 && !serves(row, products, carType)) {
				continue;
			}
			rows.add(row);
		}
		Comparator<JsonObject> order;
		switch (sort) {
		case 1:
			order = Comparator.comparingDouble(r -> distance(r, products, lat, lng));
			break;
		case 2:
			order = Comparator.comparingInt(r -> -merchantOf(r, products).get("evaluation").getAsInt());
			break;
		case 3:
			order = Comparator.comparingInt(r -> -r.get(products ? "orderNum" : "order").getAsInt());
			break;
		case 4:
			order = Comparator.comparingDouble(r -> products ? r.get("price").getAsDouble() : 0);
			break;
		default:
			// Smart order: recommended merchants (isRecom 0) first.
			order = Comparator.comparingInt(r -> merchantOf(r, products).get("isRecom").getAsInt());
		}
		rows.sort(order);
		Map<String, Object> out = reply(0, "成功");
		List<Object> items = new ArrayList<Object>();
		for (int i = page * PAGE_SIZE; i < rows.size() && i < (page + 1) * PAGE_SIZE; i++) {
			JsonObject r = rows.get(i);
			items.add(products ? product(r) : merchantItem(r, lat, lng));
		}
		out.put(products ? "washList" : "merchants", items);
		return out;
	}

	private static boolean serves(JsonObject row, boolean products, int carType) {
		if (products) {
			return row.get("carType").getAsInt() == carType;
		}
		for (JsonElement p : StandInServer.data.getAsJsonArray("washProducts")) {
			if (p.getAsJsonObject().get("mid").getAsInt() == row.get("id").getAsInt()
					&& p.getAsJsonObject().get("carType").getAsInt() == carType) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject merchantOf(JsonObject row, boolean products) {
		return products ? merchant(row.get("mid").getAsInt()) : row;
	}

	private static double distance(JsonObject row, boolean products, double lat, double lng) {
		JsonObject m = merchantOf(row, products);
		double dLat = Math.toRadians(m.get("latitude").getAsDouble() - lat);
		double dLng = Math.toRadians(m.get("longtitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
		return Math.sqrt(dLat * dLat + dLng * dLng) * 6371.0;
	}

	private static Map<String, Object> merchantItem(JsonObject m, double lat, double lng) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("introduction", m.get("introduction").getAsString());
		item.put("distance", String.format("%.1fkm", distance(m, false, lat, lng)));
		item.put("id", m.get("id").getAsInt());
		item.put("items", m.get("items").getAsString());
		item.put("latitude", m.get("latitude").getAsString());
		item.put("location", m.get("location").getAsString());
		item.put("longtitude", m.get("longtitude").getAsString());
		item.put("name", m.get("name").getAsString());
		item.put("order", m.get("order").getAsInt());
		item.put("picture", m.get("picture").getAsString());
		item.put("evaluation", m.get("evaluation").getAsInt());
		item.put("professional", m.get("professional").getAsString());
		item.put("special", m.get("special").getAsString());
		item.put("telephone", m.get("telephone").getAsString());
		item.put("isRecom", m.get("isRecom").getAsInt());
		item.put("brand", m.get("brand").getAsString());
		item.put("grade", m.get("grade").getAsInt());
		return item;
	}

	private static Map<String, Object> product(JsonObject p) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "pid", "mid", "name" }) {
			item.put(key, p.get(key).getAsString());
		}
		item.put("mName", merchant(p.get("mid").getAsInt()).get("name").getAsString());
		for (String key : new String[] { "price", "orderNum" }) {
			item.put(key, p.get(key).getAsString());
		}
		item.put("pictures", merchant(p.get("mid").getAsInt()).get("picture").getAsString());
		for (String key : new String[] { "washType", "carType", "introduction", "oriPrice" }) {
			item.put(key, p.get(key).getAsString());
		}
		return item;
	}

	private static JsonObject merchant(int id) {
		for (JsonElement e : StandInServer.data.getAsJsonArray("washMerchants")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static Map<String, Object> shop(Element arg) {
		JsonObject m = merchant(intField(arg, "mid"));
		if (m == null) {
			return reply(1, "商户不存在");
		}
		Set<Integer> favourites = FAVOURITES.get(String.valueOf(field(arg, "sessionId")));
		Map<String, Object> out = reply(0, "成功");
		// The merchant's evaluations: their count and the newest three, newest first.
		List<Map<String, Object>> evaluations = MiscOps.evaluations(m.get("id").getAsInt());
		JsonArray last = MiscOps.items(evaluations, 3);
		JsonArray newest = new JsonArray();
		for (int i = last.size() - 1; i >= 0; i--) {
			newest.add(last.get(i));
		}
		out.put("evalSum", String.valueOf(evaluations.size()));
		out.put("newEvaluations", newest.toString());
		out.put("evaluation", m.get("evaluation").getAsInt());
		out.put("id", m.get("id").getAsInt());
		out.put("introduction", m.get("introduction").getAsString());
		out.put("isCollect", favourites != null && favourites.contains(m.get("id").getAsInt()) ? 1 : 0);
		for (String key : new String[] { "items", "latitude", "location", "longtitude", "name", "order", "pics",
				"picture", "professional", "serviceTime", "special", "telephone" }) {
			out.put(key, m.get(key).getAsString());
		}
		List<Object> products = new ArrayList<Object>();
		for (JsonElement e : StandInServer.data.getAsJsonArray("washProducts")) {
			if (e.getAsJsonObject().get("mid").getAsInt() == m.get("id").getAsInt()) {
				products.add(product(e.getAsJsonObject()));
			}
		}
		out.put("simpleWash", products);
		return out;
	}

	private static Map<String, Object> collect(Element arg, boolean add) {
		String user = field(arg, "sessionId");
		int mid = intField(arg, "mid");
		if (user == null || user.isEmpty() || "null".equals(user)) {
			return reply(1, "请先登录");
		}
		if (merchant(mid) == null) {
			return reply(1, "商户不存在");
		}
		Set<Integer> favourites = FAVOURITES.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet());
		if (add) {
			favourites.add(mid);
			return reply(0, "收藏成功");
		}
		favourites.remove(mid);
		return reply(0, "已取消收藏");
	}

	private static synchronized Map<String, Object> submit(Element arg) {
		String user = field(arg, "sessionId");
		if (user == null || user.isEmpty() || !user.equals(field(arg, "uid"))) {
			return reply(1, "请先登录");
		}
		JsonObject product = null;
		for (JsonElement e : StandInServer.data.getAsJsonArray("washProducts")) {
			if (e.getAsJsonObject().get("pid").getAsInt() == intField(arg, "pid")
					&& e.getAsJsonObject().get("mid").getAsInt() == intField(arg, "mid")) {
				product = e.getAsJsonObject();
			}
		}
		if (product == null) {
			return reply(1, "该服务不存在");
		}
		String id = String.valueOf(nextOrder++);
		JsonObject m = merchant(product.get("mid").getAsInt());
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("id", id);
		order.put("type", 1);
		order.put("all", product.get("price").getAsString());
		order.put("carType", product.get("carType").getAsInt());
		order.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("mid", m.get("id").getAsInt());
		order.put("paid", "0");
		order.put("paying", product.get("price").getAsString());
		order.put("status", 25);
		order.put("washType", product.get("washType").getAsInt());
		order.put("appointTime", field(arg, "time"));
		order.put("takeDateAt", field(arg, "time"));
		order.put("title", m.get("name").getAsString());
		order.put("code", "");
		order.put("remark", field(arg, "remark"));
		order.put("storePic", m.get("picture").getAsString());
		order.put("evaluated", "[]");
		order.put("uid", user);
		order.put("carNo", field(arg, "carNo"));
		order.put("name", field(arg, "name"));
		order.put("telephone", field(arg, "telephone"));
		ORDERS.put(id, order);
		Map<String, Object> out = reply(0, "预约成功");
		out.put("id", id);
		return out;
	}

	/** The wallet reported the order paid: it is booked, and the shop will ask for the SMS code. */
	private static Map<String, Object> pay(Element arg, Map<String, Object> order) {
		if ((Integer) order.get("status") != 25) {
			return reply(1, "订单不是待支付状态");
		}
		order.put("status", 3);
		order.put("paid", order.get("all"));
		order.put("paying", "0");
		order.put("payType", field(arg, "payType"));
		order.put("paidTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("code", String.format("%06d", (Integer.parseInt((String) order.get("id")) * 7919) % 1000000));
		return reply(0, "支付成功");
	}

	/** Customer actions: 6 refund (booked or done), 8 car received (done), 4 rework (done). */
	private static Map<String, Object> operate(Element arg, Map<String, Object> order) {
		int status = (Integer) order.get("status");
		switch (intField(arg, "operateId")) {
		case 6:
			if (status == 3 || status == 5) {
				order.put("status", 7);
				return reply(0, "已申请退款");
			}
			break;
		case 8:
			if (status == 5) {
				order.put("status", 10);
				return reply(0, "已确认收车");
			}
			break;
		case 4:
			if (status == 5) {
				order.put("status", 3);
				return reply(0, "已申请返工");
			}
			break;
		default:
			break;
		}
		return reply(1, "当前订单状态不能执行该操作");
	}

	/** The merchant's actions: 9 starts a booked wash with the customer's SMS code, 3 reports it done, 10 refuses it (refunded). */
	private static Map<String, Object> shopOperate(Element arg, Map<String, Object> order) {
		int status = (Integer) order.get("status");
		int op = intField(arg, "operateId");
		if (op == 9 && status == 3) {
			if (!String.valueOf(order.get("code")).equals(field(arg, "code"))) {
				return reply(1, "验证码错误");
			}
			order.put("status", 4);
			return reply(0, "已接单，开始施工");
		}
		if (op == 3 && status == 4) {
			order.put("status", 5);
			return reply(0, "施工完成，等待收车");
		}
		if (op == 10 && status == 3) {
			order.put("status", 7);
			return reply(0, "已拒单，订单退款中");
		}
		return reply(1, "当前订单状态不能执行该操作");
	}

	private static Map<String, Object> reply(int result, String description) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("result", result);
		out.put("description", description);
		return out;
	}

	private static String field(Element arg, String name) {
		return StandInServer.field(arg, name);
	}

	private static int intField(Element arg, String name) {
		String value = field(arg, name);
		return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
	}

	private static double doubleField(Element arg, String name) {
		try {
			return Double.parseDouble(field(arg, name));
		} catch (Exception e) {
			return 0;
		}
	}

	/** A small plain picture for a merchant, served at /appapi/img/normal/<name>. */
	private static void picture(String name) {
		try {
			BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			StandInServer.IMAGES.put(name, out.toByteArray());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
