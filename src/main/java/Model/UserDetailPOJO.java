/*
 * Gson target for one user's profile data. Fields are bound through their SerializedName keys and
 * exposed only through getters, so an object is filled only by deserialization and any key absent
 * from the JSON leaves its field null.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of UserDetailsDTO's "userSettingList". phone1 is the office extension, phone2 the
 * mobile number and email2 the mail address shown on the profile; a missing value may arrive as
 * the text "null".
 */
public class UserDetailPOJO {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * The employee id is kept as text, exactly as it arrives.
     */
    @SerializedName("empId")
    private String empId;

    @SerializedName("phone1")
    private String phone1;

    @SerializedName("phone2")
    private String phone2;

    @SerializedName("email2")
    private String email2;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmpId() {
        return empId;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getEmail2() {
        return email2;
    }
}
