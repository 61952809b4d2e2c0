package com.alderel.eausp.openapi.ts.api;

import com.alderel.eausp.openapi.ts.crypto.ICipher;

import org.apache.log4j.Logger;

public abstract class ExSigner implements ISigner {
    private static final Logger logger = Logger.getLogger(ExSigner.class);

    private String _storeType;
    private String _storePath;
    private String _storePass;
    private String _strCert;
    private String _provider;

    protected String _signAlgorithm;

    public ExSigner(String storeType, String storePath, String storePass, String provider)
    {
        this._storeType = storeType;
        this._storePath = storePath;
        this._storePass = storePass;
        this._provider = provider;
    }


    public byte[] generateSignature(byte[] plain) throws Exception {
        return null;
    }

    @Override
    public byte[] getCertificate() throws Exception {
        return null;
    }
    
    public int clearSession()
    {
        return 0;
    }

    @Override
    public String getEncryptAlgorithm() {
        return "1.2.840.113549.1.1.1";
    }

    public abstract ICipher getDigest();
    public abstract String getDigestAlgorithm();
    public abstract String getStrAlgorithm();
}
