package com.cyrelia.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * Format time according to template
     * @param pattern "yyyy-MM-dd"...
     * @param milliseconds 13 bit time
     * @return
     */
    public static String format(String pattern, long milliseconds) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        // Locale.CHINESE fixes month and day names; the time zone is the device default.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        return sdf.format(new Date(milliseconds));
    }

    /***
     * Format time according to template
     * @param pattern "dd/MMM/yyyy"...
     * @param year
     * @param month int type and month is start to zero
     * @param dayOfMonth
     * @return
     */
    public static String format(String pattern, int year, int month, int dayOfMonth) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // month is zero-based here, so 0 becomes January. LocalDate.of throws on an invalid
            // day, such as 31 with month 1.
            LocalDate localDate = LocalDate.of(year, month + 1, dayOfMonth);
            // ofPattern uses the default locale, so names such as MMM can differ from the
            // Locale.CHINESE path below.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
            return localDate.format(formatter);
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so month 1 with day 31 rolls into March instead of throwing.
        calendar.set(year, month, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        return sdf.format(calendar.getTime());
    }

    /**
     * UTC:yyyy-MM-dd'T'HH:mm:ss.SSS'Z' to long TIME
     * @param UTCTimeStr
     * @return time
     */
    public static long UTCToLong(String UTCTimeStr) {
        long ts = -1;
        if (TextUtils.isEmpty(UTCTimeStr)) {
            // Empty input gives -1 and a parse failure gives 0, so callers can tell the two apart.
            return ts;
        }
        // The quoted 'Z' is matched as literal text, so the formatter is set to UTC.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            ts = utcFormat.parse(UTCTimeStr).getTime();
        } catch (ParseException e) {
            ts = 0;
            Log.e(TAG, "parse UTC to long failed meet parse exception");
        }
        return ts;
    }

    public static String longToUTC(long time){
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat.format(new Date(time));
    }

    /**
     * 判断当前某个时间段
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     * @return true : at time.  false:not at time.
     */
    public static boolean atTheCurrentTime(int startHour,int startMinute, int endHour,int endMinute){
        long nowMillis = System.currentTimeMillis();
        Time nowTime = new Time();
        nowTime.set(nowMillis);
        //set start Time
        Time startTime = new Time();
        startTime.set(nowMillis);
        startTime.hour = startHour;
        startTime.minute = startMinute;
        //set end Time
        Time endTime = new Time();
        endTime.set(nowMillis);
        endTime.hour = endHour;
        endTime.minute = endMinute;
        boolean atTheTime = false;
        // An equal start and end is not "before" and goes to the midnight branch. Both bounds are
        // inclusive.
        if (startTime.before(endTime)) {
            if (!nowTime.before(startTime)&& !nowTime.after(endTime)) {
                atTheTime = true;
            }
        } else {
            // The period crosses midnight: first check (start time sub a day) .. end time
            long beginMillis = startTime.toMillis(true);//Start time millis
            // For example, with 22:00 to 06:00 at 03:00, now lies between yesterday's 22:00 and
            // today's 06:00.
            beginMillis = beginMillis - DateUtils.DAY_IN_MILLIS;//Start time sub a day
            startTime.set(beginMillis);//Set start time
            if (!nowTime.before(startTime) && !nowTime.after(endTime)) {
                atTheTime = true;
            }
            // then check whether current time is at or after today's start time
            long todayStartMillis = startTime.toMillis(true);
            todayStartMillis = todayStartMillis + DateUtils.DAY_IN_MILLIS;
            Time todayStartTime = new Time();
            todayStartTime.set(todayStartMillis);
            // For example, with 22:00 to 06:00 at 23:30, now is at or after today's 22:00.
            if (!nowTime.before(todayStartTime)) {
                atTheTime = true;
            }
        }

        return atTheTime;
    }

    public static Integer calculateAge(int year, int month, int day) {
        int age;
        int years;
        int months;
        int days;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate now = LocalDate.now(); // 当前时间
            // Here month is one-based, unlike format above, and an invalid date throws
            // DateTimeException.
            LocalDate birthday = LocalDate.of(year, month, day); // 出生年、月、日
            /**
             * 注意：
             * Period 的构造方法是私有的，为了能创建 Period 类的实例
             * 需要使用它的静态方法 between
             * between 的两个参数是 LocalDate 类型
             * between 方法，第一个参数大于第二个参数是负数。
             */
            Period p = Period.between(birthday, now);
            // Period already normalises months and days to be non-negative, so the adjustment
            // below keeps years unchanged on this path.
            years = p.getYears();
            months = p.getMonths();
            days = p.getDays();
        } else {
            Calendar calendar = Calendar.getInstance();
            int tyear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based; +1 matches the one-based birth month.
            int tmonth = calendar.get(Calendar.MONTH) + 1;
            int tdayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            years = tyear - year;
            months = tmonth - month;
            days = tdayOfMonth - day;
        }

        if(years > 0) {
            if (months < 0){
                age=years-1;
            }else if(months == 0) {
                // For example, years 24, months 0, days -10 gives 23 because the birthday is still
                // 10 days away.
                if (days < 0) {
                    age=years-1;
                }else{
                    age=years;
                }
            }else{
                age=years;
            }
        } else {
            // A birthday in the future, or in the current year, gives 0.
            age=0;
        }
        return age;
    }
}
