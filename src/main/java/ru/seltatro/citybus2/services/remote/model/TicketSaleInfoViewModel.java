/*
 * Reports the outcome of a ticket sale: an order id, a status and, per its documentation, the
 * ticket group once the status is Finished. Gson fills the three fields from JSON. The Parcel
 * methods copy them in a fixed order and nest the TicketInfoViewModel through that class's own
 * Parcelable support. Every field has a getter, a setter and a chainable method, and equals,
 * hashCode and toString use all three fields.
 */
package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

public class TicketSaleInfoViewModel implements Parcelable {
    
    /**
    *  состояние продажи. Если не завершена, следует повторно запрашивать SaleInfo      серверная ошибка  Error    не удалось совершить оплату банковской картой по вине банка  BankError    все ок  Finished    оплата не завершена, нужно снова запрашивать результат  InProgress
    */
    public enum StatusEnum {
        @SerializedName("UNKNOWN_FOR_BACKWARD_COMPATIBILITY")
        UNKNOWN_FOR_BACKWARD_COMPATIBILITY("UNKNOWN_FOR_BACKWARD_COMPATIBILITY"),
        
        @SerializedName("Error")
        ERROR("Error"),
        
        @SerializedName("BankError")
        BANKERROR("BankError"),
        
        @SerializedName("Finished")
        FINISHED("Finished"),
        
        @SerializedName("InProgress")
        INPROGRESS("InProgress");

        private String value;

        StatusEnum(String value) {
          this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
        
    /**
     * Starts as null, so getStatus returns null when the payload has no status; a switch on it
     * needs a null check first.
     */
    @SerializedName("status")
    private StatusEnum status = null;    
  @SerializedName("ticketOrderId")
  private UUID ticketOrderId = null;

  @SerializedName("ticket")
  private TicketInfoViewModel ticket = null;

  /**
   * This is the chainable form of setTicketOrderId. It returns this, so the order id, ticket and
   * status can be set in one expression.
   */
  public TicketSaleInfoViewModel ticketOrderId(UUID ticketOrderId) {
    this.ticketOrderId = ticketOrderId;
    return this;
  }

   /**
   * идентификатор заказа/продажи
   * @return ticketOrderId
  **/
  @ApiModelProperty(example = "null", value = "идентификатор заказа/продажи")
  public UUID getTicketOrderId() {
    return ticketOrderId;
  }

  public void setTicketOrderId(UUID ticketOrderId) {
    this.ticketOrderId = ticketOrderId;
  }

  public TicketSaleInfoViewModel ticket(TicketInfoViewModel ticket) {
    this.ticket = ticket;
    return this;
  }

   /**
   * информация о билетах, если продажа завершена (Status=Finished).
   * @return ticket
  **/
  @ApiModelProperty(example = "null", value = "информация о билетах, если продажа завершена (Status=Finished).")
  public TicketInfoViewModel getTicket() {
    return ticket;
  }

  public void setTicket(TicketInfoViewModel ticket) {
    this.ticket = ticket;
  }

  public TicketSaleInfoViewModel status(StatusEnum status) {
    this.status = status;
    return this;
  }

   /**
   *  состояние продажи. Если не завершена, следует повторно запрашивать SaleInfo      серверная ошибка  Error    не удалось совершить оплату банковской картой по вине банка  BankError    все ок  Finished    оплата не завершена, нужно снова запрашивать результат  InProgress
   * @return status
  **/
  @ApiModelProperty(example = "null", value = " состояние продажи. Если не завершена, следует повторно запрашивать SaleInfo      серверная ошибка  Error    не удалось совершить оплату банковской картой по вине банка  BankError    все ок  Finished    оплата не завершена, нужно снова запрашивать результат  InProgress")
  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketSaleInfoViewModel ticketSaleInfoViewModel = (TicketSaleInfoViewModel) o;
    // ticket is compared with TicketInfoViewModel.equals, so two sale results are equal only when
    // all sixteen ticket fields match as well as the order id and status.
    return Objects.equals(this.ticketOrderId, ticketSaleInfoViewModel.ticketOrderId) &&
        Objects.equals(this.ticket, ticketSaleInfoViewModel.ticket) &&
        Objects.equals(this.status, ticketSaleInfoViewModel.status);
  }

  @Override
  public int hashCode() {
    // It hashes the same three fields that equals compares. The ticket's hash covers all of that
    // ticket's fields, so changing the nested ticket after storing this object in a hash-based
    // collection changes its hash.
    return Objects.hash(ticketOrderId, ticket, status);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TicketSaleInfoViewModel {\n");
    
    sb.append("    ticketOrderId: ").append(toIndentedString(ticketOrderId)).append("\n");
    // The nested ticket prints over several lines, and toIndentedString shifts each of them by
    // four extra spaces, so its fields appear eight spaces deep inside this block.
    sb.append("    ticket: ").append(toIndentedString(ticket)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break in the value; for example, "x\ny" becomes "x\n
    // y".
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The order ticketOrderId, ticket, status must match the Parcel constructor exactly, because
    // readValue takes the values back one after another.
    out.writeValue(ticketOrderId);
    out.writeValue(ticket);
    out.writeValue(status);
  }

  public TicketSaleInfoViewModel() {
  }

  TicketSaleInfoViewModel(Parcel in) {
    this.ticketOrderId = (UUID) in.readValue(null);
    // TicketInfoViewModel's class loader is passed so the Parcel can locate that app class and
    // rebuild the nested ticket through its CREATOR.
    this.ticket = (TicketInfoViewModel) in.readValue(TicketInfoViewModel.class.getClassLoader());
    this.status = (StatusEnum) in.readValue(null);
  }

  /**
   * Android finds this field by the name CREATOR to rebuild instances from a Parcel; newArray
   * returns an array of nulls with the requested length.
   */
  public static final Parcelable.Creator<TicketSaleInfoViewModel> CREATOR = new Parcelable.Creator<TicketSaleInfoViewModel>() {
    @Override
    public TicketSaleInfoViewModel createFromParcel(Parcel source) {
      return new TicketSaleInfoViewModel(source);
    }

    @Override
    public TicketSaleInfoViewModel[] newArray(int size) {
      return new TicketSaleInfoViewModel[size];
    }
  };
}
