package com.mirilia.tutu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.mirilia.tutu.adapter.PicAdapter;
import com.mirilia.tutu.mine.AboutActivity;
import com.mirilia.tutu.mine.HeZuoActivity;
import com.mirilia.tutu.renwu.QiandaoActivity;
import com.mirilia.tutu.renwu.RenwuTopListActivity;
import com.mirilia.tutu.renwu.XiaochengxuActivity;
import com.mirilia.tutu.renwu.XuanshangActivity;
import com.mirilia.tutu.renwu.XuanshangDeatilActivity;
import com.mirilia.tutu.utils.RewardAdManager;
import com.mirilia.tutu.views.AutoPollRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The Earn tab, guides, sign-in, mini-program and bounty tasks, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class EarnTest {
    /**
     * Texts of the four sign-in rows; row() finds each row by its text, so these must match the
     * labels the screen shows.
     */
    private static final String[] NETWORKS = {"腾讯签到", "穿山甲签到", "快手签到", "百度签到"};
    /**
     * JUnit builds a new test instance for every test method, so this constructor runs once per
     * test and resets offline, the sent list and the picker's tap time before each case.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void earnTabShowsYesterdaysRewardsTheNoticeAndTheGuideEntries() {
        // Moves the backend's day back by one, so the reward earned below counts for the day
        // before; the finally block puts it back to 0 even when sign-in fails.
        seed().put("dayShift", -1);
        String earner;
        try {
            earner = app.signIn();
            openSignIn();
            tap(row(NETWORKS[0]), R.id.btn_action);
            app.settle();
        } finally {
            seed().put("dayShift", 0);
        }
        // Kept so the check below proves the notice is a new dialog opened by the tab switch, not
        // one left over from the sign-in screen.
        AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        app.launch(); // the stored login leads on to MainActivity
        app.until(MainActivity.class);
        app.tab(1);
        app.settle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(earlier, notice);
        assertTrue(notice.isShowing());
        assertEquals("平台公告", shadowOf(notice).getTitle().toString());
        assertTrue(shadowOf(notice).getMessage().toString().startsWith("欢迎使用"));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // newPhone gives 11 characters, "13" and nine digits, so the mask keeps three in front and
        // four behind: 13000001234 becomes 130****1234.
        String masked = earner.substring(0, 3) + "****" + earner.substring(7);
        app.until(() -> app.text(masked) != null); // the looping ticker brings every row by
        assertTrue(app.text(masked).getText().toString().endsWith("收益0.50元"));
        RecyclerView ticker = app.view(R.id.loopRecyclerView);
        // Two 50 ms steps of app time pass before the top is read again, so the auto-scroll must
        // have moved the first row by then.
        int top = ticker.getChildAt(0).getTop();
        app.run(100); // 2 px a tick: rows of 32 px move by less than a row
        assertNotEquals(top, ticker.getChildAt(0).getTop());
        for (int dy : new int[] {200, -200}) { // a drag frame taller than the ticker, either way
            ticker.scrollBy(0, dy);
            assertFilled(ticker);
        }
        // A fast fling followed by 300 ms of app time checks that the ticker still has no gap once
        // the fling settles.
        ticker.fling(0, 8000);
        app.run(300);
        assertFilled(ticker);
        // The task is built directly on the ticker, and its view reference is cleared before run;
        // the test passes only if run then returns without throwing.
        AutoPollRecyclerView.ScrollTask orphan = new AutoPollRecyclerView.ScrollTask((AutoPollRecyclerView) ticker);
        orphan.viewRef.clear(); // its view collected while a tick was still pending
        orphan.run();

        // Grid item 0 opens the guide list on its first category and item 1 on its second, which
        // is why the second visit finds no first-category rows and an underlined tab 1.
        app.item(app.view(R.id.gridView), 0);
        app.until(RenwuTopListActivity.class);
        app.settle();
        assertNotNull(app.text("新手指南第1课"));
        app.click(R.id.iv_back);
        app.item(app.view(R.id.gridView), 1);
        app.until(RenwuTopListActivity.class);
        app.settle();
        assertNotNull(app.text("短剧攻略第1篇"));
        assertNull(app.text("新手指南第"));
        RecyclerView tabs = app.view(R.id.topRecycler);
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.line).getVisibility());
    }

    @Test
    public void guidesPageRefreshSwitchCategoryAndOpenArticles() {
        app.signIn();
        app.tab(1);
        app.item(app.view(R.id.gridView), 0);
        app.until(RenwuTopListActivity.class);
        app.settle();
        RecyclerView list = app.view(R.id.gonglueRecycler);
        // The guide list pages 10 rows first, then 12 in all.
        pages(12);

        RecyclerView tabs = app.view(R.id.topRecycler);
        // Switching to the second category replaces the 12 rows with that category's 3 and moves
        // the underline from tab 0 to tab 1.
        tabs.getChildAt(1).performClick();
        app.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.line).getVisibility());
        // tap climbs from the text to its nearest clickable ancestor or list item, so the row
        // opens AboutActivity just as a finger tap would.
        app.tap("短剧攻略第1篇");
        app.until(AboutActivity.class);
        app.settle();
        assertEquals("短剧攻略第1篇", app.<TextView>view(R.id.tv_title).getText().toString());
        assertEquals("短剧攻略第1篇：解锁剧集也能拿奖励。", app.<TextView>view(R.id.tv_content).getText().toString().trim());
        assertEquals(View.VISIBLE, app.view(R.id.video_player).getVisibility());
        app.click(R.id.iv_back);
        app.tap("短剧攻略第2篇");
        app.until(AboutActivity.class);
        app.settle();
        assertEquals("短剧攻略第2篇", app.<TextView>view(R.id.tv_title).getText().toString());
        // The second article has no video, so the player is hidden; the first one showed it.
        assertEquals(View.GONE, app.view(R.id.video_player).getVisibility());
    }

    @Test
    public void signInRowsPlayTheirNetworksRewardAdAndCountOnReturn() {
        app.signIn();
        openSignIn();
        // The daily target comes from the backend's live platform config, so the expected
        // "n/target" text follows whatever value the config holds.
        String target = String.valueOf(AppDriver.config("platform").get("signNumber"));
        for (String network : NETWORKS) {
            assertEquals("0/" + target, progress(network));
            tap(row(network), R.id.btn_action);
            app.settle();
        }
        awayAndBack();
        app.settle();
        for (String network : NETWORKS) assertEquals(network, "1/" + target, progress(network));

        // Told by the Baidu or Pangle network that a reward is not verified, the app reports nothing.
        RewardAdManager ads = ((QiandaoActivity) app.current()).qiandaoHelper;
        // Counts the reward reports sent so far; the check after the two unverified callbacks
        // expects the same number.
        int reports = Collections.frequency(AppDriver.sent, "/api/reward/rewardRecord");
        // The two ad objects and their listeners are private, so they are read by reflection and
        // their callbacks are called as the ad networks would call them.
        Object baidu = AppDriver.read(RewardAdManager.class, ads, "baiduAd"), csj = AppDriver.read(RewardAdManager.class, ads, "csjAd");
        ((RewardVideoAd.RewardVideoAdListener) AppDriver.read(RewardVideoAd.class, baidu, "listener")).onRewardVerify(false);
        ((TTRewardVideoAd.RewardAdInteractionListener) AppDriver.read(csj.getClass(), csj, "listener")).onRewardArrived(false, 0, new Bundle());
        app.settle();
        assertEquals(reports, Collections.frequency(AppDriver.sent, "/api/reward/rewardRecord"));
    }

    @Test
    public void signInRowIsDisabledAtTheDailyTargetUntilTheNextDay() {
        Map<String, Object> platform = AppDriver.config("platform");
        Object target = platform.get("signNumber");
        // A target of 1 lets one play finish the row; the old value comes back in finally.
        platform.put("signNumber", 1);
        try {
            app.signIn();
            openSignIn();
            tap(row("快手签到"), R.id.btn_action);
            app.settle();
            awayAndBack();
            app.settle();
            TextView done = row("快手签到").findViewById(R.id.btn_action);
            assertEquals("1/1", progress("快手签到"));
            assertEquals("已完成", done.getText().toString());
            assertFalse(done.isEnabled());
            assertTrue(row("百度签到").findViewById(R.id.btn_action).isEnabled());
            // Moves the backend one day ahead, and coming back to the screen must reset the row to
            // 0/1 and enable it again.
            seed().put("dayShift", 1);
            awayAndBack();
            app.settle();
            assertEquals("0/1", progress("快手签到"));
            assertTrue(row("快手签到").findViewById(R.id.btn_action).isEnabled());
        } finally {
            platform.put("signNumber", target);
            seed().put("dayShift", 0);
        }
    }

    @Test
    public void miniProgramTasksPageAndLaunchWeChatWithTheStoredCircleId() {
        Map<String, Object> circle = AppDriver.config("defaultCircle");
        Object cId = circle.get("cId");
        // The circle id is 7 only while signing in and is put back right after, so the launch
        // below can send cId=7 only if the app kept it from login.
        circle.put("cId", 7);
        try {
            app.signIn();
        } finally {
            circle.put("cId", cId);
        }
        // Registers the recording provider under the authority the WeChat SDK queries to launch a
        // mini-program.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        app.tab(1);
        app.click(R.id.miniProgramButton);
        app.until(XiaochengxuActivity.class);
        app.settle();
        pages(12);
        app.tap("小程序任务3");
        // The recorded query arguments: the app id, the program's user name, its path with the
        // circle id, then "0" and an empty string.
        assertArrayEquals(new String[] {AppSettings.wxAppId, "gh_000003", "/pages/circle/index?cId=7", "0", ""}, WeChat.request);
    }

    @Test
    public void bountyTaskShowsItsDetailTakesPicturesAndIsSubmitted() throws IOException {
        app.signIn();
        app.tab(1);
        app.click(R.id.bountyButton);
        app.until(XuanshangActivity.class);
        app.settle();
        pages(12);
        // Read from the backend before submitting; a submission must lower it by exactly one.
        long remain = remainNum(2);
        // With every call failing, the detail screen opens with nothing loaded, and the sample tap
        // must neither crash nor leave the screen.
        AppDriver.offline = true; // the detail can't be fetched
        app.tap("悬赏任务2");
        app.until(XuanshangDeatilActivity.class);
        app.settle();
        app.click(R.id.iv_sample); // no sample to show yet
        assertTrue(app.current() instanceof XuanshangDeatilActivity);
        AppDriver.offline = false;
        app.click(R.id.iv_back);
        app.until(XuanshangActivity.class);
        app.settle();
        app.tap("悬赏任务2");
        app.until(XuanshangDeatilActivity.class);
        app.settle();
        assertEquals("1.00元", app.<TextView>view(R.id.tv_price).getText().toString());
        assertTrue(app.<TextView>view(R.id.tv_content).getText().toString().contains("按示例截图完成任务2"));
        app.click(R.id.iv_sample);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(viewer.isShowing());

        gallery(3);
        pick(3);
        RecyclerView photos = app.view(R.id.rv_photo);
        assertEquals(3, photos.getAdapter().getItemCount());
        photos.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        app.run(50);
        // Copied after the delete, so it holds the two kept paths in adapter order; the backend
        // must store exactly these.
        List<String> kept = new ArrayList<>(((PicAdapter) photos.getAdapter()).pictures);
        assertEquals(2, photos.getAdapter().getItemCount());
        app.click(R.id.tv_submit);
        app.until(XuanshangActivity.class);
        app.settle();
        assertEquals(remain - 1, remainNum(2));
        assertNotNull(app.text("剩余" + (remain - 1) + "个"));
        // The backend keys submissions by offer id and user id joined with "|", for example "2|"
        // followed by the uid.
        Map<?, ?> held = (Map<?, ?>) AppDriver.held("submissions").get("2|" + App.getInstance().getPreferences().getUid());
        assertEquals(kept, held.get("images"));
    }

    @Test
    public void bountySubmissionNeedsAPictureAndTakesNineAtMost() throws IOException {
        app.signIn();
        app.tab(1);
        app.click(R.id.bountyButton);
        app.until(XuanshangActivity.class);
        app.settle();
        long remain = remainNum(3);
        app.tap("悬赏任务3");
        app.until(XuanshangDeatilActivity.class);
        app.settle();
        // Submitting with no picture must stop at a toast, and the remain count checked at the end
        // must not change.
        app.click(R.id.tv_submit);
        assertEquals("请上传任务完成图片", ShadowToast.getTextOfLatestToast());

        gallery(10);
        pick(10); // the picker takes the first nine only
        assertEquals(9, app.<RecyclerView>view(R.id.rv_photo).getAdapter().getItemCount());
        // At nine pictures the add button shows the limit toast instead of opening the picker.
        app.click(R.id.layout_add_pic);
        assertEquals("上传图片数量最大为9张，请删除多余图片", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof XuanshangDeatilActivity);
        assertEquals(remain, remainNum(3));
    }

    @Test
    public void emptyTaskListsShowTheEmptyViewAndTheNoticeNeedsIsRed() {
        // Entry "3" of the about config drives the notice; with isRed at 0 the Earn tab must show
        // no dialog.
        Map<String, Object> notice = section(AppDriver.config("about").get("3"));
        Object red = notice.get("isRed"), articles = seed().get("articles"), minis = seed().get("miniTasks"), offers = seed().get("offers");
        List<Object> guides = new ArrayList<>();
        // Keeps only the articles of category "11", so the list opened from the second grid item
        // has nothing to show.
        for (Object a : (List<?>) articles) if ("11".equals(section(a).get("category"))) guides.add(a);
        notice.put("isRed", 0);
        seed().put("articles", guides);
        seed().put("miniTasks", new ArrayList<>());
        seed().put("offers", new ArrayList<>());
        try {
            app.signIn();
            app.tab(1);
            app.settle();
            // Robolectric resets its shadow dialogs between tests, so null here means this test
            // showed none.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            app.click(R.id.miniProgramButton);
            app.until(XiaochengxuActivity.class);
            app.settle();
            assertEmpty(R.id.iv_empty, R.id.recyclerView);
            app.click(R.id.iv_back);
            app.click(R.id.bountyButton);
            app.until(XuanshangActivity.class);
            app.settle();
            assertEmpty(R.id.iv_empty, R.id.recyclerView);
            app.click(R.id.iv_back);
            app.item(app.view(R.id.gridView), 1);
            app.until(RenwuTopListActivity.class);
            app.settle();
            assertEmpty(R.id.emptyView, R.id.gonglueRecycler);
        } finally {
            notice.put("isRed", red);
            seed().put("articles", articles);
            seed().put("miniTasks", minis);
            seed().put("offers", offers);
        }
    }

    // ---- driving helpers ----

    private void openSignIn() {
        app.tab(1);
        app.click(R.id.signButton);
        app.until(QiandaoActivity.class);
        app.settle();
    }

    /** A paged list: 10 rows at first, pulling up loads the rest, then "没有更多了"; pulling down starts over. */
    private void pages(int total) {
        // The guide screen names its list gonglueRecycler; the task screens use recyclerView.
        RecyclerView list = app.view(app.current() instanceof RenwuTopListActivity ? R.id.gonglueRecycler : R.id.recyclerView);
        SmartRefreshLayout layout = app.view(R.id.refreshLayout);
        assertEquals(10, list.getAdapter().getItemCount());
        // The first load-more adds the rest, the second finds nothing and toasts, and a refresh
        // goes back to the first 10 rows.
        pull(layout, layout::autoLoadMore);
        assertEquals(total, list.getAdapter().getItemCount());
        pull(layout, layout::autoLoadMore);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(total, list.getAdapter().getItemCount());
        pull(layout, layout::autoRefresh);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Pulls the list and waits until the replies are shown and the header or footer has closed. */
    private void pull(SmartRefreshLayout layout, Runnable gesture) {
        // settle only waits for the HTTP replies; the header or footer still animates shut, so the
        // wait on RefreshState.None is needed before counting rows.
        gesture.run();
        app.settle();
        app.until(() -> layout.getState() == RefreshState.None);
    }

    private void assertEmpty(int empty, int list) {
        assertEquals(View.VISIBLE, app.view(empty).getVisibility());
        assertEquals(View.GONE, app.view(list).getVisibility());
    }

    /** The reward ads' full-screen page: the stand-ins show none, so another screen of the app takes its place. */
    private void awayAndBack() {
        // Starting HeZuoActivity pauses and stops the sign-in screen; its back button finishes it,
        // and AppDriver then restarts and resumes the screen below, as a return from a full-screen
        // ad would.
        app.start(new Intent(app.current(), HeZuoActivity.class));
        app.click(R.id.iv_back);
    }

    private String progress(String network) {
        return row(network).<TextView>findViewById(R.id.tv_num).getText().toString();
    }

    /** Picks the first n pictures in PictureSelector's own screen and confirms them. */
    private void pick(int n) {
        app.click(R.id.layout_add_pic);
        // until returns the picker's activity, so its grid is taken from that activity, not from
        // the detail screen.
        RecyclerView grid = app.until(PictureSelectorSupporterActivity.class).findViewById(com.luck.picture.lib.R.id.recycler);
        app.until(() -> grid.getChildCount() > n); // the camera tile, then the pictures
        // Starts at 1 because the camera tile sits at position 0; with n of 10 the picker accepts
        // only the first nine checks.
        for (int i = 1; i <= n; i++) {
            grid.getChildAt(i).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
            app.run(50);
        }
        app.click(com.luck.picture.lib.R.id.ps_complete_select);
        // Confirming returns to the detail screen, where the chosen pictures appear in rv_photo.
        app.until(XuanshangDeatilActivity.class);
        app.settle();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seed() {
        return (Map<String, Object>) AppDriver.backend("config");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Object o) {
        return (Map<String, Object>) o;
    }

    private static long remainNum(int offer) {
        // Linear search by id; a missing offer fails the test instead of returning a count.
        for (Object o : (List<?>) seed().get("offers")) {
            if (((Number) section(o).get("id")).intValue() == offer) return ((Number) section(o).get("remainNum")).longValue();
        }
        throw new AssertionError("no offer " + offer);
    }

    /** The device's photo gallery holding n small PNG files. */
    private static void gallery(int n) throws IOException {
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            // Files shot1.png to shotN.png go in the app's cache dir; files from an earlier call
            // with the same names are overwritten.
            files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + (i + 1) + ".png");
            // copyOf pads the PNG bytes with zeros up to 2048, or cuts them there, so each file
            // clears the 1 KB floor.
            Files.write(files[i].toPath(), Arrays.copyOf(Gallery.PNG, 2048)); // the picker hides files under 1 KB
        }
        Gallery.hold(files);
    }

    /** The WeChat app's side of the SDK's mini-program launch: records the request the SDK sends. */
    public static class WeChat extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, and the test reads the
         * recorded request through the class.
         */
        static String[] request;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the mini-program launch path is recorded; each query returns a null cursor.
            if (uri.getPath().equals("/launchWXMiniprogram")) request = args;
            return null;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The list row showing the given text. */
    private View row(String part) {
        // Fails with the current screen's texts when the text is not shown, which makes a missing
        // row easy to diagnose.
        View v = app.text(part);
        assertNotNull("no " + part + " on " + app.screen(), v);
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private void tap(View row, int id) {
        // The click lands on the row's own button rather than the row, and 50 ms of app time then
        // lets the app react.
        row.findViewById(id).performClick();
        app.run(50);
    }

    /** The ticker's rows reach from its top edge to its bottom edge. */
    private static void assertFilled(RecyclerView ticker) {
        assertTrue(ticker.getChildCount() > 0);
        // The first row must start at or above the top padding edge, and the last must end at or
        // below the bottom one, so no gap shows at either end.
        assertTrue(ticker.getChildAt(0).getTop() <= ticker.getPaddingTop());
        assertTrue(ticker.getChildAt(ticker.getChildCount() - 1).getBottom() >= ticker.getHeight() - ticker.getPaddingBottom());
    }
}
