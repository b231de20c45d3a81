/*
 * Stand-in server's operations for the map, favourites list, evaluations, messages and version update
 * (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiscOps {

	/** A getJsonObject method: the session and the JSON content sent to {result, description, content}. */
	interface JsonMethod {
		Map<String, Object> handle(String sessionId, String content) throws Exception;
	}

	/** getJsonObject dispatches on methodCode; other areas may add their methods here. */
	static final Map<String, JsonMethod> JSON_METHODS = new ConcurrentHashMap<String, JsonMethod>();
	/** sessionId (uid) -> finished orders of other kinds than car wash still waiting for an evaluation. */
	static final Map<String, List<Map<String, Object>>> NEED_EVALUATION = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	/** merchant id -> evaluations, oldest first. */
	static final Map<Integer, List<Map<String, Object>>> EVALUATIONS = new ConcurrentHashMap<Integer, List<Map<String, Object>>>();

	/** A finished order of the user joins the ones waiting for an evaluation (called by the order flows). */
	public static void orderFinished(String sessionId, String orderId, int type, int mid, String mName, String price, String pic) {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("orderId", orderId);
		order.put("type", String.valueOf(type));
		order.put("mid", mid);
		order.put("mName", mName);
		order.put("price", price);
		order.put("finishTime", now());
		order.put("pic", pic);
		NEED_EVALUATION.computeIfAbsent(sessionId, k -> new CopyOnWriteArrayList<Map<String, Object>>()).add(order);
	}

	/** The merchant replies to an evaluation of an order. */
	public static boolean reply(String orderId, String comment) {
		for (List<Map<String, Object>> list : EVALUATIONS.values()) {
			for (Map<String, Object> evaluation : list) {
				if (orderId.equals(evaluation.get("orderId"))) {
					evaluation.put("repliedComment", comment);
					evaluation.put("repliedTime", now());
					evaluation.put("isReplied", 1);
					Map<String, Object> wash = WashOps.ORDERS.get(orderId);
					if (wash != null) {
						wash.put("evaluated", "[" + evaluatedJson(evaluation) + "]");
					}
					return true;
				}
			}
		}
		return false;
	}

	static void register() {
		// Map markers: merchants of the chosen area (0 = all) and group (0 = all).
		StandInServer.SOAP.put("listMerchantLocation", (arg, service) -> {
			int area = Integer.parseInt(StandInServer.field(arg, "area"));
			int type = Integer.parseInt(StandInServer.field(arg, "mType"));
			List<Object> items = new ArrayList<Object>();
			for (JsonObject m : merchants()) {
				if ((area == 0 || m.get("area").getAsInt() == area) && (type == 0 || m.get("type").getAsInt() == type)) {
					items.add(merchant(m, "longitude"));
				}
			}
			return list(0, items.isEmpty() ? "该区域暂无商户" : "查询成功", items);
		});
		StandInServer.SOAP.put("queryMyCollectShops", (arg, service) -> {
			String session = StandInServer.field(arg, "sessionId");
			if (!loggedIn(session)) {
				return list(1, "请先登录", new ArrayList<Object>());
			}
			List<Object> items = new ArrayList<Object>();
			Set<Integer> ids = collects(session);
			for (JsonObject m : merchants()) {
				if (ids.contains(m.get("id").getAsInt())) {
					items.add(merchant(m, "longtitude"));
				}
			}
			return list(0, items.isEmpty() ? "您还没有收藏商家" : "查询成功", items);
		});
		StandInServer.SOAP.put("checkNeedEvaluatedOrder", (arg, service) -> {
			String session = StandInServer.field(arg, "sessionId");
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("result", loggedIn(session) ? 0 : 1);
			reply.put("needEvaluated", loggedIn(session) ? pending(session).size() : 0);
			return reply;
		});
		StandInServer.SOAP.put("appUpdate1", (arg, service) -> {
			JsonObject update = StandInServer.data.getAsJsonObject("appUpdate");
			int version = Integer.parseInt(StandInServer.field(arg, "version"));
			int target = update.get("targetVersion").getAsInt();
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("result", target > version ? 0 : 1);
			reply.put("description", target > version ? update.get("description").getAsString() : "已是最新版本");
			reply.put("targetVersion", target);
			reply.put("url", target > version ? "http://api.example/appapi/img/normal/" + apk() : "");
			reply.put("forceUpdate", 0);
			return reply;
		});

		final StandInServer.SoapOp before = StandInServer.SOAP.get("getJsonObject");
		StandInServer.SOAP.put("getJsonObject", (arg, service) -> {
			JsonMethod method = JSON_METHODS.get(String.valueOf(StandInServer.field(arg, "methodCode")));
			if (method == null) {
				if (before != null) {
					return before.handle(arg, service);
				}
				return content(1, "unknown methodCode", "[]");
			}
			String content = StandInServer.field(arg, "content");
			return method.handle(StandInServer.field(arg, "sessionId"), content == null ? "" : content);
		});
		JSON_METHODS.put("getNeedEvaluatedOrders", (session, content) -> {
			if (!loggedIn(session)) {
				return content(1, "请先登录", "[]");
			}
			JsonArray orders = new JsonArray();
			for (Map<String, Object> order : pending(session)) {
				JsonObject o = new JsonObject();
				for (String key : new String[] { "orderId", "type", "mName", "price", "finishTime", "pic" }) {
					o.addProperty(key, String.valueOf(order.get(key)));
				}
				orders.add(o);
			}
			return content(0, "查询成功", orders.toString());
		});
		JSON_METHODS.put("releaseEvaluation", (session, content) -> {
			if (!loggedIn(session)) {
				return content(1, "请先登录", "[]");
			}
			JsonObject e = JsonParser.parseString(content).getAsJsonObject();
			String comment = e.get("comment").getAsString().trim();
			if (comment.isEmpty()) {
				return content(1, "评论内容不能为空", "[]");
			}
			if (e.get("score7").getAsInt() == 0) {
				return content(1, "请为本次服务打分", "[]");
			}
			Map<String, Object> order = null;
			for (Map<String, Object> o : pending(session)) {
				if (o.get("orderId").equals(e.get("orderId").getAsString())) {
					order = o;
				}
			}
			if (order == null) {
				return content(1, "该订单无需评价", "[]");
			}
			needEvaluation(session).remove(order);
			Map<String, Object> wash = WashOps.ORDERS.get(String.valueOf(order.get("orderId")));
			Map<String, Object> evaluation = new LinkedHashMap<String, Object>();
			evaluation.put("orderId", order.get("orderId"));
			evaluation.put("uName", e.get("name").getAsString().isEmpty() ? "匿名用户" : e.get("name").getAsString());
			evaluation.put("comment", comment);
			evaluation.put("createdTime", now());
			evaluation.put("repliedComment", "");
			evaluation.put("repliedTime", "");
			evaluation.put("isReplied", 0);
			int score = 0;
			for (int i = 1; i <= 7; i++) {
				score += e.get("score" + i).getAsInt();
			}
			evaluation.put("score", score);
			EVALUATIONS.computeIfAbsent((Integer) order.get("mid"), k -> new CopyOnWriteArrayList<Map<String, Object>>())
					.add(evaluation);
			if (wash != null) {
				wash.put("evaluated", "[" + evaluatedJson(evaluation) + "]");
				wash.put("status", 13);
			}
			OrderOps.evaluated(String.valueOf(order.get("orderId")));
			return content(0, "评价成功", "[]");
		});
		JSON_METHODS.put("queryAllEvaluation", (session, content) -> {
			int mid = JsonParser.parseString(content).getAsJsonObject().get("mid").getAsInt();
			List<Map<String, Object>> all = evaluations(mid);
			return content(0, "查询成功", items(all, all.size()).toString());
		});
	}

	/** The merchant's evaluations, oldest first. */
	static List<Map<String, Object>> evaluations(int mid) {
		return EVALUATIONS.getOrDefault(mid, new ArrayList<Map<String, Object>>());
	}

	/** The last count evaluations as the lists read them, in their order. */
	static JsonArray items(List<Map<String, Object>> evaluations, int count) {
		JsonArray items = new JsonArray();
		for (Map<String, Object> evaluation : evaluations.subList(Math.max(0, evaluations.size() - count), evaluations.size())) {
			JsonObject o = new JsonObject();
			for (String key : new String[] { "uName", "createdTime", "comment", "repliedTime", "repliedComment" }) {
				o.addProperty(key, String.valueOf(evaluation.get(key)));
			}
			items.add(o);
		}
		return items;
	}

	/** The user's favourite merchants, kept by the car wash operations (collectShop / cancelCollectShop). */
	public static Set<Integer> collects(String session) {
		return WashOps.FAVOURITES.computeIfAbsent(session, k -> ConcurrentHashMap.newKeySet());
	}

	/** The merchants on the map: the car wash merchants (group 1) and the other groups' merchants. */
	private static List<JsonObject> merchants() {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : StandInServer.data.getAsJsonArray("washMerchants")) {
			JsonObject m = e.getAsJsonObject().deepCopy();
			m.addProperty("type", 1);
			m.add("longitude", m.get("longtitude"));
			all.add(m);
		}
		for (JsonElement e : StandInServer.data.getAsJsonArray("mapMerchants")) {
			all.add(e.getAsJsonObject());
		}
		return all;
	}

	/** Orders waiting for the user's evaluation: received car wash orders (status 10) not yet evaluated, and the others. */
	private static List<Map<String, Object>> pending(String session) {
		List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> wash : WashOps.ORDERS.values()) {
			if (session.equals(wash.get("uid")) && Integer.valueOf(10).equals(wash.get("status")) && "[]".equals(wash.get("evaluated"))) {
				Map<String, Object> order = new LinkedHashMap<String, Object>();
				order.put("orderId", wash.get("id"));
				order.put("type", "1");
				order.put("mid", wash.get("mid"));
				order.put("mName", wash.get("title"));
				order.put("price", wash.get("all"));
				order.put("finishTime", wash.get("date"));
				order.put("pic", wash.get("storePic"));
				orders.add(order);
			}
		}
		orders.addAll(needEvaluation(session));
		return orders;
	}

	/** An evaluation as the wash order detail reads it. */
	private static String evaluatedJson(Map<String, Object> evaluation) {
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(evaluation.get("orderId")));
		for (String key : new String[] { "uName", "comment", "createdTime", "repliedComment", "repliedTime" }) {
			o.addProperty(key, String.valueOf(evaluation.get(key)));
		}
		o.addProperty("isReplied", (Integer) evaluation.get("isReplied"));
		return o.toString();
	}

	private static List<Map<String, Object>> needEvaluation(String session) {
		return NEED_EVALUATION.computeIfAbsent(session, k -> new CopyOnWriteArrayList<Map<String, Object>>());
	}

	/** The SOAP calls send the uid of the JSON login as their session. */
	private static boolean loggedIn(String session) {
		return session != null && !session.isEmpty() && !"null".equals(session) && !"0".equals(session);
	}

	/** One merchant as the list replies carry it; the collect list spells its key "longtitude". */
	private static Map<String, Object> merchant(JsonObject m, String longitudeKey) {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "id", "name", "latitude", "location", "telephone", "evaluation", "distance",
				"picture", "brand" }) {
			if (m.has(key)) {
				fields.put(key, m.get(key).getAsString());
			}
		}
		fields.put(longitudeKey, m.get("longitude").getAsString());
		return fields;
	}

	private static Map<String, Object> list(int result, String description, List<Object> items) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("result", result);
		reply.put("description", description);
		reply.put("merchant", items);
		return reply;
	}

	private static Map<String, Object> content(int result, String description, String content) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("result", result);
		reply.put("description", description);
		reply.put("content", content);
		return reply;
	}

	private static String apkHash;

	/** The APK offered by the update check, stored once and served with its length. */
	private static synchronized String apk() {
		if (apkHash == null) {
			byte[] apk = ("PK\u0003\u0004 traffic " + StandInServer.data.getAsJsonObject("appUpdate").get("targetVersion").getAsString())
					.getBytes(StandardCharsets.ISO_8859_1);
			apkHash = StandInServer.store(apk);
		}
		return apkHash;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
