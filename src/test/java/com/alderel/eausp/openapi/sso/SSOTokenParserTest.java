/*
 * Tests SSOTokenParser.parseSSOToken on tokens the test builds itself. makeKeys makes one key pair
 * and a certificate for it, kept as Base64 DER. token signs the user, certificate and session part
 * with a given key, then appends the signature, a time and a role tree. It encrypts the whole
 * under DESede and encodes it as Base64. One test reads every field back from a good token; the
 * other changes one input at a time and expects refusal.
 */
package com.alderel.eausp.openapi.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alderel.eausp.openapi.TestKeys;
import com.alderel.eausp.openapi.strategy.Resource;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

public class SSOTokenParserTest {

	/**
	 * Twenty-four ASCII characters, so getBytes gives the 24 bytes a DESede key takes.
	 */
	private static final String PASSWORD = "abcdefghijklmnopqrstuvwx";
	private static KeyPair keys;
	private static String cert;

	@BeforeClass
	public static void makeKeys() throws Exception {
		keys = TestKeys.keyPair();
		cert = Base64.getEncoder().encodeToString(TestKeys.certificate(keys, keys, "sso").getEncoded());
	}

	/** The token as the platform issues it, signed with signer and encrypted under password. */
	private static String token(KeyPair signer, long time, String password) throws Exception {
		// Only this text goes into the signature; DigiSign, Time and RoleInfo are appended after
		// it and are not covered by it.
		String signed = "<UserInfo><UserName>单位</UserName><LoginName>user1</LoginName>"
				+ "<OrganizationCode>ORG1</OrganizationCode><PaperType>2</PaperType><PaperNo>P1</PaperNo>"
				+ "<SocialSecurityNumber>SSN-5566</SocialSecurityNumber></UserInfo>"
				+ "<CertInfo><CommonCode>CC1</CommonCode></CertInfo><SessionID>S1</SessionID>";
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(signer.getPrivate());
		signature.update(signed.getBytes(StandardCharsets.UTF_8));
		// The Time is formatted in the JVM's default time zone down to the millisecond, and
		// Resource r2 is nested inside r1.
		String xml = "<Token>" + signed
				+ "<DigiSign>" + Base64.getEncoder().encodeToString(signature.sign()) + "</DigiSign>"
				+ "<Time>" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(time)) + "</Time>"
				+ "<RoleInfo Name=\"role1\"><SPInfo Name=\"sp\" Code=\"RB\" Url=\"http://sp\">"
				+ "<Resource Name=\"r1\" Code=\"c1\" Url=\"/r1\"><Resource Name=\"r2\" Code=\"c2\" Url=\"/r2\"/></Resource>"
				+ "</SPInfo></RoleInfo></Token>";
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes(), "DESede"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void parsesAValidToken() throws Exception {
		// The last argument bounds the token's age: a token dated an hour back is refused with the
		// same 10 below.
		SSOTokenInfo info = SSOTokenParser.parseSSOToken(token(keys, System.currentTimeMillis(), PASSWORD), PASSWORD, "RB", cert, 10);
		assertTrue(info.getRetMsg(), info.isRet());
		assertEquals("单位", info.getUserName());
		assertEquals("user1", info.getLoginName());
		assertEquals(2, info.getPaperType());
		assertEquals("P1", info.getPaperNo());
		assertEquals("SSN-5566", info.getSocialSecurityNumber());
		assertEquals("CC1", info.getCommonCode());
		assertEquals("role1", info.getRoleName());
		assertEquals("http://sp", info.getSpInfo().getSpUrl());
		Resource level1 = info.getSpInfo().getResources().get(0);
		assertEquals("c1", level1.getCode());
		assertEquals("/r2", level1.getResources().get(0).getUrl());
	}

	@Test
	public void refusesWhatDoesNotPass() throws Exception {
		long now = System.currentTimeMillis();
		// The password differs only in its first character, so decryption fails; only isRet is
		// checked here.
		SSOTokenInfo wrongPassword = SSOTokenParser.parseSSOToken(token(keys, now, PASSWORD), "xbcdefghijklmnopqrstuvwx", "RB", cert, 10);
		assertFalse(wrongPassword.isRet());

		// A key pair from another TestKeys.keyPair call signs while cert still belongs to keys, so
		// the signature check fails.
		SSOTokenInfo otherSigner = SSOTokenParser.parseSSOToken(token(TestKeys.keyPair(), now, PASSWORD), PASSWORD, "RB", cert, 10);
		assertFalse(otherSigner.isRet());
		assertEquals("签名验证失败", otherSigner.getRetMsg());

		SSOTokenInfo expired = SSOTokenParser.parseSSOToken(token(keys, now - 3600000L, PASSWORD), PASSWORD, "RB", cert, 10);
		assertFalse(expired.isRet());
		assertEquals("凭证已经失效", expired.getRetMsg());

		// WSB does not match the Code RB of the token's SPInfo.
		SSOTokenInfo otherSp = SSOTokenParser.parseSSOToken(token(keys, now, PASSWORD), PASSWORD, "WSB", cert, 10);
		assertFalse(otherSp.isRet());
		assertEquals("权限认证不通过", otherSp.getRetMsg());
	}
}
