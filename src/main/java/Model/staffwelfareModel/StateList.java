/*
 * Holds one state's name and its stateGSTCode, filled by Gson from the JSON keys "state" and
 * "stateGSTCode", and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package Model.staffwelfareModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StateList implements Parcelable
{
    @SerializedName("state")
    private String mState;

    public String getState()
    {
        return mState;
    }

    public void setState(String mState)
    {
        this.mState = mState;
    }

    @SerializedName("stateGSTCode")
    private String mStateGSTCode;

    public String getStateGSTCode()
    {
        return mStateGSTCode;
    }

    public void setStateGSTCode(String mStateGSTCode)
    {
        this.mStateGSTCode = mStateGSTCode;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel src, int arg1)
    {
        // Write order is state, then code. The constructor below reads back in the same order;
        // swapping either side would swap the two values on read.
        src.writeString(this.mState);
        src.writeString(this.mStateGSTCode);
    }
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StateList> CREATOR = new Parcelable.Creator<StateList>()
    {
        @Override
        public StateList createFromParcel(Parcel src)
        {
            return new StateList(src);
        }

        @Override
        public StateList[] newArray(int size)
        {
            return new StateList[size];
        }
    };
    protected StateList(Parcel src)
    {
        this.mState = src.readString();
        this.mStateGSTCode = src.readString();
    }
}
