/*
 * Shows one task's details, fetched by the id passed in the intent: HTML content rendered as rich
 * text, a price and a sample image. It lets the user pick proof images, uploads each one
 * separately and submits the uploaded URLs together with the task id. Each upload's success
 * callback appends its returned URL to picList and refreshes the adapter. picList is the state
 * shared by the adapter, the delete listener, the nine-image cap and submitTask. pendingUploads
 * counts uploads that have started but not yet been answered, so the cap still holds while uploads
 * are in flight.
 */
package com.mirilia.tutu.renwu

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirilia.tutu.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.wanglu.photoviewerlibrary.PhotoViewer
import com.mirilia.tutu.adapter.PicAdapter
import com.mirilia.tutu.base.BaseActivity
import com.mirilia.tutu.bean.BaseBean
import com.mirilia.tutu.bean.EditeInfoBean
import com.mirilia.tutu.bean.XuanshangDeaBean
import com.mirilia.tutu.net.CRequestData
import com.mirilia.tutu.net.GsonHelper
import com.mirilia.tutu.net.HttpClient
import com.mirilia.tutu.net.ResultCallback
import com.mirilia.tutu.net.ToastUtils
import com.mirilia.tutu.net.UploadClient
import com.mirilia.tutu.utils.GlideEngine
import com.mirilia.tutu.utils.ThrottleTimer
import com.mirilia.tutu.views.LoadingDialog
import com.zzhoujay.richtext.ImageHolder
import com.zzhoujay.richtext.RichText
import java.util.ArrayList
import java.util.LinkedHashMap

class XuanshangDeatilActivity : BaseActivity(), View.OnClickListener {

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvPrice:TextView
    private lateinit var ivSample:ImageView
    private lateinit var picRecyclerView:RecyclerView
    private lateinit var addPicLayout:RelativeLayout
    /**
     * Read from the "id" intent extra and defaults to 0; it is sent as "id" in both the detail
     * request and the submit request.
     */
    private var taskId = 0
    private lateinit var picAdapter: PicAdapter
    private val picList = mutableListOf<String>()
    /**
     * Stays null until the detail request succeeds; onClick uses that null to ignore taps on the
     * sample image.
     */
    private var sampleImageUrl:String?=null
    /**
     * Increased by the size of each gallery result before its uploads start, and decreased once in
     * every upload callback, whether it succeeds or fails.
     */
    private var pendingUploads = 0
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var submitButton:TextView
    private val clickThrottle = ThrottleTimer(3000)


    override fun getLayoutId(): Int {
        return R.layout.activity_xuanshang_detail
    }

    /**
     * tvTitle and every other view are assigned only in initListener, so initListener must run
     * before this, or the lateinit access throws.
     */
    override fun initView() {
        tvTitle.text="任务提交"
        loadTaskDetail()
    }

    override fun initData() {
        ivBack.setOnClickListener(this)
        ivSample.setOnClickListener(this)
        addPicLayout.setOnClickListener(this)
        submitButton.setOnClickListener(this)
        // Removes the URL at the tapped position from picList and pushes the list to the adapter,
        // so the deleted image is not submitted.
        picAdapter.setOnItemDeleteClickListener(object :PicAdapter.PicItemClickListener{
            override fun onItemClick(position: Int) {
               picList.removeAt(position)
                picAdapter.updatePictures(picList)
            }

        })
    }

    /**
     * Reads the task id and binds the views, the adapter and the loading dialog; initView and
     * initData depend on these fields being set.
     */
    override fun initListener() {
        super.initListener()
        if (intent!=null){
            taskId = intent.getIntExtra("id",0)

        }
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        tvPrice = findViewById(R.id.tv_price)
        ivSample = findViewById(R.id.iv_sample)
        addPicLayout = findViewById(R.id.layout_add_pic)
        submitButton = findViewById(R.id.tv_submit)
        picRecyclerView = findViewById(R.id.rv_photo)
        picAdapter = PicAdapter(this,picList)
        picRecyclerView.adapter = picAdapter
        loadingDialog = LoadingDialog(this,"上传图片中...")

    }
    /**
     * The UI changes only when the response parses, has code 0 and has non-null data. Otherwise
     * the server msg is shown, and a parse exception shows the generic failure toast.
     */
    private fun loadTaskDetail(){
        val param = CRequestData()
        val map = LinkedHashMap<String, Any>()
        map["id"] = taskId
        param.setParameterMap(map)
       HttpClient.request(this, "https://testapp.example/api/mobileapp/offerDetail",false,"加载中...",false,false,object :
           ResultCallback<XuanshangDeaBean>() {
            override fun onSuccess(response: String) {
                try {
                    val bean = GsonHelper.fromJson(response,XuanshangDeaBean::class.java)
                    if (bean.code == 0&&bean.data != null) {
                        val data = bean.data
                        sampleImageUrl = data.sampleImage
                        Glide.with(this@XuanshangDeatilActivity)
                            .load(sampleImageUrl)
                            .into(ivSample)
                        val htmlContent = data.content
                        val richText = RichText.from(htmlContent)

                        // 设置图片适应方式（可选）
                        richText.scaleType(ImageHolder.ScaleType.fit_center)
                        richText.into(tvContent)
                        // price is concatenated with the currency suffix as it arrives, with no
                        // formatting.
                        tvPrice.text =data.price+"元"
                    }else{
                        ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,bean.msg)
                    }
                } catch (e: Exception) {
                    ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,"获取任务失败")
                }
            }

            override fun onError(e: Exception) {
                ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,"获取任务失败")
            }
        },param.getParameterMap())
    }
    /**
     * Sends the task id with the whole picList of uploaded URLs as "content". The activity
     * finishes only on code 0; any other code shows the server msg.
     */
    private fun submitTask() {
        val param = CRequestData()
        val map = LinkedHashMap<String, Any>()
        map["id"] = taskId
        map["content"] = picList
        param.setParameterMap(map)

        HttpClient.request(this, "https://testapp.example/api/mobileapp/renwuRecord",false,"加载中...",false,false,object :
            ResultCallback<BaseBean>() {
            override fun onSuccess(response: String) {
                try {
                    val bean = GsonHelper.fromJson(response,BaseBean::class.java)
                    if (bean.code == 0) {
                       finish()
                    }else{
                        ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,bean.msg)
                    }
                } catch (e: Exception) {
                    ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,"提交失败")
                }
            }

            override fun onError(e: Exception) {
                ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,"提交失败")
            }
        },param.getParameterMap())
    }

    /**
     * index and lastIndex come from the position in the gallery result. The dialog closes when the
     * callback for the last picked image arrives, or when any upload fails.
     */
    private fun uploadSingleImage(realPath: String, index: Int, lastIndex: Int) {
        UploadClient.uploadFile("https://testapp.example/api/upfiles/singleUpload",realPath,object : ResultCallback<String>(){
            override fun onError(e: Exception) {
                pendingUploads--
                loadingDialog.dismiss()
                ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,"图片上传失败，请稍后再试")
            }

            override fun onSuccess(response: String?) {
                pendingUploads--
                if (index == lastIndex) {
                    loadingDialog.dismiss()
                }
                try {
                    val bean =
                        GsonHelper.fromJson(response!!, EditeInfoBean::class.java)
                    // The upload endpoint signals success with code 1, unlike the other requests
                    // here, which check for 0.
                    if (bean.getCode() == 1) {
                        // Only the returned URL is kept; the local path is discarded, so picList
                        // holds server URLs ready for submitTask.
                        picList.add(bean.getUrl2())
                        picAdapter.updatePictures(picList)
                        if (picList.size > 0) {
                            picRecyclerView.visibility
                            if (picList.size >= 9) {
                                addPicLayout.visibility
                            }
                        }
                    }else{
                        ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,bean.msg)
                    }
                } catch (e: java.lang.Exception) {
                    ToastUtils.showToastOrDefault(this@XuanshangDeatilActivity,"图片上传失败，请稍后再试")
                }
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back->finish()
            R.id.iv_sample->{
                // sampleImageUrl is null until the detail request succeeds, so a tap before then
                // does nothing.
                PhotoViewer.setClickSingleImg(sampleImageUrl ?: return,ivSample)
                PhotoViewer.setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                    override fun show(iv: ImageView, url: String) {
                        Glide.with(this@XuanshangDeatilActivity).load(url).into(iv)
                    }

                })
                PhotoViewer.start(this)
            }
            R.id.layout_add_pic->{
                // The cap of 9 counts uploaded URLs and the uploads still in flight.
                if (picList.size + pendingUploads >= 9) {
                    ToastUtils.showToastOrDefault(this,"上传图片数量最大为9张，请删除多余图片")
                    return
                }
                val selectionModel = PictureSelector.create(this)
                    .openGallery(com.luck.picture.lib.config.SelectMimeType.ofImage())
                selectionModel.setMaxSelectNum(9-picList.size-pendingUploads)
                selectionModel.setSelectionMode(SelectModeConfig.MULTIPLE)
                selectionModel.setImageEngine(GlideEngine.getInstance())
                selectionModel.forResult(object : OnResultCallbackListener<LocalMedia>{
                    override fun onCancel() {

                    }

                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // Counted before any request starts, so a tap on the add button during the
                        // uploads already sees the reserved slots.
                        pendingUploads += result.size
                        loadingDialog.show()
                        for (i in result.indices) {
                            val realPath = result[i].realPath
                            uploadSingleImage(realPath, i, result.size - 1)
                        }
                    }

                })
            }
            // An empty picList blocks submission. Repeated taps are dropped until the throttle
            // reports that its interval has elapsed, which keeps one tap from sending several
            // submit requests.
            R.id.tv_submit->{
                if (picList.size<=0){
                    ToastUtils.showToastOrDefault(this,"请上传任务完成图片")
                }else if (clickThrottle.isIntervalElapsed()){
                    submitTask()
                }

            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closes the loading dialog in case uploads are still pending when the activity is
        // destroyed.
        loadingDialog.cancel()
    }
}
