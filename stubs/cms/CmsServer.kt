// Stand-in for the CMS API server (the content API of network.ContentApi under /api/, the admin API of
// network.UserApi under /admin/). It serves the data files of stubs/cms/data ("{{host}}" in them reads as
// its own URL) and computes every answer from the request: credential and token checks, lookup by id,
// search, filters, sorting and paging. Every other path is a file of stubs/cms/www (the website, the terms
// and chat pages, icons and images). One server a JVM, started on a free port of 127.0.0.1 on first use.
package cms

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder

object CmsServer {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"
    val contentUrl = "$url/api/"
    val adminUrl = "$url/admin/"
    // the files of the site (web pages, chat page, icons and images): any path outside /api/ and /admin/
    private val site = File("stubs/cms/www")

    // The loaded data files by name (settings, clients, pages, posts, categories, tags, attributes, admin):
    // a test may change them (e.g. switch a feature of the settings on) before the app fetches them.
    lateinit var data: JsonObject
    val settings: JsonObject get() = data.getAsJsonObject("settings")

    init {
        load()
    }

    fun load() {
        data = JsonObject()
        File("stubs/cms/data").listFiles()!!.forEach {
            data.add(it.nameWithoutExtension, JsonParser.parseString(it.readText().replace("{{host}}", url)))
        }
    }

    // The master token the server issues to a client.
    fun masterToken(clientId: String) = "mt-$clientId"

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        if (path[0] != "api" && path[0] != "admin") return file(exchange)
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }
        val header = { name: String -> exchange.requestHeaders.getFirst(name) }
        val token = header("Authorization")?.removePrefix("Bearer ")
        val (code, body) = synchronized(this) {
            when (path[0]) {
                "api" -> content(path.drop(1), query, header, token)
                "admin" -> admin(path.drop(1).joinToString("/"), exchange.requestBody.reader().readText(), token)
                else -> notFound()
            }
        }
        send(exchange, code, body.toString().toByteArray(), "application/json")
    }

    private fun send(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    // Any other path: a file of the site folder (a folder: its index.html; no extension: the .html file).
    private fun file(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val file = listOf(path, "$path/index.html", "$path.html").map { File(site, it) }.firstOrNull { it.isFile }
        if (file == null) return send(exchange, 404, "Not found".toByteArray(), "text/plain")
        send(exchange, 200, file.readBytes(), URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
    }

    private fun content(path: List<String>, query: Map<String, String>, header: (String) -> String?, token: String?): Pair<Int, JsonElement> {
        val clients = list("clients")
        if (path == listOf("master-token")) {
            val client = clients.find { it.str("client_id") == header("client_id") && it.str("client_secret") == header("client_secret") }
                ?: return 401 to message("Invalid client_id or client_secret")
            return 200 to JsonObject().apply { addProperty("access_token", masterToken(client.str("client_id")!!)) }
        }
        if (clients.none { masterToken(it.str("client_id")!!) == token }) return 419 to message("Unauthenticated. Invalid Master token.")
        val id = path.getOrNull(1)
        return when (path[0]) {
            "settings" -> 200 to settings
            "get-latest-timestamp" -> 200 to JsonObject().apply { add("_id", settings["_id"]); add("init_updated_at", settings["init_updated_at"]) }
            "pages", "posts" -> if (id != null) byId(path[0], id) else if (path[0] == "pages") 200 to data[path[0]] else 200 to posts(query)
            "categories" -> 200 to data["categories"]
            "tags" -> list("tags").filter { it.str("name").orEmpty().contains(query["search"].orEmpty(), true) }.let {
                // paged (skip given): {"tagsList": [...]}, else the whole list
                200 to if (query["skip"] == null) array(it) else JsonObject().apply { add("tagsList", array(page(it, query))) }
            }
            else -> notFound()
        }
    }

    private fun byId(kind: String, id: String) = list(kind).find { it.str("id") == id }?.let { 200 to it } ?: notFound()

    private fun posts(query: Map<String, String>): JsonObject {
        var posts = list("posts").filter { it.str("title").orEmpty().contains(query["search"].orEmpty(), true) }
        query.forEach { (key, value) ->
            val filter = Regex("filter\\[(.+)]").matchEntire(key)?.groupValues?.get(1)
            if (filter != null && value.isNotEmpty()) posts = posts.filter { post -> terms(post, filter).any { it in value.split(',') } }
        }
        query["author"]?.let { author -> posts = posts.filter { it.obj("authorData")?.str("id") == author } }
        posts = when (query["sorting"]) {
            "asc" -> posts.sortedBy { it.str("createdAt") }
            "featured" -> posts.sortedWith(compareByDescending<JsonObject> { it["isFeatured"]?.asBoolean == true }.thenByDescending { it.str("createdAt") })
            else -> posts.sortedByDescending { it.str("createdAt") }
        }
        // the filters the list offers: categories, tags, then the attributes
        val attributes = JsonArray()
        listOf("category" to "categories", "post_tag" to "tags").forEach { (id, kind) ->
            attributes.add(JsonObject().apply { addProperty("id", id); addProperty("label", kind.replaceFirstChar { it.uppercase() }); add("values", data[kind]) })
        }
        attributes.addAll(data.getAsJsonArray("attributes"))
        return JsonObject().apply { add("listposts", array(page(posts, query))); add("attributes", attributes) }
    }

    private fun terms(post: JsonObject, filter: String) = when (filter) {
        "category" -> post.list("categories")
        "post_tag" -> post.list("tags")
        else -> post.list("attributesData").filter { it.str("id") == filter }.flatMap { it.list("terms") }
    }.map { it.str("id") }

    private fun admin(path: String, request: String, token: String?): Pair<Int, JsonElement> {
        val admin = data.getAsJsonObject("admin")
        if (token != admin.str("token")) return 401 to message("Unauthenticated.", 401)
        val body = if (request.isBlank()) JsonObject() else JsonParser.parseString(request).asJsonObject
        return when (path) {
            "user/logout" -> 200 to message("Logged out", 200)
            "user/user-app" -> {
                val search = body.str("search_field").orEmpty()
                val apps = admin.list("apps").filter { it.str("app_name").orEmpty().contains(search, true) }
                val limit = body["limit"]?.asInt ?: 20
                val skip = ((body["page"]?.asInt ?: 1) - 1) * limit
                200 to message("OK", 200).apply { add("data", array(apps.drop(skip).take(limit))) }
            }
            else -> notFound()
        }
    }

    private fun page(items: List<JsonObject>, query: Map<String, String>) =
        items.drop(query["skip"]?.toIntOrNull() ?: 0).take(query["limit"]?.toIntOrNull() ?: 20)

    private fun notFound() = 404 to message("Not found")

    private fun message(text: String, code: Int? = null) = JsonObject().apply {
        code?.let { addProperty("code", it) }
        addProperty("message", text)
    }

    private fun list(name: String) = data.list(name)

    private fun JsonObject.list(name: String) = getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()

    private fun JsonObject.obj(name: String) = get(name)?.takeIf { it.isJsonObject }?.asJsonObject

    private fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")
}
