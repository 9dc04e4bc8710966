/*
 * Describes one fare calculation for a single route on one vehicle type. It holds the route name
 * and number, the carrier, the vehicle type, a list of pricing options and a list of price
 * calculations per option. Gson fills the fields from the JSON keys in the SerializedName
 * annotations, and the class is passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same six-field order. The four scalar fields have only
 * getters, while the two lists can be replaced as a whole or grown one item at a time.
 */
package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Модель результата рассчета стоимости проезда на одном виде тс по одному маршруту
 */
public class CalculationViewModel implements Parcelable {
    /**
     * This class has no setter or fluent method for this field or for routeNumber, carrier and
     * vehicleType. Each is set by Gson or by the Parcel constructor.
     */
    @SerializedName("routeName")
    private String routeName = null;

    @SerializedName("routeNumber")
    private String routeNumber = null;

    @SerializedName("carrier")
    private String carrier = null;

    /**
     * тип ТС
     */
    public enum VehicleTypeEnum {
        /**
         * Each constant's SerializedName is the exact JSON string Gson reads and writes. The same
         * string is kept in value, so toString gives the JSON form: BUS prints as Bus, not BUS.
         */
        @SerializedName("UNKNOWN_FOR_BACKWARD_COMPATIBILITY")
        UNKNOWN_FOR_BACKWARD_COMPATIBILITY("UNKNOWN_FOR_BACKWARD_COMPATIBILITY"),
        @SerializedName("Bus")
        BUS("Bus"),
        @SerializedName("Tram")
        TRAM("Tram"),
        @SerializedName("Trolleybus")
        TROLLEYBUS("Trolleybus"),
        @SerializedName("Metro")
        METRO("Metro");
        private String value;
        VehicleTypeEnum(String v) {
            value = v;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
    @SerializedName("vehicleType")
    private VehicleTypeEnum vehicleType = null;

    /**
     * Starts as an empty list, so addPaymentMethodsItem works on a new instance. If null is passed
     * to the setter or to the fluent method, a later add throws NullPointerException.
     */
    @SerializedName("paymentMethods")
    private List<PaymentMethodViewModel> paymentMethods = new ArrayList<>();

    @SerializedName("paymentCalculations")
    private List<PaymentCalculationsViewModel> paymentCalculations = new ArrayList<>();

    public CalculationViewModel() {
    }

     /**
     * название маршрута
     *
     * @return routeName
     **/
    @ApiModelProperty(example = "null", value = "название маршрута")
    public String getRouteName() {
        return routeName;
    }

     /**
     * номер маршрута
     *
     * @return routeNumber
     **/
    @ApiModelProperty(example = "null", value = "номер маршрута")
    public String getRouteNumber() {
        return routeNumber;
    }

     /**
     * название перевозчика
     *
     * @return carrier
     **/
    @ApiModelProperty(example = "null", value = "название перевозчика")
    public String getCarrier() {
        return carrier;
    }

     /**
     * тип ТС
     *
     * @return vehicleType
     **/
    @ApiModelProperty(example = "null", value = "тип ТС")
    public VehicleTypeEnum getVehicleType() {
        return vehicleType;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list show
     * in this model.
     */
    @SuppressWarnings("unused")
    public CalculationViewModel paymentMethods(List<PaymentMethodViewModel> paymentMethods) {
        this.paymentMethods = paymentMethods;
        return this;
    }

    @SuppressWarnings("unused")
    public CalculationViewModel addPaymentMethodsItem(PaymentMethodViewModel paymentMethodsItem) {
        this.paymentMethods.add(paymentMethodsItem);
        return this;
    }

     /**
     * список вариантов формирования цены
     *
     * @return paymentMethods
     **/
    @ApiModelProperty(example = "null", value = "список вариантов формирования цены")
    public List<PaymentMethodViewModel> getPaymentMethods() {
        // Returns the live list, so a caller that changes it also changes this model's equals and
        // hashCode results.
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethodViewModel> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @SuppressWarnings("unused")
    public CalculationViewModel paymentCalculations(List<PaymentCalculationsViewModel> paymentCalculations) {
        this.paymentCalculations = paymentCalculations;
        return this;
    }

    @SuppressWarnings("unused")
    public CalculationViewModel addPaymentCalculationsItem(PaymentCalculationsViewModel paymentCalculationsItem) {
        // Adds to whichever list is held now, which may be one passed in through
        // paymentCalculations or the setter.
        this.paymentCalculations.add(paymentCalculationsItem);
        return this;
    }

     /**
     * расчет цены на некоторое кол-во билетов для каждого варианта ценообразования
     *
     * @return paymentCalculations
     **/
    @ApiModelProperty(example = "null", value = "расчет цены на некоторое кол-во билетов для каждого варианта ценообразования")
    public List<PaymentCalculationsViewModel> getPaymentCalculations() {
        return paymentCalculations;
    }

    public void setPaymentCalculations(List<PaymentCalculationsViewModel> paymentCalculations) {
        this.paymentCalculations = paymentCalculations;
    }  @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CalculationViewModel model = (CalculationViewModel) o;
        // The lists are compared element by element in order through List.equals, so the same
        // payment methods in a different order make two models unequal.
        return Objects.equals(routeName, model.routeName) &&
                Objects.equals(routeNumber, model.routeNumber) &&
                Objects.equals(carrier, model.carrier) &&
                Objects.equals(vehicleType, model.vehicleType) &&
                Objects.equals(paymentMethods, model.paymentMethods) &&
                Objects.equals(paymentCalculations, model.paymentCalculations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(routeName, routeNumber, carrier, vehicleType, paymentMethods, paymentCalculations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CalculationViewModel {\n");

        sb.append("    routeName: ").append(toIndentedString(routeName)).append("\n");
        sb.append("    routeNumber: ").append(toIndentedString(routeNumber)).append("\n");
        sb.append("    carrier: ").append(toIndentedString(carrier)).append("\n");
        // vehicleType prints through the enum's toString, giving the JSON string such as Tram. The
        // lists print through their own toString, and any line breaks they contain get extra
        // indentation.
        sb.append("    vehicleType: ").append(toIndentedString(vehicleType)).append("\n");
        sb.append("    paymentMethods: ").append(toIndentedString(paymentMethods)).append("\n");
        sb.append("    paymentCalculations: ").append(toIndentedString(paymentCalculations)).append("\n");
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
        // Indents continuation lines: the text a, line break, b becomes a, line break, four
        // spaces, b.
        return o.toString().replace("\n", "\n    ");
    }


  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
      out.writeValue(this.routeName);
      out.writeValue(this.routeNumber);
      out.writeValue(this.carrier);
      // writeValue stores the enum as a Serializable value. It stores each list as a list and
      // writes every element with writeValue in turn. The reads in the Parcel constructor must
      // follow this same order.
      out.writeValue(this.vehicleType);
      out.writeValue(this.paymentMethods);
      out.writeValue(this.paymentCalculations);
  }

  CalculationViewModel(Parcel in) {
                  this.routeName = (String) in.readValue(null);
          this.routeNumber = (String) in.readValue(null);
          this.carrier = (String) in.readValue(null);
          this.vehicleType = (VehicleTypeEnum) in.readValue(null);
          // The cast to a parameterized List is not checked at run time, so a wrong element type
          // would fail only when an element is used. The element type's class loader lets the list
          // entries be resolved.
          this.paymentMethods = (List<PaymentMethodViewModel>) in.readValue(PaymentMethodViewModel.class.getClassLoader());
          this.paymentCalculations = (List<PaymentCalculationsViewModel>) in.readValue(PaymentCalculationsViewModel.class.getClassLoader());
  }

  /**
   * Android needs this public static CREATOR field to rebuild instances from a Parcel. newArray
   * only allocates an array of nulls.
   */
  public static final Creator<CalculationViewModel> CREATOR = new Creator<CalculationViewModel>() {
      @Override
      public CalculationViewModel createFromParcel(Parcel in) {
          return new CalculationViewModel(in);
      }

      @Override
      public CalculationViewModel[] newArray(int size) {
          return new CalculationViewModel[size];
      }
  };
}
