// Stand-in for the app's REST API server, used by runs and tests (the real server cannot be had).
// This file: the HTTP server on 127.0.0.1 and what tests call on it.
//
//     val api = ApiStandIn.start()          // port 0 = a free port
//     api.baseUrl                           // "http://127.0.0.1:PORT/app/public/api/"
//     api.lastCode("+15551234567")          // last verification / reset code sent by "SMS"
//     api.stop()
package apistub

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The path the app's BASE_URL ends with; every endpoint path is relative to it. */
const val BASE_PATH = "/app/public/api/"

class ApiStandIn private constructor(private val server: HttpServer) {
    val port: Int = server.address.port
    val baseUrl = "http://127.0.0.1:$port$BASE_PATH"

    /** All data; read it through [read], which holds the same lock as the handlers. */
    private val store = Store(baseUrl)
    private val routes = Routes(store)
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val executor: ExecutorService =
        Executors.newCachedThreadPool { Thread(it, "api-stand-in").apply { isDaemon = true } }

    init {
        server.createContext("/") { serve(it) }
        server.executor = executor
        // The dispatcher thread takes the daemon flag of the thread that starts it, so a forgotten
        // stop() does not keep the JVM alive.
        Thread { server.start() }.apply { isDaemon = true; start(); join() }
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** The last code sent to this mobile number (by register, login of an inactive user or forgot password). */
    fun lastCode(mobile: String): String? = read { it.codes[digits(mobile)] }

    /** The id of the user with this mobile number, if any. */
    fun userId(mobile: String): Long? = read { it.byMobile(mobile)?.id }

    /** Looks at (or changes) the data under the store's lock. */
    fun <T> read(block: (Store) -> T): T = synchronized(store) { block(store) }

    private fun serve(exchange: HttpExchange) {
        var status = 200
        var type = "application/json; charset=utf-8"
        val bytes: ByteArray = try {
            val path = exchange.requestURI.rawPath
            if (!path.startsWith(BASE_PATH)) throw ApiError(404, "Not found")
            val request = Request(
                exchange.requestMethod, path.removePrefix(BASE_PATH).trimEnd('/'),
                exchange.requestHeaders, exchange.requestBody.readBytes()
            )
            val answer = synchronized(store) { routes.handle(request) }
            if (answer is Media) {
                type = answer.contentType
                answer.bytes
            } else gson.toJson(answer).toByteArray()
        } catch (e: ApiError) {
            status = e.status
            gson.toJson(mapOf("message" to e.message)).toByteArray()
        } catch (e: Exception) {
            status = 500
            gson.toJson(mapOf("message" to "Server error: $e")).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
        fun start(port: Int = 0): ApiStandIn =
            ApiStandIn(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0))
    }
}
