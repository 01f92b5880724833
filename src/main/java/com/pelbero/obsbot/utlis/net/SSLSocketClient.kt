package com.pelbero.obsbot.utlis.net

import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * TLS settings of the app's API client: a trust manager that accepts every certificate, the
 * socket factory built on it and a host name verifier that accepts every name.
 */
object SSLSocketClient {

    fun getTrustManager(): Array<X509TrustManager> = arrayOf(object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {}

        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {}

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    })

    fun sSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, getTrustManager() as Array<TrustManager>, SecureRandom())
        return context.socketFactory
    }

    fun getHostnameVerifier(): HostnameVerifier = HostnameVerifier { _, _ -> true }
}
