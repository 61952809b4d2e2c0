/*
 * Sends a signed timestamp request to a configured URL by HTTP POST and turns the reply into an
 * RfcResponse. The request bytes come from IRequest.generateSignedData. The whole response body is
 * read into memory and parsed with generateTSResponse before the method returns.
 */
package com.alderel.eausp.openapi.ts.api.rfc;

import com.alderel.eausp.openapi.ts.api.IRequest;
import com.alderel.eausp.openapi.ts.api.IResponse;
import com.alderel.eausp.openapi.ts.api.ITimestamper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;
import org.bouncycastle.util.encoders.Base64;

public class Timestamper implements ITimestamper
{
    private static final Logger logger = Logger.getLogger(Timestamper.class);
	/**
	 * Null when built with the no-argument constructor. Only generateTimestamp(IRequest) reads it.
	 */
	private String _strUrl;
	
	public Timestamper(String strUrl)
	{
		_strUrl = strUrl;
	}
	
	public Timestamper()
    {
    }
	
	public IResponse generateTimestamp(IRequest tsRequest) throws Exception 
	{		
		byte[] btx = null;
		try
        {
	        logger.debug("Make request...\n");
			byte[] bt = tsRequest.generateSignedData();
			// The full request, and later the full response, are logged as Base64 at info level.
			logger.info("request == " + new String(Base64.encode(bt)));			
			logger.debug("Send request...\n");			
			URL url = new URL(_strUrl);
		    HttpURLConnection url_con = (HttpURLConnection)url.openConnection();
		    
		    url_con.setRequestMethod("POST");
		    url_con.setDoOutput(true);
		    url_con.getOutputStream().write(bt);
		    url_con.getOutputStream().flush();
		    url_con.getOutputStream().close();
		    
		    InputStream in = url_con.getInputStream();
		    // read until end of stream; available() may report less than the full response
		    ByteArrayOutputStream out = new ByteArrayOutputStream();
		    byte[] buf = new byte[4096];
		    int nLength;
		    while ((nLength = in.read(buf)) != -1) {
		        out.write(buf, 0, nLength);
		    }
		    btx = out.toByteArray();
	        logger.debug("Get request...");
        }
        catch(Exception ex)
        {
            // Request-building and network errors are printed to standard output and rethrown
            // unchanged.
            System.out.println(ex);
            throw ex;
        }
        logger.debug("Read response...");
        logger.debug("Analyze response...");
        RfcResponse rfcResp = new RfcResponse();

        logger.info("response == " + new String(Base64.encode(btx)));
        rfcResp.generateTSResponse(btx);
        logger.debug("Finish...");
	    return rfcResp;
	}
	
    /**
     * Returns an RfcResponse with nothing parsed and makes no network call. Its getters need
     * generateTSResponse or verifyTimestamp to run first.
     */
    public IResponse generateTimestamp() throws Exception
    {
        RfcResponse rfcResp = new RfcResponse();
        return rfcResp;
    }

}
