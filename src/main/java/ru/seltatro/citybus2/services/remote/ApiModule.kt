/*
 * Dagger module that builds one shared ApiClient and creates each API service from it as a
 * singleton. The client's builders get the interceptor, retry flag, timeouts, socket factory and
 * base URL inside the provider, before the client reaches the service providers.
 */
package ru.seltatro.citybus2.services.remote

import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import ru.seltatro.citybus2.BuildConfig
import ru.seltatro.citybus2.di.MyApp

@Module
class ApiModule(val myApp: MyApp) {

    /**
     * The same value, in seconds, is applied to the connect, read and write timeouts.
     */
    private val remoteTimeoutSeconds: Long = 120

    @Provides
    @Singleton
    fun provideApiClient(): ApiClient {
        val apiClient = ApiClient()

        apiClient.okBuilder
            .addInterceptor(ApiInterceptor(myApp))
            .retryOnConnectionFailure(true)
            .connectTimeout(remoteTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(remoteTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(remoteTimeoutSeconds, TimeUnit.SECONDS)
            .socketFactory(ApiRestrictedSocketFactory(64 * 1024))

        apiClient.adapterBuilder
            .baseUrl(System.getProperty("remoteUrl") ?: BuildConfig.RemoteUrl)

        return apiClient
    }

    @Provides
    @Singleton
    fun providePassengerApi(apiClient: ApiClient): PassengerApi {
        // Each service provider receives the single client instance from Dagger.
        return apiClient.createService(PassengerApi::class.java)
    }

    @Provides
    @Singleton
    fun provideTicketApi(apiClient: ApiClient): TicketsApi {
        return apiClient.createService(TicketsApi::class.java)
    }

    @Provides
    @Singleton
    fun provideBalanceApi(apiClient: ApiClient): BalanceApi {
        return apiClient.createService(BalanceApi::class.java)
    }

    @Provides
    @Singleton
    fun provideInfoApi(apiClient: ApiClient): InfoApi {
        return apiClient.createService(InfoApi::class.java)
    }
}
