/*
 * Holds the string names a client uses to reach a remote set of services: a few configuration key
 * names, then one block per service (timestamp, application authorization, certificate
 * authentication, cipher). In each block an X_SERVICES field names the service interface and the
 * fields after it name that service's operations. The values are plain strings matched by the
 * remote side, so editing one changes what is requested rather than anything local. Every field is
 * static but not final, so an assignment at runtime changes the name seen by all callers.
 */
package com.alderel.eausp.openapi.common.constant;

public class Constant {
	
	
	
	
	
	//配置文件
	public static String CONFIG = "alderel_config";
	//接口地址
	public static String WSDL_URL = "WSDL_URL";
	//业务系统 AppId
	public static String APP_CODE = "APP_CODE";
	//业务系统 appkey
	public static String APP_PWD = "APP_PWD";
	//签章系统 url 1 签章
	public static String SIGN_PDF_URL1 = "signpdfurl1";
	//签章系统 url 2 验章
	public static String SIGN_PDF_URL2 = "signpdfurl2";
	
	
	/******************************************************时间戳服务**************************************************/ 
	
	//时间戳服务接口
	public static String TS_SERVICES = "TimestampServices";
	
	//生成时间戳
	public static String TS_GENTS = "generateTimestamp";
	
	/******************************************************时间戳服务**************************************************/ 
	
	
	
	
	
	/******************************************************应用授权服务**************************************************/ 
	
	//授权服务接口
	public static String APP_SERVICES = "AppAuthorizeServices";
	
	//查询申请列表
	public static String APP_QUERY = "queryAppAuthorizeList";
	
	//审核申请
	public static String APP_APPROVAL= "approvalAppAuthorize";
	
	//吊销申请
	public static String APP_REVOKE = "revokeAppAuthorize";
	
	
	/******************************************************应用授权服务**************************************************/ 
	
	
	
	
	
	/******************************************************证书认证服务**************************************************/ 
	//证书认证接口
	public static String AUTH_SERVICES = "CertAuthenticationServices";
	
	//验证证书
	public static String AUTH_VERIFY = "verifyCert";
	
	/**
	 * Operation names on the certificate-authentication service, used together with AUTH_SERVICES
	 * rather than with any other service name.
	 */
	public static String AUTH_BINDING = "bindingCert";
	public static String AUTH_QUERYUSERCERT = "queryUserCert";
	public static String AUTH_QUERYAPPINFO = "queryAppInfo";
	
	/******************************************************证书认证服务**************************************************/ 
	
	
	
	
	
	/******************************************************密码服务**************************************************/ 
	
	//密码服务接口
	public static String CIPHER_SERVICES = "CipherServices";
	
	//签名
	public static String CIPHER_signData = "signData";
	
	//验签
	public static String CIPHER_verifySignData = "verifySignData";
	
	//摘要
	public static String CIPHER_digest = "digest";
	
	//获取证书信息
	public static String CIPHER_getCertInfo = "getCertInfo";
	
	//获取证书信息By扩展项
	public static String CIPHER_getCertInfoByOid = "getCertInfoByOid";
	
	//获取证书有效期
	public static String CIPHER_getValidateDay = "getValidateDay";
	
	//验证证书
	public static String CIPHER_verifyCertificate = "verifyCertificate";
	
	//生成随机数
	public static String CIPHER_generateRandom = "generateRandom";
	
	//对称加密
	public static String CIPHER_encrypt = "encrypt";
	
	//对称解密
	public static String CIPHER_decrypt = "decrypt";
	
	/**
	 * Extended variants kept as operation names distinct from encrypt and decrypt, so switching a
	 * call from one to the other changes which remote operation runs.
	 */
	public static String CIPHER_encryptExt= "encryptExt";
	public static String CIPHER_decryptExt= "decryptExt";
	
	//非对称公钥加密
	public static String CIPHER_encryptByPublicKey = "encryptByPublicKey";
	
	//非对称私钥解密
	public static String CIPHER_decryptByPrivateKey = "decryptByPrivateKey";
	
	//数字信封
	public static String CIPHER_envelop = "envelop";
	
	//电子印章
	public static String CIPHER_sealStamp = "sealStamp";

	//PDF 数字签名
	public static String CIPHER_signPdf = "signPdf";
	/**
	 * Further PDF signing operations beside signPdf; the remote side tells them apart only by this
	 * exact string, so the spelling must stay as it is.
	 */
	public static String CIPHER_signPdfNoSeal= "signPdfNoSeal";
	public static String CIPHER_signPdfNoSealDecrypt= "signPdfNoSealDecrypt";
	
	//证书集中认证
	public static String CIPHER_authCertificate = "authCertificate";
	
	/******************************************************密码服务**************************************************/ 
	
}
