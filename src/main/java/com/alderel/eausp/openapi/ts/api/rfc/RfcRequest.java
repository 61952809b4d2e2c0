/*
 * Builds a CMS SignedData that wraps a timestamp request and a signature over it. The request is a
 * TimeStampRequest of version, message imprint and certificate request, DER-encoded with a
 * parameter map that holds the input content and hash. The signer's signature over those bytes and
 * its certificate go into the outer map under "Signature" and "Certificate", and that map is
 * passed to the CMS encoding. The ISigner supplies the digest, algorithm identifiers, signature
 * and certificate.
 */
package com.alderel.eausp.openapi.ts.api.rfc;

import com.alderel.eausp.openapi.ts.api.IRequest;
import com.alderel.eausp.openapi.ts.api.ISigner;
import com.alderel.eausp.openapi.ts.asn1.IComponent;
import com.alderel.eausp.openapi.ts.asn1.cms.AlgorithmIdentifier;
import com.alderel.eausp.openapi.ts.asn1.cms.CMS;
import com.alderel.eausp.openapi.ts.asn1.cms.Certificates;
import com.alderel.eausp.openapi.ts.asn1.cms.DigestAlgorithmIdentifiers;
import com.alderel.eausp.openapi.ts.asn1.cms.EncapsulatedContentInfo;
import com.alderel.eausp.openapi.ts.asn1.cms.Signature;
import com.alderel.eausp.openapi.ts.asn1.cms.SignedData;
import com.alderel.eausp.openapi.ts.asn1.cms.SignerIdentifier;
import com.alderel.eausp.openapi.ts.asn1.cms.SignerInfos;
import com.alderel.eausp.openapi.ts.asn1.timestamp.CertReq;
import com.alderel.eausp.openapi.ts.asn1.timestamp.MessageImprint;
import com.alderel.eausp.openapi.ts.asn1.timestamp.TimeStampRequest;
import com.alderel.eausp.openapi.ts.asn1.timestamp.Version;

import java.util.HashMap;
import java.util.Map;

public class RfcRequest implements IRequest
{
	private byte[] _input =null;
	private byte[] _hash = null;
	private ISigner _issuer = null;
	public RfcRequest(byte[] input, byte[] hash, ISigner issuer) 
	{
		_input = input;
		_hash = hash;
		_issuer = issuer;
	}
	private byte[] generateTSRequest() throws Exception  
	{		
		// This map is passed to GenerateDER below, which is how the components get the content and
		// hash.
		Map params = new HashMap();
		params.put("request.content", _input);
		params.put("request.hash", _hash);
		
		Version version = new Version();
		MessageImprint msgImprint = new MessageImprint();
		msgImprint.setDigest(_issuer.getDigest());
		CertReq certReq = new CertReq();
		
		TimeStampRequest tsRequest = new TimeStampRequest();
		tsRequest.getSubs().add(version);		
		tsRequest.getSubs().add(msgImprint);
		tsRequest.getSubs().add(certReq);				
		return tsRequest.GenerateDER(params).getDEREncoded();
	}
	private IComponent generateSignerInfos(Map params) throws Exception 
	{
		AlgorithmIdentifier digestAlg = new AlgorithmIdentifier();
		digestAlg.setAlgorithm(_issuer.getDigestAlgorithm());
		
		AlgorithmIdentifier encryptAlg = new AlgorithmIdentifier();
		encryptAlg.setAlgorithm(_issuer.getEncryptAlgorithm());
		
		SignerInfos signerInfo = new SignerInfos();		
		signerInfo.getSubs().add(new com.alderel.eausp.openapi.ts.asn1.cms.Version());
		signerInfo.getSubs().add(new SignerIdentifier());
		signerInfo.getSubs().add(digestAlg);
		signerInfo.getSubs().add(encryptAlg);
		signerInfo.getSubs().add(new Signature());		
		
		// The signature covers a fresh encoding of the request made here, apart from the
		// requestInfo bytes that generateSignedData stores. It is written into the caller's map,
		// so it reaches the encoding only because generateSignedData passes that same map to
		// cms.GenerateDER.
		byte[] toBeSigned = generateTSRequest();
		byte[] signature = _issuer.generateSignature(toBeSigned);
		params.put("Signature", signature);
		params.put("Certificate", _issuer.getCertificate());
		return signerInfo;
	}
	public byte[] generateSignedData() throws Exception 
	{
		Map params = new HashMap();
		byte[] requestInfo = generateTSRequest();
		params.put("requestInfo", requestInfo);
		// generateSignerInfos puts "Certificate" again with a second getCertificate call, and that
		// later value replaces this one.
		byte[] cert = _issuer.getCertificate();
		params.put("Certificate", cert);
		
		// Generate ASN1_OBJECT
		SignedData signedData = new SignedData();
		DigestAlgorithmIdentifiers digestAlgID = new DigestAlgorithmIdentifiers();
		digestAlgID.setCipher(_issuer.getDigest());
		
		signedData.getSubs().add(new com.alderel.eausp.openapi.ts.asn1.cms.Version());
		signedData.getSubs().add(digestAlgID);
		signedData.getSubs().add(new EncapsulatedContentInfo());
		signedData.getSubs().add(new Certificates());
		// The subs are added in SignedData order. generateSignerInfos must run before
		// cms.GenerateDER because it fills "Signature" in params.
		signedData.getSubs().add(generateSignerInfos(params));
		
		CMS cms = new CMS();
		cms.setSignedData(signedData);
		return cms.GenerateDER(params).getDEREncoded();
	}
	/**
	 * Same encoding as the no-argument overload but for the given content and signer, with no hash
	 * put in the map.
	 */
	private byte[] generateTSRequest(byte[] btplain, ISigner issuer) throws Exception 
	{
		Map params = new HashMap();
		params.put("request.content", btplain);
		
		Version version = new Version();
		MessageImprint msgImprint = new MessageImprint();
		msgImprint.setDigest(issuer.getDigest());
		
		CertReq certReq = new CertReq();
		
		TimeStampRequest tsRequest = new TimeStampRequest();
		tsRequest.getSubs().add(version);		
		tsRequest.getSubs().add(msgImprint);
		tsRequest.getSubs().add(certReq);						
		return tsRequest.GenerateDER(params).getDEREncoded();
	}
}
