package app.pagedetail

import androidx.compose.runtime.Composable

// Cached composable wrapper created once at class load time.
object PageDetailComposables {
    // Content that renders nothing.
    @JvmField
    val contentLambda: @Composable () -> Unit = {}
}
