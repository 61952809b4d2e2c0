/*
 * Builds a timestamp request XML string. Each optional field is escaped and wrapped in its own
 * element under Root or Request, and the result is logged with the password masked.
 */
package com.alderel.eausp.openapi.ts.xml;

import org.apache.log4j.Logger;

/**
 *封装请求 xml
 */
public class RequestFormatUtil {

	private final static Logger logger = Logger.getLogger(RequestFormatUtil.class);

	/**
	 * Null or empty arguments are left out entirely. Root and Request are always written. For
	 * example, ("A", null, null, "SHA1", "x") gives
	 * <Root><AppCode>A</AppCode><Request><HashAlg>SHA1</HashAlg><InData>x</InData></Request></Root>.
	 */
	public static String formatTimestatmpRequest(String appCode, String appPwd,
			String containerName, String hashAlg, String inData) {

		String requestXML = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("<Root>");

			if (appCode != null && !"".equals(appCode)) {
				sb.append("<AppCode>").append(escapeXml(appCode)).append("</AppCode>");
			}

			if (appPwd != null && !"".equals(appPwd)) {
				sb.append("<AppPWD>").append(escapeXml(appPwd)).append("</AppPWD>");
			}

			sb.append("<Request>");
			if (containerName != null && !"".equals(containerName)) {
				sb.append("<ContainerName>").append(escapeXml(containerName)).append("</ContainerName>");
			}

			if (hashAlg != null && !"".equals(hashAlg)) {
				sb.append("<HashAlg>").append(escapeXml(hashAlg)).append("</HashAlg>");
			}

			if (inData != null && !"".equals(inData)) {
				sb.append("<InData>").append(escapeXml(inData)).append("</InData>");
			}

			sb.append("</Request></Root>");
			requestXML = sb.toString();
			// 日志中隐藏密码
			logger.debug("request == " + requestXML.replaceAll("(?s)<AppPWD>.*?</AppPWD>", "<AppPWD>***</AppPWD>"));

		} catch (Exception  e) {
			// On failure the method returns null, because requestXML is only set after the string
			// is complete.
			logger.error("requestFormatUtil Error",e);
		}

		return requestXML;
	}

	// 转义 xml 文本中的特殊字符
	private static String escapeXml(String value) {
		// "&" is replaced first so that the "&" in the entities added afterwards is not escaped
		// twice. For example, "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
