package com.alderel.eausp.openapi.ciper.xml;

import com.alderel.eausp.openapi.ciper.vo.SignDataResponseVO;
import com.alderel.eausp.openapi.common.vo.ResultVO;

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
	public static SignDataResponseVO formatSignDataResponseVO(String signDataResomseXML) {
		logger.info("response == " + signDataResomseXML);
		
		Document doc = null;
		Element ele = null;
		SignDataResponseVO signDataResponseVO = new SignDataResponseVO();
		StringReader xmlReader = new StringReader(signDataResomseXML);
		InputSource xmlInputSource = new InputSource(xmlReader);
		// Non-validating builder with external general and parameter entities and the external DTD
		// turned off before parsing.
		SAXBuilder sb = new SAXBuilder(false);
		// external entities and DTDs are not loaded
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
		try {
			doc = sb.build(xmlInputSource);
			ele = doc.getRootElement();
			
			// RetCode must be an integer here; text such as "E01" throws NumberFormatException and
			// the method returns null.
			if (null != ele.getChildText("RetCode") && !"".equals(ele.getChildText("RetCode"))) {
				logger.info("RetCode=" + ele.getChildText("RetCode"));
				signDataResponseVO.setRetCode(Integer.valueOf(ele.getChildText("RetCode").trim()));
			}
			
			if (null != ele.getChildText("RetMsg") && !"".equals(ele.getChildText("RetMsg"))) {
				logger.info("RetMsg=" + ele.getChildText("RetMsg"));
				signDataResponseVO.setRetMsg(ele.getChildText("RetMsg").trim());
			}
			
			// With several Response elements, a later non-empty SignData overwrites an earlier
			// one, so the last one wins.
			List<Element> childList = ele.getChildren("Response");
			Iterator<Element> responseIterator = childList.iterator();
			while (responseIterator.hasNext()) {
				ele = (Element) responseIterator.next();
				
				// Whitespace-only SignData passes this check and is stored as "" after trim.
				if (null != ele.getChildText("SignData") && !"".equals(ele.getChildText("SignData"))) {
					signDataResponseVO.setSignData(ele.getChildText("SignData").trim());
				}
			}
			
		} catch (JDOMException ex) {
			logger.error("JDOMException", ex);
			return null;
		} catch (IOException ex) {
			logger.error("IOException", ex);
			return null;
		} catch (Exception ex) {
			logger.error("Exception", ex);
			return null;
		} finally {
			if (null != xmlReader) {
				xmlReader.close();
			}
		}
		
		return signDataResponseVO;
	}
	
	/**
	 * Reads only RetCode and RetMsg from the root. RetCode is kept as a trimmed string, so
	 * non-numeric codes do not fail here as they do in formatSignDataResponseVO.
	 */
	public static ResultVO formatResultVO(String resomseXML) {
		logger.info("response == " + resomseXML);
		
		Document doc = null;
		Element ele = null;
		ResultVO resultVO = new ResultVO();
		StringReader xmlReader = new StringReader(resomseXML);
		InputSource xmlInputSource = new InputSource(xmlReader);
		SAXBuilder sb = new SAXBuilder(false);
		// external entities and DTDs are not loaded
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
		try {
			doc = sb.build(xmlInputSource);
			ele = doc.getRootElement();
			
			if (null != ele.getChildText("RetCode") && !"".equals(ele.getChildText("RetCode"))) {
				logger.info("RetCode=" + ele.getChildText("RetCode"));
				resultVO.setRetCode(ele.getChildText("RetCode").trim());
			}
			
			if (null != ele.getChildText("RetMsg") && !"".equals(ele.getChildText("RetMsg"))) {
				logger.info("RetMsg=" + ele.getChildText("RetMsg"));
				resultVO.setRetMsg(ele.getChildText("RetMsg").trim());
			}
			
		} catch (JDOMException ex) {
			// Parse and other failures all return null rather than a ResultVO with empty fields.
			logger.error("JDOMException", ex);
			return null;
		} catch (IOException ex) {
			logger.error("IOException", ex);
			return null;
		} catch (Exception ex) {
			logger.error("Exception", ex);
			return null;
		} finally {
			// xmlReader is always non-null at this point; closing a StringReader throws nothing.
			if (null != xmlReader) {
				xmlReader.close();
			}
		}
		
		return resultVO;
	}
}
