// The host's part, not the app's: it starts the app as Android would (Robolectric is the device here),
// against the stand-in CMS server, follows it until it settles, prints what each screen shows (texts of views
// and of Compose nodes), saves a PNG of it under target/launcher/ and taps views by their visible text
// ("Field=text" types text into a field and sends the keyboard's action, "#back" presses the back key).
// Tests of the app use it too (start, act, top, shown, fragments). It is also the rest of the device: the
// system's dialogs and pickers, notifications, Firebase, the web engine (WebEngine) and the user on the sign-in
// portal (see host()). -Dsettings="a.b.c=1,..." changes the stand-in's settings before the app fetches them.
// Not a test (surefire runs it only when named), see the README:
//   mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dtap="Blog,🔍,Search=kotlin,#back"] [-Dactivity=AuthActivity]
package launcher

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cms.CmsServer
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.JsonParser
import network.AppConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import portal.PusherServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [WebEngine::class])
class AppLauncher {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = ShadowLooper.shadowMainLooper()
    private val activities = ArrayList<ActivityController<out Activity>>()
    private var screen = 0
    private var toasts = 0
    private var notices = 0
    private var outside: Pair<Activity, Intent>? = null

    @Test
    fun launch() {
        File("target/launcher").deleteRecursively()
        System.getProperty("settings").orEmpty().split(',').filter { '=' in it }.forEach { entry ->
            val keys = entry.substringBefore('=').trim().split('.')
            keys.dropLast(1).fold(CmsServer.settings) { o, key -> o.getAsJsonObject(key) }.add(keys.last(), JsonParser.parseString(entry.substringAfter('=')))
        }
        val name = System.getProperty("activity", "MainActivity")
        if (name == "MainActivity") {
            // the launcher activity of the manifest, with the stand-in's first client in the launch intent
            val client = CmsServer.data.getAsJsonArray("clients")[0].asJsonObject
            start(System.getProperty("client", client["client_id"].asString), System.getProperty("secret", client["client_secret"].asString))
        } else {
            start(name)
        }
        show()
        System.getProperty("tap").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println("== tap \"$step\"")
            if (!act(step)) println("   nothing on the screen answers \"$step\"")
            show()
        }
    }

    // The app pointed at the stand-in servers; the device's ANDROID_ID (a device has one, Robolectric's has none).
    private fun device() {
        AppConstants.baseUrl = CmsServer.contentUrl
        AppConstants.adminBaseUrl = CmsServer.adminUrl
        AppConstants.pusherHost = "127.0.0.1"
        AppConstants.pusherWsPort = PusherServer.port
        AppConstants.pusherUseTls = false
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1c2a9e7b3d4860")
    }

    /** Launches the manifest's launcher activity with the client [id]/[secret] in the launch intent; lets it settle. */
    fun start(id: String, secret: String) {
        device()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("AmsClientID", id)
            .putExtra("AmsClientSecret", secret)
            .putExtra("AMSEnvironment", AppConstants.environment))
        settle()
    }

    /** Launches the activity [name] that the manifest declares (e.g. "AuthActivity"); lets it settle. */
    fun start(name: String) {
        device()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        open(Intent().setClassName(app, declared.first { it.name.endsWith(".$name") }.name))
        settle()
    }

    /**
     * Does one step of a user and lets the app settle: "#back" presses the back key, "#end" scrolls the lists
     * of the screen to their end, a step of the rest of the device (host()), "Field=text" types text into a
     * field, any other text taps what shows it (or the notification of that title). False when nothing on the
     * screen answers.
     */
    fun act(step: String): Boolean {
        val typed = step.split('=', limit = 2)
        val done = when {
            step == "#back" -> back()
            step == "#end" -> end()
            host(step) -> true
            typed.size == 2 -> type(typed[0], typed[1])
            else -> tap(step) || notification(step)
        }
        settle()
        return done
    }

    /** The top activity (null when the app has closed). */
    val top: Activity? get() = activities.lastOrNull()?.get()

    // The back key: to the topmost dialog (sheets included), else to the top activity.
    @Suppress("DEPRECATION")
    private fun back(): Boolean {
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        if (dialog != null) dialog.onBackPressed() else top?.onBackPressed() ?: return false
        return true
    }

    // The user's swipes to the end of each list that the screen shows.
    private fun end() = windows().flatMap { lists(it) }.onEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }.isNotEmpty()

    private fun lists(v: View): List<RecyclerView> = when {
        !v.isShown -> emptyList()
        v is RecyclerView && v.adapter != null -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    // Starts the app's activity of [intent] as Android would: over the current one, or in place of all.
    private fun open(intent: Intent) {
        val component = intent.component
        // An activity of another app is never started here, only remembered with the activity that
        // asked for it so host() can answer it. The app stays on its current screen, where Android
        // would show the other app.
        if (component?.packageName != app.packageName) {
            outside = activities.lastOrNull()?.get()?.let { it to intent }
            return println("-> outside the app: $intent")
        }
        // The previous activity is paused and stopped before the new one is created. Android stops
        // it only after the new one is shown, so code that relies on that order behaves
        // differently here.
        activities.lastOrNull()?.pause()?.stop()
        // Only FLAG_ACTIVITY_CLEAR_TASK is acted on, even on its own. Android honours it only
        // together with FLAG_ACTIVITY_NEW_TASK. Other flags and launch modes (CLEAR_TOP,
        // SINGLE_TOP, singleTask) are ignored here, so every other start stacks a new instance.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) activities.apply { forEach { it.destroy() } }.clear()
        val cls = Class.forName(component.className).asSubclass(Activity::class.java)
        println("-> ${cls.simpleName}")
        activities += Robolectric.buildActivity(cls, intent).setup()
    }

    // What the app asked Android for since the last call: activities started or finished, services started.
    private fun follow(): Boolean {
        var moved = false
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            moved = true
            open(intent)
        }
        for (finished in activities.filter { it.get().isFinishing }) {
            moved = true
            val top = finished == activities.last()
            if (top) finished.pause().stop()
            activities.remove(finished.destroy())
            if (top) println("<- ${activities.lastOrNull()?.get()?.javaClass?.simpleName ?: "the app closed"}")
            if (top) activities.lastOrNull()?.restart()?.resume()
        }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            moved = true
            println("-> service ${intent.component?.shortClassName}")
            Robolectric.buildService(Class.forName(intent.component!!.className).asSubclass(android.app.Service::class.java), intent)
                .create().startCommand(0, 1)
        }
        return moved
    }

    // Runs the app's clock until it settles: a few rounds with no task due on the main looper within 3 s (a
    // focused field's blinking cursor aside), no background thread at work (network, images) and nothing
    // started; at most 30 s of the app's clock.
    private fun settle() {
        var quiet = 0
        var clock = 0
        while (quiet < 5 && clock < 30_000) {
            Thread.sleep(20)
            val next = nextTask()
            val busy = !looper.isIdle || (next != 0L && next - SystemClock.uptimeMillis() < 3000) || working()
            looper.idleFor(Duration.ofMillis(100))
            frame?.let { canvas -> windows().forEach { it.draw(canvas) } }
            clock += 100
            quiet = if (follow() || busy) 0 else quiet + 1
        }
        if (quiet < 5) println("   (still busy after 30 s: an endless animation or a call that does not end)")
    }

    // When the main looper's next task is due (0: none), a cursor's blink left out: it comes back while a field has the focus.
    private fun nextTask(): Long {
        var message = ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")
        while (message?.callback?.javaClass?.name == "android.widget.Editor\$Blink") message = ReflectionHelpers.getField(message, "next")
        return message?.`when` ?: 0
    }

    // A device draws its windows each frame (what waits for its size on screen, e.g. a Compose image painter, starts
    // then); with native graphics only (the launcher's; a test runs without them).
    private val frame by lazy {
        app.resources.displayMetrics.takeIf { ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE }
            ?.run { Canvas(Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)) }
    }

    private val workers = listOf("DefaultDispatcher", "OkHttp", "glide", "arch_disk_io")

    private fun working() = Thread.getAllStackTraces().keys
        .any { t -> t.state == Thread.State.RUNNABLE && workers.any { t.name.startsWith(it) } }

    // The windows of the top activity, bottom first: its own and its dialogs (sheets included).
    private fun windows(): List<View> {
        val activity = top ?: return emptyList()
        return listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
    }

    private fun show() {
        val activity = top ?: return println("== the app closed")
        val fragments = fragments()
        println("== screen ${++screen}: ${activity.javaClass.simpleName}" + if (fragments.isEmpty()) "" else fragments.joinToString(", ", " > "))
        shown().forEach { println("   $it") }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        notifications().drop(notices).forEach { println("   notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} / ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}") }
        notices = notifications().size
        png("%02d-%s".format(screen, activity.javaClass.simpleName))
    }

    /** The texts the screen shows, its windows bottom first. */
    fun shown() = windows().flatMap { texts(it) }

    /** The fragments shown by the top activity, each followed by those it shows. */
    fun fragments() = (top as? FragmentActivity)?.let { visible(it.supportFragmentManager) }.orEmpty()

    private fun visible(fm: FragmentManager): List<String> =
        fm.fragments.filter { it.isVisible }.flatMap { listOf(it.javaClass.simpleName) + visible(it.childFragmentManager) }

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!v.isShown) return out
        if (v is RootForTest) {
            v.measureAndLayoutForTest()
            labels(v.semanticsOwner.unmergedRootSemanticsNode, out)
        } else {
            label(v)?.let { out += it.toString().replace('\n', ' ').trim() }
        }
        if (v is WebView) out += listOf("[web page ${v.url ?: "of the app's HTML"}]") + Shadow.extract<WebEngine>(v).page().map { it.first }
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun label(v: View): CharSequence? =
        (v as? TextView)?.text?.takeIf { it.isNotBlank() } ?: v.contentDescription?.takeIf { it.isNotBlank() }?.let { "[$it]" }
            ?: (v as? EditText)?.hint?.let { "<$it>" }

    private fun labels(node: SemanticsNode, out: MutableList<String>) {
        label(node)?.let { out += it }
        node.children.forEach { labels(it, out) }
    }

    private fun label(node: SemanticsNode): String? =
        (node.config.getOrNull(SemanticsProperties.Text) ?: node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it) })
            ?.joinToString(" ") { it.text }?.takeIf { it.isNotBlank() }
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.takeIf { it.isNotBlank() }?.let { "[$it]" }

    // Taps the topmost view or Compose node that shows [text] or has it as content description: a label as
    // written first (a text; "[Chat]" for a description), then the whole text of any label, else a part of it.
    private fun tap(text: String) = (0..2).any { match -> windows().reversed().any { click(it, text, match) } }

    private fun shows(label: CharSequence?, text: String, whole: Boolean) = shows(label, text, if (whole) 1 else 2)

    private fun shows(label: CharSequence?, text: String, match: Int) = label != null &&
        label.toString().trim(*if (match == 0) charArrayOf(' ') else charArrayOf('[', ']', ' '))
            .let { if (match < 2) it.equals(text, true) else it.contains(text, true) }

    private fun click(v: View, text: String, match: Int): Boolean {
        if (!v.isShown) return false
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) if (click(v.getChildAt(i), text, match)) return true
        if (v is WebView) Shadow.extract<WebEngine>(v).page().firstOrNull { it.second != null && shows(it.first, text, match) }?.let { it.second!!(); return true }
        if (v is RootForTest) return v.measureAndLayoutForTest().let { click(v.semanticsOwner.unmergedRootSemanticsNode, text, match, v) }
        if (!shows(label(v), text, match) && !shows(v.contentDescription?.let { "[$it]" }, text, match)) return false
        var target = v
        while (!target.isClickable && target.parent is View) target = target.parent as View
        // A tap here is performClick on the matched view or its nearest clickable ancestor, with
        // no touch events. OnTouchListeners, gesture detectors and pressed states never see it,
        // unlike a finger on a device.
        target.performClick()
        return true
    }

    // A node that takes no tap leaves it to the views under its Compose root, as a touch does.
    private fun click(node: SemanticsNode, text: String, match: Int, root: View): Boolean {
        if (node.children.asReversed().any { click(it, text, match, root) }) return true
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ", "[", "]")
        if (!shows(label(node), text, match) && !shows(description, text, match)) return false
        var target: SemanticsNode? = node
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        return target?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            ?: generateSequence(root) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: false
    }

    // "Field=text": types text into the field whose hint or text shows Field (else the focused one) and sends
    // the keyboard's action of that field (search, go, done...).
    private fun type(label: String, text: String): Boolean {
        val fields = windows().reversed().flatMap { fields(it) }
        val field = listOf(true, false).firstNotNullOfOrNull { whole ->
            fields.firstOrNull { shows(it.hint, label, whole) || shows(it.text, label, whole) }
        } ?: fields.firstOrNull { it.isFocused } ?: return false
        field.requestFocus()
        // The whole text is set in one go, with no key events. A device's keyboard types it key by
        // key, so key listeners never fire here.
        field.setText(text)
        field.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
        return true
    }

    private fun fields(v: View): List<EditText> = when {
        !v.isShown -> emptyList()
        v is EditText -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { fields(v.getChildAt(it)) }
        else -> emptyList()
    }

    // What the user does outside the app's windows: answers the system's permission dialog ("Allow", "Deny"),
    // picks a file in the system's picker ("Pick=photo.jpg"), signs in on the portal page ("SignIn"); or what
    // reaches the device: a push message ("Push=title|body") or a new Firebase token ("Token=abc").
    private fun host(text: String): Boolean {
        val (activity, intent) = outside ?: (null to null)
        val value = text.substringAfter('=')
        when {
            (text == "Allow" || text == "Deny") && intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> {
                val names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
                if (text == "Allow") shadowOf(app).grantPermissions(*names)
                val result = if (text == "Allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                shadowOf(activity!!).receiveResult(intent, Activity.RESULT_OK,
                    Intent(intent).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
            }
            text.startsWith("Pick=") && intent?.action == Intent.ACTION_GET_CONTENT ->
                shadowOf(activity!!).receiveResult(intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/$value")))
            text == "SignIn" -> PusherServer.signIn().also { Thread.sleep(500) }
            text.startsWith("Push=") -> firebase(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m${System.nanoTime()}")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", value.substringBefore('|')).putExtra("gcm.n.body", value.substringAfter('|')))
            text.startsWith("Token=") -> firebase(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", value))
            else -> return false
        }
        if (intent?.action in listOf(PackageManager.ACTION_REQUEST_PERMISSIONS, Intent.ACTION_GET_CONTENT)) outside = null
        return true
    }

    // Firebase hands the message or token to the service the manifest declares for its MESSAGING_EVENT.
    private fun firebase(intent: Intent) {
        val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)[0]
        val cls = Class.forName(service.serviceInfo.name).asSubclass(FirebaseMessagingService::class.java)
        Robolectric.buildService(cls).create().get().handleIntent(intent)
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    // Taps the notification whose title is [text]: its content intent is sent.
    private fun notification(text: String) =
        notifications().lastOrNull { shows(it.extras.getCharSequence(Notification.EXTRA_TITLE), text, true) }?.contentIntent?.send() != null

    // The screen as drawn: the activity's window, then its dialogs where their gravity puts them.
    private fun png(name: String) {
        val metrics = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val frame = Rect(0, 0, bitmap.width, bitmap.height)
        windows().filter { it.width > 0 && it.height > 0 }.forEach { root ->
            val at = Rect()
            Gravity.apply((root.layoutParams as? WindowManager.LayoutParams)?.gravity ?: 0, root.width, root.height, frame, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/launcher/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (saved $file)")
    }
}
