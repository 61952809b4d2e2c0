/*
 * Signs bytes with an RSA private key read from a file path through BcPrivateKeyParam, using the
 * Bouncy Castle provider, and returns the certificate file's raw bytes. Subclasses supply the
 * signature algorithm name and the digest pair.
 */
package com.alderel.eausp.openapi.ts.api;

import com.alderel.eausp.openapi.ts.crypto.ICipher;
import com.alderel.eausp.openapi.ts.crypto.param.BcPrivateKeyParam;

import java.io.FileInputStream;
import java.security.PrivateKey;
import java.security.Signature;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

abstract class BCSigner implements ISigner
{
	protected String _strPvt = null;
	protected String _strCert = null;
	protected String _strAlgorithm;
	public BCSigner(String strPvt, String strCert)
	{
		_strPvt = strPvt;
		_strCert = strCert;
	}
	public int clearSession()
	{
		return 0;
	}
	public byte[] generateSignature(byte[] plain) throws Exception  
	{
		BcPrivateKeyParam pvt = new BcPrivateKeyParam();
		pvt.setKeyPath(_strPvt);		
		// _strAlgorithm must already be set by the subclass constructor. The key file is read
		// again on every call, and a new provider instance is created each time.
		Signature rsa = Signature.getInstance(_strAlgorithm, new BouncyCastleProvider());
		rsa.initSign((PrivateKey)pvt.getKey());
		rsa.update(plain);	
		return rsa.sign();
	}
	
	public byte[] getCertificate() 	throws Exception 
	{
		FileInputStream fis = new FileInputStream(_strCert);
		byte[] rtn = new byte[fis.available()];
		fis.read(rtn);
		fis.close();
		return rtn;		
	}
	public String getEncryptAlgorithm() 
	{
		return "1.2.840.113549.1.1.1";
	}
	
	public abstract ICipher getDigest();
	public abstract String getDigestAlgorithm();
}
