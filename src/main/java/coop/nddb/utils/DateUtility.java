package coop.nddb.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date helpers. Dates are stored as "yyyy-MM-dd HH:mm:ss.SSS" text and shown as "dd-MM-yyyy";
 * 1900-01-01 stands for "no date". Every String date argument may be year first or day first,
 * with '-' or '/', with or without a time ("T" or space, seconds and milliseconds optional).
 * Arguments typed Object take a Calendar, a Date or such a String.
 */
public class DateUtility {

	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final Pattern DATE_PATTERN = Pattern.compile(
			"\\s*(\\d{1,4})[-/](\\d{1,2})[-/](\\d{1,4})(?:[ T]+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d{1,3})\\d*)?)?\\s*([AaPp][Mm])?)?.*");

	public static final char DATE_SEPRATOR = '-';
	/** The default date, 1900-01-01. */
	public static final Date DATE3 = getDateFromString("1900-01-01 00:00:00");

	public interface OnDateSelection {
		/** monthOfYear is zero-based, as in Calendar. */
		void selectedDate(int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * Null when the text is not a date.
	 */
	private static Calendar parse(String str) {
		if (str == null) {
			return null;
		}
		Matcher m = DATE_PATTERN.matcher(str);
		if (!m.matches()) {
			return null;
		}
		int year, day;
		if (m.group(1).length() == 4) {
			year = Integer.parseInt(m.group(1));
			day = Integer.parseInt(m.group(3));
		} else if (m.group(3).length() == 4) {
			year = Integer.parseInt(m.group(3));
			day = Integer.parseInt(m.group(1));
		} else {
			return null;
		}
		int hour = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
		if (m.group(8) != null) {
			hour = hour % 12 + (m.group(8).equalsIgnoreCase("PM") ? 12 : 0);
		}
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setLenient(false);
		cal.set(year, Integer.parseInt(m.group(2)) - 1, day, hour,
				m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
				m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
		cal.set(Calendar.MILLISECOND, m.group(7) == null ? 0 : Integer.parseInt(m.group(7)));
		try {
			cal.getTimeInMillis();
		} catch (IllegalArgumentException e) {
			return null;
		}
		cal.setLenient(true);
		return cal;
	}

	private static Calendar toCalendar(Object date) {
		if (date instanceof Calendar) {
			return (Calendar) date;
		}
		if (date instanceof Date) {
			Calendar cal = Calendar.getInstance();
			cal.setTime((Date) date);
			return cal;
		}
		return date == null ? null : parse(date.toString());
	}

	/**
	 * Null for null or blank text; text that is no date throws IllegalArgumentException.
	 */
	public static Calendar getCalendar(String date) {
		if (date == null || date.trim().length() == 0) {
			return null;
		}
		Calendar cal = parse(date);
		if (cal == null) {
			throw new IllegalArgumentException("Not a date: " + date);
		}
		return cal;
	}

	public static Calendar getCalendarFromString(String date) {
		return getCalendar(date);
	}

	public static Date getDateFromString(String date) {
		Calendar cal = getCalendar(date);
		return cal == null ? null : cal.getTime();
	}

	public static boolean isDate(String date) {
		return parse(date) != null;
	}

	/**
	 * True for 1900-01-01 or earlier (the server's 0001-01-01 too) and for a missing date.
	 */
	public static boolean isDefaultDate(Object date) {
		Calendar cal = toCalendar(date);
		return cal == null || cal.get(Calendar.YEAR) <= 1900;
	}

	/**
	 * "" when date is missing or not a date.
	 */
	public static String getFormatedDate(Object date, String format) {
		Calendar cal = toCalendar(date);
		if (cal == null) {
			return "";
		}
		return new SimpleDateFormat(format, Locale.US).format(cal.getTime());
	}

	public static String getFormatedDateStrring(String date) {
		return getFormatedDate(date, "dd-MM-yyyy");
	}

	/**
	 * Now, as stored: "yyyy-MM-dd HH:mm:ss.SSS".
	 */
	public static String getDate() {
		return getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS");
	}

	/**
	 * The date as shown: "dd-MM-yyyy".
	 */
	public static String getDate(Date date) {
		return getFormatedDate(date, "dd-MM-yyyy");
	}

	/**
	 * Reads date with inFormat (any known form when that fails) and writes it with outFormat.
	 */
	public static String getddMMyyyy(String date, String inFormat, String outFormat) {
		Object value = date;
		try {
			SimpleDateFormat in = new SimpleDateFormat(inFormat, Locale.US);
			in.setLenient(false);
			value = in.parse(date);
		} catch (Exception e) {
			// left to the general parser
		}
		return getFormatedDate(value, outFormat);
	}

	/**
	 * The month ("MM") or year ("yyyy") of date as a number; 0 when date is not a date.
	 */
	public static int getMonthYearFormDate(String date, String format) {
		String value = getFormatedDate(date, format);
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	/**
	 * "yyyy-MM-dd " followed by time; month is zero-based.
	 */
	public static String getRequiredFormmatedDate(int year, int month, int day, String time) {
		return String.format(Locale.US, "%04d-%02d-%02d %s", year, month + 1, day, time);
	}

	/**
	 * first minus second in whole 24-hour periods; 0 when either is missing.
	 */
	public static long getDateDifferenceInDays(Object first, Object second) {
		Calendar a = toCalendar(first), b = toCalendar(second);
		if (a == null || b == null) {
			return 0;
		}
		return (a.getTimeInMillis() - b.getTimeInMillis()) / DAY;
	}

	/**
	 * first minus second in calendar days, the time of day ignored; a missing date counts as the
	 * default date 1900-01-01 (the health screens compare against a last date that may be none).
	 */
	public static long getDateDifferenceInDaysWithoutRespectOfTime(Object first, Object second) {
		Calendar a = toCalendar(first), b = toCalendar(second);
		if (a == null && b == null) {
			return 0;
		}
		return dayNumber(a == null ? toCalendar(DATE3) : a) - dayNumber(b == null ? toCalendar(DATE3) : b);
	}

	public static long getDateDifference(Object first, Object second) {
		return getDateDifferenceInDaysWithoutRespectOfTime(first, second);
	}

	private static long dayNumber(Calendar cal) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		return Math.round(utc.getTimeInMillis() / (double) DAY);
	}

	/**
	 * A missing date counts as earlier than any date.
	 */
	private static long millis(Object date) {
		Calendar cal = toCalendar(date);
		return cal == null ? Long.MIN_VALUE : cal.getTimeInMillis();
	}

	/**
	 * True when first is later than second.
	 */
	public static boolean dateComparison(Object first, Object second) {
		return millis(first) > millis(second);
	}

	/**
	 * True when first is earlier than second.
	 */
	public static boolean dateComparisonPT(Object first, Object second) {
		return millis(first) < millis(second);
	}

	/**
	 * True when both fall on the same day.
	 */
	public static boolean dateEquals(Object first, Object second) {
		Calendar a = toCalendar(first), b = toCalendar(second);
		return a != null && b != null && dayNumber(a) == dayNumber(b);
	}

	private static int monthsBetween(Calendar from, Calendar to) {
		int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
				+ to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
		if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		return months;
	}

	public static Age calculateAge(Object birthDate) {
		return calculateAge(birthDate, Calendar.getInstance());
	}

	/**
	 * Whole years and months from birthDate to onDate; zero when either is missing.
	 */
	public static Age calculateAge(Object birthDate, Object onDate) {
		Calendar birth = toCalendar(birthDate), on = toCalendar(onDate);
		if (birth == null || on == null) {
			return new Age(0, 0);
		}
		int months = monthsBetween(birth, on);
		return new Age(months / 12, months % 12);
	}

	/**
	 * Whole months from earlier to later, as {months left over, years}.
	 */
	public String[] getMonthAndYearDifference(String later, String earlier) {
		Age age = calculateAge(earlier, later);
		return new String[] { String.valueOf(age.getMonths()), String.valueOf(age.getYears()) };
	}

	/**
	 * True when date is later than the registration time it is compared with.
	 */
	public boolean dateComparisonForTagSearch(String date, String registrationDate) {
		return dateComparison(date, registrationDate);
	}

	/**
	 * True when the dam was at least 16 months (16 x 30 days) old at calving.
	 */
	public boolean isCalvDateisLessThanDOB(String calvingDate, String birthDate) {
		return getDateDifferenceInDaysWithoutRespectOfTime(calvingDate, birthDate) >= 16 * 30;
	}

	/**
	 * True when that many calvings fit between birth and the last calving: the first at 16
	 * months (480 days) of age, each next one at least 330 days after the one before.
	 */
	public boolean getDateDifferenceInDays(String lastCalvingDate, String birthDate, String noOfCalvings) {
		int calvings = Integer.parseInt(noOfCalvings);
		return getDateDifferenceInDaysWithoutRespectOfTime(lastCalvingDate, birthDate)
				>= 16 * 30 + (calvings - 1) * 330L;
	}

	public static void showDatePickerDialog(Context context, TextView view) {
		showDatePickerDialog(context, view, null);
	}

	/**
	 * Opens on the date in the view's Calendar tag (today without one). The picked day is put in a
	 * new Calendar that keeps the old time of day, set as the tag, and shown as "dd-MM-yyyy";
	 * then listener, if any, is called.
	 */
	public static void showDatePickerDialog(Context context, TextView view, OnDateSelection listener) {
		pickerDialog(context, view, listener).show();
	}

	/**
	 * As showDatePickerDialog, but no day after today can be picked.
	 */
	public static void showDatePickerDialogMilkRecord(Context context, TextView view) {
		DatePickerDialog dialog = pickerDialog(context, view, null);
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}

	private static DatePickerDialog pickerDialog(Context context, final TextView view,
			final OnDateSelection listener) {
		final Calendar current = view.getTag() instanceof Calendar
				? (Calendar) view.getTag() : Calendar.getInstance();
		return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
				Calendar picked = (Calendar) current.clone();
				picked.set(year, monthOfYear, dayOfMonth);
				view.setTag(picked);
				view.setText(getFormatedDate(picked, "dd-MM-yyyy"));
				if (listener != null) {
					listener.selectedDate(year, monthOfYear, dayOfMonth);
				}
			}
		}, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
	}
}
