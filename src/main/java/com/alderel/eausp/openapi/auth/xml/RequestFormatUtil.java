/*
 * Builds the XML request string for an authentication call from an AuthRequestVO. The layout is
 * fixed: a Root element holding AppCode and AppPWD, then a Request element holding Random, Cert,
 * SignData and SignAlg in that order. Each value is escaped before it is appended, and an element
 * whose getter returns null is left out entirely. The finished string is logged with the password
 * masked and then returned.
 */
package com.alderel.eausp.openapi.auth.xml;

import com.alderel.eausp.openapi.auth.vo.AuthRequestVO;

import org.apache.log4j.Logger;

/**
 * request 입력 xml format
 */
public class RequestFormatUtil {
	
	private static final Logger logger = Logger.getLogger(RequestFormatUtil.class);
	
	/**
	 * Replaces &, < and > with entity references and copies every other character, so "a<b&c"
	 * becomes "a&lt;b&amp;c"; quotes are left as they are. The argument must not be null, and
	 * every call site checks for null first.
	 */
	private static String escapeXml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns null if an exception is thrown before the string is built, for example a null
	 * authRequestVO failing at getAppCode(); the error is logged rather than thrown.
	 */
	public static String formatAuthRequestVO(AuthRequestVO authRequestVO) {
		String requestXML = null;
		try {
			StringBuffer bufReq = new StringBuffer();
			bufReq.append("<Root>");
			if (null != authRequestVO.getAppCode()) {
				bufReq.append("<AppCode>").append(escapeXml(authRequestVO.getAppCode())).append("</AppCode>");
			}
			if (null != authRequestVO.getAppPwd()) {
				bufReq.append("<AppPWD>").append(escapeXml(authRequestVO.getAppPwd())).append("</AppPWD>");
			}
			// The Request element is always written, so a VO with all four request fields null
			// still yields "<Request></Request>".
			bufReq.append("<Request>");
			if (null != authRequestVO.getRandom()) {
				bufReq.append("<Random>").append(escapeXml(authRequestVO.getRandom())).append("</Random>");
			}
			if (null != authRequestVO.getCert()) {
				bufReq.append("<Cert>").append(escapeXml(authRequestVO.getCert())).append("</Cert>");
			}
			if (null != authRequestVO.getSignData()) {
				bufReq.append("<SignData>").append(escapeXml(authRequestVO.getSignData())).append("</SignData>");
			}
			if (null != authRequestVO.getSignAlg()) {
				bufReq.append("<SignAlg>").append(escapeXml(authRequestVO.getSignAlg())).append("</SignAlg>");
			}
			bufReq.append("</Request>");
			bufReq.append("</Root>");
			
			requestXML = bufReq.toString();
			// the password is masked before the request is logged
			String logXML = requestXML;
			if (null != authRequestVO.getAppPwd()) {
				// The pattern is built with the same escaping as the appended element, so it
				// matches it exactly; e.g. password "a&b" is written as "a&amp;b" and is still
				// masked.
				logXML = logXML.replace("<AppPWD>" + escapeXml(authRequestVO.getAppPwd()) + "</AppPWD>", "<AppPWD>******</AppPWD>");
			}
			logger.info("request == " + logXML);
			
		} catch (Exception ex) {
			logger.error("requestFormatUtil Error", ex);
		}
		
		return requestXML;
	}
	
}
