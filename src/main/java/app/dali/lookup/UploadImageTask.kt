package app.dali.lookup

import com.soldavel.ilightsinv2.activity.Login.LoginActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import tools.AppConfig
import support.FileHelper
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Background task that uploads a stored file to the server.
 */
class UploadImageTask(@JvmField val activity: LoginActivity) : Runnable {

    /**
     * Must not run on the main thread, because execute blocks until the upload finishes.
     */
    override fun run() {
        val client = AppConfig.Holder.instance.http

        val fileRun: File? = FileHelper.getCacheFile(activity, activity.myApplication.dataDir, false)
        val currentLocale = Locale.getDefault().language

        // The upload addresses are settings: the system property ilights.uploadUrl replaces both
        // (tests point it at 127.0.0.1); without it the addresses the app names are used.
        val uploadUrl: String? = System.getProperty("ilights.uploadUrl")
        val fileUrl = uploadUrl ?: "http://203.0.113.1:8080/upload"
        val chineseFileUrl = uploadUrl ?: "http://203.0.113.2:8080/upload"

        // Any language other than "zh" uses the first server; Chinese uses the second.
        val isEnglish = currentLocale != "zh"
        // A null cache file skips the upload and only logs.
        fileRun?.let {
            println("file != null")
            val targetUrl = if (isEnglish) fileUrl else chineseFileUrl

            // Build multipart file request body
            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    fileRun.name,
                    RequestBody.create(MediaType.parse("multipart/form-data"), fileRun)
                )
                .build()

            val requestRun = Request.Builder()
                .url(targetUrl)
                .post(multipartBody)
                .build()

            try {
                // Only IOException is caught here; the response is not examined, only closed.
                client.newCall(requestRun).execute().close()
            } catch (e: IOException) {
                println("Not Network")
            }
        } ?: println("file == null")
    }
}
