/*
 * Parses XML replies from the services into value objects with JDOM, with external entity and
 * external DTD loading switched off on the builder. Both methods read RetCode and RetMsg from the
 * root and then walk every Response child of the root: one keeps only SignData, the other copies
 * every field into a map. Any parse or conversion failure is logged and turned into a null return,
 * so callers must check for null.
 */
package com.alderel.eausp.openapi.ciper.xml;

import com.alderel.eausp.openapi.ciper.vo.SignDataResponseVO;
import com.alderel.eausp.openapi.common.vo.ResultVO;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class ResponseFormatUtil {
	
	private static final Logger logger = Logger.getLogger(ResponseFormatUtil.class);
	
	/**
	 * Example: <Root><RetCode>0</RetCode><Response><SignData>abc</SignData></Response></Root>
	 * gives retCode 0 and signData abc. A null response throws from the StringReader constructor
	 * before the try, so it is not turned into a null return.
	 */
	public static SignDataResponseVO formatSignDataResponseVO(String response) {
		logger.info("response == " + response);
		SignDataResponseVO vo = new SignDataResponseVO();
		
		StringReader read = new StringReader(response);
		InputSource source = new InputSource(read);
		SAXBuilder sb = new SAXBuilder(false); //false 表示不进行 DTD 校验
		//禁止加载外部实体和外部 DTD
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try{
			Document doc = sb.build(source);
			Element root = doc.getRootElement();
			// The emptiness check looks at the untrimmed text, so a whitespace-only RetCode passes
			// it, trims to empty and makes Integer.valueOf throw. That case and any non-numeric
			// code end in the generic catch with a null result.
			if(root.getChildText("RetCode") != null && !"".equals(root.getChildText("RetCode"))){
				logger.info("RetCode=" + root.getChildText("RetCode"));
				vo.setRetCode(Integer.valueOf(root.getChildText("RetCode").trim()));
			}
			if(root.getChildText("RetMsg") != null && !"".equals(root.getChildText("RetMsg"))){
				logger.info("RetMsg=" + root.getChildText("RetMsg"));
				vo.setRetMsg(root.getChildText("RetMsg").trim());
			}
		    List reqList = root.getChildren("Response");
	        Iterator iterator = reqList.iterator();  
	        // If several Response elements carry SignData, each later one overwrites the earlier,
	        // so the last non-empty value wins.
	        while (iterator.hasNext()) {  
	        	Element el = (Element) iterator.next();  
               if(el.getChildText("SignData") != null && !"".equals(el.getChildText("SignData"))){
            	    vo.setSignData(el.getChildText("SignData").trim());
               }
	           
	        } 
		} catch ( JDOMException e ) {
			logger.error("JDOMException",e);
		    return null;
		} catch ( IOException e ) {   
			logger.error("IOException",e);
		    return null;
		} catch ( Exception e ) {   
			logger.error("Exception",e);
		    return null;
		} finally{
			if(read!=null)read.close();
		}
		return vo;
	}
	public static ResultVO formatResultVO(String response) {
		logger.info("response == " + response);
		
		ResultVO vo = new ResultVO();
		
		StringReader read = new StringReader(response);
		InputSource source = new InputSource(read);
		SAXBuilder sb = new SAXBuilder(false); //false 表示不进行 DTD 校验
		//禁止加载外部实体和外部 DTD
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try{
			Document doc = sb.build(source);
			Element root = doc.getRootElement();
			if(root.getChildText("RetCode") != null && !"".equals(root.getChildText("RetCode"))){
				logger.info("RetCode=" + root.getChildText("RetCode"));
				// Unlike the signing variant, the code stays a string here, so no numeric parse
				// can fail.
				vo.setRetCode(root.getChildText("RetCode").trim());
			}
			if(root.getChildText("RetMsg") != null && !"".equals(root.getChildText("RetMsg"))){
				logger.info("RetMsg=" + root.getChildText("RetMsg"));
				vo.setRetMsg(root.getChildText("RetMsg").trim());
			}
			
			// The map is set even when no Response element exists, so the result then holds an
			// empty map. Field names repeated across or within Response elements keep the last
			// text, and the values are not trimmed, unlike RetCode and RetMsg.
			Map<String,String> map = new HashMap<String,String>();
		    List resList = root.getChildren("Response");
	        Iterator iterator = resList.iterator();  
	        while (iterator.hasNext()) {  
	            Element element = (Element) iterator.next();  
	            List list = element.getChildren();  
				for (int i = 0; i < list.size(); i++) {  
				    Element e = (Element) list.get(i);  
				    String name = e.getName();  //字段名称
				    String text = e.getText();  //字段值
				    map.put(name,text);
				}  
	        } 
	        vo.setResValues(map);
		} catch ( JDOMException e ) {
			logger.error("JDOMException",e);
		    return null;
		} catch ( IOException e ) {   
			logger.error("IOException",e);
		    return null;
		} catch ( Exception e ) {   
			logger.error("Exception",e);
		    return null;
		} finally{
			if(read!=null) read.close();
		}
		
		
		return vo;
	}
}
