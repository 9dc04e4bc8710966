/*
 * Wraps each HTTP call made through the client. It adds auth and push-token headers read from
 * preferences, reads the whole reply body, and turns a JSON reply with a non-null errorCode into
 * an ApiErrorException thrown to the caller. Other replies are rebuilt around the buffered body so
 * later readers still get it. The app component fills prefService during construction, before any
 * request is intercepted.
 */
package ru.seltatro.citybus2.services.remote

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.services.PrefService
import ru.seltatro.citybus2.services.remote.model.ErrorViewModel

class ApiInterceptor(val myApp: MyApp) : Interceptor {

    @Inject
    lateinit var prefService: PrefService
    private val TAG = "ApiInterceptor"

    init {
        this.myApp.component.inject(this)
    }


    override fun intercept(chain: Interceptor.Chain?): Response {
        val orig = chain!!.request()

        val authToken = prefService.getString(PrefService.KEY_AUTH_TOKEN, null)
        val fcmToken = prefService.getString(PrefService.FCM_TOKEN, null)

        val reqBuilder = orig.newBuilder()
        // Each header is added only when its token is stored and non-empty. Without tokens, the
        // request goes out unchanged.
        if (!authToken.isNullOrEmpty()) {
            reqBuilder.addHeader("Authorization", "passengerToken $authToken")
        }
        if (!fcmToken.isNullOrEmpty()) {
            reqBuilder.addHeader("FcmToken", "$fcmToken")
        }

        val response: Response = chain.proceed(reqBuilder.build())
        // Reading the body consumes it. A missing body is reported with the unhandled error code.
        val bodyString: String = response?.body()?.string()
            ?: throw ApiErrorException(
                ApiErrorResponseModel(
                    ApiErrorResponseModel.ERROR_UNHANDLED
                )
            )

        // A body carrying "errorCode" is turned into an ApiErrorException; anything not parseable passes through
        try {
            // A body like {"errorCode":null} passes through. A JSON array or plain text makes
            // JSONObject throw JSONException, which is handled below as a normal reply.
            if (!JSONObject(bodyString).isNull("errorCode")) {
                val errorObj =
                    Gson().fromJson<ErrorViewModel>(bodyString, ErrorViewModel::class.java)

                throw ApiErrorException(
                    ApiErrorResponseModel(
                        errorObj.errorCode.name,
                        errorObj.errorDescription
                    )
                )
            }
        }catch (jsonEx : JsonParseException) {
            return takeNewResponse(response, bodyString)
        }catch (jsonEx : JSONException) {
            return takeNewResponse(response, bodyString)
        }catch (e : Exception){
            // The ApiErrorException thrown above also lands in this branch, where it is logged and
            // then rethrown.
            Log.e(TAG, e.toString())
            if (e.message != null) Log.e(TAG, e.message)
            throw  e
        }


        return takeNewResponse(response, bodyString)
    }

    // The original body was consumed by string(), so the response is rebuilt with the read content
    private fun takeNewResponse(response: Response, bodyString: String): Response {
        val responseBody =
            ResponseBody.create(MediaType.parse("application/json"), bodyString)

        return response.newBuilder().body(responseBody).build()
    }
}
