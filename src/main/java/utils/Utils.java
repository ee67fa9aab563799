/*
 * Holds stateless helpers: a chunked stream copy, a dialog that previews an image view's bitmap
 * over a transparent window, dp-to-pixel conversion, API-level checks, and date arithmetic on
 * dd-MM-yyyy and dd/MM/yyyy strings. show is the only instance method.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.tcs.platform.tcschroma.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class Utils {

    static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Copies at most 1024 bytes per read until read returns -1, writing only the count actually
     * read; any exception ends the copy silently, and neither stream is closed here.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }

    /**
     * The image view must hold a BitmapDrawable, or the casts throw ClassCastException; its bitmap
     * is rewrapped for the TouchImageView inside a new dialog.
     */
    public void show(Context ctx, ImageView imageView) {


        View thisView = imageView.getRootView();
        ImagePreviewerUtils.getBlurredScreenDrawable(ctx, thisView);

        Dialog mWishPictureDialog = new Dialog(ctx);

        mWishPictureDialog.setContentView(R.layout.view_image_previewer);

        TouchImageView previewerImage = (TouchImageView) mWishPictureDialog.findViewById(R.id.previewer_image);
        BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
        Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();

        previewerImage.setImageDrawable(new BitmapDrawable(ctx.getResources(), bitmap));

        mWishPictureDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWishPictureDialog.show();

    }

    /**
     * Scales by the screen density and rounds to the nearest pixel: 10 dp at density 1.5 gives 15
     * px.
     */
    public static int dpToPx(Context ctx, float dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }

    /**
     * Determine if the device is running API level 16 or higher
     */
    public static boolean hasJellyBean () {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    /**
     * Determine if the device is running API level 21 or higher
     */
    public static boolean hasLollipop () {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Adds six days, caps the result at today, then falls back to the input month's last day if
     * the month changed; day 28 of a 30-day month gives day 4 of the next, so day 30 is returned
     * when today is later.
     */
    public static String getSevenDaysAfterInCurrentMonth(String dateStr) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        LocalDate date = LocalDate.parse(dateStr, formatter);

        LocalDate sevenDays;
        LocalDate today = LocalDate.now();

        sevenDays = date.plusDays(6);

        if (sevenDays.isAfter(today)){
            sevenDays = today;
        }

        if(sevenDays.getMonthValue() != date.getMonthValue()) {
            sevenDays = date.withDayOfMonth(date.lengthOfMonth());
        }

        return sevenDays.format(formatter); // first day of next week could be in next month hence return lastday of current month
    }

    /**
     * Same steps, but the cap at today comes last and overrides the month fallback: day 25 of a
     * 31-day month gives day 1 of the next, which becomes day 31 unless today is earlier.
     */
    public static String getNextWeekStart(String dateStr) {
        // Define the date format
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");

        // Parse the date
        LocalDate date = LocalDate.parse(dateStr, formatter);

        LocalDate nextWeekStart;

        nextWeekStart = date.plusDays(7);

        if (nextWeekStart.getMonthValue() != date.getMonthValue()) {
            nextWeekStart = date.withDayOfMonth(date.lengthOfMonth());
        }

        LocalDate today = LocalDate.now();

        if (nextWeekStart.isAfter(today)) {
            nextWeekStart = today;
        }

        // Format and return the new date
        return nextWeekStart.format(formatter);
    }

    /**
     * Date.getYear counts from 1900, hence the addition; unparsable text returns 1900. Lenient
     * parsing rolls an out-of-range day into later months.
     */
    public static int getYearFromDDMMYYYY(String dateText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date myDate = simpleDateFormat.parse(dateText);
            return myDate.getYear() + 1900;
        } catch (ParseException e) {
            return 1900;
        }
    }

    /**
     * Date.getMonth is zero-based; unparsable text returns 1, indistinguishable from January.
     */
    public static int getMonthFromDDMMYYYY(String dateText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date myDate = simpleDateFormat.parse(dateText);
            return myDate.getMonth() + 1;
        } catch (ParseException e) {
           return 1;
        }
    }
}
