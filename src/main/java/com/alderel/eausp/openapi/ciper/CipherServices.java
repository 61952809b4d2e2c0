/*
 * Calls a remote cipher web service through Apache Axis. Each request is an XML string passed as
 * the only argument of a named SOAP operation, and the reply comes back as a string. A numeric
 * code can first be mapped to an operation name, and the call then goes through the string-based
 * invoke. The endpoint is fixed at construction, either from the configuration bundle or given
 * directly, and both invoke methods share it and the one Axis Service. The main method shows the
 * order of use: sign a PDF, then send the returned PDF to a second operation.
 */
package com.alderel.eausp.openapi.ciper;

import com.alderel.eausp.openapi.ciper.xml.ResponseFormatUtil;
import com.alderel.eausp.openapi.common.constant.Constant;
import com.alderel.eausp.openapi.common.util.FileUtil;
import com.alderel.eausp.openapi.common.vo.ResultVO;
import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

public class CipherServices {
	private Service service;
	private String url;
	
    public CipherServices()
    {
        service = new Service();
        // The endpoint is the configured base address with the cipher-services path appended, so a
        // missing bundle or key makes this constructor throw a runtime MissingResourceException.
        this.url = ResourceBundle.getBundle(Constant.CONFIG).getString(Constant.WSDL_URL) + Constant.CIPHER_SERVICES;
    }
    
    public CipherServices(String url)
    {
        service = new Service();
        this.url = url;
    }

	/**
	 * Maps codes 1 to 17 to operation names and forwards the request unchanged; for example, code
	 * 15 selects the signPdf operation. For any other code, method stays empty, no remote call is
	 * made and the empty string is returned.
	 */
	public String invoke(int code, String request) throws ServiceException, RemoteException 
	{
		String method = "";
		String response = "";
		switch(code){
		case 1: method = Constant.CIPHER_signData;break;
		case 2: method = Constant.CIPHER_verifySignData;break;
		case 3: method = Constant.CIPHER_digest;break;
		case 4: method = Constant.CIPHER_getCertInfo;break;
		case 5: method = Constant.CIPHER_getCertInfoByOid;break;
		case 6: method = Constant.CIPHER_getValidateDay;break;
		case 7: method = Constant.CIPHER_verifyCertificate;break;
		case 8: method = Constant.CIPHER_generateRandom;break;
		case 9: method = Constant.CIPHER_encrypt;break;
		case 10: method = Constant.CIPHER_decrypt;break;
		case 11: method = Constant.CIPHER_encryptByPublicKey;break;
		case 12: method = Constant.CIPHER_decryptByPrivateKey;break;
		case 13: method = Constant.CIPHER_envelop;break;
		case 14: method = Constant.CIPHER_sealStamp;break;
		case 15: method = Constant.CIPHER_signPdf;break;
		case 16: method = Constant.CIPHER_signPdfNoSeal;break;
		case 17: method = Constant.CIPHER_signPdfNoSealDecrypt;break;
		default:break;
		}
		if(method!= null && !"".equals(method)){
			response  = invoke(method,request);
		}
		return response;
	}
    
	public String invoke(String method, String request) throws ServiceException, RemoteException 
    {
    	// A fresh Call is created per invocation, so the endpoint and operation name are set on it
    	// each time; the request travels as the only parameter and the text of the reply object is
    	// returned.
    	Call call = (Call) service.createCall();
        call.setTargetEndpointAddress(this.url);
        call.setOperationName(method);
        Object[] pa = new Object[]{request};
        Object ret = call.invoke(pa);   
        return ret.toString();
    }
	
    public static void main(String[] args) throws Exception {
    	String strOriPdfPath = "D:\\test111.pdf";
    	String strSignPdfPath = "D:\\test2.pdf";
		//请根据实际情况填写AppCode，AppPWD和ContainerName
    	byte[] pdf = FileUtil.readFileToByte(new File(strOriPdfPath));
    	String base64Pdf = new String(Base64.encode(pdf));
    	String appCode = "YOUR_APP_CODE";
    	String appPWD = "YOUR_APP_PWD";
    	String pdfPwd = "11111111";
    	String containerName = "Cont1";
    	String reason = "税务凭证";
    	String location = "上海市税务局";
    	String signName = "税务局";
    	String isEncrypt = "true";
    	// The request is built by plain concatenation, so the field values go into the XML exactly
    	// as they stand.
    	String request = "<Root>"
    		+ "<AppCode>" + appCode + "</AppCode>"
            + "<AppPWD>" + appPWD + "</AppPWD>"
            + "<Request>"
               + "<Base64Pdf>" + base64Pdf + "</Base64Pdf>"
               + "<PdfPwd>" + pdfPwd + "</PdfPwd>"
               + "<ContainerName>" + containerName + "</ContainerName>"
               + "<Reason>" + reason + "</Reason>"
               + "<Location>" + location + "</Location>"
               + "<SignName>" + signName + "</SignName>"
               + "<IsEncrypt>" + isEncrypt + "</IsEncrypt>"
        	+ "</Request></Root>";
    	CipherServices service = new CipherServices();
    	String response = service.invoke(Constant.CIPHER_signPdfNoSeal, request);
    	System.out.println(response);
    	
    	// The parsed reply turns its Response children into a name-to-text map, from which the
    	// Base64Pdf entry is decoded and written to the output path.
    	ResultVO resultVO = ResponseFormatUtil.formatResultVO(response);
    	
    	FileUtil.writeFile(strSignPdfPath, Base64.decode(resultVO.getResValues().get("Base64Pdf")));
    	
    	// The second request reuses the Base64Pdf text from the first reply, so it must run after
    	// the signing call; its result then overwrites the same output file.
    	request = "<Root>"
    		+ "<AppCode>" + appCode + "</AppCode>"
            + "<AppPWD>" + appPWD + "</AppPWD>"
            + "<Request>"
               + "<Base64Pdf>" + resultVO.getResValues().get("Base64Pdf") + "</Base64Pdf>"
               + "<ContainerName>" + containerName + "</ContainerName>"
        	+ "</Request></Root>";
    	
    	response = service.invoke(Constant.CIPHER_signPdfNoSealDecrypt, request);
    	System.out.println(response);
    	resultVO = ResponseFormatUtil.formatResultVO(response);
    	FileUtil.writeFile(strSignPdfPath, Base64.decode(resultVO.getResValues().get("Base64Pdf")));
    }

}
