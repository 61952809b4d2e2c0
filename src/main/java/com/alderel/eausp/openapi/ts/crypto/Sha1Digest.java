/*
 * Computes a SHA-1 hash of a byte array and supplies its ASN.1 algorithm identifier, through the
 * ICipher interface.
 */
package com.alderel.eausp.openapi.ts.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;

public class Sha1Digest implements ICipher
{

    @Override
    public byte[] generateResult(byte[] btData) throws Exception
    {
        // A new digest per call keeps calls independent. Null input throws on btData.length, and
        // empty input still yields a full-size hash.
        Digest d = new SHA1Digest();
        d.update(btData, 0, btData.length);
        byte[] btHash = new byte[d.getDigestSize()];
        d.doFinal(btHash, 0);

        return btHash;
    }

    @Override
    public ASN1Encodable getAlgorithm()
    {
        // Identifier sequence with the object identifier first and an explicit DER NULL parameter
        // second.
        return new DERSequence(new ASN1Encodable[]
        { new DERObjectIdentifier("1.3.14.3.2.26"), new DERNull() });
    }
}
