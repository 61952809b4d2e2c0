/*
 * Signs bytes with the first private-key entry of a keystore file and returns that entry's encoded
 * certificate. generateSignature and getCertificate each load the store from disk again, and both
 * use the same password. The optional provider is used only to create the KeyStore. The Signature
 * comes from the default providers, under the name that subclasses store in _signAlgorithm.
 */
package com.alderel.eausp.openapi.ts.api;

import com.alderel.eausp.openapi.ts.crypto.ICipher;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Enumeration;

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
        KeyStore store = loadStore();
        // Subclasses implement getStrAlgorithm to return _signAlgorithm, so the name is whatever
        // their constructors stored.
        Signature signature = Signature.getInstance(getStrAlgorithm());
        // The store password is also passed as the key password.
        signature.initSign((PrivateKey) store.getKey(keyAlias(store), _storePass.toCharArray()));
        signature.update(plain);
        return signature.sign();
    }

    @Override
    public byte[] getCertificate() throws Exception {
        KeyStore store = loadStore();
        return store.getCertificate(keyAlias(store)).getEncoded();
    }

    // 加载密钥库，指定了提供者时从该提供者加载
    private KeyStore loadStore() throws Exception {
        KeyStore store = (_provider == null || "".equals(_provider))
                ? KeyStore.getInstance(_storeType) : KeyStore.getInstance(_storeType, _provider);
        FileInputStream in = new FileInputStream(_storePath);
        try {
            store.load(in, _storePass.toCharArray());
        } finally {
            in.close();
        }
        return store;
    }

    // 密钥库中第一个私钥条目的别名
    private String keyAlias(KeyStore store) throws Exception {
        // Returns the first key entry in the order aliases() gives it, so with several keys the
        // choice follows the keystore's enumeration. Certificate-only entries are passed over.
        Enumeration<String> aliases = store.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (store.isKeyEntry(alias)) {
                return alias;
            }
        }
        logger.error("no key entry in " + _storePath);
        throw new Exception("no key entry in " + _storePath);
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
