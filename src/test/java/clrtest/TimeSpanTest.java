/*
 * Checks system.TimeSpan reached through the jni4net bridge: the tick counts made by its
 * constructors and From factories, the component and total getters, arithmetic and comparison, and
 * round trips through the constant text format. Each test calls Connected.bridge() before touching
 * a CLR type. Failing parses are checked both as exceptions from Parse and as false results from
 * TryParse.
 */
package clrtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.sf.jni4net.Out;
import system.TimeSpan;

class TimeSpanTest {
    @Test
    void spansCountTicks() throws Exception {
        Connected.bridge();
        // One tick is 100 ns: 1 day 2 h 3 min 4 s is 93,784 s, or 937,840,000,000 ticks, and 5 ms
        // adds 50,000.
        TimeSpan span = new TimeSpan(1, 2, 3, 4, 5);
        assertEquals(937_840_050_000L, span.getTicks());
        assertEquals(span, TimeSpan.FromTicks(span.getTicks()));
        // One hour is 3,600 s times 10,000,000 ticks.
        assertTrue(new TimeSpan(36_000_000_000L).Equals(TimeSpan.FromHours(1)));
        assertTrue(TimeSpan.Equals(new TimeSpan(0, 1, 30), TimeSpan.FromSeconds(90)));
        assertTrue(new TimeSpan(2, 0, 0, 0).Equals(TimeSpan.FromDays(2)));
        assertTrue(TimeSpan.FromMinutes(1.5).Equals(TimeSpan.FromMilliseconds(90_000)));
        assertEquals(1, span.getDays());
        assertEquals(2, span.getHours());
        assertEquals(3, span.getMinutes());
        assertEquals(4, span.getSeconds());
        assertEquals(5, span.getMilliseconds());
        // Hours above 23 are allowed here: 36 h is 1.5 days.
        TimeSpan dayAndHalf = new TimeSpan(36, 0, 0);
        assertEquals(1.5, dayAndHalf.getTotalDays());
        assertEquals(36.0, dayAndHalf.getTotalHours());
        assertEquals(2160.0, dayAndHalf.getTotalMinutes());
        assertEquals(129_600.0, dayAndHalf.getTotalSeconds());
        assertEquals(129_600_000.0, dayAndHalf.getTotalMilliseconds());

        TimeSpan hour = TimeSpan.FromHours(1), half = TimeSpan.FromMinutes(30);
        assertEquals(90.0, hour.Add(half).getTotalMinutes());
        assertEquals(30.0, hour.Subtract(half).getTotalMinutes());
        assertEquals(-36_000_000_000L, hour.Negate().getTicks());
        // Duration is the absolute value, so the negated hour turns back into the hour.
        assertEquals(hour, hour.Negate().Duration());
        assertEquals(-1, TimeSpan.Compare(half, hour));
        assertEquals(1, hour.CompareTo(half));
        assertEquals(0, hour.CompareTo(TimeSpan.FromMinutes(60)));
    }

    @Test
    void textInTheConstantForm() throws Exception {
        Connected.bridge();
        for (String text : new String[] {"00:00:00", "1.02:03:04.0050000", "-3.00:00:01.5000000", "12:34:56.0000001"}) {
            // toString gives [-][d.]hh:mm:ss[.fffffff]: days only when nonzero and the fraction
            // with seven digits only when nonzero.
            assertEquals(text, TimeSpan.Parse(text).toString());
        }
        // A lone number is read as days.
        assertEquals("7.00:00:00", TimeSpan.Parse("7").toString());
        // Surrounding spaces are skipped, and "c" is the same constant format that toString gives.
        assertEquals("-00:20:00", TimeSpan.Parse(" -0:20 ").ToString("c"));
        assertEquals("00:00:01.5000000", TimeSpan.Parse("0:0:1.5").toString());
        assertThrows(system.ArgumentException.class, () -> TimeSpan.Parse("25:00:00"));
        assertThrows(system.ArgumentException.class, () -> TimeSpan.Parse("one hour"));
        Out<TimeSpan> result = new Out<>();
        // Minutes must be 0 to 59, so this fails without throwing; on success the Out holder
        // receives the parsed value.
        assertFalse(TimeSpan.TryParse("1:60:00", result));
        assertTrue(TimeSpan.TryParse("01:00:00", result));
        assertEquals(TimeSpan.FromHours(1), result.getValue());
    }
}
