/*
 * Marker interface with no members; BcCipherParam implements it to tag key parameter objects.
 */
package com.alderel.eausp.openapi.ts.crypto.param;

public interface ICipherParam
{
}
