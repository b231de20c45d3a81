/*
 * Stand-in for the app's servers (the SOAP services under /CXFDemo/services/ and the JSON API under
 * /appapi/), which can't be had. It listens on 127.0.0.1 at 80 and 8080 (HTTP) and 443 (HTTPS with the
 * self-signed certificate of target/stub.jks; -Dstandin.ip chooses another loopback address); the JVM that runs the app maps the app's host names to
 * this machine with -Djdk.net.hosts.file=stubs/hosts. State lives in memory (SoapOps, JsonOps); what the
 * app only reads comes from stubs/standin/data.json.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {

	/** A SOAP operation: the argument element (the child named like the operation) to the reply's fields. */
	public interface SoapOp {
		Map<String, Object> handle(Element arg, String service) throws Exception;
	}

	/** A JSON fn: the form parameters (file parts as "name" -> stored image hash) to {code, msg, result}. */
	public interface JsonOp {
		JsonObject handle(Map<String, String> params) throws Exception;
	}

	static final Map<String, SoapOp> SOAP = new HashMap<String, SoapOp>();
	static final Map<String, JsonOp> JSON = new HashMap<String, JsonOp>();
	/** Images stored by IMG_UPLOAD and friends, by hash. */
	static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<String, byte[]>();
	/** Every request seen, "path op", for the start command's log. */
	public static final List<String> LOG = new ArrayList<String>();
	static JsonObject data;

	private static final List<HttpServer> servers = new ArrayList<HttpServer>();

	public static synchronized void start() throws Exception {
		if (!servers.isEmpty()) {
			return;
		}
		data = JsonParser.parseReader(new InputStreamReader(
				new FileInputStream(new File(base(), "stubs/standin/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		SoapOps.register();
		JsonOps.register();
		AccountOps.register();
		CarOps.register();
		AccidentOps.register();
		WashOps.register();
		OrderOps.register();
		MiscOps.register();
		String ip = System.getProperty("standin.ip", "127.0.0.1");
		for (int port : new int[] { 80, 8080 }) {
			servers.add(HttpServer.create(new InetSocketAddress(ip, port), 50));
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		servers.add(https);
		for (HttpServer server : servers) {
			server.createContext("/", StandInServer::serve);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	public static synchronized void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers.clear();
	}

	static File base() {
		return new File(System.getProperty("standin.base", "."));
	}

	private static SSLContext tls() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore store = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		try {
			if (path.startsWith("/CXFDemo/services/")) {
				soap(exchange, path.substring("/CXFDemo/services/".length()), body);
			} else if (path.startsWith("/appapi/img/")) {
				byte[] image = IMAGES.get(path.substring(path.lastIndexOf('/') + 1));
				reply(exchange, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
			} else if (path.equals("/appapi/misc") || path.equals("/appapi/users")) {
				json(exchange, path, body);
			} else {
				reply(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void soap(HttpExchange exchange, String service, byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element operation = firstChild(firstChild(envelope, "Body"), null);
		String name = operation.getLocalName();
		log(service + " " + name);
		SoapOp op = SOAP.get(name);
		if (op == null) {
			fault(exchange, "no operation " + name);
			return;
		}
		Map<String, Object> result;
		try {
			result = op.handle(firstChild(operation, null), service);
		} catch (Exception e) {
			e.printStackTrace();
			fault(exchange, String.valueOf(e));
			return;
		}
		StringBuilder xml = new StringBuilder("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		xml.append("<ns2:").append(name).append("Response xmlns:ns2=\"").append(operation.getNamespaceURI()).append("\"><return>");
		write(xml, result);
		xml.append("</return></ns2:").append(name).append("Response></soap:Body></soap:Envelope>");
		reply(exchange, 200, "text/xml;charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void fault(HttpExchange exchange, String text) throws IOException {
		String xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Server</faultcode><faultstring>" + escape(text) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		reply(exchange, 500, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** Fields in order; a List value is one element per item, a Map value a complex element. */
	@SuppressWarnings("unchecked")
	private static void write(StringBuilder xml, Map<String, Object> fields) {
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			List<Object> values = field.getValue() instanceof List ? (List<Object>) field.getValue()
					: java.util.Collections.singletonList(field.getValue());
			for (Object value : values) {
				xml.append('<').append(field.getKey()).append('>');
				if (value instanceof Map) {
					write(xml, (Map<String, Object>) value);
				} else if (value != null) {
					xml.append(escape(String.valueOf(value)));
				}
				xml.append("</").append(field.getKey()).append('>');
			}
		}
	}

	private static void json(HttpExchange exchange, String path, byte[] body) throws Exception {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> params = type != null && type.startsWith("multipart/")
				? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : form(new String(body, StandardCharsets.UTF_8));
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			params.putAll(form(query));
		}
		String fn = params.get("fn");
		log(path + " " + fn);
		JsonOp op = JSON.get(fn);
		JsonObject reply = op == null ? answer(1, "unknown fn " + fn, null) : op.handle(params);
		reply(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	static JsonObject answer(int code, String msg, com.google.gson.JsonElement result) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("msg", msg);
		if (result != null) {
			reply.add("result", result);
		}
		return reply;
	}

	static Map<String, String> form(String body) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	/** Multipart form: text parts as values; a file part is stored as an image and its hash is the value. */
	private static Map<String, String> multipart(byte[] body, String boundary) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (head < 0 || nameAt < 0 || nameAt > head) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			params.put(name, part.substring(0, head).contains("filename=\"") ? store(content)
					: new String(content, StandardCharsets.UTF_8));
		}
		return params;
	}

	static String store(byte[] image) {
		String hash = Integer.toHexString(java.util.Arrays.hashCode(image)) + Integer.toHexString(IMAGES.size());
		IMAGES.put(hash, image);
		return hash;
	}

	static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The text of the argument's child field, or null when absent or nil. */
	static String field(Element arg, String name) {
		Element child = firstChild(arg, name);
		return child == null || "true".equals(child.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null"))
				? null : child.getTextContent();
	}

	static synchronized void log(String line) {
		LOG.add(line);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
