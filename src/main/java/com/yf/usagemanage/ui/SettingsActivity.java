/*
 * Sets up the settings layout: a fixed title, a back control that closes the screen, and a row
 * that leaves the app for system settings.
 */
package com.yf.usagemanage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yf.usagemanage.R;

/**
 * Settings: one row, the system's usage access page that the statistics depend on.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.title)).setText("设置");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // No result is awaited, so coming back from the system page just shows this screen again.
        findViewById(R.id.usage_access).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)));
    }
}
