/*
 * Maps the header of a domestic travel claim from JSON through the @SerializedName keys, and makes
 * it Parcelable so it can move between Android components. Besides scalar strings for totals,
 * rules, flags and detail fields, it nests four lists of small Parcelable records: purposes,
 * travel modes, claim titles and states. Each record type has its own CREATOR. The Parcel
 * constructor and writeToParcel must list the fields in the same order. Each nested list is
 * written with writeTypedList and read back with createTypedArrayList using the matching nested
 * CREATOR. Every value, amounts and flags included, stays a string, so callers parse it
 * themselves.
 */
package Model.domesticTravelModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DomesticTravelHeaderPOJO implements Parcelable {

	@Expose
	@SerializedName("claimId")
	private String claimId;
	/**
	 * The amount fields are held as strings named exactly after their JSON keys. They must be
	 * parsed before arithmetic, and they stay null when the response omits the key.
	 */
	@Expose
	@SerializedName("totalapprovedamttilldate")
	private String totalapprovedamttilldate;
	@Expose
	@SerializedName("totalclaimamounttilldate")
	private String totalclaimamounttilldate;
	@Expose
	@SerializedName("pendingamt")
	private String pendingamt;
	/**
	 * When the JSON omits a nested list, the field is null rather than an empty list.
	 * writeTypedList writes a null list as length -1, and createTypedArrayList returns null for
	 * that, so null survives parceling.
	 */
	@Expose
	@SerializedName("purposeList")
	private List<PurposeList> purposeList;
	@Expose
	@SerializedName("travelDetails")
	private String travelDetails;
	@Expose
	@SerializedName("localConveyanceDetails")
	private String localConveyanceDetails;
	@Expose
	@SerializedName("foodDetails")
	private String foodDetails;
	@Expose
	@SerializedName("laundryDetails")
	private String laundryDetails;
	@Expose
	@SerializedName("modeOfTrvlBookedList")
	private List<ModeOfTrvlBookedList> modeOfTrvlBookedList;
	@Expose
	@SerializedName("accomodationDetails")
	private String accomodationDetails;
	@Expose
	@SerializedName("claimList")
	private List<ClaimList> claimList;
	@Expose
	@SerializedName("stateList")
	private List<StateList> stateList;
	/**
	 * This class only stores and parcels monthValRule and gstConfigRule as strings; nothing here
	 * interprets them.
	 */
	@Expose
	@SerializedName("monthValRule")
	private String monthValRule;
	@Expose
	@SerializedName("foodBevrageAmount")
	private String foodBevrageAmount;
	@Expose
	@SerializedName("laundaryEligAmount")
	private String laundaryEligAmount;
	@Expose
	@SerializedName("gstConfigRule")
	private String gstConfigRule;
	/**
	 * isSDTeam is a String, not a boolean, so checks must compare against the exact text the
	 * server sends.
	 */
	@Expose
	@SerializedName("isSDTeam")
	private String isSDTeam;
	@Expose
	@SerializedName("msgContentId")
	private String msgContentId;

	/**
	 * Reads in exactly the order writeToParcel writes. The four typed lists sit between plain
	 * strings at fixed positions, so a field inserted in only one of the two methods misaligns
	 * every later read.
	 */
	protected DomesticTravelHeaderPOJO(Parcel in) {
		claimId = in.readString();
		totalapprovedamttilldate = in.readString();
		totalclaimamounttilldate = in.readString();
		pendingamt = in.readString();
		// Each typed list must be read with the CREATOR of the type it was written as. Another
		// record type would read the wrong number of strings per element and corrupt the rest of
		// the parcel.
		purposeList = in.createTypedArrayList(PurposeList.CREATOR);
		travelDetails = in.readString();
		localConveyanceDetails = in.readString();
		foodDetails = in.readString();
		laundryDetails = in.readString();
		modeOfTrvlBookedList = in.createTypedArrayList(ModeOfTrvlBookedList.CREATOR);
		accomodationDetails = in.readString();
		claimList = in.createTypedArrayList(ClaimList.CREATOR);
		// stateList comes straight after claimList, matching the two consecutive writeTypedList
		// calls in writeToParcel.
		stateList = in.createTypedArrayList(StateList.CREATOR);
		monthValRule = in.readString();
		foodBevrageAmount = in.readString();
		laundaryEligAmount = in.readString();
		gstConfigRule = in.readString();
		isSDTeam = in.readString();
		msgContentId = in.readString();
	}

	/**
	 * Mirrors the Parcel constructor field by field. The flags argument is not used by any write
	 * here.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(claimId);
		dest.writeString(totalapprovedamttilldate);
		dest.writeString(totalclaimamounttilldate);
		dest.writeString(pendingamt);
		dest.writeTypedList(purposeList);
		dest.writeString(travelDetails);
		dest.writeString(localConveyanceDetails);
		dest.writeString(foodDetails);
		dest.writeString(laundryDetails);
		dest.writeTypedList(modeOfTrvlBookedList);
		dest.writeString(accomodationDetails);
		dest.writeTypedList(claimList);
		dest.writeTypedList(stateList);
		dest.writeString(monthValRule);
		dest.writeString(foodBevrageAmount);
		dest.writeString(laundaryEligAmount);
		dest.writeString(gstConfigRule);
		dest.writeString(isSDTeam);
		dest.writeString(msgContentId);
	}

	/**
	 * Returns 0 because nothing written here is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds the header from a Parcel, for example from an Intent extra or a Bundle. It goes
	 * through the protected Parcel constructor.
	 */
	public static final Creator<DomesticTravelHeaderPOJO> CREATOR = new Creator<DomesticTravelHeaderPOJO>() {
		@Override
		public DomesticTravelHeaderPOJO createFromParcel(Parcel in) {
			return new DomesticTravelHeaderPOJO(in);
		}

		@Override
		public DomesticTravelHeaderPOJO[] newArray(int size) {
			return new DomesticTravelHeaderPOJO[size];
		}
	};

	public void setClaimId(String claimId) {
		this.claimId = claimId;
	}
	public String getClaimId() {
		return claimId;
	}

	public void setTotalapprovedamttilldate(String totalapprovedamttilldate) {
		this.totalapprovedamttilldate = totalapprovedamttilldate;
	}
	public String getTotalapprovedamttilldate() {
		return totalapprovedamttilldate;
	}

	public void setTotalclaimamounttilldate(String totalclaimamounttilldate) {
		this.totalclaimamounttilldate = totalclaimamounttilldate;
	}
	public String getTotalclaimamounttilldate() {
		return totalclaimamounttilldate;
	}

	public void setPendingamt(String pendingamt) {
		this.pendingamt = pendingamt;
	}
	public String getPendingamt() {
		return pendingamt;
	}

	/**
	 * Setters store the caller's list reference itself, so later changes the caller makes to that
	 * list show up through the getter and in the next writeToParcel.
	 */
	public void setPurposeList(List<PurposeList> purposeList) {
		this.purposeList = purposeList;
	}
	public List<PurposeList> getPurposeList() {
		return purposeList;
	}

	public void setTravelDetails(String travelDetails) {
		this.travelDetails = travelDetails;
	}
	public String getTravelDetails() {
		return travelDetails;
	}

	public void setLocalConveyanceDetails(String localConveyanceDetails) {
		this.localConveyanceDetails = localConveyanceDetails;
	}
	public String getLocalConveyanceDetails() {
		return localConveyanceDetails;
	}

	public void setFoodDetails(String foodDetails) {
		this.foodDetails = foodDetails;
	}
	public String getFoodDetails() {
		return foodDetails;
	}

	public void setLaundryDetails(String laundryDetails) {
		this.laundryDetails = laundryDetails;
	}
	public String getLaundryDetails() {
		return laundryDetails;
	}

	public void setModeOfTrvlBookedList(List<ModeOfTrvlBookedList> modeOfTrvlBookedList) {
		this.modeOfTrvlBookedList = modeOfTrvlBookedList;
	}
	public List<ModeOfTrvlBookedList> getModeOfTrvlBookedList() {
		return modeOfTrvlBookedList;
	}

	public void setAccomodationDetails(String accomodationDetails) {
		this.accomodationDetails = accomodationDetails;
	}
	public String getAccomodationDetails() {
		return accomodationDetails;
	}

	public void setClaimList(List<ClaimList> claimList) {
		this.claimList = claimList;
	}
	public List<ClaimList> getClaimList() {
		return claimList;
	}

	public void setStateList(List<StateList> stateList) {
		this.stateList = stateList;
	}
	public List<StateList> getStateList() {
		return stateList;
	}

	public void setMonthValRule(String monthValRule) {
		this.monthValRule = monthValRule;
	}
	public String getMonthValRule() {
		return monthValRule;
	}

	public void setFoodBevrageAmount(String foodBevrageAmount) {
		this.foodBevrageAmount = foodBevrageAmount;
	}
	public String getFoodBevrageAmount() {
		return foodBevrageAmount;
	}

	public void setLaundaryEligAmount(String laundaryEligAmount) {
		this.laundaryEligAmount = laundaryEligAmount;
	}
	public String getLaundaryEligAmount() {
		return laundaryEligAmount;
	}

	public void setGstConfigRule(String gstConfigRule) {
		this.gstConfigRule = gstConfigRule;
	}
	public String getGstConfigRule() {
		return gstConfigRule;
	}

	public void setIsSDTeam(String isSDTeam) {
		this.isSDTeam = isSDTeam;
	}
	public String getIsSDTeam() {
		return isSDTeam;
	}

	public void setMsgContentId(String msgContentId) {
		this.msgContentId = msgContentId;
	}
	public String getMsgContentId() {
		return msgContentId;
	}

	/**
	 * One entry of stateList: a state name and its code. Both are parceled as two strings in field
	 * order and read back in that same order.
	 */
	public static class StateList implements Parcelable {

		@Expose
		@SerializedName("state")
		private String state;
		@Expose
		@SerializedName("stateCode")
		private String stateCode;

		protected StateList(Parcel in) {
			state = in.readString();
			stateCode = in.readString();
		}

		public void setState(String state) {
			this.state = state;
		}
		public String getState() {
			return state;
		}

		public void setStateCode(String stateCode) {
			this.stateCode = stateCode;
		}
		public String getStateCode() {
			return stateCode;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeString(state);
			parcel.writeString(stateCode);
		}

		/**
		 * Parcelable.Creator is the same interface the outer class refers to as Creator; only the
		 * qualified spelling differs.
		 */
		public static final Parcelable.Creator<DomesticTravelHeaderPOJO.StateList> CREATOR = new Parcelable.Creator<DomesticTravelHeaderPOJO.StateList>() {
			@Override
			public DomesticTravelHeaderPOJO.StateList createFromParcel(Parcel in) {
				return new DomesticTravelHeaderPOJO.StateList(in);
			}

			@Override
			public DomesticTravelHeaderPOJO.StateList[] newArray(int size) {
				return new DomesticTravelHeaderPOJO.StateList[size];
			}
		};

	}

	/**
	 * Holds a single title per claimList entry. Unlike the other three nested types it declares a
	 * public no-arg constructor, so code can create one and fill it with setTitle.
	 */
	public static class ClaimList implements Parcelable {

		@Expose
		@SerializedName("title")
		private String title;

		protected ClaimList(Parcel in) {
			title = in.readString();
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeString(title);
		}

		public ClaimList() {

		}

		public void setTitle(String title) {
			this.title = title;
		}
		public String getTitle() {
			return title;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Parcelable.Creator<DomesticTravelHeaderPOJO.ClaimList> CREATOR = new Parcelable.Creator<DomesticTravelHeaderPOJO.ClaimList>() {
			@Override
			public DomesticTravelHeaderPOJO.ClaimList createFromParcel(Parcel in) {
				return new DomesticTravelHeaderPOJO.ClaimList(in);
			}

			@Override
			public DomesticTravelHeaderPOJO.ClaimList[] newArray(int size) {
				return new DomesticTravelHeaderPOJO.ClaimList[size];
			}
		};

	}

	/**
	 * One entry of modeOfTrvlBookedList: a travel mode name and its travel code, parceled as two
	 * strings in field order.
	 */
	public static class ModeOfTrvlBookedList implements Parcelable {

		@Expose
		@SerializedName("modeOfTravel")
		private String modeOfTravel;
		@Expose
		@SerializedName("travelCode")
		private String travelCode;

		/**
		 * Must read modeOfTravel before travelCode. Swapping the two would silently exchange the
		 * values, since both are strings.
		 */
		protected ModeOfTrvlBookedList(Parcel in) {
			modeOfTravel = in.readString();
			travelCode = in.readString();
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeString(modeOfTravel);
			parcel.writeString(travelCode);
		}

		public void setModeOfTravel(String modeOfTravel) {
			this.modeOfTravel = modeOfTravel;
		}
		public String getModeOfTravel() {
			return modeOfTravel;
		}

		public void setTravelCode(String travelCode) {
			this.travelCode = travelCode;
		}
		public String getTravelCode() {
			return travelCode;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Parcelable.Creator<DomesticTravelHeaderPOJO.ModeOfTrvlBookedList> CREATOR = new Parcelable.Creator<DomesticTravelHeaderPOJO.ModeOfTrvlBookedList>() {
			@Override
			public DomesticTravelHeaderPOJO.ModeOfTrvlBookedList createFromParcel(Parcel in) {
				return new DomesticTravelHeaderPOJO.ModeOfTrvlBookedList(in);
			}

			@Override
			public DomesticTravelHeaderPOJO.ModeOfTrvlBookedList[] newArray(int size) {
				return new DomesticTravelHeaderPOJO.ModeOfTrvlBookedList[size];
			}
		};

	}

	/**
	 * One entry of purposeList: purpose text and purpose code. This is the first typed list in the
	 * header's parcel layout, read right after pendingamt.
	 */
	public static class PurposeList implements Parcelable {

		@Expose
		@SerializedName("purpose")
		private String purpose;
		@Expose
		@SerializedName("purposeCode")
		private String purposeCode;

		protected PurposeList(Parcel in) {
			purpose = in.readString();
			purposeCode = in.readString();
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeString(purpose);
			parcel.writeString(purposeCode);
		}

		public void setPurpose(String purpose) {
			this.purpose = purpose;
		}
		public String getPurpose() {
			return purpose;
		}

		public void setPurposeCode(String purposeCode) {
			this.purposeCode = purposeCode;
		}
		public String getPurposeCode() {
			return purposeCode;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The outer Parcel constructor passes this CREATOR to createTypedArrayList to rebuild
		 * purposeList.
		 */
		public static final Parcelable.Creator<DomesticTravelHeaderPOJO.PurposeList> CREATOR = new Parcelable.Creator<DomesticTravelHeaderPOJO.PurposeList>() {
			@Override
			public DomesticTravelHeaderPOJO.PurposeList createFromParcel(Parcel in) {
				return new DomesticTravelHeaderPOJO.PurposeList(in);
			}

			@Override
			public DomesticTravelHeaderPOJO.PurposeList[] newArray(int size) {
				return new DomesticTravelHeaderPOJO.PurposeList[size];
			}
		};

	}

}
