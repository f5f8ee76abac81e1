// Stand-in for the app's server (not the real one): a small JDK HttpServer + Gson program that answers
// every path the app's Retrofit services call, in the app's wrapper format {"body": "<payload JSON>"},
// from stubs/server-data.json (catalogue, featured, side menu, videos) and from what the app sent
// during the run (users, listens, seconds, streaks, favourites, playlists, ...), kept in memory.
// It also serves the sessions' audio (a generated tone) and images (plain placeholder PNGs).
// Start on its own: see README ("stand-in server").
package com.app.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.CRC32
import java.util.zip.Deflater

class StubServer(val port: Int = DEFAULT_PORT, dataFile: File = File("stubs/server-data.json")) {

    /** Thrown by a handler to answer with an error body; code is the app-level ResponseCode. */
    class Refusal(val httpStatus: Int, val code: Int, message: String) : Exception(message)

    val base = "http://127.0.0.1:$port/"
    val state = StubState(JsonParser.parseString(dataFile.readText()).asJsonObject, base)
    private val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
    private var server: HttpServer? = null

    fun start(): StubServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        try {
            when {
                path.startsWith("audio/") -> send(ex, 200, "audio/wav", tone())
                path.startsWith("images/") -> send(ex, 200, "image/png", png(path.substringAfter("images/").substringBefore('.').hashCode()))
                else -> {
                    val text = ex.requestBody.readBytes().decodeToString()
                    val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
                    val payload = synchronized(state) { state.answer(path, body) }
                    reply(ex, 200, payload)
                }
            }
        } catch (r: Refusal) {
            val err = JsonObject()
            err.addProperty("responseCode", r.code)
            err.addProperty("message", r.message)
            err.addProperty("ResponseCode", r.code)
            err.addProperty("Message", r.message)
            reply(ex, r.httpStatus, err)
        } catch (e: Exception) {
            val err = JsonObject()
            err.addProperty("responseCode", 500)
            err.addProperty("message", e.toString().replace("\\", "/").replace("\"", "'"))
            reply(ex, 500, err)
        } finally {
            ex.close()
        }
    }

    private fun reply(ex: HttpExchange, status: Int, payload: Any?) {
        val wrapper = JsonObject()
        wrapper.addProperty("body", gson.toJson(payload))
        send(ex, status, "application/json", gson.toJson(wrapper).toByteArray())
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** One second of a 440 Hz tone, 8 kHz mono 16-bit PCM WAV. */
    private fun tone(): ByteArray {
        val rate = 8000
        val samples = rate
        val out = ByteArrayOutputStream()
        fun le(v: Int, n: Int) = repeat(n) { out.write((v shr (8 * it)) and 0xff) }
        out.write("RIFF".toByteArray()); le(36 + samples * 2, 4); out.write("WAVEfmt ".toByteArray())
        le(16, 4); le(1, 2); le(1, 2); le(rate, 4); le(rate * 2, 4); le(2, 2); le(16, 2)
        out.write("data".toByteArray()); le(samples * 2, 4)
        for (i in 0 until samples) le((Math.sin(2 * Math.PI * 440 * i / rate) * 8000).toInt(), 2)
        return out.toByteArray()
    }

    /** A 64x64 PNG of one solid colour chosen from the name. */
    private fun png(seed: Int): ByteArray {
        val size = 64
        val rgb = intArrayOf(0x61 + (seed and 0x3f), 0x21 + ((seed shr 6) and 0x7f), 0x43 + ((seed shr 13) and 0x7f))
        val raw = ByteArrayOutputStream()
        repeat(size) { raw.write(0); repeat(size) { rgb.forEach { c -> raw.write(c) } } }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val zipped = ByteArrayOutputStream()
        val buf = ByteArray(4096)
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf))
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val len = data.size
            out.write(byteArrayOf((len ushr 24).toByte(), (len ushr 16).toByte(), (len ushr 8).toByte(), len.toByte()))
            val typed = type.toByteArray() + data
            out.write(typed)
            val crc = CRC32().apply { update(typed) }.value.toInt()
            out.write(byteArrayOf((crc ushr 24).toByte(), (crc ushr 16).toByte(), (crc ushr 8).toByte(), crc.toByte()))
        }
        chunk("IHDR", byteArrayOf(0, 0, 0, size.toByte(), 0, 0, 0, size.toByte(), 8, 2, 0, 0, 0))
        chunk("IDAT", zipped.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    companion object {
        const val DEFAULT_PORT = 8765

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toInt() ?: DEFAULT_PORT).start()
            println("stand-in server listening on ${server.base}")
            Thread.currentThread().join()
        }
    }
}
