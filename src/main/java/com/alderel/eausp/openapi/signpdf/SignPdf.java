/*
 * Builds an XML signing request around a base64 PDF, sends it to a remote seal service and returns
 * the signed PDF text taken from the XML reply. SignPdfDoc assembles the request, with the
 * caller's rule info, certificate name and seal name escaped by escapeXml, then passes it to
 * invoke. invoke sends the request as the single argument of the sealAutoPdf operation at the
 * endpoint chosen by the constructor. The Axis Service and the iSignCount value are per-instance
 * state. Every failure in sending or parsing is logged and turned into a null result.
 */
package com.alderel.eausp.openapi.signpdf;

import com.alderel.eausp.openapi.common.constant.Constant;

import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Sends PDF signing requests to a remote seal service and reads the signed document back
 * from the XML reply.
 */
public class SignPdf {
	private static final Logger logger = Logger
			.getLogger(SignPdf.class);
	/**
	 * Shared by every call; invoke creates a fresh Call from it for each request.
	 */
	private Service service;
	private String url1;

	/**
	 * Set to a new random number at the start of each SignPdfDoc call and written as MERGER_NO and
	 * as the FILE_NO base, e.g. 4821 gives FILE_NO "4821.pdf".
	 */
	private int iSignCount = 0;
	
	public SignPdf()
	{


			this.service = new Service();
			// The endpoint is read once here from the bundle named by Constant.CONFIG; a missing
			// bundle or key throws MissingResourceException, so construction fails before any
			// request is sent.
			this.url1 = ResourceBundle.getBundle(Constant.CONFIG).getString(Constant.SIGN_PDF_URL1);
		

	}

	public SignPdf(String url1) {

			this.service = new Service();
			this.url1= url1;
		

	}

	public String SignPdfDoc(String stBase64Pdf, String stXY, String certName, String sealName)
	{
		Random rd=new Random();
		// nextInt(10000000) yields a value from 0 to 9999999.
		this.iSignCount = rd.nextInt(10000000);
		String request = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" +
				"<SealDocRequest>" +
					"<BASE_DATA>" +
						"<SYS_ID>YOUR_SYS_ID</SYS_ID>" +
						"<USER_ID>pdfsign</USER_ID>" +
						"<USER_PSD>YOUR_USER_PASSWORD</USER_PSD>" +
					"</BASE_DATA>" +
					"<META_DATA><IS_MERGER>f</IS_MERGER><MERGER_NO>" + Integer.toString(this.iSignCount) + "</MERGER_NO></META_DATA>" +
					"<FILE_LIST>" +
						"<TREE_NODE>" + 
							"<FILE_NO>" + Integer.toString(this.iSignCount) + ".pdf</FILE_NO>" +
							"<IS_CODEBAR>false</IS_CODEBAR>" +
							"<CODEBAR_TYPE>0</CODEBAR_TYPE>" +
							"<CODEBAR_DATA>000000000000000000</CODEBAR_DATA>" +
							"<X_COORDINATE>30000</X_COORDINATE>" +
							"<Y_COORDINATE>5000</Y_COORDINATE>" +
							"<RULE_TYPE>1</RULE_TYPE>" +
							"<RULE_NO>1</RULE_NO>" +
							"<RULE_INFO>";
							// Escaping keeps caller text from changing the request structure, e.g.
							// "a<b" is sent as "a&lt;b"; a null value is appended as the text
							// "null".
							request += escapeXml(stXY);
							request += "</RULE_INFO>" +
							"<CERT_NAME>";
							request += escapeXml(certName);
							request += "</CERT_NAME>" +
							"<SEAL_NAME>";
							request += escapeXml(sealName);
							request += "</SEAL_NAME>";
							request += "<MODEL_NAME>测试模板</MODEL_NAME>" +
							"<CJ_TYPE>base64</CJ_TYPE>" +
							"<REQUEST_TYPE>0</REQUEST_TYPE>" +
							"<FILE_PATH>http://127.0.0.1:8080/Seal/testNo5.pdf</FILE_PATH>" +
							"<FILE_BASE64>";
							// Base64 text uses only letters, digits, '+', '/' and '=', none of
							// which are special in XML, so it is inserted as is.
							request += stBase64Pdf;
							request += "</FILE_BASE64>" +
							"<ftp_address>10.50.18.103</ftp_address>" +
							"<ftp_port></ftp_port>" +
							"<ftp_user>was</ftp_user>" +
							"<ftp_pwd>YOUR_FTP_PASSWORD</ftp_pwd>" +
							"<ftp_savepath></ftp_savepath>" +
							"<AREA_SEAL>0</AREA_SEAL>" +
							"<AREA_DATA><Info><name>111111</name></Info></AREA_DATA>" +
							"<APP_DATA><Info><name>te</name></Info></APP_DATA>" +
						"</TREE_NODE>" +
					"</FILE_LIST>" +
				"</SealDocRequest>";
		logger.debug("signpdf request ===" + request);
		String response = "";
		try {
			// A remote or service failure ends the call with null instead of throwing.
			response = invoke(request, this.url1);
		} catch (RemoteException e1) {
			logger.info(e1);
			return null;
		} catch (ServiceException e1) {
			logger.info(e1);
			return null;
		}
		logger.debug("signpdf response ===" + response);
		this.iSignCount++;
		String retPdf = null;
		// A null or empty reply skips parsing and returns null.
		if (response != null && !"".equals(response))
		{
			StringReader read = new StringReader(response);
			InputSource source = new InputSource(read);
			SAXBuilder sb = new SAXBuilder(false);
			// the reply comes from a remote service: do not resolve external entities or DTDs
			sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			try {
				Document doc = sb.build(source);
				Element root = doc.getRootElement();
				// Every direct child of the reply root is checked; if several have a non-empty
				// FILE_MSG, the last one wins, and if none has one the method returns null.
				List<?> reqList = root.getChildren();
				Iterator<?> iterator = reqList.iterator();
				while (iterator.hasNext()) 
				{
					Element el = (Element) iterator.next();
					if (el.getChildText("FILE_MSG") != null && !"".equals(el.getChildText("FILE_MSG"))) {
						retPdf = el.getChildText("FILE_MSG").trim();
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
			} finally {
				if (read != null) {
					read.close();
				}	
			}
		}
		return retPdf;
	}

	/**
	 * Replaces the five XML-special characters with entity references, leaves all other characters
	 * as they are and passes null through as null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private String invoke(String request, String url) throws ServiceException, RemoteException {
		Call call = (Call) this.service.createCall();
		call.setTargetEndpointAddress(url);
		call.setOperationName(new QName("http://serv", "sealAutoPdf"));
		// Axis takes this timeout in milliseconds, so a call waits at most 15 seconds.
		call.setTimeout(15000);
		Object[] o = { request };
		Object ret = call.invoke(o);
		// A null result stays null; any other result is returned as its toString text.
		return ret == null ? null : ret.toString();
	}
}
