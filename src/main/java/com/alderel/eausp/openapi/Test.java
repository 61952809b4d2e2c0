/*
 * Runs a fixed sequence of cryptographic operations through one CipherServices object and prints
 * each raw XML response. Every request uses the same Root envelope, carrying AppCode and AppPWD,
 * with the fields for that operation inside Request. Three responses are parsed with
 * ResponseFormatUtil.formatResultVO so that their values can feed later requests. The signature
 * from signing goes into verification, and each EncryptData result goes into the matching
 * decryption. All calls share one try block, so the first exception skips every remaining step.
 */
package com.alderel.eausp.openapi;

import com.alderel.eausp.openapi.ciper.CipherServices;
import com.alderel.eausp.openapi.ciper.xml.ResponseFormatUtil;
import com.alderel.eausp.openapi.common.constant.Constant;
import com.alderel.eausp.openapi.common.vo.ResultVO;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class Test {
	public static void main(String[] args) {
		String serviceUrl = "http://127.0.0.1:8080/YZT_SW/services/";
		// One CipherServices instance serves all fourteen invoke calls below, and no URL or other
		// setting is passed to it here.
		CipherServices cs = new CipherServices();
		String appCode = "YOUR_APP_CODE";
		String appPWD = "YOUR_APP_PASSWORD";
		// This container name is used for signing, for the encryptExt/decryptExt pair and for
		// decryptByPrivateKey, so all of those operations name the same container.
		String containerName = "Cont1";
		// This Base64 certificate is reused by verifySignData, encryptByPublicKey and
		// verifyCertificate, while the certificate queries further down embed their own literals
		// instead.
		String cert = "MIICuDCCAiGgAwIBAgIDD0JXMA0GCSqGSIb3DQEBBQUAMDMxCzAJBgNVBAYTAkNOMRIwEAYDVQQIDAlTaGFuZyBIYWkxEDAOBgNVBAMMB0NsYXNzIDEwHhcNMTMwNTIxMDIwNTI4WhcNMTgwNTIxMDIwNTI4WjBIMQswCQYDVQQGEwJDTjEPMA0GA1UECAwG5LiK5rW3MRIwEAYDVQQHDAnombnlj6PljLoxFDASBgNVBAMMC2VhdXNwc2VydmVyMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkLBQDrXaZMC3bHF3hRNxaVL1eRchP13j73WZwYMvA38+NV9gMg5LYiB0hW2sZzDpJRxfVHOu1WLtV0IeThGSrbV6apROh7+7gm+BIHjpTNWTZe44HuWEUsljN8sq2L8+8Hy+OVkqU4IEndcsxbiCXvvzYEl+IE95bxPFaZztY8wIDAQABo4HEMIHBMB8GA1UdIwQYMBaAFHNGarqxA5FkkmSwATXFQQ37wWklMHIGA1UdHwRrMGkwZ6AsoCqGKGh0dHA6Ly9jYS5lYXBzLmNvbTo4MDgwL2VudHdlYi9jcmwvMi5jcmyiN6Q1MDMxCzAJBgNVBAYTAkNOMRIwEAYDVQQIDAlTaGFuZyBIYWkxEDAOBgNVBAMMB0NsYXNzIDEwCwYDVR0PBAQDAgbAMB0GA1UdDgQWBBRwBhc4EW86jPs8PUFiGPZ68ThAIzANBgkqhkiG9w0BAQUFAAOBgQAkvL5y5woqIp35kPktpiF+DaBJYYantO5+ucDohWu2fD/3SDe5ZbvlPUS2kqoYuPUEMG2760qAsNvGD5VXyxl2xrsuZZK+TVX7IgkV2bHcEJKg6/BkULmhCtDjaBwSMKP0gU1hyG6mfAggkMryQrfmMcLZ7ur5sLvUAoMXyOnS1Q==";
		try {
			// Values are concatenated into the XML without escaping, so appCode, appPWD,
			// containerName and any reused response value must not contain markup characters such
			// as < or &, or the request stops being well-formed.
			String stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><ContainerName>" + containerName + "</ContainerName><SignAlg>SHA1withRSA</SignAlg>"
					+ "<InData>testuser</InData></Request>" + "</Root>";
			// invoke takes an operation constant and the request XML string and returns the
			// response as an XML string; RemoteException and ServiceException from it are caught
			// at the bottom.
			String stResponseXml = cs.invoke(Constant.CIPHER_signData, stRequestXml);
			ResultVO resultVO = ResponseFormatUtil.formatResultVO(stResponseXml);
			// If the parsed response has no SignData entry, get returns null and string
			// concatenation writes the text null into the verification request below.
			String signData = resultVO.getResValues().get("SignData");
			// The response is printed after it is parsed, so a parsing exception stops the run
			// before this signing output appears.
			System.out.print("\n签名返回：" + stResponseXml);

			// Verification must repeat the same InData and SignAlg that signing used. Changing
			// testuser or SHA1withRSA in only one of the two requests makes them describe
			// different data.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><Cert>" + cert + "</Cert><SignAlg>SHA1withRSA</SignAlg>"
					+ "<InData>testuser</InData><SignData>" + signData + "</SignData></Request>" + "</Root>";
			// stRequestXml and stResponseXml are reused for every step, so each print must come
			// before the next assignment overwrites them.
			stResponseXml = cs.invoke(Constant.CIPHER_verifySignData, stRequestXml);
			System.out.print("\n验证签名返回：" + stResponseXml);
			
			// The digest request sends only HashAlg and InData, with no container or key.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><HashAlg>SHA1</HashAlg><InData>123123</InData></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_digest, stRequestXml);
			System.out.print("\n摘要返回：" + stResponseXml);
			
			// RandomLen asks for 8 here, and the printed response is not parsed.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><RandomLen>8</RandomLen></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_generateRandom, stRequestXml);
			System.out.print("\n随机数返回：" + stResponseXml);
			
			// In this symmetric encryption the key travels in the request itself as SymmKey, next
			// to the algorithm name DES.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><InData>5a2Z6I+y</InData><SymmKey>12345678</SymmKey><SymmAlg>DES</SymmAlg></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_encrypt, stRequestXml);
			System.out.print("\n加密返回：" + stResponseXml);
			
			// The decryption uses a fixed EncryptData literal, not the output of the preceding
			// encrypt call, with the same SymmKey and SymmAlg values.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><EncryptData>zKMeGY29FRP+uVm31GQvyw==</EncryptData><SymmKey>12345678</SymmKey><SymmAlg>DES</SymmAlg></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_decrypt, stRequestXml);
			System.out.print("\n解密返回：" + stResponseXml);
			
			// This is the same encryption shape as above, except that ContainerName takes the
			// place of SymmKey.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><InData>5a2Z6I+y</InData><ContainerName>" + containerName + "</ContainerName><SymmAlg>DES</SymmAlg></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_encryptExt, stRequestXml);
			resultVO = ResponseFormatUtil.formatResultVO(stResponseXml);
			// This EncryptData is consumed only by the decryptExt request that follows, which must
			// name the same container and SymmAlg.
			String encryptData = resultVO.getResValues().get("EncryptData");
			System.out.print("\n加密返回（内部密钥）：" + stResponseXml);
			
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><EncryptData>" + encryptData + "</EncryptData><ContainerName>" + containerName + "</ContainerName><SymmAlg>DES</SymmAlg></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_decryptExt, stRequestXml);
			System.out.print("\n解密返回（内部密钥）：" + stResponseXml);
			
			// Public-key encryption takes the certificate itself instead of a container, with Alg
			// set to RSA.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><Cert>" + cert + "</Cert><InData>1234567876543</InData>" +
						"<Alg>RSA</Alg></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_encryptByPublicKey, stRequestXml);
			resultVO = ResponseFormatUtil.formatResultVO(stResponseXml);
			// This overwrites encryptData from the container-key encryption. That is fine only
			// because decryptExt has already used the earlier value, so moving this step earlier
			// would send the wrong ciphertext.
			encryptData = resultVO.getResValues().get("EncryptData");
			System.out.print("\n公钥加密返回：" + stResponseXml);
			
			// Decryption goes the other way, naming the container rather than the certificate, so
			// this round trip pairs the public key in cert with the private key in containerName.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><ContainerName>"+ containerName +"</ContainerName><EncryptData>" + encryptData + "</EncryptData>" +
						"<Alg>RSA</Alg></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_decryptByPrivateKey, stRequestXml);
			System.out.print("\n私钥解密返回：" + stResponseXml);
			
			// The certificate literal here is the same one repeated in the getValidateDay request
			// below, not the cert variable, so the two must be changed together to query the same
			// certificate.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><Cert>" + "MIIClDCCAXygAwIBAgICJxQwDQYJKoZIhvcNAQEFBQAwITELMAkGA1UEBhMCQ04xEjAQBgNVBAMMCXN5c3RlbSBjYTAeFw0xMjA0MTIwODU3MjdaFw0xNzA0MTIwODU3MjdaMCExCzAJBgNVBAYTAkNOMRIwEAYDVQQDDAnmk43kvZzlkZgwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAM5CcAoAv02nvZK2RG+/Dt0sTVsmDnJ9m31iPFXC5uE3rnToHtOzfdB5Pvbe/Kx64nmfgMNKudVow2/5Hcg1jYwQPRSeqEw4MJ+tvhkeE2pltr7q4fN6FB7tAOktP0XKXqfMEWrT4rZVAXEQ3GyHwtpddfwenlkh8oa5+OLasJivAgMBAAGjWjBYMAsGA1UdDwQEAwIGwDAJBgNVHRMEAjAAMB8GA1UdIwQYMBaAFNyPM1x1KjCwEa4mYMgKjhOFbNF/MB0GA1UdDgQWBBTkjqlarvMuk9IQbB8eBjLGmsjMTjANBgkqhkiG9w0BAQUFAAOCAQEADrTrF+tYQ91Ha7um/9zTgcXzOhbsMZgCcidziv+lhhFDtp2cMrYu06Yfa4D0yhCvBOqtnce42PhoDe2yiMJh6plOhHAL4+lJVt6HYnHvYHVfFelCigWzT8UGh9tXPDRmhifv/JvBWH5WKNnPdft1ARsEw+NpyoDPVnqItPK0RWuehx9DsnFSfiaJYnywwubeQruBpgTq7gGHi2CK2m9h08rHquXfp/Psi4rerL2U5VDTmqZjumnuOHtsBpf+jGEcWM0ugl/OuxO//XZPP8fblmEiYiPAG+Lm4eE1ZYtpNT3ddVOyWmxuqXvzzYdXFjQn8QtN8orJKt8YjhFtJGInCw==" + "</Cert></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_getCertInfo, stRequestXml);
			System.out.print("\n证书解析返回：" + stResponseXml);
			
			//读取证书自定义扩展域信息
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><Cert>" + "MIIFhzCCBG+gAwIBAgIQQh1Ds+L48fNXBpVcPILeMzANBgkqhkiG9w0BAQUFADAzMQswCQYDVQQGEwJDTjERMA8GA1UECgwIVW5pVHJ1c3QxETAPBgNVBAMMCFNIRUNBIEcyMB4XDTEzMDUwNTE2MDAwMFoXDTEzMDgwNTE2MDAwMFowZzELMAkGA1UEBhMCQ04xDzANBgNVBAgeBk4KbXdeAjENMAsGA1UECh4EbUuL1TENMAsGA1UECx4EbUuL1TEaMBgGCSqGSIb3DQEJARYLMS4xQDEyNi5jb20xDTALBgNVBAMeBG1Li9UwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALLNX478rio03DxHX7dBBafQgDRjaruUU1ssMrWjoW/0wOIjda+UAdQtP5jU8J3yDXwR9HlF0G56ryztSX1BEUdD/qbw9yEZSXZQWM8tIgfgZNp4MbQPlZFjmCnME8xLXeSDwyVxWSlDRU82gI9vDoGTy1R3qOq4S7eRL9vcb/WpAgMBAAGjggLlMIIC4TAiBgNVHSMBAf8EGDAWgBRWiN7jGEOCt3KkJutEqWLQh8SsJjAgBgNVHQ4BAf8EFgQUGTQPpiqsNe9E255jItU+8F1RJTEwDgYDVR0PAQH/BAQDAgbAMBMGA1UdJQQMMAoGCCsGAQUFBwMCMEIGA1UdIAQ7MDkwNwYJKoEcAYbvOoEVMCowKAYIKwYBBQUHAgEWHGh0dHA6Ly93d3cuc2hlY2EuY29tL3BvbGljeS8wCQYDVR0TBAIwADCB4gYDVR0fBIHaMIHXMIGaoIGXoIGUhoGRbGRhcDovL2xkYXAyLnNoZWNhLmNvbTozODkvY249Q1JMMTc0Ny5jcmwsb3U9UkExMjA1MDEwMCxvdT1DQTMxLG91PWNybCxvPVVuaVRydXN0P2NlcnRpZmljYXRlUmV2b2NhdGlvbkxpc3Q/YmFzZT9vYmplY3RDbGFzcz1jUkxEaXN0cmlidXRpb25Qb2ludDA4oDagNIYyaHR0cDovL2xkYXAyLnNoZWNhLmNvbS9DQTMxL1JBMTIwNTAxMDAvQ1JMMTc0Ny5jcmwwfQYIKwYBBQUHAQEEcTBvMDUGCCsGAQUFBzABhilodHRwOi8vb2NzcDMuc2hlY2EuY29tL1NoZWNhZzIvc2hlY2Eub2NzcDA2BggrBgEFBQcwAoYqaHR0cDovL2xkYXAyLnNoZWNhLmNvbS9yb290L3NoZWNhZzJzdWIuZGVyMB0GCCqBHNAUBAEDBBETDzEyMzQ1Njc4OTAxMjM0NTAdBggqgRzQFAQBBQQREw8xMjM0NTY3ODkwMTIzNDUwGAYIKoEc0BQEAQQEDBMKMTIzNDU2NzgtOTAWBggqgRzQFAQBAgQKEwgxMjM0NTY3ODAbBgkqgRyG7zoLgUkEDhMMODgxMjM0NTY3MjA1MCIGCSqBHIbvOguBTQQVExMxQEdTMTIzNDU2Nzg5MDEyMzQ1MBAGCSqBHIbvOguBTgQDEwExMA0GCSqGSIb3DQEBBQUAA4IBAQCT/b3Cif8WWcTlD9GBWCOvM2DiQNkEsC6tYydR6gJ5EQCCrBTs2XlnKfHq6oSeG3jqLuRW/s+Ny1v+T8mRV37Cy3AA0pbBVm9kO0FluDJlWbWhwJErSruGsocYY3GVhD4eUCWFF3fc3p/xypSzfYUOUf0irLyjNafclq0Syeopq+E8Ub0kM4kOas9EEU224xKbWbF+ALLYDnZdJLwomU1A4pmUOhJQGQnc+PG5MF07yv2PT8j+xVg9zzNsWVIvdEBqK9nRhy/fimxacaJLw7qgNfF8Vm/rYMQOjRkOc6yM1CgXiK9Y08ev78U8k63uBE1IOxIZm/qDm0PP7HSTFYW8" + "</Cert><OID>1.2.156.10260.4.1.3</OID></Request>" + "</Root>";
			// The OID is sent as a plain string inside the OID element alongside its own
			// certificate literal.
			stResponseXml = cs.invoke(Constant.CIPHER_getCertInfoByOid, stRequestXml);
			System.out.print("\n根据OID获取自定义证书扩展项信息返回：" + stResponseXml);
			
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><Cert>" + "MIIClDCCAXygAwIBAgICJxQwDQYJKoZIhvcNAQEFBQAwITELMAkGA1UEBhMCQ04xEjAQBgNVBAMMCXN5c3RlbSBjYTAeFw0xMjA0MTIwODU3MjdaFw0xNzA0MTIwODU3MjdaMCExCzAJBgNVBAYTAkNOMRIwEAYDVQQDDAnmk43kvZzlkZgwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAM5CcAoAv02nvZK2RG+/Dt0sTVsmDnJ9m31iPFXC5uE3rnToHtOzfdB5Pvbe/Kx64nmfgMNKudVow2/5Hcg1jYwQPRSeqEw4MJ+tvhkeE2pltr7q4fN6FB7tAOktP0XKXqfMEWrT4rZVAXEQ3GyHwtpddfwenlkh8oa5+OLasJivAgMBAAGjWjBYMAsGA1UdDwQEAwIGwDAJBgNVHRMEAjAAMB8GA1UdIwQYMBaAFNyPM1x1KjCwEa4mYMgKjhOFbNF/MB0GA1UdDgQWBBTkjqlarvMuk9IQbB8eBjLGmsjMTjANBgkqhkiG9w0BAQUFAAOCAQEADrTrF+tYQ91Ha7um/9zTgcXzOhbsMZgCcidziv+lhhFDtp2cMrYu06Yfa4D0yhCvBOqtnce42PhoDe2yiMJh6plOhHAL4+lJVt6HYnHvYHVfFelCigWzT8UGh9tXPDRmhifv/JvBWH5WKNnPdft1ARsEw+NpyoDPVnqItPK0RWuehx9DsnFSfiaJYnywwubeQruBpgTq7gGHi2CK2m9h08rHquXfp/Psi4rerL2U5VDTmqZjumnuOHtsBpf+jGEcWM0ugl/OuxO//XZPP8fblmEiYiPAG+Lm4eE1ZYtpNT3ddVOyWmxuqXvzzYdXFjQn8QtN8orJKt8YjhFtJGInCw==" + "</Cert></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_getValidateDay, stRequestXml);
			System.out.print("\n获取证书剩余有效天数返回：" + stResponseXml);
			
			// verifyCertificate takes the shared cert with VerifyType 0.
			stRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Root><AppCode>" + appCode + "</AppCode><AppPWD>" + appPWD + "</AppPWD>"
					+ "<Request><Cert>" + cert + "</Cert><VerifyType>0</VerifyType></Request>" + "</Root>";
			stResponseXml = cs.invoke(Constant.CIPHER_verifyCertificate, stRequestXml);
			System.out.print("\n证书验证接口：" + stResponseXml);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
