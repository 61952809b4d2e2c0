/*
 * A file-key signer set to MD5 with RSA. It reports Md5Digest and the OID string that response
 * parsing pairs with Md5Digest.
 */
package com.alderel.eausp.openapi.ts.api;

import com.alderel.eausp.openapi.ts.crypto.ICipher;
import com.alderel.eausp.openapi.ts.crypto.Md5Digest;

public class Md5WithRsa extends BCSigner
{
	public Md5WithRsa(String strPvt, String strCert)
	{
		super(strPvt, strCert);
		_strAlgorithm = "md5withrsa";
	}

	public ICipher getDigest() {
		return new Md5Digest();
	}
	public String getDigestAlgorithm() {			
		return "1.2.840.113549.2.5";
	}
	public String getStrAlgorithm() 
	{		
		return _strAlgorithm;
	}
}
