/*
 * Resolves the device's ISO country code, preferring the last known location fix and falling back
 * to a network lookup. queryCurrentCountryCode checks that location is enabled and permitted,
 * picks a provider, and passes any cached fix to getAddress, which reverse-geocodes it and lets
 * handleAddress turn the country name into a code. When location is off, not permitted or has no
 * fix, it calls queryCountryByNetwork, a synchronous HTTP request parsed with Gson. Nothing is
 * cached between calls; each lookup builds its own Geocoder, map and request.
 */
package com.pelbero.obsbot.start.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.login.ApiUrls
import app.network.ApiManager
import app.util2.PermissionUtils
import logging.Logger
import com.google.gson.Gson
import com.pelbero.obsbot.remocontract.entity.LocationRemoBean
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Request

class LocationUtils {

    companion object {
        /**
         * Asks the Geocoder for at most one address; any failure, such as no geocoding service or
         * an out-of-range coordinate, yields null.
         */
        private fun getAddress(location: Location, context: Context): String? {
            return try {
                val gc = Geocoder(context, Locale.getDefault())
                val locationList = gc.getFromLocation(
                    location.latitude, location.longitude, 1
                )
                handleAddress(locationList)
            } catch (e: Exception) {
                null
            }
        }


        private fun handleAddress(list: List<Address?>?): String? {
            if (!list.isNullOrEmpty()) {
                val countryArray = Locale.getISOCountries()
                val map = HashMap<String, String>()
                // Maps each display country name in the default locale back to its code, e.g. on
                // an English device "Germany" -> "DE"; the Geocoder was built with the same
                // locale, so the names line up.
                for (countryCode in countryArray) {
                    map[Locale("", countryCode).displayCountry] = countryCode
                }
                val address: Address? = list[0]
                // A null address, or a country name that matches no display name exactly, gives
                // null.
                return map[address?.countryName]
            }
            return null
        }

        internal fun queryCountryByNetwork(): LocationRemoBean? {
            val okHttpClient = ApiManager.getInstance().getApiClient().getOkHttpClient()
            var request: Request? = null
            request = Request.Builder().url(ApiUrls.countryCodesUrl()).build()
            try {
                // execute() blocks the calling thread, so this must run off the main thread, as
                // queryCurrentCountryCode does through Dispatchers.IO.
                val response = okHttpClient.newCall(request).execute()
                val body = response.body()
                val json = body?.string()
                // An empty or missing body returns null. A read or Gson parse error is logged
                // and also returns null.
                return if (!TextUtils.isEmpty(json)) {
                    val location = Gson().fromJson(json, LocationRemoBean::class.java)
                    response.body()?.close()
                    location
                } else null
            } catch (e: Exception) {
                Logger.d("queryCountryByNetwork error ")
            }
            return null
        }

        /**
         * 拿到当前国家
         */
        @SuppressLint("MissingPermission")
        @WorkerThread
        fun queryCurrentCountryCode(context: Context): String? {
            val mContext = context.applicationContext
            val locationManager: LocationManager =
                mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var enableLocation = false

            // API 28 and later read the global location switch; older versions treat any enabled
            // provider as location being on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                enableLocation = locationManager.isLocationEnabled
            } else {
                val pro: MutableList<String?> = locationManager.getProviders(true)
                //是否有可用的定位方式
                enableLocation = pro.isNotEmpty()
            }
            if (!enableLocation) {
                var addressCode: String? = null
                // runBlocking waits for the IO child to finish, so addressCode is set before the
                // return and the caller's thread blocks for the whole request.
                runBlocking {
                    launch(Dispatchers.IO) {
                        val bean = queryCountryByNetwork()
                        addressCode = bean?.country_code
                    }
                }
                return addressCode
            }
            if (!PermissionUtils.checkPermissions(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                var addressCode: String? = null
                runBlocking {
                    launch(Dispatchers.IO) {
                        val bean = queryCountryByNetwork()
                        addressCode = bean?.country_code
                    }
                }
                return addressCode
            }

            val providers: List<String?> = locationManager.getProviders(true)

            var locationProvider: String? = null
            // Preference order is network, then GPS, then passive; with none enabled,
            // locationProvider stays null and the cached fix is skipped.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //如果是Network
                locationProvider = LocationManager.NETWORK_PROVIDER
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS
                locationProvider = LocationManager.GPS_PROVIDER
            } else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                locationProvider = LocationManager.PASSIVE_PROVIDER
            }
            if (!TextUtils.isEmpty(locationProvider)) {
                val location = locationManager.getLastKnownLocation(locationProvider!!)
                if (location != null) {
                    // Once a cached fix exists, its geocode result is returned as is, even when
                    // null; the network lookup is not tried.
                    return getAddress(location, context)
                }
            }
            // Reached when no provider is enabled or no cached fix exists.
            var addressCode: String? = null
            runBlocking {
                launch(Dispatchers.IO) {
                    val bean = queryCountryByNetwork()
                    addressCode = bean?.country_code
                }
            }
            return addressCode
        }
    }
}
