/*
 * Parses a DER timestamp response into one map and answers queries from it. generateTSResponse
 * builds a tree of parsers that mirrors the response layout and runs it over the bytes. It then
 * parses the encapsulated TSTInfo bytes into the same map, and the getters read the stored values
 * back by string key. verifyTimestamp rebuilds a request for given plain bytes and compares it
 * with the one recorded in the response. verifySignature checks the RSA signature with the key
 * from the embedded certificate.
 */
package com.alderel.eausp.openapi.ts.api.rfc;

import com.alderel.eausp.openapi.ts.api.IResponse;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.DoNothing;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.IParser;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.TstInfo;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms.Certificates;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms.DigestAlgorithm;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms.EncasulatedContentInfo;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms.Pkcs7Content;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms.Signature;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms.SignedData;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms.SignerIdentifier;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.cms.SignerInfos;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.response.PKIStatus;
import com.alderel.eausp.openapi.ts.asn1.rfc.parser.response.TimestampResponse;
import com.alderel.eausp.openapi.ts.asn1.timestamp.CertReq;
import com.alderel.eausp.openapi.ts.asn1.timestamp.MessageImprint;
import com.alderel.eausp.openapi.ts.asn1.timestamp.TimeStampRequest;
import com.alderel.eausp.openapi.ts.asn1.timestamp.Version;
import com.alderel.eausp.openapi.ts.crypto.Md5Digest;
import com.alderel.eausp.openapi.ts.crypto.Sha1Digest;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class RfcResponse  implements IResponse{
	/**
	 * Null until generateTSResponse runs, so every getter that reads it throws
	 * NullPointerException before then. Each parse replaces it with a new map.
	 */
	private Map _params = null;

	public IResponse generateTSResponse(byte[] btResponse)  throws Exception
	{				
		TimestampResponse tsResponse = new TimestampResponse();		
		IParser[] subs = new IParser[2];
		subs[0] = new PKIStatus();
		subs[1] = genSignedData();
		tsResponse.setSubs(subs);
		_params = new HashMap();
		
		// The Base64 of the raw bytes is stored before parsing, so getResponsePack returns exactly
		// the bytes passed in.
		_params.put("responsepack", new String(Base64.encode(btResponse)));
		try {
			tsResponse.parse(ASN1Object.fromByteArray(btResponse), _params);		
			// The outer parse must leave the TSTInfo bytes under "Encasulated.ContentData".
			// TstInfo then parses those bytes into the same map.
			byte[] tstInfo = (byte[]) _params.get("Encasulated.ContentData");
			new TstInfo().parse(ASN1Object.fromByteArray(tstInfo), _params);
		} catch ( Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return this;
	}
	public byte[] getCertificate() 
	{
		return (byte[])_params.get("Certificate");		
	}
	public String getResponsePack()
	{
		return (String)_params.get("responsepack");	
	}
	public String getDigestAlgorithm() {
		return (String)_params.get("DigestAlgorithm");	
	}
	public byte[] getSignature() 
	{
		return (byte[])_params.get("Signature");
	}
	public byte[] getContentData() 
	{
		return (byte[])_params.get("Encasulated.ContentData");
	}
	public String getSignerIdentifierDN() 
	{
		return (String)_params.get("SignerIdentifier.DN");
	}
	public String getSignerIdentifierSN() 
	{
		return (String)_params.get("SignerIdentifier.SN");
	}
	public String getPolicy() 
	{
		return (String)_params.get("policy");				
	}
	public byte[] getRequest() 
	{
		return (byte[])_params.get("request");
	}
	public boolean verifyTimestamp(byte[] txtplain, String response) throws Exception 
	{
		// Reparses the given response into this object and replaces any earlier state. The digest
		// algorithm and stored request used next therefore come from this response.
		byte[] btresponse = Base64.decode(response);
		generateTSResponse(btresponse);
		
		// Both sides are Base64-encoded before comparing, which amounts to an exact byte
		// comparison. Any difference in the rebuilt request, including the digest of txtplain,
		// gives false.
		String req = new String(Base64.encode(generateTSRequest(txtplain)));
		String resp = new String(Base64.encode(getRequest()));
		
		return req.equals(resp);
	}
	public byte[] getSha1Digest(byte[] txtplain) throws Exception 
	{		
		// Bouncy Castle SHA-1 over the whole array, giving 20 bytes. A null input throws
		// NullPointerException.
		Digest digest = new SHA1Digest();
		digest.update(txtplain, 0, txtplain.length);
		byte[] btHash = new byte[digest.getDigestSize()];		
		digest.doFinal(btHash, 0);
		return btHash;
	}
	public byte[] getMd5Digest(byte[] txtplain) throws Exception 
	{
		// Same as getSha1Digest but with MD5, giving 16 bytes.
		Digest digest = new MD5Digest();
		digest.update(txtplain, 0, txtplain.length);
		byte[] btHash = new byte[digest.getDigestSize()];				
		digest.doFinal(btHash, 0);
		return btHash;
	}
	public String getTimestampSN()
	{
		return (String)_params.get("ts_SN");		
	}
	public String getGenTime() 
	{
		return (String)_params.get("genTime");	
	}
	
	/**
	 * Slots follow the signer info that RfcRequest writes: version, signer identifier, digest
	 * algorithm, encryption algorithm, signature. DoNothing stands at the version and encryption
	 * algorithm positions.
	 */
	private IParser genSignerInfos() {
		IParser doNothing = new DoNothing();
		
		IParser signerId = new SignerIdentifier();		
		IParser digestAlg = new DigestAlgorithm();		
		IParser signature = new Signature();
		IParser[] subs = new IParser[5];
		subs[0] = doNothing;
		subs[1] = signerId;		
		subs[2] = digestAlg;
		subs[3] = doNothing;
		subs[4] = signature;
		
		SignerInfos signerInfos = new SignerInfos();
		signerInfos.setSubs(subs);		
		return signerInfos;
	}
	/**
	 * Inner slots follow RfcRequest's SignedData order, with DoNothing at version and digest
	 * algorithms. The outer Pkcs7Content gets DoNothing first and the SignedData parser second.
	 */
	private IParser genSignedData() {
		IParser doNothing = new DoNothing();
		IParser content = new EncasulatedContentInfo();		
		IParser certs = new Certificates();

		IParser[] subs = new IParser[5];
		subs[0] = doNothing;
		subs[1] = doNothing;
		subs[2] = content;
		subs[3] = certs;		
		subs[4] = genSignerInfos();
		
		SignedData signedData = new SignedData(); 
		signedData.setSubs(subs);
		
		subs = new IParser[2];
		subs[0] = doNothing;
		subs[1] = signedData;		
		Pkcs7Content pkcs7 = new Pkcs7Content();		
		pkcs7.setSubs(subs);
		return pkcs7;
	}
	private byte[] generateTSRequest(byte[] btplain) throws Exception  
	{
		Map params = new HashMap();
		params.put("request.content", btplain);		
		Version version = new Version();
		MessageImprint msgImprint = new MessageImprint();
				
		// Reads _params, so generateTSResponse must have run first. The digest is chosen by the
		// OID stored from the response; if neither OID matches, no digest is set on the imprint.
		if(getDigestAlgorithm().equals("1.3.14.3.2.26"))
		{
			msgImprint.setDigest(new Sha1Digest());
		}
		if(getDigestAlgorithm().equals("1.2.840.113549.2.5"))
		{
			msgImprint.setDigest(new Md5Digest());			
		}
		
		CertReq certReq = new CertReq();
		
		TimeStampRequest tsRequest = new TimeStampRequest();
		tsRequest.getSubs().add(version);		
		tsRequest.getSubs().add(msgImprint);
		tsRequest.getSubs().add(certReq);				
		return tsRequest.GenerateDER(params).getDEREncoded();
	}
	public boolean verifySignature() throws Exception 
	{		
		byte[] btData = getContentData();
		byte[] btCert = getCertificate();
		byte[] btSign = (byte[])_params.get("Signature");
		// Null when the response has no signed attributes. In that case the signature is checked
		// directly over the content bytes.
		byte[] btAttributes = (byte[])_params.get("SignedAttributes");
		
		// the digest algorithm's OID names the signature algorithm: SHA-256 gives SHA256withRSA
		Provider bc = new BouncyCastleProvider();
		// The OID string from the response is used directly as the Bouncy Castle algorithm name,
		// both for the digest and for the service lookup.
		MessageDigest digest = MessageDigest.getInstance(getDigestAlgorithm(), bc);
		String signatureAlgorithm = bc.getService("MessageDigest", getDigestAlgorithm()).getAlgorithm().replace("-", "") + "withRSA";
		
		boolean bV = false;
		try {
			X509CertificateStructure x509Str = X509CertificateStructure.getInstance(ASN1Object.fromByteArray(btCert));		
			KeyFactory rsaKeyFac = KeyFactory.getInstance("RSA");
			X509EncodedKeySpec keySpec= new X509EncodedKeySpec(x509Str.getSubjectPublicKeyInfo().getDEREncoded());
			RSAPublicKey pubKey = (RSAPublicKey)rsaKeyFac.generatePublic(keySpec);
			
			java.security.Signature rsa = java.security.Signature.getInstance(signatureAlgorithm, bc);
			rsa.initVerify(pubKey);
			if (btAttributes != null) {
				// the signature covers the signed attributes, and their message digest the content
				AttributeTable attributes = new AttributeTable(ASN1Set.getInstance(ASN1Object.fromByteArray(btAttributes)));
				byte[] btDigest = ASN1OctetString.getInstance(attributes.get(CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets();
				// For example, if the messageDigest attribute holds a SHA-1 value that differs
				// from the SHA-1 of the content, the method returns false without checking the
				// signature.
				if (!Arrays.equals(btDigest, digest.digest(btData)))
					return false;
				btData = btAttributes;
			}
			rsa.update(btData);
			bV = rsa.verify(btSign);		
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}		
		return bV;
	}	
}
