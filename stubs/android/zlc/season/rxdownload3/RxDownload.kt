package zlc.season.rxdownload3

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import okhttp3.Call
import okhttp3.Request
import zlc.season.rxdownload3.core.*
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Stand-in for the rxdownload3 fork the app uses (not served). Missions are downloaded over
 * OkHttp into their save path, at most DownloadConfig's maxMission at once; each mission's status
 * stream replays its latest status. With the database enabled, missions outlive the process.
 */
object RxDownload {
    private val missions = LinkedHashMap<String, RealMission>()
    private var executor: ExecutorService = newExecutor()

    private fun newExecutor(): ExecutorService =
        Executors.newFixedThreadPool(DownloadConfig.maxMission) { r -> Thread(r, "rxdownload").apply { isDaemon = true } }

    private class RealMission(val mission: Mission) {
        val statuses: FlowableProcessor<Status> = BehaviorProcessor.create<Status>().toSerialized()
        var status: Status = Normal(Status())
        var task: Future<*>? = null
        @Volatile var call: Call? = null
        @Volatile var stopped = false
    }

    @Synchronized
    internal fun reload() {
        missions.values.forEach { it.stopped = true; it.call?.cancel() }
        missions.clear()
        executor.shutdownNow()
        executor = newExecutor()
        for (m in DownloadConfig.dbActor?.getAllMission().orEmpty()) {
            val real = RealMission(m)
            real.status = restored(m)
            real.statuses.onNext(real.status)
            missions[m.tag] = real
        }
    }

    private fun restored(m: Mission): Status {
        val s = Status(m.downLoadSize, m.mainSize)
        return when (m.statusFlag) {
            Mission.SUCCEED -> Succeed(s)
            Mission.FAILED -> Failed(s, IOException("failed before restart"))
            Mission.NORMAL -> Normal(s)
            else -> Suspend(s)
        }
    }

    private fun real(mission: Mission): RealMission = synchronized(this) {
        missions.getOrPut(mission.tag) {
            if (mission.savePath.isEmpty()) mission.savePath = DownloadConfig.defaultSavePath
            val real = RealMission(mission)
            val file = File(mission.savePath, mission.saveName)
            real.status = if (file.isFile) Succeed(Status(file.length(), file.length())) else Normal(Status())
            mission.statusFlag = if (file.isFile) Mission.SUCCEED else Mission.NORMAL
            real.statuses.onNext(real.status)
            DownloadConfig.dbActor?.save(mission, real.status.totalSize)
            real
        }
    }

    private fun emit(real: RealMission, status: Status, flag: Int) {
        real.status = status
        real.mission.statusFlag = flag
        real.mission.downLoadSize = status.downloadSize
        if (status !is Downloading) DownloadConfig.dbActor?.save(real.mission, status.totalSize)
        real.statuses.onNext(status)
    }

    @JvmOverloads
    fun create(mission: Mission, autoStart: Boolean = false): Flowable<Status> {
        val real = real(mission)
        if (autoStart) start(mission).subscribe()
        return real.statuses.onBackpressureLatest()
    }

    fun start(mission: Mission): Maybe<Any> = Maybe.fromCallable {
        val real = real(mission)
        synchronized(real) {
            val running = real.task?.isDone == false
            if (!running && real.status !is Succeed) {
                real.stopped = false
                emit(real, Waiting(real.status), Mission.WAITING)
                real.task = executor.submit { download(real) }
            }
        }
        Any()
    }

    fun stop(mission: Mission): Maybe<Any> = Maybe.fromCallable {
        val real = real(mission)
        synchronized(real) {
            if (real.task?.isDone == false) {
                real.stopped = true
                real.call?.cancel()
                real.task?.cancel(false)
                emit(real, Suspend(real.status), Mission.SUSPEND)
            }
        }
        Any()
    }

    fun delete(mission: Mission, deleteFile: Boolean): Maybe<Any> = Maybe.fromCallable {
        val real = synchronized(this) { missions.remove(mission.tag) }
        if (real != null) {
            real.stopped = true
            real.call?.cancel()
            real.task?.cancel(false)
            DownloadConfig.dbActor?.delete(real.mission)
            partFile(real.mission).delete()
            if (deleteFile) File(real.mission.savePath, real.mission.saveName).delete()
            real.status = Deleted(real.status)
            real.statuses.onNext(real.status)
        }
        Any()
    }

    /** With [includeHandPaused] false, missions the user paused by hand stay paused. */
    fun startAll(includeHandPaused: Boolean): Maybe<Any> = Maybe.fromCallable {
        snapshot().filter { includeHandPaused || !it.mission.recordHandPause }.forEach { start(it.mission).blockingGet() }
        Any()
    }

    fun stopAll(): Maybe<Any> = Maybe.fromCallable {
        snapshot().forEach { stop(it.mission).blockingGet() }
        Any()
    }

    fun deleteAll(deleteFile: Boolean): Maybe<Any> = Maybe.fromCallable {
        snapshot().forEach { delete(it.mission, deleteFile).blockingGet() }
        Any()
    }

    /** Removes the partial files of the cache folder. */
    fun clearAll(): Maybe<Any> = Maybe.fromCallable {
        DownloadConfig.cacheDir().listFiles()?.forEach { it.delete() }
        Any()
    }

    fun getAllMission(deviceTypes: String): Maybe<List<Mission>> = Maybe.fromCallable {
        snapshot().map { it.mission }.filter { it.deviceTypes == deviceTypes }
    }

    fun recordHandPause(mission: Mission, pause: Boolean) {
        mission.recordHandPause = pause
        synchronized(this) { missions[mission.tag]?.mission?.recordHandPause = pause }
    }

    private fun snapshot(): List<RealMission> = synchronized(this) { ArrayList(missions.values) }

    private fun partFile(m: Mission) = File(DownloadConfig.cacheDir(), "${m.tag.hashCode().toUInt()}_${m.saveName}.part")

    private fun download(real: RealMission) {
        val m = real.mission
        var status = Status(0L, m.mainSize)
        try {
            val part = partFile(m)
            part.parentFile?.mkdirs()
            part.delete()
            val call = DownloadConfig.client().newCall(Request.Builder().url(m.url).build())
            real.call = call
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for ${m.url}")
                val body = response.body() ?: throw IOException("empty body for ${m.url}")
                status = Status(0L, body.contentLength().coerceAtLeast(0L))
                emit(real, Downloading(status), Mission.DOWNLOADING)
                body.byteStream().use { input ->
                    part.outputStream().use { out ->
                        val buf = ByteArray(64 * 1024)
                        var last = 0L
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            if (real.stopped) return
                            out.write(buf, 0, n)
                            status.downloadSize += n
                            m.downLoadSize = status.downloadSize
                            if (System.currentTimeMillis() - last > 200) {
                                last = System.currentTimeMillis()
                                emit(real, Downloading(status), Mission.DOWNLOADING)
                            }
                        }
                    }
                }
            }
            if (status.totalSize <= 0L) status.totalSize = status.downloadSize
            val target = File(m.savePath, m.saveName)
            target.parentFile?.mkdirs()
            if (!part.renameTo(target)) throw IOException("cannot move the download to $target")
            emit(real, Succeed(status), Mission.SUCCEED)
        } catch (e: Exception) {
            if (!real.stopped) emit(real, Failed(status, e), Mission.FAILED)
        } finally {
            real.call = null
        }
    }
}
