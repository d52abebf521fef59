/*
 * Gathers unrelated static helpers: date strings and pattern conversions, a great-circle distance
 * in kilometres, one shared progress dialog, toasts, simple input checks and a blocking image
 * download. The only shared state is the progress field. ShowProgressDialoge sets it and
 * hideProgressDialoge clears it, so a hide only acts after a show. Every con* method returns its
 * input unchanged when parsing fails.
 */
package com.acme.punjabhsrp.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtilities {

    /**
     * Only one dialog is tracked at a time. Each show call replaces this reference, so an earlier
     * dialog can no longer be dismissed through this class.
     */
    private static ProgressDialog progress;

    /**
     * Formats the current time in the device's default time zone as a two-digit day, a
     * three-letter month and a four-digit year. Locale.US keeps the month abbreviation in English
     * on every device.
     */
    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static Date getDateTime() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * Uses the spherical law of cosines. theta is the longitude gap, and dist first holds the
     * cosine of the central angle between the two points; acos then turns it into radians, and
     * rad2deg into degrees.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // Rounding can push the cosine just above 1 for identical points; capped, acos gives 0.
        dist = Math.acos(Math.min(dist, 1.0));
        dist = rad2deg(dist);
        // One degree of arc is 60 nautical miles, and times 1.1515 gives statute miles. For two
        // points one degree of latitude apart on one meridian, that is 69.09 miles.
        dist = dist * 60 * 1.1515;
        // Miles to kilometres, so the result is in kilometres. The one-degree example becomes
        // 69.09 × 1.609344 ≈ 111.19 km.
        dist = dist * 1.609344;
        return dist;
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Builds a new indeterminate spinner on the given context with a fixed title and shows it at
     * once. Any dialog already tracked is replaced without being dismissed.
     */
    public static void ShowProgressDialoge(Context context, String message) {
        progress = new ProgressDialog(context);
        progress.setTitle("Happy Box");
        progress.setMessage(message);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();
    }

    public static void hideProgressDialoge() {
        // Dismisses the dialog if one is showing, and lets go of it and so of its activity.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }

    public static void ShowToast(String message, Activity activity) {
        // A null activity skips the toast without any error.
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * True for length 8 or more, since minLength - 1 is 7. A null argument throws.
     */
    public static boolean isValidPassword(String s) {
        int minLength = 8;
        return (s.length() > minLength - 1) ? true : false;
    }

    /**
     * False only for the exact empty string. Whitespace-only text counts as valid, and a null
     * argument throws.
     */
    public static boolean isValid(String s) {
        return (s.equalsIgnoreCase("")) ? false : true;
    }

    public static boolean isValid(EditText s) {
        // Trims first, so an EditText holding only spaces counts as invalid, unlike the String
        // overload.
        return (s.getText().toString().trim().equalsIgnoreCase("")) ? false : true;
    }

    public static boolean isValidEmail(String emailId) {
        // An empty string returns true, which lets an empty optional field pass. A null argument
        // throws.
        if (emailId.equalsIgnoreCase("")) {
            return true;
        } else {
            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            Matcher matcher = pattern.matcher(emailId);
            return matcher.matches();
        }
    }

    public static void setEmpty(EditText editText) {
        editText.setText("");
    }

    /**
     * Blocks the calling thread for the whole download, so on Android it must run off the main
     * thread. A bad URL, a network error or a body BitmapFactory cannot decode all give null; the
     * first two are also printed.
     */
    public static Bitmap convertBitMap(String src) {
        InputStream in = null;
        Bitmap myBitmap = null;
        BufferedInputStream buf = null;
        try {
            URL url = new URL(src);
            URLConnection uc = url.openConnection();
            uc.connect();
            in = uc.getInputStream();
            // Reads the body through an 8192-byte buffer before decoding.
            buf = new BufferedInputStream(in, 8192);
            myBitmap = BitmapFactory.decodeStream(buf);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing buf also closes in, the stream it wraps. The separate close of in below
            // covers a failure before buf was created.
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return myBitmap;
    }

    /**
     * Turns MM/dd/yyyy into dd MMM yyyy, so month 03 day 07 becomes "07 Mar" plus the year. Both
     * formats use the default locale, so the month name follows the device language, unlike
     * getDate.
     */
    public static String conDate(String old_date) {
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        String str = old_date;

        try {
            // Non-lenient parsing rejects out-of-range fields such as month 13, so those inputs
            // come back unchanged. Text after a valid date is still ignored by parse.
            inputFormat.setLenient(false);
            Date date = inputFormat.parse(old_date);
            str = outputFormat.format(date);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return str;
    }

    /**
     * Reads a yyyy-MM-dd HH:mm:ss timestamp, keeps only day, month and year, and drops the time.
     */
    public static String conDate1(String old_date) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        String str = old_date;

        try {
            inputFormat.setLenient(false);
            Date date = inputFormat.parse(old_date);
            str = outputFormat.format(date);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return str;
    }

    /**
     * Reads the same timestamp form as conDate1 but also drops the year, giving only day and
     * month.
     */
    public static String conUserDate(String old_date) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMM";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        String str = old_date;

        try {
            inputFormat.setLenient(false);
            Date date = inputFormat.parse(old_date);
            str = outputFormat.format(date);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return str;
    }

    /**
     * Reverses conDate. The month abbreviation is matched in the default locale, so an English
     * "Mar" may fail to parse on a device set to another language.
     */
    public static String conReDate(String old_date) {
        String inputPattern = "dd MMM yyyy";
        String outputPattern = "MM/dd/yyyy";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        String str = old_date;

        try {
            inputFormat.setLenient(false);
            Date date = inputFormat.parse(old_date);
            str = outputFormat.format(date);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return str;
    }

    /**
     * hh:mm a is a 12-hour clock with an AM/PM marker, so hour 14, minute 5 becomes 02:05 PM in an
     * English locale.
     */
    public static String conTime(String old_date) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "hh:mm a";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        String str = old_date;

        try {
            inputFormat.setLenient(false);
            Date date = inputFormat.parse(old_date);
            str = outputFormat.format(date);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return str;
    }

    public static String getTimeAgo(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date fromDate = new Date();
        Date toDate = new Date();
        // Builds the current time as a string and parses it back with the same pattern below,
        // which drops milliseconds. Fields are not zero-padded (minute 7 becomes "7"), which
        // parsing still accepts.
        String get_date = (toDate.getYear() + 1900) + "-" + (toDate.getMonth() + 1) + "-" + toDate.getDate() + " " + toDate.getHours() + ":" + toDate.getMinutes() + ":" + toDate.getSeconds();
        try {
            // If date fails to parse, fromDate and toDate both keep the moments they were created,
            // so the difference is about zero and the result is null.
            fromDate = dateFormat.parse(date);
            toDate = dateFormat.parse(get_date);
            Log.e("Difference SurveyData", fromDate.toString() + "---" + toDate.toString());
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("Difference EER", e.toString());
        }
        // Get msec from each, and subtract.
        long diff = toDate.getTime() - fromDate.getTime();
        // Integer division splits the gap. For example, 3,723,000 ms gives 0 days, 1 hour (3723000
        // / 3600000), 2 minutes (3723 / 60 % 60) and 3 seconds (3723 % 60).
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        Log.e("Difference", fromDate.toString());
        Log.e("Difference", toDate.toString());
        Log.e("Difference", diffDays + " days, ");
        Log.e("Difference", diffHours + " hours, ");
        Log.e("Difference", diffMinutes + " minutes, ");
        Log.e("Difference", diffSeconds + " seconds.");

        String time_ago = null;
        // Only the largest non-zero unit is reported, so that example gives "1h ago". A gap under
        // one second, or a future date that makes diff negative, leaves null.
        if (diffDays > 0) {
            time_ago = diffDays + "d ago";
        } else if (diffHours > 0) {
            time_ago = diffHours + "h ago";
        } else if (diffMinutes > 0) {
            time_ago = diffMinutes + "m ago";
        } else if (diffSeconds > 0) {
            time_ago = diffSeconds + "s ago";
        }
        return time_ago;
    }

    /**
     * Returns true only when the first argument is strictly earlier than the second as yyyy-MM-dd
     * dates. Equal dates, a later first date and any parse failure all give false.
     */
    public static Boolean compareDate(String after, String before) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            sdf.setLenient(false);
            java.util.Date Date1 = null;
            Date1 = (java.util.Date) sdf.parse(after);
            java.util.Date Date2 = null;
            Date2 = (java.util.Date) sdf.parse(before);
            if (Date1.equals(Date2)) {
                Log.e("equals", Date1 + "datefirstbefore Date2 " + Date2);
                return false;
            } else if (Date1.before(Date2)) {
                Log.e("after", "Date1 is after Date2");
                return true;
            } else {
                Log.e("before : ", Date1 + "+ before Date2 " + Date2);
                return false;
            }

        } catch (Exception e) {
            Log.e("ExceptionDate1", e.toString());
        }
        return false;
    }
}
