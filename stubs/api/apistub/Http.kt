// Stand-in for the app's REST API server, used by runs and tests (the real server cannot be had).
// This file: one parsed HTTP request (JSON, form-urlencoded and multipart bodies) and the API error.
package apistub

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import java.net.URLDecoder
import kotlin.text.Charsets.ISO_8859_1
import kotlin.text.Charsets.UTF_8

/** Answered as `{"message": ...}` with the given HTTP status. */
class ApiError(val status: Int, message: String) : Exception(message)

/** One part of a multipart/form-data body; filename is null for plain fields. */
class Part(val name: String, val filename: String?, val contentType: String, val bytes: ByteArray) {
    val text: String get() = String(bytes, UTF_8)
}

class Request(val method: String, val path: String, private val headers: Headers, private val body: ByteArray) {
    var params: Map<String, String> = emptyMap()

    private val contentType = headers.getFirst("Content-Type") ?: ""

    val lang: String get() = headers.getFirst("lang")?.takeIf { it.isNotBlank() } ?: "en"

    private val json: JsonObject? by lazy {
        if (!contentType.startsWith("application/json")) null
        else runCatching { JsonParser.parseString(String(body, UTF_8)).asJsonObject }
            .getOrElse { throw ApiError(400, "The request body is not valid JSON") }
    }

    private val form: Map<String, String> by lazy {
        if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(body, UTF_8))
        else emptyMap()
    }

    private val parts: List<Part> by lazy {
        if (contentType.startsWith("multipart/")) parseMultipart(body, contentType) else emptyList()
    }

    fun header(name: String): String? = headers.getFirst(name)

    /** A field from whichever body was sent: JSON member, form field or multipart part. */
    fun text(name: String): String? {
        json?.get(name)?.let {
            return if (it.isJsonNull) null else if (it.isJsonPrimitive) it.asString else it.toString()
        }
        form[name]?.let { return it }
        return parts.firstOrNull { it.name == name && it.filename == null }?.text
    }

    fun need(name: String, message: String): String =
        text(name)?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, message)

    fun jsonMember(name: String): JsonElement? = json?.get(name)

    fun file(name: String): Part? = parts.firstOrNull { it.name == name && it.bytes.isNotEmpty() }

    fun id(name: String): Long = params[name]?.toLongOrNull() ?: throw ApiError(404, "Not found")
}

fun parseForm(body: String): Map<String, String> =
    body.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), UTF_8)
    }

/** Splits a multipart body on its boundary; ISO-8859-1 maps bytes to chars one to one. */
fun parseMultipart(body: ByteArray, contentType: String): List<Part> {
    val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim().trim('"')
    if (boundary.isEmpty()) throw ApiError(400, "The multipart body has no boundary")
    val text = String(body, ISO_8859_1)
    val delimiter = "--$boundary"
    val parts = mutableListOf<Part>()
    var pos = text.indexOf(delimiter)
    while (pos >= 0) {
        val start = pos + delimiter.length
        if (text.startsWith("--", start)) break
        val end = text.indexOf("\r\n$delimiter", start)
        if (end < 0) break
        val chunk = text.substring(start, end).removePrefix("\r\n")
        val split = chunk.indexOf("\r\n\r\n")
        if (split >= 0) {
            val headerLines = chunk.substring(0, split).split("\r\n")
            fun headerValue(name: String) =
                headerLines.firstOrNull { it.startsWith("$name:", ignoreCase = true) }?.substringAfter(':')?.trim()
            val disposition = headerValue("Content-Disposition") ?: ""
            val name = attribute(disposition, "name")
            if (name != null) {
                val filename = attribute(disposition, "filename")?.let { String(it.toByteArray(ISO_8859_1), UTF_8) }
                val bytes = chunk.substring(split + 4).toByteArray(ISO_8859_1)
                parts += Part(name, filename, headerValue("Content-Type") ?: "", bytes)
            }
        }
        pos = end + 2
    }
    return parts
}

private fun attribute(header: String, key: String): String? =
    Regex("""(?:^|;)\s*$key="([^"]*)"""", RegexOption.IGNORE_CASE).find(header)?.groupValues?.get(1)
