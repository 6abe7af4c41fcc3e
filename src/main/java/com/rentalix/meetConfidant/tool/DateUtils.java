/*
 * Date helpers that parse and format dates as yyyy-MM-dd and other patterns, turn second or
 * millisecond timestamps into text, count days between dates, shift dates, and name weekdays,
 * months and durations. Each method stands alone except formatTimestamp, which keeps formatters in
 * the shared formatCache map keyed by pattern. formatDayFromTimestamp and formatDayFromLong route
 * through it.
 */
package com.rentalix.meetConfidant.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Filled lazily by formatTimestamp with one formatter per pattern string, so each pattern is
     * built once and reused on later calls.
     */
    public static Map<String,SimpleDateFormat> formatCache = new HashMap<>();
    /**
     * Parses a yyyy-MM-dd string and reformats it with a year-and-month pattern; text that does
     * not parse yields the fixed error string instead of throwing.
     */
    public static String toYearMonth(String day){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(day);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
            return sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "时间异常";
        }
    }
    /**
     * Picks seconds or milliseconds by the digit count of timeStr, then formats with the cached
     * formatter for format. Non-numeric text, null, or a bad pattern is caught and turned into the
     * same error string that toYearMonth uses.
     */
    public static String formatTimestamp(String format,String timeStr){
        try {
            SimpleDateFormat formatter = formatCache.get(format);
            if(formatter==null){
                formatter = new SimpleDateFormat(format);
                formatCache.put(format,formatter);
            }
            //超过10位按毫秒处理，否则按秒处理
            if(timeStr.length()>10){
                return formatter.format(new Date(Long.parseLong(timeStr)));
            }
            // A 10-digit seconds value such as 1700000000 gets three zeros appended to become
            // 1700000000000 milliseconds.
            return formatter.format(new Date(Long.parseLong(timeStr+"000")));
        } catch (Exception e) {
            e.printStackTrace();
            return "时间异常";
        }
    }
    public static String formatDayFromTimestamp(String timeStr){
        return formatTimestamp("yyyy-MM-dd",timeStr);
    }
    /**
     * Builds today's date in the device's default time zone as yyyy-MM-dd, padding month and day
     * to two digits by hand.
     */
    public static String today(){
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH counts from 0, so 1 is added to get the month number.
        int month=ca.get(Calendar.MONTH)+1;//获取月份
        int day=ca.get(Calendar.DATE);
        String monthStr = ""+month;
        if(month<10){
            monthStr = "0"+month;
        }
        String dayStr = ""+day;
        if(day<10){
            dayStr = "0"+day;
        }
        return year+"-"+monthStr+"-"+dayStr;
    }
    /**
     * The long becomes its decimal text, so the same digit-count rule decides seconds versus
     * milliseconds.
     */
    public static String formatDayFromLong(long timeStr){
        return formatDayFromTimestamp(""+timeStr);
    }
    /**
     * Returns bdate minus smdate in whole days, negative when bdate is earlier.
     */
    public static int daysBetween(String smdate, String bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(smdate);
            date2 = sdf.parse(bdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both dates are moved to midnight so only the calendar day counts.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MILLISECOND,0);
        long time1 = cal.getTime().getTime();
        cal = Calendar.getInstance();
        cal.setTime(date2);
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MILLISECOND,0);
        long time2 = cal.getTime().getTime();
        // Rounding rather than truncating absorbs days of 23 or 25 hours around daylight-saving
        // changes: a 23-hour gap is 0.958 days and rounds to 1.
        long between_days=Math.round((time2-time1)/(1000d*3600*24));

        return (int) between_days;
    }
    /**
     * Returns date shifted by days, as yyyy-MM-dd text.
     */
    public static String addDays(Date date,int days){
        SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient here, so overflow rolls into the next month: adding 5 to the 30th of
        // a 31-day month gives the 4th of the following month, and negative days roll back the
        // same way.
        calendar.set(Calendar.DATE,calendar.get(Calendar.DATE)+days);
        try {
            date = sdf.parse(sdf.format(calendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        return sdf.format(date);
    }
    /**
     * Returns the Chinese weekday name for a millisecond time in the default time zone.
     */
    public static String weekdayName(long time){
        Calendar  calendar   =   Calendar.getInstance();
        calendar.setTime(new Date(time));

        int year = calendar.get(Calendar.YEAR);//获取年份
        int month=calendar.get(Calendar.MONTH);//获取月份
        int day=calendar.get(Calendar.DATE);//获取日

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; 7 falls to the default
        // branch.
        int weekDayNum = calendar.get(Calendar.DAY_OF_WEEK);
        String weekDay = "";
        switch (weekDayNum){
            case 1:
                weekDay = "星期日";
                break;
            case 2:
                weekDay = "星期一";
                break;
            case 3:
                weekDay = "星期二";
                break;
            case 4:
                weekDay = "星期三";
                break;
            case 5:
                weekDay = "星期四";
                break;
            case 6:
                weekDay = "星期五";
                break;
            default:
                weekDay = "星期六";
                break;
        }
        return weekDay;
    }
    /**
     * Parses yyyy-MM-dd as midnight at GMT+8 whatever the device zone, so the same text gives the
     * same instant everywhere.
     */
    public static Date parseDate(String txt){
        Date date = null;
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE);
        //按东八区时间解析
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            date  = sdf.parse(txt);
        } catch (Exception e) {
        }
        // Null when the text does not parse, since the exception is swallowed.
        return date;
    }
    /**
     * Formats seconds as mm:ss, or hh:mm:ss once there is at least one hour: 3725 gives 01:02:05
     * and 125 gives 02:05. Hours are not capped, so 90000 gives 25:00:00.
     */
    public static String formatDuration(long secs){
        long hours = secs/3600;
        long mins = (secs%3600)/60;
        long seconds = secs%60;
        if(hours>0){
            return padTwoDigits(hours)+":"+padTwoDigits(mins)+":"+padTwoDigits(seconds);
        }
        return padTwoDigits(mins)+":"+padTwoDigits(seconds);
    }

    /**
     * Pads only 0 to 9; larger values and negatives come back as plain decimal text.
     */
    private static String padTwoDigits(long n) {
        return n >= 0 && n < 10 ? "0" + n : "" + n;
    }

    /**
     * DateFormat.format accepts a Number and reads it as epoch milliseconds, so the boxed long is
     * formatted directly.
     */
    public static String formatIsoDate(long timeMs) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(timeMs);
    }

    public static String formatWithPattern(long timeMs, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(timeMs);
    }

    public static String formatMonthDay(long timeMs) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(timeMs);
    }

    /**
     * Maps 1 to 12 to English three-letter abbreviations; any other value gives an empty string.
     */
    public static String monthAbbreviation(int month) {
        switch (month) {
            case 1: return "Jan";
            case 2: return "Feb";
            case 3: return "Mar";
            case 4: return "Apr";
            case 5: return "May";
            case 6: return "Jun";
            case 7: return "Jul";
            case 8: return "Aug";
            case 9: return "Sep";
            case 10: return "Oct";
            case 11: return "Nov";
            case 12: return "Dec";
        }
        return "";
    }
}
