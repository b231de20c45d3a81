/*
 * Stand-in server's SOAP operations (part of the stand-in for the app's servers, see StandInServer):
 * each reads the fields the app sends and answers with the fields its Response classes read.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SoapOps {

	static void register() {
		// City list: result and description first, then the cities (the order CityRenponse reads).
		StandInServer.SOAP.put("getCity", (arg, service) -> {
			List<Object> cities = new ArrayList<Object>();
			for (JsonElement city : StandInServer.data.getAsJsonArray("cities")) {
				cities.add(fields(city.getAsJsonObject()));
			}
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("result", 0);
			reply.put("description", "");
			reply.put("city", cities);
			return reply;
		});
	}

	static Map<String, Object> fields(JsonObject object) {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, JsonElement> field : object.entrySet()) {
			fields.put(field.getKey(), field.getValue().getAsString());
		}
		return fields;
	}
}
