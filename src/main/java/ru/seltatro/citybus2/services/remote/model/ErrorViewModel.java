/*
 * Gson builds this model from an error body. errorCode is matched against the SerializedName
 * strings of ErrorCodeEnum, and errorDescription is read as text. Fluent setters, plain setters
 * and getters all work on the same two fields. equals, hashCode and toString each use both of
 * them.
 */
package ru.seltatro.citybus2.services.remote.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Модель ошибки, которую сервер возвращает вместо результата
 */
public class ErrorViewModel {
    /**
     * Код ошибки. The constant's name, lowercased, picks the "error_remote_&lt;name&gt;" string
     * resource with the user-facing text.
     */
    public enum ErrorCodeEnum {
        /**
         * Gson maps only these exact strings to constants. A code the app does not know leaves
         * errorCode null.
         */
        @SerializedName("UNKNOWN_FOR_BACKWARD_COMPATIBILITY")
        UNKNOWN_FOR_BACKWARD_COMPATIBILITY("UNKNOWN_FOR_BACKWARD_COMPATIBILITY"),

        /**
         * Each constant name is the wire value in upper case with nothing removed but case, e.g.
         * "WrongPassword" becomes WRONGPASSWORD. Lowercased, that selects the string resource
         * error_remote_wrongpassword.
         */
        @SerializedName("Unauthorized")
        UNAUTHORIZED("Unauthorized"),

        @SerializedName("WrongParameters")
        WRONGPARAMETERS("WrongParameters"),

        @SerializedName("UserNotFound")
        USERNOTFOUND("UserNotFound"),

        @SerializedName("WrongPassword")
        WRONGPASSWORD("WrongPassword"),

        @SerializedName("WrongCode")
        WRONGCODE("WrongCode"),

        @SerializedName("GoogleTokenInvalid")
        GOOGLETOKENINVALID("GoogleTokenInvalid"),

        @SerializedName("VehicleNotFound")
        VEHICLENOTFOUND("VehicleNotFound"),

        @SerializedName("WrongSum")
        WRONGSUM("WrongSum"),

        @SerializedName("CardNotFound")
        CARDNOTFOUND("CardNotFound"),

        @SerializedName("TicketNotFound")
        TICKETNOTFOUND("TicketNotFound"),

        @SerializedName("RefundNotAllowed")
        REFUNDNOTALLOWED("RefundNotAllowed"),

        @SerializedName("SaleNotFound")
        SALENOTFOUND("SaleNotFound");

        /**
         * Holds the same text as the SerializedName annotation. Gson does not use it; only
         * toString reads it.
         */
        private String value;

        ErrorCodeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the wire value, such as "WrongPassword", rather than the constant name.
            return String.valueOf(value);
        }
    }

    /**
     * Null when the key is missing, when it is JSON null, or when the code is unknown. Callers
     * must check for null before looking up a message.
     */
    @SerializedName("errorCode")
    private ErrorCodeEnum errorCode = null;

    @SerializedName("errorDescription")
    private String errorDescription = null;

    public ErrorViewModel() {
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * ErrorViewModel().errorCode(WRONGCODE).errorDescription("text").
     */
    @SuppressWarnings("unused")
    public ErrorViewModel errorCode(ErrorCodeEnum errorCode) {
        this.errorCode = errorCode;
        return this;
    }

     /**
     * код ошибки
     *
     * @return errorCode
     **/
    @ApiModelProperty(example = "null", value = "код ошибки")
    public ErrorCodeEnum getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCodeEnum errorCode) {
        this.errorCode = errorCode;
    }

    @SuppressWarnings("unused")
    public ErrorViewModel errorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
        return this;
    }

     /**
     * описание ошибки
     *
     * @return errorDescription
     **/
    @ApiModelProperty(example = "null", value = "описание ошибки")
    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * The classes must match exactly, so an instance of a subclass is never equal to one of this
     * class. Two models with both fields null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ErrorViewModel model = (ErrorViewModel) o;
        return Objects.equals(errorCode, model.errorCode) &&
                Objects.equals(errorDescription, model.errorDescription);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal models always get the same
        // hash.
        return Objects.hash(errorCode, errorDescription);
    }

    /**
     * A model with WRONGSUM and description "x" prints as "class ErrorViewModel {", then "
     * errorCode: WrongSum", then "    errorDescription: x", then "}". The enum prints through its
     * own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ErrorViewModel {\n");

        sb.append("    errorCode: ").append(toIndentedString(errorCode)).append("\n");
        sb.append("    errorDescription: ").append(toIndentedString(errorDescription)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field is shown as the word null rather than causing an exception.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, e.g. "a\nb" becomes "a\n    b". This
        // keeps nested text aligned under its field label.
        return o.toString().replace("\n", "\n    ");
    }
}
