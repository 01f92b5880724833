/*
 * Holds the download settings that init copies from a Builder, which defaults the save path to the
 * app's files folder, then creates the .cache folder and reloads RxDownload.
 */
package zlc.season.rxdownload3.core

import android.content.Context
import okhttp3.OkHttpClient
import zlc.season.rxdownload3.RxDownload
import zlc.season.rxdownload3.database.SQLiteActor
import zlc.season.rxdownload3.http.OkHttpClientFactory
import java.io.File

/**
 * Part of the rxdownload3 stand-in (the fork is not served): the settings the app gives at
 * start. Partial files are kept in a ".cache" folder under the default path.
 */
object DownloadConfig {
    internal var context: Context? = null
    internal var defaultSavePath: String = ""
    internal var maxMission = 3
    internal var enableDb = false
    internal var dbActor: SQLiteActor? = null
    private var clientFactory: OkHttpClientFactory? = null

    fun init(builder: Builder) {
        context = builder.context
        defaultSavePath = builder.defaultPath ?: builder.context.filesDir.absolutePath
        maxMission = builder.maxMission
        enableDb = builder.enableDb
        dbActor = if (builder.enableDb) builder.dbActor ?: SQLiteActor(builder.context) else null
        clientFactory = builder.clientFactory
        createCacheDir()
        RxDownload.reload()
    }

    internal fun cacheDir(): File = File(defaultSavePath, ".cache")

    fun createCacheDir() {
        cacheDir().mkdirs()
    }

    internal fun client(): OkHttpClient = clientFactory?.build() ?: OkHttpClient()

    class Builder private constructor(val context: Context) {
        internal var defaultPath: String? = null
        internal var maxMission = 3
        internal var enableDb = false
        internal var dbActor: SQLiteActor? = null
        internal var clientFactory: OkHttpClientFactory? = null

        fun enableDb(enable: Boolean) = apply { enableDb = enable }
        // The argument is ignored here, unlike rxdownload3, where this switches the library's
        // logging.
        fun setDebug(debug: Boolean) = this
        fun setMaxMission(max: Int) = apply { maxMission = max }
        fun setMaxRange(max: Int) = this
        fun setDefaultPath(path: String) = apply { defaultPath = path }
        fun setDbActor(actor: SQLiteActor) = apply { dbActor = actor }
        fun enableNotification(enable: Boolean) = this
        fun setOkHttpClientFacotry(factory: OkHttpClientFactory) = apply { clientFactory = factory }
        fun useHeadMethod(use: Boolean) = this

        companion object {
            fun create(context: Context): Builder = Builder(context)
        }
    }
}
