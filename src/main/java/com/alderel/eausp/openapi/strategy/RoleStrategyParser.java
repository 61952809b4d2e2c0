/*
 * Turns an XML role-strategy string into a RoleStrategyInfo tree. The root's Name becomes the role
 * name. Each SPInfo child becomes an SPInfo with Name, Code and Url. Each Resource under an SPInfo
 * becomes a Resource, and Resource elements one level below that become its sub-resources;
 * anything nested deeper is not read. Element names match ignoring case, and other elements are
 * skipped at every level. Any parse or runtime failure is logged and yields null rather than a
 * partial result.
 */
package com.alderel.eausp.openapi.strategy;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class RoleStrategyParser {

	private static Logger logger = Logger.getLogger(RoleStrategyParser.class);
	
	/**
	 * Element names below are compared with equalsIgnoreCase, while attribute names are looked up
	 * exactly as written.
	 */
	private static String E_ROLE_INFO    = "RoleInfo";
	private static String E_SP_INFO      = "SPInfo";
	private static String E_RESOURCE     = "Resource";
	private static String A_CODE         = "Code";
	private static String A_NAME         = "Name";
	private static String A_URL          = "Url";
	
	/**
	 * <RoleInfo Name="">
	 *     <SPInfo Name="" Code="" Url="">
	 *         <Resource Name="" Code="" Url="">
	 *             <Resource Name="" Code="" Url=""/>
	 *         </Resource>
	 *     </SPInfo>
	 * </RoleInfo>   
	 */
	public static RoleStrategyInfo parseRoleStrategy(String strategy) {
		
		logger.debug("Now enter into parseRoleStrategy method of RoleStrategyParser.");
			
		RoleStrategyInfo roleInfo = new RoleStrategyInfo();
			
		StringReader read = new StringReader(strategy);
		InputSource source = new InputSource(read);
		// The false argument builds a non-validating parser, so no DTD or schema check is applied
		// to the strategy.
		SAXBuilder sb = new SAXBuilder(false);
		
		try{
			// do not resolve external entities or DTDs
			sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			
			Document doc     = sb.build(source);
			Element root     = doc.getRootElement();
			// A missing or empty Name attribute leaves the setter uncalled, so the role name keeps
			// its default.
			if(root.getAttributeValue(A_NAME)!= null && !"".equals(root.getAttributeValue(A_NAME))) {
				roleInfo.setRoleName(root.getAttributeValue(A_NAME));	
			}
			
			
			// JDOM's getChildren returns only element children, so the Element casts in the loops
			// cannot meet text or comment nodes.
			List children    = root.getChildren();
			Iterator it      = children.iterator();
			Element et       = null,et_r1 = null,et_r2 = null;
			Resource r1      = null,r2 = null;
			SPInfo spInfo    = null;
			List<SPInfo> spInfos = new ArrayList<SPInfo>(); 
			List<Resource> r1_list  = null,r2_list = null;
			
			while(it.hasNext()) {
				
			    et = (Element)it.next();	
			    // A fresh SPInfo is built for every child, but it is only added to the list when
			    // the element is named SPInfo.
			    spInfo = new SPInfo();
			    if(et.getName().equalsIgnoreCase(E_SP_INFO)) {
			    	if(et.getAttributeValue(A_NAME)!= null && !"".equals(et.getAttributeValue(A_NAME))){
			    		spInfo.setSpName(et.getAttributeValue(A_NAME));
					}
			    	if(et.getAttributeValue(A_CODE)!= null && !"".equals(et.getAttributeValue(A_CODE))){
			    		spInfo.setSpCode(et.getAttributeValue(A_CODE));
					}		    	
			    	if(et.getAttributeValue(A_URL)!= null && !"".equals(et.getAttributeValue(A_URL))){
			    		spInfo.setSpUrl(et.getAttributeValue(A_URL));
					}
			    	
			    	List children_r1        = et.getChildren();
			    	Iterator it_r1          = children_r1.iterator();
			    	et_r1                   = null;
			    	// A new list per SPInfo keeps resources from one SPInfo out of its siblings'
			    	// lists.
			    	r1_list                 = new ArrayList<Resource>(); 
			    	while(it_r1.hasNext()) {
			    		r1    = new Resource();
			    		et_r1 = (Element)it_r1.next();	
						if(et_r1.getName().equalsIgnoreCase(E_RESOURCE)) {
							if(et_r1.getAttributeValue(A_NAME)!= null && !"".equals(et_r1.getAttributeValue(A_NAME))){
								r1.setName(et_r1.getAttributeValue(A_NAME));
						 	}
							if(et_r1.getAttributeValue(A_CODE)!= null && !"".equals(et_r1.getAttributeValue(A_CODE))){
								r1.setCode(et_r1.getAttributeValue(A_CODE));
							}		    	
							if(et_r1.getAttributeValue(A_URL)!= null && !"".equals(et_r1.getAttributeValue(A_URL))){
								r1.setUrl(et_r1.getAttributeValue(A_URL));
							}
							
							List children_r2        = et_r1.getChildren();
							Iterator it_r2          = children_r2.iterator();
							et_r2                   = null;
							// Reset for each first-level Resource, so its sub-resources start from
							// an empty list.
							r2_list                 = new ArrayList<Resource>(); 
							while(it_r2.hasNext()) {
								r2       = new Resource();
								et_r2    =  (Element)it_r2.next();
								if(et_r2.getName().equalsIgnoreCase(E_RESOURCE)) {
									if(et_r2.getAttributeValue(A_NAME)!= null && !"".equals(et_r2.getAttributeValue(A_NAME))){
										r2.setName(et_r2.getAttributeValue(A_NAME));
								    }
									if(et_r2.getAttributeValue(A_CODE)!= null && !"".equals(et_r2.getAttributeValue(A_CODE))){
										r2.setCode(et_r2.getAttributeValue(A_CODE));
									}		    	
									if(et_r2.getAttributeValue(A_URL)!= null && !"".equals(et_r2.getAttributeValue(A_URL))){
										r2.setUrl(et_r2.getAttributeValue(A_URL));
									}
									r2_list.add(r2);
								}
							}
							
							// For <Resource Code="a"/> with no children the list stays at size 0,
							// so setResources is skipped and r1 keeps its default resources.
							if (r2_list != null && r2_list.size() > 0) {
								r1.setResources(r2_list);
							}
							r1_list.add(r1);
						}
			    	}
			    	
			    	if (r1_list != null && r1_list.size() > 0) {
						spInfo.setResources(r1_list);
					}
			    	spInfos.add(spInfo);
				}
			}
			
			// With no SPInfo elements at all, the role is returned carrying only its name.
			if (spInfos != null && spInfos.size() > 0) {
				roleInfo.setSpInfos(spInfos);
			}
			
			// The finally block still runs after this return, closing the reader and logging the
			// exit.
			return roleInfo;
			
		}catch(JDOMException e){
			// Malformed XML ends here and the caller gets null, so callers must check the result
			// before use.
			logger.error("JDOMException",e);
			return null;
		}catch(IOException e){
			logger.error("IOException",e);
			return null;
		}catch(Exception e){
			logger.error("Exception",e);
		    return null;		
		}finally{
			if (read != null)read.close();
			logger.debug("Now exit parseSSOToken method of SSOTokenParser.");
		}
		

	}
}
