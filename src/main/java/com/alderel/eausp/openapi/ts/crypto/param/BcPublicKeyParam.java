/*
 * Loads an RSA public key from a file holding binary X.509 SubjectPublicKeyInfo bytes, using the
 * path stored by setKeyPath.
 */
package com.alderel.eausp.openapi.ts.crypto.param;

import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

public class BcPublicKeyParam extends BcCipherParam {

    @Override
    public RSAKey getKey() throws Exception {

        KeyFactory rsaKeyFac = KeyFactory.getInstance("RSA");
        // A missing file or null path throws here, and the exception propagates to the caller.
        FileInputStream fis = new FileInputStream(_keyPath);

        // The buffer is sized from available() and then filled by a single read.
        byte[] btPub = new byte[fis.available()];
        fis.read(btPub);
        fis.close();

        // get public key
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(btPub);
        // Non-DER or non-X.509 input makes generatePublic throw InvalidKeySpecException.
        RSAPublicKey pubKey = (RSAPublicKey) rsaKeyFac.generatePublic(keySpec);

        return pubKey;
    }

}
