/*
 * Drives the signed-in app through its three bottom tabs, the version check at launch, and the 我的
 * profile tab with the screens it opens, each test on its own AppDriver. Maps from
 * AppDriver.config are changed in place to steer what the app receives, and finally blocks put
 * them back so the change does not reach later tests. The download helper holds
 * ShadowDownloadManager's class lock while it edits a request, then lets go so the app's progress
 * polls read each state whole. Screens are reached by taps and waits, and back() returns to
 * MainActivity by finishing the current screen.
 */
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
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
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
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Main tabs, the update check, the profile tab and the info pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets a fresh driver.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void tabsSwitchFragmentsAndColoursAndTheDeviceIdIsKept() {
        app.signIn();
        MainActivity main = (MainActivity) app.current();
        assertTrue(main.homeFragment.isVisible());
        // Tab 1 must show white with the light status bar flag, and tab 0 black with the flag
        // cleared, both read from the colour resources.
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

        // The stored id must be non-empty and equal to MainActivity's. After a fresh launch the
        // new MainActivity must hold the same id, so it is kept rather than made anew at each
        // start.
        String userId = App.getInstance().getPreferences().getUserId();
        assertFalse(userId.isEmpty());
        assertEquals(userId, main.userId);
        app.launch();
        assertEquals(userId, app.until(MainActivity.class).userId);
    }

    @Test
    public void newerVersionShowsAFixedDialogWhoseDownloadGoesToTheInstallerForThisAppOnly() throws Exception {
        // The map is changed in place. The test relies on 999 being above the app's own version
        // code, while olderVersionShowsNoDialog uses 204 as a code that is not.
        Map<String, Object> version = AppDriver.config("version");
        Object code = version.get("code");
        version.put("code", 999);
        try {
            // A stored login result lets launch go straight to MainActivity, where the update
            // dialog is expected.
            App.getInstance().getPreferences().setLoginResult("stored-token");
            app.launch();
            app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(app.current() instanceof MainActivity);
            // The dialog is not cancelable, so the back key does not dismiss it.
            assertFalse(shadowOf(dialog).isCancelable());
            String packageName = app.current().getPackageName();
            // Any fixed signature serves: it is installed as this app's signer and, in download,
            // reported for the archive, so the two attempts differ only in package name.
            Signature signer = new Signature(new byte[] {1, 2, 3});
            shadowOf(app.current().getPackageManager()).getInternalMutablePackageInfo(packageName).signatures =
                    new Signature[] {signer};

            // First attempt: the archive names another package, so the app toasts 下载失败, keeps the
            // action row visible for a retry and starts no other activity.
            download(dialog, 0, "com.example.other", signer);
            app.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_actions).getVisibility());
            assertTrue(app.others.isEmpty());

            // Second attempt from the same dialog, looked up as request id 1. The archive names
            // this app with the same signer, so the dialog closes and the first started Intent
            // views the file as an APK.
            download(dialog, 1, packageName, signer);
            app.until(() -> !dialog.isShowing());
            Intent installer = app.others.get(0);
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
        } finally {
            // Restored even when an assertion fails, so the raised code does not carry into later
            // tests.
            version.put("code", code);
        }
    }

    /** Taps 立即更新 and has the host report download id as a device would, its archive holding packageName. */
    private void download(Dialog dialog, long id, String packageName, Signature signer) throws Exception {
        DownloadManager downloads = (DownloadManager) app.current().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request;
        // The tracker's queries wait on this lock, so its first one sees the new download pending.
        synchronized (ShadowDownloadManager.class) {
            // Tapping 立即更新 must show the progress section sc and enqueue exactly one request,
            // whose URI must equal the configured version url.
            dialog.findViewById(R.id.update).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.sc).getVisibility());
            app.until(() -> shadowOf(downloads).getRequestCount() == 1);
            // getRequest returns the framework Request, and shadowOf wraps it so its status and
            // sizes can be set.
            request = shadowOf(shadowOf(downloads).getRequest(id));
            assertEquals(AppDriver.config("version").get("url"), request.getUri().toString());
            request.setStatus(DownloadManager.STATUS_PENDING);
        }
        Thread.sleep(300); // the tracker's first poll, while the total is still unknown
        synchronized (ShadowDownloadManager.class) {
            // 1000 of 4000 bytes must appear in tv_progress as 25%.
            request.setTotalSize(4000);
            request.setBytesSoFar(1000);
            request.setStatus(DownloadManager.STATUS_RUNNING);
        }
        app.until(() -> "25%".equals(((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString()));
        synchronized (ShadowDownloadManager.class) {
            request.setStatus(DownloadManager.STATUS_PAUSED); // waiting for the network to come back
        }
        Thread.sleep(700); // a poll or more while paused: the download is kept
        // The file at the destination the app chose gets 4000 bytes, the reported total, before
        // the request is marked successful with all 4000 bytes done.
        File apk = new File(request.getDestination().getPath());
        Files.write(apk.toPath(), new byte[4000]);
        // The JVM cannot read an APK's signing block, so the host is told what a device's parser reads from it.
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[] {signer};
        shadowOf(app.current().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        synchronized (ShadowDownloadManager.class) {
            request.setBytesSoFar(4000);
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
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
            // Waits until the UpdateChecker tag has logged the message "1", then runs 500 ms more,
            // so a dialog that came late would still fail assertNull.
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
        // The nickname is 用户 plus the phone number from index 7 on; for an 11-digit number that is
        // its last four digits.
        assertEquals("用户" + phone.substring(7), text(R.id.nickname_text));
        assertEquals("UID：" + uid, text(R.id.uid_text));
        // The copy button must put the UID on the clipboard and toast 已复制.
        app.click(R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // Grid item 1 must open MyteamActivity. back() finishes it so that list row 1 is tapped on
        // MainActivity and opens ShouyiActivity.
        grid(1);
        app.until(MyteamActivity.class);
        back();
        row(1);
        app.until(ShouyiActivity.class);
    }

    @Test
    public void profileWithNoStoredUidGoesBackToLogin() {
        // A login result is stored but signIn is skipped, so no UID exists; opening tab 2 must
        // send the app to LoginActivity and destroy MainActivity.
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
        // Each entry gives how to reach a page (grid item, service button or list row), its
        // position, and the key of the expected page in the about config. Grid item 0 and the
        // service button both lead to page 15.
        String[][] pages = {{"grid", "0", "15"}, {"button", "0", "15"}, {"row", "3", "16"}, {"row", "4", "5"}, {"row", "5", "6"}};
        for (String[] page : pages) {
            int at = Integer.parseInt(page[1]);
            if (page[0].equals("grid")) grid(at);
            else if (page[0].equals("row")) row(at);
            else app.click(R.id.service_button);
            // Every info page opens AboutActivity with type "1", and its title must become the
            // configured one.
            AboutActivity about = app.until(AboutActivity.class);
            assertEquals("1", about.type);
            Map<String, Object> expected = AppDriver.config("about");
            @SuppressWarnings("unchecked") Map<String, Object> server = (Map<String, Object>) expected.get(page[2]);
            app.until(() -> about.titleView.getText().toString().equals(server.get("title")));
            // The configured content is HTML. Rendered in legacy mode and trimmed, it gives the
            // plain text the content view must contain; the view's text is the failure message.
            String content = Html.fromHtml((String) server.get("content"), Html.FROM_HTML_MODE_LEGACY).toString().trim();
            assertTrue(about.contentView.getText().toString(), about.contentView.getText().toString().contains(content));
            back();
        }
    }

    private void grid(int position) {
        GridView grid = app.view(R.id.grid_view);
        // Waits for the item to be laid out, clicks it with its position as the id too, then runs
        // 50 ms for the click to take effect.
        app.until(() -> grid.getChildAt(position) != null);
        grid.performItemClick(grid.getChildAt(position), position, position);
        app.run(50);
    }

    private void row(int position) {
        RecyclerView rows = app.view(R.id.recycler_view);
        // Rows exist only once bound, so the helper waits for the holder before clicking its item
        // view.
        app.until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.run(50);
    }

    private void back() {
        // Finishes whatever screen is current and waits until MainActivity is current again.
        app.current().finish();
        app.until(MainActivity.class);
    }

    private String text(int id) {
        return app.<TextView>view(id).getText().toString();
    }

    private void assertColours(MainActivity main, int colour, int flags) {
        assertEquals(colour, main.getWindow().getStatusBarColor());
        // Only the light status bar bit is compared, so other system UI flags are ignored.
        assertEquals(flags, main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The tab bar's background must be a ColorDrawable of the same colour as the status bar.
        assertEquals(colour, ((ColorDrawable) main.<GridView>findViewById(R.id.gv_tab).getBackground()).getColor());
    }
}
