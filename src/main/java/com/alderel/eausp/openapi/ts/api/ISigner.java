/*
 * Signs bytes, supplies the signer certificate, and names the digest and signature algorithms used
 * to build requests.
 */
package com.alderel.eausp.openapi.ts.api;

import com.alderel.eausp.openapi.ts.crypto.ICipher;

public interface ISigner {
    byte[] generateSignature(byte[] plain) throws Exception;
    byte[] getCertificate() throws Exception;
    String getDigestAlgorithm();
    String getEncryptAlgorithm();
    ICipher getDigest();
    String getStrAlgorithm();
    int clearSession();
}
