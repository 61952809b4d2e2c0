package com.alderel.eausp.openapi.common.constant;

/**
 * Configuration keys and remote service and operation names; the fields are mutable statics, so
 * changing one at runtime affects every client built afterwards.
 */
public class Constant {
	/**
	 * Name of the resource bundle holding the settings keyed below.
	 */
	public static String CONFIG = "alderel_config";
	/**
	 * Key of the base URL that each service name is appended to.
	 */
	public static String WSDL_URL = "WSDL_URL";
	public static String APP_CODE = "APP_CODE";
	public static String APP_PWD = "APP_PWD";
	public static String SIGN_PDF_URL1 = "signpdfurl1";
	public static String SIGN_PDF_URL2 = "signpdfurl2";
	
	//===========================================
	//            时间戳API:TimeStamp
	//===========================================
	public static String TS_SERVICES = "TimestampServices";
	public static String TS_GENTS = "generateTimestamp";
	
	//===========================================
	//          应用授权API:AppAuthorize
	//===========================================
	public static String APP_SERVICES = "AppAuthorizeServices";
	public static String APP_QUERY= "queryAppAuthorizeList";
	public static String APP_APPROVAL= "approvalAppAuthorize";
	public static String APP_REVOKE= "revokeAppAuthorize";
	//===========================================
	//          数字证书认证API：CertAuthentication
	//===========================================
	public static String AUTH_SERVICES = "CertAuthenticationServices";
	public static String AUTH_VERIFY = "verifyCert";
	
	public static String AUTH_BINDING = "bindingCert";
	public static String AUTH_QUERYUSERCERT = "queryUserCert";
	public static String AUTH_QUERYAPPINFO = "queryAppInfo";
	
	//===========================================
	//            密码服务API：Cipher
	//===========================================
	public static String CIPHER_SERVICES = "CipherServices";
	public static String CIPHER_signData = "signData";
	public static String CIPHER_verifySignData = "verifySignData";
	public static String CIPHER_digest = "digest";
	public static String CIPHER_getCertInfo = "getCertInfo";
	public static String CIPHER_getCertInfoByOid = "getCertInfoByOid";
	public static String CIPHER_getValidateDay= "getValidateDay";
	public static String CIPHER_verifyCertificate= "verifyCertificate";
	public static String CIPHER_generateRandom= "generateRandom";
	public static String CIPHER_encrypt= "encrypt";
	public static String CIPHER_decrypt= "decrypt";
	/**
	 * These two operations have no numeric code in CipherServices.invoke(int, String) and can only
	 * be called by name.
	 */
	public static String CIPHER_encryptExt= "encryptExt";
	public static String CIPHER_decryptExt= "decryptExt";
	public static String CIPHER_encryptByPublicKey= "encryptByPublicKey";
	public static String CIPHER_decryptByPrivateKey= "decryptByPrivateKey";
	public static String CIPHER_envelop= "envelop";
	public static String CIPHER_sealStamp= "sealStamp";
	
	public static String CIPHER_signPdf= "signPdf";
	public static String CIPHER_signPdfNoSeal= "signPdfNoSeal";
	public static String CIPHER_signPdfNoSealDecrypt= "signPdfNoSealDecrypt";
}
