/*
 * Splits the time between two dates into years, months and days using fixed 365-day years and
 * 30-day months, and also gives the whole span as totals in months, weeks, days, hours, minutes
 * and seconds, returned together as one nine-element array in that order.
 */
package com.fenmevan.agecalculator;

import java.util.Date;

public class AgeCalculator {

    public static long[] getAge(Date dateOfBirth, Date currentDate) {

        long originMilliseconds = currentDate.getTime() - dateOfBirth.getTime();
        long milliseconds = currentDate.getTime() - dateOfBirth.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long weekInMilli = daysInMilli * 7;
        long monthsInMilli = daysInMilli * 30;
        long yearsInMilli = daysInMilli * 365;

        // For example, a span of 400 days gives 1 year, the 35 remaining days give 1 month, and 5
        // days are left.
        long elapsedYears = milliseconds / yearsInMilli;
        milliseconds = milliseconds % yearsInMilli;

        long elapsedMonths = milliseconds / monthsInMilli;
        milliseconds = milliseconds % monthsInMilli;

        long elapsedDays = milliseconds / daysInMilli;

        long monthsAge = originMilliseconds / monthsInMilli;
        long weekAge = originMilliseconds / weekInMilli;
        long daysAge = originMilliseconds / daysInMilli;
        long hoursAge = originMilliseconds / hoursInMilli;
        long minuteAge = originMilliseconds / minutesInMilli;
        long secondsAge = originMilliseconds / secondsInMilli;

        return new long[]{elapsedYears, elapsedMonths, elapsedDays, monthsAge, weekAge, daysAge, hoursAge, minuteAge, secondsAge};
    }

}
