// Stand-in for the head-office SOAP service (iNotify, FarmerService/Service1.asmx and the ticket service), which can't
// be had: a SOAP 1.1 server on 127.0.0.1 (the JDK's own HTTP server) that answers the app's calls from its own SQLite
// store, built from schema.sql and master.sql beside this file. The app's addresses stay as they are in its code: the
// stand-in is their HTTP proxy (pointAppHere), so every request for them lands here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import coop.nddb.utils.Constants;
import coop.nddb.utils.EncryptionDecryption;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class HeadOffice {

	/** One SOAP method: the request's parameters in; the response element's children out, as name, value, name, value... */
	public interface Call {
		String[] answer(Map<String, String> in) throws Exception;
	}

	private static final Pattern CALL = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)([^>]*)>(.*)</(?:\\w+:)?\\1>", Pattern.DOTALL);
	private static final Pattern PARAM = Pattern.compile("<(\\w+)(?:\\s[^>]*?)?(?:/>|>(.*?)</\\1>)", Pattern.DOTALL);
	private static final Pattern NAMESPACE = Pattern.compile("xmlns=\"([^\"]*)\"");

	/** Where schema.sql and master.sql are: the project's stubs/server unless -Dheadoffice.dir says otherwise. */
	public static final File SOURCE = new File(System.getProperty("headoffice.dir", "stubs/server"));

	private final HttpServer http;
	private final Map<String, Call> calls = new HashMap<>();
	private final File storeFile;
	/** The server's own store: every table of schema.sql with the master rows, plus the server-only srv_ tables. */
	public final Connection store;

	public HeadOffice(int port) throws Exception {
		File dir = Files.createTempDirectory("headoffice").toFile();
		storeFile = new File(dir, "store.db");
		store = DriverManager.getConnection("jdbc:sqlite:" + storeFile);
		store.createStatement().executeUpdate(read("schema.sql") + "\n" + read("master.sql"));
		// which device each user works on, and when it last took its master database
		store.createStatement().executeUpdate("CREATE TABLE srv_Device (UserName TEXT PRIMARY KEY COLLATE NOCASE, DeviceID TEXT, DeviceModel TEXT, MasterSynchDt TEXT)");

		// ==== calls: start ====
		calls.put("getDateOfServerAndroid", in -> new String[] { "getDateOfServerAndroidResult", "true", "ServerDateTime", now() });
		calls.put("UserLogin", this::userLogin);
		calls.put("checkUserPrimary", this::checkUserPrimary);
		calls.put("GetDBNameFromServer_1_32_57", in -> new String[] { "GetDBNameFromServer_1_32_57Result", "File Not Found" });
		calls.put("GetMasterDatabaseForAndroid", this::masterDatabase);
		calls.put("UpdatePhoneMasterSynchStatus", this::masterSynchDone);
		calls.put("changePassword", this::changePassword);

		// ==== calls: sync ====
		SyncCalls sync = new SyncCalls(this, calls);

		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.createContext("/FarmerService/fileup.aspx", sync::upload);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The one setting: this server becomes the HTTP proxy of the JVM, so the app's service addresses reach it. */
	public HeadOffice pointAppHere() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		http.stop(0);
		try {
			store.close();
		} catch (SQLException e) {
			// the store is gone with the server
		}
	}

	/** Runs the stand-in alone: java ... server.HeadOffice [port] (default 8095). */
	public static void main(String[] args) throws Exception {
		HeadOffice office = new HeadOffice(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
		System.out.println("head-office stand-in on http://127.0.0.1:" + office.port() + "/ (use it as the HTTP proxy)");
	}

	// ---------------------------------------------------------------- SOAP

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		int status = 200;
		try {
			Matcher call = CALL.matcher(body);
			if (!call.find())
				throw new IllegalArgumentException("No SOAP method in the request.");
			String method = call.group(1);
			if (!calls.containsKey(method))
				throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + method + ".");
			Map<String, String> in = new HashMap<>();
			Matcher param = PARAM.matcher(call.group(3));
			while (param.find())
				in.put(param.group(1), param.group(2) == null ? null : unescape(param.group(2)));
			String[] out = calls.get(method).answer(in);
			Matcher ns = NAMESPACE.matcher(call.group(2));
			xml.append('<').append(method).append("Response xmlns=\"").append(ns.find() ? ns.group(1) : "http://tempuri.org/").append("\">");
			for (int i = 0; i < out.length; i += 2)
				xml.append('<').append(out[i]).append('>').append(escape(out[i + 1])).append("</").append(out[i]).append('>');
			xml.append("</").append(method).append("Response>");
		} catch (Exception e) {
			status = 500;
			xml.append("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>").append(escape(String.valueOf(e.getMessage())))
					.append("</faultstring></soap:Fault>");
		}
		byte[] answer = xml.append("</soap:Body></soap:Envelope>").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	// ---------------------------------------------------------------- store

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(SOURCE, name).toPath()), StandardCharsets.UTF_8);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	/** The first row of a query with bind arguments, as text, or null when there is none. */
	public String[] row(String sql, Object... args) throws SQLException {
		try (PreparedStatement st = store.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				st.setObject(i + 1, args[i]);
			try (ResultSet rs = st.executeQuery()) {
				if (!rs.next())
					return null;
				String[] row = new String[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++)
					row[i] = rs.getString(i + 1);
				return row;
			}
		}
	}

	public int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement st = store.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				st.setObject(i + 1, args[i]);
			return st.executeUpdate();
		}
	}

	private static boolean isTrue(String flag) {
		return "True".equalsIgnoreCase(flag) || "1".equals(flag);
	}

	// ---------------------------------------------------------------- calls: start

	/** userName, password, imeino, deviceName, forceDevice: a user works on one device unless the login forces another. */
	private String[] userLogin(Map<String, String> in) throws SQLException {
		String user = in.get("userName"), device = in.get("imeino");
		String[] u = row("SELECT Password, IsDeActive, AppAccess FROM Users WHERE UserName = ?", user);
		String error = "";
		if (u == null || !u[0].equals(in.get("password")))
			error = "Invalid username or password";
		else if (isTrue(u[1]))
			error = "Deactivated User";
		else if ("N".equalsIgnoreCase(u[2]))
			return new String[] { "UserLoginResult", "false", "errorMessage", "", "AppAccess", "N" };
		else if (device != null) {
			String[] bound = row("SELECT DeviceID FROM srv_Device WHERE UserName = ?", user);
			if (bound != null && bound[0] != null && !bound[0].equals(device) && !Boolean.parseBoolean(in.get("forceDevice")))
				error = "Multiple Device Error";
			else if (bound == null)
				update("INSERT INTO srv_Device (UserName, DeviceID, DeviceModel) VALUES (?, ?, ?)", user, device, in.get("deviceName"));
			else
				update("UPDATE srv_Device SET DeviceID = ?, DeviceModel = ? WHERE UserName = ?", device, in.get("deviceName"), user);
		}
		return new String[] { "UserLoginResult", String.valueOf(error.isEmpty()), "errorMessage", error, "AppAccess", "Y" };
	}

	/** UserName: a known, active user goes on to the master database. */
	private String[] checkUserPrimary(Map<String, String> in) throws SQLException {
		String[] u = row("SELECT IsDeActive FROM Users WHERE UserName = ?", in.get("UserName"));
		return new String[] { "checkUserPrimaryResult", u == null ? "invalid" : isTrue(u[0]) ? "please contact administrator." : "valid" };
	}

	/**
	 * UserName, DeviceID, DeviceModel, MobileNo, ApplicationVersion: the user's master database, an SQLite file made from
	 * schema.sql and filled with the store's rows, gzipped and Base64-encoded, as MasterPull decodes it.
	 */
	private String[] masterDatabase(Map<String, String> in) throws Exception {
		String user = in.get("UserName");
		String[] person = row("SELECT u.UserName, u.PersonnelID, p.CellNo FROM Users u LEFT JOIN PersonnelInformation p ON p.PersonnelID = u.PersonnelID WHERE u.UserName = ?", user);
		if (person == null)
			return new String[] { "GetMasterDatabaseForAndroidResult", "User details are not available" };
		File file = File.createTempFile("master", ".db", storeFile.getParentFile());
		file.delete();
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file)) {
			db.createStatement().executeUpdate(read("schema.sql"));
			db.createStatement().execute("ATTACH DATABASE '" + storeFile.getAbsolutePath().replace("'", "''") + "' AS store");
			List<String> tables = new ArrayList<>();
			try (ResultSet rs = db.createStatement().executeQuery("SELECT name FROM main.sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'")) {
				while (rs.next())
					tables.add(rs.getString(1));
			}
			for (String table : tables)
				db.createStatement().executeUpdate("INSERT INTO main.\"" + table + "\" SELECT * FROM store.\"" + table + "\"");
			db.createStatement().execute("DETACH DATABASE store");
			// the device's copy holds each password the way the app's EncryptionDecryption reads it
			List<String[]> users = new ArrayList<>();
			try (ResultSet rs = db.createStatement().executeQuery("SELECT UserName, Password FROM Users")) {
				while (rs.next())
					users.add(new String[] { rs.getString(1), rs.getString(2) });
			}
			try (PreparedStatement st = db.prepareStatement("UPDATE Users SET Password = ? WHERE UserName = ?")) {
				for (String[] u : users) {
					st.setString(1, EncryptionDecryption.Encrypt(u[1]));
					st.setString(2, u[0]);
					st.executeUpdate();
				}
			}
			try (PreparedStatement st = db.prepareStatement("INSERT INTO TM_DEVICE_SETTING (UserID, DeviceID, CellNo, UserName, AppVersion, DBVersion, LastSynchDateTime) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
				Object[] values = { person[1], in.get("DeviceID"), person[2], person[0], in.get("ApplicationVersion"), Constants.DBVersion, now() };
				for (int i = 0; i < values.length; i++)
					st.setObject(i + 1, values[i]);
				st.executeUpdate();
			}
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
			gzip.write(Files.readAllBytes(file.toPath()));
		}
		file.delete();
		return new String[] { "GetMasterDatabaseForAndroidResult", Base64.getEncoder().encodeToString(zipped.toByteArray()) };
	}

	/** UserName, DeviceID, DeviceModel, MobileNo, ApplicationVersion: the device has its database; "" is OK. */
	private String[] masterSynchDone(Map<String, String> in) throws SQLException {
		if (row("SELECT 1 FROM Users WHERE UserName = ?", in.get("UserName")) == null)
			return new String[] { "UpdatePhoneMasterSynchStatusResult", "User details are not available" };
		if (update("UPDATE srv_Device SET DeviceID = ?, DeviceModel = ?, MasterSynchDt = ? WHERE UserName = ?", in.get("DeviceID"), in.get("DeviceModel"), now(), in.get("UserName")) == 0)
			update("INSERT INTO srv_Device (UserName, DeviceID, DeviceModel, MasterSynchDt) VALUES (?, ?, ?, ?)", in.get("UserName"), in.get("DeviceID"), in.get("DeviceModel"), now());
		return new String[] { "UpdatePhoneMasterSynchStatusResult", "" };
	}

	/** UserName, imeiNo, oldPassword, newPassword. */
	private String[] changePassword(Map<String, String> in) throws SQLException {
		String[] u = row("SELECT Password FROM Users WHERE UserName = ?", in.get("UserName"));
		String result;
		if (u == null)
			result = "Invalid username";
		else if (!u[0].equals(in.get("oldPassword")))
			result = "Incorrect password";
		else {
			update("UPDATE Users SET Password = ?, PasswordChangedDt = ?, LastModifiedTime = ? WHERE UserName = ?", in.get("newPassword"), now(), now(), in.get("UserName"));
			result = "Password changed successfully";
		}
		return new String[] { "changePasswordResult", result };
	}
}
