/*
 * Walks the 我的 tab's account and money screens with signed-in users: saving the account form with
 * an uploaded collect code, the wallet and withdraw pages, withdrawal records, the invited team,
 * reward details, and the form's and withdraw's refusals. Money comes from earn(), which takes one
 * 0.50 sign-in reward, followed by login(), since the balance is read at login. AppDriver.offline
 * and the platform config are flipped to reach the failure and maintenance paths, then set back.
 * Helpers chain taps and waits so that each returns on a settled screen.
 */
package com.mirilia.tutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.mirilia.tutu.login.LoginActivity;
import com.mirilia.tutu.mine.MyqianbaoActivity;
import com.mirilia.tutu.mine.MyteamActivity;
import com.mirilia.tutu.mine.ShouyiActivity;
import com.mirilia.tutu.mine.TixianActivity;
import com.mirilia.tutu.mine.TixianJinduActivity;
import com.mirilia.tutu.mine.UserinfoActivity;
import com.mirilia.tutu.renwu.QiandaoActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Account settings, wallet, withdraw, team and reward details, reached from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * An ID number the form accepts; accountSettingsRefuseEmptyFieldsAndABadIdNumber shows
     * 110105194912310021 refused as malformed.
     */
    private static final String ID = "11010519491231002X";
    /**
     * After one 0.50 reward, 本月收入, 累计收入 and 其他收入 each read 0.50 and the other three read 0.00, in
     * this tile order.
     */
    private static final List<String> INCOME = List.of("本月收入 0.50", "累计收入 0.50", "小程序收益 0.00", "短剧收入 0.00",
            "短视频收入 0.00", "其他收入 0.50");
    private final AppDriver app = new AppDriver();

    /**
     * FdImageDecoder lets the picked file be decoded when the form shows it.
     */
    @Test
    @Config(shadows = FdImageDecoder.class)
    public void accountSettingsUploadsThePickedCollectCodeAndSavesTheAccount() throws Exception {
        app.signIn();
        UserinfoActivity screen = openAccount();
        app.type(R.id.name_ed, "张三");
        app.type(R.id.idcard_ed, ID);
        app.type(R.id.alipay_ed, "zhangsan@alipay.example");
        // A real PNG is written to the cache dir so the picker has a file to return.
        File image = new File(screen.getCacheDir(), "code.png");
        Files.write(image.toPath(), Gallery.PNG);
        pick(image);
        // Picking must store the file's path in imagePath.
        assertEquals(image.getPath(), screen.imagePath);
        AppDriver.offline = true; // the upload fails
        app.tap("提交");
        app.settle();
        // The failed upload must toast 失败 and leave no loading dialog showing.
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.mLoadingDialog.isShowing());
        AppDriver.offline = false;
        // The same tap online saves the form and returns to MainActivity.
        app.tap("提交");
        app.until(MainActivity.class);
        // Reopening reads back the saved fields. The collect code is now an uploads URL of digits
        // followed by _code.png, after the file's name.
        UserinfoActivity again = openAccount();
        assertEquals("张三", again.name_ed.getText().toString());
        assertEquals(ID, again.idcard_ed.getText().toString());
        assertEquals("zhangsan@alipay.example", again.alipay_ed.getText().toString());
        assertTrue(again.colectCode, again.colectCode.matches("https://.*/uploads/\\d+_code\\.png"));
    }

    @Test
    public void walletShowsTheStoredBalanceAndSixIncomeTilesAndOpensWithdraw() {
        // Sign in, earn 0.50, then log in again so the wallet sees the new balance.
        login(earn(app.signIn()));
        mine("我的钱包");
        MyqianbaoActivity wallet = app.until(MyqianbaoActivity.class);
        // The six income tiles arrive separately, so the test waits for them before reading.
        app.until(() -> wallet.rewardList.size() == 6);
        assertEquals("¥0.50", wallet.balanceText.getText().toString());
        assertEquals(INCOME, tiles(R.id.gv_reward, R.id.tv_money));
        app.tap("提现");
        TixianActivity withdraw = app.until(TixianActivity.class);
        // The four amount choices must arrive before the balance is read.
        app.until(() -> withdraw.amountList.size() == 4);
        assertEquals("¥0.50", withdraw.tvBalance.getText().toString());
    }

    @Test
    public void withdrawingTheEarnedBalanceShowsAPendingRecordInYellow() {
        String phone = app.signIn();
        // The account is saved first, because withdraw is refused without account info.
        saveAccount();
        login(earn(phone));
        TixianActivity withdraw = withdraw();
        // The account must have loaded before the withdraw button's state is checked.
        app.until(() -> withdraw.account.length() > 0);
        assertTrue(withdraw.tvWithdraw.isEnabled());
        // Picks the 0.3 amount, within the 0.50 balance.
        app.tap("0.3");
        // The toast count shows that neither tap produced a toast.
        int toasts = ShadowToast.shownToastCount();
        withdraw.tvWithdraw.performClick();
        withdraw.tvWithdraw.performClick(); // within the throttle: dropped, so the server's 账户余额不足 never comes back
        app.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The record list must hold one record: status 审核中 in the yellow colour, amount 0.3, and
        // the empty image hidden.
        app.tap("提现记录");
        TixianJinduActivity records = app.until(TixianJinduActivity.class);
        app.until(() -> records.recordList.size() == 1);
        app.settle();
        TextView status = app.text("审核中");
        assertEquals("审核中", status.getText().toString());
        assertEquals(records.getColor(R.color.yellow), status.getCurrentTextColor());
        assertEquals("0.3", app.text("0.3").getText().toString());
        assertEquals(View.GONE, records.ivEmpty.getVisibility());
        AppDriver.offline = true; // a refresh that can't reach the server says so
        records.smartRefreshLayout.autoRefresh();
        app.until(() -> "数据异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.offline = false;
        // Waits for the failed refresh to end before a second refresh, which must bring back the
        // one record.
        app.until(() -> records.smartRefreshLayout.getState() == RefreshState.None);
        records.smartRefreshLayout.autoRefresh();
        app.until(() -> records.recordList.size() == 1);
    }

    @Test
    public void teamCountsTheInvitedMemberAndListsEachLevel() {
        String phone = app.signIn();
        app.tab(2);
        app.click(R.id.copy_button); // 我的 copies the UID, which is the invite code
        ClipboardManager clipboard = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        String invite = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // A login screen is opened so that register can sign up members from it.
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        String[] members = new String[11];
        // Eleven members register with the invite code; register returns each one's phone number.
        for (int i = 0; i < members.length; i++) members[i] = app.register(invite);
        // Back in as the inviting user, whose team is then opened.
        login(phone);
        mine("我的团队");
        MyteamActivity team = app.until(MyteamActivity.class);
        // The first page holds 10 of the 11 members, plus the two level modules.
        app.until(() -> team.moduleList.size() == 2 && team.memberList.size() == 10);
        app.settle();
        app.run(100);
        // 11 members at the first level and 0 at the second.
        assertEquals(List.of("下级人数（人） 11", "次级人数（人） 0"), tiles(R.id.gridview, R.id.tv_num));
        assertTrue(team.hasMore);
        // Loading more must add the 11th member, named 用户 plus its phone from index 7, and clear
        // hasMore.
        team.smartRefreshLayout.autoLoadMore();
        app.until(() -> team.memberList.size() == 11);
        assertEquals("用户" + members[10].substring(7), team.memberList.get(10).getUsername());
        assertFalse(team.hasMore);
        // The second level has no members, so its tab shows the empty image and hides the list.
        app.tap("次级人数（人）");
        app.until(() -> team.ivEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, team.recyclerView.getVisibility());
    }

    @Test
    public void rewardDetailsShowTheBalanceIncomeTilesAndRewardRecords() {
        login(earn(app.signIn()));
        mine("奖励明细");
        ShouyiActivity details = app.until(ShouyiActivity.class);
        // Six income tiles and the one reward record must both have arrived.
        app.until(() -> details.walletList.size() == 6 && details.recordList.size() == 1);
        app.settle();
        app.run(100);
        assertEquals("¥0.50", details.tvBalance.getText().toString());
        assertEquals(INCOME, tiles(R.id.gridview, R.id.tv_money));
        // The sign-in reward appears as a record of ＋0.50, written with a full-width plus.
        assertEquals("签到奖励", app.text("签到奖励").getText().toString());
        assertEquals("＋0.50", app.text("＋0.50").getText().toString());
        // A further page brings nothing, so loading more toasts 没有更多了.
        details.smartRefreshLayout.autoLoadMore();
        app.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountSettingsRefuseEmptyFieldsAndABadIdNumber() {
        // Each 提交 with one more field filled reaches the next check, so the order is name, empty
        // ID, ID format, then the Alipay account.
        app.signIn();
        openAccount();
        assertRefused("姓名不能为空");
        app.type(R.id.name_ed, "李四");
        assertRefused("身份证号不能为空");
        app.type(R.id.idcard_ed, "110105194912310021");
        assertRefused("请输入正确的身份证号");
        app.type(R.id.idcard_ed, ID);
        assertRefused("支付宝账号不能为空");
    }

    @Test
    public void withdrawIsRefusedWithoutAccountInfoPastTheBalanceAndDuringMaintenance() {
        app.signIn();
        // Withdraw with no account info saved is refused with 请完善账号信息.
        withdraw();
        assertRefused("请完善账号信息");
        // Two backs leave withdraw and wallet for MainActivity, where saveAccount starts.
        app.click(R.id.iv_back);
        app.click(R.id.iv_back);
        saveAccount();
        TixianActivity second = withdraw();
        // The account is saved but nothing was earned, so the request is refused as over the
        // balance.
        app.until(() -> second.account.length() > 0);
        assertRefused("账户余额不足，请重新选择");
        // One back returns to the wallet, where 提现 is tapped again after withdrawing is switched
        // off.
        app.click(R.id.iv_back);
        Map<String, Object> platform = AppDriver.config("platform");
        try {
            platform.put("isWithdraw", false);
            app.tap("提现");
            TixianActivity off = app.until(TixianActivity.class);
            // With isWithdraw false, the button must read 系统维护中 and be disabled.
            app.until(() -> "系统维护中".contentEquals(off.tvWithdraw.getText()));
            assertFalse(off.tvWithdraw.isEnabled());
        } finally {
            platform.put("isWithdraw", true);
        }
    }

    // ---- helpers ----

    /** Opens the 我的 tab of the resumed MainActivity and taps one of its entries. */
    private void mine(String entry) {
        app.until(MainActivity.class);
        app.tab(2);
        // The tab's entries may not be laid out yet, so the helper waits for the entry's text
        // before tapping.
        app.until(() -> app.text(entry) != null);
        app.tap(entry);
    }

    /** 我的 → 我的钱包 → 提现, once its amounts have come and the app's calls are answered. */
    private TixianActivity withdraw() {
        mine("我的钱包");
        app.until(MyqianbaoActivity.class);
        app.tap("提现");
        TixianActivity screen = app.until(TixianActivity.class);
        app.until(() -> screen.amountList.size() == 4);
        app.settle();
        return screen;
    }

    /** 我的 → 账户设置, once accountInfo has filled it. */
    private UserinfoActivity openAccount() {
        mine("账户设置");
        UserinfoActivity screen = app.until(UserinfoActivity.class);
        app.settle();
        return screen;
    }

    /** Fills and submits 账户设置 (no collect code), then is back on MainActivity. */
    private void saveAccount() {
        openAccount();
        app.type(R.id.name_ed, "王五");
        app.type(R.id.idcard_ed, ID);
        app.type(R.id.alipay_ed, "wangwu@alipay.example");
        app.tap("提交");
        app.until(MainActivity.class);
    }

    /** Taps 提交 or 提现申请 and expects the toast. */
    private void assertRefused(String toast) {
        // The label depends on the screen: withdraw's button is 提现申请, and the account form's is
        // 提交.
        app.tap(app.current() instanceof TixianActivity ? "提现申请" : "提交");
        app.settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The "name value" of each tile of a grid. */
    private List<String> tiles(int grid, int value) {
        ViewGroup tiles = app.view(grid);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            // Each tile's tv_name text and its value view's text, joined by one space.
            out.add(((TextView) tile.findViewById(R.id.tv_name)).getText() + " " + ((TextView) tile.findViewById(value)).getText());
        }
        return out;
    }

    /** Earns one sign-in reward: 赚钱 → 签到 → the first 去完成, then waits until its reward is recorded. */
    private String earn(String phone) {
        app.until(MainActivity.class);
        app.tab(1);
        app.click(R.id.signButton);
        app.until(QiandaoActivity.class);
        app.until(() -> app.text("去完成") != null);
        app.tap("去完成");
        app.settle();
        app.click(R.id.iv_back);
        app.until(MainActivity.class);
        return phone;
    }

    /** Logs in again (the app reads the balance only from the login snapshot), from a login screen opened if needed. */
    private void login(String phone) {
        // The login screen is opened only when the app is not already on it, as after the team
        // test's registrations.
        if (!(app.current() instanceof LoginActivity)) app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.type(R.id.et_phone, phone);
        app.type(R.id.et_password, "secret1");
        app.click(R.id.iv_service_eye);
        app.click(R.id.tv_login);
        app.until(MainActivity.class);
    }

    /** Taps 收款码; the system gallery returns its image 1, the given file. */
    private void pick(File image) {
        Gallery.hold(image);
        app.click(R.id.avatar_rl);
        Activity picker = app.until(PictureSelectorTransparentActivity.class);
        // The picker must have asked the system for ACTION_PICK; it is answered with RESULT_OK and
        // the content URI of media item 1.
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Waits until the form is current again, with the picked image applied.
        app.until(UserinfoActivity.class);
    }

    /** Robolectric's ImageDecoder lacks the file-descriptor form that ImageView.setImageURI(file) takes on SDK 31+: read it as a stream. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 31)
    public static class FdImageDecoder extends ShadowImageDecoder {
        /**
         * Wraps the descriptor in a FileInputStream and passes it, with a 4096-byte scratch
         * buffer, to the stream-based create that the shadow provides.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], src);
        }
    }
}
