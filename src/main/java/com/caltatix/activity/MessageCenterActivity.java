/*
 * Shows the notice list: initView binds a NoticeAdapter to mList and immediately requests the
 * first page. The success callback parses the response with fastjson into NoticeInfoResult,
 * refills mList in place and tells the adapter to redraw. A failure shows the server's message,
 * and an unlogged response hands off to toLogin.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.adapter.NoticeAdapter;
import com.caltatix.entity.NoticeInfo;
import com.caltatix.entity.result.NoticeInfoResult;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity {

    private ListView lv_list;

    private NoticeAdapter mAdapter;

    /**
     * Created once and handed to NoticeAdapter in initView; sendHttp only clears and refills this
     * same instance before calling notifyDataSetChanged.
     */
    private List<NoticeInfo> mList = new ArrayList<>();

    private TitleView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_center);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        title.setTitle("公告列表");
        title.setLeftImageButton(R.drawable.back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCenterActivity.this.finish();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        lv_list = (ListView) findViewById(R.id.lv_list);
        mAdapter = new NoticeAdapter(this, R.layout.notice_list_item, mList);
        lv_list.setAdapter(mAdapter);
        // The request starts only after the adapter is attached, so the callback's
        // notifyDataSetChanged always finds mAdapter set.
        sendHttp();
    }

    @Override
    protected void setData() {
    }

    private void sendHttp() {
        // Page 1 with a limit of 2000 loads up to 2000 notices in one request, and no further page
        // is ever requested. The map is final because the anonymous getJson reads it.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("limit", "2000");
        paramsMap.put("page", "1");

        final AbJsonParams abJsonParams = new AbJsonParams() {
            @Override
            public String getJson() {
                return JSON.toJSONString(paramsMap);
            }
        };
        http.postJson("https://www.lending-app.example/index.php?app&todo=gonggao", abJsonParams, new HttpJSONResponse() {
            @Override
            public void onUnLogin() {
                toLogin(MessageCenterActivity.this);
            }

            @Override
            public void onSuccess(String message, JSONObject result) {
                // A null result or null ggInfo keeps the old rows, but the adapter is still
                // notified; an empty ggInfo array clears the list to zero rows.
                NoticeInfoResult infoResult = JSON.parseObject(result.toString(), NoticeInfoResult.class);
                if (null != infoResult) {
                    if (null != infoResult.ggInfo) {
                        mList.clear();
                        mList.addAll(infoResult.ggInfo);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                AbToastUtil.showToast(MessageCenterActivity.this, message);
            }
        });
    }


    @Override
    protected void setEvent() {

    }


}
