/*
 * Parses an authentication response string into an AuthResponseVO using a non-validating JDOM
 * parser that does not load external entities or DTDs. Root-level RetCode is read as an integer
 * and RetMsg as text. Each CertInfo child is copied field by field into a new CertificateInfo and
 * passed to the VO. Values that are missing or empty are skipped, and the others are trimmed. Any
 * parse or conversion error is logged and yields null instead of a partly filled VO.
 */
package com.alderel.eausp.openapi.auth.xml;

import com.alderel.eausp.openapi.auth.vo.AuthResponseVO;
import com.alderel.eausp.openapi.auth.vo.CertificateInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * response 출력 xml format
 *
 */
public class ResponseFormatUtil {
	private static final Logger logger = Logger.getLogger(ResponseFormatUtil.class);
	
	/** parsing by JDOM */
	@SuppressWarnings("unchecked")
	public static AuthResponseVO formatAuthResponseVO(String authResomseXML) {
		// The response is logged without its CertInfo, which carries the holder's identity fields.
		logger.info("response == " + authResomseXML.replaceAll("(?s)<CertInfo>.*</CertInfo>", "<CertInfo>***</CertInfo>"));
		
		// By this point the argument has already been used by the logging regex, so a null string
		// throws NullPointerException to the caller instead of returning null. The greedy (?s)
		// pattern masks everything from the first <CertInfo> to the last </CertInfo> as one block.
		Document doc = null;
		Element ele = null;
		AuthResponseVO authResponseVO = new AuthResponseVO();
		StringReader xmlReader = new StringReader(authResomseXML);
		InputSource xmlInputSource = new InputSource(xmlReader);
		SAXBuilder sb = new SAXBuilder(false);
		// external entities and DTDs are not loaded
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
		try {
			// Malformed XML fails here with JDOMException, which makes the method return null.
			doc = sb.build(xmlInputSource);
			ele = doc.getRootElement();
			
			// getChildText returns null when the child is absent. A whitespace-only RetCode such
			// as " " passes this check but trims to "", so Integer.valueOf throws
			// NumberFormatException; the generic catch then returns null for the whole response.
			if (null != ele.getChildText("RetCode") && !"".equals(ele.getChildText("RetCode"))) {
				logger.debug("RetCode=" + ele.getChildText("RetCode"));
				authResponseVO.setRetCode(Integer.valueOf(ele.getChildText("RetCode").trim()));
			}
			
			// A whitespace-only RetMsg passes the check and is stored as "".
			if (null != ele.getChildText("RetMsg") && !"".equals(ele.getChildText("RetMsg"))) {
				logger.debug("RetMsg=" + ele.getChildText("RetMsg"));
				authResponseVO.setRetMsg(ele.getChildText("RetMsg").trim());
			}
			
			// Only direct children of the root named CertInfo are read. With none, the loop is
			// skipped and no CertificateInfo is set.
			List<Element> childList = ele.getChildren("CertInfo");
			Iterator<Element> certInfoIterator = childList.iterator();
			while (certInfoIterator.hasNext()) {
				CertificateInfo certInfo = new CertificateInfo();
				// ele is reused for the current CertInfo element, so from here on every
				// getChildText reads inside that block rather than the root.
				ele = certInfoIterator.next();
					
				// Each field follows the same rule: a missing or empty element leaves the setter
				// uncalled, and any other value is stored trimmed.
				if (null != ele.getChildText("CertSn") && !"".equals(ele.getChildText("CertSn"))) {
					certInfo.setCertSN(ele.getChildText("CertSn").trim());
				}
				if (null != ele.getChildText("CommonName") && !"".equals(ele.getChildText("CommonName"))) {
					certInfo.setCommonName(ele.getChildText("CommonName").trim());
				}
				if (null != ele.getChildText("SocialSecurity") && !"".equals(ele.getChildText("SocialSecurity"))) {
					certInfo.setSocialSecurity(ele.getChildText("SocialSecurity").trim());
				}
				if (null != ele.getChildText("BusinessCode") && !"".equals(ele.getChildText("BusinessCode"))) {
					certInfo.setBusinessCode(ele.getChildText("BusinessCode").trim());
				}
				if (null != ele.getChildText("OrganizationCode") && !"".equals(ele.getChildText("OrganizationCode"))) {
					certInfo.setOrganizationCode(ele.getChildText("OrganizationCode").trim());
				}
				if (null != ele.getChildText("TaxCode") && !"".equals(ele.getChildText("TaxCode"))) {
					certInfo.setTaxCode(ele.getChildText("TaxCode").trim());
				}
				if (null != ele.getChildText("HousingFundAccount") && !"".equals(ele.getChildText("HousingFundAccount"))) {
					certInfo.setHousingFundAccount(ele.getChildText("HousingFundAccount").trim());
				}
				if (null != ele.getChildText("InstitutionLegalCode") && !"".equals(ele.getChildText("InstitutionLegalCode"))) {
					certInfo.setInstitutionLegalCode(ele.getChildText("InstitutionLegalCode").trim());
				}
				if (null != ele.getChildText("OrganizationLegalCode") && !"".equals(ele.getChildText("OrganizationLegalCode"))) {
					certInfo.setOrganizationLegalCode(ele.getChildText("OrganizationLegalCode").trim());
				}
				if (null != ele.getChildText("GovernmentLegalCode") && !"".equals(ele.getChildText("GovernmentLegalCode"))) {
					certInfo.setGovernmentLegalCode(ele.getChildText("GovernmentLegalCode").trim());
				}
				if (null != ele.getChildText("CommonCode") && !"".equals(ele.getChildText("CommonCode"))) {
					certInfo.setCommonCode(ele.getChildText("CommonCode").trim());
				}
				if (null != ele.getChildText("SpecialCode") && !"".equals(ele.getChildText("SpecialCode"))) {
					certInfo.setSpecialCode(ele.getChildText("SpecialCode").trim());
				}
				if (null != ele.getChildText("RbUUID") && !"".equals(ele.getChildText("RbUUID"))) {
					certInfo.setRbUUID(ele.getChildText("RbUUID").trim());
				}
				if (null != ele.getChildText("WsbUUID") && !"".equals(ele.getChildText("WsbUUID"))) {
					certInfo.setWsbUUID(ele.getChildText("WsbUUID").trim());
				}
				// Called once per CertInfo element, so a response with two blocks calls it twice,
				// the second time with the later block's data.
				authResponseVO.setCertInfo(certInfo);				
			}
			
		} catch (JDOMException ex) {
			// In each failure path the partly filled VO is discarded, and the log is the only
			// record of which error occurred.
			logger.error("JDOMException", ex);
			return null;
		} catch (IOException ex) {
			logger.error("IOException", ex);
			return null;
		} catch (Exception ex) {
			logger.error("Exception", ex);
			return null;
		} finally {
			// Runs on every path, including the returns inside the catch blocks.
			if (null != xmlReader) {
				xmlReader.close();
			}
		}
		
		return authResponseVO;
	}
}
