/*
 * Hosts one tool screen. It shows the title from the launching intent, makes the back button
 * finish the activity, and picks a fragment by the intent's integer type. All intent extras are
 * passed to that fragment as its arguments. Types 51, 52 and 81 to 85 open ToolAnswerFragment and
 * must match the cases that fragment handles.
 */
package com.yf.usagemanage.ui.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.yf.usagemanage.R;

public class ToolDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_detail);
        String title = getIntent().getStringExtra("title");
        // When the intent has no type, 0 is used, which matches no list below and so opens
        // ToolDetailFragment.
        int type = getIntent().getIntExtra("type", 0);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Each branch replaces the content of the single fragment container, so the fragment shown
        // depends only on type, and any unlisted type opens ToolDetailFragment.
        if (type == 51 || type == 52 || type == 81
                || type == 82 || type == 83 || type == 84
                || type == 85) {
            ToolAnswerFragment fragment = new ToolAnswerFragment();
            // The whole extras bundle is forwarded, so title, url and type reach the fragment
            // under the same keys it reads in onCreateView.
            fragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit();
        } else if (type == 12 || type == 13 || type == 21
                || type == 34 || type == 71) {
            ToolSearchFragment fragment = new ToolSearchFragment();
            fragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit();

        } else if (63 == type) {
            ToolMediaFragment fragment = new ToolMediaFragment();
            fragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit();
        } else {
            ToolDetailFragment fragment = new ToolDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit();
        }
    }
}
