/*
 * Keystore-based signer set to MD5withRSA. It returns the same digest object and digest OID as
 * Md5WithRsa, so requests differ only in where the key comes from.
 */
package com.alderel.eausp.openapi.ts.api;

import com.alderel.eausp.openapi.ts.crypto.ICipher;
import com.alderel.eausp.openapi.ts.crypto.Md5Digest;

public class Md5WithRsaEx extends ExSigner
{

    public Md5WithRsaEx(String storeType, String storePath, String storePass, String provider)
    {
        super(storeType, storePath, storePass, provider);
        this._signAlgorithm = "MD5withRSA";

    }

	public ICipher getDigest() {
		return new Md5Digest();
	}
	public String getDigestAlgorithm() {			
		return "1.2.840.113549.2.5";
	}
	public String getStrAlgorithm() 
	{		
		return _signAlgorithm;
	}
}
