/*
 * Gson wraps a city list response in this type; each entry pairs a city name with its
 * userCityCode.
 */
package Model.domesticTravelModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DomesticTrvlCityListPOJO {

    @SerializedName("cityList")
    @Expose
    public List<CityList> cityList = null;

    public static class CityList {

        @SerializedName("cityName")
        @Expose
        private String cityName;
        @SerializedName("userCityCode")
        @Expose
        private String userCityCode;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getUserCityCode() {
            return userCityCode;
        }

        public void setUserCityCode(String userCityCode) {
            this.userCityCode = userCityCode;
        }
    }
}
