package ru.seltatro.citybus2.services.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.UUID;

import okhttp3.OkHttpClient;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builders for the HTTP client and the Retrofit adapter, plus the factory of the API services.
 * ApiModule configures both builders (interceptor, timeouts, socket factory, base URL) before the
 * first createService call.
 */
public class ApiClient {
    private final OkHttpClient.Builder okBuilder;
    private final Retrofit.Builder adapterBuilder;

    public ApiClient() {
        okBuilder = new OkHttpClient.Builder();

        // Converter order matters: Retrofit asks the factories in the order they were added.
        // Scalars comes first so a Call<String> body (a URL, an HTML page) is read as plain text;
        // Gson, which would also accept String, only gets the model types.
        adapterBuilder = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(createGson()));
    }

    /**
     * Builder of the HTTP client. Changes made to it after createService do not reach services
     * already created.
     */
    public OkHttpClient.Builder getOkBuilder() {
        return okBuilder;
    }

    /**
     * Builder of the Retrofit adapter. The base URL must be set on it before createService.
     */
    public Retrofit.Builder getAdapterBuilder() {
        return adapterBuilder;
    }

    /**
     * Builds a Retrofit instance from the current state of both builders and creates the service.
     *
     * @param serviceClass интерфейс API
     * @return реализация интерфейса
     */
    public <S> S createService(Class<S> serviceClass) {
        return adapterBuilder
                .client(okBuilder.build())
                .build()
                .create(serviceClass);
    }

    /**
     * Dates travel as ISO-8601 strings and UUIDs as their canonical string form.
     */
    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter().nullSafe())
                .registerTypeAdapter(UUID.class, new UuidTypeAdapter().nullSafe())
                .create();
    }

    /**
     * Writes full ISO-8601 with milliseconds and offset, e.g. "2018-05-01T10:15:30.000+07:00".
     * Reads any ISO-8601 date or date-time; an offset in the text is honoured, and the result is
     * in the default time zone. A text without an offset is taken as local time.
     */
    private static final class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
        private final DateTimeFormatter printer = ISODateTimeFormat.dateTime();
        private final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();

        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            out.value(printer.print(value));
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return parser.parseDateTime(in.nextString());
        }
    }

    private static final class UuidTypeAdapter extends TypeAdapter<UUID> {
        @Override
        public void write(JsonWriter out, UUID value) throws IOException {
            out.value(value.toString());
        }

        @Override
        public UUID read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return UUID.fromString(in.nextString());
        }
    }
}
