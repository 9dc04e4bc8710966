/*
 * Represents one saved payment card. It holds an id, the partly masked card number, a card type
 * string, the expiry as text, the moment the card was last used, and whether recurrent payments
 * are allowed. Gson maps the fields from the JSON keys in the SerializedName annotations. The
 * setters and the chaining fluent methods give the same write access to each of the six fields. As
 * a Parcelable, writeToParcel and the Parcel constructor must process the fields in the same order
 * for unparcelling to restore them.
 */
package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Карта
 */
public class CardViewModel implements Parcelable {
    /**
     * Every field is a boxed or object type that stays null until set. A JSON object without a key
     * leaves that field null, not zero or false.
     */
    @SerializedName("cardId")
    private Integer cardId = null;

    @SerializedName("maskedPan")
    private String maskedPan = null;

    /**
     * Kept as a free-form String, not an enum. Its description says it is empty or one of the
     * listed brand names, but this class does not check that.
     */
    @SerializedName("cardType")
    private String cardType = null;

    /**
     * Stored as mm/yy text as described. This class neither parses it nor checks it as a date.
     */
    @SerializedName("validity")
    private String validity = null;

    @SerializedName("dateLastUsed")
    private DateTime dateLastUsed = null;

    /**
     * The Boolean wrapper has three states: true, false, and null when no value was set.
     */
    @SerializedName("isRecurrentPaymentsAllowed")
    private Boolean isRecurrentPaymentsAllowed = null;

    public CardViewModel() {
    }

    /**
     * Returns this so setters can be chained, for example new
     * CardViewModel().cardId(5).validity(v).
     */
    @SuppressWarnings("unused")
    public CardViewModel cardId(Integer cardId) {
        this.cardId = cardId;
        return this;
    }

     /**
     * идентификатор карты
     *
     * @return cardId
     **/
    @ApiModelProperty(example = "null", value = "идентификатор карты")
    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    @SuppressWarnings("unused")
    public CardViewModel maskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
        return this;
    }

     /**
     * номер карты, частично замаскированный символом x
     *
     * @return maskedPan
     **/
    @ApiModelProperty(example = "null", value = "номер карты, частично замаскированный символом x")
    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    @SuppressWarnings("unused")
    public CardViewModel cardType(String cardType) {
        this.cardType = cardType;
        return this;
    }

     /**
     * тип карты. Пустота или (visa/mastercard/maestro/amex/discover/jcb/unionpay/mir)
     *
     * @return cardType
     **/
    @ApiModelProperty(example = "null", value = "тип карты. Пустота или (visa/mastercard/maestro/amex/discover/jcb/unionpay/mir)")
    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @SuppressWarnings("unused")
    public CardViewModel validity(String validity) {
        this.validity = validity;
        return this;
    }

     /**
     * срок действия карты в формате мм/гг
     *
     * @return validity
     **/
    @ApiModelProperty(example = "null", value = "срок действия карты в формате мм/гг")
    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    @SuppressWarnings("unused")
    public CardViewModel dateLastUsed(DateTime dateLastUsed) {
        this.dateLastUsed = dateLastUsed;
        return this;
    }

     /**
     * момент последнего использования
     *
     * @return dateLastUsed
     **/
    @ApiModelProperty(example = "null", value = "момент последнего использования")
    public DateTime getDateLastUsed() {
        return dateLastUsed;
    }

    public void setDateLastUsed(DateTime dateLastUsed) {
        this.dateLastUsed = dateLastUsed;
    }

    @SuppressWarnings("unused")
    public CardViewModel isRecurrentPaymentsAllowed(Boolean isRecurrentPaymentsAllowed) {
        this.isRecurrentPaymentsAllowed = isRecurrentPaymentsAllowed;
        return this;
    }

     /**
     * возможны ли по карте рекуррентные платежи (платежи без перехода на страницу банка)
     *
     * @return isRecurrentPaymentsAllowed
     **/
    @ApiModelProperty(example = "null", value = "возможны ли по карте рекуррентные платежи (платежи без перехода на страницу банка)")
    public Boolean getIsRecurrentPaymentsAllowed() {
        // Returns null, not false, when no value is set. Unboxing the result straight into a
        // boolean then throws NullPointerException, but Boolean.TRUE.equals(result) does not.
        return isRecurrentPaymentsAllowed;
    }

    public void setIsRecurrentPaymentsAllowed(Boolean isRecurrentPaymentsAllowed) {
        this.isRecurrentPaymentsAllowed = isRecurrentPaymentsAllowed;
    }  @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardViewModel model = (CardViewModel) o;
        // dateLastUsed is compared with Joda's DateTime.equals, which checks both the instant and
        // the chronology including time zone. The same instant held in two different zones
        // therefore makes two cards unequal.
        return Objects.equals(cardId, model.cardId) &&
                Objects.equals(maskedPan, model.maskedPan) &&
                Objects.equals(cardType, model.cardType) &&
                Objects.equals(validity, model.validity) &&
                Objects.equals(dateLastUsed, model.dateLastUsed) &&
                Objects.equals(isRecurrentPaymentsAllowed, model.isRecurrentPaymentsAllowed);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal cards get equal hash codes.
        return Objects.hash(cardId, maskedPan, cardType, validity, dateLastUsed, isRecurrentPaymentsAllowed);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CardViewModel {\n");

        sb.append("    cardId: ").append(toIndentedString(cardId)).append("\n");
        sb.append("    maskedPan: ").append(toIndentedString(maskedPan)).append("\n");
        sb.append("    cardType: ").append(toIndentedString(cardType)).append("\n");
        sb.append("    validity: ").append(toIndentedString(validity)).append("\n");
        // DateTime.toString prints the moment as ISO-8601 text.
        sb.append("    dateLastUsed: ").append(toIndentedString(dateLastUsed)).append("\n");
        sb.append("    isRecurrentPaymentsAllowed: ").append(toIndentedString(isRecurrentPaymentsAllowed)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Line breaks in the nested text gain four spaces after them, so multi-line values stay
        // indented under their field name.
        return o.toString().replace("\n", "\n    ");
    }


  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
      out.writeValue(this.cardId);
      out.writeValue(this.maskedPan);
      out.writeValue(this.cardType);
      out.writeValue(this.validity);
      // writeValue stores the Joda DateTime as a Serializable value, and the boxed Integer and
      // Boolean under their own type tags, nulls included.
      out.writeValue(this.dateLastUsed);
      out.writeValue(this.isRecurrentPaymentsAllowed);
  }

  CardViewModel(Parcel in) {
                  this.cardId = (Integer) in.readValue(null);
          this.maskedPan = (String) in.readValue(null);
          this.cardType = (String) in.readValue(null);
          this.validity = (String) in.readValue(null);
          // The reads follow the write order exactly. Each cast works because writeValue recorded
          // the type of every value.
          this.dateLastUsed = (DateTime) in.readValue(null);
          this.isRecurrentPaymentsAllowed = (Boolean) in.readValue(null);
  }

  /**
   * Android looks up this public static CREATOR field to rebuild cards from a Parcel. newArray
   * only allocates an array of nulls.
   */
  public static final Creator<CardViewModel> CREATOR = new Creator<CardViewModel>() {
      @Override
      public CardViewModel createFromParcel(Parcel in) {
          return new CardViewModel(in);
      }

      @Override
      public CardViewModel[] newArray(int size) {
          return new CardViewModel[size];
      }
  };
}
