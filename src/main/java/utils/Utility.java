/*
 * Static helpers that screens call directly, plus two location methods reached through an
 * instance. The leave-calendar checks walk day by day from the first to the last selected date.
 * They look each day up in the calendar's map and report the result to a SeletedDateListener. The
 * cursor readers turn domestic-travel table rows into upload objects one column at a time through
 * column. Image compression writes to a temporary file and copies it back only when the result is
 * smaller.
 */
package utils;

import Model.CalendarLeaveModel;
import Model.MealRembModel.MealReimburseHeaderPOJO;
import Model.businessexpModel.BusinessExpPOJO;
import Model.claimmodel.ClaimUploadPOJO;
import Model.claimmodel.DraftBillModel;
import Model.claimmodel.DraftClaimModel;
import Model.claimmodel.LocalConveyancePOJO;
import Model.claimmodel.MobileRembHeaderPOJO;
import Model.domesticTravelModel.DomesticTravelFormDetailPOJO;
import Model.domesticTravelModel.DomesticTravelHeaderPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.StatePOJO;
import Model.domesticTravelModel.TravelDetList;
import Model.staffwelfareModel.PurposeList;
import Model.staffwelfareModel.StateList;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.tcs.platform.tcschroma.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import listeners.SeletedDateListener;

/**
 * Shared helpers of the app: snackbars and alerts, the network check, keyboard hiding, the leave
 * calendar's selection rules, the label lists that back the claim spinners, the readers that turn
 * rows of the domestic-travel tables into upload objects, image compression and the debug copy of
 * the local database. Every helper is static except the two location ones, which the callers
 * reach through an instance.
 */
public class Utility {

    /** Position codes handed to SeletedDateListener.dateSelected, one per selected date. */
    private static final int POS_SINGLE = 0;
    private static final int POS_START = 1;
    private static final int POS_MIDDLE = 2;
    private static final int POS_END = 3;

    /** Longest side, in pixels, that getCompressed keeps for an image. */
    private static final int MAX_IMAGE_SIDE = 1600;
    /**
     * Also passed when the output is PNG, whose encoder is lossless and ignores the quality value.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * One shared generator reused by every call to getRandomNum.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public Utility() {
    }

    // ---------------------------------------------------------------------------------------
    // Messages, network, keyboard
    // ---------------------------------------------------------------------------------------

    /** Shows the message in a long snackbar anchored on the given view. */
    public static void showSnack(View view, String message) {
        // The view is used to find a parent layout for the snackbar, so it must be attached to a
        // window.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Closes the screen's progress dialog, if there is one, and says something went wrong. A failed
     * upload may be met on the upload's own thread, so this runs on the screen's UI thread.
     */
    public static void showUploadFailed(final Activity screen, final ProgressDialog progressbar) {
        // Runs at once when already on the UI thread, otherwise posts the work to it.
        screen.runOnUiThread(new Runnable() {
            public void run() {
                // Callers without a progress dialog may pass null.
                if (progressbar != null && progressbar.isShowing())
                    progressbar.dismiss();
                // The activity's content root serves as the snackbar's anchor, so the caller need
                // not pass a view.
                showSnack(screen.getWindow().getDecorView().findViewById(android.R.id.content), screen.getResources().getString(R.string.something_wrong));
            }
        });
    }

    /** True when the device has a connected network. */
    public static boolean checkNetwork(Context context) {
        // getSystemService may return null; that counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /** Shows the message in an alert with a single OK button that closes it. */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the message in an alert that can only be closed with its OK button; the action runs
     * after the alert is closed.
     */
    public static void showAlertAction(Context context, String message, final Runnable action) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The action runs on the UI thread right after the dismiss and must not be
                        // null.
                        action.run();
                    }
                })
                .show();
    }

    /** Hides the soft keyboard of the activity's window. */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        // When nothing has focus, the decor view stands in; it belongs to the same window, so its
        // token closes the same keyboard.
        View tokenView = focused != null ? focused : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(tokenView.getWindowToken(), 0);
    }

    /**
     * Turns a 24-hour "HH:mm" clock time into "hh:mm" followed by the ante or post meridiem text,
     * e.g. "14:05" gives "02:05 " + post_merid and "00:30" gives "12:30 " + ante_merid. An empty
     * time gives the hh_mm placeholder; text that is not a clock time is returned unchanged.
     */
    public static String getTime(Context context, String time) {
        if (time == null || time.trim().isEmpty()) {
            return context.getString(R.string.hh_mm);
        }
        // Only the first two parts are read, so "14:05:30" gives the same result as "14:05".
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return time;
        }
        int hours;
        int minutes;
        try {
            hours = Integer.parseInt(parts[0].trim());
            minutes = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return time;
        }
        // Hours 0 and 12 both become 12: "12:10" shows 12:10 with post_merid, and "00:10" shows
        // 12:10 with ante_merid.
        int twelveHour = hours % 12 == 0 ? 12 : hours % 12;
        String meridiem = context.getString(hours >= 12 && hours < 24 ? R.string.post_merid : R.string.ante_merid);
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(Locale.US, "%02d:%02d ", twelveHour, minutes) + meridiem;
    }

    /** A random 12-digit identifier, used as the unique id of a new bill or claim. */
    public static String getRandomNum() {
        // nextDouble is below 1, so the sum runs from 100000000000 up to 999999999999 and always
        // has exactly 12 digits.
        long value = 100000000000L + (long) (RANDOM.nextDouble() * 900000000000L);
        return String.valueOf(value);
    }

    /** Parses JSON into an object of the given (generic) type. */
    public static Object fromJson(String json, Type type) {
        // A new Gson is built on every call; the caller casts the result to the type it asked for.
        return new Gson().fromJson(json, type);
    }

    /** Describes the Android release the app runs on. */
    public static AndroidAPIVersion getAndroidAPIVesion() {
        String codeName = Build.VERSION.CODENAME;
        // Scans the public fields of VERSION_CODES for the int constant equal to the running
        // SDK_INT, and takes that field's name as the code name.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // getInt(null) reads a static field; if several constants share the value, the
                // last one scanned wins. With no match, the value from Build.VERSION.CODENAME
                // stays.
                if (field.getType() == int.class && field.getInt(null) == Build.VERSION.SDK_INT) {
                    codeName = field.getName();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return new AndroidAPIVersion(Build.VERSION.RELEASE, codeName, Build.VERSION.SDK_INT);
    }

    /** The running Android release: version name, code name and API level. */
    public static class AndroidAPIVersion {
        private final String release;
        private final String codeName;
        private final int apiLevel;

        AndroidAPIVersion(String release, String codeName, int apiLevel) {
            this.release = release;
            this.codeName = codeName;
            this.apiLevel = apiLevel;
        }

        /** For example "android : 14 : UPSIDE_DOWN_CAKE : sdk=34". */
        public String getVersion() {
            return "android : " + release + " : " + codeName + " : sdk=" + apiLevel;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Location
    // ---------------------------------------------------------------------------------------

    /**
     * The street address of the location, its address lines joined by ", ". When the geocoder
     * knows no address for the place, fallback is returned.
     */
    public String getLocationAddress(Location location, Context context, String fallback) throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // The call is synchronous and may use the network; an IOException from the geocoder passes
        // to the caller.
        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses == null || addresses.isEmpty()) {
            return fallback;
        }
        Address address = addresses.get(0);
        StringBuilder builder = new StringBuilder();
        // getMaxAddressLineIndex is -1 for an address without lines, so the loop is skipped and
        // the fallback is returned.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(address.getAddressLine(i));
        }
        return builder.length() > 0 ? builder.toString() : fallback;
    }

    /**
     * The most recent location the device already knows from any enabled provider, or null when
     * the location permission is not granted or no provider has a fix. It never asks for the
     * permission: the screens do that through their own disclosure flow.
     */
    public Location getLocation(Activity activity) {
        boolean fine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either the fine or the coarse permission is enough to read the last known fixes.
        if (!fine && !coarse) {
            return null;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // Only providers that are currently enabled are asked.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Of the cached fixes, the one with the newest timestamp wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }

    // ---------------------------------------------------------------------------------------
    // Leave calendar
    // ---------------------------------------------------------------------------------------

    /**
     * The first and last selected dates as "yyyy-MM-dd,yyyy-MM-dd" (ordered by date, not by key);
     * "" when nothing is selected.
     */
    public static String getStartEndDate(TreeMap<Float, Date> selectedDates) {
        List<Date> dates = sortedDates(selectedDates);
        if (dates.isEmpty()) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // For example, 3 and 7 May 2024 selected give "2024-05-03,2024-05-07".
        return format.format(dates.get(0)) + "," + format.format(dates.get(dates.size() - 1));
    }

    /**
     * Checks that the selected dates can be applied for as one leave. Walking every day from the
     * first to the last selected date (by the "dd.MM" keys of dateLeaveMap):
     * <ul>
     * <li>no day may already hold a leave (type LEAVE that is Submitted, Approved or has a
     * Cancellation Request);</li>
     * <li>a day that is not selected must be a Public Holiday or an Off Day, so a leave can span
     * a weekend but not skip a working day;</li>
     * <li>at least one selected day must be a working day.</li>
     * </ul>
     * A valid selection is reported to the listener: dateSelected gets each selected key with its
     * position code (0 single day, 1 first, 2 middle, 3 last) and onStartEndDateSelected gets the
     * first and last day. An invalid one reports selDate as both start and end, since the caller
     * then keeps only that day.
     */
    public static boolean checkValidLeaveApplySequence(TreeMap<Float, Date> selectedDates,
                                                       HashMap<Float, CalendarLeaveModel> dateLeaveMap,
                                                       Date selDate, SeletedDateListener listener) {
        // Selection is compared day by day, so the time of day inside each Date does not matter.
        List<Date> dates = sortedDates(selectedDates);
        if (dates.isEmpty()) {
            return false;
        }
        // Midnight timestamps of the selected days; duplicate picks of one day collapse into one
        // entry.
        Set<Long> selectedDays = dayStarts(dates);
        boolean valid = true;
        boolean hasWorkingDay = false;
        Calendar day = startOfDay(dates.get(0));
        Calendar last = startOfDay(dates.get(dates.size() - 1));
        // Covers every calendar day from the first to the last selected date inclusive, selected
        // or not.
        while (!day.after(last)) {
            CalendarLeaveModel model = leaveOf(dateLeaveMap, day.getTime());
            boolean selected = selectedDays.contains(day.getTimeInMillis());
            // Checked before the holiday test, so a day holding a leave fails even if its
            // actual_type marks it as a holiday.
            if (isBookedLeave(model)) {
                valid = false;
                break;
            }
            // Holidays and off days are skipped whether or not they are selected, and they never
            // count as the working day the rule needs. For example, Friday selected, Saturday and
            // Sunday marked Off Day, and Monday selected is valid.
            if (isNonWorkingDay(model)) {
                // Stepping with Calendar.add keeps each value at midnight even across a
                // daylight-saving change, which adding 24 hours would not.
                day.add(Calendar.DATE, 1);
                continue;
            }
            // A working day inside the range that is not selected breaks the sequence. Friday and
            // Tuesday selected with a working Monday between them is invalid.
            if (!selected) {
                valid = false;
                break;
            }
            hasWorkingDay = true;
            day.add(Calendar.DATE, 1);
        }
        // A selection made only of holidays and off days, such as a lone weekend, is rejected
        // here.
        valid = valid && hasWorkingDay;
        reportSelection(valid, selectedDates, dates, selDate, listener);
        return valid;
    }

    /**
     * Checks that the selected dates can be cancelled together: every selected day must be a
     * Submitted or Approved leave day of the leave request leaveRequestId, and every day between
     * the first and the last selected day that is not selected must be a Public Holiday or an
     * Off Day (the cancellation covers one unbroken stretch of that request). The listener is
     * told the result as in checkValidLeaveApplySequence.
     */
    public static boolean checkValidCancelLeaveSequence(TreeMap<Float, Date> selectedDates, String leaveRequestId,
                                                        HashMap<Float, CalendarLeaveModel> dateLeaveMap,
                                                        Date selDate, SeletedDateListener listener) {
        List<Date> dates = sortedDates(selectedDates);
        // An empty selection or a missing request id returns false without telling the listener.
        if (dates.isEmpty() || leaveRequestId == null) {
            return false;
        }
        Set<Long> selectedDays = dayStarts(dates);
        boolean valid = true;
        Calendar day = startOfDay(dates.get(0));
        Calendar last = startOfDay(dates.get(dates.size() - 1));
        while (!day.after(last)) {
            CalendarLeaveModel model = leaveOf(dateLeaveMap, day.getTime());
            boolean selected = selectedDays.contains(day.getTimeInMillis());
            if (selected) {
                // A selected day must be a LEAVE entry, Submitted or Approved, of this very
                // request; days already under a Cancellation Request fail this check.
                if (model == null || !"LEAVE".equalsIgnoreCase(model.getType())
                        || !isSubmittedOrApproved(model.getStatus())
                        || !leaveRequestId.equals(model.getLeaverequestid())) {
                    valid = false;
                    break;
                }
            } else if (!isNonWorkingDay(model)) {
                valid = false;
                break;
            }
            day.add(Calendar.DATE, 1);
        }
        reportSelection(valid, selectedDates, dates, selDate, listener);
        return valid;
    }

    private static void reportSelection(boolean valid, TreeMap<Float, Date> selectedDates, List<Date> dates,
                                        Date selDate, SeletedDateListener listener) {
        // Without a listener, only the boolean result reaches the caller.
        if (listener == null) {
            return;
        }
        if (!valid) {
            // On failure dateSelected is never called; only the tapped day is reported, as both
            // start and end.
            if (selDate != null) {
                listener.onStartEndDateSelected(startOfDay(selDate), startOfDay(selDate));
            }
            return;
        }
        long first = startOfDay(dates.get(0)).getTimeInMillis();
        long lastDay = startOfDay(dates.get(dates.size() - 1)).getTimeInMillis();
        TreeMap<Float, Integer> positions = new TreeMap<>();
        for (Map.Entry<Float, Date> entry : selectedDates.entrySet()) {
            long start = startOfDay(entry.getValue()).getTimeInMillis();
            int position;
            // Positions are computed from day starts, so with Mon, Tue and Wed selected, Mon gets
            // 1, Tue 2 and Wed 3; when first and last are the same day, every entry gets 0.
            if (first == lastDay) {
                position = POS_SINGLE;
            } else if (start == first) {
                position = POS_START;
            } else if (start == lastDay) {
                position = POS_END;
            } else {
                position = POS_MIDDLE;
            }
            // The result map uses the caller's own keys, so each code lines up with the caller's
            // entry.
            positions.put(entry.getKey(), position);
        }
        listener.dateSelected(positions);
        listener.onStartEndDateSelected(startOfDay(dates.get(0)), startOfDay(dates.get(dates.size() - 1)));
    }

    /**
     * The map's float keys are not in date order across months: the key of 31 January (31.01)
     * sorts after that of 1 February (1.02). Sorting the Date values puts them in calendar order;
     * a null map gives an empty list and null dates are dropped.
     */
    private static List<Date> sortedDates(TreeMap<Float, Date> selectedDates) {
        List<Date> dates = new ArrayList<>();
        if (selectedDates != null) {
            for (Date date : selectedDates.values()) {
                if (date != null) {
                    dates.add(date);
                }
            }
        }
        Collections.sort(dates);
        return dates;
    }

    private static Set<Long> dayStarts(List<Date> dates) {
        Set<Long> days = new HashSet<>();
        for (Date date : dates) {
            days.add(startOfDay(date).getTimeInMillis());
        }
        return days;
    }

    /**
     * Uses the device's default time zone, the same one the calendar keys are formatted in.
     */
    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The calendar entry of the day, looked up by the same "dd.MM" float key the calendar uses. */
    private static CalendarLeaveModel leaveOf(HashMap<Float, CalendarLeaveModel> dateLeaveMap, Date date) {
        if (dateLeaveMap == null) {
            return null;
        }
        // The day formatted as "dd.MM" and parsed as a float; 5 October gives "05.10" and 5.1. The
        // year is not part of the key.
        float key = Float.parseFloat(new SimpleDateFormat("dd.MM", Locale.US).format(date));
        return dateLeaveMap.get(key);
    }

    private static boolean isNonWorkingDay(CalendarLeaveModel model) {
        if (model == null) {
            return false;
        }
        // Either the entry's type or its actual_type may mark the day as a holiday or off day; a
        // day without an entry is treated as a working day.
        return isHolidayType(model.getType()) || isHolidayType(model.getActual_type());
    }

    private static boolean isHolidayType(String type) {
        return "Public Holiday".equalsIgnoreCase(type) || "Off Day".equalsIgnoreCase(type);
    }

    private static boolean isBookedLeave(CalendarLeaveModel model) {
        if (model == null || !"LEAVE".equalsIgnoreCase(model.getType())) {
            return false;
        }
        String status = model.getStatus();
        // Cancellation Request counts as booked for applying, so a day being cancelled cannot be
        // applied for again yet.
        return isSubmittedOrApproved(status) || "Cancellation Request".equalsIgnoreCase(status);
    }

    private static boolean isSubmittedOrApproved(String status) {
        return "Submitted".equalsIgnoreCase(status) || "Approved".equalsIgnoreCase(status);
    }

    // ---------------------------------------------------------------------------------------
    // Spinner label lists (same order as the model lists, so an index found in one fits both)
    // ---------------------------------------------------------------------------------------

    /** Month names of the local-conveyance months. */
    public static List<String> getMonthList(List<LocalConveyancePOJO.SortedMonth> months) {
        // labels keeps item order, so label i belongs to item i; the items list must not be null.
        return labels(new ArrayList<>(), months, month -> month.getMonth());
    }

    /** Purpose texts of the local-conveyance purposes. */
    public static List<String> getPurposeList(List<LocalConveyancePOJO.Purpose> purposes) {
        return labels(new ArrayList<>(), purposes, purpose -> purpose.purpose);
    }

    /** Names of the local-conveyance modes of travel. */
    public static List<String> getModeList(List<LocalConveyancePOJO.ModeOfTravel> modes) {
        return labels(new ArrayList<>(), modes, mode -> mode.modeOfTravel);
    }

    /** State names of the local-conveyance states. */
    public static List<String> getStateList(List<LocalConveyancePOJO.States> states) {
        return labels(new ArrayList<>(), states, state -> state.stateName);
    }

    /** Upper-cased state names of the mobile-reimbursement states. */
    public static List<String> getMobileStateList(List<MobileRembHeaderPOJO.States> states) {
        // Names are upper-cased in the device's locale; a null name stays null in the list.
        return labels(new ArrayList<>(), states, state -> upper(state.stateName));
    }

    /** Upper-cased state names of the meal-reimbursement states. */
    public static List<String> getMealStateList(List<MealReimburseHeaderPOJO.StateList> states) {
        return labels(new ArrayList<>(), states, state -> upper(state.getState()));
    }

    /** Upper-cased state names of the staff-welfare states. */
    public static List<String> getStaffStateList(List<StateList> states) {
        return labels(new ArrayList<>(), states, state -> upper(state.getState()));
    }

    /** Purpose texts of the staff-welfare purposes. */
    public static List<String> getpurposeStaff(List<PurposeList> purposes) {
        return labels(new ArrayList<>(), purposes, purpose -> purpose.getPurpose());
    }

    /** Purpose codes of the staff-welfare purposes. */
    public static List<String> getpurposeCodeStaff(List<PurposeList> purposes) {
        return labels(new ArrayList<>(), purposes, purpose -> purpose.getPurposeCode());
    }

    /** State names of the business-expense states. */
    public static List<String> getStateListbuess(List<BusinessExpPOJO.StateList> states) {
        return labels(new ArrayList<>(), states, state -> state.getState());
    }

    /** Category names of the business-expense categories. */
    public static List<String> getpurposebuess(List<BusinessExpPOJO.Category> categories) {
        return labels(new ArrayList<>(), categories, category -> category.getCategoryName());
    }

    /** Purpose texts of the domestic-travel purposes. */
    public static List<String> getpurposeDomestic(List<DomesticTravelHeaderPOJO.PurposeList> purposes) {
        return labels(new ArrayList<>(), purposes, purpose -> purpose.getPurpose());
    }

    /** State names of the domestic-travel form. */
    public static List<String> getDomStateList(List<StatePOJO> states) {
        return labels(new ArrayList<>(), states, state -> state.getState());
    }

    /** Accommodation type names of the domestic-travel form. */
    public static List<String> getAccomdationTypeList(List<DomesticTravelFormDetailPOJO.AccmTypeListDatum> types) {
        return labels(new ArrayList<>(), types, type -> type.getAccomodationName());
    }

    /**
     * Modes of travel of the travel bill, after a leading "select" entry: the screen treats
     * spinner position 0 as nothing chosen and reads element position - 1.
     */
    public static List<String> getMassTravelList(List<DomesticTravelFormDetailPOJO.OutMassOfTravelListDatum> modes) {
        // With the prompt first, label i + 1 belongs to item i.
        return labels(withPrompt(), modes, mode -> mode.getModeOfTravel());
    }

    /** Other modes of travel of the travel bill, after the leading "select" entry. */
    public static List<String> getMassTravelOtherList(List<DomesticTravelFormDetailPOJO.OutMassOfTravelListOther> modes) {
        return labels(withPrompt(), modes, mode -> mode.getModeOfTravel());
    }

    /** Booked-through options of the travel bill, after the leading "select" entry. */
    public static List<String> getBookedList(List<DomesticTravelFormDetailPOJO.BookedThroughDatum> options) {
        return labels(withPrompt(), options, option -> option.getModeOfTravel());
    }

    /** Local modes of travel of the domestic local-conveyance bill, after the "select" entry. */
    public static List<String> getLocalModeOfTravelList(List<DomesticTravelFormDetailPOJO.LocalMassOfTravelListDatum> modes) {
        return labels(withPrompt(), modes, mode -> mode.getModeOfTravel());
    }

    private static List<String> withPrompt() {
        List<String> list = new ArrayList<>();
        // Each call builds a new list whose only entry is the utility_select_option text, taken
        // through Controller.
        list.add(Controller.getInstance().getString(R.string.utility_select_option));
        return list;
    }

    private static String upper(String value) {
        return value == null ? null : value.toUpperCase(Locale.getDefault());
    }

    // ---------------------------------------------------------------------------------------
    // Claims
    // ---------------------------------------------------------------------------------------

    /** The saved local-conveyance draft in the form the claim upload takes. */
    public static ClaimUploadPOJO getUploadClaimPOJO(DraftClaimModel draft) {
        // Copies the draft field by field; nothing of the draft is changed.
        ClaimUploadPOJO upload = new ClaimUploadPOJO();
        upload.claimId = draft.getClaimId();
        upload.isSDTeam = draft.getIsSDTeam();
        upload.msgContentId = draft.getMsgContentId();
        upload.requestId = draft.getRequestId();
        upload.status = draft.getStatus();
        // Numeric header values become strings only when present, so a missing value stays null
        // instead of turning into "null".
        upload.totalClaimAmt = draft.getTotalClaimAmt() == null ? null : String.valueOf(draft.getTotalClaimAmt());
        upload.userId = draft.getUserId() == null ? null : String.valueOf(draft.getUserId());
        upload.monthValRule = draft.getMonthValRule();
        upload.gstConfigRule = draft.getGstConfigRule();
        upload.claimName = draft.getClaimName();
        upload.claimHeaderId = draft.getClaimHeaderId() == null ? null : String.valueOf(draft.getClaimHeaderId());
        // The bill list is always set, and is empty when the draft has no bills.
        List<ClaimUploadPOJO.Bill> bills = new ArrayList<>();
        if (draft.getDraftBillModelList() != null) {
            for (DraftBillModel draftBill : draft.getDraftBillModelList()) {
                ClaimUploadPOJO.Bill bill = new ClaimUploadPOJO.Bill();
                bill.billComments = draftBill.getBillComments();
                bill.billDate = draftBill.getBillDate();
                bill.billNo = draftBill.getBillNo();
                bill.claimUniqueIdentifier = draftBill.getClaimUniqueIdentifier();
                bill.attchmntId = draftBill.getAttchmntId();
                bill.claimAmount = String.valueOf(draftBill.getClaimAmount());
                bill.clmAmtEligible = draftBill.getClmAmtEligible();
                bill.fromLocation = draftBill.getFromLocation();
                bill.toLocation = draftBill.getToLocation();
                bill.modeOfTravelElig = draftBill.getModeOfTravelElig();
                bill.purpose = draftBill.getPurpose();
                bill.supplierGSTIN = draftBill.getSupplierGSTIN();
                bill.stateOfSupply = draftBill.getStateOfSupply();
                bill.taxableInvoiceValue = draftBill.getTaxableInvoiceValue();
                bill.cgstAmount = draftBill.getCgstAmount();
                bill.sgstAmount = draftBill.getSgstAmount();
                bill.igstAmount = draftBill.getIgstAmount();
                bill.utgstAmount = draftBill.getUtgstAmount();
                bill.otherTaxesAmount = draftBill.getOtherTaxesAmount();
                bill.gstInvoiceAvailable = draftBill.getGstInvoiceAvailable();
                bill.supplierName = draftBill.getSupplierName();
                bill.stateOfSupplier = draftBill.getStateOfSupplier();
                bill.reductionAmount = draftBill.getReductionAmount();
                bill.amtBforeGST = draftBill.getAmtBforeGST();
                bill.year = draftBill.getYear();
                bill.month = draftBill.getMonth();
                bill.totalDistance = draftBill.getTotalDistance();
                bill.rate = draftBill.getRate();
                bills.add(bill);
            }
        }
        // The bills keep the order of the draft's list.
        upload.billList = bills;
        return upload;
    }

    /** The dom_claim row the cursor stands on, as an upload object (without its bills). */
    public static DomesticTravelUploadPOJO getDomUploadPOJO(Cursor cursor) {
        // Reads the row the cursor is on without moving it, so the caller positions the cursor
        // first; columns missing from the cursor leave their fields null.
        DomesticTravelUploadPOJO upload = new DomesticTravelUploadPOJO();
        upload.setClaimId(column(cursor, "claimId"));
        upload.setUserId(column(cursor, "userId"));
        upload.setGstConfigRule(column(cursor, "gstConfigRule"));
        upload.setTotalClaimAmt(column(cursor, "totalClaimAmt"));
        upload.setPuposeName(column(cursor, "purpose"));
        upload.setCategory(column(cursor, "claimCatgegory"));
        upload.setMonthValRule(column(cursor, "monthValRule"));
        upload.setFromLocation(column(cursor, "fromLocation"));
        upload.setToLocation(column(cursor, "toLocation"));
        upload.setFrom_locName(column(cursor, "fromLocationname"));
        upload.setTo_locNmae(column(cursor, "toLocationname"));
        upload.setStDate(column(cursor, "stDate"));
        upload.setEdDate(column(cursor, "edDate"));
        upload.setTripDays(column(cursor, "tripDays"));
        upload.setFoodEligiblity(column(cursor, "foodEligiblity"));
        upload.setLaundryEligiblity(column(cursor, "laundryEligiblity"));
        upload.setArriveDate(column(cursor, "arriveDate"));
        upload.setDepartDate(column(cursor, "departDate"));
        upload.setAllowNoDays(column(cursor, "allowNoDays"));
        upload.setAllowType(column(cursor, "allowType"));
        upload.setRate(column(cursor, "rate"));
        upload.setClaimEntitle(column(cursor, "claimEntitle"));
        upload.setIsTotNeg(column(cursor, "isTotNeg"));
        upload.setTotAdvTaken(column(cursor, "totAdvTaken"));
        upload.setOTARequestId(column(cursor, "oTARequestId"));
        upload.setIsAdvanceTaken(column(cursor, "isAdvanceTaken"));
        return upload;
    }

    /** Every food_detail row of the cursor; each bill is tagged with claimHeaderId. */
    public static List<FoodDetList> getDomFoodList(Cursor cursor, String claimHeaderId) {
        List<FoodDetList> list = new ArrayList<>();
        // Rewinds to before the first row, so every row is read whatever the cursor's position
        // was; the cursor is left past the last row and stays open for the caller to close.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            FoodDetList food = new FoodDetList();
            food.setColId(column(cursor, "_id"));
            food.setClaimNo(claimHeaderId);
            food.setClaimUniqueIdentifier(column(cursor, "COL_UNIQE_BILL_NO"));
            food.setBillDate(column(cursor, "billDate"));
            food.setBillNo(column(cursor, "billNo"));
            food.setFoodAmt(column(cursor, "foodAmt"));
            food.setAlcoholAmt(column(cursor, "alcohol_amt"));
            food.setOtherAmt(column(cursor, "otherAmt"));
            food.setClaimAmtEligible(column(cursor, "claimAmtElig"));
            // The same claimAmtElig column fills both eligibility fields.
            food.setClaimEligAmt(column(cursor, "claimAmtElig"));
            food.setClaimAmount(column(cursor, "claimAmount"));
            food.setBillComments(column(cursor, "billComments"));
            food.setAttchmntId(column(cursor, "attchmntId"));
            food.setBillAmount(column(cursor, "billAmount"));
            food.setReductionAmount(column(cursor, "reductionAmount"));
            food.setSupplierGSTIN(column(cursor, "supplierGSTIN"));
            food.setStateOfSupply(column(cursor, "stateOfSupply"));
            food.setTaxableInvoiceValue(column(cursor, "taxableInvoiceValue"));
            food.setCgstAmount(column(cursor, "cgstAmount"));
            food.setSgstAmount(column(cursor, "sgstAmount"));
            food.setIgstAmount(column(cursor, "igstAmount"));
            food.setUtgstAmount(column(cursor, "utgstAmount"));
            food.setOtherTaxesAmount(column(cursor, "otherTaxesAmount"));
            food.setGstInvoiceAvailable(column(cursor, "gstInvoiceAvailable"));
            food.setSupplierName(column(cursor, "supplierName"));
            food.setStateOfSupplier(column(cursor, "stateOfSupplier"));
            list.add(food);
        }
        return list;
    }

    /** Every laundry_detail row of the cursor; each bill is tagged with claimHeaderId. */
    public static List<LaundryDetList> getDomLaudryList(Cursor cursor, String claimHeaderId) {
        List<LaundryDetList> list = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            LaundryDetList laundry = new LaundryDetList();
            laundry.setColId(column(cursor, "_id"));
            laundry.setClaimNo(claimHeaderId);
            laundry.setClaimUniqueIdentifier(column(cursor, "COL_UNIQE_BILL_NO"));
            laundry.setBillDate(column(cursor, "billDate"));
            laundry.setBillNo(column(cursor, "billNo"));
            laundry.setClaimAmtEligible(column(cursor, "claimAmtElig"));
            laundry.setBillComments(column(cursor, "billComments"));
            laundry.setAttchmntId(column(cursor, "attchmntId"));
            laundry.setBillAmount(column(cursor, "billAmount"));
            laundry.setClaimAmount(column(cursor, "claimAmount"));
            laundry.setReductionAmount(column(cursor, "reductionAmount"));
            laundry.setSupplierGSTIN(column(cursor, "supplierGSTIN"));
            laundry.setStateOfSupply(column(cursor, "stateOfSupply"));
            laundry.setTaxableInvoiceValue(column(cursor, "taxableInvoiceValue"));
            laundry.setCgstAmount(column(cursor, "cgstAmount"));
            laundry.setSgstAmount(column(cursor, "sgstAmount"));
            laundry.setIgstAmount(column(cursor, "igstAmount"));
            laundry.setUtgstAmount(column(cursor, "utgstAmount"));
            laundry.setOtherTaxesAmount(column(cursor, "otherTaxesAmount"));
            laundry.setGstInvoiceAvailable(column(cursor, "gstInvoiceAvailable"));
            laundry.setSupplierName(column(cursor, "supplierName"));
            laundry.setStateOfSupplier(column(cursor, "stateOfSupplier"));
            list.add(laundry);
        }
        return list;
    }

    /** Every dom_local row of the cursor; each bill is tagged with claimHeaderId. */
    public static List<LocalConvList> getDomLocalList(Cursor cursor, String claimHeaderId) {
        List<LocalConvList> list = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            LocalConvList local = new LocalConvList();
            local.setColId(column(cursor, "_id"));
            local.setClaimNo(claimHeaderId);
            local.setClaimUniqueIdentifier(column(cursor, "COL_UNIQE_BILL_NO"));
            local.setTicketDate(column(cursor, "ticketDate"));
            local.setBillNo(column(cursor, "billNo"));
            local.setFromCity(column(cursor, "fromCity"));
            local.setToCity(column(cursor, "toCity"));
            local.setModeOfTravelElig(column(cursor, "modeOfTravelElig"));
            local.setTotDist(column(cursor, "totDist"));
            local.setRate(column(cursor, "rate"));
            local.setClaimAmount(column(cursor, "claimAmount"));
            local.setBillComments(column(cursor, "billComments"));
            local.setAttchmntId(column(cursor, "attchmntId"));
            local.setBillAmount(column(cursor, "billAmount"));
            local.setReductionAmount(column(cursor, "reductionAmount"));
            local.setSupplierGSTIN(column(cursor, "supplierGSTIN"));
            local.setStateOfSupply(column(cursor, "stateOfSupply"));
            local.setTaxableInvoiceValue(column(cursor, "taxableInvoiceValue"));
            local.setCgstAmount(column(cursor, "cgstAmount"));
            local.setSgstAmount(column(cursor, "sgstAmount"));
            local.setIgstAmount(column(cursor, "igstAmount"));
            local.setUtgstAmount(column(cursor, "utgstAmount"));
            local.setOtherTaxesAmount(column(cursor, "otherTaxesAmount"));
            local.setGstInvoiceAvailable(column(cursor, "gstInvoiceAvailable"));
            local.setSupplierName(column(cursor, "supplierName"));
            local.setStateOfSupplier(column(cursor, "stateOfSupplier"));
            list.add(local);
        }
        return list;
    }

    /** Every dom_travel row of the cursor; each bill is tagged with claimHeaderId. */
    public static List<TravelDetList> getDomTravelList(Cursor cursor, String claimHeaderId) {
        List<TravelDetList> list = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            TravelDetList travel = new TravelDetList();
            travel.setColId(column(cursor, "_id"));
            travel.setClaimNo(claimHeaderId);
            travel.setClaimUniqueIdentifier(column(cursor, "COL_UNIQE_BILL_NO"));
            travel.setBillDate(column(cursor, "billDate"));
            travel.setBillNo(column(cursor, "billNo"));
            travel.setFromCity(column(cursor, "fromCity"));
            travel.setToCity(column(cursor, "toCity"));
            travel.setFromCityName(column(cursor, "fromCityname"));
            travel.setToCityName(column(cursor, "toCityname"));
            travel.setTicketDate(column(cursor, "ticketDate"));
            travel.setModeOfTravelElig(column(cursor, "modeOfTravelElig"));
            travel.setModeOfTravelOthers(column(cursor, "modeOfTravelOthers"));
            travel.setBookedThrough(column(cursor, "bookedThrough"));
            travel.setTotDist(column(cursor, "totDist"));
            travel.setRate(column(cursor, "rate"));
            travel.setClaimAmount(column(cursor, "claimAmount"));
            travel.setBillComments(column(cursor, "billComments"));
            travel.setAttchmntId(column(cursor, "attchmntId"));
            travel.setBillAmount(column(cursor, "billAmount"));
            travel.setReductionAmount(column(cursor, "reductionAmount"));
            travel.setSupplierGSTIN(column(cursor, "supplierGSTIN"));
            travel.setStateOfSupply(column(cursor, "stateOfSupply"));
            travel.setTaxableInvoiceValue(column(cursor, "taxableInvoiceValue"));
            travel.setCgstAmount(column(cursor, "cgstAmount"));
            travel.setSgstAmount(column(cursor, "sgstAmount"));
            travel.setIgstAmount(column(cursor, "igstAmount"));
            travel.setUtgstAmount(column(cursor, "utgstAmount"));
            travel.setOtherTaxesAmount(column(cursor, "otherTaxesAmount"));
            travel.setGstInvoiceAvailable(column(cursor, "gstInvoiceAvailable"));
            travel.setSupplierName(column(cursor, "supplierName"));
            travel.setStateOfSupplier(column(cursor, "stateOfSupplier"));
            list.add(travel);
        }
        return list;
    }

    /** Every dom_overseas (accommodation) row of the cursor; each bill is tagged with claimHeaderId. */
    public static List<OverseasTravelBillList> getDomOverseasList(Cursor cursor, String claimHeaderId) {
        List<OverseasTravelBillList> list = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            OverseasTravelBillList stay = new OverseasTravelBillList();
            stay.setColId(column(cursor, "_id"));
            stay.setClaimNo(claimHeaderId);
            stay.setClaimUniqueIdentifier(column(cursor, "COL_UNIQE_BILL_NO"));
            stay.setBillDate(column(cursor, "billDate"));
            stay.setBillNo(column(cursor, "billNo"));
            // In this table the stay's city comes from cityName, and the claimed amount from
            // claimAmt below rather than claimAmount.
            stay.setAccmStay(column(cursor, "cityName"));
            stay.setStartDate(column(cursor, "startDate"));
            stay.setEndDate(column(cursor, "endDate"));
            stay.setAmtBfrTax(column(cursor, "amountBfrTax"));
            stay.setAccmType(column(cursor, "accmType"));
            stay.setAccTypeName(column(cursor, "accmTypeName"));
            stay.setAtActual(column(cursor, "atActual"));
            stay.setClaimAmtEligible(column(cursor, "claimAmtElig"));
            stay.setClaimAmount(column(cursor, "claimAmt"));
            stay.setBillComments(column(cursor, "billComments"));
            stay.setAttchmntId(column(cursor, "attchmntId"));
            stay.setReductionAmount(column(cursor, "reductionAmount"));
            stay.setSupplierGSTIN(column(cursor, "supplierGSTIN"));
            stay.setStateOfSupply(column(cursor, "stateOfSupply"));
            stay.setTaxableInvoiceValue(column(cursor, "taxableInvoiceValue"));
            stay.setCgstAmount(column(cursor, "cgstAmount"));
            stay.setSgstAmount(column(cursor, "sgstAmount"));
            stay.setIgstAmount(column(cursor, "igstAmount"));
            stay.setUtgstAmount(column(cursor, "utgstAmount"));
            stay.setOtherTaxesAmount(column(cursor, "otherTaxesAmount"));
            stay.setGstInvoiceAvailable(column(cursor, "gstInvoiceAvailable"));
            stay.setSupplierName(column(cursor, "supplierName"));
            stay.setStateOfSupplier(column(cursor, "stateOfSupplier"));
            list.add(stay);
        }
        return list;
    }

    /** The text of the named column in the cursor's current row; null when the column is absent. */
    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        // getColumnIndex returns -1 for a name not in the cursor; a SQL NULL value comes back as
        // null too.
        return index == -1 ? null : cursor.getString(index);
    }

    // ---------------------------------------------------------------------------------------
    // Files
    // ---------------------------------------------------------------------------------------

    /**
     * Shrinks the image in the file in place: it is scaled down so its longest side is at most
     * MAX_IMAGE_SIDE pixels, turned upright from its EXIF orientation and re-encoded (PNG stays
     * PNG, anything else becomes JPEG). A file that is not an image, or whose re-encoded form
     * would not be smaller, is left as it is.
     */
    public static void getCompressed(Activity activity, File file) throws IOException {
        // A missing or empty file is left untouched.
        if (file == null || !file.exists() || file.length() == 0) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the header is read: width, height and MIME type are filled
        // in without allocating pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // A file BitmapFactory cannot read reports no size and is left as it is.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        int sampleSize = 1;
        // The decode factor is doubled while the halved size is still at least MAX_IMAGE_SIDE. A
        // 4000x3000 photo gives factor 2 (4000 / 2 = 2000), then stops (4000 / 4 = 1000), so it
        // decodes at about 2000x1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        // The remaining exact scale, never above 1 so images are only shrunk; the 2000x1500 bitmap
        // is scaled by 0.8 to 1600x1200.
        float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Rotation is applied after scaling, so the pixels end upright. The re-encoded file
        // carries no orientation tag, so viewers do not rotate it a second time.
        matrix.postRotate(exifRotation(file));
        // filter=true smooths the scaled pixels. createBitmap can hand back the source itself when
        // nothing changes, hence the check before recycling in the finally block.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        boolean png = "image/png".equals(bounds.outMimeType);
        // The temporary file sits in the app's cache folder, with an extension matching the output
        // format.
        File temp = File.createTempFile("compress", png ? ".png" : ".jpg", activity.getCacheDir());
        OutputStream out = new FileOutputStream(temp);
        try {
            result.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
            // Both bitmaps are released even if compressing fails; a shared instance is recycled
            // only once.
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
        // The original is overwritten in place only when the new file is non-empty and strictly
        // smaller, so the caller's path keeps pointing at the image.
        if (temp.length() > 0 && temp.length() < file.length()) {
            copyFile(temp, file);
        }
        // The temporary file is removed whether or not it was used.
        temp.delete();
    }

    private static int exifRotation(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // Only the three rotations are handled; a missing tag, a mirrored orientation or an
            // unreadable file gives 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Copies the app's database files to the app's folder on external storage (databases/ under
     * getExternalFilesDir), so a debug build can pull them from the device. Does nothing in a
     * release (non-debuggable) build, when external storage is not mounted or the app has no
     * database yet.
     */
    public static void pullDbToSDCard(Context context) {
        // FLAG_DEBUGGABLE is set only in debuggable builds, which limits the copy to them.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0
                || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        // Null when shared storage is not available; nothing is copied then.
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            return;
        }
        File target = new File(externalDir, "databases");
        // Each name databaseList returns is copied under the same name, so an earlier copy is
        // overwritten.
        for (String name : context.databaseList()) {
            File source = context.getDatabasePath(name);
            if (!source.isFile()) {
                continue;
            }
            // The target folder is created only once there is a file to copy; if it cannot be
            // made, the remaining files are skipped.
            if (!target.isDirectory() && !target.mkdirs()) {
                return;
            }
            try {
                // A failed copy is logged and the loop moves on to the next file.
                copyFile(source, new File(target, name));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            // Opening the target truncates it, and the nested try blocks close both streams even
            // when a read or write fails.
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at the end of the source.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Label of one item of a header list. */
    private interface Label<T> {
        /**
         * A single-method interface, so the list builders can pass lambdas.
         */
        String of(T item);
    }

    /** Adds the label of each item to the list and returns it. */
    private static <T> List<String> labels(List<String> list, List<T> items, Label<T> label) {
        // Appends to the list the caller passed, so a prompt already in it stays first.
        for (T item : items) {
            list.add(label.of(item));
        }
        return list;
    }
}
