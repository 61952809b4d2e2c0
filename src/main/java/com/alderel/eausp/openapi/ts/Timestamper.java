/*
 * Requests a timestamp token from a remote timestamp service over Apache Axis. generateTimestamp
 * hashes the data locally, Base64-encodes the digest and wraps it in an XML request. It then sends
 * the request through the private invoke and parses the Base64 token in the reply into an
 * IResponse. The endpoint and the Axis Service are set once in the constructor and shared by every
 * call.
 */
package com.alderel.eausp.openapi.ts;

import com.alderel.eausp.openapi.common.constant.Constant;
import com.alderel.eausp.openapi.ts.api.IResponse;
import com.alderel.eausp.openapi.ts.api.rfc.RfcResponse;
import com.alderel.eausp.openapi.ts.crypto.Md5Digest;
import com.alderel.eausp.openapi.ts.crypto.Sha1Digest;
import com.alderel.eausp.openapi.ts.xml.RequestFormatUtil;
import com.alderel.eausp.openapi.ts.xml.ResponseFormatUtil;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.bouncycastle.util.encoders.Base64;

public class Timestamper 
{

	private Service service;
	private String url;
    public Timestamper()
    {
        service = new Service();
        // Same pattern as the cipher client: the configured base address plus the
        // timestamp-services path.
        this.url = ResourceBundle.getBundle(Constant.CONFIG).getString(Constant.WSDL_URL) + Constant.TS_SERVICES;
    }
    
    public Timestamper(String url)
    {
        service = new Service();
        this.url = url;
    }

	/**
	 * 生成时间戳
	 */
    public IResponse generateTimestamp(String appCode, String appPWD,String containerName, String hashAlg, byte[] plain)
    {		
    	IResponse response = null;
    	try {
    		byte[] hash = null;
	      	  
    	  	// hashAlg must be exactly SHA1 or MD5, matched case-sensitively; any other value
    	  	// leaves hash null, which makes the Base64 encoding throw and ends in the catch with a
    	  	// null result.
    	  	if("SHA1".equals(hashAlg)){
    	  		Sha1Digest  hashAlgorithm = new Sha1Digest();
    	  		hash = hashAlgorithm.generateResult(plain);    		
    	  	} else if("MD5".equals(hashAlg)){
    	  		Md5Digest  hashAlgorithm = new Md5Digest();
	  			hash = hashAlgorithm.generateResult(plain);
    	  	}
	  		String inData = new String(Base64.encode(hash));
            String request = RequestFormatUtil.formatTimestatmpRequest(appCode, appPWD,containerName, hashAlg, inData);           
             
    	    String ret = invoke(Constant.TS_GENTS, request);
    	 
    	    String timestamp = ResponseFormatUtil.formatResultVO(ret).getTimestamp();
    	    
    	    if(timestamp !=  null && !"".equals(timestamp)){
    	    	// The token arrives Base64-encoded inside the XML reply and is decoded to raw
    	    	// bytes before RfcResponse parses it.
    	    	response = new RfcResponse().generateTSResponse(Base64.decode(timestamp));
    	    }

		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
    }
    
     
	
	/**
	 * Works like the cipher client's invoke: a new Call per request, one string argument, and the
	 * reply's text returned.
	 */
	private String invoke(String method, String request) throws ServiceException, RemoteException 
    {
    	Call call = (Call) service.createCall();
        call.setTargetEndpointAddress(this.url);
        call.setOperationName(method);
        Object[] pa = new Object[]{request};
        Object ret = call.invoke(pa);     
        return ret.toString();
    }

    public static void main(String[] args) throws Exception {
    	  
    	Timestamper service = new Timestamper();
    	
    	System.out.println("url = "+service.url);
    	
    	String data = "123123123";
 		IResponse resp = service.generateTimestamp("YOUR_APP_CODE", "YOUR_APP_PWD","Cont1", "SHA1",data.getBytes());
 		
 		if(resp!=null){
 			System.out.println("getResponsePack = "+resp.getResponsePack());
 			System.out.println("getDigestAlgorithm = "+resp.getDigestAlgorithm());
 			System.out.println("getGenTime = "+resp.getGenTime());
 			System.out.println("getPolicy = "+resp.getPolicy());
 			System.out.println("getSignerIdentifierDN = "+resp.getSignerIdentifierDN());
 			System.out.println("getSignerIdentifierSN = "+resp.getSignerIdentifierSN());
 			System.out.println("getTimestampSN = "+resp.getTimestampSN());
 			System.out.println("verifySignature = "+resp.verifySignature());
 			// Verification is given the same bytes that were hashed, together with the returned
 			// response package.
 			System.out.println("verifyTimestamp = "+resp.verifyTimestamp(data.getBytes(),resp.getResponsePack()));
 		}
 			
    }
}
