package app.dravetec.android.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.Settings

import app.dravetec.android.R

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.connection.ConnectionState

import network.AppConstants

import logging.AppLogger

import socket.AppEventListener
import app.socket.ChannelListener
import app.socket.ConnectionListener
import socket.SubscriptionListener

class LoginService : Service() {

    val binder = LocalBinder()

    inner class LocalBinder : Binder()

    // The connection of the last start: a new start or the stop closes it.
    private var pusher: Pusher? = null

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    @SuppressLint("HardwareIds")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        AppLogger.log("CustomApp", "Inside the Login Service----------")
        val androidId: String = Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val options = PusherOptions()
        options.setWssPort(443)
        options.setWsPort(AppConstants.pusherWsPort)
        options.setUseTLS(AppConstants.pusherUseTls)
        options.setHost(AppConstants.pusherHost)

        // Initiating Pusher and attaching it to client
        this.pusher?.disconnect()
        val pusher: Pusher = if (AppConstants.environment == "live") {
            Pusher(
                "PUSHER_APP_KEY_LIVE",
                options)
        } else {
            Pusher(
                "PUSHER_APP_KEY",
                options
            )
        }
        this.pusher = pusher
        pusher.connect(ConnectionListener(pusher), ConnectionState.ALL)
        pusher.connect()

        // subscribe to channels pusher and bind event to channel
        val channelName = StringBuilder()
        channelName.append("AppMySite")
        channelName.append(androidId)
        val channel: Channel = pusher.subscribe(channelName.toString(), ChannelListener())
        channel.bind("App/Events/Senddatatoapp", AppEventListener())
        channel.bindGlobal(SubscriptionListener(pusher, this))

        //creating the foreground process pop-up bar
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val notificationManager =
                    getSystemService(NotificationManager::class.java)
                notificationManager!!.createNotificationChannel(NotificationChannel("Foreground Service ID", "Foreground Service ID", NotificationManager.IMPORTANCE_LOW))
                val notification = Notification.Builder(applicationContext, "Foreground Service ID")
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_launcher_main
                        )
                    )
                    .setSmallIcon(R.drawable.ic_notify_icon)
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setContentText("Running...")
                    .setSubText("")
                    .setAutoCancel(true)
                    .setChannelId("Foreground Service ID")
                    .build()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    startForeground(1, notification)
                }
                //startForeground method Creates the Process bar
            } else {
                val notificationManager =
                    getSystemService(NotificationManager::class.java)
                notificationManager!!.createNotificationChannel(
                    NotificationChannel(
                        "Foreground Service ID",
                        "Foreground Service ID",
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
                val notification = Notification.Builder(applicationContext, "Foreground Service ID")
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_launcher_main
                        )
                    )
                    .setSmallIcon(R.drawable.ic_notify_icon)
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setContentText("Running...")
                    .setSubText("")
                    .setAutoCancel(true)
                    .setChannelId("Foreground Service ID")
                    .build()

                startForeground(1, notification)
                //startForeground method Creates the Process bar
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        pusher?.disconnect()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
