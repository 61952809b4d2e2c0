/*
 * Parses a timestamp service reply into a ResultVO. It reads RetCode and RetMsg from the root and
 * Timestamp from each Response child, with external entities and DTD loading switched off. Any
 * parse failure yields null instead of a partly filled object.
 */
package com.alderel.eausp.openapi.ts.xml;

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
 * 解析返回的xml
 */
public class ResponseFormatUtil {
	private final static Logger logger = Logger.getLogger(ResponseFormatUtil.class);

	public static ResultVO formatResultVO(String response) {
		logger.debug("response == " + response);
		ResultVO vo = new ResultVO();
		// A null response throws NullPointerException here, before the try block, so it is not
		// caught.
		StringReader read = new StringReader(response);
		InputSource source = new InputSource(read);
		SAXBuilder sb = new SAXBuilder(false);
		// 禁止加载外部实体
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			Document doc = sb.build(source);// xml 格式转化成doc对象
			// 获取根节点
			Element root = doc.getRootElement();
			// The empty-string check happens before trim, so whitespace-only text is stored as "".
			if (root.getChildText("RetCode") != null && !"".equals(root.getChildText("RetCode"))) {
				logger.debug("RetCode="+root.getChildText("RetCode"));
				vo.setRetCode(root.getChildText("RetCode").trim());
			}

			if (root.getChildText("RetMsg") != null && !"".equals(root.getChildText("RetMsg"))) {
				logger.debug("RetMsg="+root.getChildText("RetMsg"));
				vo.setRetMsg(root.getChildText("RetMsg").trim());
			}

			// 获取根节点下的所有 Response 节点
			List<?> reqList = root.getChildren("Response");

			// Each Response with a non-empty Timestamp overwrites the previous one, so the last
			// one in document order wins.
			for (Iterator<?> iterator = reqList.iterator(); iterator.hasNext();) {
				Element el = (Element) iterator.next();

				if (el.getChildText("Timestamp") != null && !"".equals(el.getChildText("Timestamp"))) {
					vo.setTimestamp(el.getChildText("Timestamp").trim());
				}
			}

		} catch (JDOMException e) {
			logger.error("JDOMException", e);
			return null;
		} catch (IOException e) {
			logger.error("IOException", e);
			return null;
		} catch (Exception e) {
			logger.error("Exception", e);
			return null;
		}finally{
			if (read != null) {
				read.close();
			}
		}
		// Elements that are missing leave the matching vo fields unset.
		return vo;
	}

}
