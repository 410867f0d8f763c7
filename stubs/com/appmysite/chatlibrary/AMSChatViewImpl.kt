// Stand-in for the maker's chat library (com.appmysite.chatlibrary): attaches a chat launcher to an
// activity for as long as it lives; the launcher opens the configured chat in a web view.
package com.appmysite.chatlibrary

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import chat.ChatConfig

class AMSChatViewImpl(private val activity: Activity) {
    private var config: ChatConfig? = null

    fun setChatConfig(chatConfig: ChatConfig) {
        config = chatConfig
    }

    fun attachChat(activity: Activity, owner: LifecycleOwner) {
        val c = config ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val launcher = TextView(activity).apply {
            text = "Chat"
            setPadding(40, 24, 40, 24)
            setTextColor(Color.parseColor(c.textColor))
            setBackgroundColor(Color.parseColor(c.primaryColor))
            setOnClickListener { openChat(c) }
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END
        )
        content.addView(launcher, params)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                content.removeView(launcher)
            }
        })
    }

    /** The chat: a page in the configured colours where the user writes his messages. */
    private fun openChat(c: ChatConfig) {
        val page = """<html><body style="margin:0;background:${c.backgroundColor};color:${c.textColor}">
            <h3 style="margin:0;padding:12px;background:${c.primaryColor};color:${c.secondaryColor}">Chat</h3>
            <div id="m" style="padding:12px"></div>
            <form onsubmit="var i=this.t,d=document.createElement('p');d.textContent=i.value;m.appendChild(d);i.value='';return false">
            <input name="t" style="width:75%"><button>Send</button></form></body></html>"""
        val webView = WebView(activity)
        webView.settings.javaScriptEnabled = true
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
        Dialog(activity).apply { setContentView(webView) }.show()
    }
}
