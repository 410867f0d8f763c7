package app.socket

// LISTENER for socket connection status changes
class ConnectionListener(private val client: bd.b_2): ed.a_2 {
    override fun a(change: ed.c_2) {
        println("State_changed_to ${change.b} from ${change.a}")
        if (change.b == ed.b_2.RECONNECTING) {
            client.a(null)
        }
    }

    override fun b(message: String? , code: String?, e: Exception?) {
        println("There was a problem connecting! $message, $code")
        e?.printStackTrace()
        if (code.equals("4009")) {
            client.a(null)
        }
    }
}
