package socket

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.dravetec.android.services.LoginService
import app.dravetec.android.ui.activities.AuthActivity
import com.google.gson.JsonParser
import com.pusher.client.Pusher
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import network.AppConstants
import prefs.PreferenceStore

// LISTENER for every event on the sign-in channel: the login event ({"token": admin token}) signs the user
// in: the token is kept, the socket closed, the service stopped and the user's apps shown.
class SubscriptionListener(private val pusher: Pusher, private val service: LoginService) : SubscriptionEventListener {
    override fun onEvent(event: PusherEvent?) {
        // Every other event, and a null event, is ignored.
        if (event?.eventName != "App/Events/Senddatatoapp") return
        // Data that is not a JSON object, or that has no string token, ends the call silently.
        val token = try {
            JsonParser.parseString(event.data).asJsonObject.get("token")?.asString
        } catch (e: Exception) {
            null
        } ?: return
        // The sign-in steps run on the main looper, in this order: the token is kept before the
        // next screen starts.
        Handler(Looper.getMainLooper()).post {
            AppConstants.adminToken = token
            PreferenceStore.put(service, token, "admin_token")
            pusher.disconnect()
            // A service has no task of its own, so NEW_TASK is required; CLEAR_TASK drops any
            // screens left below.
            service.startActivity(
                Intent(service, AuthActivity::class.java).putExtra("FromStartUp", false)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            service.stopSelf()
        }
    }
}
