// Stand-in for the app's server (not the real one): what it knows and what it computes. Catalogue,
// featured items, feelings, side menu and videos come from stubs/server-data.json; everything the app
// sends (users, listens, seconds, freezes, favourites, playlists, answers, receipts, mails) is kept in
// memory for the run. Answers are built from that state, never canned.
package com.app.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * StubServer.handle calls answer while holding this object's monitor, so answer and every helper
 * it reaches run for one request at a time over the plain mutable collections below.
 */
class StubState(private val data: JsonObject, private val base: String) {

    /**
     * Progress defaults to 100 when a listen request omits it, and activity marks a listen valid
     * for achievements at 50 or more.
     */
    class Listen(val sessionId: Int, val at: LocalDateTime, val progress: Int)

    /**
     * Ids come from the same nextId counter as user ids, and sessions is replaced whole whenever
     * the app saves the list.
     */
    class Playlist(val id: Int, var name: String, var sessions: List<Int>)

    /**
     * Stored in users under its e-mail; the password is kept as sent and compared on every call
     * that goes through user(body).
     */
    class User(val id: Int, val email: String, var password: String) {
        val listens = mutableListOf<Listen>()
        var seconds = 0
        /**
         * Freezes still available; listened spends one to bridge a gap, and a 7-day streak,
         * add-freeze or sharing adds one.
         */
        var freezeNum = 0
        var freezeNumUsed = 0
        /**
         * Reset at the start of each listened call, so it reports only a freeze earned by that
         * call or by add-freeze since.
         */
        var freezeIncreased = false
        /**
         * Both sets count as streak days exactly like days with a listen, see days(u).
         */
        val frozenDays = mutableSetOf<LocalDate>()
        val sharedDays = mutableSetOf<LocalDate>()
        var ignoreAchievements = 0
        var feeling: String? = null
        val dismissedFeatured = mutableSetOf<Int>()
        val interactedFeatured = mutableSetOf<Int>()
        var favorites = listOf<Int>()
        val playlists = mutableListOf<Playlist>()
        var answers = JsonArray()
        var fcmToken = ""
        var subscriptionEndDate: String? = null
    }

    /**
     * Parses the optional date of a listen and prints every date this server returns, so a printed
     * date can be sent back and parsed.
     */
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    /**
     * Keyed by e-mail; register refuses a known one with 409 and user/delete removes the entry.
     */
    val users = mutableMapOf<String, User>()
    /** Mails the server was asked to send (book, password reset, support), as (to, subject). */
    val outbox = mutableListOf<Pair<String, String>>()
    /**
     * Bodies of subscription/receipt and subscription/add, kept although both calls answer with a
     * 400 refusal.
     */
    val receipts = mutableListOf<JsonObject>()
    /**
     * Shared by users and playlists, so the first registered user gets 1 and a playlist created
     * right after gets 2.
     */
    private var nextId = 1

    /** Sessions from the data file, completed with their category and the URLs this server serves. */
    val categories: List<JsonObject> = data.getAsJsonArray("categories").map { it.asJsonObject }.onEach { cat ->
        val catId = cat["id"].asInt
        // Set before the sessions loop because each session copies cat["image_url"] back from this
        // object.
        cat.addProperty("image_url", "${base}images/category-$catId.png")
        // The session objects are changed in place, so categories, the sessions map and every
        // reply that adds them share the same JsonObjects.
        cat.getAsJsonArray("sessions").forEach { s ->
            val o = s.asJsonObject
            o.addProperty("category_id", catId)
            o.addProperty("category", cat["name"].asString)
            o.addProperty("categoryOrder", cat["order_number"].asInt)
            o.addProperty("categoryImageUrl", cat["image_url"].asString)
            // Both URLs point back at this server, which answers any audio/ path with the same
            // tone and any images/ path with a colour picked from the file name.
            o.addProperty("audio_url", "${base}audio/${o["id"].asInt}.wav")
            o.addProperty("image_url", "${base}images/session-${o["id"].asInt}.png")
        }
    }
    /**
     * If two sessions share an id, associateBy keeps the later one.
     */
    private val sessions: Map<Int, JsonObject> =
        categories.flatMap { c -> c.getAsJsonArray("sessions").map { it.asJsonObject } }.associateBy { it["id"].asInt }

    fun answer(path: String, body: JsonObject): Any {
        // Takes the number after the first segment, e.g. playlist/12/rename gives 12; a path with
        // no such number gives null, which only the {id} routes dereference.
        val id = Regex("^[a-z]+/(\\d+)/").find(path)?.groupValues?.get(1)?.toInt()
        // Each /digits/ run becomes /{id}/, so playlist/12/rename matches "playlist/{id}/rename",
        // while session/5 keeps its number and falls to the 404 branch. Routes that call
        // user(body) need a matching e-mail and password; home/feeling and home/featured-sessions
        // accept anyone. Favourites are sent as comma text, or "[]" when empty.
        return when (path.replace(Regex("/\\d+/"), "/{id}/")) {
            "sessions" -> obj("categories" to JsonArray().also { a -> categories.forEach { a.add(it) } })
            "session/{id}/listened" -> listened(user(body), id!!, body)
            "user/seconds" -> user(body).let { it.seconds += body["seconds"].asInt; obj("totalSecondsListened" to it.seconds) }
            "user/activity" -> activity(user(body), body["page"]?.asInt ?: 0)
            "user/add-freeze" -> user(body).let { it.freezeNum++; it.freezeIncreased = true; ok("Freeze added") }
            "user/recover-streak-share" -> recoverStreak(user(body))
            "get-book" -> user(body).let { outbox.add(it.email to "book"); ok("Book sent") }
            "side-menu" -> obj("items" to data["side_menu"])
            "home/feeling" -> feeling(optionalUser(body))
            "home/set-feeling" -> user(body).let { it.feeling = str(body, "feeling_tag"); feeling(it) }
            "home/free-sessions" -> obj("sessions" to array(sessions.values.filter { it["is_free"].asBoolean }))
            "home/popular-sessions" -> obj("sessions" to array(popular(str(body, "time_frame_type"))))
            "home/popular-categories" -> popularCategories(str(body, "time_frame_type"))
            "home/featured-sessions" -> featured(optionalUser(body))
            "home/featured-interaction" -> interaction(user(body), body)
            "youtube-videos" -> obj("videos" to data["videos"])
            "user/register" -> register(body)
            "user/login", "user/profile" -> profile(user(body), body)
            "user/forgot-password" -> users[str(body, "email")]?.let { outbox.add(it.email to "password"); ok("Mail sent") }
                ?: throw StubServer.Refusal(404, 404, "Unknown e-mail")
            "user/achievement-status" -> user(body).let { it.ignoreAchievements = body["ignore_achievements"].asInt; ok("Saved") }
            "user/fcm-token" -> user(body).let { it.fcmToken = str(body, "token") ?: ""; ok("Saved") }
            "user/delete" -> user(body).let { users.remove(it.email); ok("Deleted") }
            "playlist/create" -> createPlaylist(user(body), body)
            "playlists" -> obj("playlists" to JsonArray().also { a ->
                user(body).playlists.forEach { p -> a.add(obj("id" to p.id, "name" to p.name, "sessions" to p.sessions.joinToString(","))) }
            })
            "playlist/{id}/rename" -> playlist(user(body), id!!).let { it.name = str(body, "name")!!; ok("Renamed") }
            "playlist/{id}/sessions" -> playlist(user(body), id!!).let { it.sessions = ids(body); ok("Saved") }
            "playlist/{id}/delete" -> user(body).let { u -> u.playlists.remove(playlist(u, id!!)); ok("Deleted") }
            "favorites" -> user(body).let { obj("ResponseCode" to 45, "Message" to "OK", "favorites" to it.favorites.joinToString(",").ifEmpty { "[]" }) }
            "favorites/update" -> user(body).let { it.favorites = ids(body); ok("Saved") }
            "subscription/receipt" -> { receipts.add(body); throw StubServer.Refusal(400, 400, "Receipt not verified") }
            "subscription/add" -> { receipts.add(body); throw StubServer.Refusal(400, 400, "No purchase found") }
            "subscription/redeem-gift" -> throw StubServer.Refusal(404, 404, "Invalid gift code")
            "questionnaire" -> obj("questionnaire" to user(body).answers)
            "questionnaire/answers" -> user(body).let { it.answers = body.getAsJsonArray("answers"); ok("Saved") }
            "support/send-email" -> { outbox.add((str(body, "email") ?: "") to "support"); ok("Sent") }
            "purchase-history" -> obj("purchases" to JsonArray())
            else -> throw StubServer.Refusal(404, 404, "No such path: $path")
        }
    }

    /**
     * A missing key or JSON null gives null, and a number or boolean gives its text, e.g. 5 gives
     * "5"; a JSON object throws, which StubServer answers with 500.
     */
    private fun str(body: JsonObject, key: String): String? = body[key]?.takeIf { !it.isJsonNull }?.asString

    /**
     * Drops anything that is not a number, e.g. "3, x,7" gives [3, 7]; a missing key gives an
     * empty list.
     */
    private fun ids(body: JsonObject) = (str(body, "sessions") ?: "").split(",").mapNotNull { it.trim().toIntOrNull() }

    /**
     * Numbers and booleans stay typed, while any other value, such as a List, is written as its
     * toString text.
     */
    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().also { o ->
        pairs.forEach { (k, v) ->
            when (v) {
                // Stored as JSON null, which StubServer keeps in the reply because its Gson
                // serializes nulls.
                null -> o.add(k, null)
                is JsonElement -> o.add(k, v)
                is Number -> o.addProperty(k, v)
                is Boolean -> o.addProperty(k, v)
                else -> o.addProperty(k, v.toString())
            }
        }
    }

    private fun array(items: List<JsonElement>) = JsonArray().also { a -> items.forEach { a.add(it) } }

    /**
     * The same responseCode and message keys StubServer writes for a refusal, here with 200.
     */
    private fun ok(message: String) = obj("responseCode" to 200, "message" to message)

    /**
     * Matches on e-mail alone with no password check; an unknown or missing e-mail gives the
     * answer for no user.
     */
    private fun optionalUser(body: JsonObject): User? = str(body, "email")?.let { users[it] }

    /** The user whose e-mail and password the body carries; anything else is refused. */
    private fun user(body: JsonObject): User {
        // A missing e-mail looks up null and finds no user, so it is refused like an unknown one.
        val u = users[str(body, "email")] ?: throw StubServer.Refusal(401, 401, "Unknown user")
        // A user registered without a password holds an empty one, so a request that omits the
        // password never matches it.
        if (u.password != str(body, "password")) throw StubServer.Refusal(401, 401, "Wrong e-mail or password")
        return u
    }

    private fun register(body: JsonObject): Any {
        val email = str(body, "email") ?: throw StubServer.Refusal(400, 400, "E-mail missing")
        if (users.containsKey(email)) throw StubServer.Refusal(409, 409, "E-mail already registered")
        // A missing password is stored as empty text.
        val u = User(nextId++, email, str(body, "password") ?: "")
        users[email] = u
        // Answers with the same profile as login; for a new user the listen count, streak and
        // freezes are zero.
        return profile(u, body)
    }

    /**
     * Searches only this user's list, so another user's playlist id gives 404.
     */
    private fun playlist(u: User, id: Int) = u.playlists.firstOrNull { it.id == id } ?: throw StubServer.Refusal(404, 404, "No such playlist")

    private fun createPlaylist(u: User, body: JsonObject): Any {
        val name = str(body, "name") ?: ""
        // The name check is skipped only when ignore_name reads "true", which str also gives for a
        // JSON boolean true.
        if (str(body, "ignore_name") != "true" && u.playlists.any { it.name == name }) {
            throw StubServer.Refusal(409, 409, "A playlist with this name exists")
        }
        val p = Playlist(nextId++, name, ids(body))
        u.playlists.add(p)
        return obj("responseCode" to 200, "message" to "Created", "id" to p.id)
    }

    /**
     * Listen dates joined with frozen and shared days; a day counts once however many listens it
     * has.
     */
    private fun days(u: User) = u.listens.map { it.at.toLocalDate() }.toSet() + u.frozenDays + u.sharedDays

    /** Consecutive days with a listen (or a freeze / shared save) ending today or yesterday. */
    private fun streak(u: User, today: LocalDate = LocalDate.now()): Int {
        // Counting starts today when today is a streak day, else yesterday, e.g. days today-2 and
        // today-1 with nothing today give 2, and nothing on today or yesterday gives 0.
        val days = days(u)
        var day = if (today in days) today else today.minusDays(1)
        var n = 0
        while (day in days) { n++; day = day.minusDays(1) }
        return n
    }

    private fun listened(u: User, sessionId: Int, body: JsonObject): Any {
        // An unknown session is refused before the user is changed.
        sessions[sessionId] ?: throw StubServer.Refusal(404, 404, "No such session")
        // Without a date the listen happens now; a date in another pattern throws, and the call
        // ends as a 500.
        val at = str(body, "date")?.let { LocalDateTime.parse(it, format) } ?: LocalDateTime.now()
        u.freezeIncreased = false
        // a single missed day is bridged by a freeze when the app asks for it and one is left
        val lastDay = u.listens.maxOfOrNull { it.at.toLocalDate() }
        // Counted from the latest listen only, not from frozen or shared days; a first listen has
        // gap 0.
        val gap = lastDay?.let { at.toLocalDate().toEpochDay() - it.toEpochDay() } ?: 0
        // Only a gap of exactly two days uses a freeze, e.g. last listen on day 10 and this one on
        // day 12 marks day 11 frozen when check_freeze is 1 and a freeze is left.
        if ((body["check_freeze"]?.asInt ?: 0) == 1 && gap == 2L && u.freezeNum > 0) {
            u.freezeNum--
            u.freezeNumUsed++
            u.frozenDays.add(at.toLocalDate().minusDays(1))
        }
        // Added before the streak is counted so this listen's own day takes part.
        u.listens.add(Listen(sessionId, at, body["progress"]?.asInt ?: 100))
        // Counted back from the listen's date, not from today, so a dated listen gives the streak
        // as of that day.
        val streak = streak(u, at.toLocalDate())
        // The count includes the listen just added, so == 1 means the first listen of that day; a
        // second listen on a 7th day earns no second freeze.
        if (streak > 0 && streak % 7 == 0 && u.listens.count { it.at.toLocalDate() == at.toLocalDate() } == 1) {
            u.freezeNum++
            u.freezeIncreased = true
        }
        return obj("listenedCount" to u.listens.size, "dayStreak" to streak, "freezeIncreased" to u.freezeIncreased,
            "freezeNum" to u.freezeNum, "freezeNumUsed" to u.freezeNumUsed)
    }

    /** A streak broken by exactly one missed day can be saved once by sharing the app. */
    private fun recoverStreak(u: User): Any {
        // Refused unless yesterday is missing and the day before it is present, e.g. a listen two
        // days ago and none yesterday; today's listens do not matter.
        if (!canSaveWithShare(u)) throw StubServer.Refusal(400, 400, "Nothing to save")
        // Yesterday becomes a shared day, so streak now runs through it.
        u.sharedDays.add(LocalDate.now().minusDays(1))
        return ok("Streak saved")
    }

    private fun canSaveWithShare(u: User): Boolean {
        val days = days(u)
        val today = LocalDate.now()
        return today.minusDays(1) !in days && today.minusDays(2) in days
    }

    /**
     * Pages hold 10 listens newest first, so page 1 gives the 11th to 20th newest; a page past the
     * end gives an empty list.
     */
    private fun activity(u: User, page: Int): Any {
        val pageSize = 10
        val rows = u.listens.sortedByDescending { it.at }.drop(page * pageSize).take(pageSize).map { l ->
            val s = sessions.getValue(l.sessionId)
            // activity_id is the listen's 1-based position in insertion order; Listen has no
            // equals, so indexOf finds this very object even when two listens have equal values.
            obj("activity_id" to u.listens.indexOf(l) + 1, "activity_date" to l.at.format(format), "progress" to l.progress,
                "id" to l.sessionId, "name" to s["name"].asString, "session_info" to s["session_info"].asString,
                "image_url" to s["image_url"].asString, "audio_url" to s["audio_url"].asString,
                "order_number" to s["order_number"].asInt, "is_free" to if (s["is_free"].asBoolean) 1 else 0,
                "is_auto_play" to if (s["is_auto_play"].asBoolean) 1 else 0, "category_id" to s["category_id"].asInt,
                "duration" to s["duration"].asFloat, "is_valid_for_achievement" to if (l.progress >= 50) 1 else 0)
        }
        return obj("activity" to array(rows))
    }

    /**
     * A missing or unknown time frame gives LocalDateTime.MIN, so every listen counts.
     */
    private fun since(timeFrame: String?): LocalDateTime = when (timeFrame) {
        "7_days" -> LocalDateTime.now().minusDays(7)
        "30_days" -> LocalDateTime.now().minusDays(30)
        "365_days" -> LocalDateTime.now().minusDays(365)
        else -> LocalDateTime.MIN
    }

    /** Sessions ordered by how often they were listened to in the time frame; unplayed ones are left out. */
    private fun popular(timeFrame: String?): List<JsonObject> {
        val from = since(timeFrame)
        // Listens of all users are counted.
        val counts = users.values.flatMap { it.listens }.filter { it.at.isAfter(from) }.groupingBy { it.sessionId }.eachCount()
        // Ties keep the order in which their first counted listen was met, and ids that are not
        // sessions are dropped.
        return counts.entries.sortedByDescending { it.value }.mapNotNull { sessions[it.key] }
    }

    private fun popularCategories(timeFrame: String?): Any {
        // Categories in order of their first popular session, e.g. sessions from category 3 then 1
        // give [3, 1].
        val order = popular(timeFrame).map { it["category_id"].asInt }.distinct()
        // Categories with no counted listen sort last, in file order because sortedBy keeps equal
        // keys in place.
        return obj("categories" to array(categories.sortedBy { c -> order.indexOf(c["id"].asInt).let { if (it < 0) Int.MAX_VALUE else it } }))
    }

    private fun feeling(u: User?): Any {
        val feelings = data.getAsJsonObject("feelings")
        // Suggestions come from the data file's list for the user's tag; no user, no tag or an
        // unknown tag gives none, and ids outside the catalogue are skipped.
        val suggested = u?.feeling?.let { f -> feelings.getAsJsonArray(f)?.mapNotNull { sessions[it.asInt] } } ?: emptyList()
        return obj("current_feeling" to u?.feeling, "suggested_sessions" to array(suggested))
    }

    private fun featured(u: User?): Any {
        val now = LocalDateTime.now()
        // Keeps items whose valid_until is still ahead and, for a known user, not dismissed;
        // interacted items stay listed.
        val items = data.getAsJsonArray("featured").map { it.asJsonObject }.filter { f ->
            LocalDateTime.parse(f["valid_until"].asString, format).isAfter(now) && (u == null || f["featured_id"].asInt !in u.dismissedFeatured)
        }.map { f ->
            val s = sessions.getValue(f["session_id"].asInt)
            obj("featured_id" to f["featured_id"].asInt, "valid_until" to f["valid_until"].asString, "description" to f["description"].asString,
                "id" to s["id"].asInt, "category_id" to s["category_id"].asInt, "audio_url" to s["audio_url"].asString,
                "name" to s["name"].asString, "image_url" to s["image_url"].asString, "is_free" to s["is_free"].asBoolean,
                "duration" to s["duration"].asFloat, "session_info" to s["session_info"].asString, "type" to f["type"].asString)
        }
        return obj("featured" to array(items))
    }

    private fun interaction(u: User, body: JsonObject): Any {
        // Any interaction_type other than "dismissed" is recorded as an interaction, and the reply
        // is the featured list after the change.
        val id = body["featured_id"].asInt
        if (str(body, "interaction_type") == "dismissed") u.dismissedFeatured.add(id) else u.interactedFeatured.add(id)
        return featured(u)
    }

    private fun profile(u: User, body: JsonObject): Any {
        // add_to_freeze_num (sent on every Profile visit) only asks for the freeze count, which the reply
        // always carries; freezes are earned by a 7-day streak or by sharing (user/add-freeze)
        val last = u.listens.maxOfOrNull { it.at }?.format(format)
        val user = obj("id" to u.id, "ignoreAchievements" to u.ignoreAchievements, "sessions_listened_count" to u.listens.size,
            "day_streak" to streak(u), "seconds_listened" to u.seconds, "freeze_num" to u.freezeNum,
            "subscriptionEndDate" to u.subscriptionEndDate, "achievement_ids" to array(earned(u).map { obj("id" to it) }))
        // canAddFreeze is true while fewer than 3 freezes are held.
        return obj("user" to user, "canAddFreeze" to (u.freezeNum < 3), "lastListenedDate" to last, "freezeNumUsed" to u.freezeNumUsed,
            "dayStreakCanBeSavedWithShare" to canSaveWithShare(u), "freezeIncreased" to u.freezeIncreased, "freezeNum" to u.freezeNum,
            "all_achievement_types" to achievementTypes, "all_achievements" to achievements)
    }

    /**
     * Initialized at construction in declaration order, so it is ready before any answer call
     * reaches profile; the data file's array is changed in place and sent whole in every profile.
     */
    private val achievementTypes = data.getAsJsonArray("achievement_types").onEach { t ->
        t.asJsonObject.addProperty("image_url", "${base}images/achievement-type-${t.asJsonObject["id"].asInt}.png")
    }
    private val achievements = data.getAsJsonArray("achievements").onEach { a ->
        val o = a.asJsonObject
        // Each achievement gets a small and a big image URL from its id.
        o.addProperty("image_small_url", "${base}images/achievement-${o["id"].asInt}.png")
        o.addProperty("image_big_url", "${base}images/achievement-${o["id"].asInt}-big.png")
    }

    /** Achievements reached: type 1 counts sessions listened, type 2 the longest day streak. */
    private fun earned(u: User): List<Int> {
        val days = days(u).sorted()
        var best = 0
        var run = 0
        // best is the longest run of consecutive days ever, not the current streak, e.g. days 1,
        // 2, 3 and 5 give 3; frozen and shared days count.
        days.forEachIndexed { i, d -> run = if (i > 0 && days[i - 1].plusDays(1) == d) run + 1 else 1; best = maxOf(best, run) }
        return achievements.map { it.asJsonObject }.filter {
            // Type 1 compares the listen count and every other type the longest run; reaching the
            // value exactly is enough.
            it["value"].asInt <= if (it["achievement_type_id"].asInt == 1) u.listens.size else best
        }.map { it["id"].asInt }
    }
}
