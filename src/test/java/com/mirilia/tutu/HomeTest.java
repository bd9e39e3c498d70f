package com.mirilia.tutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 6, 7 and the tube page of 20: home feed, drama list, watching and unlocking a drama. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void recommendTabShowsTheContentPageAndLeavingAType2ItemEarnsAReward() {
        app.signIn();
        assertEquals(View.VISIBLE, app.view(R.id.pageContainer).getVisibility());
        View page = contentPage();
        assertEquals("内容 1", AppDriver.text(page, "内容 1").getText().toString());
        tap(page, 2); // leaves item 1 (type 1), then item 2 (type 2)
        assertEquals(List.of("2"), App.getInstance().getPreferences().getKsList());
        assertEquals(1, rewards(9));
    }

    @Test
    public void eachType2ItemIsReportedOnceEvenAcrossLaunches() {
        App.getInstance().getPreferences().saveKsList(List.of("4")); // reported by an earlier launch
        app.signIn();
        tap(contentPage(), 7); // leaves 1, 2, 3, 4, 5, 1, 2
        assertEquals(List.of("4", "2"), App.getInstance().getPreferences().getKsList());
        assertEquals(1, rewards(9));
    }

    @Test
    public void dramaTabListsRecommendedDramasPagesToTheEndAndRefreshes() {
        app.signIn();
        RecyclerView list = dramaTab();
        SmartRefreshLayout refresh = app.view(R.id.refresh_layout);
        assertEquals(View.GONE, app.view(R.id.pageContainer).getVisibility());
        assertTrue(app.screen(), app.screen().contains("归来之日\n  已完结·共30集"));
        pull(refresh, true);
        app.until(() -> list.getAdapter().getItemCount() == 25);
        pull(refresh, true); // page 3 is empty: the end
        app.run(500);
        pull(refresh, true);
        app.run(500);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(25, list.getAdapter().getItemCount());
        pull(refresh, false);
        app.until(() -> list.getAdapter().getItemCount() == 20);
        pull(refresh, true); // paging starts again
        app.until(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void aDramaOpensInTheDetailScreenAndARewardVideoUnlocksItsLockedEpisodes() {
        app.signIn();
        RecyclerView list = dramaTab();
        list.getChildAt(0).performClick();
        app.until(DjxDetailActivity.class);
        assertEquals("《归来之日》共30集", app.<TextView>view(R.id.tv_info).getText().toString());
        app.until(() -> shows("第1集"));
        View next = app.text("下一集");
        for (int i = 0; i < 5; i++) {
            next.performClick();
            app.run(50);
        }
        assertTrue(shows("第6集（未解锁）"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_view).performClick(); // 解锁本集
        app.until(() -> shows("第6集"));
        app.settle();
        assertEquals(1, rewards(8));
        next.performClick();
        app.run(50);
        assertTrue(shows("第7集")); // the unlock covered the following episodes too
    }

    @Test
    public void tubePageAsksForARewardOnALockedEpisodeAndTheRewardUnlocksIt() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), TestTubeApiDetailPageActivity.class)
                .putExtra("KEY_PARAM", new KSTubeChannelData()).putExtra("KEY_PARAM_2", new KSTubeParam()));
        app.until(() -> shows("第1集"));
        ((TestTubeApiDetailPageActivity) app.current()).contentPage.getFragment().getView().performClick();
        app.run(50);
        assertEquals("恭喜解锁1集剧集", ShadowToast.getTextOfLatestToast());
        assertTrue(shows("第2集"));
        assertNull(app.text("第2集（未解锁）"));
    }

    private View contentPage() {
        ViewGroup container = app.view(R.id.pageContainer);
        app.until(() -> container.getChildCount() > 0);
        return container.getChildAt(0);
    }

    /** Taps the content page (each tap leaves the item shown), then waits until the app's calls are answered. */
    private void tap(View page, int times) {
        for (int i = 0; i < times; i++) {
            page.performClick();
            app.run(50);
        }
        app.settle();
    }

    /** Runs the load-more (or refresh) listener the app registered: the layout has no footer or header to drag. */
    private static void pull(SmartRefreshLayout layout, boolean more) {
        Object listener = AppDriver.read(SmartRefreshLayout.class, layout, more ? "mLoadMoreListener" : "mRefreshListener");
        if (more) ((OnLoadMoreListener) listener).onLoadMore(layout);
        else ((OnRefreshListener) listener).onRefresh(layout);
    }

    private RecyclerView dramaTab() {
        RecyclerView tabs = app.view(R.id.rv_top);
        app.until(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        RecyclerView list = app.view(R.id.rv_dj);
        assertEquals(View.VISIBLE, app.view(R.id.refresh_layout).getVisibility());
        app.until(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        return list;
    }

    /** How many of the signed-in user's reward records the backend holds with this "from". */
    private int rewards(int from) {
        String[] reply = {null};
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        HttpClient.request(app.current(), "https://api.example/api/user/scoreRecordList", new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                reply[0] = body;
            }

            @Override
            public void onError(Exception e) {
                reply[0] = "{\"data\":[]}";
            }
        }, params);
        app.until(() -> reply[0] != null);
        try {
            JSONArray records = new JSONObject(reply[0]).getJSONArray("data");
            int n = 0;
            for (int i = 0; i < records.length(); i++) if (records.getJSONObject(i).getInt("from") == from) n++;
            return n;
        } catch (JSONException e) {
            throw new AssertionError(reply[0], e);
        }
    }

    /** Whether a shown text view says exactly this. */
    private boolean shows(String text) {
        TextView v = app.text(text);
        return v != null && text.contentEquals(v.getText());
    }
}
