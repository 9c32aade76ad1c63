/*
 * Runs the login screen: it checks that account and password are filled in, MD5-hashes the trimmed
 * password and posts both to the server's leaderApp/login/appLogin path. On a response whose
 * resCode is "0" it may save the credentials, then opens WebAppActivity with the decoded url and
 * the sessionId and closes itself. The remberPwd string is shared state: the saved parameters set
 * it at startup, the checkbox row flips it, and the success callback reads it. The login button is
 * disabled while a request is in flight and re-enabled on each failure path.
 */
package com.bribetor.tjsnPub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.http.AsyncHttpclient;
import com.bribetor.tjsnPub.utils.Configuration;
import com.bribetor.tjsnPub.utils.EncodeUtils;
import com.bribetor.tjsnPub.utils.JSONUtil;
import com.bribetor.tjsnPub.utils.MD5;
import com.bribetor.tjsnPub.utils.MD5Util;
import com.bribetor.tjsnPub.utils.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginAcitivity extends BaseActivity {

	private Button loginBtn;
	private EditText userAccountEt,userPwdEt;
	private RelativeLayout remberPwdRl;
    /**
     * Holds only "0" or "1"; the string form matches the value stored under "remberPwd" in the
     * saved parameters.
     */
    private String remberPwd = "0";
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		initParams();
		initOnClickListener();

	}

	private void initParams(){
		userAccountEt = (EditText) findViewById(R.id.user_account_et);
		userPwdEt = (EditText) findViewById(R.id.user_pwd_et);
		loginBtn = (Button) findViewById(R.id.login_btn);
		remberPwdRl = (RelativeLayout) findViewById(R.id.rember_pwd_rl);

		Map<String,Object> map = getInitParams();
		// Restores the fields only when the saved flag is exactly the string "1"; a null map or a
		// missing key falls to the unchecked branch.
		if(map!=null && map.get("remberPwd")!=null && map.get("remberPwd").equals("1")){
			remberPwd = "1";
			ImageView iconIv = (ImageView) findViewById(R.id.icon_rember_pwd_iv);
			iconIv.setImageResource(R.drawable.icon_check_box_checked);
			userAccountEt.setText(StringHelper.convertToString(map.get("userAccount")));
			userPwdEt.setText(StringHelper.convertToString(map.get("passWord")));
		}else{
			remberPwd = "0";
			ImageView iconIv = (ImageView) findViewById(R.id.icon_rember_pwd_iv);
			iconIv.setImageResource(R.drawable.icon_check_box_nocheck);
		}


		remberPwdRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Searches only inside the clicked row for the check icon.
				ImageView iconIv = (ImageView) view.findViewById(R.id.icon_rember_pwd_iv);
                 if(remberPwd.equals("0")){
                 	remberPwd = "1";
					 iconIv.setImageResource(R.drawable.icon_check_box_checked);
				 }else{
					 remberPwd = "0";
					 iconIv.setImageResource(R.drawable.icon_check_box_nocheck);
				 }
			}
		});


	}

	/**
	 * 事件初始化
	 */
	private void initOnClickListener(){
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login();

			}
		});
	}

	/**
	 * 登录
	 */
	private void login(){
		// Disabled first so repeated taps cannot send duplicate requests; each validation failure
		// below, and each response callback, enables it again.
		loginBtn.setEnabled(false);
		String usAcc = userAccountEt.getText().toString();
		String pwd = userPwdEt.getText().toString();
		if(StringHelper.isBlank(usAcc)){
			setErrorMsg(userAccountEt,"用户名不能为空！");
			loginBtn.setEnabled(true);
		}else if(StringHelper.isBlank(pwd)){
			setErrorMsg(userPwdEt,"密码不能为空！");
			loginBtn.setEnabled(true);
		}else{
			Map<String, String> parMap = new HashMap<String, String>();
			parMap.put("userAccount", usAcc.trim());
			// md5 加密
			parMap.put("passWord", new MD5().getMD5ofStr(pwd.trim()));
			parMap.put("isMobile", "1");

			asyGetData(parMap); // 异步 请求数据

		}

	}


	private void asyGetData(final Map<String,String> parMap) {
		try {


			RequestParams reqParams = new RequestParams();
			reqParams.put("req", parMap);
           String url = Configuration.getServerUrl() + "leaderApp/login/appLogin";
			// RequestParams类提供了一个重载方法，可以接受一个Map类型的参数

			RequestParams params = new RequestParams(parMap);
			AsyncHttpclient.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] data) {
					loginBtn.setEnabled(true);
					String res = new String(data);
					Map<String,Object> map = JSONUtil.readJsonMapObject(res);
                    // The parsed response is cached whether or not the login succeeded.
                    shareCache.savaData(map);
					// Success needs resCode to equal the string "0"; a missing key counts as
					// failure.
					if("0".equals(map.get("resCode"))){

						if(remberPwd.equals("1")){

							Map<String,Object> childMap = getInitParams();
							// Stores the current field text rather than the hash, which initParams
							// writes back into the fields on the next launch.
							childMap.put("userAccount",userAccountEt.getText().toString().trim());
							childMap.put("passWord",userPwdEt.getText().toString().trim());
							childMap.put("remberPwd","1");
							savaInitParams(childMap);
						}

						// Navigation happens only when the response carries a url, which is
						// URL-decoded before being passed on.
						if(map.get("url")!=null) {
							String sessionId = StringHelper.convertToString(map.get("sessionId"));
							String mainUrl = EncodeUtils.urlDecode(StringHelper.convertToString(map.get("url")));
							Intent intent = new Intent(LoginAcitivity.this,WebAppActivity.class);
							intent.putExtra("url", mainUrl);
							intent.putExtra("sessionId", sessionId);
							startActivity(intent);
							// Finishing removes the login screen, so pressing Back in
							// WebAppActivity does not return here.
							finish();
						}
					}else{
						showToast("登录失败！");
						loginBtn.setEnabled(true);
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] data,
									  Throwable error) {

					// A network or HTTP failure only re-enables the button; no message is shown.
					loginBtn.setEnabled(true);
				}
			},false);

		} catch (Exception e1) {
			e1.fillInStackTrace();
			// Any exception while building or posting the request also re-enables the button, so
			// the user can retry.
			loginBtn.setEnabled(true);
		}
	}

	/**
	 * 校验字符串
	 */
	private String comValidateStr(String usAcc,String psd){

		String str = "user_name="+usAcc+"&password="+psd+"&key=1234567";
		return MD5Util.md5Degist(str, "UTF-8");
	}

	/**
	 * Shows the message as the field's inline error and moves focus there.
	 */
	private void setErrorMsg(EditText edtText,String text){
		edtText.setError(text);
		edtText.requestFocus();
	}
}
