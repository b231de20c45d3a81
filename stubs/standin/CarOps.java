/*
 * Stand-in server's operations for the saved persons and vehicles, my cars and the car brand tree
 * (part of the stand-in for the app's servers, see StandInServer).
 * JSON (/appapi/users, /appapi/misc): IMG_UPLOAD, getprepare, saveprepare, deleteprepare,
 * setdefaultprepare; the caller is the uid its token is logged in with (JsonOps.SESSIONS).
 * SOAP (AutoBeautyService): findCar, addMyCar, updateMyCar, delMyCar for the uid sent as sessionId;
 * (LoginService) queryCarTreeChild over the "carTree" of data.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class CarOps {

	/** uid -> "user" / "car" -> saved entries (JSON objects as saveprepare sent them), in order. */
	static final Map<String, Map<String, List<JsonObject>>> PREPARED = new ConcurrentHashMap<String, Map<String, List<JsonObject>>>();
	/** uid -> that user's cars (findCar fields), in order. */
	static final Map<String, List<Map<String, Object>>> CARS = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	private static final AtomicInteger NEXT_CAR = new AtomicInteger(1);

	/** The field that names a saved entry (deleteprepare/setdefaultprepare "tag"), and the fields it must have. */
	private static final Map<String, String[]> REQUIRED = new LinkedHashMap<String, String[]>();
	static {
		REQUIRED.put("user", new String[] { "idnum", "user", "idnumimage", "drivelicenseimage" });
		REQUIRED.put("car", new String[] { "carnum", "xingshizheng", "baodanhao" });
	}

	private static String uidOf(Map<String, String> params) {
		String uid = JsonOps.SESSIONS.get(String.valueOf(params.get("token")));
		return uid == null || "0".equals(uid) ? null : uid;
	}

	private static synchronized List<JsonObject> prepared(String uid, String type) {
		return PREPARED.computeIfAbsent(uid, k -> new ConcurrentHashMap<String, List<JsonObject>>())
				.computeIfAbsent(type, k -> new ArrayList<JsonObject>());
	}

	private static JsonObject find(List<JsonObject> list, String key, String tag) {
		for (JsonObject entry : list) {
			if (entry.has(key) && entry.get(key).getAsString().equals(tag)) {
				return entry;
			}
		}
		return null;
	}

	private static String text(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
	}

	private static Map<String, Object> reply(int result, String description) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("result", result);
		reply.put("description", description);
		return reply;
	}

	static void register() {
		StandInServer.JSON.put("IMG_UPLOAD", params -> {
			if (uidOf(params) == null) {
				return StandInServer.answer(1, "请先登录", null);
			}
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(String.valueOf(params.get("photocontent")));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (image.length == 0) {
				return StandInServer.answer(1, "图片为空", null);
			}
			String hash = StandInServer.store(image);
			JsonObject result = new JsonObject();
			result.addProperty("hash", hash);
			result.addProperty("pictureId", hash);
			return StandInServer.answer(0, "", result);
		});
		StandInServer.JSON.put("getprepare", params -> {
			String uid = uidOf(params);
			String type = params.get("type");
			if (uid == null || !REQUIRED.containsKey(type)) {
				return StandInServer.answer(1, uid == null ? "请先登录" : "type", null);
			}
			JsonArray content = new JsonArray();
			synchronized (CarOps.class) {
				for (JsonObject entry : prepared(uid, type)) {
					content.add(entry.deepCopy());
				}
			}
			JsonObject result = new JsonObject();
			result.add("content", content);
			return StandInServer.answer(0, "", result);
		});
		StandInServer.JSON.put("saveprepare", params -> {
			String uid = uidOf(params);
			String type = params.get("type");
			if (uid == null || !REQUIRED.containsKey(type)) {
				return StandInServer.answer(1, uid == null ? "请先登录" : "type", null);
			}
			JsonElement parsed;
			try {
				parsed = JsonParser.parseString(String.valueOf(params.get("content")));
			} catch (RuntimeException e) {
				return StandInServer.answer(1, "content", null);
			}
			if (!parsed.isJsonObject()) {
				return StandInServer.answer(1, "content", null);
			}
			JsonObject entry = parsed.getAsJsonObject();
			for (String field : REQUIRED.get(type)) {
				if (text(entry, field).isEmpty()) {
					return StandInServer.answer(1, "信息不完整: " + field, null);
				}
			}
			String key = REQUIRED.get(type)[0];
			synchronized (CarOps.class) {
				List<JsonObject> list = prepared(uid, type);
				JsonObject old = find(list, key, text(entry, key));
				// the default is kept by setdefaultprepare; a save keeps the entry's flag
				entry.addProperty("is_default", old != null && "true".equals(text(old, "is_default")) ? "true" : "false");
				if (old != null) {
					list.set(list.indexOf(old), entry);
				} else {
					list.add(entry);
				}
			}
			return StandInServer.answer(0, "保存成功", null);
		});
		StandInServer.JSON.put("deleteprepare", params -> {
			String uid = uidOf(params);
			String type = params.get("type");
			if (uid == null || !REQUIRED.containsKey(type)) {
				return StandInServer.answer(1, uid == null ? "请先登录" : "type", null);
			}
			synchronized (CarOps.class) {
				List<JsonObject> list = prepared(uid, type);
				JsonObject old = find(list, REQUIRED.get(type)[0], String.valueOf(params.get("tag")));
				if (old == null) {
					return StandInServer.answer(1, "没有该信息", null);
				}
				list.remove(old);
			}
			return StandInServer.answer(0, "删除成功", null);
		});
		StandInServer.JSON.put("setdefaultprepare", params -> {
			String uid = uidOf(params);
			String type = params.get("type");
			if (uid == null || !REQUIRED.containsKey(type)) {
				return StandInServer.answer(1, uid == null ? "请先登录" : "type", null);
			}
			synchronized (CarOps.class) {
				List<JsonObject> list = prepared(uid, type);
				String key = REQUIRED.get(type)[0];
				if (find(list, key, String.valueOf(params.get("tag"))) == null) {
					return StandInServer.answer(1, "没有该信息", null);
				}
				for (JsonObject entry : list) {
					entry.addProperty("is_default", String.valueOf(text(entry, key).equals(params.get("tag"))));
				}
			}
			return StandInServer.answer(0, "设置成功", null);
		});

		// My cars: the list (id 0) or one car; items after result and description (FindCarResponse).
		StandInServer.SOAP.put("findCar", (arg, service) -> {
			String uid = StandInServer.field(arg, "sessionId");
			if (!JsonOps.SESSIONS.containsValue(String.valueOf(uid))) {
				return reply(1, "请先登录");
			}
			int id = Integer.parseInt(String.valueOf(StandInServer.field(arg, "id")));
			List<Object> found = new ArrayList<Object>();
			synchronized (CarOps.class) {
				for (Map<String, Object> car : CARS.getOrDefault(uid, new ArrayList<Map<String, Object>>())) {
					if (id == 0 || car.get("id").equals(id)) {
						found.add(new LinkedHashMap<String, Object>(car));
					}
				}
			}
			if (id != 0 && found.isEmpty()) {
				return reply(1, "车辆不存在");
			}
			Map<String, Object> reply = reply(0, "");
			reply.put("cars", found);
			return reply;
		});
		// addMyCar and updateMyCar send the same AddCar fields; an update names its car by carNumber.
		for (String op : new String[] { "addMyCar", "updateMyCar" }) {
			StandInServer.SOAP.put(op, (arg, service) -> {
				String uid = StandInServer.field(arg, "sessionId");
				if (!JsonOps.SESSIONS.containsValue(String.valueOf(uid))) {
					return reply(1, "请先登录");
				}
				String carNumber = StandInServer.field(arg, "carNumber");
				if (carNumber == null || carNumber.trim().isEmpty()) {
					return reply(1, "车架号不能为空");
				}
				Map<String, Object> car = new LinkedHashMap<String, Object>();
				car.put("id", 0);
				car.put("buyDate", value(arg, "buyDate"));
				car.put("cId", value(arg, "cId"));
				car.put("cKind", value(arg, "cKind"));
				car.put("carNumber", carNumber);
				car.put("certificateType", value(arg, "certificateType"));
				car.put("certificateNumb", value(arg, "certificateNumb"));
				car.put("insuranceUser", value(arg, "carUser"));
				car.put("insuranceName", value(arg, "insuranceName"));
				car.put("insuranceNumber", value(arg, "insuranceNumber"));
				car.put("insuranceDateEnd", value(arg, "insuranceDateEnd"));
				car.put("cInsuranceName", value(arg, "cInsuranceName"));
				car.put("cInsuranceNumber", value(arg, "cInsuranceNumber"));
				car.put("cInsuranceDateEnd", value(arg, "cInsuranceDateEnd"));
				car.put("lastKeepTime", value(arg, "lastKeepTime"));
				try {
					car.put("lastKeepMileage", mileage(value(arg, "lastKeepMileage")));
					car.put("nowMileage", mileage(value(arg, "nowMileage")));
				} catch (NumberFormatException e) {
					return reply(1, "里程格式不正确");
				}
				synchronized (CarOps.class) {
					List<Map<String, Object>> cars = CARS.computeIfAbsent(uid, k -> new ArrayList<Map<String, Object>>());
					Map<String, Object> old = null;
					for (Map<String, Object> other : cars) {
						if (carNumber.equals(other.get("carNumber"))) {
							old = other;
						}
					}
					if (op.equals("addMyCar")) {
						if (old != null) {
							return reply(1, "该车辆已添加");
						}
						car.put("id", NEXT_CAR.getAndIncrement());
						cars.add(car);
					} else {
						if (old == null) {
							return reply(1, "车辆不存在");
						}
						car.put("id", old.get("id"));
						cars.set(cars.indexOf(old), car);
					}
				}
				Map<String, Object> reply = reply(0, op.equals("addMyCar") ? "添加成功" : "修改成功");
				reply.put("sessionId", uid);
				return reply;
			});
		}
		StandInServer.SOAP.put("delMyCar", (arg, service) -> {
			String uid = StandInServer.field(arg, "sessionId");
			if (!JsonOps.SESSIONS.containsValue(String.valueOf(uid))) {
				return reply(1, "请先登录");
			}
			int id = Integer.parseInt(String.valueOf(StandInServer.field(arg, "carID")));
			synchronized (CarOps.class) {
				if (!CARS.getOrDefault(uid, new ArrayList<Map<String, Object>>()).removeIf(car -> car.get("id").equals(id))) {
					return reply(1, "车辆不存在");
				}
			}
			Map<String, Object> reply = reply(0, "删除成功");
			reply.put("sessionId", uid);
			return reply;
		});

		// Children of a node of the brand tree (code 0: the brands); an empty list means a leaf.
		StandInServer.SOAP.put("queryCarTreeChild", (arg, service) -> {
			String code = StandInServer.field(arg, "code");
			JsonArray children = code == null || code.equals("0") ? StandInServer.data.getAsJsonArray("carTree")
					: children(StandInServer.data.getAsJsonArray("carTree"), code);
			if (children == null) {
				return reply(1, "没有该车型");
			}
			List<Object> items = new ArrayList<Object>();
			for (JsonElement child : children) {
				JsonObject node = child.getAsJsonObject();
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("url", text(node, "url"));
				item.put("code", text(node, "code"));
				item.put("name", text(node, "name"));
				items.add(item);
			}
			Map<String, Object> reply = reply(0, "");
			reply.put("list", items);
			return reply;
		});
	}

	/** The children of the node with that code, or null when no node has it. */
	private static JsonArray children(JsonArray nodes, String code) {
		for (JsonElement element : nodes) {
			JsonObject node = element.getAsJsonObject();
			JsonArray below = node.has("children") ? node.getAsJsonArray("children") : new JsonArray();
			if (text(node, "code").equals(code)) {
				return below;
			}
			JsonArray found = children(below, code);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String value(org.w3c.dom.Element arg, String name) {
		String value = StandInServer.field(arg, name);
		return value == null ? "" : value;
	}

	private static String mileage(String text) {
		return text.trim().isEmpty() ? "0.0" : String.valueOf(Float.parseFloat(text.trim()));
	}
}
