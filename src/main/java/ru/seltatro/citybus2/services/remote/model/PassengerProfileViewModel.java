package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Профиль пассажира. Parcelable because AuthResultViewModel writes it into its own Parcel.
 */
public class PassengerProfileViewModel implements Parcelable {
    /**
     * Boxed, so it is null when the JSON has no balance. UserService.update unboxes it into a
     * Kotlin Double and then throws NullPointerException.
     */
    @SerializedName("balance")
    private Double balance = null;

    @SerializedName("phone")
    private String phone = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("chequesEmail")
    private String chequesEmail = null;

    @SerializedName("savedBankCard")
    private CardViewModel savedBankCard = null;

    /**
     * Starts empty, so a JSON without "tickets" leaves an empty list. An explicit null in the JSON
     * still sets it to null.
     */
    @SerializedName("tickets")
    private List<TicketInfoViewModel> tickets = new ArrayList<>();

    public PassengerProfileViewModel() {
    }

    @SuppressWarnings("unused")
    public PassengerProfileViewModel balance(Double balance) {
        this.balance = balance;
        return this;
    }

     /**
     * баланс пассажира
     *
     * @return balance
     **/
    @ApiModelProperty(example = "null", value = "баланс пассажира")
    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    @SuppressWarnings("unused")
    public PassengerProfileViewModel phone(String phone) {
        this.phone = phone;
        return this;
    }

     /**
     * номер телефона (пусто при входе через Google)
     *
     * @return phone
     **/
    @ApiModelProperty(example = "null", value = "номер телефона (пусто при входе через Google)")
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @SuppressWarnings("unused")
    public PassengerProfileViewModel email(String email) {
        this.email = email;
        return this;
    }

     /**
     * e-mail аккаунта Google (пусто при входе по телефону)
     *
     * @return email
     **/
    @ApiModelProperty(example = "null", value = "e-mail аккаунта Google (пусто при входе по телефону)")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @SuppressWarnings("unused")
    public PassengerProfileViewModel chequesEmail(String chequesEmail) {
        this.chequesEmail = chequesEmail;
        return this;
    }

     /**
     * e-mail для отправки чеков
     *
     * @return chequesEmail
     **/
    @ApiModelProperty(example = "null", value = "e-mail для отправки чеков")
    public String getChequesEmail() {
        return chequesEmail;
    }

    public void setChequesEmail(String chequesEmail) {
        this.chequesEmail = chequesEmail;
    }

    @SuppressWarnings("unused")
    public PassengerProfileViewModel savedBankCard(CardViewModel savedBankCard) {
        this.savedBankCard = savedBankCard;
        return this;
    }

     /**
     * привязанная банковская карта или null
     *
     * @return savedBankCard
     **/
    @ApiModelProperty(example = "null", value = "привязанная банковская карта или null")
    public CardViewModel getSavedBankCard() {
        return savedBankCard;
    }

    public void setSavedBankCard(CardViewModel savedBankCard) {
        this.savedBankCard = savedBankCard;
    }

    @SuppressWarnings("unused")
    public PassengerProfileViewModel tickets(List<TicketInfoViewModel> tickets) {
        this.tickets = tickets;
        return this;
    }

    @SuppressWarnings("unused")
    public PassengerProfileViewModel addTicketsItem(TicketInfoViewModel ticketsItem) {
        this.tickets.add(ticketsItem);
        return this;
    }

     /**
     * текущие билеты пассажира, первым идёт действующий
     *
     * @return tickets
     **/
    @ApiModelProperty(example = "null", value = "текущие билеты пассажира, первым идёт действующий")
    public List<TicketInfoViewModel> getTickets() {
        // Returns the stored list itself, so changes made by callers change this model.
        return tickets;
    }

    public void setTickets(List<TicketInfoViewModel> tickets) {
        this.tickets = tickets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PassengerProfileViewModel model = (PassengerProfileViewModel) o;
        return Objects.equals(balance, model.balance) &&
                Objects.equals(phone, model.phone) &&
                Objects.equals(email, model.email) &&
                Objects.equals(chequesEmail, model.chequesEmail) &&
                Objects.equals(savedBankCard, model.savedBankCard) &&
                Objects.equals(tickets, model.tickets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(balance, phone, email, chequesEmail, savedBankCard, tickets);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PassengerProfileViewModel {\n");

        sb.append("    balance: ").append(toIndentedString(balance)).append("\n");
        sb.append("    phone: ").append(toIndentedString(phone)).append("\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    chequesEmail: ").append(toIndentedString(chequesEmail)).append("\n");
        sb.append("    savedBankCard: ").append(toIndentedString(savedBankCard)).append("\n");
        sb.append("    tickets: ").append(toIndentedString(tickets)).append("\n");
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
      out.writeValue(this.balance);
      out.writeValue(this.phone);
      out.writeValue(this.email);
      out.writeValue(this.chequesEmail);
      out.writeValue(this.savedBankCard);
      out.writeValue(this.tickets);
  }

  /**
   * Fields are read in exactly the order writeToParcel writes them. The nested card and tickets
   * are read with their own class's loader, so their CREATORs can be found.
   */
  @SuppressWarnings("unchecked")
  PassengerProfileViewModel(Parcel in) {
      this.balance = (Double) in.readValue(null);
      this.phone = (String) in.readValue(null);
      this.email = (String) in.readValue(null);
      this.chequesEmail = (String) in.readValue(null);
      this.savedBankCard = (CardViewModel) in.readValue(CardViewModel.class.getClassLoader());
      this.tickets = (List<TicketInfoViewModel>) in.readValue(TicketInfoViewModel.class.getClassLoader());
  }

  /**
   * Parcelable requires this field to rebuild instances from a Parcel.
   */
  public static final Creator<PassengerProfileViewModel> CREATOR = new Creator<PassengerProfileViewModel>() {
      @Override
      public PassengerProfileViewModel createFromParcel(Parcel in) {
          return new PassengerProfileViewModel(in);
      }

      @Override
      public PassengerProfileViewModel[] newArray(int size) {
          return new PassengerProfileViewModel[size];
      }
  };
}
