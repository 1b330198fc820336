/*
 * Shows the signed-in user's email, phone and real-name verification states and links each one to
 * the screen that verifies or changes it. onResume calls getData each time the screen comes
 * forward; it posts the session token, maps the reply onto UserSafeInfo and repaints the three
 * sections, so returning from a verification screen shows the new state. Every section follows one
 * scheme: verified shows its detail panel, under review hides the panel and disables the action
 * link, anything else hides the panel and offers the action. Links disabled by the last response
 * do not fire, so onClick only reaches enabled ones.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.entity.UserSafeInfo;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 安全认证界面
 * 
 */
public class SafetyCertificateActivity extends BaseActivity {
	private TitleView title;
	/**
	 * Each status section pairs a status label, a detail panel and an action link, and getData
	 * writes all three together.
	 */
	private TextView tvCertificationName, tvChangeMobile, tvChangeEmail,
			tvCertificationStatus, tvRealName, tvIdCard,tvMobileStatus,tvIdentificationMobile,
			tvEmailStatus,tvCertificationEmails;
	private LinearLayout llCertification,llCertificationPhone,llCertificationEmail;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_safety_certificate);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.safety_certificate);
		title.setLeftImageButton(R.drawable.back);
		title.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each link opens its own screen without extras; any change is picked up by the refresh on
		// the next onResume.
		if (v.equals(tvCertificationName)) {
			Intent certification = new Intent(this, CertificationActivity.class);
			this.startActivity(certification);
		}else if (v.equals(tvChangeMobile)) {
			Intent certificationM = new Intent(this, PhoneCertificationActivity.class);
			this.startActivity(certificationM);
		}else if (v.equals(tvChangeEmail)) {
			Intent certificationE = new Intent(this, EmailCenterActivity.class);
			this.startActivity(certificationE);
		}
	}

	@Override
	protected void initView() {
		tvCertificationName = (TextView) findViewById(R.id.tv_real_realname);
		tvChangeMobile = (TextView) findViewById(R.id.tv_change_mobile); // 更换手机号码
		tvChangeEmail = (TextView) findViewById(R.id.tv_change_email); // 修改邮箱
		tvCertificationStatus = (TextView) findViewById(R.id.tv_certification_status);
		llCertification = (LinearLayout) findViewById(R.id.ll_certification); // 实名认证信息
		tvRealName = (TextView) findViewById(R.id.tv_real_name);            //真实姓名
		tvIdCard = (TextView) findViewById(R.id.tv_id_card);             //身份证号
		
		tvMobileStatus = (TextView) findViewById(R.id.tv_mobile_status);//手机认证状态
		llCertificationPhone = (LinearLayout) findViewById(R.id.ll_certification_phone);//手机认证信息
		tvIdentificationMobile = (TextView) findViewById(R.id.tv_identification_mobile);//手机号码
		
		tvEmailStatus = (TextView) findViewById(R.id.tv_email_status);  //邮箱认证状态
		llCertificationEmail = (LinearLayout) findViewById(R.id.ll_certification_email); //邮箱认证地址
		tvCertificationEmails = (TextView) findViewById(R.id.tv_certification_emails); //邮箱地址
	}

	@Override
	protected void setData() {
		
		
	}
	
	private void getData() {
		AbDialogUtil.showProgressDialog(context, 0, "获取数据中...");
		// The only request field is the token read from the application session when getJson runs.
		AbJsonParams params = new AbJsonParams(){
			@Override
			public String getJson() {
				Map<String,String> map = new HashMap<String, String>();
				map.put("token", SZApplication.mApp.getSession().get("TOKEN"));
				return JSON.toJSONString(map);
			}
			
		};		
		   http.postJson("https://www.app-server.example/index.php?app&todo=userInfo", params,
					new HttpJSONResponse() {

						@Override
						public void onSuccess(String message, JSONObject result) {
							AbDialogUtil.removeDialog(context);
						    // The whole result is turned back into a string and parsed by fastjson
						    // into UserSafeInfo; the null check skips every UI update if parsing
						    // yields nothing.
						    UserSafeInfo userSafeInfo = JSON.parseObject(result.toString(),
									UserSafeInfo.class);							
						    if(null != userSafeInfo){
						    	 //邮箱认证状态【1:已认证,2:审核中,其他:未认证】
						   	  if(userSafeInfo.getEmail_status() == 1){
						   		 
						   		// A verified email shows its address in the panel and blanks and
						   		// disables the link, leaving nothing to click.
						   		tvEmailStatus.setText("已认证");
						   		tvCertificationEmails.setText("邮箱地址：" + userSafeInfo.getEmail());
						   		llCertificationEmail.setVisibility(View.VISIBLE);
						   		tvChangeEmail.setText("");
						   		tvChangeEmail.setEnabled(false);
						   		 
						   	  }else if(userSafeInfo.getEmail_status() == 2){
						   		tvEmailStatus.setText("审核中");
						   		llCertificationEmail.setVisibility(View.GONE);
						   		// Blank text plus setEnabled(false) removes the action both while
						   		// under review and once verified.
						   		tvChangeEmail.setText("");
						   		tvChangeEmail.setEnabled(false);
						   	  }else{
						   		 tvEmailStatus.setText("未认证");
						   		 llCertificationEmail.setVisibility(View.GONE);
						   		 tvChangeEmail.setText("马上认证");
						   		 tvChangeEmail.setEnabled(true);
						   	  }	
						   	  //手机认证状态【1:已认证,2:审核中,其他:未认证】
							  if(userSafeInfo.getPhone_status() == 1){
									// Unlike email and real name, a verified phone keeps its link
									// enabled, relabelled for changing the number; the number
									// passes through Tool.changeMobile before display.
									tvMobileStatus.setText("已认证");
									tvIdentificationMobile.setText("手机号码："
											+ Tool.changeMobile(userSafeInfo.getPhone()));
									llCertificationPhone.setVisibility(View.VISIBLE);
									tvChangeMobile.setText("更换手机");
									tvChangeMobile.setEnabled(true);
							  }else if(userSafeInfo.getPhone_status() == 2){
									tvMobileStatus.setText("审核中");
									llCertificationPhone.setVisibility(View.GONE);
									tvChangeMobile.setText("");
									tvChangeMobile.setEnabled(false);
							  }else{
									tvMobileStatus.setText("未认证");
									llCertificationPhone.setVisibility(View.GONE);
									tvChangeMobile.setText("马上认证");
									tvChangeMobile.setEnabled(true);
							  }
							  
							//实名认证状态【1:已认证,2:审核中,其他:未认证】
						   	if(userSafeInfo.getReal_status() == 1){
						   		tvCertificationStatus.setText("已认证");
						   		tvRealName.setText("真实姓名: " + userSafeInfo.getRealname());
						   		// The ID number passes through Tool.changeIdentity before display,
						   		// like the phone number.
						   		tvIdCard.setText("身份证号："+Tool.changeIdentity(userSafeInfo.getCard_id()));
						   		llCertification.setVisibility(View.VISIBLE);
						   		tvCertificationName.setText("");
						   		tvCertificationName.setEnabled(false);
						   	}else if(userSafeInfo.getReal_status() == 2){
						   		tvCertificationStatus.setText("审核中");
						   		llCertification.setVisibility(View.GONE);
						   		tvCertificationName.setText("");
						   		tvCertificationName.setEnabled(false);
						   	}else{
						   		tvCertificationStatus.setText("未认证");
						   		llCertification.setVisibility(View.GONE);
						   		tvCertificationName.setText("马上认证");
						   		tvCertificationName.setEnabled(true);
						   		
						   	}	
						    }
						   	
					     					
							
						}
						@Override
						public void onFailed(String message) {
							// Failure dismisses the dialog and toasts the server message; the
							// three sections keep whatever they showed before.
							AbDialogUtil.removeDialog(context);
							AbToastUtil.showToast(SafetyCertificateActivity.this, message);
						}
						@Override
						public void onUnLogin() {
							toLogin(SafetyCertificateActivity.this);
						}
					});

	}

	@Override
	protected void setEvent() {
		// Listeners are attached once; whether a click gets through depends on the enabled state
		// getData last set.
		tvCertificationName.setOnClickListener(this);
		tvChangeMobile.setOnClickListener(this);
		tvChangeEmail.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();	
		// The refresh runs on every resume, not only the first, so each return re-queries the
		// server and shows the progress dialog again.
		getData();
	}

	
}
