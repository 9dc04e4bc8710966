/*
 * Holds what authentication returns, a token and the passenger's profile. Gson fills the fields
 * from the JSON keys named in the SerializedName annotations, and the object is passed between
 * Android components as a Parcelable. The fluent methods and the setters write the same two
 * fields. writeToParcel and the Parcel constructor must handle the fields in the same order, token
 * first.
 */
package ru.seltatro.citybus2.services.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Модель результата аутентификации в системе
 */
public class AuthResultViewModel implements Parcelable {
    @SerializedName("token")
    private String token = null;

    @SerializedName("passengerInfo")
    private PassengerProfileViewModel passengerInfo = null;

    public AuthResultViewModel() {
    }

    /**
     * Returns this so calls can be chained, for example new
     * AuthResultViewModel().token(t).passengerInfo(p).
     */
    @SuppressWarnings("unused")
    public AuthResultViewModel token(String token) {
        this.token = token;
        return this;
    }

     /**
     * Get token
     *
     * @return token
     **/
    @ApiModelProperty(example = "null", value = "")
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @SuppressWarnings("unused")
    public AuthResultViewModel passengerInfo(PassengerProfileViewModel passengerInfo) {
        this.passengerInfo = passengerInfo;
        return this;
    }

     /**
     * Get passengerInfo
     *
     * @return passengerInfo
     **/
    @ApiModelProperty(example = "null", value = "")
    public PassengerProfileViewModel getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(PassengerProfileViewModel passengerInfo) {
        this.passengerInfo = passengerInfo;
    }  @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AuthResultViewModel model = (AuthResultViewModel) o;
        // Objects.equals counts two null fields as equal, so two empty models are equal. hashCode
        // hashes the same fields, which keeps it consistent with equals.
        return Objects.equals(token, model.token) &&
                Objects.equals(passengerInfo, model.passengerInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, passengerInfo);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AuthResultViewModel {\n");

        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    passengerInfo: ").append(toIndentedString(passengerInfo)).append("\n");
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
      // writeValue tags each value with its type, null included, so null fields survive the round
      // trip.
      out.writeValue(this.token);
      out.writeValue(this.passengerInfo);
  }

  AuthResultViewModel(Parcel in) {
                  this.token = (String) in.readValue(null);
          // The profile's class loader is passed so its class can be found when it is read back. A
          // String needs no loader.
          this.passengerInfo = (PassengerProfileViewModel) in.readValue(PassengerProfileViewModel.class.getClassLoader());
  }

  /**
   * Android finds this public static CREATOR field when it rebuilds instances from a Parcel.
   * newArray only allocates an array of nulls.
   */
  public static final Creator<AuthResultViewModel> CREATOR = new Creator<AuthResultViewModel>() {
      @Override
      public AuthResultViewModel createFromParcel(Parcel in) {
          return new AuthResultViewModel(in);
      }

      @Override
      public AuthResultViewModel[] newArray(int size) {
          return new AuthResultViewModel[size];
      }
  };
}
