/*
 * A file-key signer set to SHA-1 with RSA. It reports Sha1Digest and the OID string that response
 * parsing pairs with Sha1Digest.
 */
package com.alderel.eausp.openapi.ts.api;

import com.alderel.eausp.openapi.ts.crypto.ICipher;
import com.alderel.eausp.openapi.ts.crypto.Sha1Digest;

public class Sha1WithRsa extends BCSigner 
{
	public Sha1WithRsa(String strPvt, String strCert)
	{
		super(strPvt, strCert);
		_strAlgorithm = "sha1withrsa";
	}

	public ICipher getDigest() {
		return new Sha1Digest();
	}
	public String getDigestAlgorithm() {			
		return "1.3.14.3.2.26";
	}
	public String getStrAlgorithm() 
	{		
		return _strAlgorithm;
	}
}
