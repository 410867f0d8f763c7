// Stand-in for the maker's UI library (com.appmysite.baselibrary): the floating chat icon, drawn from a
// FloatingChatConfig (round, gradient background, tinted icon over the word Chat).
package com.appmysite.baselibrary.floatingIcon

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.GradientBrushes
import coil.compose.AsyncImage
import floatingchat.FloatingChatConfig

class AMSFloatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val composeView = ComposeView(context).also { addView(it) }

    fun applyConfig(config: FloatingChatConfig) {
        val tint = GradientBrushes.toColor(config.iconColor).takeIf { it.isSpecified }
            ?: if (config.isDark) Color.Black else Color.White
        composeView.setContent {
            Box(
                Modifier.size(56.dp).clip(CircleShape).background(GradientBrushes.toBrush(config.backgroundColor)),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    AsyncImage(
                        model = config.iconUrl,
                        contentDescription = "Chat",
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(tint),
                    )
                    Text("Chat", color = tint, fontSize = 11.sp)
                }
            }
        }
    }
}
