/*
 * Declares one hash step as an ASN.1 algorithm identifier plus a function from input bytes to
 * result bytes.
 */
package com.alderel.eausp.openapi.ts.crypto;

import org.bouncycastle.asn1.ASN1Encodable;

public interface ICipher
{
    ASN1Encodable getAlgorithm();

    byte[] generateResult(byte[] btData) throws Exception;
}
