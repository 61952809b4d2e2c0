/*
 * Keystore-based signer set to SHA1withRSA. It returns the same digest object and digest OID as
 * Sha1WithRsa, so requests differ only in where the key comes from.
 */
package com.alderel.eausp.openapi.ts.api;

import com.alderel.eausp.openapi.ts.crypto.ICipher;
import com.alderel.eausp.openapi.ts.crypto.Sha1Digest;

public class Sha1WithRsaEx extends ExSigner
{
    public Sha1WithRsaEx(String storeType, String storePath, String storePass, String provider)
    {
        super(storeType, storePath, storePass, provider);
        this._signAlgorithm = "SHA1withRSA";
    }

	public ICipher getDigest() {
		return new Sha1Digest();
	}
	public String getDigestAlgorithm() {			
		return "1.3.14.3.2.26";
	}
	public String getStrAlgorithm() 
	{		
		return _signAlgorithm;
	}
}
