/*
 * Turns an encrypted single-sign-on token into an SSOTokenInfo result by Base64-decoding it,
 * decrypting it with triple DES, parsing the XML and checking it. parseSSOToken walks the root's
 * children in document order: a DigiSign child is checked with verifySign against an RSA
 * certificate, a Time child is checked against a validity window, user and cert fields are copied,
 * and RoleInfo is matched against the caller's SP code. Any failure sets ret to false with a
 * message. Parse errors and runtime errors are caught and reported as a parse failure, not thrown.
 */
package com.alderel.eausp.openapi.sso;

import com.alderel.eausp.openapi.strategy.Resource;
import com.alderel.eausp.openapi.strategy.RoleStrategyInfo;
import com.alderel.eausp.openapi.strategy.RoleStrategyParser;
import com.alderel.eausp.openapi.strategy.SPInfo;
import com.sun.org.apache.xml.internal.security.exceptions.Base64DecodingException;
import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class SSOTokenParser {
	
	private static Logger logger = Logger.getLogger(SSOTokenParser.class);
	
	/**
	 * Same name is used for the key spec and for Cipher.getInstance; with no mode or padding
	 * given, the provider default applies (ECB with PKCS5 padding for the standard SunJCE
	 * provider).
	 */
	private static final String Algorithm = "DESede";
	
	/**
	 * minute is the lifetime added to the token's Time value; spCode picks which SPInfo from
	 * RoleInfo grants access; cert is the Base64 text of an X.509 certificate.
	 */
	public static SSOTokenInfo parseSSOToken(String data, String password, String spCode, String cert, int minute) {
		logger.debug("Now enter into parseSSOToken method of SSOTokenParser.");
		SSOTokenInfo tokenInfo = new SSOTokenInfo();
		// Puts back '+' characters of the Base64 text that arrive as spaces, as they do after URL
		// form decoding; otherwise the decoded bytes would be wrong and decryption would fail.
		data = data.replaceAll(" ", "+");
		logger.info("加密Token length == " + data.length());
		// The key is the password's bytes in the platform default charset, so the sender must
		// build its DESede key from the same bytes.
		String token = SSOTokenParser.decrytSSOToken(data, password.getBytes());
		// decrytSSOToken returns an empty string rather than null on any decode or decrypt
		// failure, so this check catches both cases.
		if(token == null || "".equals(token)) {
			tokenInfo.setRet(false);
			tokenInfo.setRetMsg("解密Token失败，Token格式错误或密码不正确");
			return tokenInfo;
		}
		logger.info("解密Token length == " + token.length());
		StringReader read = new StringReader(token);
		InputSource source = new InputSource(read);
		SAXBuilder sb = new SAXBuilder(false);
		// 禁止加载外部实体和外部DTD
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			Document doc = sb.build(source);
			Element root = doc.getRootElement();							//得到根节点
			// Children are handled in document order, so an early return for a bad signature or an
			// expired time leaves on tokenInfo any fields already copied from earlier elements.
			List children = root.getChildren();
			Iterator it = children.iterator();
			Element et = null;
			boolean signed = false;
			while(it.hasNext()) {
				et = (Element) it.next();
				if(et.getName().equalsIgnoreCase("DigiSign")) {
					String stSignData = et.getText();
					// The signed bytes are the raw decrypted text from "<UserInfo>" through the
					// end of "</SessionID>", not a re-serialised element, so the sender must sign
					// exactly that span. If either tag is missing, indexOf gives -1, substring
					// throws, and the generic catch reports a parse failure.
					String stInData = token.substring(token.indexOf("<UserInfo>"), token.indexOf("</SessionID>") + "</SessionID>".length());
					// A malformed signature or bad key makes externalVerify throw
					// SecurityException, which is unchecked, so it ends up in the generic catch
					// below, not in a false result.
					boolean b = verifySign(cert, stInData, stSignData);
					if(!b) {
						tokenInfo.setRet(false);
						tokenInfo.setRetMsg("签名验证失败");
						return tokenInfo;
					}
					signed = true;
				}
				if(et.getName().equalsIgnoreCase("UserInfo")) {
					// getChildText gives null when the child is absent; absent and empty children
					// both leave the field unset, and present values are trimmed.
					if(et.getChildText("UserName") != null && !"".equals(et.getChildText("UserName"))) {
						tokenInfo.setUserName(et.getChildText("UserName").trim());
					}
					if(et.getChildText("LoginName") != null && !"".equals(et.getChildText("LoginName"))) {
						tokenInfo.setLoginName(et.getChildText("LoginName").trim());
					}
					if(et.getChildText("OrganizationCode") != null && !"".equals(et.getChildText("OrganizationCode"))) {
						tokenInfo.setOrganizationCode(et.getChildText("OrganizationCode").trim());
					}
					if(et.getChildText("PaperType") != null && !"".equals(et.getChildText("PaperType"))) {
						// A non-numeric PaperType throws NumberFormatException, which the generic
						// catch turns into a parse failure.
						tokenInfo.setPaperType(Integer.parseInt(et.getChildText("PaperType").trim()));
					}
					if(et.getChildText("PaperNo") != null && !"".equals(et.getChildText("PaperNo"))) {
						tokenInfo.setPaperNo(et.getChildText("PaperNo").trim());
					}
					if(et.getChildText("SocialSecurityNumber") != null && !"".equals(et.getChildText("SocialSecurityNumber"))) {
						tokenInfo.setSocialSecurityNumber(et.getChildText("SocialSecurityNumber").trim());
					}
				}
				if(et.getName().equalsIgnoreCase("CertInfo")) {
					if(et.getChildText("CommonCode") != null && !"".equals(et.getChildText("CommonCode"))) {
						tokenInfo.setCommonCode(et.getChildText("CommonCode").trim());
					}
				}
				if(et.getName().equalsIgnoreCase("Time")) {
					String stTime = et.getText();
					// The pattern takes 17 digits: year, month, day, hour, minute, second and
					// milliseconds; text that fails to parse throws ParseException, caught below.
					SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmssSSS");
					Date  date = formater.parse(stTime);
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					cal.add(Calendar.MINUTE,minute);
					Date dExpireDate = cal.getTime();
					Date dNowDate = new Date();
					// With minute = 10, a token stamped 9 minutes ago expires 1 minute from now
					// and passes; one stamped exactly 10 minutes ago gives an expiry not after now
					// and is rejected.
					boolean b = dExpireDate.after(dNowDate);
					if(!b) {
						tokenInfo.setRet(false);
						tokenInfo.setRetMsg("凭证已经失效");
						return tokenInfo;
					}
				}
				if(et.getName().equalsIgnoreCase("RoleInfo")) {
					// "<RoleInfo" has no closing bracket so the start tag may carry attributes;
					// the raw span is handed to RoleStrategyParser as its own XML.
					String roleStrategy = token.substring(token.indexOf("<RoleInfo"), token.indexOf("</RoleInfo>") + "</RoleInfo>".length());
					RoleStrategyInfo roleInfo = RoleStrategyParser.parseRoleStrategy(roleStrategy);
					if(roleInfo != null) {
						tokenInfo.setRoleName(roleInfo.getRoleName());
						List<SPInfo> spInfos = roleInfo.getSpInfos();
						Iterator ite = spInfos.iterator();
						while(ite.hasNext()) {
							SPInfo spInfo = (SPInfo)ite.next();
							// Every SPInfo whose code equals spCode is taken in turn, so when
							// several match, the last one is kept.
							if(spInfo != null && spInfo.getSpCode() != null && spInfo.getSpCode().equals(spCode)) {
								tokenInfo.setRet(true);
								tokenInfo.setSpInfo(spInfo);
							}
						}
					}
					// The message reflects ret as it stands when RoleInfo is handled; ret is set
					// to true only inside the loop above.
					if(tokenInfo.isRet()) {
						tokenInfo.setRetMsg("权限认证通过");
					}else {
						tokenInfo.setRetMsg("权限认证不通过");
					}					
				}
			}
			// A token with no DigiSign child is rejected here, after the loop, even if every other
			// check passed.
			if(!signed) {
				tokenInfo.setRet(false);
				tokenInfo.setRetMsg("签名验证失败");
				return tokenInfo;
			}
		}catch(JDOMException e) {
			tokenInfo.setRet(false);
			tokenInfo.setRetMsg("解析Token失败");
			logger.error("JDOMException", e);
		}catch(IOException e) {
			tokenInfo.setRet(false);
			tokenInfo.setRetMsg("解析Token失败");
			logger.error("IOException", e);
		}catch(Exception e) {
			tokenInfo.setRet(false);
			tokenInfo.setRetMsg("解析Token失败");
			logger.error("Exception", e);
		}finally {
			if(read != null) {
				read.close();
			}
			logger.debug("Now exit parseSSOToken method of SSOTokenParser.");
		}
		return tokenInfo;
	}
	
	/**
	 * Returns an empty string on any failure; a null from decryptMode makes the String constructor
	 * throw, and that throw is caught here too.
	 */
	private static String decrytSSOToken(String ssoToken, byte[] appPasswd) {
		String source = "";
			try {
				byte[] data = Base64.decode(ssoToken);
				byte[] ret = decryptMode(data, appPasswd);
				source = new String(ret, "UTF-8");
			}catch(Exception e) {
				e.printStackTrace();
			}
		return source;
	}
	
	/**
	 * Returns null on any error, including a key whose length DESede does not accept or ciphertext
	 * whose padding does not check out (a wrong password usually shows up this way).
	 */
	private static byte[] decryptMode(byte[] src, byte[] keybyte) {
		try{
            SecretKey deskey = new SecretKeySpec(keybyte, Algorithm); // 生成密钥
            Cipher c1 = Cipher.getInstance(Algorithm);// 实例化负责加密/解密的Cipher工具类
            c1.init(Cipher.DECRYPT_MODE, deskey);// 初始化为解密模式
            return c1.doFinal(src);// 解密操作
		}catch(NoSuchAlgorithmException e1) {		
			e1.printStackTrace();
		}catch(NoSuchPaddingException e2) {		
			e2.printStackTrace();
		}catch(Exception e3) {
			e3.printStackTrace();
		}
       return null;
    }
	
	/**
	 * Returns false when the signature or certificate text is not valid Base64 or the bytes are
	 * not an X.509 certificate; only the certificate's public key is used.
	 */
	private static boolean verifySign(String cert, String indata, String signData) {
		boolean res = false;
		try {
			byte[] bSignData = Base64.decode(signData);
			byte[] cer = Base64.decode(cert.getBytes());
			ByteArrayInputStream bis = new ByteArrayInputStream(cer);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(bis);
			bis.close();
			// The signer must use RSA over SHA-1 for the check to pass.
			String signAlg = "SHA1withRSA";						
			res = externalVerify(signAlg, x509Cert.getPublicKey(), bSignData, indata.getBytes("UTF-8"));
		}catch(Base64DecodingException e) {
			logger.error(e, e);	
		}catch(CertificateException e) {
			logger.error(e, e);	
		}catch(IOException e) {
			logger.error(e, e);	
		}
		return res;
	}
	
	/**
	 * Signature.verify returns false for a well-formed signature that does not match, and throws
	 * for one it cannot read; the checked errors are rewrapped as unchecked SecurityException with
	 * only the message kept.
	 */
	private static boolean externalVerify(String algtype, PublicKey pubkey, byte[] signdata, byte[] indata) throws SecurityException {
		boolean res = false;
		try {
			Signature sig = Signature.getInstance(algtype);
			sig.initVerify(pubkey);
			sig.update(indata);
			res = sig.verify(signdata);
		}catch(InvalidKeyException e) {
			throw new SecurityException(e.getMessage());
		}catch(NoSuchAlgorithmException e) {
			throw new SecurityException(e.getMessage());
		}catch(SignatureException e) {
			throw new SecurityException(e.getMessage());
		}
		return res;
	}
	
	/**
	 * Runs the parser on a sample token with SP code "RB" and a 10-minute window, then prints the
	 * result message, the user fields and the first two levels of resources for the matched
	 * SPInfo.
	 */
	public static void main(String[] args) {
		String token = "xtfa/h7XABYWsYxkhpgYcrW41F/jVEDBQv2uxIFips3LFuY0E47tDpsBCABCbzH2pJ9SyPgAbOm3J3Nbqt97+3H0QqbcreAUfHbgObXtXV/hZL9i0Se53RAkEREvgesCC+z7JPORDXLfgv5GdhSW2VUlt6K2Oq7d/WPPSmBqXStHv7hgPKEugH9PpUyDpgq105GS/ZTbkkirfBpblGwowLrwu+2gB5R8JjhBUe40fRriDaLBZ3UNRrlgx+5z3AZalzz+UfBc/LG9lzKv19nuj9fp6oaH6HvfWYcaavtcPx6bDAj63xRpwFXycfftjdyOku9Y+TZ3XG+ONsQtwmNLLuPwMmrrXVToe9LO+KzckPVZeEvLRARsCrehBbaGNbEr5EZXyWlFIFBLrgNVvhLJDht3e5hICsq1nZ4lamHF5Mw2dDisGwgjSx3YrJaKBQRMy2boYjuZP3ku8Li1DblL8X+DH/0ixr1nAGDmZ3ynfM8Q+B+QleZdiRhwkLdqg0eEq3waW5RsKMClmho+Fkl9JNVw1cJuJ9QhGg8HwvBq3gO5YMfuc9wGWjL08mHCBDwM7Qqxw6PE9aT+1dKcjkZ2VL2eqEv62CjprTPou/t7f/Gtgj+9jzIFjVFraU8ejJ/8VhDL4dtPxitPOG004hgOGSECmeDzhft9biHs5FD/2QJowdrJIJwHfwCL5luxzBEG2bPnIbsF8d1EwvwQoBvOrW62ZXwESgCutJvSgrjRz7ZzE84WczorAkht7TPR8q+kiKrVWaY8m5JyHNe9lRbhycr0MRHBZS8KT4BsEvviVqOQECsGcprOtj1YFvx0hdYuZ2WViksTsWsMaEMHe8ELG2DNHPsDHqGW1ypKomgo3tNzI4rzHaX+qoZCVVPdi/Bb35nvtf3zsldcIV9JkzhokDW2mwgTTt7yvLQA4b6JyuujjqiHy1XpWc6Kr5WQnQNz6t4B/8YiBvZtzbVZyjVIE4l5PM3NhC0fef67yVuXcX3GwKXbro5mh94vmhTHF+s/qwyfi9+p36YaVcTIWM7HVdaj0owhwZqTvl6moPu/sSjT6+CFNSHp5fxSylX8CyZKqZiB5I92vUp9obpKytGTIWD3CE73WmwvHKtdcuN105WEseP6TYXwMLcJHODTniXyy+kRM+wmTQkvUjcMnO1oGu3IBvZRkQ8G6OAflB7GQBeMATuiWbY2e8s0CuuxEU1Zm19rv37rnkz8JY79vKpymjcTmJ9MEUFVCJVAf6bJi/M=";
		String spCode = "RB";
		String password = "CHANGE_ME_24_BYTE_SECRET";
		String tokenCert = "MIIDuzCCAySgAwIBAgIQ3JJxbjXK4wLRHhZw0RKn0DANBgkqhkiG9w0BAQUFADBJMQswCQYDVQQGEwJDTjEqMCgGA1UECgwh5LiK5rW35biC5pWw5a2X6K+B5Lmm6K6k6K+B5Lit5b+DMQ4wDAYDVQQDDAVTSEVDQTAeFw0wOTA2MDMwNjMzMDlaFw0xMzA2MDMwNjMzMDlaMH8xCzAJBgNVBAYTAkNOMQ8wDQYDVQQIHgZOCm13XgIxGDAWBgNVBAcTDzExMTAxMDAwMDAwMDY0NjEjMCEGA1UEAx4aAFUAQwBTAGUAcgB2AGkAYwBlkBpP4YvBTmYxIDAeBgkqhkiG9w0BCQEWETExQDEwLjEwMDAwMDAwNjQ2MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCm3lIqJbmtTKdxiGnOd5nsG9/KD+KjRdhGXHsqvpCqi/8F1QG6ewSIrtFdSXnU3mUPjIwTjkg6yqjHkdMZRUzx56iVq3ZzrFe+IGcP9JhjKbiAwvpzUusFPHve2vxgeegDX4dDrRX9KEU2NnQqqb0uhbRd40yzCA6EyT2OBnLX6QIDAQABo4IBbDCCAWgwHwYDVR0jBBgwFoAUtgiz+9QhEEheakqMgy6P9JqqeGkwHQYDVR0OBBYEFEs7LOJm3E8PYpIWzpcF1+yGUygiMAsGA1UdDwQEAwIGwDBBBgNVHSAEOjA4MDYGCCsGAQUFBwIBMCowKAYIKwYBBQUHAgEWHGh0dHA6Ly93d3cuc2hlY2EuY29tL3BvbGljeS8wCQYDVR0TBAIwADCBygYDVR0fBIHCMIG/MCygKqAohiZodHRwOi8vMTkyLjE2OC4yLjE1OC9DQTIvUkExL0NSTDI3LmNybDCBjqCBi6CBiIaBhWxkYXA6Ly8xOTIuMTY4LjIuMTU4OjM4OS9jbj1DUkwyNy5jcmwsb3U9UkExLG91PUNBMixvdT1jcmwsbz11bml0cnVzdD9jZXJ0aWZpY2F0ZVJldm9jYXRpb25MaXN0P2Jhc2U/b2JqZWN0Q2xhc3M9Y1JMRGlzdHJpYnV0aW9uUG9pbnQwDQYJKoZIhvcNAQEFBQADgYEAYEOvFlOCbsbVPH8vqiQu06UZqugZjOXMsaoeAOIrLZ6xnykHOZUgDCuCIF+gErp0ydnHHe4Ic1A50ylYP2OizVGdvojs4DqW0Ibqygo4iO+GSaT5ANTK3opYpmfrPr+y4dB6rnDAfvL7Oyve/JGTdVObbUVjHRIUTitKNLAfsV0=";
		SSOTokenInfo tokenInfo = SSOTokenParser.parseSSOToken(token, password, spCode, tokenCert, 10);
		System.out.print("\nToken解析结果：" + tokenInfo.isRet());
		if(!tokenInfo.isRet()) {
			System.out.print("\nToken解析结果：" + tokenInfo.getRetMsg());
			System.out.print("\n-----------------------------------");
		}
		if(tokenInfo.isRet()) {
			System.out.print("\nToken解析结果：" + tokenInfo.getRetMsg());
			System.out.print("\n-----------------------------------");
			System.out.print("\n通用实体唯一标识：" + tokenInfo.getCommonCode());
			System.out.print("\n组织机构代码：" + tokenInfo.getOrganizationCode());
			System.out.print("\n社会保险号：" + tokenInfo.getSocialSecurityNumber());
			System.out.print("\n单位名称：" + tokenInfo.getUserName());
			System.out.print("\n-----------------------------------");
			System.out.print("\n角色名称：" + tokenInfo.getRoleName());
			SPInfo spInfo = tokenInfo.getSpInfo();
			// Only the success branch reaches this point, and the code assumes the matched SPInfo
			// is set whenever ret is true.
			List<Resource> level1 = spInfo.getResources();
			for(int i = 0; i < level1.size(); i ++) {
				Resource r_1 = level1.get(i);
				System.out.print("\n一级权限：Name = " + r_1.getName() + ", Code = " + r_1.getCode() + ", Url = " + r_1.getUrl());
				List<Resource> level2 = r_1.getResources();
				// Second-level lists may be null or empty; both are skipped.
				if(level2 != null && level2.size() > 0) {
					for(int j = 0; j < level2.size(); j ++) {
						Resource r_2 = level2.get(j);
						System.out.print("\n二级权限：Name = " + r_2.getName() + ", Code = " + r_2.getCode() + ", Url = " + r_2.getUrl());
					}
				}
			}
			return;
		}
	}
}
