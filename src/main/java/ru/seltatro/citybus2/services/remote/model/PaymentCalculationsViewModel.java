package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Расчёт цены на некоторое количество билетов для каждого доступного варианта цены. Parcelable
 * because CalculationViewModel writes a list of them into its own Parcel.
 */
public class PaymentCalculationsViewModel implements Parcelable {
    @SerializedName("quantity")
    private Integer quantity = null;

    /**
     * Only the methods offered for this quantity. BuyTicketData limits the count range of a method
     * to the quantities whose blocks list it.
     */
    @SerializedName("methods")
    private List<PaymentMethodCalculationViewModel> methods = new ArrayList<>();

    public PaymentCalculationsViewModel() {
    }

    @SuppressWarnings("unused")
    public PaymentCalculationsViewModel quantity(Integer quantity) {
        this.quantity = quantity;
        return this;
    }

     /**
     * кол-во билетов
     *
     * @return quantity
     **/
    @ApiModelProperty(example = "null", value = "кол-во билетов")
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @SuppressWarnings("unused")
    public PaymentCalculationsViewModel methods(List<PaymentMethodCalculationViewModel> methods) {
        this.methods = methods;
        return this;
    }

    @SuppressWarnings("unused")
    public PaymentCalculationsViewModel addMethodsItem(PaymentMethodCalculationViewModel methodsItem) {
        this.methods.add(methodsItem);
        return this;
    }

     /**
     * цена этого кол-ва билетов по каждому варианту цены
     *
     * @return methods
     **/
    @ApiModelProperty(example = "null", value = "цена этого кол-ва билетов по каждому варианту цены")
    public List<PaymentMethodCalculationViewModel> getMethods() {
        // Returns the stored list itself, so changes made by callers change this model.
        return methods;
    }

    public void setMethods(List<PaymentMethodCalculationViewModel> methods) {
        this.methods = methods;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentCalculationsViewModel model = (PaymentCalculationsViewModel) o;
        return Objects.equals(quantity, model.quantity) &&
                Objects.equals(methods, model.methods);
    }

    @Override
    public int hashCode() {
        return Objects.hash(quantity, methods);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentCalculationsViewModel {\n");

        sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
        sb.append("    methods: ").append(toIndentedString(methods)).append("\n");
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
      out.writeValue(this.quantity);
      out.writeValue(this.methods);
  }

  /**
   * The list is read with its element class's loader so the items can be rebuilt.
   */
  @SuppressWarnings("unchecked")
  PaymentCalculationsViewModel(Parcel in) {
      this.quantity = (Integer) in.readValue(null);
      this.methods = (List<PaymentMethodCalculationViewModel>) in.readValue(PaymentMethodCalculationViewModel.class.getClassLoader());
  }

  /**
   * Parcelable requires this field to rebuild instances from a Parcel.
   */
  public static final Creator<PaymentCalculationsViewModel> CREATOR = new Creator<PaymentCalculationsViewModel>() {
      @Override
      public PaymentCalculationsViewModel createFromParcel(Parcel in) {
          return new PaymentCalculationsViewModel(in);
      }

      @Override
      public PaymentCalculationsViewModel[] newArray(int size) {
          return new PaymentCalculationsViewModel[size];
      }
  };
}
