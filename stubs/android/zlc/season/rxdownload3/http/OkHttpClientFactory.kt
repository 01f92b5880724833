package zlc.season.rxdownload3.http

import okhttp3.OkHttpClient

/** Part of the rxdownload3 stand-in (the fork is not served): makes the client downloads use. */
interface OkHttpClientFactory {
    fun build(): OkHttpClient
}
