/*
 * A parsed timestamp response. generateTSResponse fills it from raw bytes; after that, the getters
 * expose signer, certificate, content and timestamp fields, and the verify methods check the
 * signature and the request.
 */
package com.alderel.eausp.openapi.ts.api;

public interface IResponse 
{
	IResponse generateTSResponse(byte[] btResponse) throws Exception;
	byte[] getCertificate();
	byte[] getContentData();
	boolean verifySignature() throws Exception;
	
	byte[] getSha1Digest(byte[] txtplain) throws Exception;
	byte[] getMd5Digest(byte[] txtplain) throws Exception;
	
	String getTimestampSN();
	String getGenTime();
	String getSignerIdentifierDN();
	String getSignerIdentifierSN();
	String getPolicy();
	boolean verifyTimestamp(byte[] txtplain, String response) throws Exception;
	byte[] getRequest();
	String getDigestAlgorithm();
	byte[] getSignature();
	String getResponsePack();
	
}
