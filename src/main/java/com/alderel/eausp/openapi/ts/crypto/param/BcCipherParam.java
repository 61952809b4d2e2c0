/*
 * Holds a key file path that subclasses turn into an RSA key.
 */
package com.alderel.eausp.openapi.ts.crypto.param;

import java.security.interfaces.RSAKey;

public abstract class BcCipherParam implements ICipherParam
{
    /**
     * Must be set through setKeyPath before getKey is called.
     */
    protected String _keyPath;

    public void setKeyPath(String value)
    {
        _keyPath = value;
    }

    public abstract RSAKey getKey() throws Exception;
}
