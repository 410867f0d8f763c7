package socket

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import logging.AppLogger

// LISTENER for the login event on the sign-in channel (logged; SubscriptionListener acts on it)
class AppEventListener : SubscriptionEventListener {
    override fun onEvent(event: PusherEvent?) {
        // A null event is logged as "null". Nothing else happens here.
        AppLogger.log("DataFromSocket", event.toString())
    }
}
