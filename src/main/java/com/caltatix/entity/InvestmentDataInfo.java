/*
 * Holds one loan listing's figures and flags so they can be shown and passed between Android
 * components as a Parcelable. Values arrive either through the no-argument constructor followed by
 * setters, or all at once through the 22-argument constructor. writeToParcel flattens every field
 * in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Several string getters turn null into an empty string, while getStatus,
 * getRepayment_account and getRepayment_yesaccount return the stored value, null included.
 * getTitName maps the numeric tit code to a display label.
 */
package com.caltatix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Built with the no-argument constructor, numeric fields start at 0 and string fields at null, so
 * an unset value reads back as 0, null or an empty string depending on which getter is used.
 */
public class InvestmentDataInfo implements Parcelable {
    private float jindu;       //进度
    private int id;            //id
    private String name;        //名称
    private float account;      //借款金额
    private String repayment_account;//应还本息总额
    private float apr;         //年利率
    /**
     * Carried next to time_limit_day and time_limit; nothing in this class chooses between the day
     * and month values.
     */
    private int isday;
    private int time_limit_day;  //时间（天）
    private int time_limit;      //时间（月）
    private String flag;       //标志
    private String verify_time;   //发标时间
    private String award;         //奖励
    private String pwd;           //密码
    private String status;        //状态
    private int tender_num;       //投资人数
    private String limit;         //期限单位
    private int tit;               //标类型（1抵押标 2企业标 3秒还标 ）
    private int is_fast;           //是否可以快速投资(1是0否)
    private int is_lz;             //是否是理财钻标(1是0否)
    private int is_mb;             //是否是秒标(1是0否)
    private String repayment_yesaccount;
    private int un_money;

    public int getUn_money() {

        return un_money;
    }

    public void setUn_money(int un_money) {
        this.un_money = un_money;
    }

    public String getRepayment_yesaccount() {
        return repayment_yesaccount;
    }

    public void setRepayment_yesaccount(String repayment_yesaccount) {
        this.repayment_yesaccount = repayment_yesaccount;
    }

    public float getJindu() {
        return jindu;
    }

    public void setJindu(float jindu) {
        this.jindu = jindu;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        // Null becomes an empty string, so callers can call length() or equals() on the result
        // without a null check.
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAccount() {
        return account;
    }

    public void setAccount(float account) {
        this.account = account;
    }

    public String getRepayment_account() {
        return repayment_account;
    }

    public void setRepayment_account(String repayment_account) {
        this.repayment_account = repayment_account;
    }

    public float getApr() {
        return apr;
    }

    public void setApr(float apr) {
        this.apr = apr;
    }

    public int getIsday() {
        return isday;
    }

    public void setIsday(int isday) {
        this.isday = isday;
    }

    public int getTime_limit_day() {
        return time_limit_day;
    }

    public void setTime_limit_day(int time_limit_day) {
        this.time_limit_day = time_limit_day;
    }

    public int getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }

    public String getFlag() {
        return flag==null?"":flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getVerify_time() {
        return verify_time==null?"":verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    public String getAward() {
        return award==null?"":award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getPwd() {
        return pwd==null?"":pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getStatus() {
        // Unlike name, flag and limit, status is returned as stored and may be null.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTender_num() {
        return tender_num;
    }

    public void setTender_num(int tender_num) {
        this.tender_num = tender_num;
    }

    public String getLimit() {
        return limit==null?"":limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getTit() {
        return tit;
    }

    public void setTit(int tit) {
        this.tit = tit;
    }

    /**
     * Leaves every field at its Java default until setters fill it.
     */
    public InvestmentDataInfo() {
    }

    public int getIs_fast() {
        return is_fast;
    }

    public void setIs_fast(int is_fast) {
        this.is_fast = is_fast;
    }

    public int getIs_lz() {
        return is_lz;
    }

    public void setIs_lz(int is_lz) {
        this.is_lz = is_lz;
    }

    public int getIs_mb() {
        return is_mb;
    }

    public void setIs_mb(int is_mb) {
        this.is_mb = is_mb;
    }

    /**
     * Arguments are assigned purely by position, and many neighbouring parameters share a type
     * (int or String), so swapping two of them still compiles but stores values in the wrong
     * fields.
     */
    public InvestmentDataInfo(float jindu, int id, String name, float account, String repayment_account, float apr, int isday, int time_limit_day, int time_limit, String flag, String verify_time, String award, String pwd, String status, int tender_num, String limit, int tit, int is_fast, int is_lz, int is_mb, String repayment_yesaccount, int un_money) {
        this.jindu = jindu;
        this.id = id;
        this.name = name;
        this.account = account;
        this.repayment_account = repayment_account;
        this.apr = apr;
        this.isday = isday;
        this.time_limit_day = time_limit_day;
        this.time_limit = time_limit;
        this.flag = flag;
        this.verify_time = verify_time;
        this.award = award;
        this.pwd = pwd;
        this.status = status;
        this.tender_num = tender_num;
        this.limit = limit;
        this.tit = tit;
        this.is_fast = is_fast;
        this.is_lz = is_lz;
        this.is_mb = is_mb;
        this.repayment_yesaccount = repayment_yesaccount;
        this.un_money = un_money;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.jindu);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.account);
        dest.writeString(this.repayment_account);
        dest.writeFloat(this.apr);
        dest.writeInt(this.isday);
        dest.writeInt(this.time_limit_day);
        dest.writeInt(this.time_limit);
        dest.writeString(this.flag);
        dest.writeString(this.verify_time);
        dest.writeString(this.award);
        dest.writeString(this.pwd);
        dest.writeString(this.status);
        dest.writeInt(this.tender_num);
        dest.writeString(this.limit);
        dest.writeInt(this.tit);
        dest.writeInt(this.is_fast);
        dest.writeInt(this.is_lz);
        dest.writeInt(this.is_mb);
        dest.writeString(this.repayment_yesaccount);
        dest.writeInt(this.un_money);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: first the float jindu, then the int id, then
     * the string name, and so on down to un_money.
     */
    protected InvestmentDataInfo(Parcel in) {
        this.jindu = in.readFloat();
        this.id = in.readInt();
        this.name = in.readString();
        this.account = in.readFloat();
        this.repayment_account = in.readString();
        this.apr = in.readFloat();
        this.isday = in.readInt();
        this.time_limit_day = in.readInt();
        this.time_limit = in.readInt();
        this.flag = in.readString();
        this.verify_time = in.readString();
        this.award = in.readString();
        this.pwd = in.readString();
        this.status = in.readString();
        this.tender_num = in.readInt();
        this.limit = in.readString();
        this.tit = in.readInt();
        this.is_fast = in.readInt();
        this.is_lz = in.readInt();
        this.is_mb = in.readInt();
        this.repayment_yesaccount = in.readString();
        this.un_money = in.readInt();
    }

    /**
     * Required by the Parcelable contract so Android can rebuild instances from a Parcel and
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<InvestmentDataInfo> CREATOR = new Parcelable.Creator<InvestmentDataInfo>() {
        @Override
        public InvestmentDataInfo createFromParcel(Parcel source) {
            return new InvestmentDataInfo(source);
        }

        @Override
        public InvestmentDataInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills it.
            return new InvestmentDataInfo[size];
        }
    };

    /**
     * For tit 1, 2 or 3 returns the matching label, e.g. tit = 2 gives 企业标; any other value,
     * including the default 0, matches no case and leaves the empty string set on the first line.
     */
    public String getTitName() {
        String titName = "";
        switch (tit){
            case 1:
                titName = "抵押标";
                break;
            case 2:
                titName = "企业标";
                break;
            case 3:
                titName = "秒还标";
                break;
        }
        return titName;
    }
}
