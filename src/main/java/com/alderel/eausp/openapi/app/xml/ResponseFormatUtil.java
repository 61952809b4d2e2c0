/*
 * Parses the XML replies of the remote authorization service into value objects.
 * formatAppAuthorizeListVO reads a query result with repeated ApplyInfo entries, and
 * formatResultVO reads the plain code and message of an approval or revocation. Both methods log
 * the raw reply and parse it with a builder from createBuilder. They then copy each expected child
 * of the root whose text is present and non-empty, trimming it, and missing elements leave the
 * object's defaults. Malformed XML, an I/O error or an unparsable number is logged and yields null
 * rather than a partly filled object.
 */
package com.alderel.eausp.openapi.app.xml;

import com.alderel.eausp.openapi.app.vo.AppAuthorizeListVO;
import com.alderel.eausp.openapi.app.vo.ApplyInfoVO;
import com.alderel.eausp.openapi.common.vo.ResultVO;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * 响应XML解析器
 */
public class ResponseFormatUtil {

    /** 日志记录器 */
    private static final Logger logger = Logger
            .getLogger(ResponseFormatUtil.class);

    /**
     * 创建不解析外部实体的SAXBuilder
     */
    private static SAXBuilder createBuilder() {
        // The builder is non-validating, with external general entities, external parameter
        // entities and external DTD loading switched off. As a result, parsing does not read
        // entity or DTD content from outside the reply string.
        SAXBuilder sb = new SAXBuilder(false);
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return sb;
    }

    /**
     * 将响应报文解析为AppAuthorizeListVO对象
     * 
     * @param response
     *            响应报文
     * @return 查询应用授权信息结果
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static AppAuthorizeListVO formatAppAuthorizeListVO(String response) {
        // The whole reply is logged before parsing, including the personal fields of each entry.
        logger.info("response == " + response);
        AppAuthorizeListVO vo = null;
        // The reader is built before the try block, so a null response makes the StringReader
        // constructor throw a NullPointerException straight to the caller instead of returning
        // null.
        StringReader read = null;
        // 创建一个新的字符串
        read = new StringReader(response);
        // 创建新的输入源SAX 解析器将使用 InputSource 对象来确定如何读取 XML 输入
        InputSource source = new InputSource(read);
        // 创建一个新的SAXBuilder
        SAXBuilder sb = createBuilder();
        // Every failure inside this block returns null, and the finally clause closes the reader
        // in each case.
        try {
            // 通过输入源构造一个Document
            Document doc = sb.build(source);
            // 取的根元素Root
            Element root = doc.getRootElement();

            // The object is created only after the document has parsed, so a parse failure never
            // yields an empty result object.
            vo = new AppAuthorizeListVO();
            // getChildText gives null for an absent element and "" for an empty one, and both skip
            // the field. The test uses the untrimmed text, so " 7 " passes and is trimmed to 7.
            // Whitespace-only text also passes, trims to "" and makes Integer.valueOf throw, which
            // the generic catch turns into a null result.
            if (root.getChildText("RetCode") != null
                    && !"".equals(root.getChildText("RetCode"))) {
                logger.info("RetCode=" + root.getChildText("RetCode"));
                vo.setRetCode(Integer.valueOf(root.getChildText("RetCode")
                        .trim()));
            }

            if (root.getChildText("RetMsg") != null
                    && !"".equals(root.getChildText("RetMsg"))) {
                logger.info("RetMsg=" + root.getChildText("RetMsg"));
                vo.setRetMsg(root.getChildText("RetMsg").trim());
            }

            if (root.getChildText("AppCode") != null
                    && !"".equals(root.getChildText("AppCode"))) {
                logger.info("AppCode=" + root.getChildText("AppCode"));
                vo.setAppCode(root.getChildText("AppCode").trim());
            }

            // The count is taken as sent and is not checked against the number of ApplyInfo
            // elements read below.
            if (root.getChildText("ApplyInfoSize") != null
                    && !"".equals(root.getChildText("ApplyInfoSize"))) {
                logger.info("ApplyInfoSize=" + root.getChildText("ApplyInfoSize"));
                vo.setApplyInfoSize(Integer.valueOf(root.getChildText(
                        "ApplyInfoSize").trim()));
            }

            // Only ApplyInfo elements directly under the root are read, in document order. If
            // there are none, applyInfo is set to an empty list, not null.
            List reqList = root.getChildren("ApplyInfo");
            List<ApplyInfoVO> applyInfo = new ArrayList<ApplyInfoVO>();
            for (Iterator iterator = reqList.iterator(); iterator.hasNext();) {
                logger.info("--------------------------------------------");
                // Every entry gets an object even when all its children are missing, in which case
                // applyId stays 0 and the strings stay null.
                ApplyInfoVO applyInfoVO = new ApplyInfoVO();
                Element el = (Element) iterator.next();
                // A non-numeric ApplyID in any single entry discards the whole result, because the
                // exception leaves the loop and the method returns null.
                if (el.getChildText("ApplyID") != null
                        && !"".equals(el.getChildText("ApplyID"))) {
                    logger.info("ApplyID=" + el.getChildText("ApplyID"));
                    applyInfoVO.setApplyId(Integer.valueOf(el.getChildText(
                            "ApplyID").trim()));
                }
                if (el.getChildText("UserName") != null
                        && !"".equals(el.getChildText("UserName"))) {
                    logger.info("UserName=" + el.getChildText("UserName"));
                    applyInfoVO.setUserName(el.getChildText("UserName").trim());
                }
                if (el.getChildText("SocialSecurityNumber") != null
                        && !"".equals(el.getChildText("SocialSecurityNumber"))) {
                    logger.info("SocialSecurityNumber="
                            + el.getChildText("SocialSecurityNumber"));
                    applyInfoVO.setSocialSecurityNumber(
                            el.getChildText("SocialSecurityNumber").trim());
                }
                if (el.getChildText("BusinessCode") != null
                        && !"".equals(el.getChildText("BusinessCode"))) {
                    logger.info("BusinessCode="
                            + el.getChildText("BusinessCode"));
                    applyInfoVO.setBusinessCode(el
                            .getChildText("BusinessCode").trim());
                }
                if (el.getChildText("TaxCode") != null
                        && !"".equals(el.getChildText("TaxCode"))) {
                    logger.info("TaxCode=" + el.getChildText("TaxCode"));
                    applyInfoVO
                            .setTaxCode(el.getChildText("TaxCode").trim());
                }
                if (el.getChildText("OrganizationCode") != null
                        && !"".equals(el.getChildText("OrganizationCode"))) {
                    logger.info("OrganizationCode="
                            + el.getChildText("OrganizationCode"));
                    applyInfoVO.setOrganizationCode(el.getChildText(
                            "OrganizationCode").trim());
                }
                if (el.getChildText("CommonCode") != null
                        && !"".equals(el.getChildText("CommonCode"))) {
                    logger.info("CommonCode=" + el.getChildText("CommonCode"));
                    applyInfoVO.setCommonCode(el.getChildText("CommonCode")
                            .trim());
                }
                if (el.getChildText("CertSN") != null
                        && !"".equals(el.getChildText("CertSN"))) {
                    logger.info("CertSN=" + el.getChildText("CertSN"));
                    applyInfoVO
                            .setCertSN(el.getChildText("CertSN").trim());
                }
                if (el.getChildText("Transactor") != null
                        && !"".equals(el.getChildText("Transactor"))) {
                    logger.info("Transactor=" + el.getChildText("Transactor"));
                    applyInfoVO.setTransactor(el.getChildText("Transactor")
                            .trim());
                }
                if (el.getChildText("IdentityNumber") != null
                        && !"".equals(el.getChildText("IdentityNumber"))) {
                    logger.info("IdentityNumber="
                            + el.getChildText("IdentityNumber"));
                    applyInfoVO.setIdentityNumber(el.getChildText(
                            "IdentityNumber").trim());
                }
                if (el.getChildText("Telephone") != null
                        && !"".equals(el.getChildText("Telephone"))) {
                    logger.info("Telephone=" + el.getChildText("Telephone"));
                    applyInfoVO.setTelephone(el.getChildText("Telephone")
                            .trim());
                }
                if (el.getChildText("Email") != null
                        && !"".equals(el.getChildText("Email"))) {
                    logger.info("Email=" + el.getChildText("Email"));
                    applyInfoVO.setEmail(el.getChildText("Email").trim());
                }
                if (el.getChildText("ApplyTime") != null
                        && !"".equals(el.getChildText("ApplyTime"))) {
                    logger.info("ApplyTime=" + el.getChildText("ApplyTime"));
                    applyInfoVO.setApplyTime(el.getChildText("ApplyTime")
                            .trim());
                }
                applyInfo.add(applyInfoVO);
            }
            vo.setApplyInfo(applyInfo);

        } catch (JDOMException e) {
            // Reached when the reply is not well-formed XML.
            logger.error("JDOMException", e);
            return null;
        } catch (IOException e) {
            logger.error("IOException", e);
            return null;
        } catch (Exception e) {
            // Catches everything else, such as NumberFormatException from RetCode, ApplyInfoSize
            // or ApplyID.
            logger.error("Exception", e);
            return null;
        } finally {
            // read is always non-null here, because it is assigned before the try block.
            if (read != null) {
                read.close();
            }
        }
        return vo;
    }

    /**
     * 将响应报文解析为 ResultVO 对象
     * 
     * @param response
     *            响应报文
     * @return ResultVO 对象
     */
    public static ResultVO formatResultVO(String response) {
        logger.info("response == " + response);
        ResultVO vo = null;
        // As in formatAppAuthorizeListVO, a null response throws from the StringReader
        // constructor, which runs before the try block.
        StringReader read = null;
        // 创建一个新的字符串
        read = new StringReader(response);
        // 创建新的输入源SAX 解析器将使用 InputSource 对象来确定如何读取 XML 输入
        InputSource source = new InputSource(read);
        // 创建一个新的SAXBuilder
        SAXBuilder sb = createBuilder();
        try {
            // 通过输入源构造一个Document
            Document doc = sb.build(source);
            // 取的根元素Root
            Element root = doc.getRootElement();

            // This is created only after a successful parse, so null signals a parse failure.
            vo = new ResultVO();
            if (root.getChildText("RetCode") != null
                    && !"".equals(root.getChildText("RetCode"))) {
                logger.info("RetCode=" + root.getChildText("RetCode"));
                // Unlike the list result, RetCode is kept as trimmed text, so a non-numeric code
                // does not fail here. A reply with neither element gives a ResultVO on which
                // neither setter was called.
                vo.setRetCode(root.getChildText("RetCode").trim());
            }
            if (root.getChildText("RetMsg") != null
                    && !"".equals(root.getChildText("RetMsg"))) {
                logger.info("RetMsg=" + root.getChildText("RetMsg"));
                vo.setRetMsg(root.getChildText("RetMsg").trim());
            }
        } catch (JDOMException e) {
            logger.error("JDOMException", e);
            return null;
        } catch (IOException e) {
            logger.error("IOException", e);
            return null;
        } catch (Exception e) {
            logger.error("Exception", e);
            return null;
        } finally {
            if (read != null) {
                read.close();
            }
        }
        // This is null only when parsing failed.
        return vo;
    }
}
