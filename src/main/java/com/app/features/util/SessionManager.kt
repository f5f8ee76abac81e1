/*
 * Call init before any status query or download, and registerReceiver from an activity so finished
 * downloads reach the listeners. Running downloads live in LocalCacheHelper.downloadsInProgress;
 * getDownloadStatus reads that map first and the final file second. The receiver and its flag are
 * shared by all activities.
 */
package com.app.features.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.app.features.model.SessionItem
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Downloads session audio into app storage: each session's file is filesDir/<id>. A download runs
 * on its own thread, writes to filesDir/<id>.part and renames it when complete. Its end is
 * broadcast in the app, and the receiver registered by the activity hands it to the listeners on
 * the main thread.
 */
object SessionManager {

    /**
     * The download thread and the receiver both depend on these names; changing the action or an
     * extra on one side alone stops results arriving.
     */
    private const val ACTION_DOWNLOAD_FINISHED = "com.app.action.SESSION_DOWNLOAD_FINISHED"
    private const val EXTRA_SESSION_ID = "session_id"
    private const val EXTRA_SUCCESS = "success"

    /**
     * Always the application context, so holding it in this object keeps no activity alive.
     */
    private lateinit var context: Context

    /**
     * Copy-on-write, so forEach walks a snapshot and a listener may unregister itself inside its
     * callback; a listener added twice hears each result twice.
     */
    private val listeners = CopyOnWriteArrayList<DownloadListener>()

    private var receiverRegistered = false

    interface DownloadListener {
        fun onDownloadComplete(sessionId: Int)
        fun onDownloadFailed(sessionId: Int)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent lacking the success extra is treated as a failure.
            val sessionId = intent.getIntExtra(EXTRA_SESSION_ID, -1)
            if (intent.getBooleanExtra(EXTRA_SUCCESS, false)) {
                listeners.forEach { it.onDownloadComplete(sessionId) }
            } else {
                listeners.forEach { it.onDownloadFailed(sessionId) }
            }
        }
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun registerReceiver(activity: Activity) {
        // One flag for the whole object: while registered, a call from another activity does
        // nothing, and unregisterReceiver from any activity removes it for all.
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(activity)
                .registerReceiver(receiver, IntentFilter(ACTION_DOWNLOAD_FINISHED))
            receiverRegistered = true
        }
    }

    fun unregisterReceiver(activity: Activity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        receiverRegistered = false
    }

    fun registerListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    fun getDownloadStatus(id: Int): DownloadStatus {
        // The map is checked before the file, so a running download shows Downloading even if an
        // earlier finished file exists.
        val progress = LocalCacheHelper.downloadsInProgress[id]
        return when {
            progress != null -> DownloadStatus.Downloading(progress)
            File(context.filesDir, id.toString()).exists() -> DownloadStatus.Downloaded
            else -> DownloadStatus.Initial
        }
    }

    /**
     * Starts downloading the session's audio from its server URL. A session already downloading
     * is not started again.
     */
    fun downloadSession(session: SessionItem) {
        val id = session.id ?: return
        // putIfAbsent claims the id atomically with progress 0; a non-null return means a download
        // is already running. A null session id returns with no broadcast.
        if (LocalCacheHelper.downloadsInProgress.putIfAbsent(id, 0) != null) return
        thread(name = "session-download-$id") {
            val partFile = File(context.filesDir, "$id.part")
            val success = try {
                val connection = URL(session.audioFileUrl).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        throw IOException("HTTP ${connection.responseCode}")
                    }
                    // Minus one when the server sends no length; progress then stays 0 until the
                    // end.
                    val total = connection.contentLengthLong
                    connection.inputStream.use { input ->
                        partFile.outputStream().use { output ->
                            val buffer = ByteArray(8 * 1024)
                            var done = 0L
                            var read = input.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) {
                                    // Long arithmetic keeps done * 100 from overflowing; e.g.
                                    // 4,194,304 of 8,388,608 bytes gives 50.
                                    LocalCacheHelper.downloadsInProgress[id] = (done * 100 / total).toInt()
                                }
                                read = input.read(buffer)
                            }
                        }
                    }
                } finally {
                    connection.disconnect()
                }
                // The rename's Boolean becomes success, so a failed rename is reported as a failed
                // download.
                partFile.renameTo(File(context.filesDir, id.toString()))
            } catch (e: IOException) {
                Log.e("SessionManager", "Download of session $id failed", e)
                partFile.delete()
                false
            }
            // Removed before the broadcast, so a listener asking getDownloadStatus then sees
            // Downloaded or Initial rather than Downloading.
            LocalCacheHelper.downloadsInProgress.remove(id)
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent(ACTION_DOWNLOAD_FINISHED)
                    .putExtra(EXTRA_SESSION_ID, id)
                    .putExtra(EXTRA_SUCCESS, success)
            )
        }
    }
}
