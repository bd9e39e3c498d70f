/*
 * Downloads an app update APK through the system DownloadManager and hands it to the package
 * installer. checkUpgrade reads "url" and "name" from the upgrade JSON and reuses an APK already
 * in the public Downloads folder if its package name and signatures match the running app.
 * Otherwise it enqueues a download, swaps the dialog's action buttons for a progress bar, and
 * polls trackDownload on an IO coroutine. When polling ends, findDownloadedFile locates the file
 * and the signatures are checked again; then either the installer opens or a toast shows, files
 * are deleted and the buttons return. The companion's downloadId is state shared across these
 * steps.
 */
package com.mirilia.tutu.net

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.mirilia.tutu.AppConstants
import com.mirilia.tutu.R
import com.mirilia.tutu.utils.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class AppUpdater {

    companion object UpdateDownloader {
        /**
         * -1 means nothing has been enqueued, and findDownloadedFile skips its query for that
         * value; each new download in checkUpgrade overwrites it, so only the latest id is kept.
         */
        private var downloadId: Long = -1

        // 处理下载进度
        suspend fun trackDownload(
            downloadManager: DownloadManager,
            downloadId: Long,
            progressBar: ProgressBar,
            progressText: TextView,
            apkFile: File
        ): Boolean {
            // Polls until the download reaches a final status; returns true only for
            // STATUS_SUCCESSFUL, and every other exit deletes the target file and the
            // DownloadManager record before returning false.
            while (true) {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = downloadManager.query(query)
                // An empty cursor means the record no longer exists, for example after it was
                // removed, so the loop leaves to the cleanup below.
                if (!cursor.moveToFirst()) {
                    cursor.close()
                    break
                }
                val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                // Percentage from byte counts, e.g. 3,000,000 of 12,000,000 bytes gives 25; 0 until
                // the total is known.
                val progress = if (bytesTotal > 0) (bytesDownloaded * 100 / bytesTotal).toInt() else 0

                // 在主线程更新进度条
                progressBar.post {
                    // The caller runs this loop on Dispatchers.IO, so view changes are posted to
                    // the UI thread instead of being made here.
                    progressBar.progress = progress
                    progressText.text = "$progress%"
                }

                // The status is read before the cursor is closed, since a closed cursor can no
                // longer supply column values.
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                cursor.close()
                // Pending, running and paused (waiting to resume) poll again every 500 ms; a
                // failed download falls to else and is removed.
                when (status) {
                    DownloadManager.STATUS_PENDING,
                    DownloadManager.STATUS_RUNNING,
                    DownloadManager.STATUS_PAUSED -> delay(500)
                    DownloadManager.STATUS_SUCCESSFUL -> return true
                    else -> {
                        // 删除文件
                        if (apkFile.exists()) {
                            apkFile.delete()
                        }
                        downloadManager.remove(downloadId)
                        return false
                    }
                }
            }
            // 删除文件
            if (apkFile.exists()) {
                apkFile.delete()
            }
            // Removing the record also drops it from DownloadManager's list, so a later query for
            // this id finds nothing.
            downloadManager.remove(downloadId)
            return false
        }
        /**
         * 调用已安装的APP进行安装下载的APK
         * @param context
         * @param uri
         * @param file
         */
        private fun openApkInstaller(context: Context, uri: Uri, file: File?) {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= 24) { //安卓版本在7.0之后的安装操作
                intent.action = Intent.ACTION_VIEW
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            } else {
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (file != null) {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                }
            }
            // A missing installer or a rejected intent is only printed; callers have already
            // dismissed the dialog by this point.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * GET_SIGNATURES and the signatures field are deprecated APIs, hence the suppression.
         */
        @Suppress("DEPRECATION")
        private fun isSignedLikeThisApp(context: Context, apk: File): Boolean {
            return try {
                val pm = context.packageManager
                // Returns false when the archive cannot be parsed, names another package, has no
                // signatures, or its signature set differs from the installed app's; any exception
                // also yields false.
                val archive = pm.getPackageArchiveInfo(apk.path, PackageManager.GET_SIGNATURES) ?: return false
                if (archive.packageName != context.packageName) return false
                val installed = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                val archiveSigs = archive.signatures?.map { it.toCharsString() }?.toSet() ?: return false
                val installedSigs = installed.signatures?.map { it.toCharsString() }?.toSet() ?: return false
                // An empty set is rejected explicitly, so two empty sets never count as a match.
                archiveSigs.isNotEmpty() && archiveSigs == installedSigs
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns the local file only for a download with this id whose status is
         * STATUS_SUCCESSFUL; an id of -1, no matching row or an empty "local_uri" column gives
         * null.
         */
        private fun findDownloadedFile(
            context: Context,
            downloadId: Long
        ): File? {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            var file: File? = null
            if (downloadId != -1L) {
                val query = DownloadManager.Query()
                query.setFilterById(downloadId)
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
                val cursor = downloadManager.query(query)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val filename = cursor.getString(cursor.getColumnIndex("local_uri"))
                        if (!TextUtils.isEmpty(filename)) {
                            val path = Uri.parse(filename).path
                            if (path != null) {
                                file = File(path)
                            }
                        }
                    }
                    cursor.close()
                }
            }
            return file
        }

        /**
         * JvmStatic lets Java callers invoke this on the class directly; a missing "url" surfaces
         * as an unchecked RuntimeException.
         */
        @JvmStatic
        fun checkUpgrade(context: Context, upgradeInfo: JSONObject, view: View, dialog: Dialog) {
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            var url = ""
            try {
                Logger.info("检测版本", upgradeInfo.getString("url"))
                url = upgradeInfo.getString("url")
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
            // The name is appPrefix + "v" + name + ".apk", e.g. name "2.1" gives appPrefix +
            // "v2.1.apk", and the same name is the download destination below, so a finished
            // earlier download is found here next time.
            val apkFile = File(downloadsDir, AppConstants.appPrefix + "v" + upgradeInfo.getString("name") + ".apk")
            MainScope().launch {
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // A file already present is kept only if it passes the signature check; otherwise
                // it is deleted before downloading.
                val existingVerified = apkFile.exists() && isSignedLikeThisApp(context, apkFile)
                if (apkFile.exists() && !existingVerified) {
                    apkFile.delete()
                }
                if(existingVerified){
                    // The authority must equal the one declared for the app's FileProvider, or
                    // getUriForFile throws.
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.applicationContext.packageName + ".fileProvider",
                        apkFile
                    )
                    dialog.dismiss()
                    openApkInstaller(
                        context, uri, apkFile
                    )
                } else {
                    val request = DownloadManager.Request(Uri.parse(url))
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        AppConstants.appPrefix + "v" + upgradeInfo.getString("name") + ".apk"
                    )
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    request.setMimeType("application/vnd.android.package-archive")
                    // The id is stored in the companion field so the polling coroutine and the
                    // result handling read the same download.
                    downloadId = downloadManager.enqueue(request)
                    // 隐藏操作按钮，显示进度条
                    view.findViewById<LinearLayout>(R.id.ll_actions).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_progress).text = "0%"
                    view.findViewById<ProgressBar>(R.id.progressBar).progress = 0
                    view.findViewById<LinearLayout>(R.id.fl_progress).visibility = View.VISIBLE
                    // 启动一个协程来更新进度条
                    MainScope().launch(Dispatchers.IO) {
                        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
                        val progressText = view.findViewById<TextView>(R.id.tv_progress)

                        val success = trackDownload(downloadManager, downloadId, progressBar, progressText, apkFile)
                        // Dialog, toast and view changes go back through a main-thread scope.
                        MainScope().launch {
                            // The path is taken from DownloadManager's record instead of apkFile,
                            // and it is only looked up after a successful result.
                            val downloadedFile = if (success) findDownloadedFile(context, downloadId) else null
                            if (downloadedFile != null && isSignedLikeThisApp(context, downloadedFile)) {
                                val uri =
                                    downloadManager.getUriForDownloadedFile(downloadId)
                                dialog.dismiss()
                                openApkInstaller(
                                    context, uri, downloadedFile
                                )
                            } else {
                                // This branch covers a failed or removed download, a missing file
                                // and a signature mismatch alike, then restores the action buttons
                                // so the user can retry.
                                ToastUtils.showToastOrDefault(context, "下载失败")
                                // 删除文件
                                if (downloadedFile != null && downloadedFile.exists()) {
                                    downloadedFile.delete()
                                }
                                if (apkFile.exists()) {
                                    apkFile.delete()
                                }
                                downloadManager.remove(downloadId)
                                view.findViewById<LinearLayout>(R.id.fl_progress).visibility = View.GONE
                                view.findViewById<LinearLayout>(R.id.ll_actions).visibility = View.VISIBLE
                            }
                            this.cancel()
                        }
                        this.cancel()
                    }
                }
                // Each MainScope() call creates a separate scope, so cancelling this one at the
                // end of its block does not stop the IO polling coroutine launched above.
                this.cancel()
            }
        }

    }
}
