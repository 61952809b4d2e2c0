/*
 * Builds the request XML strings for the remote authorization service, with one static method per
 * request kind, by appending tags under a Root element in a StringBuffer. Each method writes the
 * application code and password first, then a fixed wrapper element holding that request's own
 * fields. Null strings and zero ints are left out, but the wrapper is always written. String
 * values pass through escape, and the finished XML is logged with the password masked. Any
 * exception, such as a null argument, is logged and turns into a null return.
 */
package com.alderel.eausp.openapi.app.xml;

import com.alderel.eausp.openapi.app.vo.AppAuthorizeQryVO;
import com.alderel.eausp.openapi.app.vo.ApprovalAppAuthorizeVO;
import com.alderel.eausp.openapi.app.vo.RevokeAppAuthorizeVO;

import org.apache.log4j.Logger;

/**
 * 请求XML构造器
 */
public class RequestFormatUtil {

    /** 日志记录器 */
    private static final Logger logger = Logger.getLogger(RequestFormatUtil.class);

    /**
     * 转义XML元素内容中的特殊字符
     */
    private static String escape(String value) {
        // Replaces & first so that the ampersands in the entities added next are not escaped
        // again: "a<b&c" becomes "a&lt;b&amp;c", whereas doing & last would turn "<" into
        // "&amp;lt;". The argument must not be null, and every caller checks that first.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * 隐藏日志中的应用密码
     */
    private static String maskPassword(String xml) {
        // (?s) lets . match line breaks, and the lazy .*? stops at the first closing tag, so
        // "<AppPWD>p</AppPWD><X/>" becomes "<AppPWD>******</AppPWD><X/>". Because escape has
        // already turned any < in the password into &lt;, the password text cannot end the match
        // early.
        return xml.replaceAll("(?s)<AppPWD>.*?</AppPWD>", "<AppPWD>******</AppPWD>");
    }

    /**
     * 查询应用授权信息
     */
    public static String formatAppAuthorizeQryVO(AppAuthorizeQryVO vo) {
        // Assigned only once building succeeds, so on failure the caller gets null rather than
        // partial XML.
        String requestXML = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("<Root>");
            // With only code "A" and password "P" set, the result is
            // "<Root><AppCode>A</AppCode><AppPWD>P</AppPWD><Queryinfo></Queryinfo></Root>".
            if (vo.getAppCode() != null) {
                sb.append("<AppCode>").append(escape(vo.getAppCode())).append(
                        "</AppCode>");
            }
            if (vo.getAppPWD() != null) {
                sb.append("<AppPWD>").append(escape(vo.getAppPWD())).append("</AppPWD>");
            }
            sb.append("<Queryinfo>");
            if (vo.getUserName() != null) {
                sb.append("<UserName>").append(escape(vo.getUserName())).append(
                        "</UserName>");
            }
            if (vo.getSocialSecurityNumber() != null) {
                sb.append("<SocialSecurityNumber>").append(
                        escape(vo.getSocialSecurityNumber())).append(
                        "</SocialSecurityNumber>");
            }
            if (vo.getBusinessCode() != null) {
                sb.append("<BusinessCode>").append(escape(vo.getBusinessCode())).append(
                        "</BusinessCode>");
            }
            if (vo.getTaxCode() != null) {
                sb.append("<TaxCode>").append(escape(vo.getTaxCode())).append(
                        "</TaxCode>");
            }
            if (vo.getOrganiationCode() != null) {
                sb.append("<OrganiationCode>").append(escape(vo.getOrganiationCode()))
                        .append("</OrganiationCode>");
            }
            if (vo.getBeginTime() != null) {
                sb.append("<BeginTime>").append(escape(vo.getBeginTime())).append(
                        "</BeginTime>");
            }
            if (vo.getEndTime() != null) {
                sb.append("<EndTime>").append(escape(vo.getEndTime())).append(
                        "</EndTime>");
            }
            sb.append("</Queryinfo></Root>");
            requestXML = sb.toString();
            // Masking happens before logging, so this line never writes the plain password to the
            // log.
            logger.info("request == " + maskPassword(requestXML));
        } catch (Exception e) {
            // A null vo fails at its first getter and ends up here, which leaves requestXML null.
            logger.error("requestFormatUtil Error", e);
        }
        return requestXML;
    }

    /**
     * 审核应用授权申请
     */
    public static String formatApprovalAppAuthorizeVO(ApprovalAppAuthorizeVO vo) {
        String requestXML = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("<Root>");
            if (vo.getAppCode() != null) {
                sb.append("<AppCode>").append(escape(vo.getAppCode())).append(
                        "</AppCode>");
            }
            if (vo.getAppPWD() != null) {
                sb.append("<AppPWD>").append(escape(vo.getAppPWD())).append("</AppPWD>");
            }
            sb.append("<ApplyInfo>");
            // Numbers are appended as decimal text without escaping, because an int's text holds
            // only digits and a minus sign. A value of 0 means unset and is skipped, so applyId 12
            // with status 0 gives "<ApplyInfo><ApplyID>12</ApplyID></ApplyInfo>".
            if (vo.getApplyId() != 0) {
                sb.append("<ApplyID>").append(vo.getApplyId()).append(
                        "</ApplyID>");
            }
            if (vo.getApplyStatus() != 0) {
                sb.append("<ApplyStatus>").append(vo.getApplyStatus()).append(
                        "</ApplyStatus>");
            }
            sb.append("</ApplyInfo></Root>");
            requestXML = sb.toString();
            logger.info("request == " + maskPassword(requestXML));
        } catch (Exception e) {
            logger.error("requestFormatUtil Error", e);
        }
        return requestXML;
    }

    /**
     * 撤销应用授权
     */
    public static String formatRevokeAppAuthorizeVO(RevokeAppAuthorizeVO vo) {
        String requestXML = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("<Root>");
            if (vo.getAppCode() != null) {
                sb.append("<AppCode>").append(escape(vo.getAppCode())).append(
                        "</AppCode>");
            }
            if (vo.getAppPWD() != null) {
                sb.append("<AppPWD>").append(escape(vo.getAppPWD())).append("</AppPWD>");
            }
            sb.append("<Request>");
            if (vo.getCommonCode() != null) {
                sb.append("<CommonCode>").append(escape(vo.getCommonCode())).append(
                        "</CommonCode>");
            }
            // Follows the same zero rule as applyStatus, so status 0 leaves a Request element that
            // is empty or holds only CommonCode.
            if (vo.getStatus() != 0) {
                sb.append("<Status>").append(vo.getStatus()).append("</Status>");
            }
            sb.append("</Request></Root>");
            requestXML = sb.toString();
            logger.info("request == " + maskPassword(requestXML));
        } catch (Exception e) {
            logger.error("requestFormatUtil Error", e);
        }
        return requestXML;
    }
}
