/*
 * Builds OSS object keys for uploads. Each public method picks a business directory and, where
 * given, a business id, and createPath joins them with the cleaned environment, today's date and a
 * unique file name. Env and id pass through clean, so slashes inside them can't add path levels.
 */
package com.weltedor.tools.oss;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * OSS 对象名（上传路径）配置
 * 格式：环境/业务目录/[业务编号/]日期/随机名.扩展名，如 release/shipperGoods/20240101/1704067200000_ab12cd34.jpg
 */
public final class OSSUrlConfig {

    /**
     * 从本地选择的文件复制到缓存目录时使用的文件名前缀
     */
    public static final String COMMON_FILE_PREFIX = "weltedor_";

    private static final String PIC_SUFFIX = ".jpg";

    private OSSUrlConfig() {
    }

    /**
     * 货源图片
     */
    public static String createShipperGoodsPicPath(String env) {
        return createPath(env, "shipperGoods", null, PIC_SUFFIX);
    }

    /**
     * 货主（公司）签章图片
     *
     * @param uniformCreditCode 统一社会信用代码
     */
    public static String createShipperSignaturePicPath(String env, String uniformCreditCode) {
        return createPath(env, "shipperSignature", uniformCreditCode, ".png");
    }

    /**
     * 用户头像
     */
    public static String createUserHeadPicPath(String env) {
        return createPath(env, "userHead", null, PIC_SUFFIX);
    }

    /**
     * 身份证图片
     *
     * @param idCardNumber 身份证号
     * @param cardSide     0 人像面，1 国徽面
     */
    public static String createUploadIdCardPath(String env, String idCardNumber, int cardSide) {
        // Any cardSide other than 0 goes to the back directory. The slash here is part of dir and
        // is not cleaned, so the key gains two levels.
        return createPath(env, "idCard" + (cardSide == 0 ? "/front" : "/back"), idCardNumber, PIC_SUFFIX);
    }

    /**
     * 评价图片
     *
     * @param orderNum 运单号
     */
    public static String createEvaluatePicPath(String env, String orderNum) {
        return createPath(env, "evaluate", orderNum, PIC_SUFFIX);
    }

    /**
     * 回单（磅单）图片
     *
     * @param orderNum 运单号
     */
    public static String createReceiptPicPath(String env, String orderNum) {
        return createPath(env, "receipt", orderNum, PIC_SUFFIX);
    }

    /**
     * 对账拒绝时上传的盖章文件，保留原文件名
     */
    public static String createCompanyAffixOfficialPath(String env, String fileName) {
        // There is no random part and the file name is not cleaned, so the same env, day and name
        // always give the same key.
        return clean(env) + "/companyAffix/" + today() + "/" + fileName;
    }

    /**
     * 佣金发票图片
     */
    public static String createCommissionInvoicePicPath(String env) {
        return createPath(env, "commissionInvoice", null, PIC_SUFFIX);
    }

    /**
     * 建议（意见反馈）图片
     */
    public static String createProposalPicPath(String env) {
        return createPath(env, "proposal", null, PIC_SUFFIX);
    }

    /**
     * 人脸照片
     *
     * @param userId 用户 id
     */
    public static String createUserFacePicPath(String env, String userId) {
        return createPath(env, "userFace", userId, PIC_SUFFIX);
    }

    private static String createPath(String env, String dir, String subDir, String suffix) {
        // Example: env " release ", dir "receipt" and subDir "AB/12" give "release/receipt/AB12/"
        // before the date and name.
        StringBuilder path = new StringBuilder(clean(env)).append('/').append(dir).append('/');
        String sub = clean(subDir);
        // A null or blank subDir leaves out its level entirely rather than adding an empty one.
        if (!sub.isEmpty()) {
            path.append(sub).append('/');
        }
        // The name is the current millisecond time plus the first 8 hex characters of a random
        // UUID, so two keys made in the same millisecond still differ.
        return path.append(today()).append('/')
                .append(System.currentTimeMillis()).append('_')
                .append(UUID.randomUUID().toString().replace("-", "").substring(0, 8))
                .append(suffix).toString();
    }

    private static String today() {
        // Uses the device's default time zone. A new formatter is created per call because
        // SimpleDateFormat isn't thread-safe to share.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * 去掉空白和“/”，空值返回 ""
     */
    private static String clean(String part) {
        return part == null ? "" : part.trim().replace("/", "");
    }
}
