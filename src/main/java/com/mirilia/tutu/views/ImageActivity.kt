/*
 * Shows a single image full screen. It reads the image path from the launching intent's "path"
 * extra and binds it to the image view through PhotoViewer. Glide is registered as the loader
 * PhotoViewer uses to draw each image, and then the viewer is started. The status bar is colored
 * black while the layout id is requested, and the back icon finishes the activity.
 */
package com.mirilia.tutu.views

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.mirilia.tutu.R
import com.wanglu.photoviewerlibrary.PhotoViewer
import com.mirilia.tutu.base.BaseActivity

class ImageActivity : BaseActivity() {
    private var imagePath: String? = null
    private var ivImage: ImageView? = null
    private var ivBack: ImageView? = null

    override fun getLayoutId(): Int {
        StatusBarUtil.setColor(this, getColor(R.color.black), 0)
        window.decorView.systemUiVisibility = 0
        return R.layout.activity_image
    }

    override fun initListener() {
        super.initListener()
        if (intent != null) {
            imagePath = intent.getStringExtra("path")
        }
        ivBack = this@ImageActivity.findViewById(R.id.iv_back)
        ivImage = findViewById(R.id.iv_image)
        ivBack?.setOnClickListener { finish() }

        PhotoViewer.setClickSingleImg(
            imagePath!!,
            ivImage!!
        )
        PhotoViewer.setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
            override fun show(iv: ImageView, url: String) {
                // 这里使用你喜欢的加载框架来加载图片,如下示例为Glide框架加载
                Glide.with(this@ImageActivity).load(url).into(iv)
            }
        })
        PhotoViewer.start(this)
    }
}
