package app.socket

import logging.AppLogger
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent

// LISTENER for channel subscription and incoming messages on a channel
class ChannelListener : ChannelEventListener {
    override fun onSubscriptionSucceeded(channelName: String) {
        println("Subscribed_to_channel: $channelName")
    }

    override fun onEvent(message: PusherEvent?) {
        // On a null message, toString yields the text "null" instead of throwing.
        AppLogger.log("DataFromSocket",message.toString())
    }
}
