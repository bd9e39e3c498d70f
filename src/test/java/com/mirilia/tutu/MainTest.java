package com.mirilia.tutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.tutu.login.LoginActivity;
import com.mirilia.tutu.mine.AboutActivity;
import com.mirilia.tutu.mine.MyteamActivity;
import com.mirilia.tutu.mine.ShouyiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Jobs 4, 5, 13 and 19: main tabs, the update check, the profile tab and the info pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void tabsSwitchFragmentsAndColoursAndTheDeviceIdIsKept() {
        app.signIn();
        MainActivity main = (MainActivity) app.current();
        assertTrue(main.homeFragment.isVisible());
        int black = main.getColor(R.color.black), white = main.getColor(R.color.white);
        app.tab(1);
        assertTrue(main.renwuFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        assertColours(main, white, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        app.tab(2);
        assertTrue(main.mineFragment.isVisible());
        assertFalse(main.renwuFragment.isVisible());
        app.tab(0);
        assertTrue(main.homeFragment.isVisible());
        assertFalse(main.mineFragment.isVisible());
        assertColours(main, black, 0);

        String userId = App.getInstance().getPreferences().getUserId();
        assertFalse(userId.isEmpty());
        assertEquals(userId, main.userId);
        app.launch();
        assertEquals(userId, app.until(MainActivity.class).userId);
    }

    @Test
    public void newerVersionShowsAFixedDialogWhoseButtonStartsTheDownload() {
        Map<String, Object> version = AppDriver.config("version");
        Object code = version.get("code");
        version.put("code", 999);
        try {
            App.getInstance().getPreferences().setLoginResult("stored-token");
            app.launch();
            app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(app.current() instanceof MainActivity);
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById(R.id.update).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.sc).getVisibility());
            DownloadManager downloads = (DownloadManager) app.current().getSystemService(Context.DOWNLOAD_SERVICE);
            app.until(() -> shadowOf(downloads).getRequestCount() == 1);
            assertEquals(version.get("url"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        } finally {
            version.put("code", code);
        }
    }

    @Test
    public void olderVersionShowsNoDialog() {
        Map<String, Object> version = AppDriver.config("version");
        Object code = version.get("code");
        version.put("code", 204);
        try {
            App.getInstance().getPreferences().setLoginResult("stored-token");
            app.launch();
            app.until(() -> ShadowLog.getLogsForTag("UpdateChecker").stream().anyMatch(l -> l.msg.equals("1")));
            app.run(500);
            assertTrue(app.current() instanceof MainActivity);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            version.put("code", code);
        }
    }

    @Test
    public void profileShowsTheStoredLoginCopiesTheUidAndOpensScreens() {
        String phone = app.signIn();
        app.tab(2);
        String uid = App.getInstance().getPreferences().getUid();
        assertTrue(uid.matches("\\d+"));
        assertEquals("用户" + phone.substring(7), text(R.id.nickname_text));
        assertEquals("UID：" + uid, text(R.id.uid_text));
        app.click(R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        grid(1);
        app.until(MyteamActivity.class);
        back();
        row(1);
        app.until(ShouyiActivity.class);
    }

    @Test
    public void profileWithNoStoredUidGoesBackToLogin() {
        App.getInstance().getPreferences().setLoginResult("stored-token");
        app.launch();
        MainActivity main = app.until(MainActivity.class);
        app.tab(2);
        app.until(LoginActivity.class);
        assertTrue(main.isDestroyed());
    }

    @Test
    public void infoPagesShowTheServersPages() {
        app.signIn();
        app.tab(2);
        String[][] pages = {{"grid", "0", "15"}, {"button", "0", "15"}, {"row", "3", "16"}, {"row", "4", "5"}, {"row", "5", "6"}};
        for (String[] page : pages) {
            int at = Integer.parseInt(page[1]);
            if (page[0].equals("grid")) grid(at);
            else if (page[0].equals("row")) row(at);
            else app.click(R.id.service_button);
            AboutActivity about = app.until(AboutActivity.class);
            assertEquals("1", about.type);
            Map<String, Object> expected = AppDriver.config("about");
            @SuppressWarnings("unchecked") Map<String, Object> server = (Map<String, Object>) expected.get(page[2]);
            app.until(() -> about.titleView.getText().toString().equals(server.get("title")));
            String content = Html.fromHtml((String) server.get("content"), Html.FROM_HTML_MODE_LEGACY).toString().trim();
            assertTrue(about.contentView.getText().toString(), about.contentView.getText().toString().contains(content));
            back();
        }
    }

    private void grid(int position) {
        GridView grid = app.view(R.id.grid_view);
        app.until(() -> grid.getChildAt(position) != null);
        grid.performItemClick(grid.getChildAt(position), position, position);
        app.run(50);
    }

    private void row(int position) {
        RecyclerView rows = app.view(R.id.recycler_view);
        app.until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.run(50);
    }

    private void back() {
        app.current().finish();
        app.until(MainActivity.class);
    }

    private String text(int id) {
        return app.<TextView>view(id).getText().toString();
    }

    private void assertColours(MainActivity main, int colour, int flags) {
        assertEquals(colour, main.getWindow().getStatusBarColor());
        assertEquals(flags, main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(colour, ((ColorDrawable) main.<GridView>findViewById(R.id.gv_tab).getBackground()).getColor());
    }
}
