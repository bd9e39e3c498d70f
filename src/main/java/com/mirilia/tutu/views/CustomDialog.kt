/*
 * A centered, full-width dialog with no title that uses the NormalDialog style and the
 * common_normal_dialog layout. Tapping the cancel view or the dialog container dismisses it and
 * then runs the matching listener. setListeners stores both callbacks and returns the dialog for
 * chaining. The click handlers read the fields only when a tap happens, so listeners set before or
 * after show() are both used. Touches outside the dialog do not close it.
 */
package com.mirilia.tutu.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.mirilia.tutu.R

class CustomDialog(context: Context) :
    Dialog(
        context,
        R.style.NormalDialog
    ) {
    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null


    /**
     * 对话框确认区域，首次访问时查找
     */
    val dialogContainer: View by lazy {
        findViewById(R.id.dialog_container)
    }

    /**
     * 设置按钮监听
     * @param confirmListener View.OnClickListener
     * @param cancelListener View.OnClickListener
     * @return CustomDialog
     */
    fun setListeners(confirmListener: View.OnClickListener?,cancelListener:View.OnClickListener?): CustomDialog {
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView, so this call has
        // to come first.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_normal_dialog)
        //点击屏幕别处不关闭
        setCanceledOnTouchOutside(false)
        //点击事件监听
        findViewById<View>(R.id.cancel_view)?.setOnClickListener {
            dismiss()
            cancelListener?.onClick(it)
        }
        // A tap anywhere in the container counts as confirm, and the dialog is dismissed before
        // the listener runs.
        dialogContainer.setOnClickListener {
            dismiss()
            confirmListener?.onClick(it)
        }
    }

    override fun show() {
        super.show()
        //显示
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.CENTER)
            val lp = attributes ?: return
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = lp
        }
    }
}
