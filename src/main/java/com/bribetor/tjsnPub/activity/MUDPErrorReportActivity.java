/*
 * Collects feedback text from a screen shown after an error, then restarts the app. The restart
 * button relaunches at once. The send button posts the trimmed text as feedbackMsg to the server's
 * OPINION_FEEDBACK path, and both the success and the failure callback then call restart. Restart
 * waits briefly, starts SplashActivity by explicit component name and finishes this screen.
 */
package com.bribetor.tjsnPub.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.http.AsyncHttpclient;
import com.bribetor.tjsnPub.utils.Configuration;
import com.bribetor.tjsnPub.utils.Constants;
import com.bribetor.tjsnPub.utils.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 错误信息收集页面
 */

public class MUDPErrorReportActivity extends BaseActivity {

    private Button mRestartBtn,mReportBtn;
    private EditText mMsgEt;

    /**
     * 入口方法 创建页面
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_report);
        // The activity field is the Toast context used inside the click and response callbacks.
        activity = this;
        init();
    }

    private void init(){

        mMsgEt = (EditText) findViewById(R.id.error_report_et);
        mRestartBtn = (Button) findViewById(R.id.error_report_restart_btn);
        mReportBtn = (Button) findViewById(R.id.error_report_send_btn);

        mRestartBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                restart();
            }
        });

        mReportBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Empty or whitespace-only text only shows a toast, and nothing is sent.
                if(mMsgEt.getText().toString().trim().equals("")){
                    Toast.makeText(activity,"请输入反馈信息后提交!",Toast.LENGTH_LONG).show();
                }else{
                    sendReport();
                }
            }
        });

    }

    /**
     * 向服务器发送信息反馈
     */
    private void sendReport(){

        // 参数
        RequestParams params = new RequestParams();
        params.put("feedbackMsg",mMsgEt.getText().toString().trim()); //反馈信息

        String url = Configuration.getServerUrl() + Constants.OPINION_FEEDBACK; // 服务地址

        // Every outcome ends in restart, so the screen closes even when sending fails; only
        // success shows a toast.
        AsyncHttpclient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.e("信息反馈提交失败，原因："+throwable.getMessage());
                restart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.e("信息反馈提交成功！");
                Toast.makeText(activity,"反馈提交成功!",Toast.LENGTH_LONG).show();
                restart();
            }
        },false);

    }


    /**
     * 重启应用
     */
    private void restart(){

        // 休眠0.5s
        try {
            // Blocks the calling thread for 500 ms before the relaunch.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            Intent mIntent = new Intent();
            // The target class is named by a string in the app's own package, so renaming
            // SplashActivity breaks this lookup; the resulting exception is caught below.
            ComponentName comp = new ComponentName(
                    getPackageName(),"com.bribetor.tjsnPub.activity.SplashActivity");
            mIntent.setComponent(comp);
            // The MAIN action makes the relaunch look like a normal app start to SplashActivity.
            mIntent.setAction("android.intent.action.MAIN");
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the launch failed, so this screen always closes.
        finish();
    }
}
