// Part of the head-office stand-in (see HeadOffice.java): the sync, version, animal-enquiry, ticket, suggestion and
// error-report calls, answered from the stand-in's own store. Server-only tables are the srv_ ones made here: the
// messages waiting for each user's device (srv_Outbox), the messages each device pushed (srv_Inbox), tickets,
// suggestions, app versions, sync logs and uploaded error reports.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncCalls {

	/** The body fileup.aspx answers when it has stored a report; the app checks for exactly this text. */
	static final String REPORT_RECEIVED = "We Received Your Query. We will resolved your error & get back to you if needed.";
	private static final Pattern DT = Pattern.compile("<DT>(.*?)</DT>", Pattern.DOTALL);

	private final HeadOffice office;

	SyncCalls(HeadOffice office, Map<String, HeadOffice.Call> calls) throws SQLException {
		this.office = office;
		String[] tables = {
				"CREATE TABLE srv_Outbox (SBN INTEGER PRIMARY KEY AUTOINCREMENT, UserID TEXT, Msg TEXT, pNm TEXT, PKV TEXT, Img TEXT, "
						+ "Pulled INTEGER DEFAULT 0, ReplyStatus TEXT, ErrLog TEXT)",
				"CREATE TABLE srv_Inbox (UserID TEXT, DeviceID TEXT, SBN INTEGER, Msg TEXT, pNm TEXT, PKV TEXT, ReplyStatus TEXT, ErrLog TEXT, "
						+ "ReceivedDt TEXT, PRIMARY KEY (UserID, DeviceID, SBN))",
				"CREATE TABLE srv_AppVersion (vNo TEXT, force INTEGER, URL TEXT, msg TEXT)",
				"CREATE TABLE srv_SyncLog (UserID TEXT, DeviceID TEXT, Version TEXT, ServerToDevice INTEGER, DeviceToServer INTEGER, Minutes INTEGER, LogDt TEXT)",
				"CREATE TABLE srv_Ticket (ticketID TEXT PRIMARY KEY, tagNumber TEXT, OwnerUniqID TEXT, OWNERNAME TEXT, MOBILENO TEXT, StateID TEXT, "
						+ "StateName TEXT, DistrictID TEXT, DistrictName TEXT, TehsilID TEXT, TehsilName TEXT, VillageID TEXT, VillageName TEXT, "
						+ "farmerAddress TEXT, serviceTypeID TEXT, ServiceName TEXT, serviceCode TEXT, LanguageID TEXT, ticketStatusID TEXT, "
						+ "createdDate TEXT, modifiedDate TEXT, ticketFrom TEXT, PersonnelID TEXT, UserName TEXT, ReasonID TEXT, remark TEXT, "
						+ "CreatedBy TEXT, ModifiedBy TEXT, EmergencyTicket TEXT)",
				"CREATE TABLE srv_Suggestion (RequestNo TEXT, UserID TEXT, ModuleName TEXT, ActivityName TEXT, RequestDate TEXT, CurrentProblem TEXT, "
						+ "Suggetion TEXT)",
				"CREATE TABLE srv_ErrorReport (userID TEXT, userName TEXT, cellNo TEXT, imeiNO TEXT, version TEXT, errorTitle TEXT, "
						+ "errorMessage TEXT, fileSize INTEGER, ReceivedDt TEXT)" };
		for (String table : tables)
			office.store.createStatement().executeUpdate(table);
		office.update("INSERT INTO srv_AppVersion (vNo, force, URL, msg) VALUES ('1.32.93', 0, 'http://app.service.example/apk/inaph.apk', "
				+ "'You are using the latest version.')");

		calls.put("AuthenticateDeviceDatabase", this::authenticateDevice);
		calls.put("GettingDeviceSenBoxStatusFromServerInboxAndroid", this::deviceSentBoxStatus);
		calls.put("GettingServerSenBoxLastUnsynchMsgsNumbersAndroid", this::serverSentBoxUnsynched);
		calls.put("UpdateServerSentBoxStatusesAndroid", this::updateServerSentBoxStatuses);
		calls.put("PullUnsynchDataAndroid", this::pull);
		calls.put("PushIncommingMessageForPhone_New", this::push);
		calls.put("UpdateVersionNumber", this::syncLog);
		calls.put("AppVersionCheck", this::appVersion);
		calls.put("GetAnimalDetails", this::animalDetails);
		calls.put("GetAnimalStatusReport", this::animalStatusReport);
		calls.put("GetNewAssignTickets", this::tickets);
		calls.put("insertModuleSuggestion", this::suggestion);
	}

	/** UserID (personnel), DeviceID, AppVersion: the device must be the one its user last took the master database on. */
	private String[] authenticateDevice(Map<String, String> in) throws SQLException {
		String[] device = office.row("SELECT d.DeviceID FROM srv_Device d INNER JOIN Users u ON u.UserName = d.UserName WHERE u.PersonnelID = ?",
				in.get("UserID"));
		String error = device == null ? "User details are not available. Please do master synchronization."
				: device[0] != null && !device[0].equals(in.get("DeviceID")) ? "This database belongs to another device. Please do master synchronization."
				: "";
		return new String[] { "AuthenticateDeviceDatabaseResult", String.valueOf(error.isEmpty()), "ErrorMsg", error };
	}

	/** UserCode, DeviceID, HandShakeIdsCommaSeperated: what became of each pushed message, as DS/DT XML. */
	private String[] deviceSentBoxStatus(Map<String, String> in) throws SQLException {
		StringBuilder xml = new StringBuilder();
		for (String sbn : String.valueOf(in.get("HandShakeIdsCommaSeperated")).split(",")) {
			String[] row = office.row("SELECT ReplyStatus, ErrLog FROM srv_Inbox WHERE UserID = ? AND DeviceID = ? AND SBN = ?",
					in.get("UserCode"), in.get("DeviceID"), sbn.trim());
			if (row != null)
				xml.append("<DT><INBOX_CODE>").append(sbn.trim()).append("</INBOX_CODE><REPLY_STATUS>").append(row[0])
						.append("</REPLY_STATUS><ERR_LOG>").append(xmlText(row[1] == null || row[1].isEmpty() ? "Success" : row[1]))
						.append("</ERR_LOG></DT>");
		}
		return new String[] { "ErrorMsg", "", "StatusXMLOutput", xml.length() == 0 ? "" : "<DS>" + xml + "</DS>" };
	}

	/** UserID, DeviceID: the messages the device pulled whose run status has not come back yet. */
	private String[] serverSentBoxUnsynched(Map<String, String> in) throws SQLException {
		return new String[] { "ErrorMsg", "", "ServerSetboxNumbersCommaSeparate",
				String.join(",", column("SELECT SBN FROM srv_Outbox WHERE UserID = ? AND Pulled = 1 AND ReplyStatus IS NULL ORDER BY SBN", in.get("UserID"))) };
	}

	/** UserID, DeviceID, XMLInputStatuses: stores the device's run status of each message; ErrorMsg lists those taken. */
	private String[] updateServerSentBoxStatuses(Map<String, String> in) throws SQLException {
		List<String> taken = new ArrayList<>();
		Matcher dt = DT.matcher(String.valueOf(in.get("XMLInputStatuses")));
		while (dt.find()) {
			String sbn = tag(dt.group(1), "INBOX_CODE");
			if (office.update("UPDATE srv_Outbox SET ReplyStatus = ?, ErrLog = ? WHERE SBN = ? AND UserID = ?", tag(dt.group(1), "REPLY_STATUS"),
					tag(dt.group(1), "ERR_LOG").replace("''", "'"), sbn, in.get("UserID")) > 0)
				taken.add(sbn);
		}
		return new String[] { "UpdateServerSentBoxStatusesAndroidResult", "true", "ErrorMsg", String.join(",", taken) };
	}

	/** UserID, DeviceID: the messages waiting for the user's device, as JSON; each is then marked pulled. */
	private String[] pull(Map<String, String> in) throws SQLException {
		JsonArray msgs = new JsonArray();
		for (Map<String, String> row : rows("SELECT SBN, Msg, pNm, PKV, Img FROM srv_Outbox WHERE UserID = ? AND Pulled = 0 ORDER BY SBN", in.get("UserID"))) {
			JsonObject msg = new JsonObject();
			msg.addProperty("SBN", row.get("SBN"));
			msg.addProperty("Msg", row.get("Msg"));
			msg.addProperty("pNm", row.get("pNm"));
			msg.addProperty("PKV", row.get("PKV"));
			msg.add("Img", row.get("Img") == null ? new JsonArray() : JsonParser.parseString(row.get("Img")));
			msgs.add(msg);
			office.update("UPDATE srv_Outbox SET Pulled = 1 WHERE SBN = ?", row.get("SBN"));
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", true);
		result.addProperty("errMsg", "");
		result.add("msgs", msgs);
		return new String[] { "PullUnsynchDataAndroidResult", result.toString() };
	}

	/**
	 * UserID, DeviceID, CellNo, JSONMessages: each pushed message is taken once (a message pushed again keeps its first
	 * answer) and applied: a DELMSG message runs its statements on the store, any other is read through its process's
	 * MSGSYNCH rows and its rows stored. A message without number, process or text is refused.
	 */
	private String[] push(Map<String, String> in) throws SQLException {
		JsonArray answers = new JsonArray();
		for (JsonElement element : JsonParser.parseString(in.get("JSONMessages")).getAsJsonArray()) {
			JsonObject message = element.getAsJsonObject();
			String sbn = text(message, "SBN"), msg = text(message, "Msg"), process = text(message, "pNm");
			JsonObject answer = new JsonObject();
			answer.addProperty("SBN", sbn.isEmpty() ? "0" : sbn);
			if (sbn.isEmpty() || msg.isEmpty() || process.isEmpty()) {
				answer.addProperty("status", false);
				answer.addProperty("errMsg", "Message, process name or sent box number missing.");
			} else {
				if (office.row("SELECT 1 FROM srv_Inbox WHERE UserID = ? AND DeviceID = ? AND SBN = ?", in.get("UserID"), in.get("DeviceID"), sbn) == null) {
					String error = msg.startsWith("DELMSG") ? applyDelete(msg) : applyTransaction(process, text(message, "PKV"), msg);
					office.update("INSERT INTO srv_Inbox (UserID, DeviceID, SBN, Msg, pNm, PKV, ReplyStatus, ErrLog, ReceivedDt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
							in.get("UserID"), in.get("DeviceID"), sbn, msg, process, text(message, "PKV"), error.isEmpty() ? "S" : "E", error, HeadOffice.now());
				}
				answer.addProperty("status", true);
				answer.addProperty("errMsg", "");
			}
			answers.add(answer);
		}
		JsonObject result = new JsonObject();
		result.add("ResIncomingMessage", answers);
		return new String[] { "PushIncommingMessageForPhone_NewResult", result.toString() };
	}

	/**
	 * A transaction laid out as MessageQueue writes it: for each MSGSYNCH row of the process, PROCESSJOINSEPERATOR,
	 * MESSAGEPREFIX and SINGLEROWSEPERATOR, then TABLENAME's rows (MULTIROWSEPERATOR between them, INBETWEENSEPERATOR
	 * between the HEADERCOLUMNS and DETAILCOLUMNS values). A single-row table (NOOFROWS 'S') gets the row of its own ID
	 * (the first column) updated, else inserted; a multi-row one gets the rows of the key replaced. All in one
	 * transaction; "" or the error.
	 */
	private String applyTransaction(String process, String key, String msg) throws SQLException {
		List<Map<String, String>> layout = rows("SELECT * FROM MSGSYNCH WHERE PROCESSNAME = ? AND HEADERCOLUMNS IS NOT NULL ORDER BY SEQUENCE", process);
		if (layout.isEmpty())
			return "Unknown process " + process + ".";
		return inTransaction(() -> {
			int at = msg.indexOf(marker(layout.get(0)));
			for (int i = 0; i < layout.size(); i++) {
				Map<String, String> table = layout.get(i);
				int next = i + 1 < layout.size() ? msg.indexOf(marker(layout.get(i + 1)), Math.max(at, 0)) : msg.length();
				if (at < 0 || next < 0)
					throw new SQLException("The message carries no " + table.get("TABLENAME") + " part of " + process + ".");
				String part = msg.substring(at + marker(table).length(), next);
				at = next;
				String[] columns = (table.get("HEADERCOLUMNS") + (table.get("DETAILCOLUMNS").isEmpty() ? "" : "," + table.get("DETAILCOLUMNS"))).split("\\s*,\\s*");
				boolean single = "S".equals(table.get("NOOFROWS"));
				String name = table.get("TABLENAME"), where = " WHERE " + (single ? columns[0] : table.get("UNIQUECOLUMNS")) + " = ?";
				if (!single)
					office.update("DELETE FROM " + name + where, key);
				for (String row : part.isEmpty() ? new String[0] : part.split(Pattern.quote(table.get("MULTIROWSEPERATOR")), -1)) {
					String[] fields = row.split(Pattern.quote(table.get("INBETWEENSEPERATOR")), -1);
					if (fields.length != columns.length)
						throw new SQLException("Field count " + fields.length + " does not match the layout of " + name + " in " + process + " ("
								+ columns.length + " fields).");
					Object[] values = new Object[fields.length + 1];
					for (int f = 0; f < fields.length; f++)
						values[f] = fields[f].isEmpty() ? null : fields[f];
					values[fields.length] = single ? values[0] : key;
					if (!single || office.update("UPDATE " + name + " SET " + String.join(" = ?, ", columns) + " = ?" + where, values) == 0)
						office.update("INSERT INTO " + name + " (" + String.join(", ", columns) + ") VALUES (" + "?, ".repeat(columns.length - 1) + "?)",
								Arrays.copyOf(values, fields.length));
				}
			}
		});
	}

	/** Work on the store that one transaction holds. */
	private interface Work {
		void run() throws SQLException;
	}

	/** Runs the work in one transaction of the store; "" or the error that undid it. */
	private String inTransaction(Work work) throws SQLException {
		office.store.setAutoCommit(false);
		try {
			work.run();
			office.store.commit();
			return "";
		} catch (SQLException e) {
			office.store.rollback();
			return String.valueOf(e.getMessage());
		} finally {
			office.store.setAutoCommit(true);
		}
	}

	private static String marker(Map<String, String> table) {
		return table.get("PROCESSJOINSEPERATOR") + table.get("MESSAGEPREFIX") + table.get("SINGLEROWSEPERATOR");
	}

	/** DELMSG#process#key#statements: the statements, ';'-separated, in one transaction; "" or the error. */
	private String applyDelete(String msg) throws SQLException {
		String[] parts = msg.split("#", 4);
		if (parts.length < 4 || parts[3].trim().isEmpty())
			return "";
		return inTransaction(() -> {
			// the app's writers quote with its marker COOMMAAEEZ, which it sends as two quotes (so only pairs of quotes
			// stand in the statement), or as SQL does ('' then stands inside a quoted value)
			for (String statement : parts[3].split(";"))
				if (statement.trim().toUpperCase().startsWith("DELETE FROM "))
					office.store.createStatement().executeUpdate((statement.replace("''", "").indexOf('\'') < 0 ? statement.replace("''", "'")
							: statement).replace("COOMMAAEEZ", "'"));
				else
					throw new SQLException("Not a delete statement: " + statement);
		});
	}

	/** userID, imeiNO, version, RecordsServerToDevice, RecordsDeviceToServer, RequiredTimeForSynchMin. */
	private String[] syncLog(Map<String, String> in) throws SQLException {
		office.update("INSERT INTO srv_SyncLog VALUES (?, ?, ?, ?, ?, ?, ?)", in.get("userID"), in.get("imeiNO"), in.get("version"),
				in.get("RecordsServerToDevice"), in.get("RecordsDeviceToServer"), in.get("RequiredTimeForSynchMin"), HeadOffice.now());
		return new String[] { "UpdateVersionNumberResult", "Success" };
	}

	/** Versionno: whether a newer version is out, and whether it must be installed. */
	private String[] appVersion(Map<String, String> in) throws SQLException {
		String[] latest = office.row("SELECT vNo, force, URL, msg FROM srv_AppVersion ORDER BY rowid DESC LIMIT 1");
		boolean newer = compareVersions(latest[0], String.valueOf(in.get("Versionno"))) > 0;
		JsonObject result = new JsonObject();
		result.addProperty("dwnAvil", newer);
		result.addProperty("force", newer && "1".equals(latest[1]));
		result.addProperty("status", true);
		result.addProperty("vNo", latest[0]);
		result.addProperty("msg", newer ? "Version " + latest[0] + " is available." : latest[3]);
		result.addProperty("URL", latest[2]);
		return new String[] { "AppVersionCheckResult", result.toString() };
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q)
				return Integer.compare(p, q);
		}
		return 0;
	}

	/** AnimalTagIDCommaSeparated: the first tag's registration; ResCode 1 found, 2 not registered. */
	private String[] animalDetails(Map<String, String> in) throws SQLException {
		String tag = String.valueOf(in.get("AnimalTagIDCommaSeparated")).split(",")[0].trim();
		List<Map<String, String>> found = rows("SELECT d.AnimalTagID AS TagID, d.DamID, o.OwnerName, l.LocationName AS VillageName "
				+ "FROM DamInformation d LEFT JOIN OwnerMaster o ON o.OwnerUniqID = d.OwnerUniqID LEFT JOIN LocationMaster l ON l.LocationID = o.VillageID "
				+ "WHERE d.AnimalTagID = ?", tag);
		JsonObject detail = found.isEmpty() ? new JsonObject() : new Gson().toJsonTree(found.get(0)).getAsJsonObject();
		detail.addProperty("ResCode", found.isEmpty() ? 2 : 1);
		detail.addProperty("ResMessage", found.isEmpty() ? "Animal " + tag + " is not registered." : "Animal " + tag + " is registered at head office.");
		JsonArray details = new JsonArray();
		details.add(detail);
		JsonObject result = new JsonObject();
		result.add("AnimalDetails", details);
		return new String[] { "GetAnimalDetailsResult", result.toString() };
	}

	/** AnimalTagID: the animal's description and its transactions as the head office received them. */
	private String[] animalStatusReport(Map<String, String> in) throws SQLException {
		String tag = in.get("AnimalTagID");
		List<Map<String, String>> animal = rows("SELECT d.AnimalTagID, d.DamID, o.OwnerName, o.CellNo AS OwnerContactNo, l.LocationName "
				+ "FROM DamInformation d LEFT JOIN OwnerMaster o ON o.OwnerUniqID = d.OwnerUniqID LEFT JOIN LocationMaster l ON l.LocationID = o.VillageID "
				+ "WHERE d.AnimalTagID = ?", tag);
		JsonObject result = new JsonObject();
		result.addProperty("status", !animal.isEmpty());
		result.addProperty("msg", animal.isEmpty() ? "Animal " + tag + " is not registered." : "");
		if (!animal.isEmpty())
			result.add("rptDesc", new Gson().toJsonTree(animal.get(0)));
		JsonArray details = new JsonArray();
		for (Map<String, String> row : rows("SELECT ReceivedDt AS rptDate, pNm AS tran, Msg AS \"desc\" FROM srv_Inbox WHERE PKV = ? ORDER BY ReceivedDt", tag))
			details.add(new Gson().toJsonTree(row));
		result.add("rptDetails", details);
		return new String[] { "GetAnimalStatusReportResult", result.toString() };
	}

	/** authKey, PersonnelID: the tickets assigned to the personnel; a wrong key is "invalid". */
	private String[] tickets(Map<String, String> in) throws SQLException {
		if (!"nddb".equals(in.get("authKey")))
			return new String[] { "GetNewAssignTicketsResult", "invalid" };
		return new String[] { "GetNewAssignTicketsResult", new Gson().toJson(rows("SELECT * FROM srv_Ticket WHERE PersonnelID = ?", in.get("PersonnelID"))) };
	}

	/** authKey, jsonObjString: stores each suggestion; answers the status then one entry per stored suggestion. */
	private String[] suggestion(Map<String, String> in) throws SQLException {
		JsonArray result = new JsonArray();
		JsonObject status = new JsonObject();
		result.add(status);
		if (!"nddb".equals(in.get("authKey"))) {
			status.addProperty("Status", "0");
			status.addProperty("Message", "Invalid key");
			return new String[] { "insertModuleSuggestionResult", result.toString() };
		}
		for (JsonElement element : JsonParser.parseString(in.get("jsonObjString")).getAsJsonArray()) {
			JsonObject s = element.getAsJsonObject();
			if (text(s, "ModuleName").isEmpty() || text(s, "Suggetion").isEmpty())
				continue;
			office.update("INSERT INTO srv_Suggestion VALUES (?, ?, ?, ?, ?, ?, ?)", text(s, "RequestNo"), text(s, "UserID"), text(s, "ModuleName"),
					text(s, "ActivityName"), text(s, "RequestDate"), text(s, "CurrentProblem"), text(s, "Suggetion"));
			JsonObject saved = new JsonObject();
			saved.addProperty("RequestNo", text(s, "RequestNo"));
			result.add(saved);
		}
		status.addProperty("Status", result.size() > 1 ? "1" : "0");
		return new String[] { "insertModuleSuggestionResult", result.toString() };
	}

	/** fileup.aspx: a multipart form (userID ... errorMessage, uploadedfile); stores the report. */
	void upload(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String answer;
		int fileStart = text.indexOf("name=\"uploadedfile\"");
		if (fileStart < 0) {
			answer = "No file was uploaded.";
		} else {
			try {
				office.update("INSERT INTO srv_ErrorReport VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", field(text, "userID"), field(text, "userName"),
						field(text, "cellNo"), field(text, "imeiNO"), field(text, "version"), field(text, "errorTitle"), field(text, "errorMessage"),
						Math.max(0, text.lastIndexOf("\r\n--") - text.indexOf("\r\n\r\n", fileStart) - 4), HeadOffice.now());
				answer = REPORT_RECEIVED;
			} catch (SQLException e) {
				answer = String.valueOf(e.getMessage());
			}
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	private static String field(String form, String name) {
		Matcher m = Pattern.compile("name=\"" + name + "\"\r\n\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(form);
		return m.find() ? m.group(1) : "";
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
	}

	private static String xmlText(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
	}

	private List<Map<String, String>> rows(String sql, Object... args) throws SQLException {
		List<Map<String, String>> rows = new ArrayList<>();
		try (PreparedStatement st = office.store.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				st.setObject(i + 1, args[i]);
			try (ResultSet rs = st.executeQuery()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Map<String, String> row = new LinkedHashMap<>();
					for (int i = 1; i <= meta.getColumnCount(); i++)
						row.put(meta.getColumnLabel(i), rs.getString(i) == null ? "" : rs.getString(i));
					rows.add(row);
				}
			}
		}
		return rows;
	}

	private List<String> column(String sql, Object... args) throws SQLException {
		List<String> values = new ArrayList<>();
		for (Map<String, String> row : rows(sql, args))
			values.add(row.values().iterator().next());
		return values;
	}
}
