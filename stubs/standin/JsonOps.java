/*
 * Stand-in server's JSON API (/appapi/misc and /appapi/users, dispatched on "fn"; part of the stand-in
 * for the app's servers, see StandInServer). Sessions are kept by token.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class JsonOps {

	/** token -> uid of the user logged in with it ("0" when none). */
	static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();
	/** token -> region set by setregion. */
	static final Map<String, String> REGIONS = new ConcurrentHashMap<String, String>();

	static void register() {
		StandInServer.JSON.put("INIT", params -> {
			String token = params.get("token");
			JsonObject result = new JsonObject();
			result.addProperty("token", token == null ? "false" : token);
			result.addProperty("uid", token == null ? "0" : SESSIONS.getOrDefault(token, "0"));
			boolean newer = StandInServer.data.get("latestVersion").getAsInt() > Integer.parseInt(params.get("versionnum"));
			result.addProperty("forceupdate", "false");
			result.addProperty("lastversionurl", newer ? StandInServer.data.get("apkUrl").getAsString() : "");
			return StandInServer.answer(0, "", result);
		});
		StandInServer.JSON.put("setregion", params -> {
			String region = params.get("region");
			for (JsonElement city : StandInServer.data.getAsJsonArray("cities")) {
				if (region != null && city.getAsJsonObject().get("address").getAsString().contains(region)) {
					REGIONS.put(String.valueOf(params.get("token")), region);
					return StandInServer.answer(0, "", null);
				}
			}
			return StandInServer.answer(1, "no such region", null);
		});
	}
}
