/*
 * 替身: 门户服务 (真实服务不可获得)。本机上的小型 SOAP 1.1 服务, 数据来自 stubs/portal-data.properties,
 * 回答 PortralService 调用的六个方法; 每个回复的结果元素中是 PortralServiceResult 读取的 JSON。
 * 运行: mvn -q compile exec:java@portal -Dportal.port=8085 ; 测试中以 PortalServer.start(0, 数据文件) 启动。
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

public class PortalServer implements HttpHandler {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String PATH = "/PSCDNV2/portal/AppClient.asmx";

	private final Properties data = new Properties();
	private final Set<String> sessions = new HashSet<String>();
	private final Set<String> retrieved = new HashSet<String>();
	private HttpServer server;
	private String root;

	public static PortalServer start(int port, String dataFile) throws IOException {
		PortalServer portal = new PortalServer();
		InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
		try {
			portal.data.load(reader);
		} finally {
			reader.close();
		}
		portal.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		portal.server.createContext("/", portal);
		portal.server.start();
		portal.root = "http://localhost:" + portal.server.getAddress().getPort();
		return portal;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("portal.port", "8085"));
		PortalServer portal = start(port, args.length > 1 ? args[1] : "stubs/portal-data.properties");
		System.out.println("门户服务替身: " + portal.getUrl());
	}

	/** 服务地址, 即应用的 InitWebServiceUrl 设置应指向的地址。 */
	public String getUrl() {
		return root + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		if (!"POST".equals(exchange.getRequestMethod())) {
			reply = "<html><body>AppClient</body></html>";
		} else {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
				Element method = firstElement(doc.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild());
				Map<String, String> params = new HashMap<String, String>();
				for (Element p = firstElement(method.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
					params.put(p.getLocalName(), p.getTextContent());
				}
				String name = method.getLocalName();
				String json = answer(name, params).toString();
				reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><"
						+ name + "Response xmlns=\"" + escape(method.getNamespaceURI()) + "\"><" + name + "Result>"
						+ escape(json) + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
			} catch (Exception e) {
				status = 500;
				reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
						+ "\"><soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
						+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
			}
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private synchronized JSONObject answer(String method, Map<String, String> params) throws Exception {
		String appCode = data.getProperty("AppCode");
		if ("GetSetting".equals(method)) {
			if (!appCode.equals(params.get("iAppCode"))) {
				return failed("应用代码无效: " + params.get("iAppCode"));
			}
			JSONArray values = new JSONArray();
			for (String key : new TreeSet<String>(data.stringPropertyNames())) {
				if (key.startsWith("Setting.")) {
					values.put(pair(key.substring(8), data.getProperty(key).replace("{self}", root)));
				}
			}
			values.put(pair("WebServerUrl", getUrl()));
			values.put(pair("WebServerUrlDriver", getUrl()));
			return done(values);
		}
		if ("DoLogin".equals(method) || "DoLoginDriver".equals(method)) {
			boolean boss = "DoLogin".equals(method);
			if (boss && !appCode.equals(params.get("iAppCode"))) {
				return failed("应用代码无效: " + params.get("iAppCode"));
			}
			String account = data.getProperty((boss ? "Boss." : "Driver.") + params.get("iUserCode"));
			String[] fields = account == null ? null : account.split(",");
			if (fields == null || !fields[0].equals(params.get("iPassWord"))) {
				return failed("账号或密码错误!");
			}
			sessions.add(fields[1]);
			JSONArray values = new JSONArray().put(pair("UserGUID", fields[1])).put(pair("UserCode", params.get("iUserCode")))
					.put(pair("UserName", fields[2]));
			if (boss) {
				values.put(pair("UserType", fields[3]));
			}
			return done(values);
		}
		if ("DoLoginout".equals(method)) {
			if (!sessions.remove(params.get("iUserGUID"))) {
				return failed("用户没有登录.");
			}
			return done(new JSONArray());
		}
		if ("DoMessageQuery".equals(method)) {
			JSONArray values = new JSONArray();
			for (String key : new TreeSet<String>(data.stringPropertyNames())) {
				String code = key.substring(key.indexOf('.') + 1);
				String[] message = data.getProperty(key).split(",", 2);
				if (key.startsWith("Message.") && message[0].equals(params.get("iUserGUID")) && !retrieved.contains(code)) {
					values.put(pair(code, message[1]));
				}
			}
			return done(values);
		}
		if ("DoMessageRetieved".equals(method)) {
			String code = params.get("iMessageCode");
			if (code == null || data.getProperty("Message." + code) == null) {
				return failed("消息不存在: " + code);
			}
			retrieved.add(code);
			return done(new JSONArray());
		}
		throw new IllegalArgumentException("未知的方法: " + method);
	}

	private static JSONObject pair(String code, String value) throws Exception {
		return new JSONObject().put("Code", code).put("Value", value);
	}

	private static JSONObject done(JSONArray values) throws Exception {
		return new JSONObject().put("Result", true).put("JsonValues", values.toString());
	}

	private static JSONObject failed(String message) throws Exception {
		return new JSONObject().put("Result", false).put("Message", message);
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
