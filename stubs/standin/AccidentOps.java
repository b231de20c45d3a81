/*
 * Stand-in server's operations for the accident reports, drafts' uploads, quick query, police kiosk and claim points
 * (part of the stand-in for the app's servers, see StandInServer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

class AccidentOps {

	/** The acciSubmit2 fields, in the order AccidentData sends them. */
	static final String[] FIELDS = { "c_ACCI_DT", "c_ACCI_WEAT", "c_ACCI_TYPE", "c_ACCI_ADDS", "c_ACCI_DESC",
			"c_COORD_X", "c_COORD_Y", "c_ACCI_PATH", "c_PROX_NAME", "c_PROX_CRNO", "c_PROX_NO", "c_DRIV_NAME",
			"c_DRIV_GEND", "c_DRIV_CRNO", "c_DRIV_NO", "c_VEHI_NO", "c_ENGI_NO", "c_FRAM_NO", "c_VHNO_TYPE",
			"c_VEHI_BRND", "c_TRAN_MODE", "c_CRSH_POSI", "c_ACCI_RESP", "c_CUST_NAME", "c_CRED_TYPE", "c_CRED_ID",
			"c_CUST_INSU", "c_INSU_NO", "c_CUST_NO", "c_OTHER_NO", "sessionId", "c_SOURCE_TYPE", "c_SOURCE_FLAG",
			"c_TIME_FLAG" };
	/** Fields a report can't go without. */
	private static final String[] REQUIRED = { "c_ACCI_DT", "c_ACCI_ADDS", "c_DRIV_NAME", "c_DRIV_NO", "c_VEHI_NO",
			"c_ACCI_PATH" };
	/** Where the pictures are served (fastQuery url + a picture id). */
	static final String IMAGE_URL = "http://app1.example:8080/appapi/img/large/";

	/** One reported accident. */
	static class Accident {
		final Map<String, String> fields = new LinkedHashMap<String, String>();
		String repNo;
		String uploadTime;
		/** 1 reported, 2 remote liability asked (saveAcci). */
		int status = 1;
	}

	/** Photos sent from a police kiosk or claim point. */
	static class PhotoSubmission {
		String kind;
		String carNo;
		String photoPath;
		String sessionId;
		String acciDt;
		String acciAdds;
	}

	static final List<Accident> ACCIDENTS = new ArrayList<Accident>();
	static final List<PhotoSubmission> PHOTOS = new ArrayList<PhotoSubmission>();
	private static final int PAGE_SIZE = 10;

	static void register() {
		// Photos come through updateServicePics (AccountOps), which stores them as images.
		StandInServer.SOAP.put("acciSubmit2", (arg, service) -> submit(arg));
		StandInServer.SOAP.put("saveAcci", (arg, service) -> {
			Accident accident = byRepNo(StandInServer.field(arg, "repoNo"));
			Map<String, Object> reply;
			if (accident == null) {
				reply = reply(1, "事故不存在");
			} else {
				synchronized (ACCIDENTS) {
					accident.status = 2;
				}
				reply = reply(0, "已申请远程定责");
			}
			reply.put("targetVersion", "");
			reply.put("url", "");
			return reply;
		});
		StandInServer.SOAP.put("findUploadState", (arg, service) -> {
			String session = StandInServer.field(arg, "sessionId");
			int page = Integer.parseInt(StandInServer.field(arg, "page"));
			List<Accident> mine = new ArrayList<Accident>();
			synchronized (ACCIDENTS) {
				for (int i = ACCIDENTS.size() - 1; i >= 0; i--) {
					if (ACCIDENTS.get(i).fields.get("sessionId").equals(session)) {
						mine.add(ACCIDENTS.get(i));
					}
				}
			}
			List<Object> items = new ArrayList<Object>();
			for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
				Accident a = mine.get(i);
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("uploadTime", a.uploadTime);
				item.put("acciTime", a.fields.get("c_ACCI_DT"));
				item.put("acciAddress", a.fields.get("c_ACCI_ADDS"));
				item.put("otherCarNum", a.fields.get("c_OTHER_NO"));
				item.put("carNo", a.fields.get("c_VEHI_NO"));
				item.put("acciNumber", a.repNo);
				item.put("acciStatus", a.status);
				item.put("acciDecripse", a.status == 2 ? "已申请远程定责" : "已上传，待处理");
				items.add(item);
			}
			Map<String, Object> reply = reply(0, "");
			reply.put("totalcount", mine.size());
			reply.put("downcount", items.size());
			reply.put("upload", items);
			return reply;
		});
		StandInServer.SOAP.put("fastQuery", (arg, service) -> {
			String plate = StandInServer.field(arg, "plateNo");
			String number = StandInServer.field(arg, "cardTailNo");
			List<Object> items = new ArrayList<Object>();
			synchronized (ACCIDENTS) {
				for (Accident a : ACCIDENTS) {
					if (a.fields.get("c_VEHI_NO").equalsIgnoreCase(String.valueOf(plate).trim())
							&& a.repNo.equalsIgnoreCase(String.valueOf(number).trim())) {
						items.add(queryItem(a));
					}
				}
			}
			Map<String, Object> reply = items.isEmpty() ? reply(1, "未查询到事故") : reply(0, "");
			reply.put("acci", items);
			return reply;
		});
		StandInServer.SOAP.put("findAcciCount", (arg, service) -> {
			String carNo = String.valueOf(StandInServer.field(arg, "carNo")).trim();
			if (carNo.isEmpty() || carNo.equals("null")) {
				return reply(1, "请输入车牌号");
			}
			int count = 0;
			synchronized (ACCIDENTS) {
				for (Accident a : ACCIDENTS) {
					if (a.fields.get("c_VEHI_NO").equalsIgnoreCase(carNo)) {
						count++;
					}
				}
			}
			Map<String, Object> reply = reply(0, "");
			reply.put("count", count);
			return reply;
		});
		StandInServer.SOAP.put("uploadPhoto", (arg, service) -> photos("kiosk", arg));
		StandInServer.SOAP.put("uploadAcciCust", (arg, service) -> photos("claim", arg));
		// Stored photo hashes (IMG_UPLOAD) to picture ids usable in acciSubmit2: the same stored image.
		StandInServer.JSON.put("IMG_EXCHANGE", params -> {
			String hashes = params.get("hashes");
			List<String> ids = new ArrayList<String>();
			for (String hash : String.valueOf(hashes).split(",")) {
				byte[] image = StandInServer.IMAGES.get(hash);
				if (image == null) {
					return StandInServer.answer(1, "图片不存在", null);
				}
				ids.add(StandInServer.store(image));
			}
			JsonObject result = new JsonObject();
			result.addProperty("pictureids", String.join(",", ids));
			return StandInServer.answer(0, "", result);
		});
		// Claim points ("lipei") and traffic police ("jiaojing") of a city, from data.json "pois".
		StandInServer.JSON.put("getpois", params -> {
			String type = params.get("type");
			String region = String.valueOf(params.get("region"));
			JsonArray found = new JsonArray();
			for (JsonElement poi : StandInServer.data.getAsJsonArray("pois")) {
				JsonObject p = poi.getAsJsonObject();
				if (p.get("type").getAsString().equals(type) && !region.isEmpty()
						&& (p.get("region").getAsString().contains(region) || region.contains(p.get("region").getAsString()))) {
					JsonObject item = new JsonObject();
					for (String key : new String[] { "title", "address", "tel", "lat", "lng" }) {
						item.add(key, p.get(key));
					}
					found.add(item);
				}
			}
			return found.size() == 0 ? StandInServer.answer(1, "暂无数据", null) : StandInServer.answer(0, "", found);
		});
	}

	private static Map<String, Object> submit(Element arg) {
		Accident accident = new Accident();
		for (String name : FIELDS) {
			String value = StandInServer.field(arg, name);
			accident.fields.put(name, value == null ? "" : value.trim());
		}
		for (String name : REQUIRED) {
			if (accident.fields.get(name).isEmpty()) {
				return reply(1, "事故信息不完整");
			}
		}
		for (String id : accident.fields.get("c_ACCI_PATH").split(",")) {
			if (!StandInServer.IMAGES.containsKey(id)) {
				return reply(2, "照片不存在，请重新上传");
			}
		}
		if (accident.fields.get("c_ACCI_TYPE").equals("1") && accident.fields.get("c_OTHER_NO").isEmpty()) {
			return reply(1, "请填写对方车牌号");
		}
		synchronized (ACCIDENTS) {
			accident.repNo = "SG" + (10001 + ACCIDENTS.size());
			accident.uploadTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			ACCIDENTS.add(accident);
		}
		Map<String, Object> reply = reply(0, "提交成功");
		reply.put("otherNo", accident.fields.get("c_OTHER_NO"));
		reply.put("repNo", accident.repNo);
		return reply;
	}

	private static Map<String, Object> queryItem(Accident a) {
		Map<String, String> f = a.fields;
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("acciDate", f.get("c_ACCI_DT"));
		item.put("acciAddr", f.get("c_ACCI_ADDS"));
		item.put("duty", f.get("c_ACCI_RESP"));
		item.put("theirPlants", f.get("c_OTHER_NO"));
		item.put("transactor", f.get("c_PROX_NAME"));
		item.put("impactLocation", f.get("c_CRSH_POSI"));
		item.put("dingsun", "");
		item.put("isFixedDuty", a.status == 2 ? "1" : "0");
		item.put("repNo", a.repNo);
		item.put("otherNo", f.get("c_OTHER_NO"));
		item.put("drivNo", f.get("c_DRIV_CRNO"));
		item.put("acciWeat", f.get("c_ACCI_WEAT"));
		item.put("vehiNo", f.get("c_VEHI_NO"));
		item.put("vehiType", f.get("c_VHNO_TYPE"));
		item.put("custInsu", f.get("c_CUST_INSU"));
		item.put("acciPath", f.get("c_ACCI_PATH"));
		item.put("url", IMAGE_URL);
		item.put("isRepaired", "0");
		item.put("acciId", a.repNo);
		item.put("insuNo", f.get("c_INSU_NO"));
		return item;
	}

	private static Map<String, Object> photos(String kind, Element arg) {
		PhotoSubmission s = new PhotoSubmission();
		s.kind = kind;
		s.carNo = String.valueOf(StandInServer.field(arg, "carNo")).trim();
		s.photoPath = String.valueOf(StandInServer.field(arg, "photoPath"));
		s.sessionId = StandInServer.field(arg, "sessionId");
		s.acciDt = StandInServer.field(arg, "acciDt");
		s.acciAdds = StandInServer.field(arg, "acciAdds");
		Map<String, Object> reply;
		if (s.carNo.isEmpty() || s.carNo.equals("null")) {
			reply = reply(1, "请填写车牌号");
		} else if (!allStored(s.photoPath)) {
			reply = reply(2, "照片不存在，请重新上传");
		} else {
			synchronized (PHOTOS) {
				PHOTOS.add(s);
			}
			reply = reply(0, "上传成功");
		}
		reply.put("sessionId", s.sessionId == null ? "" : s.sessionId);
		return reply;
	}

	private static boolean allStored(String ids) {
		for (String id : ids.split(",")) {
			if (!StandInServer.IMAGES.containsKey(id)) {
				return false;
			}
		}
		return true;
	}

	private static Accident byRepNo(String repNo) {
		synchronized (ACCIDENTS) {
			for (Accident a : ACCIDENTS) {
				if (a.repNo.equals(repNo)) {
					return a;
				}
			}
		}
		return null;
	}

	static Map<String, Object> reply(int result, String description) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("result", result);
		reply.put("description", description);
		return reply;
	}
}
