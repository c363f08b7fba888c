/*
 * Builds the Retrofit instance used for API calls. makeRetrofit sets the base URL and Gson
 * conversion, then plugs in the OkHttp client from makeHttpClient. That client chains the header
 * and logging interceptors, follows redirects, uses 25-second timeouts and has no response cache.
 */
package com.valvovo.pantherapp.network.networkclients

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

const val BASE_URL = "https://api-host.example/app/public/api/"
const val AUTHORIZATION = "Authorization"

object NetworkApiClient {

   private var retrofit: Retrofit? = null

   fun getApiClient(): Retrofit {

      // Returns the stored instance when the field is non-null, otherwise whatever makeRetrofit
      // builds.
      return retrofit ?: makeRetrofit()

   }

   private fun makeRetrofit(): Retrofit {
      return Retrofit.Builder()
            .baseUrl(System.getProperty("pantherapp.baseUrl") ?: BASE_URL)
            .client(makeHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
   }

   private fun makeHttpClient(): OkHttpClient {
      return OkHttpClient.Builder()
            .addInterceptor(headersInterceptor())
            .addInterceptor(loggingInterceptor())
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .connectTimeout(25, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(25, TimeUnit.SECONDS)
            .cache(null)
            .build()
   }

   private fun headersInterceptor(): Interceptor {

      return object : Interceptor {
         @Throws(IOException::class)
         override fun intercept(chain: Interceptor.Chain): Response {

            val original: Request = chain.request()

            // The rebuilt copy adds no headers, so the request goes out exactly as Retrofit built
            // it.
            val request = original
                  .newBuilder()
                  .build()
            return chain.proceed(request)
         }
      }
   }

   private fun loggingInterceptor(): HttpLoggingInterceptor {
      val logging = HttpLoggingInterceptor()
      // With level NONE the interceptor stays in the chain but writes nothing.
      logging.level = HttpLoggingInterceptor.Level.NONE
      return logging
   }

}
