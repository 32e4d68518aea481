/*
 * Checks TimeUtil's pattern formatting, its round trip through UTC strings, its clock-range test
 * and its age calculation. The helper in builds start and end clock times relative to the real
 * current time, so atTheCurrentTime is tested against whatever the time is when the test runs.
 */
package com.cyrelia.common.util;

import static com.cyrelia.common.util.TimeUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {
    // Whether now lies in the range from now+a to now+b minutes (clock times, wrapping at midnight).
    private static boolean in(int a, int b) {
        Calendar s = Calendar.getInstance(), e = Calendar.getInstance();
        s.add(Calendar.MINUTE, a);
        e.add(Calendar.MINUTE, b);
        return atTheCurrentTime(s.get(Calendar.HOUR_OF_DAY), s.get(Calendar.MINUTE),
                e.get(Calendar.HOUR_OF_DAY), e.get(Calendar.MINUTE));
    }

    @Test
    public void formatParseRangeAndAge() {
        Calendar c = Calendar.getInstance();
        c.set(2024, 0, 15, 10, 30);
        assertEquals("2024-01-15 10:30", format("yyyy-MM-dd HH:mm", c.getTimeInMillis()));
        assertEquals("05/01/2024", format("dd/MM/yyyy", 2024, 0, 5));
        assertEquals(c.getTimeInMillis(), UTCToLong(longToUTC(c.getTimeInMillis())));
        // in(120, 60) has its start after its end, so the range wraps past midnight and covers
        // everything except the hour from now+60 to now+120, which includes now. in(-60, -120)
        // wraps the same way and excludes only the hour from now-120 to now-60.
        assertTrue(in(-60, 60) && in(120, 60) && in(-60, -120));
        // in(120, -120) also wraps, but it leaves out the four hours centred on now, so now falls
        // outside it.
        assertFalse(in(60, 120) || in(120, -120));
        LocalDate b = LocalDate.now().minusYears(20);
        // A birthday exactly 20 years ago counts as 20. Moving it one day later puts the 20th
        // birthday tomorrow, so the age drops to 19.
        assertEquals(20, (int) calculateAge(b.getYear(), b.getMonthValue(), b.getDayOfMonth()));
        b = b.plusDays(1);
        assertEquals(19, (int) calculateAge(b.getYear(), b.getMonthValue(), b.getDayOfMonth()));
    }

    @Test
    public void utcToLongEmptyAndBad() {
        // An empty string gives -1, while a string not in the yyyy-MM-ddTHH:mm:ss.SSSZ shape used
        // below gives 0.
        assertEquals(-1, UTCToLong(""));
        assertEquals(0, UTCToLong("2024-01-15 10:30"));
        TimeZone zone = TimeZone.getDefault();
        // A non-UTC default zone is set so the round trip must give the same milliseconds and the
        // same string whatever the local zone is. The previous zone is put back afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(1705314600000L, UTCToLong("2024-01-15T10:30:00.000Z"));
        assertEquals("2024-01-15T10:30:00.000Z", longToUTC(1705314600000L));
        TimeZone.setDefault(zone);
    }
}
