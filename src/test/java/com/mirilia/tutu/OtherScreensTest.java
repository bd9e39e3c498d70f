/*
 * Starts single screens by explicit Intent and uses RenwuTopDetailsActivity as a host whose root
 * LinearLayout takes views built in the test: image views for GlideEngine, an auto-scrolling list,
 * story views and a no-swipe pager. Touches are made with touch() and time is advanced with
 * app.run, so scrolling and paging are judged by what moved between runs. The last test checks
 * CustomDialog's two callbacks and the LoadingDialog that HttpClient.request shows until its reply
 * comes.
 */
package com.mirilia.tutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.engine.ImageEngine;
import com.mirilia.tutu.mine.HeZuoActivity;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.renwu.RenwuTopDetailsActivity;
import com.mirilia.tutu.utils.GlideEngine;
import com.mirilia.tutu.views.AutoPollRecyclerView;
import com.mirilia.tutu.views.CustomDialog;
import com.mirilia.tutu.views.ImageActivity;
import com.mirilia.tutu.views.LoadingDialog;
import com.mirilia.tutu.views.LoopLayoutManager;
import com.mirilia.tutu.views.NoScrollViewPager;
import com.mirilia.tutu.views.StoryBannerView;
import com.mirilia.tutu.views.StoryMiddleAdPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Screens opened by Intent, and the app's views, dialogs and image engine in use. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * Every image test loads this one address and passes once an ImageView holds a drawable.
     */
    private static final String PICTURE = "https://api.service.example/uploads/placeholder.png";
    private final AppDriver app = new AppDriver();

    @Test
    public void heZuoShowsItsTitleAndBackFinishesAndRenwuTopDetailsShowsItsLayout() {
        // app.start returns the started activity; tapping back on HeZuoActivity must finish it.
        Activity hezuo = app.start(screen(HeZuoActivity.class));
        assertEquals("商务合作", app.<TextView>view(R.id.tv_title).getText().toString());
        app.click(R.id.iv_back);
        assertTrue(hezuo.isFinishing());

        // This screen is only checked to stay open after starting; the other tests reuse it as a
        // host.
        Activity details = app.start(screen(RenwuTopDetailsActivity.class));
        assertFalse(details.isFinishing());
    }

    @Test
    public void imageActivityShowsThePathInThePhotoViewer() {
        Activity image = app.start(screen(ImageActivity.class).putExtra("path", PICTURE));
        // ImageActivity shows the path in a dialog whose content frame's first child is the image
        // view.
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ImageView shown = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The image loads asynchronously, so the test waits for a drawable before tapping it.
        app.until(() -> shown.getDrawable() != null);
        shown.performClick();
        assertFalse("a tap closes the viewer", viewer.isShowing());
        // With the viewer closed, back on the activity itself must finish it.
        app.click(R.id.iv_back);
        assertTrue(image.isFinishing());
    }

    @Test
    public void glideEngineLoadsPicturesForPictureSelector() {
        Activity host = app.start(screen(RenwuTopDetailsActivity.class));
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ImageView view = new ImageView(host);
            // Each view gets 100 by 100 px in the host layout and 100 ms to lay out before the
            // loads start.
            page(host).addView(view, new LinearLayout.LayoutParams(100, 100));
            views.add(view);
        }
        app.run(100);
        ImageEngine engine = GlideEngine.getInstance();
        engine.loadImage(host, PICTURE, views.get(0));
        engine.loadGridImage(host, PICTURE, views.get(1));
        engine.loadAlbumCover(host, PICTURE, views.get(2));
        // The fourth call is the sized overload, asking for a 40 by 40 px image.
        engine.loadImage(host, views.get(3), PICTURE, 40, 40);
        app.until(() -> views.stream().allMatch(v -> v.getDrawable() != null));
    }

    @Test
    public void autoPollListLoopsPastItsEndAndPausesWhileTouched() {
        Activity host = app.start(screen(RenwuTopDetailsActivity.class));
        // Built with null attributes, as a view made in code.
        AutoPollRecyclerView list = new AutoPollRecyclerView(host, null);
        // The looping layout manager is what lets the list scroll on past its last row.
        list.setLayoutManager(new LoopLayoutManager(host, RecyclerView.VERTICAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Rows are 40 px high, so three rows make 120 px of content in a list only 100 px
                // high.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // A one-element array lets the anonymous listener add to it; it sums every vertical scroll
        // step in pixels.
        int[] scrolled = {0};
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                scrolled[0] += dy;
            }
        });
        page(host).addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        app.run(100);
        assertEquals("row 0", ((TextView) list.getChildAt(0)).getText().toString());

        list.startPolling();
        app.run(2000);
        // More than 120 px in 2 s means the list scrolled beyond its whole content, which only
        // looping allows.
        assertTrue("scrolled " + scrolled[0] + " px, past the 120 px of its rows", scrolled[0] > 120);
        // After looping, the rows must still cover the list: the first child starts at or above 0
        // and the last ends at or below the 100 px edge.
        assertTrue(list.getChildAt(0).getTop() <= 0 && list.getChildAt(list.getChildCount() - 1).getBottom() >= 100);

        // A finger down must stop polling, with no movement over 500 ms; the finger up must
        // restart it within 300 ms.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50));
        int held = scrolled[0];
        app.run(500);
        assertEquals(held, scrolled[0]);
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50));
        app.run(300);
        assertTrue(scrolled[0] > held);
    }

    @Test
    public void storyViewsAndNoScrollViewPagerBehaveForTheirHosts() {
        Activity host = app.start(screen(RenwuTopDetailsActivity.class));
        StoryMiddleAdPage middle = new StoryMiddleAdPage(host);
        // StoryMiddleAdPage must be the direct parent of its content layout.
        assertSame(middle, middle.getContentLayout().getParent());
        // Each story view toasts the theme value it was given, in its own wording.
        middle.updateByTheme(7);
        assertEquals("当前主题色: currentThemeColor=7", ShadowToast.getTextOfLatestToast());
        StoryBannerView banner = new StoryBannerView(host, null);
        banner.updateByTheme(8);
        assertEquals("当前主题色：@ColorInt=8", ShadowToast.getTextOfLatestToast());

        NoScrollViewPager pager = new NoScrollViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        page(host).addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        app.run(100);
        // A leftward drag from x 300 to 5 at a fixed y, the kind of swipe that turns a ViewPager
        // page.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 5}}) {
            pager.dispatchTouchEvent(touch(step[0], step[1]));
        }
        app.run(500);
        assertEquals("a swipe does not turn the page", 0, pager.getCurrentItem());
        // Code can still change the page, here without a smooth scroll.
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void customDialogCallsBackAndLoadingDialogShowsItsMessageUntilTheReply() {
        Activity host = app.start(screen(RenwuTopDetailsActivity.class));
        List<String> calls = new ArrayList<>();
        // Two dialogs share the same listeners. Tapping dialog_container on one and cancel_view on
        // the other each dismiss their dialog, and together the taps record confirm then cancel.
        CustomDialog unlock = new CustomDialog(host).setListeners(v -> calls.add("confirm"), v -> calls.add("cancel"));
        unlock.show();
        assertTrue(unlock.isShowing());
        unlock.findViewById(R.id.dialog_container).performClick();
        assertFalse(unlock.isShowing());
        CustomDialog single = new CustomDialog(host).setListeners(v -> calls.add("confirm"), v -> calls.add("cancel"));
        single.show();
        single.findViewById(R.id.cancel_view).performClick();
        assertFalse(single.isShowing());
        assertEquals(Arrays.asList("confirm", "cancel"), calls);

        String[] reply = {null};
        // The request shows a loading dialog, which the test takes as the latest dialog; it must
        // carry the given message in messageView.
        HttpClient.request(host, "https://api.service.example/api/index/platformConfig", true, "加载中...", false, false,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        // Both callbacks fill reply, so the wait ends on success or on error.
                        reply[0] = obj;
                    }

                    @Override
                    public void onError(Exception e) {
                        reply[0] = e.toString();
                    }
                }, new HashMap<>());
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中...", loading.messageView.getText().toString());
        // Once reply is set the loading dialog must be gone, and the reply must contain a "code"
        // key.
        app.until(() -> reply[0] != null);
        assertFalse(loading.isShowing());
        assertNotEquals(-1, reply[0].indexOf("\"code\""));
    }

    private static Intent screen(Class<? extends Activity> type) {
        // An explicit Intent on the application context, so a screen can start with no activity
        // open.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static LinearLayout page(Activity host) {
        // The first child of the content frame is the host's root view, which the tests cast to
        // LinearLayout.
        return (LinearLayout) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static MotionEvent touch(int action, int x) {
        // The event is at (x, 50), with down time and event time both now and no meta state.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 50, 0);
    }
}
