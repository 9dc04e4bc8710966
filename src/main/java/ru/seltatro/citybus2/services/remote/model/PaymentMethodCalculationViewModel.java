/*
 * Holds the price of one ticket quantity under one pricing option, filled from JSON by Gson
 * through the SerializedName keys and passed between components as a Parcel. Each field has a
 * getter, a setter and a fluent setter that returns this for chaining. equals, hashCode and
 * toString all cover the same five fields, and writeToParcel and the Parcel constructor must keep
 * one field order, or values land in the wrong fields.
 */
package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Цена некоторого кол-ва билетов по одному варианту цены. Parcelable because
 * PaymentCalculationsViewModel writes a list of them into its own Parcel.
 */
public class PaymentMethodCalculationViewModel implements Parcelable {
    /**
     * Matches PaymentMethodViewModel.id of the method this price belongs to.
     */
    @SerializedName("id")
    private String id = null;

    /**
     * Three states: true, false or null. BuyTicketData unboxes it in a predicate, which throws
     * NullPointerException when the value is absent.
     */
    @SerializedName("isDefault")
    private Boolean isDefault = null;

    /**
     * Money is held as Double, like the sums of TicketInfoViewModel.
     */
    @SerializedName("sumActual")
    private Double sumActual = null;

    /**
     * Boxed like sumActual, so it stays null when the JSON omits it and the getter returns that
     * null unchanged.
     */
    @SerializedName("sumDiscount")
    private Double sumDiscount = null;

    /**
     * May be null; toString then prints the word null for it.
     */
    @SerializedName("description")
    private String description = null;

    /**
     * No-argument constructor that Gson can use; every field keeps its null default until the JSON
     * or a setter fills it.
     */
    public PaymentMethodCalculationViewModel() {
    }

    /**
     * Fluent setter: returns this, so several fields can be set in one chained expression.
     */
    @SuppressWarnings("unused")
    public PaymentMethodCalculationViewModel id(String id) {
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
    public PaymentMethodCalculationViewModel isDefault(Boolean isDefault) {
        this.isDefault = isDefault;
        return this;
    }

     /**
     * выбирается ли этот вариант цены по умолчанию
     *
     * @return isDefault
     **/
    @ApiModelProperty(example = "null", value = "выбирается ли этот вариант цены по умолчанию")
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @SuppressWarnings("unused")
    public PaymentMethodCalculationViewModel sumActual(Double sumActual) {
        this.sumActual = sumActual;
        return this;
    }

     /**
     * сумма к оплате с учётом скидки
     *
     * @return sumActual
     **/
    @ApiModelProperty(example = "null", value = "сумма к оплате с учётом скидки")
    public Double getSumActual() {
        return sumActual;
    }

    public void setSumActual(Double sumActual) {
        this.sumActual = sumActual;
    }

    @SuppressWarnings("unused")
    public PaymentMethodCalculationViewModel sumDiscount(Double sumDiscount) {
        this.sumDiscount = sumDiscount;
        return this;
    }

     /**
     * скидка
     *
     * @return sumDiscount
     **/
    @ApiModelProperty(example = "null", value = "скидка")
    public Double getSumDiscount() {
        return sumDiscount;
    }

    public void setSumDiscount(Double sumDiscount) {
        this.sumDiscount = sumDiscount;
    }

    @SuppressWarnings("unused")
    public PaymentMethodCalculationViewModel description(String description) {
        this.description = description;
        return this;
    }

     /**
     * описание билета по этому варианту цены, может отсутствовать
     *
     * @return description
     **/
    @ApiModelProperty(example = "null", value = "описание билета по этому варианту цены, может отсутствовать")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getClass is compared rather than instanceof, so a subclass instance never equals this class.
     * Double fields compare with Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentMethodCalculationViewModel model = (PaymentMethodCalculationViewModel) o;
        return Objects.equals(id, model.id) &&
                Objects.equals(isDefault, model.isDefault) &&
                Objects.equals(sumActual, model.sumActual) &&
                Objects.equals(sumDiscount, model.sumDiscount) &&
                Objects.equals(description, model.description);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects get equal hashes; a null field
        // counts as 0.
        return Objects.hash(id, isDefault, sumActual, sumDiscount, description);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentMethodCalculationViewModel {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    isDefault: ").append(toIndentedString(isDefault)).append("\n");
        sb.append("    sumActual: ").append(toIndentedString(sumActual)).append("\n");
        sb.append("    sumDiscount: ").append(toIndentedString(sumDiscount)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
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
        // Indents the continuation lines of a multi-line value, e.g. "a\nb" becomes "a\n    b", so
        // nested objects line up under their field name.
        return o.toString().replace("\n", "\n    ");
    }


  @Override
  public int describeContents() {
      // 0 because no field holds a file descriptor.
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
      // writeValue tags each value with its type, so null fields survive the round trip; this
      // order must match the Parcel constructor.
      out.writeValue(this.id);
      out.writeValue(this.isDefault);
      out.writeValue(this.sumActual);
      out.writeValue(this.sumDiscount);
      out.writeValue(this.description);
  }

  /**
   * Reads the fields back in the order writeToParcel wrote them; a null class loader suffices
   * because every field is a String, Boolean or Double.
   */
  PaymentMethodCalculationViewModel(Parcel in) {
      this.id = (String) in.readValue(null);
      this.isDefault = (Boolean) in.readValue(null);
      this.sumActual = (Double) in.readValue(null);
      this.sumDiscount = (Double) in.readValue(null);
      this.description = (String) in.readValue(null);
  }

  /**
   * Parcel looks this up by reflection to rebuild the object, so it must stay public, static and
   * named CREATOR.
   */
  public static final Creator<PaymentMethodCalculationViewModel> CREATOR = new Creator<PaymentMethodCalculationViewModel>() {
      @Override
      public PaymentMethodCalculationViewModel createFromParcel(Parcel in) {
          return new PaymentMethodCalculationViewModel(in);
      }

      @Override
      public PaymentMethodCalculationViewModel[] newArray(int size) {
          // Lets Parcel build typed arrays of this class; every element starts as null.
          return new PaymentMethodCalculationViewModel[size];
      }
  };
}
