/*
 * Loads an RSA private key from a file holding binary PKCS#8 bytes, using the path stored by
 * setKeyPath.
 */
package com.alderel.eausp.openapi.ts.crypto.param;

import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class BcPrivateKeyParam extends BcCipherParam
{

    @Override
    public RSAKey getKey() throws Exception
    {
        KeyFactory rsaKeyFac = KeyFactory.getInstance("RSA");
        // A missing file or null path throws here, and the exception propagates to the caller.
        FileInputStream fis = new FileInputStream(_keyPath);

        // The buffer is sized from available() and then filled by a single read.
        byte[] btPvt = new byte[fis.available()];
        fis.read(btPvt);
        fis.close();

        // The bytes must be DER PKCS#8. PEM text or another format makes generatePrivate throw
        // InvalidKeySpecException.
        PKCS8EncodedKeySpec encodedKeySpec = new PKCS8EncodedKeySpec(btPvt);
        RSAPrivateKey privKey = (RSAPrivateKey) rsaKeyFac.generatePrivate(encodedKeySpec);

        return privKey;
    }

}
