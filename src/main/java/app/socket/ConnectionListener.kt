/*
 * Prints connection state changes and errors to standard output. It calls client.connect() again
 * when the state becomes RECONNECTING or when an error carries code "4009".
 */
package app.socket

import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

// LISTENER for socket connection status changes
class ConnectionListener(private val client: Pusher): ConnectionEventListener {
    override fun onConnectionStateChange(change: ConnectionStateChange) {
        println("State_changed_to ${change.currentState} from ${change.previousState}")
        if (change.currentState == ConnectionState.RECONNECTING) {
            client.connect()
        }
    }

    override fun onError(message: String? , code: String?, e: Exception?) {
        println("There was a problem connecting! $message, $code")
        e?.printStackTrace()
        // A null code compares unequal, so an error without a code never triggers connect().
        if (code.equals("4009")) {
            client.connect()
        }
    }
}
