/*
 * Holds one pricing option as two nullable strings, id and title, which Gson fills from the JSON
 * keys of the same names. Callers can also build it with chained calls, compare it by value, and
 * pass it through an Android Parcel. writeToParcel and the Parcel constructor both handle the
 * fields in the same order: id, then title.
 */
package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Вариант формирования цены (тип билета), который пассажир выбирает при покупке. Parcelable
 * because CalculationViewModel writes a list of them into its own Parcel.
 */
public class PaymentMethodViewModel implements Parcelable {
    /**
     * The id links this method to PaymentMethodCalculationViewModel.id in every quantity block.
     */
    @SerializedName("id")
    private String id = null;

    /**
     * Null until Gson or a setter fills it; toString then prints the word null.
     */
    @SerializedName("title")
    private String title = null;

    public PaymentMethodViewModel() {
    }

    /**
     * Returns this so calls chain, e.g. new PaymentMethodViewModel().id("a").title("b") sets both
     * fields in one expression.
     */
    @SuppressWarnings("unused")
    public PaymentMethodViewModel id(String id) {
        this.id = id;
        return this;
    }

     /**
     * идентификатор варианта цены
     *
     * @return id
     **/
    @ApiModelProperty(example = "null", value = "идентификатор варианта цены")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SuppressWarnings("unused")
    public PaymentMethodViewModel title(String title) {
        this.title = title;
        return this;
    }

     /**
     * название варианта цены для показа пассажиру
     *
     * @return title
     **/
    @ApiModelProperty(example = "null", value = "название варианта цены для показа пассажиру")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentMethodViewModel model = (PaymentMethodViewModel) o;
        // Objects.equals counts two nulls as equal, so two freshly built models with no fields set
        // compare equal.
        return Objects.equals(id, model.id) &&
                Objects.equals(title, model.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal models always get equal hash codes.
        return Objects.hash(id, title);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentMethodViewModel {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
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
        // Indents each continuation line of a multi-line value by four spaces so it lines up under
        // its field name.
        return o.toString().replace("\n", "\n    ");
    }


  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
      // writeValue tags each value with its type, so a null field survives the round trip.
      out.writeValue(this.id);
      out.writeValue(this.title);
  }

  PaymentMethodViewModel(Parcel in) {
      // Must read in the order writeToParcel wrote; swapping these two lines would swap id and
      // title.
      this.id = (String) in.readValue(null);
      this.title = (String) in.readValue(null);
  }

  /**
   * Android looks up this public static field by name to rebuild instances from a Parcel.
   */
  public static final Creator<PaymentMethodViewModel> CREATOR = new Creator<PaymentMethodViewModel>() {
      @Override
      public PaymentMethodViewModel createFromParcel(Parcel in) {
          return new PaymentMethodViewModel(in);
      }

      @Override
      public PaymentMethodViewModel[] newArray(int size) {
          return new PaymentMethodViewModel[size];
      }
  };
}
