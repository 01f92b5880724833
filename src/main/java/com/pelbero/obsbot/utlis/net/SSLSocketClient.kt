package com.pelbero.obsbot.utlis.net

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings of the app's API client: the platform's default trust manager, the
 * socket factory built on it and the platform's default host name verifier.
 */
object SSLSocketClient {

    fun getTrustManager(): Array<X509TrustManager> {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().toTypedArray()
    }

    fun sSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, getTrustManager() as Array<TrustManager>, SecureRandom())
        return context.socketFactory
    }

    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
