/*
 * Stand-in for System.TimeSpan, done for real: a count of 100-nanosecond ticks, with .NET's "c"
 * text form [-][d.]hh:mm:ss[.fffffff] for Parse and ToString.
 */
package clrhost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jni4net.Out;

/**
 * Holds a TimeSpan as a signed count of 100-nanosecond ticks, deriving getters, arithmetic and
 * "c"-form text from it.
 */
record Span(long getTicks) implements Host.Clr, Comparable<Span> {
    private static final long MILLISECOND = 10_000, SECOND = 1000 * MILLISECOND, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private static final Pattern TEXT = Pattern.compile(
            "\\s*(-)?(?:(\\d+)|(?:(\\d+)\\.)?(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d{1,7}))?)?)\\s*");

    public Span { }

    public Span(int hours, int minutes, int seconds) { this(0, hours, minutes, seconds, 0); }

    public Span(int days, int hours, int minutes, int seconds) { this(days, hours, minutes, seconds, 0); }

    public Span(int days, int hours, int minutes, int seconds, int milliseconds) {
        this(days * DAY + hours * HOUR + minutes * MINUTE + seconds * SECOND + milliseconds * MILLISECOND);
    }

    public String clrType() { return "System.TimeSpan"; }

    public int getDays() { return (int) (getTicks / DAY); }

    public int getHours() { return (int) (getTicks / HOUR % 24); }

    public int getMinutes() { return (int) (getTicks / MINUTE % 60); }

    public int getSeconds() { return (int) (getTicks / SECOND % 60); }

    public int getMilliseconds() { return (int) (getTicks / MILLISECOND % 1000); }

    public double getTotalDays() { return (double) getTicks / DAY; }

    public double getTotalHours() { return (double) getTicks / HOUR; }

    public double getTotalMinutes() { return (double) getTicks / MINUTE; }

    public double getTotalSeconds() { return (double) getTicks / SECOND; }

    public double getTotalMilliseconds() { return (double) getTicks / MILLISECOND; }

    public Span Add(Span other) { return new Span(Math.addExact(getTicks, other.getTicks)); }

    public Span Subtract(Span other) { return new Span(Math.subtractExact(getTicks, other.getTicks)); }

    public Span Negate() { return new Span(Math.negateExact(getTicks)); }

    /**
     * Long.MIN_VALUE ticks stay negative here, whereas .NET's Duration throws OverflowException.
     */
    public Span Duration() { return new Span(Math.abs(getTicks)); }

    public int compareTo(Span other) { return Long.compare(getTicks, other.getTicks); }

    public int CompareTo(Span other) { return compareTo(other); }

    public static int Compare(Span a, Span b) { return a.compareTo(b); }

    public static Span FromTicks(long ticks) { return new Span(ticks); }

    public static Span FromDays(double value) { return of(value, DAY); }

    public static Span FromHours(double value) { return of(value, HOUR); }

    public static Span FromMinutes(double value) { return of(value, MINUTE); }

    public static Span FromSeconds(double value) { return of(value, SECOND); }

    public static Span FromMilliseconds(double value) { return of(value, MILLISECOND); }

    private static Span of(double value, long scale) {
        if (Double.isNaN(value)) throw new IllegalArgumentException("TimeSpan does not accept floating point Not-a-Number values.");
        // Infinite or too-large values clamp to the long limits through Math.round, whereas .NET
        // throws OverflowException.
        return new Span(Math.round(value * scale));
    }

    public static Span Parse(String text) {
        Matcher m = text == null ? null : TEXT.matcher(text);
        if (m == null || !m.matches()) throw new IllegalArgumentException("String '" + text + "' was not recognized as a valid TimeSpan.");
        if (m.group(2) != null) return new Span((m.group(1) != null ? -1 : 1) * Long.parseLong(m.group(2)) * DAY);
        int hours = Integer.parseInt(m.group(4)), minutes = Integer.parseInt(m.group(5));
        int seconds = m.group(6) == null ? 0 : Integer.parseInt(m.group(6));
        if (hours > 23 || minutes > 59 || seconds > 59) throw new IllegalArgumentException("The TimeSpan string '" + text + "' could not be parsed because at least one of the numeric components is out of range.");
        long ticks = (m.group(3) == null ? 0 : Long.parseLong(m.group(3)) * DAY) + hours * HOUR + minutes * MINUTE + seconds * SECOND
                + (m.group(7) == null ? 0 : Long.parseLong((m.group(7) + "000000").substring(0, 7)));
        return new Span(m.group(1) != null ? -ticks : ticks);
    }

    /**
     * The format provider is ignored, unlike .NET, which reads culture-specific separators.
     */
    public static Span Parse(String text, Object formatProvider) { return Parse(text); }

    public static boolean TryParse(String text, Out<?> result) {
        try {
            Host.out(result, Parse(text), system.ValueType.class);
            return true;
        } catch (IllegalArgumentException e) {
            Host.out(result, new Span(0), system.ValueType.class);
            return false;
        }
    }

    public String ToString(String format) {
        // Only "c" or an empty format works; .NET also serves "g", "G" and custom formats.
        if (format != null && !format.isEmpty() && !format.equals("c")) throw new UnsupportedOperationException("the format " + format + " is not served by the stand-in");
        return toString();
    }

    public String ToString(String format, Object formatProvider) { return ToString(format); }

    public String toString() {
        long t = Math.abs(getTicks);
        String text = String.format("%s%s%02d:%02d:%02d", getTicks < 0 ? "-" : "", t >= DAY ? t / DAY + "." : "",
                t / HOUR % 24, t / MINUTE % 60, t / SECOND % 60);
        return t % SECOND == 0 ? text : text + String.format(".%07d", t % SECOND);
    }
}
