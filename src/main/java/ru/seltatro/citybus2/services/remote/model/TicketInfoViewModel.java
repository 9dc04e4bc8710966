/*
 * Holds one ticket group returned by the remote ticket service. Gson fills the private fields from
 * JSON by their serialized names, and Android's Parcel machinery copies the same sixteen fields
 * between components. Values are read through getters, and only some fields can also be written
 * through setters or through chainable methods that return the same instance. The Parcel round
 * trip depends on writeToParcel and the Parcel constructor handling the fields in one identical
 * order. equals, hashCode and toString cover the same sixteen fields, so a new field has to be
 * added to all of them and to both Parcel methods.
 */
package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public class TicketInfoViewModel implements Parcelable {
    
    /**
    * Gets or Sets vehicleType
    */
    public enum VehicleTypeEnum {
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

        VehicleTypeEnum(String value) {
          this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
        
    /**
     * Starts as null, so a payload without vehicleType leaves it null and getVehicleType returns
     * null; callers must handle that before switching on it.
     */
    @SerializedName("vehicleType")
    private VehicleTypeEnum vehicleType = null;    

    /**
    *  Состояние использования билета      билеты в ожидании оплаты (такой статус на клиенте не должен появляться)  Inactive      готовы к использованию  Normal      истек срок жизни билетов или уже проверены  Expired
    */
    public enum TicketsStatusEnum {
        /**
         * Same pattern as VehicleTypeEnum: for example, the JSON string "Expired" maps to EXPIRED
         * and toString returns "Expired".
         */
        @SerializedName("UNKNOWN_FOR_BACKWARD_COMPATIBILITY")
        UNKNOWN_FOR_BACKWARD_COMPATIBILITY("UNKNOWN_FOR_BACKWARD_COMPATIBILITY"),
        
        @SerializedName("Inactive")
        INACTIVE("Inactive"),
        
        @SerializedName("Normal")
        NORMAL("Normal"),
        
        @SerializedName("Expired")
        EXPIRED("Expired");

        private String value;

        TicketsStatusEnum(String value) {
          this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
        
    @SerializedName("ticketsStatus")
    private TicketsStatusEnum ticketsStatus = null;    

    /**
    * состояние возврата : запрошен/одобрен/отклонен
    */
    public enum RefundStateEnum {
        @SerializedName("UNKNOWN_FOR_BACKWARD_COMPATIBILITY")
        UNKNOWN_FOR_BACKWARD_COMPATIBILITY("UNKNOWN_FOR_BACKWARD_COMPATIBILITY"),
        
        @SerializedName("Requested")
        REQUESTED("Requested"),
        
        @SerializedName("Accepted")
        ACCEPTED("Accepted"),
        
        @SerializedName("Declined")
        DECLINED("Declined");

        private String value;

        RefundStateEnum(String value) {
          this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
        
    @SerializedName("refundState")
    private RefundStateEnum refundState = null;    
  /**
   * Every field has a reference type initialised to null, so any getter can return null. For
   * example, getTicketsCount() must be null-checked before it is unboxed to int.
   */
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("ticketsCount")
  private Integer ticketsCount = null;

  @SerializedName("sumActual")
  private Double sumActual = null;

  @SerializedName("sumDiscount")
  private Double sumDiscount = null;

  @SerializedName("dateSold")
  private DateTime dateSold = null;

  @SerializedName("routeName")
  private String routeName = null;

  @SerializedName("routeNumber")
  private String routeNumber = null;

  @SerializedName("carrier")
  private String carrier = null;

  @SerializedName("vehicleRegNumber")
  private String vehicleRegNumber = null;

  @SerializedName("ticketNumber")
  private String ticketNumber = null;

  @SerializedName("barcode")
  private TicketBarcodeViewModel barcode = null;

  /**
   * This is a Boolean rather than a boolean, so getIsRefundAllowed() may return null, and using it
   * directly in an if condition would throw NullPointerException on unboxing.
   */
  @SerializedName("isRefundAllowed")
  private Boolean isRefundAllowed = null;

  @SerializedName("refundDate")
  private DateTime refundDate = null;

  /**
   * This is the chainable form of setId: it assigns the value and returns this, so new
   * TicketInfoViewModel().id(u).ticketsCount(2) fills one instance.
   */
  public TicketInfoViewModel id(UUID id) {
    this.id = id;
    return this;
  }

   /**
   * id группы билетов
   * @return id
  **/
  @ApiModelProperty(example = "null", value = "id группы билетов")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public TicketInfoViewModel ticketsCount(Integer ticketsCount) {
    this.ticketsCount = ticketsCount;
    return this;
  }

   /**
   * кол-во билетов
   * @return ticketsCount
  **/
  @ApiModelProperty(example = "null", value = "кол-во билетов")
  public Integer getTicketsCount() {
    return ticketsCount;
  }

  public void setTicketsCount(Integer ticketsCount) {
    this.ticketsCount = ticketsCount;
  }

  public TicketInfoViewModel sumActual(Double sumActual) {
    this.sumActual = sumActual;
    return this;
  }

   /**
   * фактически оплаченная сумма
   * @return sumActual
  **/
  @ApiModelProperty(example = "null", value = "фактически оплаченная сумма")
  public Double getSumActual() {
    return sumActual;
  }

  public void setSumActual(Double sumActual) {
    this.sumActual = sumActual;
  }

  public TicketInfoViewModel sumDiscount(Double sumDiscount) {
    this.sumDiscount = sumDiscount;
    return this;
  }

   /**
   * скидка
   * @return sumDiscount
  **/
  @ApiModelProperty(example = "null", value = "скидка")
  public Double getSumDiscount() {
    return sumDiscount;
  }

  public void setSumDiscount(Double sumDiscount) {
    this.sumDiscount = sumDiscount;
  }

   /**
   * когда были куплены
   * @return dateSold
  **/
  @ApiModelProperty(example = "null", value = "когда были куплены")
  public DateTime getDateSold() {
    // This class has no setter or chainable method for dateSold, routeName, routeNumber, carrier,
    // vehicleType, ticketsStatus, isRefundAllowed, refundDate or refundState. Inside this class
    // they are filled only by Gson's field reflection or by the Parcel constructor.
    return dateSold;
  }

   /**
   * название маршрута
   * @return routeName
  **/
  @ApiModelProperty(example = "null", value = "название маршрута")
  public String getRouteName() {
    return routeName;
  }

   /**
   * номер маршрута
   * @return routeNumber
  **/
  @ApiModelProperty(example = "null", value = "номер маршрута")
  public String getRouteNumber() {
    return routeNumber;
  }

   /**
   * перевозчик
   * @return carrier
  **/
  @ApiModelProperty(example = "null", value = "перевозчик")
  public String getCarrier() {
    return carrier;
  }

   /**
   * тип тс
   * @return vehicleType
  **/
  @ApiModelProperty(example = "null", value = "тип тс")
  public VehicleTypeEnum getVehicleType() {
    return vehicleType;
  }

  public TicketInfoViewModel vehicleRegNumber(String vehicleRegNumber) {
    this.vehicleRegNumber = vehicleRegNumber;
    return this;
  }

   /**
   * гос.номер ТС
   * @return vehicleRegNumber
  **/
  @ApiModelProperty(example = "null", value = "гос.номер ТС")
  public String getVehicleRegNumber() {
    return vehicleRegNumber;
  }

  public void setVehicleRegNumber(String vehicleRegNumber) {
    this.vehicleRegNumber = vehicleRegNumber;
  }

  public TicketInfoViewModel ticketNumber(String ticketNumber) {
    this.ticketNumber = ticketNumber;
    return this;
  }

   /**
   * @return ticketNumber
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getTicketNumber() {
    return ticketNumber;
  }

  public void setTicketNumber(String ticketNumber) {
    this.ticketNumber = ticketNumber;
  }

   /**
   *  Состояние использования билета      билеты в ожидании оплаты (такой статус на клиенте не должен появляться)  Inactive      готовы к использованию  Normal      истек срок жизни билетов или уже проверены  Expired
   * @return ticketsStatus
  **/
  @ApiModelProperty(example = "null", value = " Состояние использования билета      билеты в ожидании оплаты (такой статус на клиенте не должен появляться)  Inactive      готовы к использованию  Normal      истек срок жизни билетов или уже проверены  Expired")
  public TicketsStatusEnum getTicketsStatus() {
    return ticketsStatus;
  }

  public TicketInfoViewModel barcode(TicketBarcodeViewModel barcode) {
    this.barcode = barcode;
    return this;
  }

   /**
   * штрих-код (заполняется, только если при запросе билета был указан UDID/deviceId)
   * @return barcode
  **/
  @ApiModelProperty(example = "null", value = "штрих-код (заполняется, только если при запросе билета был указан UDID/deviceId)")
  public TicketBarcodeViewModel getBarcode() {
    return barcode;
  }

  public void setBarcode(TicketBarcodeViewModel barcode) {
    this.barcode = barcode;
  }

   /**
   * возможен ли запрос на возврат билета
   * @return isRefundAllowed
  **/
  @ApiModelProperty(example = "null", value = "возможен ли запрос на возврат билета")
  public Boolean getIsRefundAllowed() {
    return isRefundAllowed;
  }

   /**
   * Дата принятия одобрения/отказа возврата средств
   * @return refundDate
  **/
  @ApiModelProperty(example = "null", value = "Дата принятия одобрения/отказа возврата средств")
  public DateTime getRefundDate() {
    return refundDate;
  }

   /**
   * состояние возврата : запрошен/одобрен/отклонен
   * @return refundState
  **/
  @ApiModelProperty(example = "null", value = "состояние возврата : запрошен/одобрен/отклонен")
  public RefundStateEnum getRefundState() {
    return refundState;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means an instance of a subclass never
    // equals a TicketInfoViewModel, which keeps equality symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketInfoViewModel ticketInfoViewModel = (TicketInfoViewModel) o;
    // Objects.equals treats two nulls as equal and otherwise calls equals. The Double sums
    // therefore follow Double.equals: NaN matches NaN, but 0.0 and -0.0 do not match. barcode is
    // compared through TicketBarcodeViewModel's own equals.
    return Objects.equals(this.id, ticketInfoViewModel.id) &&
        Objects.equals(this.ticketsCount, ticketInfoViewModel.ticketsCount) &&
        Objects.equals(this.sumActual, ticketInfoViewModel.sumActual) &&
        Objects.equals(this.sumDiscount, ticketInfoViewModel.sumDiscount) &&
        Objects.equals(this.dateSold, ticketInfoViewModel.dateSold) &&
        Objects.equals(this.routeName, ticketInfoViewModel.routeName) &&
        Objects.equals(this.routeNumber, ticketInfoViewModel.routeNumber) &&
        Objects.equals(this.carrier, ticketInfoViewModel.carrier) &&
        Objects.equals(this.vehicleType, ticketInfoViewModel.vehicleType) &&
        Objects.equals(this.vehicleRegNumber, ticketInfoViewModel.vehicleRegNumber) &&
        Objects.equals(this.ticketNumber, ticketInfoViewModel.ticketNumber) &&
        Objects.equals(this.ticketsStatus, ticketInfoViewModel.ticketsStatus) &&
        Objects.equals(this.barcode, ticketInfoViewModel.barcode) &&
        Objects.equals(this.isRefundAllowed, ticketInfoViewModel.isRefundAllowed) &&
        Objects.equals(this.refundDate, ticketInfoViewModel.refundDate) &&
        Objects.equals(this.refundState, ticketInfoViewModel.refundState);
  }

  @Override
  public int hashCode() {
    // It hashes exactly the fields that equals compares, so equal objects get equal hashes.
    // Changing any field after the object is stored in a HashSet or used as a HashMap key changes
    // its hash.
    return Objects.hash(id, ticketsCount, sumActual, sumDiscount, dateSold, routeName, routeNumber, carrier, vehicleType, vehicleRegNumber, ticketNumber, ticketsStatus, barcode, isRefundAllowed, refundDate, refundState);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TicketInfoViewModel {\n");
    
    // Each value goes through toIndentedString, so a value whose own toString spans several lines,
    // such as barcode, stays visually nested under its label.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    ticketsCount: ").append(toIndentedString(ticketsCount)).append("\n");
    sb.append("    sumActual: ").append(toIndentedString(sumActual)).append("\n");
    sb.append("    sumDiscount: ").append(toIndentedString(sumDiscount)).append("\n");
    sb.append("    dateSold: ").append(toIndentedString(dateSold)).append("\n");
    sb.append("    routeName: ").append(toIndentedString(routeName)).append("\n");
    sb.append("    routeNumber: ").append(toIndentedString(routeNumber)).append("\n");
    sb.append("    carrier: ").append(toIndentedString(carrier)).append("\n");
    sb.append("    vehicleType: ").append(toIndentedString(vehicleType)).append("\n");
    sb.append("    vehicleRegNumber: ").append(toIndentedString(vehicleRegNumber)).append("\n");
    sb.append("    ticketNumber: ").append(toIndentedString(ticketNumber)).append("\n");
    sb.append("    ticketsStatus: ").append(toIndentedString(ticketsStatus)).append("\n");
    sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
    sb.append("    isRefundAllowed: ").append(toIndentedString(isRefundAllowed)).append("\n");
    sb.append("    refundDate: ").append(toIndentedString(refundDate)).append("\n");
    sb.append("    refundState: ").append(toIndentedString(refundState)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the literal text "null" rather than causing a NullPointerException
    // from calling toString on it.
    if (o == null) {
      return "null";
    }
    // Only the line breaks inside the value gain four spaces: "a\nb" becomes "a\n    b". The first
    // line sits after the label, which is already indented.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents() {
    // Returns 0 because none of the written values is flagged as a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue writes a type tag before each value, and the Parcel constructor reads the values
    // back strictly in sequence. Reordering, adding or removing a line here without the same
    // change there shifts every later field and breaks the casts.
    out.writeValue(id);
    out.writeValue(ticketsCount);
    out.writeValue(sumActual);
    out.writeValue(sumDiscount);
    out.writeValue(dateSold);
    out.writeValue(routeName);
    out.writeValue(routeNumber);
    out.writeValue(carrier);
    out.writeValue(vehicleType);
    out.writeValue(vehicleRegNumber);
    out.writeValue(ticketNumber);
    out.writeValue(ticketsStatus);
    out.writeValue(barcode);
    out.writeValue(isRefundAllowed);
    out.writeValue(refundDate);
    out.writeValue(refundState);
  }

  /**
   * This public no-argument constructor leaves all fields at their null initialisers. Gson can use
   * it when it builds an instance from JSON.
   */
  public TicketInfoViewModel() {
  }

  /**
   * This constructor is package-private and is reached through CREATOR. It reads the sixteen
   * values in exactly the order writeToParcel wrote them.
   */
  TicketInfoViewModel(Parcel in) {
    // Passing null to readValue selects the default class loader, which is enough for platform and
    // library types.
    this.id = (UUID) in.readValue(null);
    this.ticketsCount = (Integer) in.readValue(null);
    this.sumActual = (Double) in.readValue(null);
    this.sumDiscount = (Double) in.readValue(null);
    this.dateSold = (DateTime) in.readValue(null);
    this.routeName = (String) in.readValue(null);
    this.routeNumber = (String) in.readValue(null);
    this.carrier = (String) in.readValue(null);
    this.vehicleType = (VehicleTypeEnum) in.readValue(null);
    this.vehicleRegNumber = (String) in.readValue(null);
    this.ticketNumber = (String) in.readValue(null);
    this.ticketsStatus = (TicketsStatusEnum) in.readValue(null);
    // Passing TicketBarcodeViewModel's own class loader lets the Parcel find that app class when
    // rebuilding the nested barcode.
    this.barcode = (TicketBarcodeViewModel) in.readValue(TicketBarcodeViewModel.class.getClassLoader());
    this.isRefundAllowed = (Boolean) in.readValue(null);
    this.refundDate = (DateTime) in.readValue(null);
    this.refundState = (RefundStateEnum) in.readValue(null);
  }

  /**
   * Android looks up this static field by the name CREATOR when it rebuilds the object from a
   * Parcel, so the field must keep this name and stay public static final.
   */
  public static final Parcelable.Creator<TicketInfoViewModel> CREATOR = new Parcelable.Creator<TicketInfoViewModel>() {
    @Override
    public TicketInfoViewModel createFromParcel(Parcel source) {
      return new TicketInfoViewModel(source);
    }

    @Override
    public TicketInfoViewModel[] newArray(int size) {
      // Returns an array of nulls with the given length; the Parcel code fills it element by
      // element.
      return new TicketInfoViewModel[size];
    }
  };
}
