package fr.zenvovia.pau;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The bounds of the agenda's ranges. */
public class UtilsTest {

	static String at(Calendar c) {
		return new SimpleDateFormat("EEE yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH).format(c.getTime());
	}

	static void assertRanges(Calendar c, String day, String week, String weekEnd, String month) {
		assertEquals(day, at(Utils.firstOfDate(c)) + " / " + at(Utils.lastOfDate(c)));
		assertEquals(week, at(Utils.firstDayOfWeek(c)) + " / " + at(Utils.lastDayOfWeek(c)));
		assertEquals(weekEnd, at(Utils.firstDayOfWeekEnd(c)) + " / " + at(Utils.lastDayOfWeekEnd(c)));
		assertEquals(month, at(Utils.firstDayOfMonth(c)) + " / " + at(Utils.lastDayOfMonth(c)));
	}

	@Test
	public void aWeekdayASaturdayAndASunday() {
		String week = "Mon 2026-12-14 00:00:00 / Sun 2026-12-20 23:59:59";
		String weekEnd = "Sat 2026-12-19 00:00:00 / Sun 2026-12-20 23:59:59";
		String month = "Tue 2026-12-01 00:00:00 / Thu 2026-12-31 23:59:59";
		assertRanges(new GregorianCalendar(2026, Calendar.DECEMBER, 16, 14, 30), "Wed 2026-12-16 00:00:00 / Wed 2026-12-16 23:59:59", week, weekEnd, month);
		assertRanges(new GregorianCalendar(2026, Calendar.DECEMBER, 19, 9, 0), "Sat 2026-12-19 00:00:00 / Sat 2026-12-19 23:59:59", week, weekEnd, month);
		assertRanges(new GregorianCalendar(2026, Calendar.DECEMBER, 20, 23, 59), "Sun 2026-12-20 00:00:00 / Sun 2026-12-20 23:59:59", week, weekEnd, month);
	}

	@Test
	public void aMonthsLastDayAndAWeekAcrossTheYear() {
		Calendar c = new GregorianCalendar(2027, Calendar.FEBRUARY, 28, 12, 0);
		assertEquals("Mon 2027-02-01 00:00:00 / Sun 2027-02-28 23:59:59", at(Utils.firstDayOfMonth(c)) + " / " + at(Utils.lastDayOfMonth(c)));
		assertEquals("Sun 2027-02-28 12:00:00", at(c));
		Calendar newYear = new GregorianCalendar(2026, Calendar.DECEMBER, 31, 8, 0);
		assertEquals("Mon 2026-12-28 00:00:00 / Sun 2027-01-03 23:59:59", at(Utils.firstDayOfWeek(newYear)) + " / " + at(Utils.lastDayOfWeek(newYear)));
	}
}
