/*
 * About screen. It shows the installed version, opens the agreement and privacy pages in
 * WebviewActivity, and wires a long press on the name and a prepared CommonDialog to helper
 * callbacks that receive this activity.
 */
package com.normeren.fingerpy.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.dialog.CommonDialog;

import app.callback.AboutChannelLongClick;
import app.callback.AboutCommonDialogListener;

/** About screen: the app's name and version; a long press on the name shows the channel. */
public class AboutActivity extends BaseActivity {

    public TextView tvAppName;
    public TextView tvVersion;
    public CommonDialog commonDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAppName = findViewById(R.id.tvAppName);
        tvVersion = findViewById(R.id.tvVersion);
        tvAppName.setOnLongClickListener(new AboutChannelLongClick(this));
        // The dialog is built once here, before any long press, and its buttons are answered by
        // AboutCommonDialogListener.
        commonDialog = new CommonDialog(this);
        commonDialog.setOnClickBottomListener(new AboutCommonDialogListener(this));
        String version = "";
        try {
            // Looks up this app's own package; a failure is printed and leaves the version empty.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // versionName can be null, so a null shows as nothing rather than "null".
        tvVersion.setText("版本号：" + (version == null ? "" : version));
        findViewById(R.id.tvUserAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address comes from a string resource; the second text is the page
                // title.
                WebviewActivity.start(AboutActivity.this, getString(R.string.agreement), "用户协议");
            }
        });
        findViewById(R.id.tvPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(AboutActivity.this, getString(R.string.privacy), "隐私政策");
            }
        });
    }
}
