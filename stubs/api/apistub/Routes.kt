// Stand-in for the app's REST API server, used by runs and tests (the real server cannot be had).
// This file: every endpoint of the app's Retrofit interfaces, answered from the Store.
package apistub

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Routes(private val s: Store) {
    private class Route(val method: String, val pattern: List<String>, val action: (Request) -> Any)

    private val routes = mutableListOf<Route>()

    private fun on(method: String, pattern: String, action: (Request) -> Any) {
        routes += Route(method, pattern.split('/'), action)
    }

    /** A route for a signed-in caller, found by the token in the Authorization header. */
    private fun authed(method: String, pattern: String, mustBeActive: Boolean = true, action: (Request, User) -> Any) =
        on(method, pattern) { req -> action(req, auth(req, mustBeActive)) }

    /** Finds the route for the request; the answer is a Media (raw bytes) or anything Gson writes. */
    fun handle(req: Request): Any {
        val segments = req.path.split('/')
        for (route in routes) {
            if (route.method != req.method || route.pattern.size != segments.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.pattern.indices.all { i ->
                val p = route.pattern[i]
                if (p.startsWith("{")) { params[p.trim('{', '}')] = segments[i]; true } else p == segments[i]
            }
            if (matches) {
                req.params = params
                return route.action(req)
            }
        }
        throw ApiError(404, "No such endpoint: ${req.method} ${req.path}")
    }

    // ---- helpers ----

    private fun tokenOf(req: Request) = req.header("Authorization")?.trim()?.removePrefix("Bearer")?.trim() ?: ""

    private fun auth(req: Request, mustBeActive: Boolean = true): User {
        val user = s.tokens[tokenOf(req)]?.let { s.user(it) } ?: throw ApiError(401, "Unauthenticated: log in again")
        if (mustBeActive && !user.active) throw ApiError(401, "Activate your account first")
        return user
    }

    private fun userParam(req: Request) = s.user(req.id("userId")) ?: throw ApiError(404, "This user does not exist")

    private fun videoParam(req: Request) = s.videos.firstOrNull { it.id == req.id("videoId") }
        ?: throw ApiError(404, "This video does not exist")

    private fun done(message: String) = mapOf("message" to message)

    private fun newPassword(req: Request): String {
        val password = req.need("password", "The password is required")
        if (password.length < 6) throw ApiError(400, "The password must be at least 6 characters")
        req.text("confirmPassword")?.let { if (it != password) throw ApiError(400, "The passwords do not match") }
        return password
    }

    private fun checkUnique(user: User?, username: String?, mobile: String?) {
        if (username != null && s.byUsername(username).let { it != null && it != user })
            throw ApiError(409, "This username is already taken")
        if (mobile != null && s.byMobile(mobile).let { it != null && it != user })
            throw ApiError(409, "This mobile number is already registered")
    }

    // ---- JSON views, named as the app's DTOs read them ----

    private fun ago(time: Long): String {
        val minutes = (System.currentTimeMillis() - time) / 60_000
        return when {
            minutes < 1 -> "just now"
            minutes < 60 -> "$minutes min ago"
            minutes < 24 * 60 -> "${minutes / 60} h ago"
            else -> "${minutes / (24 * 60)} d ago"
        }
    }

    private fun date(time: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))

    private fun tokenJson(token: String) = mapOf("token_type" to "Bearer", "access_token" to token)

    private fun person(u: User) = mapOf(
        "id" to u.id, "username" to u.username, "fullname" to u.fullname, "mobile" to u.mobile,
        "email" to u.email, "profile_image" to s.mediaUrl(u.avatar)
    )

    private fun profile(u: User) = person(u) + mapOf(
        "status_account" to if (u.active) "active" else "inactive",
        "gender" to u.gender, "bio" to u.bio, "lang" to u.lang
    )

    private fun userModel(u: User, token: String) = profile(u) + mapOf(
        "token" to tokenJson(token), "is_subscribed" to (s.activePack(u) != null),
        "is_selected_trends" to u.selectedTrends, "is_active" to u.active
    )

    private fun userData(u: User, viewer: User) = person(u) + mapOf(
        "is_follow" to s.isFollowing(viewer.id, u.id),
        "follower_count" to s.followers(u.id).size, "following_count" to s.followings(u.id).size
    )

    private fun tagJson(t: Tag, viewer: User) =
        mapOf("id" to t.id, "name" to t.name, "selected" to (t.id in viewer.tags))

    private fun video(v: Video, viewer: User) = mapOf(
        "id" to v.id, "title" to v.title, "description" to v.description,
        "cover_photo" to s.mediaUrl(v.cover), "video" to s.mediaUrl(v.file),
        "views_count" to v.views, "likes_count" to v.likes.size, "is_like" to (viewer.id in v.likes),
        "created_at" to ago(v.createdAt), "tag" to tagJson(s.tag(v.tagId)!!, viewer),
        "user_data" to userData(s.user(v.ownerId)!!, viewer)
    )

    private fun videoDetails(v: Video, viewer: User) = video(v, viewer) + mapOf(
        "comments_count" to 0,
        "similar_videos" to newest(s.videos.filter { it.tagId == v.tagId && it.id != v.id }).map { video(it, viewer) }
    )

    private fun newest(videos: List<Video>) = videos.sortedByDescending { it.createdAt }

    private fun storiesOf(owner: User, viewer: User) =
        s.stories.filter { it.ownerId == owner.id }.sortedByDescending { it.createdAt }.map { story(it, viewer) }

    private fun story(st: Story, viewer: User) = mapOf(
        "id" to st.id, "file_type" to "image", "file_url" to s.mediaUrl(st.file), "views_count" to st.seenBy.size,
        "is_seen" to (viewer.id in st.seenBy), "created_at" to ago(st.createdAt)
    )

    private fun packJson(p: Pack) = mapOf(
        "id" to p.id, "name" to p.name, "description" to p.description, "price" to p.price,
        "android_in_app_purchase_indetifier" to p.sku, "number_of_followings" to p.followings, "image" to ""
    )

    init {
        // ---- media files (avatars, covers, stories, videos) ----
        on("GET", "media/{name}") { req -> s.media[req.params["name"]] ?: throw ApiError(404, "No such file") }

        // ---- accounts ----
        on("POST", "auth/register") { req ->
            val mobile = req.need("mobile", "The mobile number is required")
            val username = req.need("username", "The username is required")
            val fullname = req.need("fullname", "The full name is required")
            val password = newPassword(req)
            checkUnique(null, username, mobile)
            val user = s.addUser(username, fullname, mobile, password)
            user.lang = req.lang
            user.activationCode = s.sendCode(user, "activation")
            userModel(user, s.issueToken(user))
        }
        on("POST", "auth/login") { req ->
            val id = req.need("identify_id", "The mobile number is required")
            val password = req.need("password", "The password is required")
            val user = (s.byMobile(id) ?: s.byUsername(id))?.takeIf { it.password == password }
                ?: throw ApiError(401, "Wrong mobile number or password")
            if (!user.active && user.activationCode == null) user.activationCode = s.sendCode(user, "activation")
            user.lang = req.lang
            userModel(user, s.issueToken(user))
        }
        authed("POST", "auth/active", mustBeActive = false) { req, user ->
            val code = req.need("code", "The verification code is required")
            if (!user.active) {
                if (code != user.activationCode) throw ApiError(400, "The verification code is wrong")
                user.active = true
                user.activationCode = null
            }
            userModel(user, tokenOf(req))
        }
        on("POST", "auth/password/forgot") { req ->
            val user = s.byMobile(req.need("mobile", "The mobile number is required"))
                ?: throw ApiError(404, "No account has this mobile number")
            user.resetCode = s.sendCode(user, "password reset")
            user.resetConfirmed = false
            mapOf("code" to user.resetCode, "token" to tokenJson(s.issueToken(user)))
        }
        authed("POST", "auth/password/confirm_code", mustBeActive = false) { req, user ->
            val code = req.need("code", "The code is required")
            if (user.resetCode == null || code != user.resetCode) throw ApiError(400, "The code is wrong")
            user.resetCode = null
            user.resetConfirmed = true
            mapOf("message" to "The code is confirmed", "token" to tokenJson(tokenOf(req)))
        }
        authed("POST", "auth/password/change", mustBeActive = false) { req, user ->
            if (!user.resetConfirmed) throw ApiError(400, "Confirm the code sent to your mobile first")
            user.password = newPassword(req)
            user.resetConfirmed = false
            user.active = true
            user.activationCode = null
            userModel(user, tokenOf(req))
        }
        authed("PUT", "users/password/update") { req, user ->
            if (req.need("old_password", "The old password is required") != user.password)
                throw ApiError(400, "The old password is wrong")
            user.password = newPassword(req)
            userModel(user, tokenOf(req))
        }
        authed("POST", "users/profile/update") { req, user ->
            val username = req.need("username", "The username is required")
            val fullname = req.need("fullname", "The full name is required")
            val mobile = req.text("mobile")?.trim()?.takeIf { it.isNotEmpty() }
            checkUnique(user, username, mobile)
            req.file("avatar")?.let { user.avatar = s.addUpload(it, "image", "png") }
            user.username = username
            user.fullname = fullname
            if (mobile != null) user.mobile = mobile
            userModel(user, tokenOf(req))
        }

        // ---- trends and packages ----
        on("GET", "packages/all") { s.packs.map { packJson(it) } }
        authed("GET", "tags/all") { _, me -> s.tags.map { tagJson(it, me) } }
        authed("PUT", "users/tag/update") { req, user ->
            val ids = req.jsonMember("tags")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.map { it.asJsonObject.get("id").asLong } ?: emptyList()
            if (ids.isEmpty()) throw ApiError(400, "Choose at least one trend")
            ids.forEach { s.tag(it) ?: throw ApiError(404, "Trend $it does not exist") }
            user.tags.clear()
            user.tags += ids
            user.selectedTrends = true
            done("Your trends are saved")
        }
        authed("PUT", "users/package/update") { req, user ->
            val id = req.need("package_id", "The package is required").toLongOrNull()
            val pack = s.packs.firstOrNull { it.id == id } ?: throw ApiError(404, "This package does not exist")
            s.setPackage(user, pack)
            done("You are subscribed to ${pack.name}")
        }
        authed("GET", "users/package/show") { _, user ->
            val pack = s.activePack(user) ?: throw ApiError(404, "You have no package yet")
            mapOf(
                "user_package_id" to user.subscriptionId, "subscription_type" to "monthly",
                "subscription_start_date" to date(user.packageStart), "subscription_end_date" to date(user.packageEnd),
                "remaining_number_of_subscription_channels" to s.remainingFollowings(user),
                "package_data" to packJson(pack)
            )
        }

        // ---- settings ----
        on("GET", "settings/about") { mapOf("content" to s.about) }
        on("GET", "settings/policy_terms") { mapOf("content" to s.terms) }
        on("POST", "settings/contact") { req ->
            val message = req.need("message", "The message is required")
            s.contacts += Contact(s.tokens[tokenOf(req)], message)
            mapOf("message" to message)
        }
        authed("GET", "users/setting/show") { _, u ->
            mapOf("send_notification_to_likes" to u.notifyLikes, "send_notification_to_comments" to u.notifyComments)
        }
        authed("PUT", "users/setting/update") { req, user ->
            req.text("send_notification_to_likes")?.let { user.notifyLikes = it.toBoolean() }
            req.text("send_notification_to_comments")?.let { user.notifyComments = it.toBoolean() }
            done("Settings updated")
        }

        // ---- channels ----
        authed("GET", "users/credit") { _, me -> mapOf("credit" to s.credit(me)) }
        authed("POST", "users/credit/revoke") { req, user ->
            val paypal = req.need("paypal", "The PayPal account is required")
            val amount = s.credit(user)
            if (amount <= 0) throw ApiError(400, "You have no credit to transfer")
            s.payouts += Payout(user.id, paypal, amount)
            user.paidOut += amount
            done("$amount will be sent to $paypal")
        }
        authed("GET", "users/followings/videos") { _, me ->
            val ids = s.followings(me.id).map { it.id }.toSet()
            newest(s.videos.filter { it.ownerId in ids }).map { video(it, me) }
        }
        authed("GET", "users/followings/stories") { _, me ->
            s.followings(me.id).mapNotNull { owner ->
                val list = storiesOf(owner, me)
                if (list.isEmpty()) null
                else mapOf("user_data" to userData(owner, me), "stories_count" to list.size, "stories" to list)
            }
        }
        authed("GET", "users/tags/videos") { _, me ->
            s.tags.filter { me.tags.isEmpty() || it.id in me.tags }.mapNotNull { tag ->
                val list = newest(s.videos.filter { it.tagId == tag.id })
                if (list.isEmpty()) null
                else mapOf("id" to tag.id, "name" to tag.name, "videos" to list.map { video(it, me) })
            }
        }
        authed("GET", "users/{userId}") { req, _ -> profile(userParam(req)) }
        authed("GET", "users/{userId}/channel") { req, me ->
            val owner = userParam(req)
            val list = newest(s.videos.filter { it.ownerId == owner.id })
            mapOf(
                "userInfo" to userData(owner, me) + profile(owner),
                "stories" to storiesOf(owner, me),
                "videos" to list.map { video(it, me) },
                "views" to list.sumOf { it.views }
            )
        }
        authed("GET", "users/{userId}/followers") { req, me ->
            s.followers(userParam(req).id).map { userData(it, me) }
        }
        authed("GET", "users/{userId}/followings") { req, me ->
            s.followings(userParam(req).id).map { userData(it, me) }
        }
        authed("POST", "users/{userId}/follow") { req, me ->
            val other = userParam(req)
            if (other.id == me.id) throw ApiError(400, "You cannot follow yourself")
            if (s.isFollowing(me.id, other.id)) throw ApiError(409, "You already follow this channel")
            if (s.activePack(me) == null) throw ApiError(400, "Subscribe to a package to follow channels")
            if (s.remainingFollowings(me) <= 0) throw ApiError(400, "Your package has no followings left")
            s.follows += me.id to other.id
            s.notify(other, me, "follow", me.id, "${me.fullname} started following you")
            done("You follow ${other.fullname}")
        }
        authed("DELETE", "users/{userId}/unfollow") { req, me ->
            val other = userParam(req)
            if (!s.follows.remove(me.id to other.id)) throw ApiError(400, "You do not follow this channel")
            done("You no longer follow ${other.fullname}")
        }

        // ---- videos ----
        authed("GET", "tags/{trendId}/videos") { req, me ->
            val tag = s.tag(req.id("trendId")) ?: throw ApiError(404, "This trend does not exist")
            newest(s.videos.filter { it.tagId == tag.id }).map { video(it, me) }
        }
        authed("GET", "videos/{videoId}/show") { req, me ->
            val v = videoParam(req)
            v.views++
            videoDetails(v, me)
        }
        authed("POST", "videos/{videoId}/like") { req, me ->
            val v = videoParam(req)
            if (!v.likes.add(me.id)) throw ApiError(409, "You already like this video")
            s.notify(s.user(v.ownerId)!!, me, "like", v.id, "${me.fullname} liked your video \"${v.title}\"")
            done("Liked")
        }
        authed("DELETE", "videos/{videoId}/unlike") { req, me ->
            if (!videoParam(req).likes.remove(me.id)) throw ApiError(400, "You do not like this video")
            done("Unliked")
        }
        authed("DELETE", "videos/{videoId}/delete") { req, me ->
            val v = videoParam(req)
            if (v.ownerId != me.id) throw ApiError(400, "You can delete only your own videos")
            s.videos.remove(v)
            s.notices.removeAll { it.keyId == v.id && it.key != "follow" }
            done("The video is deleted")
        }
        authed("POST", "videos/store") { req, me ->
            val tagId = req.need("tag_id", "Choose a trend").toLongOrNull()
            val tag = tagId?.let { s.tag(it) } ?: throw ApiError(404, "This trend does not exist")
            val title = req.need("title", "The title is required")
            val part = req.file("video") ?: throw ApiError(400, "The video file is required")
            val v = s.addVideo(
                me, tag, title, req.text("description")?.trim() ?: "",
                s.addUpload(part, "video", "mp4"),
                s.addMedia(placeholderPng(0x9575CD), "image/png", "png"), System.currentTimeMillis()
            )
            val body = "${me.fullname} added a new video \"$title\""
            s.followers(me.id).forEach { s.notify(it, me, "new_video", v.id, body) }
            videoDetails(v, me)
        }

        // ---- notifications ----
        authed("GET", "notifications") { _, me ->
            val mine = s.notices.filter { it.userId == me.id }.sortedByDescending { it.id }
            mine.map { n ->
                val sender = s.user(n.senderId)!!
                mapOf(
                    "id" to n.id, "key" to n.key, "key_id" to n.keyId, "is_seen" to n.seen, "time" to ago(n.createdAt),
                    "body" to n.body, "sender_user_data" to person(sender)
                )
            }.also { mine.forEach { it.seen = true } }
        }
    }
}
