package app.socket

import app.logging.AppLogger

// LISTENER for channel subscription and incoming messages on a channel
class ChannelListener : cd.a_2 {
    override fun a(channelName: String) {
        println("Subscribed_to_channel: $channelName")
    }

    override fun b(message: cd.c_2?) {
        AppLogger.log("DataFromSocket",message.toString())
    }
}
