/*
 * Requests for login, Google sign-in, registration, password restore and reset, profile, and
 * logout. Every argument goes in the URL query string; none is sent as a body. Each method returns
 * a Retrofit Call, which does nothing until the caller runs it.
 */
package ru.seltatro.citybus2.services.remote;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import ru.seltatro.citybus2.services.remote.model.AuthResultViewModel;
import ru.seltatro.citybus2.services.remote.model.PasswordRestoreResultViewModel;
import ru.seltatro.citybus2.services.remote.model.PassengerProfileViewModel;
import ru.seltatro.citybus2.services.remote.model.RegistrationResultViewModel;

/**
 * Вход, регистрация и профиль пассажира
 */
public interface PassengerApi {
    @POST("api/passenger/Account/Login")
    Call<AuthResultViewModel> loginPost(@Query("phone") String phone, @Query("password") String password, @Query("deviceId") String deviceId);

    @POST("api/passenger/Account/GoogleSignIn")
    Call<AuthResultViewModel> googleSignInPost(@Query("idToken") String idToken, @Query("deviceId") String deviceId);

    @POST("api/passenger/Account/RegisterByPhone")
    Call<RegistrationResultViewModel> registerByPhonePost(@Query("phone") String phone);

    @POST("api/passenger/Account/RestoreByPhone")
    Call<PasswordRestoreResultViewModel> restoreByPhonePost(@Query("phone") String phone);

    @POST("api/passenger/Account/SetPassword")
    Call<AuthResultViewModel> setPasswordPost(@Query("phone") String phone, @Query("code") String code, @Query("password") String password, @Query("deviceId") String deviceId);

    /**
     * Gson builds the profile from the response body, using the DateTime and UUID adapters set up
     * in ApiClient.
     */
    @GET("api/passenger/Account/Info")
    Call<PassengerProfileViewModel> infoGet(@Query("deviceId") String deviceId);

    @POST("api/passenger/Account/ChangePassword")
    Call<Void> changePasswordPost(@Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword);

    @POST("api/passenger/Account/SetEmail")
    Call<Void> setEmailPost(@Query("email") String email);

    /**
     * With Call<Void> the response body is discarded, so success shows only in the HTTP status.
     */
    @POST("api/passenger/Account/Logout")
    Call<Void> logoutPost(@Query("fcmToken") String fcmToken);
}
