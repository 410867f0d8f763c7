// Stand-in for the app maker's sign-in portal and its Pusher server: a small server speaking the Pusher
// Channels protocol over WebSocket on 127.0.0.1 (a free port, started on first use). It accepts the app's
// connection (LoginService's Pusher client) and its channel subscriptions, answers pings, and, only when
// asked (signIn(): the user signed in on the portal page the app opened in a custom tab), sends the login
// event "App/Events/Senddatatoapp" with the admin token of the stand-in CMS (stubs/cms/data/admin.json)
// on every channel subscribed.
package portal

import cms.CmsServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

object PusherServer {
    private val channels = ConcurrentHashMap<String, WebSocket>()
    private val started = CountDownLatch(1)
    private val server = object : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
        override fun onOpen(socket: WebSocket, handshake: ClientHandshake) =
            socket.send(event("pusher:connection_established", null, """{"socket_id":"1.1","activity_timeout":120}"""))

        override fun onMessage(socket: WebSocket, message: String) {
            val json = JsonParser.parseString(message).asJsonObject
            val channel = json["data"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("channel")?.asString
            when (json["event"]?.asString) {
                "pusher:ping" -> socket.send(event("pusher:pong", null, "{}"))
                "pusher:subscribe" -> channel?.let {
                    // There is one socket per channel, so a later subscriber replaces the earlier
                    // one, and no auth is checked, unlike Pusher, which serves every subscriber
                    // and checks private channels.
                    channels[it] = socket
                    socket.send(event("pusher_internal:subscription_succeeded", it, "{}"))
                }
                "pusher:unsubscribe" -> channel?.let { channels.remove(it) }
            }
        }

        override fun onClose(socket: WebSocket, code: Int, reason: String?, remote: Boolean) {
            channels.values.removeAll { it == socket }
        }

        override fun onError(socket: WebSocket?, e: Exception) = e.printStackTrace()

        override fun onStart() = started.countDown()
    }.apply { start() }

    val port: Int get() = started.await().let { server.port }

    /** The user signed in on the portal: the login event with the admin token goes to every channel subscribed. */
    fun signIn() {
        val token = JsonObject().apply { add("token", CmsServer.data.getAsJsonObject("admin")["token"]) }
        channels.forEach { (channel, socket) -> socket.send(event("App/Events/Senddatatoapp", channel, token.toString())) }
    }

    private fun event(name: String, channel: String?, data: String) = JsonObject().apply {
        addProperty("event", name)
        channel?.let { addProperty("channel", it) }
        addProperty("data", data)
    }.toString()
}
