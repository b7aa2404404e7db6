/*
 * Shows one container that switches between the usage screen and the tool screen when a tab is
 * clicked. On every resume it checks usage access and, when access is missing, shows a dialog that
 * can open the system usage-access settings. The dialog is built once per activity instance and
 * shown again on each resume while access is still absent, so coming back from settings without
 * granting access brings it up again.
 */
package com.yf.usagemanage;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.yf.usagemanage.ui.UsageFragment;
import com.yf.usagemanage.ui.tool.ToolFragment;
import com.yf.usagemanage.ui.widget.DialogHelper;

/**
 * The start: the usage dashboard and the tools, one tab each. Without usage access a dialog asks
 * for it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Created the first time a resume finds no access, then reused on later resumes instead of
     * being built again.
     */
    private Dialog accessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each click builds a new fragment and replaces whatever the container holds, so the
        // previous tab's state is not kept.
        findViewById(R.id.tab_usage).setOnClickListener(v -> show(new UsageFragment()));
        findViewById(R.id.tab_tool).setOnClickListener(v -> show(new ToolFragment()));
        // After recreation the fragment manager restores the shown fragment itself; adding a usage
        // screen here as well would replace the restored tab.
        if (savedInstanceState == null) {
            show(new UsageFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than onCreate, so a change made in the settings screen is
        // seen when the user returns.
        if (!hasUsageAccess()) {
            if (accessDialog == null) {
                accessDialog = DialogHelper.getInstance().createCommonDialog(this, "需要使用情况访问权限",
                        "统计应用的使用时长需要开启使用情况访问权限，是否前往设置？", false, new DialogHelper.IDialogBtnClickCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                            }
                        });
            }
            // Runs on every resume without access, even when the dialog was built on an earlier
            // resume.
            DialogHelper.getInstance().safeShow(this, accessDialog);
        }
    }

    private boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        // MODE_DEFAULT means the app op leaves the decision to the normal permission check, so the
        // PACKAGE_USAGE_STATS grant decides; MODE_ALLOWED gives true and any other mode gives
        // false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return checkSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
