/*
 * Shows accounts in a RecyclerView. Each row has a name that can highlight the search keyword, an
 * image read from a file path, and a right icon. onBindViewHolder fills a DeviceBelongViewHolder
 * for each position and attaches an AccountClickListener, which reads the adapter's
 * onAccountClickListener when tapped, so setOnAccountClick must run before the first tap. accounts
 * and keyword are public vars that callers can replace before refreshing the adapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R
import app.callback.DeviceCallback
import app.model.AccountInfo
import app.device.FormatHelper
import app.theme.DeviceNameFormatter
import app.theme.TabColors
import app.ui.holder.DeviceBelongViewHolder
import com.bumptech.glide.Glide
import java.io.File

/**
 * 裝置歸屬列表適配器
 */
class AccountAdapter(private val context: Context, var accounts: ArrayList<AccountInfo>, var keyword: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Late-initialised: reading it before setOnAccountClick assigns it throws, so a tap on a bound
     * row before that call fails.
     */
    lateinit var onAccountClickListener: DeviceCallback

    override fun getItemCount(): Int = accounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 挂載佈局，並返回 DeviceBelongViewHolder
        // item_device_belong 為已創建的佈局文件
        return DeviceBelongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device_belong, parent, false))
    }

    // 將每個item內容與帳號資料綁定
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DeviceBelongViewHolder.
        holder as DeviceBelongViewHolder
        // 取出對應 position 的帳號資料
        val accountInfo = accounts[position]

        // 設置關鍵字高亮，類似網頁搜尋結果
        val accountName = FormatHelper.formatName(accountInfo.accountName)
        // When highlight() returns null, the run branch shows the formatted name as plain text;
        // both branches set the text, so a recycled row never keeps the previous name.
        DeviceNameFormatter(context, accountName, keyword, TabColors.highlightColor).highlight()?.let { span ->
            holder.deviceName.text = span.styledText()
        } ?: run {
            holder.deviceName.text = accountName
        }

        // 顯示帳號圖片，沒有圖片檔時顯示預設圖
        val file = File(accountInfo.accountImagePath)
        // A missing file at accountImagePath falls back to the bundled drawable; both branches
        // load into the view, so a recycled row gets a new picture either way.
        if (file.exists()) {
            Glide.with(context).load(file).into(holder.deviceImage)
        } else {
            Glide.with(context).load(R.drawable.icon_add_devicetop).into(holder.deviceImage)
        }

        // 點擊時回呼帳號點擊事件
        holder.deviceRightIcon.setOnClickListener(AccountClickListener(this, accountInfo))
    }

    fun setOnAccountClick(onAccountClickListener: DeviceCallback) {
        this.onAccountClickListener = onAccountClickListener
    }
}
