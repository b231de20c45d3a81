/*
 * Stand-in server's operations for the account jobs (log in, register, passwords, name, avatar, profile)
 * (part of the stand-in for the app's servers, see StandInServer). Users live in memory, keyed by name;
 * the uid (numeric) is the sessionId the SOAP calls send.
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class AccountOps {

	/** A user the server knows; password is the lower-case hex MD5 the app sends. */
	static class User {
		String uid;
		String name;
		String password;
		String phoneNo = "";
		/** Absolute avatar URL ("" when none). */
		String avatar = "";
		String nickName = "";
		String sex = "1";
		String cardNo = "";
		String carNo = "";
		String address = "";
		String emailAddress = "";
	}

	/** name -> user. */
	static final Map<String, User> USERS = new LinkedHashMap<String, User>();
	private static final AtomicInteger NEXT_UID = new AtomicInteger(1000);

	/** Adds a user with the plain password typed in the app; returns the new numeric uid. */
	static synchronized String addUser(String name, String password) {
		User user = new User();
		user.uid = String.valueOf(NEXT_UID.incrementAndGet());
		user.name = name;
		user.password = md5(password);
		USERS.put(name, user);
		return user.uid;
	}

	/** The user with that uid (the sessionId SOAP calls send), or null. */
	static synchronized User byUid(String uid) {
		for (User user : USERS.values()) {
			if (user.uid.equals(uid)) {
				return user;
			}
		}
		return null;
	}

	/** The user with that name or phone number, or null. */
	static synchronized User byLogin(String login) {
		User user = USERS.get(login);
		if (user == null) {
			for (User other : USERS.values()) {
				if (other.phoneNo.length() > 0 && other.phoneNo.equals(login)) {
					return other;
				}
			}
		}
		return user;
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void register() {
		StandInServer.JSON.put("LOGIN", params -> {
			User user = byLogin(String.valueOf(params.get("username")));
			if (user == null || !user.password.equalsIgnoreCase(String.valueOf(params.get("password")))) {
				return StandInServer.answer(1, "用户名或密码错误", null);
			}
			String token = params.get("token");
			if (token == null || token.length() == 0) {
				token = md5(user.uid + System.nanoTime());
			}
			JsonOps.SESSIONS.put(token, user.uid);
			JsonObject result = new JsonObject();
			result.addProperty("uid", user.uid);
			result.addProperty("username", user.name);
			result.addProperty("avatar", user.avatar);
			result.addProperty("token", token);
			return StandInServer.answer(0, "登录成功", result);
		});
	}

	/** Reply fields result and description, in that order. */
	static Map<String, Object> reply(int result, String description) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("result", result);
		reply.put("description", description);
		return reply;
	}
}
