/*
 * Computes an MD5 hash of a byte array and supplies its ASN.1 algorithm identifier, through the
 * ICipher interface.
 */
package com.alderel.eausp.openapi.ts.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.MD5Digest;

public class Md5Digest implements ICipher
{

    @Override
    public byte[] generateResult(byte[] btData) throws Exception
    {
        // A fresh digest on each call means no state is shared between calls. Null input fails on
        // btData.length, and empty input still yields a full-size hash.
        Digest d = new MD5Digest();
        d.update(btData, 0, btData.length);
        byte[] btHash = new byte[d.getDigestSize()];
        d.doFinal(btHash, 0);

        return btHash;
    }

    @Override
    public ASN1Encodable getAlgorithm()
    {
        // Builds an identifier sequence with the object identifier first and an explicit DER NULL
        // parameter second.
        return new DERSequence(new ASN1Encodable[]
        { new DERObjectIdentifier("1.2.840.113549.2.5"), new DERNull() });
    }
}
