/*
 * Drives the app end to end through AppDriver under Robolectric. It covers the recommend tab's
 * content page and its one-time rewards, drama list paging and refresh, the drama detail screen's
 * ad unlocks, and the tube page. rewards() counts reward records by sending an HttpClient request
 * for the signed-in user's score record list and filtering on its "from" code. Some tests read
 * fields by reflection, such as the refresh listeners and the detail widget's config. They also
 * wrap the drama screen's unlock listener so that each flow's end status is recorded while the
 * app's own listener still runs. Waiting relies on app.until, run and settle.
 */
package com.mirilia.tutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DramaDetailFragment;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.mirilia.tutu.djx.DjxDetailActivity;
import com.mirilia.tutu.home.TestTubeApiDetailPageActivity;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home feed, drama list, watching and unlocking a drama, and the tube page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();
    /** The drama screen's own unlock listener, as the drama SDK was handed it. */
    private IDJXDramaUnlockListener appListener;

    @Test
    public void recommendTabShowsTheContentPageAndEachType2ItemIsRewardedOnceEvenAcrossLaunches() {
        // Seeding "4" before sign-in means item 4 is already counted as rewarded when the page
        // loads.
        App.getInstance().getPreferences().saveKsList(List.of("4")); // reported by an earlier launch
        app.signIn();
        assertEquals(View.VISIBLE, app.view(R.id.pageContainer).getVisibility());
        View page = contentPage();
        TextView first = AppDriver.text(page, "内容 1");
        assertEquals("内容 1", first.getText().toString());
        assertEquals(Color.WHITE, first.getCurrentTextColor()); // on the page's black
        tap(page, 7); // leaves 1, 2, 3, 4, 5, 1, 2
        // Only "2" is appended after the seed: the second leave of item 2 adds no duplicate, and
        // items 1, 3 and 5 add nothing.
        assertEquals(List.of("4", "2"), App.getInstance().getPreferences().getKsList());
        // Exactly one record with from 9, so neither the repeated item 2 nor the seeded item 4
        // earned a second reward.
        assertEquals(1, rewards(9));
    }

    @Test
    public void dramaTabListsRecommendedDramasPagesToTheEndAndRefreshes() {
        app.signIn();
        RecyclerView list = dramaTab();
        SmartRefreshLayout refresh = app.view(R.id.refresh_layout);
        assertEquals(View.GONE, app.view(R.id.pageContainer).getVisibility());
        // The first recommended drama's title, followed by its status and episode count, as the
        // list lays them out.
        assertTrue(app.screen(), app.screen().contains("归来之日\n  已完结·共30集"));
        pull(refresh, true);
        // 20 items from the first page plus 5 from the second make 25.
        app.until(() -> list.getAdapter().getItemCount() == 25);
        // The two further load-more calls both find no data; run(500) gives each request time to
        // answer before the toast ("no more") is read.
        pull(refresh, true); // page 3 is empty: the end
        app.run(500);
        pull(refresh, true);
        app.run(500);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(25, list.getAdapter().getItemCount());
        // A refresh replaces the list with the first page of 20 and resets paging, so the next
        // load-more brings it back to 25.
        pull(refresh, false);
        app.until(() -> list.getAdapter().getItemCount() == 20);
        pull(refresh, true); // paging starts again
        app.until(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void aDramaOpensInTheDetailScreenAndARewardVideoUnlocksItsLockedEpisodes() throws Exception {
        // A fresh list is passed for recording flow ends; this test does not check it.
        Dialog dialog = openAtTheFirstLockedEpisode(new ArrayList<>());
        dialog.findViewById(R.id.cancel_view).performClick(); // 看广告解锁
        app.until(() -> shows("第6集"));
        app.settle();
        // One from-8 record per unlock.
        assertEquals(1, rewards(8));
        app.text("下一集").performClick();
        app.run(50);
        assertTrue(shows("第7集")); // the unlock covered the following episodes too

        // An ad whose reward the network reports as not valid: the SDK is told so and nothing is recorded.
        List<Boolean> verified = new ArrayList<>();
        // Builds the nested load listener by name through reflection. Its constructor takes the
        // outer UnlockListener instance (the app's own appListener captured earlier) and the SDK's
        // ad callback.
        String unlock = DjxDetailActivity.class.getName() + "$UnlockListener";
        Constructor<?> load = Class.forName(unlock + "$RewardVideoLoadListener")
                .getDeclaredConstructor(Class.forName(unlock), IDJXDramaUnlockListener.CustomAdCallback.class);
        load.setAccessible(true);
        TTAdNative.RewardVideoAdListener listener = (TTAdNative.RewardVideoAdListener) load.newInstance(appListener,
                new IDJXDramaUnlockListener.CustomAdCallback() {
                    @Override public void onError() { }
                    @Override public void onShow(String ecpm) { }
                    @Override public void onRewardVerify(DJXRewardAdResult result) { verified.add(result.isVerify); }
                });
        // A minimal reward ad whose show step reports the ad shown, then a reward arrival with
        // verification false, amount 0 and empty extras.
        listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
            private RewardAdInteractionListener shown;
            @Override public MediationBaseManager getMediationManager() { return null; }
            @Override public void setRewardAdInteractionListener(RewardAdInteractionListener l) { shown = l; }
            @Override public void showRewardVideoAd(Activity activity) {
                shown.onAdShow();
                shown.onRewardArrived(false, 0, new Bundle());
            }
        });
        app.settle();
        // The callback received exactly one result, and it was unverified.
        assertEquals(List.of(false), verified);
        // Still one from-8 record: the unverified reward added nothing.
        assertEquals(1, rewards(8));

        DJXDrama percent = new DJXDrama(); // a title with a percent sign
        percent.id = 1002;
        percent.title = "100%心动";
        percent.total = 12;
        // Set on the companion before starting, so the new detail screen opens on this drama.
        DjxDetailActivity.Companion.setDrama(percent);
        app.start(new Intent(RuntimeEnvironment.getApplication(), DjxDetailActivity.class));
        // The percent sign appears unchanged in the info line.
        assertEquals("《100%心动》共12集", app.<TextView>view(R.id.tv_info).getText().toString());
    }

    @Test
    public void continuousUnlockOffersTheNextRunAndASkippedAdEndsTheFlowUnrewarded() throws Exception {
        List<IDJXDramaUnlockListener.UnlockErrorStatus> ends = new ArrayList<>();
        openAtTheFirstLockedEpisode(ends).findViewById(R.id.dialog_container).performClick(); // 连续解锁
        // The offer names the run just unlocked (6-10), and its positive button offers the next
        // run of five (11-15).
        AlertDialog offer = offer("您已解锁第6-10集");
        assertEquals("再解锁11-15集", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        app.settle();
        assertEquals(1, rewards(8));
        // Accepting starts the next run, whose dialog then names 11-15 and offers 16-20; that run
        // adds the second from-8 record.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        offer = offer("您已解锁第11-15集");
        assertEquals("再解锁16-20集", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        app.settle();
        assertEquals(2, rewards(8));

        // 关闭弹窗 unlocks 16-20 as a single unlock; the viewer backs out of its ad after an earlier unlock.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog last = offer;
        // Waits for a newly shown dialog other than the last offer; cancelling it is the viewer
        // backing out of the 16-20 ad.
        app.until(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        app.run(1500);
        // Three flows ended: the two accepted runs with a null status, then the cancelled one as
        // NOT_REWARDED.
        assertEquals(Arrays.asList(null, null, IDJXDramaUnlockListener.UnlockErrorStatus.NOT_REWARDED), ends);
        app.settle();
        // Still two from-8 records, so the cancelled ad earned nothing.
        assertEquals(2, rewards(8));
        View next = app.text("下一集");
        // Ten clicks from episode 6 reach 16: episodes 7 to 15 play because of the earlier runs,
        // and 16 stays locked because its unlock was cancelled.
        for (int i = 7; i <= 16; i++) {
            next.performClick();
            app.run(50);
        }
        assertTrue(shows("第16集（未解锁）"));
    }

    /** Opens the first recommended drama, records how its unlock flows end, and steps to episode 6: its unlock dialog. */
    private Dialog openAtTheFirstLockedEpisode(List<IDJXDramaUnlockListener.UnlockErrorStatus> ends) {
        app.signIn();
        dramaTab().getChildAt(0).performClick();
        app.until(DjxDetailActivity.class);
        assertEquals("《归来之日》共30集", app.<TextView>view(R.id.tv_info).getText().toString());
        app.until(() -> shows("第1集"));
        // Replaces the listener inside the SDK's config: the wrapper passes every call through to
        // the app's listener and also records each end status in ends.
        DJXDramaDetailConfig config = config();
        // Kept in the field so the first drama test can build the app's reward load listener
        // around the same outer instance.
        appListener = config.unlockListener;
        config.unlockListener = new IDJXDramaUnlockListener() {
            @Override public void showCustomAd(DJXDrama drama, CustomAdCallback callback) { appListener.showCustomAd(drama, callback); }
            @Override public void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> info) {
                appListener.unlockFlowStart(drama, callback, info);
            }
            @Override public void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus status, Map<String, Object> info) {
                ends.add(status);
                appListener.unlockFlowEnd(drama, status, info);
            }
        };
        View next = app.text("下一集");
        // Five clicks from episode 1 land on episode 6, the first locked one, whose unlock dialog
        // then shows.
        for (int i = 0; i < 5; i++) {
            next.performClick();
            app.run(50);
        }
        assertTrue(shows("第6集（未解锁）"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private DJXDramaDetailConfig config() {
        // Reads the activity's widget field, then that widget fragment's config field, each by its
        // name through AppDriver.read.
        IDJXWidget widget = (IDJXWidget) AppDriver.read(DjxDetailActivity.class, app.current(), "widget");
        return (DJXDramaDetailConfig) AppDriver.read(DramaDetailFragment.class, widget.getFragment(), "config");
    }

    /** Waits for the app's continuous-unlock dialog with this message. */
    private AlertDialog offer(String message) {
        // Matches on the message so that a previous offer still being the latest dialog is not
        // taken for the new one.
        app.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tubePageAsksForARewardOnALockedEpisodeAndTheRewardUnlocksIt() {
        // Starts with empty channel data and an empty param under the two extra keys.
        app.start(new Intent(RuntimeEnvironment.getApplication(), TestTubeApiDetailPageActivity.class)
                .putExtra("KEY_PARAM", new KSTubeChannelData()).putExtra("KEY_PARAM_2", new KSTubeParam()));
        app.until(() -> shows("第1集"));
        ((TestTubeApiDetailPageActivity) app.current()).contentPage.getFragment().getView().performClick();
        app.run(50);
        assertEquals("恭喜解锁1集剧集", ShadowToast.getTextOfLatestToast());
        assertTrue(shows("第2集"));
        // No visible text still marks episode 2 as locked.
        assertNull(app.text("第2集（未解锁）"));
    }

    private View contentPage() {
        ViewGroup container = app.view(R.id.pageContainer);
        // The page is the container's first child once one has been added.
        app.until(() -> container.getChildCount() > 0);
        return container.getChildAt(0);
    }

    /** Taps the content page (each tap leaves the item shown), then waits until the app's calls are answered. */
    private void tap(View page, int times) {
        for (int i = 0; i < times; i++) {
            page.performClick();
            app.run(50);
        }
        // The final settle lets reward requests made by the taps finish before counts are read.
        app.settle();
    }

    /** Runs the load-more (or refresh) listener the app registered: the layout has no footer or header to drag. */
    private static void pull(SmartRefreshLayout layout, boolean more) {
        // The listener field is read by name from SmartRefreshLayout; more picks load-more,
        // otherwise refresh.
        Object listener = AppDriver.read(SmartRefreshLayout.class, layout, more ? "mLoadMoreListener" : "mRefreshListener");
        if (more) ((OnLoadMoreListener) listener).onLoadMore(layout);
        else ((OnRefreshListener) listener).onRefresh(layout);
    }

    private RecyclerView dramaTab() {
        RecyclerView tabs = app.view(R.id.rv_top);
        // The top bar holds two tabs, and the second one opens the drama list.
        app.until(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        RecyclerView list = app.view(R.id.rv_dj);
        assertEquals(View.VISIBLE, app.view(R.id.refresh_layout).getVisibility());
        // The first page holds 20 dramas; requiring a laid-out child lets callers click
        // getChildAt(0) safely.
        app.until(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        return list;
    }

    /** How many of the signed-in user's reward records the backend holds with this "from". */
    private int rewards(int from) {
        // A one-element array lets the anonymous callback hand its reply to the waiting code.
        String[] reply = {null};
        Map<String, Object> params = new HashMap<>();
        // Only the first page of records is fetched, so only it is counted.
        params.put("page", 1);
        HttpClient.request(app.current(), "https://api.example/api/user/scoreRecordList", new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                reply[0] = body;
            }

            @Override
            public void onError(Exception e) {
                // A failed request counts as zero records and still ends the wait below.
                reply[0] = "{\"data\":[]}";
            }
        }, params);
        app.until(() -> reply[0] != null);
        try {
            JSONArray records = new JSONObject(reply[0]).getJSONArray("data");
            int n = 0;
            // Counts entries whose from equals the argument; for example, rewards(8) counts the
            // drama unlock records.
            for (int i = 0; i < records.length(); i++) if (records.getJSONObject(i).getInt("from") == from) n++;
            return n;
        } catch (JSONException e) {
            // A body that is not the expected JSON fails the test, with the body as the message.
            throw new AssertionError(reply[0], e);
        }
    }

    /** Whether a shown text view says exactly this. */
    private boolean shows(String text) {
        TextView v = app.text(text);
        // Requires the whole text to match, so a view reading "第6集（未解锁）" does not count as showing
        // "第6集".
        return v != null && text.contentEquals(v.getText());
    }
}
