package ru.seltatro.citybus2.services.remote;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Справочные страницы
 */
public interface InfoApi {
    /**
     * @return HTML-страница с правилами привязки карты
     */
    @GET("api/passenger/Info/BankRules")
    Call<String> bankRulesGet(@Query("platform") String platform);
}
