/*
 * Three endpoints for a bank card: a link to the card page, the card itself, and its removal. The
 * Scalars converter in ApiClient reads the String link as plain text.
 */
package ru.seltatro.citybus2.services.remote;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;
import ru.seltatro.citybus2.services.remote.model.CardViewModel;

/**
 * Привязка банковской карты
 */
public interface BalanceApi {
    /**
     * @return адрес страницы банка для привязки карты
     */
    @GET("api/passenger/Balance/AddCard")
    Call<String> addCardGet();

    @GET("api/passenger/Balance/Card")
    Call<CardViewModel> cardGet();

    /**
     * Retrofit leaves out cardId when it is null.
     */
    @DELETE("api/passenger/Balance/Card")
    Call<Void> cardDelete(@Query("cardId") Integer cardId);
}
