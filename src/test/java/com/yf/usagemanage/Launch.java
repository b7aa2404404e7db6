package com.yf.usagemanage;

import static com.yf.usagemanage.TestSupport.HOUR;
import static com.yf.usagemanage.TestSupport.MINUTE;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import contentapi.ContentApiServer;

/**
 * The README's start, no test: runs MainActivity under Robolectric (the app's host here) with the
 * content stand-in up and a few made-up apps' use of today, and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class Launch {

    @Test
    public void run() {
        ContentApiServer.start();
        TestSupport.noonZone();
        TestSupport.grantUsageAccess();
        String[][] apps = {{"com.example.chat", "微聊"}, {"com.example.video", "短视频"}, {"com.example.news", "新闻"}};
        long start = TestSupport.dayStart(0) + 8 * HOUR;
        for (int i = 0; i < apps.length; i++) {
            TestSupport.install(apps[i][0], apps[i][1]);
            TestSupport.use(apps[i][0], start + i * HOUR, start + i * HOUR + (50 - 15 * i) * MINUTE);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        TestSupport.idleUntil(() -> TestSupport.texts(root).contains(":"));
        System.out.println("== 使用统计 ==\n" + TestSupport.texts(root));
        activity.findViewById(R.id.tab_tool).performClick();
        TestSupport.idleUntil(() -> activity.findViewById(R.id.tool_list_view) != null);
        System.out.println("== 工具箱 ==\n" + TestSupport.texts(root));
    }
}
