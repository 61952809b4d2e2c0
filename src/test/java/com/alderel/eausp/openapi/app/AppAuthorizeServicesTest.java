/*
 * Exercises AppAuthorizeServices against the server that StandIn starts once per JVM, so it shares
 * that server with the other test classes. The tests cover query filtering by field and by
 * apply-time window, time-format errors, one-time approval and revoke checks, all as app A1 with
 * password P1.
 */
package com.alderel.eausp.openapi.app;

import static org.junit.Assert.assertEquals;

import com.alderel.eausp.openapi.StandIn;
import com.alderel.eausp.openapi.app.vo.AppAuthorizeListVO;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppAuthorizeServicesTest {

	private static AppAuthorizeServices service;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		service = new AppAuthorizeServices();
	}

	@Test
	public void queryFiltersByFieldsAndApplyTime() throws Exception {
		// With every filter null, code 1 and three records are expected.
		AppAuthorizeListVO all = service.queryAppAuthorizeList("A1", "P1", null, null, null, null, null, null, null);
		assertEquals(1, all.getRetCode());
		assertEquals("A1", all.getAppCode());
		assertEquals(3, all.getApplyInfoSize());

		AppAuthorizeListVO byOrganization = service.queryAppAuthorizeList("A1", "P1", null, null, null, null, "87654321-0", null, null);
		assertEquals(1, byOrganization.getApplyInfo().size());
		assertEquals("CC0003", byOrganization.getApplyInfo().get(0).getCommonCode());

		// The window 20260301000000 to 20260331235959 must match only application 2.
		AppAuthorizeListVO inWindow = service.queryAppAuthorizeList("A1", "P1", null, null, null, null, null, "20260301000000", "20260331235959");
		assertEquals(1, inWindow.getApplyInfoSize());
		assertEquals(2, inWindow.getApplyInfo().get(0).getApplyId());
		assertEquals("310101198502020022", inWindow.getApplyInfo().get(0).getSocialSecurityNumber());

		// A begin time not in yyyyMMddHHmmss form expects 1009. An end time whose month digits
		// read 13 expects 1010, so the values are checked as dates and not only by shape.
		assertEquals(1009, service.queryAppAuthorizeList("A1", "P1", null, null, null, null, null, "2026-03-01", null).getRetCode());
		assertEquals(1010, service.queryAppAuthorizeList("A1", "P1", null, null, null, null, null, null, "20261340000000").getRetCode());
	}

	@Test
	public void approvalIsRecordedOnce() throws Exception {
		// These calls run in order on apply 1: status 1 expects 1011, status 2 succeeds, and a
		// later status 3 expects 1015. Unknown apply 99 expects 1014. Approval and revoke return
		// the code as a String.
		assertEquals("1011", service.approvalAppAuthorize("A1", "P1", 1, 1).getRetCode());
		assertEquals("1", service.approvalAppAuthorize("A1", "P1", 1, 2).getRetCode());
		assertEquals("1015", service.approvalAppAuthorize("A1", "P1", 1, 3).getRetCode());
		assertEquals("1014", service.approvalAppAuthorize("A1", "P1", 99, 2).getRetCode());
	}

	@Test
	public void revokeChecksCommonCodeAndStatus() throws Exception {
		assertEquals("1", service.revokeAppAuthorize("A1", "P1", "CC0002", 1).getRetCode());
		assertEquals("1005", service.revokeAppAuthorize("A1", "P1", null, 1).getRetCode());
		assertEquals("1008", service.revokeAppAuthorize("A1", "P1", "CC9999", 1).getRetCode());
		assertEquals("1012", service.revokeAppAuthorize("A1", "P1", "CC0002", 4).getRetCode());
	}
}
