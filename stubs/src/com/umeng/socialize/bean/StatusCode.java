// Stand-in for the Umeng social SDK's StatusCode (com.umeng.socialize.bean), which no registry serves.
package com.umeng.socialize.bean;

public class StatusCode {
    public static final int ST_CODE_SUCCESSED = 200;
}
