/*
 * Builds the XML request strings for two cipher operations, signing and verifying a signature,
 * from a CipherRequestVO. Both methods write the same layout: Root with AppCode and AppPWD, then a
 * Request element. The VO's generic param getters are mapped to different element names in each
 * method. Null fields are left out, values are escaped, and the password is masked in the logged
 * copy. If an exception is thrown before the string is built, the method returns null.
 */
package com.alderel.eausp.openapi.ciper.xml;

import com.alderel.eausp.openapi.ciper.vo.CipherRequestVO;

import org.apache.log4j.Logger;

/**
 * request 입력 xml format
 */
public class RequestFormatUtil {
	
	private static final Logger logger = Logger.getLogger(RequestFormatUtil.class);
	
	/**
	 * Escapes &, < and > and copies every other character, so "x>y" becomes "x&gt;y". It must not
	 * receive null, and every caller checks for null first.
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
	 * Signing request: param1 becomes ContainerName, param2 becomes SignAlg and param3 becomes
	 * InData; param4 is not read.
	 */
	public static String formatSignDataVO(CipherRequestVO cipherRequestVO) {
		String requestXML = null;
		try {
			StringBuffer bufReq = new StringBuffer();
			bufReq.append("<Root>");
			// AppCode and AppPWD sit directly under Root, outside Request, in both methods.
			if (null != cipherRequestVO.getAppCode()) {
				bufReq.append("<AppCode>").append(escapeXml(cipherRequestVO.getAppCode())).append("</AppCode>");
			}
			if (null != cipherRequestVO.getAppPwd()) {
				bufReq.append("<AppPWD>").append(escapeXml(cipherRequestVO.getAppPwd())).append("</AppPWD>");
			}
			bufReq.append("<Request>");
			if (null != cipherRequestVO.getParam1()) {
				bufReq.append("<ContainerName>").append(escapeXml(cipherRequestVO.getParam1())).append("</ContainerName>");
			}
			if (null != cipherRequestVO.getParam2()) {
				bufReq.append("<SignAlg>").append(escapeXml(cipherRequestVO.getParam2())).append("</SignAlg>");
			}
			if (null != cipherRequestVO.getParam3()) {
				bufReq.append("<InData>").append(escapeXml(cipherRequestVO.getParam3())).append("</InData>");
			}
			bufReq.append("</Request>");
			bufReq.append("</Root>");
			
			requestXML = bufReq.toString();
			// the password is masked before the request is logged
			String logXML = requestXML;
			if (null != cipherRequestVO.getAppPwd()) {
				// The search pattern uses the same escaping as the appended element, so a password
				// "p<w", written as "p&lt;w", is still found and masked.
				logXML = logXML.replace("<AppPWD>" + escapeXml(cipherRequestVO.getAppPwd()) + "</AppPWD>", "<AppPWD>******</AppPWD>");
			}
			logger.info("request == " + logXML);
			
		} catch (Exception ex) {
			// A null cipherRequestVO fails at getAppCode(), is logged here, and results in null
			// being returned.
			logger.error("requestFormatUtil Error", ex);
		}
		
		return requestXML;
	}
	
	/**
	 * Verification request: param1 becomes Cert, param2 becomes SignAlg, param3 becomes InData and
	 * param4 becomes SignData. Unlike signing, all four params are used.
	 */
	public static String formatVerifySignDataVO(CipherRequestVO cipherRequestVO) {
		String requestXML = null;
		try {
			StringBuffer bufReq = new StringBuffer();
			bufReq.append("<Root>");
			if (null != cipherRequestVO.getAppCode()) {
				bufReq.append("<AppCode>").append(escapeXml(cipherRequestVO.getAppCode())).append("</AppCode>");
			}
			if (null != cipherRequestVO.getAppPwd()) {
				bufReq.append("<AppPWD>").append(escapeXml(cipherRequestVO.getAppPwd())).append("</AppPWD>");
			}
			bufReq.append("<Request>");
			if (null != cipherRequestVO.getParam1()) {
				bufReq.append("<Cert>").append(escapeXml(cipherRequestVO.getParam1())).append("</Cert>");
			}
			if (null != cipherRequestVO.getParam2()) {
				bufReq.append("<SignAlg>").append(escapeXml(cipherRequestVO.getParam2())).append("</SignAlg>");
			}
			if (null != cipherRequestVO.getParam3()) {
				bufReq.append("<InData>").append(escapeXml(cipherRequestVO.getParam3())).append("</InData>");
			}
			if (null != cipherRequestVO.getParam4()) {
				bufReq.append("<SignData>").append(escapeXml(cipherRequestVO.getParam4())).append("</SignData>");
			}
			// The Request element is closed even when every param is null, giving
			// "<Request></Request>".
			bufReq.append("</Request>");
			bufReq.append("</Root>");
			
			requestXML = bufReq.toString();
			// the password is masked before the request is logged
			String logXML = requestXML;
			if (null != cipherRequestVO.getAppPwd()) {
				logXML = logXML.replace("<AppPWD>" + escapeXml(cipherRequestVO.getAppPwd()) + "</AppPWD>", "<AppPWD>******</AppPWD>");
			}
			logger.info("request == " + logXML);
			
		} catch (Exception ex) {
			// The same failure handling applies as in formatSignDataVO: the exception is logged
			// and null is returned.
			logger.error("requestFormatUtil Error", ex);
		}
		
		return requestXML;
	}
}
