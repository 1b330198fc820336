/*
 * Carries the full set of string parameters for one recharge payment exchange: merchant and order
 * identifiers, amounts, timestamps, signature data, addresses and the result code. Instances can
 * only be built through the 30-argument constructor, then read or adjusted field by field with
 * getters and setters, and toString dumps every field. Amounts, times and codes all stay as
 * strings, so any parsing, formatting or signature work happens outside this class.
 */
package com.caltatix.entity;

public class RechargesInfo {
    /**
     * Kept as text like tranAmt, so no rounding, unit or number format is applied here.
     */
    private String feeAmt;
    private String respCode;           //交易结果码  00表示成功
    private String gopayServerTime;    //当前时间
    private String signType;           //签名方式
    /**
     * Starts with a capital letter unlike the other fields, yet its accessors are still
     * getVerficationCode and setVerficationCode.
     */
    private String VerficationCode;    //下一步验证码的方式
    private String version;            //域版本号
    private String userType;           //用户类型
    private String merOrderNum;        //充值订单号
    private String goodsDetail;        //商品详情
    private String orderId;            //订单号
    private String isRepeatSubmit;     //是否重复提交
    private String tranAmt;            //交易金额
    private String merchantID;         //商户号
    private String charset;            //字符集
    private String orgSignValue;         //商户前台签名明文
    private String currencyType;        //币种
    private String tranIP;             //用户浏览器端ip
    private String signValue;          //商户前台签名
    private String bankCode;           //银行代码
    private String tranDateTime;       //提交交易的时间
    private String virCardNoIn;        //商户充值卡号
    private String merRemark2;         //商家扩展内容2
    private String tranCode;           //交易代码
    private String gopayOutOrderId;    //账单标识号
    /**
     * These address fields hold whatever strings the caller supplies; this class neither builds
     * nor checks them.
     */
    private String gatewayUrl;
    private String backgroundMerUrl;
    /**
     * Counterpart of merRemark2; both pass through untouched.
     */
    private String merRemark1;
    private String language;
    private String frontMerUrl;
    private String goodsName;


    /**
     * All 30 parameters are Strings and are assigned purely by position, so a caller that swaps
     * two arguments still compiles and stores each value in the wrong field; the argument order
     * must match this signature exactly. As this is the only constructor, every field has to be
     * supplied at creation, even if only as null.
     */
    public RechargesInfo(String feeAmt, String respCode, String gopayServerTime, String signType, String verficationCode, String version, String userType, String merOrderNum, String goodsDetail, String orderId, String isRepeatSubmit, String tranAmt, String merchantID, String charset, String orgSignValue, String currencyType, String tranIP, String signValue, String bankCode, String tranDateTime, String virCardNoIn, String merRemark2, String tranCode, String gopayOutOrderId, String gatewayUrl, String backgroundMerUrl, String merRemark1, String language, String frontMerUrl, String goodsName) {
        this.feeAmt = feeAmt;
        this.respCode = respCode;
        this.gopayServerTime = gopayServerTime;
        this.signType = signType;
        // No this. is needed here: the parameter begins with a lowercase letter, so the bare name
        // VerficationCode refers to the field.
        VerficationCode = verficationCode;
        this.version = version;
        this.userType = userType;
        this.merOrderNum = merOrderNum;
        this.goodsDetail = goodsDetail;
        this.orderId = orderId;
        this.isRepeatSubmit = isRepeatSubmit;
        this.tranAmt = tranAmt;
        this.merchantID = merchantID;
        this.charset = charset;
        this.orgSignValue = orgSignValue;
        this.currencyType = currencyType;
        this.tranIP = tranIP;
        this.signValue = signValue;
        this.bankCode = bankCode;
        this.tranDateTime = tranDateTime;
        this.virCardNoIn = virCardNoIn;
        this.merRemark2 = merRemark2;
        this.tranCode = tranCode;
        this.gopayOutOrderId = gopayOutOrderId;
        this.gatewayUrl = gatewayUrl;
        this.backgroundMerUrl = backgroundMerUrl;
        this.merRemark1 = merRemark1;
        this.language = language;
        this.frontMerUrl = frontMerUrl;
        this.goodsName = goodsName;
    }

    public String getFeeAmt() {
        return feeAmt;
    }

    /**
     * Setters replace one field at a time and accept null; nothing ties fields together, so
     * changing one leaves all the others as they were.
     */
    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    /**
     * Returned as stored text, so a success check has to compare strings with equals; a null means
     * no code was set.
     */
    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getGopayServerTime() {
        return gopayServerTime;
    }

    public void setGopayServerTime(String gopayServerTime) {
        this.gopayServerTime = gopayServerTime;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getVerficationCode() {
        return VerficationCode;
    }

    public void setVerficationCode(String verficationCode) {
        // Same bare assignment as in the constructor, for the same reason: the lowercase parameter
        // does not shadow the capitalised field.
        VerficationCode = verficationCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMerOrderNum() {
        return merOrderNum;
    }

    public void setMerOrderNum(String merOrderNum) {
        this.merOrderNum = merOrderNum;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsRepeatSubmit() {
        return isRepeatSubmit;
    }

    public void setIsRepeatSubmit(String isRepeatSubmit) {
        this.isRepeatSubmit = isRepeatSubmit;
    }

    /**
     * Text as stored; any conversion to a number is left to the caller.
     */
    public String getTranAmt() {
        return tranAmt;
    }

    /**
     * Changing the amount leaves signValue and orgSignValue as they were; nothing here recomputes
     * them.
     */
    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getOrgSignValue() {
        return orgSignValue;
    }

    public void setOrgSignValue(String orgSignValue) {
        this.orgSignValue = orgSignValue;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getTranIP() {
        return tranIP;
    }

    public void setTranIP(String tranIP) {
        this.tranIP = tranIP;
    }

    /**
     * Returned unchanged; this class neither computes nor verifies any signature.
     */
    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * Stored as given; no date format is enforced or parsed here.
     */
    public String getTranDateTime() {
        return tranDateTime;
    }

    public void setTranDateTime(String tranDateTime) {
        this.tranDateTime = tranDateTime;
    }

    public String getVirCardNoIn() {
        return virCardNoIn;
    }

    public void setVirCardNoIn(String virCardNoIn) {
        this.virCardNoIn = virCardNoIn;
    }

    public String getMerRemark2() {
        return merRemark2;
    }

    public void setMerRemark2(String merRemark2) {
        this.merRemark2 = merRemark2;
    }

    public String getTranCode() {
        return tranCode;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getGopayOutOrderId() {
        return gopayOutOrderId;
    }

    public void setGopayOutOrderId(String gopayOutOrderId) {
        this.gopayOutOrderId = gopayOutOrderId;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public String getBackgroundMerUrl() {
        return backgroundMerUrl;
    }

    public void setBackgroundMerUrl(String backgroundMerUrl) {
        this.backgroundMerUrl = backgroundMerUrl;
    }

    public String getMerRemark1() {
        return merRemark1;
    }

    public void setMerRemark1(String merRemark1) {
        this.merRemark1 = merRemark1;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFrontMerUrl() {
        return frontMerUrl;
    }

    public void setFrontMerUrl(String frontMerUrl) {
        this.frontMerUrl = frontMerUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Lists all 30 fields in declaration order, including the signature values and addresses; a
     * null field appears as the text null.
     */
    @Override
    public String toString() {
        return "RechargesInfo [feeAmt=" + feeAmt + ", respCode=" + respCode + ", gopayServerTime=" + gopayServerTime + ", signType=" + signType + ", VerficationCode=" + VerficationCode + ", version=" + version
                + ", userType=" + userType + ", merOrderNum=" + merOrderNum + ", goodsDetail=" + goodsDetail + ", orderId=" + orderId + ", isRepeatSubmit=" + isRepeatSubmit + ", tranAmt=" + tranAmt + ", merchantID=" + merchantID
                + ", charset=" + charset + ", orgSignValue=" + orgSignValue + ", currencyType=" + currencyType + ", tranIP=" + tranIP + ", signValue=" + signValue + ", bankCode=" + bankCode + ", tranDateTime=" + tranDateTime
                + ", virCardNoIn=" + virCardNoIn + ", merRemark2=" + merRemark2 + ", tranCode=" + tranCode + ", gopayOutOrderId=" + gopayOutOrderId + ", gatewayUrl=" + gatewayUrl + ", backgroundMerUrl=" + backgroundMerUrl
                + ", merRemark1=" + merRemark1 + ", language=" + language + ", frontMerUrl=" + frontMerUrl + ", goodsName=" + goodsName + "]";
    }

}
