/*
 * An activity with one button that asks for permission to read the contacts through
 * PermissionUtil. Each click passes PermissionUtil an explanation callback built by getDialog.
 * That callback shows a dialog that cannot be cancelled: its positive button calls
 * PermissionUtil.grantPermission and its negative button only shows a toast.
 * onRequestPermissionsResult reports a READ_CONTACTS grant or denial with a toast and then hands
 * the result to the superclass.
 */
package com.bribetor.tjsnPub.example;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.utils.PermissionUtil;

/**
 * 权限申请示例
 */
public class PermissionExample extends FragmentActivity{

    /**
     * Used as the message of the explanation dialog for the contacts permission.
     */
    public static final String reason = "您所操作的功能，需要读取手机的本地通讯录。"
            + "因此，需要您授予本软件读取手机本地通讯录的权限。敬请谅解！";
    private Button mReadContactsBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_permission);
        mReadContactsBtn = (Button) findViewById(R.id.sample_permission_btn);
        mReadContactsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new explainer is built on every click, and on devices below Android 6.0
                // getDialog returns null, so PermissionUtil receives null there.
                PermissionUtil.checkSinglePermission(PermissionExample.this, Manifest.permission.READ_CONTACTS, getDialog(reason, Manifest.permission.READ_CONTACTS));
            }
        });
    }

    /**
     * 获取权限管理弹出提示对话框
     */
    private PermissionUtil.ShowExplain getDialog(final String reason, final String permissionName) {
        // Runtime permission requests only exist from API 23, so below that no explanation dialog
        // is offered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        return new PermissionUtil.ShowExplain() {
            @Override
            public void showExplainToUser() {
                // setCancelable(false) stops the back key or an outside tap from closing the
                // dialog, so the user has to pick one of the two buttons.
                new AlertDialog.Builder(PermissionExample.this)
                        .setCancelable(false)
                        .setTitle("警告")
                        .setIcon(android.R.drawable.alert_light_frame)
                        .setMessage(reason)
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes on the same permission name that getDialog captured, so
                                // the dialog requests the permission it explained.
                                PermissionUtil.grantPermission(PermissionExample.this, permissionName);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Refusing makes no request at all, so no result arrives in
                                // onRequestPermissionsResult for this path.
                                Toast.makeText(PermissionExample.this, "您拒绝了XX权限的授权，因此，XX操作停止了！", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        }).show();
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for PermissionUtil.REQUEST_CODE are examined; any other code goes straight to the
        // superclass.
        if(requestCode == PermissionUtil.REQUEST_CODE){
            // A null or empty array skips the loop, so no toast is shown for that result.
            if(permissions != null && permissions.length > 0){
                for(int i = 0; i < permissions.length; i++){
                    // permissions[i] and grantResults[i] are read with the same index, which
                    // relies on both arrays having matching order and length; other permission
                    // names in the same result are ignored.
                    if(Manifest.permission.READ_CONTACTS.equals(permissions[i])
                            ){
                        if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                            Toast.makeText(this, "因为没有获取XX权限，XX操作停止了！", Toast.LENGTH_LONG).show();
                        } else {
                            //授权通过！
                            Toast.makeText(this, "授权成功，开工啦！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
        // Runs for every request code, after any toast has been shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
