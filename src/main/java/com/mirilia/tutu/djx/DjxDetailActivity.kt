/*
 * Embeds a drama player widget and runs its ad-based episode unlocking. Callers set the drama and
 * entry source on the companion before the activity starts. initListener copies the drama, and
 * init builds the widget with an UnlockListener and commits its fragment into the container. When
 * the SDK starts an unlock, UnlockListener shows an AlertDialog for continuous unlocking or a
 * CustomDialog otherwise, and confirms an unlock request. showCustomAd then loads and plays a
 * reward video whose result goes back to the SDK; the activity's unlocked flag and ecpm string are
 * shared by these nested listeners, and a valid reward also posts a record to the server.
 */
package com.mirilia.tutu.djx

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.model.DJXUnlockModeType
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams.DJXDramaEnterFrom
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.jaeger.library.StatusBarUtil
import com.mirilia.tutu.App
import com.mirilia.tutu.AppSettings
import com.mirilia.tutu.R
import com.mirilia.tutu.base.BaseActivity
import com.mirilia.tutu.bean.UserBean
import com.mirilia.tutu.net.CRequestData
import com.mirilia.tutu.net.GsonHelper
import com.mirilia.tutu.net.HttpClient
import com.mirilia.tutu.net.ResultCallback
import com.mirilia.tutu.net.ToastUtils
import com.mirilia.tutu.utils.DemoLogger
import com.mirilia.tutu.utils.Logger
import com.mirilia.tutu.utils.ToastUtil
import com.mirilia.tutu.views.CustomDialog
import java.util.Locale

class DjxDetailActivity : BaseActivity() {

    /**
     * Created in createDramaDetail only when a drama is set, and destroyed in onDestroy.
     */
    private var widget: IDJXWidget? = null
    /**
     * Makes init run at most once per activity instance, so the fragment is never committed twice.
     */
    private var initialized = false
    private var drama: DJXDrama? = null
    /**
     * Holds the latest onRewardArrived result and is cleared in showCustomAd; onSkippedVideo reads
     * it to decide whether to report a failed reward.
     */
    private var unlocked = false
    /**
     * Episode count used in every unlock request built from the CustomDialog and passed as num to
     * showUnlockDialog. It equals the 5 given to DJXDramaDetailConfig.obtain, but the two values
     * are set separately.
     */
    private var unlockCount: Int = 5
    private val blockView by lazy { findViewById<LinearLayout>(R.id.block_view) }
    /**
     * Set in onRewardVideoCached from the mediation manager's show eCPM. It is passed to
     * callback.onShow and sent in the reward record, and it stays an empty string until an eCPM is
     * reported.
     */
    private var ecpm = ""

    /**
     * Static state read by initListener, so it must be set before launch. It outlives each
     * instance, so a launch without setDrama reuses the previous drama.
     */
    companion object {
        private var currentDrama: DJXDrama? = null
        private var enterFrom = DJXDramaEnterFrom.DEFAULT

        fun setEnterFrom(entryFrom: DJXDramaEnterFrom) { enterFrom = entryFrom }

        fun setDrama(drama: DJXDrama?) { this.currentDrama = drama }
    }

    override fun getLayoutId(): Int {
        StatusBarUtil.setColor(this, getColor(R.color.black), 0)
        return R.layout.activity_djx_detail
    }

    /**
     * blockView is made clickable so it absorbs touches while shown, and it starts hidden;
     * unlockFlowEnd hides it again. For example, a drama titled X with 80 episodes shows 《X》共80集.
     * When the SDK has not started yet, init is skipped here and has to be called by another
     * caller.
     */
    override fun initListener() {
        super.initListener()
        blockView.isClickable = true
        blockView.visibility = View.GONE
        drama = currentDrama
        drama?.let {
            findViewById<TextView>(R.id.tv_info).text = "《${it.title}》共${it.total}集"
        }
        if (DJXSdk.isStartSuccess()) {
            init()
        }
    }

    /**
     * With no drama, the widget stays null and no fragment is added, yet initialized still becomes
     * true, so later calls do not retry.
     */
    fun init() {
        if (initialized) {
            return
        }
        createDramaDetail()
        widget?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.djx_container, it.fragment)
                .commit()
        }
        initialized = true
    }

    /**
     * Receives the SDK's unlock events for this activity and reads or writes its unlockCount,
     * unlocked, ecpm and blockView.
     */
    private class UnlockListener(
        private val activity: DjxDetailActivity
    ) : IDJXDramaUnlockListener {
        override fun showCustomAd(
            dramaDetail: DJXDrama,
            callback: IDJXDramaUnlockListener.CustomAdCallback
        ) {
            // Each ad starts unrewarded, so a skip after an earlier unlock is still reported.
            activity.unlocked = false
            val adSlot: AdSlot = AdSlot.Builder()
                .setCodeId(AppSettings.tencentAppId)
                .setAdLoadType(TTAdLoadType.LOAD) //用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载
                .build()
            // The CustomAdCallback is handed down to the load listener, so the ad's outcome
            // reaches the SDK through it.
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, RewardVideoLoadListener(this, callback))
        }

        override fun unlockFlowEnd(
            dramaDetail: DJXDrama,
            errorStatus: IDJXDramaUnlockListener.UnlockErrorStatus?, unlockInfo: Map<String, Any?>?
        ) {
            DemoLogger.logWithTag("DjxDetailActivity", "unlockFlowEnd: $dramaDetail, code: $errorStatus, map: $unlockInfo")
            // A null errorStatus means the flow ended without error; only then is blockView
            // hidden, otherwise it keeps its current state.
            if (errorStatus == null) {
                activity.blockView.visibility = View.GONE
            }
        }

        override fun unlockFlowStart(
            dramaDetail: DJXDrama,
            callback: IDJXDramaUnlockListener.UnlockCallback,
            unlockInfo: Map<String, Any?>?
        ) {
            // Only a value equal to true picks the continuous dialog; a missing key or any other
            // value falls through to the CustomDialog.
            val isContinuity = unlockInfo?.get("is_continuity_unlock")
            //连续解锁是否开启
            if (isContinuity == true) {
                // The current episode index is the first unlocked index. If first_unlock_index is
                // missing or not an Int, the cast gives null and showUnlockDialog shows nothing,
                // so this callback is never confirmed.
                activity.showUnlockDialog(activity, activity.unlockCount, dramaDetail, callback, dramaDetail.index, unlockInfo?.get("first_unlock_index") as? Int)
            } else {
                val dialog = CustomDialog(activity)
                // The first listener confirms a continuous-mode request and leaves the dialog
                // open; the second dismisses the dialog and confirms a request with a different
                // sixth argument.
                dialog.setListeners(UnlockClickListener(this, dramaDetail, callback), DialogAdClickListener(dialog, this, dramaDetail, callback))
                dialog.show()
            }
        }

        private class RewardVideoLoadListener(
            private var unlockListener: UnlockListener,
            private var callback: IDJXDramaUnlockListener.CustomAdCallback
        ) : TTAdNative.RewardVideoAdListener {
            /**
             * A load failure is reported through callback.onError so the SDK is told the ad did
             * not play.
             */
            override fun onError(code: Int, msg: String?) {
                DemoLogger.logWithError("DjxDetailActivity", "广告展示时出错====$msg")
                ToastUtils.showToastOrDefault(unlockListener.activity, "广告加载异常$msg")
                callback.onError()
            }

            override fun onRewardVideoCached() {

            }

            /**
             * Runs before the ad is shown, so the eCPM stored here is what onAdShow passes to the
             * SDK.
             */
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                val manager: MediationBaseManager? = ad!!.mediationManager
                if(manager != null){
                    val showEcpm: MediationAdEcpmInfo? = manager.showEcpm
                    showEcpm?.let {
                        Logger.debug("DjxDetailActivity","广告费用Ecpm===${it.ecpm}")
                        unlockListener.activity.ecpm = it.ecpm
                    }
                }
            }

            /**
             * The interaction listener is attached before showing so no show or reward event is
             * missed. A null ad leaves the SDK callback uncalled.
             */
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                ad?.setRewardAdInteractionListener(RewardInteractionListener(this))
                ad?.showRewardVideoAd(unlockListener.activity)
            }

            private class RewardInteractionListener(
                private var loadListener: RewardVideoLoadListener
            ) : TTRewardVideoAd.RewardAdInteractionListener {
                /**
                 * Passes the stored eCPM string, which is still empty if onRewardVideoCached
                 * reported none.
                 */
                override fun onAdShow() {
                    loadListener.callback.onShow(loadListener.unlockListener.activity.ecpm)
                }

                override fun onAdClose() {

                }

                override fun onVideoComplete() {

                }

                /**
                 * A playback error is reported as an unrewarded result.
                 */
                override fun onVideoError() {
                    loadListener.callback.onRewardVerify(DJXRewardAdResult(false))
                }

                /**
                 * The unlocked flag is reset when each ad starts (showCustomAd).
                 */
                override fun onSkippedVideo() {
                    // Example: a valid onRewardArrived sets unlocked to true, so a later skip
                    // sends nothing more. A skip before any reward sends false.
                    if(!loadListener.unlockListener.activity.unlocked){
                        loadListener.callback.onRewardVerify(DJXRewardAdResult(false))
                    }
                }

                /**
                 * Left empty; the outcome is taken from onRewardArrived instead.
                 */
                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String,
                    errorCode: Int,
                    errorMsg: String
                ) {

                }

                /**
                 * The reward result is passed to the SDK before the server record is sent. The
                 * record is submitted only when isRewardValid is true.
                 */
                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
                    Logger.debug("DjxDetailActivity","奖励是否有效===$isRewardValid")
                    val result = DJXRewardAdResult(isRewardValid)
                    // The flag is stored before the SDK is notified, so a skip event afterwards
                    // sees the result.
                    loadListener.unlockListener.activity.unlocked = isRewardValid
                    loadListener.callback.onRewardVerify(result)
                    if (isRewardValid) loadListener.unlockListener.activity.submitRewardRecord()
                }

                override fun onAdVideoBarClick() {

                }
            }
        }

        /**
         * Confirms a continuous unlock of unlockCount episodes from the CustomDialog without
         * dismissing it.
         */
        private class UnlockClickListener(
            private val unlockListener: UnlockListener,
            private val dramaDetail: DJXDrama,
            private val callback: IDJXDramaUnlockListener.UnlockCallback
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                val unlockInfo = DJXDramaUnlockInfo(dramaDetail.id, unlockListener.activity.unlockCount, DJXDramaUnlockMethod.METHOD_AD, false, null, false, DJXUnlockModeType.UNLOCKTYPE_CONTINUES)
                callback.onConfirm(unlockInfo)
            }
        }

        private class DialogAdClickListener(
            private val dialog: CustomDialog,
            private val unlockListener: UnlockListener,
            private val dramaDetail: DJXDrama,
            private val callback: IDJXDramaUnlockListener.UnlockCallback
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is dismissed before confirming, so it is not left on screen over the ad.
                dialog.dismiss()
                // Differs from UnlockClickListener only in the sixth argument, true, and in
                // omitting the unlock mode type.
                val unlockInfo = DJXDramaUnlockInfo(dramaDetail.id, unlockListener.activity.unlockCount, DJXDramaUnlockMethod.METHOD_AD, false, null, true)
                callback.onConfirm(unlockInfo)
            }
        }
    }

    /**
     * Example: with num 5 and firstUnlockIndex 3 the message is 您已解锁第3-7集, and with
     * secondUnlockIndex 8 the positive button reads 再解锁8-12集. When num is 1, only the first index
     * appears in each string. The dialog cannot be cancelled, so the user has to press one of the
     * buttons.
     */
    private fun showUnlockDialog(
        activity: Activity,
        num: Int,
        dramaDetail: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        firstUnlockIndex: Int,
        secondUnlockIndex: Int?
    ) {
        val builder = AlertDialog.Builder(activity)

        var startMsg =
            if (num == 1) String.format(Locale.getDefault(), "您已解锁第%d集", firstUnlockIndex, firstUnlockIndex + num - 1)
            else String.format(Locale.getDefault(), "您已解锁第%d-%d集", firstUnlockIndex, firstUnlockIndex + num - 1)

        secondUnlockIndex?.let {
            val showLockText =
            if (num == 1) String.format(Locale.getDefault(), "再解锁第%d集", secondUnlockIndex, secondUnlockIndex + num - 1)
            else String.format(Locale.getDefault(), "再解锁%d-%d集", secondUnlockIndex, secondUnlockIndex + num - 1)
            builder.setMessage(startMsg)
                .setCancelable(false)
                .setPositiveButton(showLockText,
                    PositiveClickListener(dramaDetail, num, callback)
                ).setNegativeButton("关闭弹窗",NegativeClickListener(dramaDetail,num,callback))
            val createDialog = builder.create()
            createDialog.show()
        }
    }

    /**
     * Confirms a continuous-mode ad unlock of num episodes; the AlertDialog closes itself after a
     * button click.
     */
    private class PositiveClickListener(
        private var dramaDetail: DJXDrama,
        private var num: Int ,
        private var callback: IDJXDramaUnlockListener.UnlockCallback
    ): DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val unlockInfo = DJXDramaUnlockInfo(dramaDetail.id, num, DJXDramaUnlockMethod.METHOD_AD,false, null,false,DJXUnlockModeType.UNLOCKTYPE_CONTINUES)
            callback.onConfirm(unlockInfo)
        }
    }

    /**
     * Confirms with the sixth argument true and no unlock mode type, then cancels the dialog.
     */
    private class NegativeClickListener(
        private var dramaDetail: DJXDrama,
        private var num: Int ,
        private var callback: IDJXDramaUnlockListener.UnlockCallback
    ): DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val unlockInfo = DJXDramaUnlockInfo(dramaDetail.id, num, DJXDramaUnlockMethod.METHOD_AD,false,null,true)
            callback.onConfirm(unlockInfo)
            dialog?.cancel()
        }
    }

    /**
     * The config ties every unlock request to a new UnlockListener for this activity, with a count
     * of 5 in MODE_SPECIFIC. The -1 margins and offsets leave SDK defaults in place.
     */
    private fun createDramaDetail(){
        // 创建DramaDetail params
        val detailConfig = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC,5,UnlockListener(this))// 配置整体解锁配置
            .infiniteScrollEnabled(true) // 是否开启无限滑动
            .adListener(ToastUtil()) // 加载广告时的信息回调
            .hideLikeButton(false) // 是否隐藏点赞
            .hideFavorButton(false) // 是否隐藏收藏
            .hideRewardDialog(false) // 是否隐藏了打赏
            .hideBack(false, null) // 是否隐藏返回按钮
            .hideTopInfo(false) // 是否隐藏上方的信息
            .hideBottomInfo(false) // 是否隐藏下方的信息
            .hideMore(false) // 是否隐藏更多按钮
            .hideCellularToast(true) // 隐藏流量提示
            .setScriptTipsTopMargin(-1) // 设置剧本提示的上边距（-1使用SDK默认值）
            .setIcpTipsBottomMargin(-1) // 设置底部备案信息的下边距
            .setTopOffset(-1) // 距离顶部的偏移，-1为默认
            .setBottomOffset(-1) // 距离底部的偏移，-1为默认
        // 创建DramaDetail, 这里需要自行维护DramaDetail的生命周期
        drama?.let {
            // Playback opens at the drama's saved index with a currentDuration of 3000, using the
            // entry source from the companion.
            widget = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(it.id, it.index, detailConfig)
                .currentDuration(3000)
                .fromGid("from_gid")
                .from(enterFrom)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The widget's lifecycle is managed here, so it is destroyed together with the activity.
        widget?.destroy()
    }

    /**
     * Handles the reward-record response; a parse exception is caught so it does not escape the
     * HTTP callback, and errors are not shown to the user.
     */
    private class RewardRecordCallback : ResultCallback<UserBean>() {
        override fun onSuccess(response: String) {
            try {
                val userBean = GsonHelper.fromJson(response, UserBean::class.java)
                userBean.code
            } catch (e: Exception) {
            }
        }

        override fun onError(e: Exception) {}
    }

    /**
     * Called only after a valid reward has already been passed to the SDK. cId and uId both carry
     * the stored identity, and ecpm is sent as it currently stands, possibly empty.
     */
    private fun submitRewardRecord() {
        val requestData = CRequestData()
        val parameterMap = LinkedHashMap<String, Any>()
        parameterMap["wId"] = ""
        parameterMap["cId"] = App.instance.preferences.getIdentity()
        parameterMap["uId"] = App.instance.preferences.getIdentity()
        parameterMap["from"] = "8"
        parameterMap["rewardFrom"] = "2"
        parameterMap["adModel"] = "2"
        // 收益
        parameterMap["ecpm"] = ecpm
        requestData.parameterMap = parameterMap
        HttpClient.request(this, "https://testapp.example/api/reward/rewardRecord", false, "加载中...", false, false, RewardRecordCallback(), requestData.parameterMap)
    }

}
