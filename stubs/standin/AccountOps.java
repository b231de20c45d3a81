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
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountOps {

	/** A user the server knows; password is the lower-case hex MD5 the app sends. */
	public static class User {
		public String uid;
		public String name;
		public String password;
		public String phoneNo = "";
		/** Absolute avatar URL ("" when none). */
		public String avatar = "";
		public String nickName = "";
		public String sex = "1";
		public String cardNo = "";
		public String carNo = "";
		public String address = "";
		public String emailAddress = "";
	}

	/** Where an avatar stored by updateServicePics is served (Common.HTTPURL_LARGEIMAGE). */
	static final String IMAGE_URL = "http://app.carservice.example/appapi/img/large/";
	/** phone number -> the last verification code the app asked the server to send by SMS. */
	public static final Map<String, String> SMS = new java.util.concurrent.ConcurrentHashMap<String, String>();
	/** name -> user. */
	static final Map<String, User> USERS = new LinkedHashMap<String, User>();
	private static final AtomicInteger NEXT_UID = new AtomicInteger(1000);

	/** Adds a user with the plain password typed in the app; returns the new numeric uid. */
	public static synchronized String addUser(String name, String password) {
		User user = new User();
		user.uid = String.valueOf(NEXT_UID.incrementAndGet());
		user.name = name;
		user.password = md5(password);
		USERS.put(name, user);
		return user.uid;
	}

	/** The user with that uid (the sessionId SOAP calls send), or null. */
	public static synchronized User byUid(String uid) {
		for (User user : USERS.values()) {
			if (user.uid.equals(uid)) {
				return user;
			}
		}
		return null;
	}

	/** The user with that name or phone number, or null. */
	public static synchronized User byLogin(String login) {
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
		StandInServer.SOAP.put("isExistName", (arg, service) -> {
			// result 1 means the name is free
			return byLogin(String.valueOf(StandInServer.field(arg, "name"))) == null ? reply(1, "用户名可用") : reply(2, "用户名已存在");
		});
		StandInServer.SOAP.put("sendMessage2phone", (arg, service) -> {
			String phone = StandInServer.field(arg, "phoneNumber");
			if (phone == null || phone.length() == 0) {
				return reply(1, "手机号不能为空");
			}
			if (byLogin(phone) != null) {
				return reply(0, "已注册");
			}
			SMS.put(phone, String.valueOf(StandInServer.field(arg, "validateCode")));
			return reply(0, "验证码已发送至" + phone);
		});
		StandInServer.SOAP.put("register", (arg, service) -> {
			String name = StandInServer.field(arg, "name");
			String phone = StandInServer.field(arg, "phoneNo");
			String password = StandInServer.field(arg, "password");
			synchronized (AccountOps.class) {
				if (name == null || name.length() == 0) {
					name = phone;
				}
				if (name == null || name.length() == 0 || password == null || password.length() == 0) {
					return reply(1, "注册信息不完整");
				}
				if (byLogin(name) != null || (phone != null && phone.length() > 0 && byLogin(phone) != null)) {
					return reply(2, "用户已存在");
				}
				addUser(name, "");
				User user = USERS.get(name);
				user.password = password;
				user.phoneNo = phone == null ? "" : phone;
			}
			return reply(0, "注册成功");
		});
		StandInServer.SOAP.put("changePassword", (arg, service) -> {
			User user = byUid(StandInServer.field(arg, "sessionId"));
			if (user == null) {
				return reply(1, "请先登录");
			}
			if (!user.password.equalsIgnoreCase(String.valueOf(StandInServer.field(arg, "oldPassword")))) {
				return reply(2, "原密码错误");
			}
			user.password = StandInServer.field(arg, "newPassword");
			return reply(0, "密码修改成功，请重新登录");
		});
		StandInServer.SOAP.put("updateName", (arg, service) -> {
			User user = byUid(StandInServer.field(arg, "sessionId"));
			String name = StandInServer.field(arg, "name");
			Map<String, Object> reply;
			synchronized (AccountOps.class) {
				if (user == null) {
					reply = reply(1, "请先登录");
				} else if (name == null || name.length() == 0) {
					reply = reply(2, "用户名不能为空");
				} else if (!name.equals(user.name) && USERS.containsKey(name)) {
					reply = reply(3, "用户名已存在");
				} else {
					USERS.remove(user.name);
					user.name = name;
					USERS.put(name, user);
					reply = reply(0, "修改成功");
				}
			}
			reply.put("sessionId", user == null ? "" : user.uid);
			return reply;
		});
		StandInServer.SOAP.put("updateServicePics", (arg, service) -> {
			String content = StandInServer.field(arg, "photoContent");
			if (content == null || content.length() == 0) {
				Map<String, Object> reply = reply(1, "上传失败");
				reply.put("pictureID", "");
				return reply;
			}
			Map<String, Object> reply = reply(0, "上传成功");
			reply.put("pictureID", StandInServer.store(Base64.getMimeDecoder().decode(content)));
			return reply;
		});
		StandInServer.SOAP.put("changeIcon", (arg, service) -> {
			User user = byUid(StandInServer.field(arg, "sessionId"));
			String picture = StandInServer.field(arg, "pictureName");
			Map<String, Object> reply;
			if (user == null) {
				reply = reply(1, "请先登录");
			} else if (picture == null || !StandInServer.IMAGES.containsKey(picture)) {
				reply = reply(2, "图片不存在");
			} else {
				user.avatar = IMAGE_URL + picture;
				reply = reply(0, "头像修改成功");
			}
			reply.put("sessionId", user == null ? "" : user.uid);
			reply.put("headPic", user == null ? "" : user.avatar);
			return reply;
		});
		StandInServer.SOAP.put("queryUserInfo", (arg, service) -> {
			User user = byUid(StandInServer.field(arg, "sessionId"));
			if (user == null) {
				return reply(1, "请先登录");
			}
			Map<String, Object> reply = reply(0, "");
			reply.put("sex", user.sex);
			reply.put("phoneNo", user.phoneNo);
			reply.put("userId", user.uid);
			reply.put("nickName", user.nickName);
			reply.put("address", user.address);
			reply.put("carNo", user.carNo);
			reply.put("cardNo", user.cardNo);
			reply.put("emailAddress", user.emailAddress);
			return reply;
		});
		StandInServer.SOAP.put("dataImprove", (arg, service) -> {
			User user = byUid(StandInServer.field(arg, "sessionId"));
			if (user == null) {
				return reply(1, "请先登录");
			}
			user.nickName = text(arg, "nickName");
			user.sex = text(arg, "sex");
			user.cardNo = text(arg, "cardNo");
			user.carNo = text(arg, "carNo");
			user.address = text(arg, "address");
			user.phoneNo = text(arg, "phoneNo");
			user.emailAddress = text(arg, "emailAddress");
			return reply(0, "资料保存成功");
		});
	}

	private static String text(org.w3c.dom.Element arg, String name) {
		String value = StandInServer.field(arg, name);
		return value == null ? "" : value;
	}

	/** Reply fields result and description, in that order. */
	static Map<String, Object> reply(int result, String description) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("result", result);
		reply.put("description", description);
		return reply;
	}
}
