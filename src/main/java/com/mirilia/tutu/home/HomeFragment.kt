/*
 * Home screen with two tabs. One tab embeds a content-page fragment in pageContainer, and the
 * other shows a pull-to-refresh grid of dramas loaded page by page from the drama SDK. initData
 * uses topAdapter and djAdapter, which initView creates, so initView has to run first. Tab clicks,
 * hide/show, pause/resume and visibility hints are passed on to the embedded fragment by hand. A
 * drama click re-requests that drama by id and opens DjxDetailActivity. When the user leaves a
 * content item, its id is checked against ids kept in preferences so each id is reported once.
 */
package com.mirilia.tutu.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.mirilia.tutu.App
import com.mirilia.tutu.AppSettings
import com.mirilia.tutu.R
import com.mirilia.tutu.adapter.HomeDjAdapter
import com.mirilia.tutu.adapter.TopAdapter
import com.mirilia.tutu.base.BaseFragment
import com.mirilia.tutu.bean.TopBean
import com.mirilia.tutu.djx.DjxDetailActivity
import com.mirilia.tutu.net.ToastUtils
import com.mirilia.tutu.utils.DemoLogger
import com.mirilia.tutu.utils.Logger
import com.mirilia.tutu.utils.RewardAdManager
import com.mirilia.tutu.utils.SceneFactory
import com.mirilia.tutu.views.CommonGalleryGridLayoutManager

class HomeFragment : BaseFragment() {
    private lateinit var topRecyclerView: RecyclerView
    private lateinit var topAdapter: TopAdapter
    private var refreshLayout: SmartRefreshLayout? = null
    private var djRecyclerView: RecyclerView? = null

    private lateinit var djAdapter: HomeDjAdapter
    private var pageContainer: FrameLayout? = null


    /**
     * Assigned in initKsContentPage. onPause, onResume and the tab click dereference it with !!,
     * so they need initView to have run first.
     */
    var ksContentPage: KsContentPage? = null

    /**
     * Created in initView and used only to report rewards when the user leaves a content item.
     */
    private var statTracker: RewardAdManager? = null

    /**
     * Set to "0" for the content-page tab and "1" for the drama tab by the tab click handler.
     */
    private var tabType: String? = null

    /**
     * Recomputed on every page-leave event for material type 2: true when the item id is not yet
     * stored.
     */
    private var reportEnabled: Boolean = false

    /**
     * Cleared in onDestroyView when non-null.
     */
    private var cachedViews: HashMap<*, *>? = null
    private val logTag = HomeFragment::class.java.simpleName
    private val topItems: MutableList<TopBean> = mutableListOf()
    /**
     * Shared with djAdapter, which was built with this list. Grows with each loaded page and is
     * emptied on refresh.
     */
    private val dramas: MutableList<DJXDrama> = mutableListOf()
    /**
     * Working copy of the stored id list, reloaded from preferences on each page-leave event.
     */
    private val ksIds: MutableList<String> = mutableListOf()

    /**
     * Page number for the recommend request, starting at 1. Load-more increments it, refresh
     * resets it to 1, and a failed request steps it back.
     */
    private var page: Int = 1

    /**
     * Turned false by an empty page. Load-more then shows a toast instead of requesting.
     */
    private var hasMore = true


    override fun initData(savedInstanceState: Bundle?) {
        // The ids 0 and 1 are what the click handler tests to choose which view to show.
        topItems.add(TopBean("推荐", 0))
        topItems.add(TopBean("短剧", 1))
        topAdapter.setItems(topItems)

        topAdapter.setOnItemClickListener(object : TopAdapter.OnTopItemClickListener {
            override fun onItemClick(position: Int) {
                // Id 0 shows the embedded content page and hides the refresh grid. Any other id
                // does the reverse.
                if (topItems[position].id == 0) {
                    tabType = "0"
                    refreshLayout?.visibility = View.GONE
                    pageContainer?.visibility = View.VISIBLE
                    // Only the container's visibility changes here, so the embedded fragment is
                    // told separately through its visibility hint.
                    if (ksContentPage!!.fragment != null) {
                        ksContentPage!!.fragment.setUserVisibleHint(true)
                    }
                } else {
                    tabType = "1"
                    refreshLayout?.visibility = View.VISIBLE
                    pageContainer?.visibility = View.GONE
                    if (ksContentPage!!.fragment != null) {
                        ksContentPage!!.fragment.setUserVisibleHint(false)
                    }
                }
                topAdapter?.setSelectedPosition(position)
            }
        })



        djAdapter.setOnItemClickListener(object : HomeDjAdapter.HomeDjItemClickListener {
            override fun onItemClick(position: Int) {

                // The clicked list item is fetched again by id. The detail screen opens only if
                // that request succeeds with at least one drama.
                requestDrama(dramas[position].id, object : (DJXDrama) -> Unit {
                    override fun invoke(drama: DJXDrama) {
                        val intent = Intent(activity, DjxDetailActivity::class.java)
                        // The drama and the enter-from value are set on the activity class before
                        // startActivity, so they are in place when the detail screen starts.
                        DjxDetailActivity.setDrama(drama)
                        DjxDetailActivity.setEnterFrom(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT)
                        startActivity(intent)
                    }
                })
            }
        })
    }

    /**
     * Wraps the single id in a list for the SDK. onLoaded receives the first returned drama, and
     * errors are only logged.
     */
    fun requestDrama(id: Long, onLoaded: (DJXDrama) -> Unit) {
        val dramaIds: MutableList<Long> = mutableListOf()
        dramaIds.add(id)

        DJXSdk.service().requestDrama(
            dramaIds,
            object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(dramas: List<DJXDrama>?, others: DJXOthers?) {
                    // A null or empty result is dropped without calling onLoaded, so a click on an
                    // unknown id opens nothing.
                    val drama = dramas?.takeIf { it.isNotEmpty() }?.first()
                    drama?.let {
                        DemoLogger.logWithTag(logTag, "request success, " + it)
                        // The index is overwritten with 1 on every load, whatever the SDK
                        // returned.
                        drama.index = 1
                        onLoaded(drama)
                    }
                }

                override fun onError(error: DJXError) {
                    DemoLogger.logWithTag(logTag, "request failed, code = " + error)
                }
            })
    }

    override fun initView(view: View?) {
        topRecyclerView = view!!.findViewById(R.id.rv_top)!!
        // Both adapters are given the fragment's own lists, so later changes to topItems and
        // dramas are the data they show.
        topAdapter = TopAdapter(activity, topItems)
        topRecyclerView!!.adapter = topAdapter

        refreshLayout = view!!.findViewById(R.id.refresh_layout)
        pageContainer = view!!.findViewById(R.id.pageContainer)
        statTracker = RewardAdManager(activity)

        val galleryGridLayoutManager = CommonGalleryGridLayoutManager(context, 3, 1, false)
        djRecyclerView = view!!.findViewById(R.id.rv_dj)
        djRecyclerView!!.layoutManager = galleryGridLayoutManager

        djAdapter = HomeDjAdapter(activity, dramas)
        djRecyclerView!!.adapter = djAdapter


        initKsContentPage()




        // Loads the first page, since page starts at 1.
        loadRecommendDramas()

        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The refresh indicator closes on a 2000 ms timer, not when the request returns.
                refreshlayout.finishRefresh(2000)

                // Resets to page 1, empties the list and the adapter, then reloads. Without
                // clearing, the new page 1 would be appended after the old items.
                page = 1
                dramas.clear()
                djAdapter.updateDramas(null)
                loadRecommendDramas()
            }
        })
        //上拉加载
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // As with refresh, the load-more indicator closes after 1000 ms regardless of the
                // request.
                refreshlayout.finishLoadMore(1000)
                // Example: after page 3 loaded items, a pull asks for page 4. If page 4 comes back
                // empty, hasMore becomes false and the next pull only shows the toast.
                if (hasMore) {
                    page++
                    loadRecommendDramas()
                } else {
                    ToastUtils.showToastOrDefault(activity, "没有更多了")
                }

            }
        })
    }

    /**
     * The embedded fragment is attached outside this fragment, so hide/show changes are forwarded
     * to it here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (ksContentPage != null && ksContentPage!!.fragment != null) {
            ksContentPage!!.fragment.onHiddenChanged(hidden)
        }
    }

    /**
     * Forwards the pause so the embedded content follows this fragment's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        if (ksContentPage!!.fragment != null) {
            ksContentPage!!.fragment.onPause()
        }
    }

    /**
     * Forwards the resume for the same reason as onPause.
     */
    override fun onResume() {
        super.onResume()
        if (ksContentPage!!.fragment != null) {
            ksContentPage!!.fragment.onResume()
        }
    }

    /**
     * Null-checked here because this can be called before initView has created the content page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (ksContentPage != null && ksContentPage!!.fragment != null) {
            ksContentPage!!.fragment.setUserVisibleHint(isVisibleToUser)
        }
    }

    /**
     * Requests 20 dramas for the current page and appends them to dramas. Any non-empty page keeps
     * hasMore true, even a short one. Example: page 2 returns 5 items, hasMore stays true, and
     * only an empty page 3 stops further loads.
     */
    private fun loadRecommendDramas() {
        DJXSdk.service().requestAllDramaByRecommend(page, 20,
            object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(djxDramas: List<DJXDrama>, others: DJXOthers?) {
                    // 短剧列表获取成功，获取当前分页中的短剧列表数据
                    if (djxDramas.isNotEmpty()) {
                        hasMore = true
                        dramas.addAll(djxDramas)
                    } else {
                        hasMore = false
                    }
                    // The adapter always receives the whole accumulated list, including after an
                    // empty page.
                    djAdapter.updateDramas(dramas)
                }

                // On failure page is rolled back, so the next load-more asks for the failed page again.
                override fun onError(djxError: DJXError) {
                    // 短剧列表获取失败，可获取 DJXError 类中的失败原因
                    Logger.error(logTag, "获取短剧列表失败，失败原因===" + djxError.msg)
                    // The check keeps page from dropping below 1 when the first page fails.
                    if (page > 1) page--
                }
            })
    }

    /**
     * Builds a scene from the configured content position id, loads the content page, and puts its
     * fragment into pageContainer. It then attaches the page, video, share and external-view
     * listeners.
     */
    private fun initKsContentPage() {
        val builder: KsScene.Builder = SceneFactory.newSceneBuilder(AppSettings.contentPosId)
        val scene: KsScene = builder.build()
        ksContentPage = KsAdSDK.getLoadManager().loadContentPage(scene)
        // The activity's fragment manager hosts the content fragment, not this fragment's child
        // manager. commitAllowingStateLoss lets the commit go ahead even after state has been
        // saved.
        activity?.supportFragmentManager!!.beginTransaction().replace(
            R.id.pageContainer, ksContentPage!!.fragment
        ).commitAllowingStateLoss()
        ksContentPage!!.setPageListener(object : KsContentPage.PageListener {
            override fun onPageEnter(item: KsContentPage.ContentItem) {
                // 页面显示回调
                Logger.info(logTag, "页面Enter:" + item.toString())
            }

            override fun onPageLeave(item: KsContentPage.ContentItem) {
                // 页面隐藏回调
                Logger.info(logTag, "页面Leave:" + item.toString())


                // only items of material type 2 are reported, once per id
                if (item.materialType == 2) {
                    // Reloaded on each event so ids saved earlier, including in past runs, are
                    // taken into account.
                    ksIds.clear()
                    ksIds.addAll((App.instance.preferences.getKsList()))

                    if (ksIds.isNotEmpty()) {

                        // Ends false as soon as the item id matches a stored id, otherwise true.
                        // Example: stored ["a","b"] with item "b" is true after "a", then false
                        // and break, so nothing is reported. Item "c" ends true.
                        for (i in ksIds.indices) {
                            if (item.id == ksIds[i]) {
                                reportEnabled = false
                                break
                            } else {
                                reportEnabled = true
                            }
                        }
                    } else {
                        reportEnabled = true
                    }

                    if (reportEnabled) {
                        // The id is saved before reporting, so a later leave of the same item
                        // finds it and skips the report.
                        ksIds.add(item.id)
                        App.instance.preferences.saveKsList(ksIds)

                        statTracker!!.reportReward("3", "9", "3", "0")
                    }
                }
            }

            override fun onPagePause(item: KsContentPage.ContentItem) {
                Logger.info(logTag, "页面Pause:" + item.toString())
            }

            override fun onPageResume(item: KsContentPage.ContentItem) {
                Logger.info(logTag, "页面Resume:" + item.toString())
            }
        })
        // Every video callback only logs the item.
        ksContentPage!!.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                // 视频播放开始
                Logger.info(logTag, "视频PlayStart:" + item.toString())
            }

            override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                // 视频播放暂停
                Logger.info(logTag, "视频PlayPaused:" + item.toString())
            }

            override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                // 视频播放继续
                Logger.info(logTag, "视频PlayResume:" + item.toString())
            }

            override fun onVideoPlayError(
                item: KsContentPage.ContentItem,
                currentPosition: Int,
                duration: Int,
            ) {
                // 视频播放错误
                Logger.info(logTag, "视频PlayError:" + item.toString())
            }

            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                // 视频播放完成
                Logger.info(logTag, "视频PlayCompleted:" + item.toString())
            }
        })

        // Both listeners set here have empty callbacks.
        ksContentPage!!.setShareListener(ShareListener)
        ksContentPage!!
            .setExternalViewControlListener(ExternalViewControl())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    private fun clearCachedViews() {
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    /**
     * Besides the base cleanup, empties cachedViews when it exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
