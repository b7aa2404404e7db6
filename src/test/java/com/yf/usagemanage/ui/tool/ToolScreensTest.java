/*
 * Drives each tool screen of ToolDetailActivity, opened by its type number, through clicks. Each
 * test checks both what the screen shows and the query each request sent to ContentApiServer,
 * which lastQuery returns per endpoint name. open builds the activity from the entry ToolViewModel
 * lists for that type, so each screen gets the title, url and type the tools home would pass; text
 * reads views inside the fragment container, and idleUntil waits out asynchronous answers. Other
 * tests cover the tools home grid, page counters kept in shared preferences, audio downloads
 * through the DownloadManager shadow, and playback through ShadowMediaPlayer. The h2000dp
 * qualifier gives a tall screen, so lists lay out more of their rows for view lookups.
 */
package com.yf.usagemanage.ui.tool;

import static com.yf.usagemanage.TestSupport.app;
import static com.yf.usagemanage.TestSupport.idleUntil;
import static com.yf.usagemanage.TestSupport.texts;
import static contentapi.ContentApiServer.lastQuery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.MainActivity;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.TestSupport;
import com.yf.usagemanage.bean.ToolBean;
import com.yf.usagemanage.ui.video.VideoListActivity;
import com.yf.usagemanage.util.SDCardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import contentapi.ContentApiServer;

/** J6-J10, each through its start, then the rules under them: per-type requests and display, pages, keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ToolScreensTest {

    @Before
    public void setUp() {
        // The server is started before each test; lastQuery reads the requests it records.
        ContentApiServer.start();
        // Longer than the second the loading spinner's start moves Robolectric's clock on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @Test
    public void toolsHomeShowsGroupsInTwoColumnsAndOpensTheTappedTool() {
        TestSupport.grantUsageAccess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_tool).performClick();
        // The tool tab fills asynchronously, and the video entry appearing marks the list as
        // ready.
        idleUntil(() -> find(main.getWindow().getDecorView(), "精选视频") != null);
        View list = main.findViewById(R.id.tool_list_view);
        for (String group : new String[]{"百科知识", "诗词文学", "学习园地", "趣味谜语", "休闲生活"}) {
            assertTrue(group, texts(list).contains(group));
        }
        // a and b share a row with b to the right, and c sits below a in the same column, which
        // together show two columns.
        View a = find(list, "科普知识"), b = find(list, "十万个为什么"), c = find(list, "历史上的今天");
        assertEquals(a.getTop(), b.getTop());
        assertTrue(b.getLeft() > a.getLeft());
        assertEquals(a.getLeft(), c.getLeft());
        assertTrue(c.getTop() > a.getTop());

        find(list, "彩虹屁").performClick();
        // Tapping a tool starts ToolDetailActivity with its title, url and type number as extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ToolDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("彩虹屁", intent.getStringExtra("title"));
        assertEquals("http://api.tianapi.com/txapi/caihongpi/index", intent.getStringExtra("url"));
        assertEquals(74, intent.getIntExtra("type", 0));
        // The video entry opens VideoListActivity rather than the detail screen.
        find(list, "精选视频").performClick();
        assertEquals(VideoListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readerShowsTheHeldItemsOnePerNextThenFetchesAgain() {
        Activity a = open(23);
        // Type 23 reads from the joke endpoint, and the first held item is shown once the answer
        // lands.
        idleUntil(() -> text(a, R.id.detail_title).equals("迟到"));
        assertEquals("老师：你怎么又迟到了？学生：路边牌子写着“前方学校，请慢行”。", text(a, R.id.content));
        Map<String, String> first = lastQuery("joke");
        // Fifty items are asked for per request, and a key parameter is present.
        assertEquals("50", first.get("num"));
        assertNotNull(first.get("key"));
        // This next item comes from those already held.
        a.findViewById(R.id.next).performClick();
        idleUntil(() -> text(a, R.id.detail_title).equals("苹果"));
        ((TextView) a.findViewById(R.id.fragment).findViewById(R.id.detail_title)).setText("");
        a.findViewById(R.id.next).performClick();
        idleUntil(() -> !text(a, R.id.detail_title).isEmpty());
        // Once the held items run out, a new request is sent, seen as a different map from
        // lastQuery.
        assertNotSame(first, lastQuery("joke"));
        // The service answers the next request with other items first
        assertEquals("苹果", text(a, R.id.detail_title));
    }

    @Test
    public void quizRevealsTheAnswerOnATapAndNextResets() {
        // Type 51 is a four-option quiz.
        Activity a = open(51);
        idleUntil(() -> !text(a, R.id.question).isEmpty());
        assertEquals("大熊猫主要吃什么？", text(a, R.id.question));
        assertEquals("B. 鱼", text(a, R.id.answerB));
        View[] options = {a.findViewById(R.id.answerA), a.findViewById(R.id.answerB),
                a.findViewById(R.id.answerC), a.findViewById(R.id.answerD)};
        View answer = a.findViewById(R.id.answer_true), analytic = a.findViewById(R.id.analytic);
        // The answer and the analysis start INVISIBLE, so they keep their space.
        assertEquals(View.INVISIBLE, answer.getVisibility());
        assertEquals(View.INVISIBLE, analytic.getVisibility());

        // Tapping B disables every option but B, marks B with the selected background and reveals
        // the right answer, A, together with the analysis.
        options[1].performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1, options[i].isEnabled());
            assertEquals(i == 1 ? R.drawable.bg_common_select : R.drawable.bg_common, background(options[i]));
        }
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("正确答案：A", text(a, R.id.answer_true));
        assertEquals(View.VISIBLE, analytic.getVisibility());
        assertEquals("大熊猫的食物绝大部分是竹子。", text(a, R.id.analytic));

        ((TextView) a.findViewById(R.id.question)).setText("");
        // Next resets at once, before the new question loads: options are enabled with the plain
        // background, and the answer and analysis become GONE rather than INVISIBLE.
        a.findViewById(R.id.next).performClick();
        for (View option : options) {
            assertTrue(option.isEnabled());
            assertEquals(R.drawable.bg_common, background(option));
        }
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(View.GONE, analytic.getVisibility());
        // Waits for the question that was cleared just above to be filled again.
        idleUntil(() -> !text(a, R.id.question).isEmpty());
        assertNotEquals("大熊猫主要吃什么？", text(a, R.id.question));
    }

    @Test
    public void searchSendsTheKeyAndShowsTheAnswer() {
        Activity a = open(12);
        ((EditText) a.findViewById(R.id.search_key)).setText(" 猫 ");
        // The key is trimmed before it is sent, so " 猫 " goes out as "猫".
        a.findViewById(R.id.search).performClick();
        idleUntil(() -> text(a, R.id.title).equals("为什么猫的眼睛晚上会发光？"));
        assertEquals("猫", lastQuery("tenwhy").get("word"));
        assertTrue(text(a, R.id.result_txt).startsWith("猫眼底有一层反光膜"));
    }

    @Test
    public void dailyEnglishDownloadsTheAudioOnceThenPlaysIt() {
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers downloads from 0, the system from 1; the app takes 0 as "none".
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://media.example.com/other.mp3")));
        // Type 63 asks the everyday endpoint with rand=0.
        Activity a = open(63);
        idleUntil(() -> !text(a, R.id.content).isEmpty());
        assertEquals("Every day is a new beginning.\n每一天都是新的开始。", text(a, R.id.content));
        assertEquals("0", lastQuery("everyday").get("rand"));
        View sound = a.findViewById(R.id.sound_url);
        // The audio controls are shown for this type.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_layout).getVisibility());

        // The first tap starts a download and disables the button; the second tap lands on a
        // disabled button and queues nothing, so the count is the app's one request plus the
        // enqueue above.
        sound.performClick();
        assertFalse(sound.isEnabled());
        sound.performClick();
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(2, downloads.getRequestCount());
        // Index 1 is the app's request; the saved file keeps the name from the audio URL, under
        // Download/com.yf.usagemanage.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(1));
        assertEquals("http://media.example.com/daily/0101.mp3", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/com.yf.usagemanage/0101.mp3"));

        // A failed download gives the button back and the next tap downloads again; so does
        // "next" while that download runs
        request.setStatus(DownloadManager.STATUS_FAILED);
        // The completion broadcast with a failed status gives the button back.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idleUntil(sound::isEnabled);
        sound.performClick();
        assertEquals(3, downloads.getRequestCount());
        // Next enables the button again at once even though the third download is still running,
        // and the new item's tap downloads its own file, 0102.mp3.
        a.findViewById(R.id.next).performClick();
        assertTrue(sound.isEnabled());
        idleUntil(() -> text(a, R.id.content).startsWith("Little by little"));
        sound.performClick();
        assertEquals(4, downloads.getRequestCount());
        request = shadowOf(downloads.getRequest(3));
        assertTrue(request.getUri().toString().endsWith("/0102.mp3"));
        // A successful download leads to playback.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        playsToTheEnd(a);
    }

    @Test
    public void readerTypesAskTheirCountAndShowTheirFirstItem() {
        // type, endpoint, num, title (null: hidden), parts of the content
        Object[][] cases = {
                {74, "caihongpi", null, "", "你笑起来的样子，比春天还要温柔。"},
                {86, "rkl", "10", null, "四是四，十是十，\n十四是十四，四十是四十。"},
                {32, "songci", "10", "如梦令·常记溪亭日暮",
                        "常记溪亭日暮，", "惊起一滩鸥鹭。\n\n分类：婉约,回忆\n\n译文：常记起", "。\n\n作者：李清照"},
                {33, "yuanqu", "10", "天净沙·秋思",
                        "枯藤老树昏鸦，", "断肠人在天涯。\n\n分类：天净沙\n\n昏鸦：黄昏时归巢的乌鸦。\n译文：枯藤", "。\n\n作者：马致远"}};
        // For each type, the content must start with the first part, end with the last part and
        // contain every part.
        for (Object[] c : cases) {
            Activity a = open((int) c[0]);
            idleUntil(() -> !text(a, R.id.content).isEmpty());
            String content = text(a, R.id.content);
            assertTrue(content, content.startsWith((String) c[4]) && content.endsWith((String) c[c.length - 1]));
            for (int i = 4; i < c.length; i++) {
                assertTrue(content, content.contains((String) c[i]));
            }
            TextView title = a.findViewById(R.id.fragment).findViewById(R.id.detail_title);
            // A null title means the title view is GONE, while type 74 shows the title view with
            // empty text.
            if (c[3] == null) {
                assertEquals(View.GONE, title.getVisibility());
            } else {
                assertEquals(c[3], title.getText().toString());
            }
            // A null num means the request carries no num parameter.
            assertEquals(c[2], lastQuery((String) c[1]).get("num"));
        }
    }

    @Test
    public void storyAsksTheStoredPageAndTheChosenKindPlusOne() {
        // Type 22 reads stories; the first request sends the stored page 0, kind 1 (the spinner's
        // first entry plus one) and 50 items.
        Activity a = open(22);
        idleUntil(() -> text(a, R.id.detail_title).equals("小兔子找朋友"));
        Map<String, String> first = lastQuery("story");
        assertEquals("0", first.get("page"));
        assertEquals("1", first.get("type"));
        assertEquals("50", first.get("num"));
        Spinner kind = a.findViewById(R.id.spinner);
        assertEquals(View.VISIBLE, kind.getVisibility());
        // Choosing the third kind changes the next request, not the stories already held, so next
        // still shows a held story.
        kind.setSelection(2);
        a.findViewById(R.id.next).performClick();
        idleUntil(() -> text(a, R.id.detail_title).equals("月亮船"));
        // One page per fetch, not per story shown
        int page = prefs().getInt("22_page", 0);
        // The stored page went up by one for the single fetch so far.
        assertEquals(1, page);
        // This next runs out of held stories and fetches, sending kind 2 + 1 = 3 with the stored
        // page 1.
        a.findViewById(R.id.next).performClick();
        idleUntil(() -> lastQuery("story") != first
                && a.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals("3", lastQuery("story").get("type"));
        assertEquals(String.valueOf(page), lastQuery("story").get("page"));
    }

    @Test
    public void scienceResumesItsStoredPageAndMovesItOnWithEachPage() {
        // Stored page 1 is sent as is, then stored as 2 once the answer is shown.
        prefs().edit().putInt("11_page", 1).commit();
        Activity a = open(11);
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        idleUntil(() -> texts(rows).startsWith("为什么先看到闪电"));
        Map<String, String> first = lastQuery("scientific");
        assertEquals("1", first.get("page"));
        assertEquals("5", first.get("num"));
        // There are five rows per page, matching num=5, and the next button reads "下一页".
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(2, prefs().getInt("11_page", 0));
        assertEquals("下一页", text(a, R.id.next));
        // Each next asks for the stored page and moves the stored value on: page 2 is sent and 3
        // is stored.
        a.findViewById(R.id.next).performClick();
        idleUntil(() -> texts(rows).startsWith("冰为什么浮在水上"));
        assertEquals("2", lastQuery("scientific").get("page"));
        assertEquals(3, prefs().getInt("11_page", 0));
    }

    @Test
    public void poemSearchSendsTheWordAndKeepsItForNext() {
        Activity a = open(31);
        idleUntil(() -> text(a, R.id.detail_title).equals("静夜思"));
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。\n\n写游子在月夜里思念家乡。\n\n作者：李白",
                text(a, R.id.content));
        // The first request has no word; a search sends the trimmed word with num=10.
        assertFalse(lastQuery("poetry").containsKey("word"));
        ((EditText) a.findViewById(R.id.search_key)).setText(" 王之涣 ");
        a.findViewById(R.id.search).performClick();
        idleUntil(() -> text(a, R.id.detail_title).equals("登鹳雀楼"));
        Map<String, String> search = lastQuery("poetry");
        assertEquals("王之涣", search.get("word"));
        assertEquals("10", search.get("num"));
        // Next keeps the last searched word in its request.
        a.findViewById(R.id.next).performClick();
        idleUntil(() -> lastQuery("poetry") != search
                && a.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals("王之涣", lastQuery("poetry").get("word"));
    }

    @Test
    public void formulaToolsShowTheirRows() {
        // Types 61, 62 and 92 show formula rows as one block of text without a title; for 92 only
        // the start and end of the text are given.
        String[][] cases = {
                {"61", "加数 + 加数 = 和\n和 - 一个加数 = 另一个加数\n被减数 - 减数 = 差\n被减数 - 差 = 减数\n差 + 减数 = 被减数\n"},
                {"62", "直角 = 90°\n平角 = 180°\n1周角 = 2平角 = 4直角 = 360°\n三角形的内角和 = 180°\n四边形的内角和 = 360°\n三角形任意两边之和大于第三边\n"},
                {"92", "一一得一\n一二得二　二二得四\n", "八九七十二　九九八十一"}};
        for (String[] c : cases) {
            Activity a = open(Integer.parseInt(c[0]));
            idleUntil(() -> !text(a, R.id.content).isEmpty());
            String content = text(a, R.id.content);
            assertTrue(content, content.startsWith(c[1]) && content.endsWith(c[c.length - 1]));
            assertEquals(View.GONE, a.findViewById(R.id.detail_title).getVisibility());
        }
    }

    @Test
    public void eachQuizTypeRevealsItsAnswerAndItsAnalysisOnlyWhenGiven() {
        // Columns are type, question, first option text, shown answer and analysis (empty when
        // there is none).
        String[][] cases = {
                {"52", "标准大气压下，水在100摄氏度沸腾。", "是", "正确答案：A", "一个标准大气压下水的沸点是100摄氏度。"},
                {"81", "麻屋子，红帐子，里面住着个白胖子。（打一食物）", "揭晓答案", "正确答案：花生", ""},
                {"82", "什么东西越洗越脏？", "揭晓答案", "正确答案：水", ""},
                {"83", "一口咬掉牛尾巴", "揭晓答案", "正确答案：告", "“牛”去掉尾巴，下面加“口”，就是“告”。"},
                {"84", "画中的蛇长出了脚", "揭晓答案", "正确答案：画蛇添足", "《战国策·齐策二》例句：比喻做了多余的事，反而不恰当。"},
                {"85", "一人一张口，口下长只手\n字谜", "揭晓答案", "正确答案：拿", "“人”“一”“口”下面加“手”，合成“拿”。"}};
        for (String[] c : cases) {
            Activity a = open(Integer.parseInt(c[0]));
            idleUntil(() -> !text(a, R.id.question).isEmpty());
            assertEquals(c[1], text(a, R.id.question));
            assertEquals(c[2], text(a, R.id.answerA));
            // Only type 52 is true/false with a second option, 否; the riddle types keep option B
            // empty and GONE and show a single reveal button.
            assertEquals(c[0].equals("52") ? "否" : "", text(a, R.id.answerB));
            assertEquals(c[0].equals("52") ? View.VISIBLE : View.GONE, a.findViewById(R.id.answerB).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.answerC).getVisibility());
            a.findViewById(R.id.answerA).performClick();
            assertEquals(View.VISIBLE, a.findViewById(R.id.answer_true).getVisibility());
            assertEquals(c[3], text(a, R.id.answer_true));
            assertEquals(c[4], text(a, R.id.analytic));
            // An empty analysis stays INVISIBLE.
            assertEquals(c[4].isEmpty() ? View.INVISIBLE : View.VISIBLE, a.findViewById(R.id.analytic).getVisibility());
        }
    }

    @Test
    public void searchTypesSendTheirParametersAndShowTheirAnswer() {
        Activity idiom = open(21);
        // The idiom search sends the word to the chengyu endpoint.
        search(idiom, "守株");
        idleUntil(() -> text(idiom, R.id.title).equals("守株待兔"));
        assertTrue(text(idiom, R.id.result_txt).startsWith("拼音：shǒu zhū dài tù\n出处：《韩非子·五蠹》\n典故：宋国"));
        assertEquals("守株", lastQuery("chengyu").get("word"));

        Activity poem = open(34);
        // The acrostic type shows two spinners; choosing 1 on the first is sent as len=1 and
        // choosing 2 on the second as type=2.
        assertEquals(View.VISIBLE, poem.findViewById(R.id.spinner_layout).getVisibility());
        ((Spinner) poem.findViewById(R.id.spinner_type)).setSelection(1);
        ((Spinner) poem.findViewById(R.id.spinner_position)).setSelection(2);
        search(poem, "春风");
        idleUntil(() -> !text(poem, R.id.result_txt).isEmpty());
        Map<String, String> query = lastQuery("cangtoushi");
        assertEquals("春风", query.get("word"));
        assertEquals("1", query.get("len"));
        assertEquals("2", query.get("type"));
        // The answer splits into two parts on ",\n".
        assertEquals(2, text(poem, R.id.result_txt).split(",\n").length);

        Activity waste = open(71);
        // Waste sorting hides the text result and lists matches as rows instead.
        assertEquals(View.GONE, waste.findViewById(R.id.result_txt).getVisibility());
        search(waste, "电池");
        RecyclerView rows = waste.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        String row = ((TextView) rows.getChildAt(0)).getText().toString();
        assertTrue(row, row.startsWith("废电池\n有害垃圾\n\n对人体") && row.endsWith("等。\n\n轻放，防止破损泄漏。"));
    }

    @Test
    public void historyAsksTodaysDateAtOnceWithoutASearchBox() {
        // The date is formatted before opening, and the time after is checked too, so a run that
        // crosses midnight still passes.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        String before = format.format(new Date());
        Map<String, String> last = lastQuery("lishi");
        Activity a = open(13);
        idleUntil(() -> lastQuery("lishi") != last
                && a.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        // The lishi request sends today's date as MM-dd under data, without any search.
        String sent = lastQuery("lishi").get("data");
        assertTrue(sent, sent.equals(before) || sent.equals(format.format(new Date())));
        // This type has no search box.
        assertEquals(View.GONE, a.findViewById(R.id.fragment).findViewById(R.id.linear_layout).getVisibility());
        // The day's events, one per row: "yyyy-MM-dd：title"
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getChildCount() > 0);
        String row = ((TextView) rows.getChildAt(0)).getText().toString();
        assertTrue(row, row.matches("\\d{4}-" + sent + "：.+"));
    }

    @Test
    public void blankKeySendsNothingAndAnAnswerWithoutItemsShowsNoResult() {
        Activity a = open(12);
        EditText key = a.findViewById(R.id.search_key);
        // A blank key, whether sent by the button or the keyboard action, starts no request, so
        // the progress bar stays GONE.
        key.setText("  ");
        a.findViewById(R.id.search).performClick();
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, a.findViewById(R.id.progressbar).getVisibility());
        key.setText("不存在");
        // A real key sent through the keyboard's search action starts loading.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressbar).getVisibility());
        // An answer without items shows "无结果".
        idleUntil(() -> text(a, R.id.result_txt).equals("无结果"));
        assertEquals("不存在", lastQuery("tenwhy").get("word"));
    }

    @Test
    public void audioAlreadyOnDiskPlaysWithoutADownload() throws Exception {
        // The file sits where a download would save it, so the tap plays it without downloading.
        File file = new File(SDCardUtils.getSDCardPath() + "Download/com.yf.usagemanage/0101.mp3");
        // The | operator, not ||, makes createNewFile run even when mkdirs has just made the
        // folder.
        assertTrue(file.getParentFile().mkdirs() | file.createNewFile());
        try {
            Activity a = open(63);
            idleUntil(() -> !text(a, R.id.content).isEmpty());
            a.findViewById(R.id.sound_url).performClick();
            // A drag of the bar to 60% seeks to 60% of the audio's 4 s
            SeekBar bar = a.findViewById(R.id.skbProgress);
            idleUntil(() -> bar.getProgress() > 0);
            // The seek is started by the release of the bar, called here by hand; 60 % of 4000 ms
            // is 2400.
            bar.setProgress(60);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            ToolMediaFragment media = (ToolMediaFragment) ((ToolDetailActivity) a).getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
            // The player's thread ends the seek; the clock stands still meanwhile
            for (int i = 0; i < 500 && shadowOf(media.player.mediaPlayer).getPendingSeek() >= 0; i++) {
                Thread.sleep(10);
            }
            assertEquals(2400, media.player.mediaPlayer.getCurrentPosition());
            playsToTheEnd(a);
            DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
            // No download was queued.
            assertEquals(0, shadowOf(manager).getRequestCount());
        } finally {
            file.delete();
        }
    }

    /** The seek bar moves, reaches the end (and so back to 0) and the sound button is given back. */
    private static void playsToTheEnd(Activity a) {
        SeekBar bar = a.findViewById(R.id.skbProgress);
        idleUntil(() -> bar.getProgress() > 0);
        // Moving the clock 5 s passes the 4 s length set in setUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(a.findViewById(R.id.sound_url)::isEnabled);
        assertEquals(0, bar.getProgress());
    }

    private static void search(Activity a, String key) {
        ((EditText) a.findViewById(R.id.search_key)).setText(key);
        a.findViewById(R.id.search).performClick();
    }

    private static SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences();
    }

    /**
     * Builds the same intent the tools home sends, from ToolViewModel's entry for the type, and
     * throws if no tool has that type.
     */
    private static Activity open(int type) {
        for (ToolBean group : new ToolViewModel().getToolList()) {
            for (ToolBean tool : group.getSubList()) {
                if (tool.getType() == type) {
                    Intent intent = new Intent(app(), ToolDetailActivity.class).putExtra("title", tool.getItemName())
                            .putExtra("url", tool.getUrl()).putExtra("type", type);
                    return Robolectric.buildActivity(ToolDetailActivity.class, intent).setup().get();
                }
            }
        }
        throw new AssertionError("no tool " + type);
    }

    /**
     * Looks only inside the fragment container.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(R.id.fragment).findViewById(id)).getText().toString();
    }

    private static int background(View v) {
        // Returns the resource id the background drawable was built from.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static TextView find(View v, String text) {
        // Searches depth-first and returns the first TextView whose text matches exactly, or null;
        // contentEquals compares the text whatever CharSequence type holds it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
