/*
 * Part of the stand-in for the platform's servers: application authorization. The applications
 * come from a small data file (stubs/applications.txt); decisions are kept in memory.
 */
package com.alderel.eausp.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alderel.eausp.openapi.common.constant.ErrorCode;
import com.alderel.eausp.stubs.PlatformStandIn.Fault;
import com.alderel.eausp.stubs.Reply.Request;

class AppOperations {

	/** The query's filters, by request element name, and the column each one matches. */
	private static final String[][] FILTERS = { { "UserName", "UserName" }, { "SocialSecurityNumber", "SocialSecurityNumber" },
			{ "BusinessCode", "BusinessCode" }, { "TaxCode", "TaxCode" }, { "OrganiationCode", "OrganizationCode" } };

	private final List<Map<String, String>> applications = new ArrayList<Map<String, String>>();
	private final Map<String, Integer> decisions = new HashMap<String, Integer>();
	private final Map<String, Integer> statuses = new HashMap<String, Integer>();

	AppOperations(String dataFile) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
		String[] columns = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			Map<String, String> application = new LinkedHashMap<String, String>();
			for (int i = 0; i < columns.length; i++) {
				application.put(columns[i], values[i]);
			}
			applications.add(application);
		}
	}

	synchronized String call(String operation, Request r) throws Fault {
		switch (operation) {
		case "queryAppAuthorizeList": {
			String begin = time(r.optional("BeginTime"), ErrorCode.BEGIN_TIME_ERROR_CODE, ErrorCode.BEGIN_TIME_ERROR_DESC);
			String end = time(r.optional("EndTime"), ErrorCode.END_TIME_ERROR_CODE, ErrorCode.END_TIME_ERROR_DESC);
			StringBuilder found = new StringBuilder();
			int size = 0;
			for (Map<String, String> application : applications) {
				if (matches(application, r, begin, end)) {
					found.append(Reply.group("ApplyInfo", application));
					size++;
				}
			}
			return Reply.success(null, Reply.element("AppCode", r.optional("AppCode")) + Reply.element("ApplyInfoSize", String.valueOf(size)) + found);
		}
		case "approvalAppAuthorize": {
			String applyId = r.get("ApplyID");
			if (find("ApplyID", applyId) == null) {
				throw new Fault(ErrorCode.APPLY_INFO_NULL_CODE, ErrorCode.APPLY_INFO_NULL_DESC);
			}
			int status = CipherOperations.number(r.get("ApplyStatus"));
			if (status != 2 && status != 3) {
				throw new Fault(ErrorCode.APPLY_STATUS_ERROR_CODE, ErrorCode.APPLY_STATUS_ERROR_DESC);
			}
			if (decisions.containsKey(applyId)) {
				throw new Fault(ErrorCode.APPLY_INFO_IS_APPROVAL_CODE, ErrorCode.APPLY_INFO_IS_APPROVAL_DESC);
			}
			decisions.put(applyId, status);
			return Reply.success(null, null);
		}
		case "revokeAppAuthorize": {
			String commonCode = r.optional("CommonCode");
			if (commonCode == null) {
				throw new Fault(ErrorCode.COMMON_CODE_NULL_CODE, ErrorCode.COMMON_CODE_NULL_DESC);
			}
			if (find("CommonCode", commonCode) == null) {
				throw new Fault(ErrorCode.COMMON_CODE_ERROR_CODE, ErrorCode.COMMON_CODE_ERROR_DESC);
			}
			int status = CipherOperations.number(r.get("Status"));
			if (status < 1 || status > 3) {
				throw new Fault(ErrorCode.STATUS_ERROR_CODE, ErrorCode.STATUS_ERROR_DESC);
			}
			statuses.put(commonCode, status);
			return Reply.success(null, null);
		}
		default:
			return Reply.error(ErrorCode.ERROR, ErrorCode.ERROR_DESC + ": " + operation);
		}
	}

	private Map<String, String> find(String column, String value) {
		for (Map<String, String> application : applications) {
			if (application.get(column).equals(value)) {
				return application;
			}
		}
		return null;
	}

	private static boolean matches(Map<String, String> application, Request r, String begin, String end) {
		for (String[] filter : FILTERS) {
			String wanted = r.optional(filter[0]);
			if (wanted != null && !wanted.equals(application.get(filter[1]))) {
				return false;
			}
		}
		String applyTime = application.get("ApplyTime");
		return (begin == null || applyTime.compareTo(begin) >= 0) && (end == null || applyTime.compareTo(end) <= 0);
	}

	/** A time given as yyyyMMddHHmmss, or the fault for text of another form. */
	private static String time(String text, int code, String desc) throws Fault {
		if (text == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setLenient(false);
		try {
			if (text.length() == 14 && format.format(format.parse(text)).equals(text)) {
				return text;
			}
		} catch (ParseException e) {
			// of another form
		}
		throw new Fault(code, desc);
	}
}
