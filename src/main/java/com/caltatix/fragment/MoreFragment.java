/*
 * Builds the More tab: a titled screen of rows, each of which opens something when tapped. On
 * creation it inflates the layout, sets the title, binds the rows and the version label, then
 * makes this fragment the click handler for each row. Four rows open WebViewActivity with a title
 * and a page address. One row starts FeedBackActivity, and the version row asks UpdateVersionUtil
 * to check for an update through the client created in initView.
 */
package com.caltatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.activity.FeedBackActivity;
import com.caltatix.explosion.ExplosionField;
import com.caltatix.http.AbHttpClient;
import com.caltatix.main.BaseFragment;
import com.caltatix.versionUpdate.UpdateVersionUtil;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;
import com.caltatix.views.WebViewActivity;

/**
 * 更多tab
 */
public class MoreFragment extends BaseFragment {

    private View view;
    private TitleView title;
    private RelativeLayout rl_newbie_guide;
    private RelativeLayout rl_more_safe;
    private RelativeLayout rl_more_law;
    private RelativeLayout rl_more_about_us;
    private RelativeLayout rl_more_feedback;
    private RelativeLayout lr_rela_version;
    private TextView tv_versions;
    /**
     * Same view as the view field; initTitle and initView do all their lookups through it.
     */
    private View mParent;
    private FragmentActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more, null);
        mActivity = getActivity();
        // Must be set before initTitle and initView, since both look up their views through
        // mParent.
        mParent = view;
        initTitle();
        initView();
        setEvent();
        return view;
    }


    private void initTitle() {
        title = (TitleView) mParent.findViewById(R.id.title);
        title.setTitle(R.string.tab_more);
    }

    private void initView() {
        // Replaces the inherited http field with a client built from this fragment's activity and
        // the inherited header; the version check uses this client later.
        http=new AbHttpClient(getActivity(), header);
        rl_newbie_guide = (RelativeLayout) mParent.findViewById(R.id.rl_newbie_guide);
        rl_more_safe = (RelativeLayout) mParent.findViewById(R.id.rl_more_safe);
        rl_more_about_us = (RelativeLayout) mParent.findViewById(R.id.rl_more_about_us);
        rl_more_law = (RelativeLayout) mParent.findViewById(R.id.rl_more_law);
        rl_more_feedback = (RelativeLayout) mParent.findViewById(R.id.rl_more_feedback);
        lr_rela_version = (RelativeLayout) mParent.findViewById(R.id.lr_rela_version);
        tv_versions = (TextView) mParent.findViewById(R.id.tv_versions);
        // The label prefix means "current version" and is followed by the app's version name.
        tv_versions.setText("当前版本"+ Tool.getAppVersionName(mActivity));
    }

    private void setEvent() {
        rl_newbie_guide.setOnClickListener(this);
        rl_more_safe.setOnClickListener(this);
        rl_more_law.setOnClickListener(this);
        rl_more_about_us.setOnClickListener(this);
        rl_more_feedback.setOnClickListener(this);
        lr_rela_version.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both objects are created on every tap; the four web rows fill the intent with title and
        // url extras, and only the guide row uses the ExplosionField.
        Intent intent=new Intent(mActivity,WebViewActivity.class);
        ExplosionField explosionField=new ExplosionField(mActivity);
        if(v.equals(rl_newbie_guide)){
            intent.putExtra("title","新手指引");
            intent.putExtra("url","http://www.lender.example/h5/zhiyin.html");
            // Registers the activity's view with id iv_1 on the ExplosionField before the guide
            // page opens.
            explosionField.addListener(mActivity.findViewById(R.id.iv_1));
            startActivity(intent);
        }else if(v.equals(rl_more_safe)){
            intent.putExtra("title","安全保障");
            intent.putExtra("url","http://www.lender.example/h5/anquan.html");
            startActivity(intent);
        }else if(v.equals(rl_more_law)){
            intent.putExtra("title","政策法规");
            intent.putExtra("url","http://www.lender.example/h5/zhengce.html");
            startActivity(intent);
        }else if(v.equals(rl_more_about_us )){
            intent.putExtra("title","关于我们");
            intent.putExtra("url","http://www.lender.example/h5/guanyu.html");
            startActivity(intent);
        }else if(v.equals(rl_more_feedback)){
            // Feedback starts its own activity instead of using the shared web intent.
            startActivity(new Intent(mActivity, FeedBackActivity.class));
        }else if(v.equals(lr_rela_version)){
            UpdateVersionUtil version=new UpdateVersionUtil(mActivity,1);
            version.checkVersion(http);
        }
    }
}
