/*
 * Requests for the ticket price, purchase, last sale, barcode, history and refund. Non-String
 * query values such as Integer, Double, Float and UUID are turned into text with toString by
 * Retrofit's default conversion. The Gson adapters in ApiClient apply only to response bodies.
 */
package ru.seltatro.citybus2.services.remote;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import ru.seltatro.citybus2.services.remote.model.CalculationViewModel;
import ru.seltatro.citybus2.services.remote.model.TicketBarcodeViewModel;
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel;
import ru.seltatro.citybus2.services.remote.model.TicketSaleInfoViewModel;

/**
 * Расчёт цены, покупка, история и возврат билетов
 */
public interface TicketsApi {
    @GET("api/passenger/Tickets/CalculatePrice")
    Call<CalculationViewModel> calculatePriceGet(@Query("barcode") String barcode);

    /**
     * Every argument is boxed, so any of them can be null, and Retrofit leaves a null one out of
     * the URL. A Double sum of 50.0 is sent as "50.0".
     */
    @POST("api/passenger/Tickets/Buy")
    Call<TicketSaleInfoViewModel> buyPost(@Query("barcode") String barcode, @Query("count") Integer count, @Query("sum") Double sum,
                                          @Query("paymentMethodId") String paymentMethodId, @Query("cardId") Integer cardId,
                                          @Query("latitude") Float latitude, @Query("longitude") Float longitude,
                                          @Query("currentTicketId") UUID currentTicketId, @Query("deviceId") String deviceId);

    @GET("api/passenger/Tickets/LastSaleInfo")
    Call<TicketSaleInfoViewModel> lastSaleInfoGet(@Query("deviceId") String deviceId);

    /**
     * A UUID in the query is written in its canonical form with hyphens.
     */
    @GET("api/passenger/Tickets/TicketBarcode")
    Call<TicketBarcodeViewModel> ticketBarcodeGet(@Query("ticketId") UUID ticketId, @Query("deviceId") String deviceId);

    /**
     * onDate goes through Joda's DateTime.toString, an ISO-8601 text with milliseconds and offset.
     * It does not use the Gson DateTimeTypeAdapter.
     */
    @GET("api/passenger/Tickets/History")
    Call<List<TicketInfoViewModel>> ticketsHistoryGet(@Query("count") Integer count, @Query("startWith") Integer startWith, @Query("onDate") DateTime onDate);

    @POST("api/passenger/Tickets/RequestRefund")
    Call<TicketInfoViewModel> requestTicketRefundPost(@Query("ticketId") UUID ticketId, @Query("reason") String reason);
}
