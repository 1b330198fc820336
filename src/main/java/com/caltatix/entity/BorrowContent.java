/*
 * Carries the data of one loan listing and lets Android pass it between components as a
 * Parcelable. Values enter either through the no-argument constructor plus setters or through the
 * 24-argument constructor. writeToParcel flattens all 25 fields in a fixed sequence, the protected
 * Parcel constructor reads them back in that same sequence, and CREATOR ties the two together for
 * the framework. Several String getters turn null into an empty string so display code can use
 * them directly, while status and most_account come back as stored.
 */
package com.caltatix.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BorrowContent implements Parcelable {
    private float jindu;// 进度
    private float useTender;// 可投标的价钱
    private int id;
    private String name;
    private float account;// 借款总额
    private float apr;// 年利率
    private String flag;
    private String verify_time;
    private String content;// 借款内容
    private float lowest_account;// 最低投资
    private String status;// 借款状态（0:发表)
    private String style;
    private String pwd;
    private int is_fast;// 1秒标0非秒标
    private int is_lz;// 1官方推荐否未推荐
    private int is_mb;// 1满标，0未满标
    private String qixian;// 借款期限
    private int dingxiang;
    private int tit;
    private long lave_time;
    private int valid_time;
    private long over_time;

    // 进度条
    private float use_money;// 已经投资的百分比
    private long now;
    /**
     * Not a parameter of the full constructor, so it stays null there unless setMost_account is
     * called; it is still written and read as the final parcel value.
     */
    private String most_account;

    public long getOver_time() {
        return over_time;
    }

    public void setOver_time(long over_time) {
        this.over_time = over_time;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public String getMost_account() {
        return most_account;
    }

    public void setMost_account(String most_account) {
        this.most_account = most_account;
    }

    public float getJindu() {
        return jindu;
    }

    public void setJindu(float jindu) {
        this.jindu = jindu;
    }

    public float getUseTender() {
        return useTender;
    }

    public void setUseTender(float useTender) {
        this.useTender = useTender;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns an empty string instead of null; getFlag, getVerify_time, getContent, getStyle,
     * getPwd and getQixian follow the same rule, so callers of these never receive null.
     */
    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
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

    public float getApr() {
        return apr;
    }

    public void setApr(float apr) {
        this.apr = apr;
    }

    public String getFlag() {
        if (flag == null) {
            return "";
        }
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getVerify_time() {
        if (verify_time == null) {
            return "";
        }
        return verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getLowest_account() {
        return lowest_account;
    }

    public void setLowest_account(float lowest_account) {
        this.lowest_account = lowest_account;
    }

    /**
     * Unlike the neighbouring String getters, this returns null when no status was set, so callers
     * comparing it must guard against null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStyle() {
        if (style == null) {
            return "";
        }
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getPwd() {
        if (pwd == null) {
            return "";
        }
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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

    public String getQixian() {
        if (qixian == null) {
            return "";
        }
        return qixian;
    }

    public void setQixian(String qixian) {
        this.qixian = qixian;
    }

    public int getDingxiang() {
        return dingxiang;
    }

    public void setDingxiang(int dingxiang) {
        this.dingxiang = dingxiang;
    }

    public int getTit() {
        return tit;
    }

    public void setTit(int tit) {
        this.tit = tit;
    }

    public long getLave_time() {
        return lave_time;
    }

    public void setLave_time(long lave_time) {
        this.lave_time = lave_time;
    }

    public int getValid_time() {
        return valid_time;
    }

    public void setValid_time(int valid_time) {
        this.valid_time = valid_time;
    }

    public float getUse_money() {
        return use_money;
    }

    public void setUse_money(float use_money) {
        this.use_money = use_money;
    }

    /**
     * Leaves every number at 0 and every String at null, so the null-guarding getters report empty
     * strings until setters supply values.
     */
    public BorrowContent() {

    }

    /**
     * Takes 24 values in field declaration order, leaving out only most_account. Many neighbouring
     * parameters share a type (float, int or String), so swapped arguments compile and land in the
     * wrong fields.
     */
    public BorrowContent(float jindu, float useTender, int id, String name,
            float account, float apr, String flag, String verify_time,
            String content, float lowest_account, String status, String style,
            String pwd, int is_fast, int is_lz, int is_mb, String qixian,
            int dingxiang, int tit, long lave_time, int valid_time,
            long over_time, float use_money, long now) {
        super();
        this.jindu = jindu;
        this.useTender = useTender;
        this.id = id;
        this.name = name;
        this.account = account;
        this.apr = apr;
        this.flag = flag;
        this.verify_time = verify_time;
        this.content = content;
        this.lowest_account = lowest_account;
        this.status = status;
        this.style = style;
        this.pwd = pwd;
        this.is_fast = is_fast;
        this.is_lz = is_lz;
        this.is_mb = is_mb;
        this.qixian = qixian;
        this.dingxiang = dingxiang;
        this.tit = tit;
        this.lave_time = lave_time;
        this.valid_time = valid_time;
        this.over_time = over_time;
        this.use_money = use_money;
        this.now = now;
    }

    /**
     * The framework looks up this public static field by the exact name CREATOR to rebuild objects
     * from a Parcel; renaming or removing it makes unparcelling fail at runtime.
     */
    public static final Parcelable.Creator<BorrowContent> CREATOR = new Creator<BorrowContent>() {
        @Override
        public BorrowContent createFromParcel(Parcel source) {

            // Delegates to the protected constructor, which consumes the values in the order
            // writeToParcel produced them.
            return new BorrowContent(source);
        }

        @Override
        public BorrowContent[] newArray(int size) {
            return new BorrowContent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * Writes 25 values in a fixed order, each type through its own Parcel method. The protected
     * constructor must read the same types in exactly this order; adding, removing or reordering a
     * line here without the matching change there shifts every later value. Null Strings are
     * allowed, because Parcel.writeString records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(jindu);
        dest.writeFloat(useTender);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeFloat(account);
        dest.writeFloat(apr);
        dest.writeString(flag);
        dest.writeString(verify_time);
        dest.writeString(content);
        dest.writeFloat(lowest_account);
        dest.writeString(status);
        dest.writeString(style);
        dest.writeString(pwd);
        dest.writeInt(is_fast);
        dest.writeInt(is_lz);
        dest.writeInt(is_mb);
        dest.writeString(qixian);
        dest.writeInt(dingxiang);
        dest.writeInt(tit);
        dest.writeLong(lave_time);
        dest.writeInt(valid_time);
        dest.writeLong(over_time);
        dest.writeFloat(use_money);
        dest.writeLong(now);
        // Stays last on both sides; moving it here means moving its read in the constructor to the
        // same position.
        dest.writeString(most_account);
    }

    /**
     * Restores fields with the same types and in the same order as writeToParcel. For example, the
     * third read is readInt for id because the third write was writeInt(id). A String written as
     * null comes back as null, which the empty-string getters hide for most Strings.
     */
    protected BorrowContent(Parcel in) {
        this.jindu = in.readFloat();
        this.useTender = in.readFloat();
        this.id = in.readInt();
        this.name = in.readString();
        this.account = in.readFloat();
        this.apr = in.readFloat();
        this.flag = in.readString();
        this.verify_time = in.readString();
        this.content = in.readString();
        this.lowest_account = in.readFloat();
        this.status = in.readString();
        this.style = in.readString();
        this.pwd = in.readString();
        this.is_fast = in.readInt();
        this.is_lz = in.readInt();
        this.is_mb = in.readInt();
        this.qixian = in.readString();
        this.dingxiang = in.readInt();
        this.tit = in.readInt();
        this.lave_time = in.readLong();
        this.valid_time = in.readInt();
        this.over_time = in.readLong();
        this.use_money = in.readFloat();
        this.now = in.readLong();
        this.most_account = in.readString();
    }

}
