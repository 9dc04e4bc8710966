package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Штрих-код билета для предъявления контролёру. Parcelable because TicketInfoViewModel writes it
 * into its own Parcel.
 */
public class TicketBarcodeViewModel implements Parcelable {
    /**
     * The text to encode as a QR code.
     */
    @SerializedName("barcode")
    private String barcode = null;

    /**
     * Seconds the code stays valid, counted from the moment it was received. Null or 0 means the
     * dialog shows no countdown.
     */
    @SerializedName("ttl")
    private Integer ttl = null;

    public TicketBarcodeViewModel() {
    }

    @SuppressWarnings("unused")
    public TicketBarcodeViewModel barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

     /**
     * содержимое штрих-кода
     *
     * @return barcode
     **/
    @ApiModelProperty(example = "null", value = "содержимое штрих-кода")
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @SuppressWarnings("unused")
    public TicketBarcodeViewModel ttl(Integer ttl) {
        this.ttl = ttl;
        return this;
    }

     /**
     * время жизни штрих-кода в секундах
     *
     * @return ttl
     **/
    @ApiModelProperty(example = "null", value = "время жизни штрих-кода в секундах")
    public Integer getTtl() {
        return ttl;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TicketBarcodeViewModel model = (TicketBarcodeViewModel) o;
        return Objects.equals(barcode, model.barcode) &&
                Objects.equals(ttl, model.ttl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(barcode, ttl);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TicketBarcodeViewModel {\n");

        sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
        sb.append("    ttl: ").append(toIndentedString(ttl)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }


  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
      // The write order here must match the read order in the Parcel constructor.
      out.writeValue(this.barcode);
      out.writeValue(this.ttl);
  }

  TicketBarcodeViewModel(Parcel in) {
      this.barcode = (String) in.readValue(null);
      this.ttl = (Integer) in.readValue(null);
  }

  /**
   * Parcelable requires this field to rebuild instances from a Parcel.
   */
  public static final Creator<TicketBarcodeViewModel> CREATOR = new Creator<TicketBarcodeViewModel>() {
      @Override
      public TicketBarcodeViewModel createFromParcel(Parcel in) {
          return new TicketBarcodeViewModel(in);
      }

      @Override
      public TicketBarcodeViewModel[] newArray(int size) {
          return new TicketBarcodeViewModel[size];
      }
  };
}
