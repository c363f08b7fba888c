// Stand-in for the app's REST API server, used by runs and tests (the real server cannot be had).
// This file: the data it keeps in memory, the seed, and the actions that change the data.
package apistub

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Random
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class User(val id: Long, var username: String, var fullname: String, var mobile: String, var password: String) {
    var active = false
    var email = ""
    var bio = ""
    var gender = ""
    var lang = "en"
    var avatar = ""
    var selectedTrends = false
    val tags = mutableSetOf<Long>()
    var packageId: Long? = null
    var subscriptionId = 0L
    var packageStart = 0L
    var packageEnd = 0L
    var notifyLikes = true
    var notifyComments = true
    var paidOut = 0
    var activationCode: String? = null
    var resetCode: String? = null
    var resetConfirmed = false
}

class Tag(val id: Long, val name: String)

class Pack(
    val id: Long, val name: String, val description: String, val price: Int, val sku: String, val followings: Int
)

class Video(
    val id: Long, val ownerId: Long, val tagId: Long, val title: String, val description: String,
    val file: String, val cover: String, val createdAt: Long
) {
    var views = 0
    val likes = mutableSetOf<Long>()
}

class Story(val id: Long, val ownerId: Long, val file: String, val createdAt: Long) {
    val seenBy = mutableSetOf<Long>()
}

class Notice(val id: Long, val userId: Long, val key: String, val keyId: Long, val senderId: Long, val body: String) {
    val createdAt = System.currentTimeMillis()
    var seen = false
}

class Media(val contentType: String, val bytes: ByteArray)

class Payout(val userId: Long, val paypal: String, val amount: Int)

class Contact(val userId: Long?, val message: String)

const val DAY = 24 * 60 * 60 * 1000L

class Store(val baseUrl: String) {
    val users = mutableListOf<User>()
    val tags = mutableListOf<Tag>()
    val packs = mutableListOf<Pack>()
    val videos = mutableListOf<Video>()
    val stories = mutableListOf<Story>()
    val notices = mutableListOf<Notice>()
    val follows = mutableSetOf<Pair<Long, Long>>()
    val tokens = mutableMapOf<String, Long>()
    val codes = mutableMapOf<String, String>()
    val media = mutableMapOf<String, Media>()
    val payouts = mutableListOf<Payout>()
    val contacts = mutableListOf<Contact>()
    val terms = "Terms and conditions: be kind, post only videos you own, and respect other channels."
    val about = "About us: a place to share short videos by trend and follow the channels you like."
    private val random = Random()
    private val lastIds = mutableMapOf<String, Long>()

    /** Ids count from 1 for each kind of record. */
    private fun nextId(kind: String): Long = ((lastIds[kind] ?: 0L) + 1).also { lastIds[kind] = it }

    init {
        seed()
    }

    fun user(id: Long) = users.firstOrNull { it.id == id }

    fun byMobile(mobile: String) =
        digits(mobile).let { d -> users.firstOrNull { d.isNotEmpty() && digits(it.mobile) == d } }

    fun byUsername(name: String) = users.firstOrNull { it.username.equals(name.trim(), ignoreCase = true) }

    fun tag(id: Long) = tags.firstOrNull { it.id == id }

    fun mediaUrl(name: String) = if (name.isEmpty()) "" else "${baseUrl}media/$name"

    fun addMedia(bytes: ByteArray, contentType: String, extension: String): String {
        val name = "${UUID.randomUUID().toString().take(8)}.$extension"
        media[name] = Media(contentType, bytes)
        return name
    }

    /** Keeps an uploaded file; a wildcard or foreign content type is replaced by one guessed from the name. */
    fun addUpload(part: Part, kind: String, defaultExtension: String): String {
        val extension = part.filename?.substringAfterLast('.', "")?.lowercase()
            ?.takeIf { it.isNotEmpty() } ?: defaultExtension
        val type = part.contentType.takeIf { it.startsWith("$kind/") && '*' !in it }
            ?: "$kind/" + if (extension == "jpg") "jpeg" else extension
        return addMedia(part.bytes, type, extension)
    }

    fun addUser(username: String, fullname: String, mobile: String, password: String) =
        User(nextId("user"), username, fullname, mobile, password).also { users += it }

    fun issueToken(user: User): String = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = user.id }

    /** Makes a 6-digit code and "sends it by SMS": prints it and keeps it for tests. */
    fun sendCode(user: User, purpose: String): String {
        val code = (100000 + random.nextInt(900000)).toString()
        codes[digits(user.mobile)] = code
        println("[api-stand-in] SMS to ${user.mobile}: your $purpose code is $code")
        return code
    }

    fun activePack(user: User): Pack? =
        packs.firstOrNull { it.id == user.packageId }?.takeIf { user.packageEnd > System.currentTimeMillis() }

    fun setPackage(user: User, pack: Pack) {
        user.packageId = pack.id
        user.subscriptionId = nextId("subscription")
        user.packageStart = System.currentTimeMillis()
        user.packageEnd = user.packageStart + 30 * DAY
    }

    fun followers(id: Long) = follows.filter { it.second == id }.mapNotNull { user(it.first) }

    fun followings(id: Long) = follows.filter { it.first == id }.mapNotNull { user(it.second) }

    fun isFollowing(follower: Long, followed: Long) = (follower to followed) in follows

    fun remainingFollowings(user: User) = (activePack(user)?.followings ?: 0) - followings(user.id).size

    /** Credit earned by a channel: one per view and ten per like of its videos, less what was paid out. */
    fun credit(user: User) =
        videos.filter { it.ownerId == user.id }.sumOf { it.views + 10 * it.likes.size } - user.paidOut

    fun notify(to: User, from: User, key: String, keyId: Long, body: String) {
        if (to.id == from.id || (key == "like" && !to.notifyLikes)) return
        notices += Notice(nextId("notice"), to.id, key, keyId, from.id, body)
    }

    fun addVideo(
        owner: User, tag: Tag, title: String, description: String, file: String, cover: String, createdAt: Long
    ) = Video(nextId("video"), owner.id, tag.id, title, description, file, cover, createdAt).also { videos += it }

    private fun seed() {
        listOf("Sports", "Music", "Comedy", "Gaming", "Cooking", "Travel").forEach { tags += Tag(nextId("tag"), it) }
        packs += Pack(nextId("pack"), "Basic", "Follow up to 5 channels", 5, "basic_monthly", 5)
        packs += Pack(nextId("pack"), "Plus", "Follow up to 20 channels", 10, "plus_monthly", 20)
        packs += Pack(nextId("pack"), "Pro", "Follow up to 100 channels", 20, "pro_monthly", 100)
        val now = System.currentTimeMillis()
        val channels = listOf(
            Triple("sara", "Sara Adams", 0xE57373) to listOf("Music" to "Morning Jam", "Travel" to "City Walk"),
            Triple("omar", "Omar Khaled", 0x64B5F6) to
                listOf("Sports" to "Street Football", "Cooking" to "Quick Pasta"),
            Triple("lina", "Lina Park", 0x81C784) to
                listOf("Gaming" to "Speedrun Tips", "Comedy" to "Stand-up Night", "Travel" to "Beach Day")
        )
        channels.forEachIndexed { index, (who, clips) ->
            val (username, fullname, colour) = who
            val user = addUser(username, fullname, "+1201555000${index + 1}", "secret12")
            user.active = true
            user.email = "$username@example.com"
            user.bio = "Hi, I am $fullname."
            user.avatar = addMedia(placeholderPng(colour), "image/png", "png")
            clips.forEachIndexed { n, (tagName, title) ->
                val tag = tags.first { it.name == tagName }
                user.tags += tag.id
                val video = addVideo(
                    user, tag, title, "$title by $fullname.",
                    addMedia(placeholderVideo(title), "video/mp4", "mp4"),
                    addMedia(placeholderPng(colour xor (0x202020 * (n + 1))), "image/png", "png"),
                    now - (index * 3 + n + 1) * 3_600_000L
                )
                video.views = 40 + 17 * (index + n)
            }
            user.selectedTrends = true
            val picture = addMedia(placeholderPng(colour or 0x404040), "image/png", "png")
            stories += Story(nextId("story"), user.id, picture, now - (index + 1) * 1_800_000L)
        }
        val (sara, omar, lina) = users
        follows += sara.id to omar.id
        follows += omar.id to lina.id
        follows += lina.id to sara.id
        videos.first { it.ownerId == sara.id }.likes += listOf(omar.id, lina.id)
        videos.first { it.ownerId == lina.id }.likes += omar.id
    }
}

fun digits(text: String) = text.filter { it.isDigit() }

/** A small one-colour PNG built by hand (no image library needed). */
fun placeholderPng(rgb: Int, size: Int = 16): ByteArray {
    val raw = ByteArrayOutputStream()
    repeat(size) {
        raw.write(0)
        repeat(size) { raw.write(rgb shr 16 and 255); raw.write(rgb shr 8 and 255); raw.write(rgb and 255) }
    }
    val out = ByteArrayOutputStream()
    out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
    fun chunk(type: String, data: ByteArray) {
        val typed = type.toByteArray() + data
        out.write(ByteBuffer.allocate(4).putInt(data.size).array())
        out.write(typed)
        out.write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(typed) }.value.toInt()).array())
    }
    chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
    val packed = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw.toByteArray()) } }
    chunk("IDAT", packed.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

/** Placeholder bytes served as a video file; no player here decodes them. */
fun placeholderVideo(title: String) = "placeholder video: $title".toByteArray()
