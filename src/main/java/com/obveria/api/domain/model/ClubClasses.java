/*
 * Gson model for one scheduled club class as the server describes it: identity and type, timing,
 * studio and club, capacity, the member's booking state and counters, and the booking and
 * cancellation windows. It holds no logic. Each field is copied straight from its JSON key and
 * exposed through a getter and setter, so any rule about whether a class can be booked lives in
 * the values sent rather than in this class. Absent keys leave primitives at 0 or false and
 * Strings at null.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

public class ClubClasses {

    /**
     * id and classTypeId are independent integers; nothing here links them, and either reads 0
     * when omitted.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("classTypeId")
    private int classTypeId;

    @SerializedName("name")
    private String name;

    /**
     * startTime, endTime and classDate stay as the raw strings received, so any comparison or
     * sorting on them depends on whatever format the server uses.
     */
    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("description")
    private String description;

    /**
     * studioDesc is text kept beside the numeric studioNo; the two are set separately and nothing
     * keeps them consistent.
     */
    @SerializedName("studioDesc")
    private String studioDesc;

    @SerializedName("studioNo")
    private int studioNo;

    /**
     * Every boolean flag in this class falls back to false when its key is missing, so an omitted
     * isBookingAllowed or isCancelAllowed reads the same as an explicit false.
     */
    @SerializedName("isOutdoor")
    private boolean isOutdoor;

    @SerializedName("isTimeBased")
    private boolean isTimeBased;

    /**
     * intensityId is stored as a bare int with no range check, and 0 may be either a real value or
     * a missing key.
     */
    @SerializedName("intensityId")
    private int intensityId;

    @SerializedName("ptName")
    private String ptName;

    /**
     * totalSpaces and spacesAvailable are independent ints. This class never computes one from the
     * other or clamps spacesAvailable to totalSpaces, so values of 20 and 25 are stored as sent.
     */
    @SerializedName("totalSpaces")
    private int totalSpaces;

    @SerializedName("spacesAvailable")
    private int spacesAvailable;

    /**
     * The descriptive text arrives alongside the count and is not regenerated when
     * setSpacesAvailable changes the number.
     */
    @SerializedName("spacesAvailableDesc")
    private String spacesAvailableDesc;

    /**
     * isBooked changes only through JSON or setBooked, and changing it does not touch bookedCount
     * or any other counter.
     */
    @SerializedName("isBooked")
    private boolean isBooked;

    @SerializedName("classDate")
    private String classDate;

    /**
     * weekNo is stored as received with no range check.
     */
    @SerializedName("weekNo")
    private int weekNo;

    @SerializedName("isInduction")
    private boolean isInduction;

    @SerializedName("isSpinning")
    private boolean isSpinning;

    /**
     * isAuthorised, isRestricted and isInductionCompleted are read as sent; none of them is
     * combined with isBookingAllowed inside this class.
     */
    @SerializedName("isAuthorised")
    private boolean isAuthorised;

    @SerializedName("isBookingAllowed")
    private boolean isBookingAllowed;

    @SerializedName("isCancelAllowed")
    private boolean isCancelAllowed;

    @SerializedName("isRestricted")
    private boolean isRestricted;

    @SerializedName("isInductionCompleted")
    private boolean isInductionCompleted;

    /**
     * bookedCount, inductionBookedCount and premiumBookedCount sit beside the limits
     * allowedBookings and allowedBookingsPremium, but no comparison is made here. The
     * maxClassesBookedToday flags are not derived from these counts, so with bookedCount 3 and
     * allowedBookings 3 the flag still holds whatever the JSON contained.
     */
    @SerializedName("bookedCount")
    private int bookedCount;

    @SerializedName("inductionBookedCount")
    private int inductionBookedCount;

    @SerializedName("allowedBookings")
    private int allowedBookings;

    /**
     * These windows are plain ints whose units come only from their names; nothing here converts
     * them to times or checks them against startTime.
     */
    @SerializedName("daysInAdvancedBookingAllowed")
    private int daysInAdvancedBookingAllowed;

    @SerializedName("minutesPriorToBookingAllowed")
    private int minutesPriorToBookingAllowed;

    @SerializedName("minutesPriorToCancelAllowed")
    private int minutesPriorToCancelAllowed;

    /**
     * showDelete is an independent flag and is not computed from isCancelAllowed.
     */
    @SerializedName("showDelete")
    private boolean showDelete;

    @SerializedName("maxClassesBookedToday")
    private boolean maxClassesBookedToday;

    /**
     * feeTypeId is an int copied from JSON with no check.
     */
    @SerializedName("feeTypeId")
    private int feeTypeId;

    @SerializedName("allowedBookingsPremium")
    private int allowedBookingsPremium;

    @SerializedName("premiumBookedCount")
    private int premiumBookedCount;

    @SerializedName("maxPremiumClassesBookedToday")
    private boolean maxPremiumClassesBookedToday;

    /**
     * clubDesc and clubNo mirror the studio pair: text and number are set separately with no
     * consistency check.
     */
    @SerializedName("clubDesc")
    private String clubDesc;

    @SerializedName("clubNo")
    private int clubNo;

    /**
     * slotDurationMins is stored as sent and never recomputed from startTime and endTime, so a
     * class whose times span an hour can still hold 30 here.
     */
    @SerializedName("slotDurationMins")
    private int slotDurationMins;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStudioDesc() {
        return studioDesc;
    }

    public void setStudioDesc(String studioDesc) {
        this.studioDesc = studioDesc;
    }

    public int getStudioNo() {
        return studioNo;
    }

    public void setStudioNo(int studioNo) {
        this.studioNo = studioNo;
    }

    /**
     * Setters for the is-prefixed fields drop the prefix (setOutdoor, setBooked and so on), which
     * matters to bean-style tools but not to Gson, since Gson binds fields through their
     * annotations.
     */
    public boolean isOutdoor() {
        return isOutdoor;
    }

    public void setOutdoor(boolean outdoor) {
        isOutdoor = outdoor;
    }

    public boolean isTimeBased() {
        return isTimeBased;
    }

    public void setTimeBased(boolean timeBased) {
        isTimeBased = timeBased;
    }

    public int getIntensityId() {
        return intensityId;
    }

    public void setIntensityId(int intensityId) {
        this.intensityId = intensityId;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public int getTotalSpaces() {
        return totalSpaces;
    }

    public void setTotalSpaces(int totalSpaces) {
        this.totalSpaces = totalSpaces;
    }

    public int getSpacesAvailable() {
        return spacesAvailable;
    }

    public void setSpacesAvailable(int spacesAvailable) {
        this.spacesAvailable = spacesAvailable;
    }

    public String getSpacesAvailableDesc() {
        return spacesAvailableDesc;
    }

    public void setSpacesAvailableDesc(String spacesAvailableDesc) {
        this.spacesAvailableDesc = spacesAvailableDesc;
    }

    public boolean isBooked() {
        return isBooked;
    }

    public void setBooked(boolean booked) {
        isBooked = booked;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public int getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(int weekNo) {
        this.weekNo = weekNo;
    }

    public boolean isInduction() {
        return isInduction;
    }

    public void setInduction(boolean induction) {
        isInduction = induction;
    }

    public boolean isSpinning() {
        return isSpinning;
    }

    public void setSpinning(boolean spinning) {
        isSpinning = spinning;
    }

    public boolean isAuthorised() {
        return isAuthorised;
    }

    public void setAuthorised(boolean authorised) {
        isAuthorised = authorised;
    }

    public boolean isBookingAllowed() {
        return isBookingAllowed;
    }

    public void setBookingAllowed(boolean bookingAllowed) {
        isBookingAllowed = bookingAllowed;
    }

    public boolean isCancelAllowed() {
        return isCancelAllowed;
    }

    public void setCancelAllowed(boolean cancelAllowed) {
        isCancelAllowed = cancelAllowed;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public void setRestricted(boolean restricted) {
        isRestricted = restricted;
    }

    public boolean isInductionCompleted() {
        return isInductionCompleted;
    }

    public void setInductionCompleted(boolean inductionCompleted) {
        isInductionCompleted = inductionCompleted;
    }

    public int getBookedCount() {
        return bookedCount;
    }

    public void setBookedCount(int bookedCount) {
        this.bookedCount = bookedCount;
    }

    public int getInductionBookedCount() {
        return inductionBookedCount;
    }

    public void setInductionBookedCount(int inductionBookedCount) {
        this.inductionBookedCount = inductionBookedCount;
    }

    public int getAllowedBookings() {
        return allowedBookings;
    }

    public void setAllowedBookings(int allowedBookings) {
        this.allowedBookings = allowedBookings;
    }

    public int getDaysInAdvancedBookingAllowed() {
        return daysInAdvancedBookingAllowed;
    }

    public void setDaysInAdvancedBookingAllowed(int daysInAdvancedBookingAllowed) {
        this.daysInAdvancedBookingAllowed = daysInAdvancedBookingAllowed;
    }

    public int getMinutesPriorToBookingAllowed() {
        return minutesPriorToBookingAllowed;
    }

    public void setMinutesPriorToBookingAllowed(int minutesPriorToBookingAllowed) {
        this.minutesPriorToBookingAllowed = minutesPriorToBookingAllowed;
    }

    public int getMinutesPriorToCancelAllowed() {
        return minutesPriorToCancelAllowed;
    }

    public void setMinutesPriorToCancelAllowed(int minutesPriorToCancelAllowed) {
        this.minutesPriorToCancelAllowed = minutesPriorToCancelAllowed;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public boolean isMaxClassesBookedToday() {
        return maxClassesBookedToday;
    }

    public void setMaxClassesBookedToday(boolean maxClassesBookedToday) {
        this.maxClassesBookedToday = maxClassesBookedToday;
    }

    public int getFeeTypeId() {
        return feeTypeId;
    }

    public void setFeeTypeId(int feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public int getAllowedBookingsPremium() {
        return allowedBookingsPremium;
    }

    public void setAllowedBookingsPremium(int allowedBookingsPremium) {
        this.allowedBookingsPremium = allowedBookingsPremium;
    }

    public int getPremiumBookedCount() {
        return premiumBookedCount;
    }

    public void setPremiumBookedCount(int premiumBookedCount) {
        this.premiumBookedCount = premiumBookedCount;
    }

    public boolean isMaxPremiumClassesBookedToday() {
        return maxPremiumClassesBookedToday;
    }

    public void setMaxPremiumClassesBookedToday(boolean maxPremiumClassesBookedToday) {
        this.maxPremiumClassesBookedToday = maxPremiumClassesBookedToday;
    }

    public String getClubDesc() {
        return clubDesc;
    }

    public void setClubDesc(String clubDesc) {
        this.clubDesc = clubDesc;
    }

    public int getClubNo() {
        return clubNo;
    }

    public void setClubNo(int clubNo) {
        this.clubNo = clubNo;
    }

    public int getSlotDurationMins() {
        return slotDurationMins;
    }

    public void setSlotDurationMins(int slotDurationMins) {
        this.slotDurationMins = slotDurationMins;
    }

}
