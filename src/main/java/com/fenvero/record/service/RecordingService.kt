/*
 * Runs microphone capture as a foreground service driven by command intents. The companion builds
 * start, stop and close intents, and onStartCommand dispatches them. A start creates an
 * AudioRecord and hands it to a RecordingThread, which writes a timestamped .pcm file into the
 * given directory. Stop and close both go through closeRecording: stop finishes the thread and
 * updates the notification, while close releases the thread and clears notifications. A bound
 * client reaches the service through RecordingBinder and must set its OnRecordListener before
 * sending start, because the listener is attached only when a thread is created.
 */
package com.fenvero.record.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.qj.aicze.R
import com.fenvero.record.core.OnRecordListener
import com.fenvero.record.core.RecordingThread
import java.io.File

class RecordingService : Service() {

    companion object{
        /**
         * The recorder is opened at this rate in stereo 16-bit PCM, and the minimum buffer size is
         * queried at the same rate.
         */
        private const val SAMPLE_RATE = 44100
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO
        private const val ENCODING_FORMAT = AudioFormat.ENCODING_PCM_16BIT

        /**
         * 每2个字节，表示一个声音样本
         */
        private const val BYTES_PER_SAMPLE = 2
        private const val MIN_SAMPLE_RATE = 16000
        /**
         * Lower bound for the buffer size passed to both AudioRecord and RecordingThread.
         */
        private const val MIN_BUFFER_SIZE = 2048
        private const val DEFAULT_BUFFER_SIZE = 1024

        private const val START_COMMAND_ACTION = "COMMAND_START_RECORDING_SERVICE"
        private const val STOP_COMMAND_ACTION = "COMMAND_STOP_RECORDING_SERVICE"
        private const val CLOSE_COMMAND_ACTION = "COMMAND_CLOSE_RECORDING_SERVICE"

        private const val UNKNOWN_COMMAND_ACTION = "COMMAND_UNKNOWN"

        // 存放输出pcm目录
        private const val EXTRA_RECORD_PATH_KEY = "EXTRA_RECORD_PATH"

        /**
         * The extra is a directory, not a file; an empty or missing path makes the start command
         * do nothing.
         */
        fun getStartIntent(context: Context?, recordPath: String): Intent =
            Intent(context, RecordingService::class.java).apply {
                this.action = START_COMMAND_ACTION
                this.putExtra(EXTRA_RECORD_PATH_KEY, recordPath)
            }

        fun getStopIntent(context: Context?): Intent = Intent(context, RecordingService::class.java).apply {
            this.action = STOP_COMMAND_ACTION
        }

        fun getCloseIntent(context: Context?): Intent = Intent(context, RecordingService::class.java).apply {
            this.action = CLOSE_COMMAND_ACTION
        }

        /**
         * Carries no action, so it suits bindService; sent through startService, onStartCommand
         * matches no branch and ignores it.
         */
        fun getBinderIntent(context: Context?): Intent {
            return Intent(context, RecordingService::class.java)
        }
    }

    /**
     * 录音线程
     */
    private var recordingThread: RecordingThread? = null

    /**
     * 记录通知
     */
    private var notificationManager: NotificationManager? = null

    /**
     * 通知
     */
    private var currentBuilder: NotificationCompat.Builder? = null

    /**
     * 录音监听
     */
    private var recordListener: OnRecordListener? = null

    /**
     * binder
     */
    private val recordingBinder: RecordingBinder = RecordingBinder()

    /**
     * Every bind returns the same binder instance, whose only job is to expose this service
     * object.
     */
    override fun onBind(intent: Intent?): IBinder {
        return recordingBinder
    }

    /**
     * 准备
     */
    @SuppressLint("MissingPermission")
    private fun prepareRecord(bufferSize: Int): AudioRecord = AudioRecord(
        MediaRecorder.AudioSource.MIC,
        SAMPLE_RATE,
        CHANNEL_CONFIG,
        ENCODING_FORMAT,
        bufferSize
    )

    /**
     * The notification channel is created first because on API 26 and above a notification must
     * name an existing channel before it can be posted.
     */
    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannel(createNotificationChannel())
        }
        // Runs for any intent that creates the service, so even a bind-only client puts it in the
        // foreground. createNotification also stores the builder that updateNotify reuses, so
        // updates before this call would be no-ops.
        startForeground(createNotificationID(), createNotification())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases any running thread and cancels notifications, so a close command (stopSelf) or
        // a system teardown ends capture.
        terminateRecording()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            START_COMMAND_ACTION -> {
                val targetFilePath = intent.getStringExtra(EXTRA_RECORD_PATH_KEY) ?:""
                if (targetFilePath.isNotEmpty()) {
                    // Each start derives a fresh name such as record_<millis>.pcm, so successive
                    // recordings in one directory do not overwrite each other.
                    val pcmTargetFile = File(targetFilePath, "record_" + System.currentTimeMillis() + ".pcm").absolutePath
                    val minBufferSize = AudioRecord.getMinBufferSize(
                        SAMPLE_RATE, CHANNEL_CONFIG, ENCODING_FORMAT
                    )
                    // Doubles the reported minimum but keeps at least 2048 bytes. For example, a
                    // minimum of 1280 gives 2560, and a minimum of 800 gives 1600, which is raised
                    // to 2048.
                    val buffedSize = maxOf(minBufferSize * BYTES_PER_SAMPLE, MIN_BUFFER_SIZE)
                    recordingThread?.release()
                    recordingThread = null
                    val startRecorder = prepareRecord(buffedSize)
                    if (startRecorder != null) {
                        // The listener is copied onto the thread only if it was set before this
                        // start; setting it later does not reach a running thread.
                        recordingThread = RecordingThread(startRecorder, pcmTargetFile, buffedSize).apply {
                            recordListener?.let {
                                this.setOnRecordListener(it)
                            }
                            start()
                        }
                        updateNotify("录音中")
                    }
                }

            }
            STOP_COMMAND_ACTION -> stopRecording()
            CLOSE_COMMAND_ACTION -> {
                terminateRecording()
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf()
            }

        }

        // The system will not recreate the service after killing it, so an interrupted recording
        // is not resumed.
        return START_NOT_STICKY
    }

    private fun stopRecording() {
        closeRecording(false)
    }

    private fun terminateRecording() {
        closeRecording(true)
    }

    /**
     * Both paths drop the thread reference, so a later stop or close without a new start leaves
     * the old thread untouched.
     */
    private fun closeRecording(isClose : Boolean) {
        if (isClose) {
            notificationManager?.cancelAll()
            recordingThread?.release()
        }else {
            updateNotify("停止录音")
            recordingThread?.finishRecording()
        }
        recordingThread = null
    }


    private fun createNotificationID(): Int {
        return 1024
    }

    /**
     * 创建 id
     */
    private fun createChannelID(): String {
        return "Capturing System Audio"
    }

    /**
     * 创建通知渠道
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): NotificationChannel {
        return NotificationChannel(
            createChannelID(),
            RecordingService::class.java.simpleName,
            NotificationManager.IMPORTANCE_HIGH
        )
    }

    /**
     * Reuses the foreground notification's ID, so the text replaces the existing notification
     * instead of adding one; this does nothing if no builder was stored.
     */
    private fun updateNotify(contentText: String) {
        currentBuilder?.let {
            it.setContentText(contentText)
            val build = it.build()
            notificationManager?.notify(createNotificationID(), build)
        }
    }

    /**
     * 打开通知
     */
    private fun createNotification(): Notification {
        return NotificationCompat.Builder(this, createChannelID()).let {
            currentBuilder = it
            it.setOngoing(true)
            it.setSmallIcon(R.mipmap.ic_launcher)
            it.setContentTitle("录音服务")
            it.setContentText("录音中")
            it.priority = NotificationCompat.PRIORITY_LOW
            it.setOnlyAlertOnce(true)
            val build = it.build()
            // The notification is posted here and then again by startForeground under the same ID,
            // so only one entry appears.
            notificationManager?.notify(createNotificationID(), build)
            return@let build
        }

    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Only threads created by later start commands receive this listener.
     */
    fun setOnRecordListener(recordListener: OnRecordListener) {
        this.recordListener = recordListener
    }

    inner class RecordingBinder : Binder() {
        fun getRecordingService(): RecordingService = this@RecordingService
    }
}
