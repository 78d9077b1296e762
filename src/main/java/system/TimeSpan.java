/*
 * Java proxy for the .NET System.TimeSpan value type, where every native method is bound through
 * its @ClrMethod descriptor to the CLR member of the same name, so arithmetic, comparison, parsing
 * and formatting all run inside the CLR. Public constructors first build an unbound proxy with a
 * null environment and handle 0, then call a static native __ctor that creates the CLR value and
 * attaches it to this object. TimeSpan values are immutable in .NET, so Add, Subtract, Negate,
 * Duration and the From* factories return new proxies rather than changing the receiver.
 */
package system;

import net.sf.jni4net.Out;
import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

@ClrType
public class TimeSpan extends ValueType implements IComparable
                                                   ,IFormattable{

    /**
     * Wraps a CLR value that already exists, given by its handle, instead of creating a new one.
     */
    protected TimeSpan(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    /**
     * The descriptor "(J)V" means one 64-bit integer argument and no return; the count is in ticks
     * of 100 nanoseconds, so 10,000,000 ticks make one second.
     */
    @ClrConstructor("(J)V")
    public TimeSpan(long ticks) {
        super((INJEnv)null, 0);
        // The super call leaves the proxy unbound; this native call then creates the CLR value and
        // attaches it, so the two steps cannot be swapped.
        __ctorTimeSpan0(this, ticks);
    }

    @ClrMethod("(J)V")
    private static native void __ctorTimeSpan0(IClrProxy proxy, long ticks);

    /**
     * Example: TimeSpan(1, 30, 0) gives getHours 1, getMinutes 30, getTotalMinutes 90.0 and
     * getTicks 54,000,000,000, that is 5,400 seconds times 10,000,000.
     */
    @ClrConstructor("(III)V")
    public TimeSpan(int hours, int minutes, int seconds) {
        super((INJEnv)null, 0);
        __ctorTimeSpan1(this, hours, minutes, seconds);
    }

    @ClrMethod("(III)V")
    private static native void __ctorTimeSpan1(IClrProxy proxy, int hours, int minutes, int seconds);

    @ClrConstructor("(IIII)V")
    public TimeSpan(int days, int hours, int minutes, int seconds) {
        super((INJEnv)null, 0);
        __ctorTimeSpan2(this, days, hours, minutes, seconds);
    }

    @ClrMethod("(IIII)V")
    private static native void __ctorTimeSpan2(IClrProxy proxy, int days, int hours, int minutes, int seconds);

    /**
     * Components need not stay in their usual ranges because the CLR adds them into one total, so
     * TimeSpan(0, 0, 90, 0, 0) equals 1 hour 30 minutes; a total beyond the TimeSpan range makes
     * the CLR constructor throw.
     */
    @ClrConstructor("(IIIII)V")
    public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds) {
        super((INJEnv)null, 0);
        __ctorTimeSpan3(this, days, hours, minutes, seconds, milliseconds);
    }

    @ClrMethod("(IIIII)V")
    private static native void __ctorTimeSpan3(IClrProxy proxy, int days, int hours, int minutes, int seconds, int milliseconds);

    /**
     * Both CompareTo overloads return a negative number, zero or a positive number as this span is
     * shorter than, equal to or longer than the argument; the Object form throws in the CLR when
     * given something that is not a TimeSpan.
     */
    @Override
    @ClrMethod("(LSystem/Object;)I")
    public native int CompareTo(Object value);

    @ClrMethod("(LSystem/TimeSpan;)I")
    public native int CompareTo(TimeSpan value);

    @ClrMethod("(LSystem/TimeSpan;)Z")
    public native boolean Equals(TimeSpan obj);

    @Override
    @ClrMethod("(LSystem/String;LSystem/IFormatProvider;)LSystem/String;")
    public native java.lang.String ToString(java.lang.String format, IFormatProvider formatProvider);

    /**
     * getTicks is the exact length of the span; every other getter below is derived from this tick
     * count.
     */
    @ClrMethod("()J")
    public native long getTicks();

    /**
     * The int getters return a single component, while the getTotal getters return the whole span
     * as a fractional count: for 1 day 2 hours, getHours is 2 but getTotalHours is 26.0.
     */
    @ClrMethod("()I")
    public native int getDays();

    @ClrMethod("()I")
    public native int getHours();

    @ClrMethod("()I")
    public native int getMilliseconds();

    @ClrMethod("()I")
    public native int getMinutes();

    @ClrMethod("()I")
    public native int getSeconds();

    @ClrMethod("()D")
    public native double getTotalDays();

    @ClrMethod("()D")
    public native double getTotalHours();

    @ClrMethod("()D")
    public native double getTotalMilliseconds();

    @ClrMethod("()D")
    public native double getTotalMinutes();

    @ClrMethod("()D")
    public native double getTotalSeconds();
    
    @ClrMethod("(LSystem/TimeSpan;)LSystem/TimeSpan;")
    public native TimeSpan Add(TimeSpan ts);

    @ClrMethod("(LSystem/TimeSpan;LSystem/TimeSpan;)I")
    public native static int Compare(TimeSpan t1, TimeSpan t2);

    /**
     * The From* factories take a double, so fractional input is accepted: FromHours(1.5) gives the
     * same span as 90 minutes.
     */
    @ClrMethod("(D)LSystem/TimeSpan;")
    public native static TimeSpan FromDays(double value);

    /**
     * Duration returns the absolute length, so a span of minus 5 minutes becomes 5 minutes; Negate
     * flips the sign of any span.
     */
    @ClrMethod("()LSystem/TimeSpan;")
    public native TimeSpan Duration();

    @ClrMethod("(LSystem/TimeSpan;LSystem/TimeSpan;)Z")
    public native static boolean Equals(TimeSpan t1, TimeSpan t2);

    @ClrMethod("(D)LSystem/TimeSpan;")
    public native static TimeSpan FromHours(double value);

    @ClrMethod("(D)LSystem/TimeSpan;")
    public native static TimeSpan FromMilliseconds(double value);

    @ClrMethod("(D)LSystem/TimeSpan;")
    public native static TimeSpan FromMinutes(double value);

    @ClrMethod("()LSystem/TimeSpan;")
    public native TimeSpan Negate();

    @ClrMethod("(D)LSystem/TimeSpan;")
    public native static TimeSpan FromSeconds(double value);

    @ClrMethod("(LSystem/TimeSpan;)LSystem/TimeSpan;")
    public native TimeSpan Subtract(TimeSpan ts);

    @ClrMethod("(J)LSystem/TimeSpan;")
    public native static TimeSpan FromTicks(long value);

    /**
     * Parse throws in the CLR on text it cannot read; the TryParse overloads below report the same
     * failure as a false return instead.
     */
    @ClrMethod("(LSystem/String;)LSystem/TimeSpan;")
    public native static TimeSpan Parse(java.lang.String s);

    @ClrMethod("(LSystem/String;LSystem/IFormatProvider;)LSystem/TimeSpan;")
    public native static TimeSpan Parse(java.lang.String input, IFormatProvider formatProvider);

    @ClrMethod("(LSystem/String;LSystem/String;LSystem/IFormatProvider;)LSystem/TimeSpan;")
    public native static TimeSpan ParseExact(java.lang.String input, java.lang.String format, IFormatProvider formatProvider);

    @ClrMethod("(LSystem/String;[LSystem/String;LSystem/IFormatProvider;)LSystem/TimeSpan;")
    public native static TimeSpan ParseExact(java.lang.String input, java.lang.String[] formats, IFormatProvider formatProvider);

    /**
     * The CLR TimeSpanStyles parameter is declared here as the general Enum base type, so the
     * value passed must be a proxy for that CLR enum.
     */
    @ClrMethod("(LSystem/String;LSystem/String;LSystem/IFormatProvider;LSystem/Globalization/TimeSpanStyles;)LSystem/TimeSpan;")
    public native static TimeSpan ParseExact(java.lang.String input, java.lang.String format, IFormatProvider formatProvider, Enum styles);

    @ClrMethod("(LSystem/String;[LSystem/String;LSystem/IFormatProvider;LSystem/Globalization/TimeSpanStyles;)LSystem/TimeSpan;")
    public native static TimeSpan ParseExact(java.lang.String input, java.lang.String[] formats, IFormatProvider formatProvider, Enum styles);

    /**
     * The CLR out parameter shows as the trailing TimeSpan in the descriptor; on success the
     * parsed value is placed in the Out holder, and the boolean tells whether parsing worked.
     */
    @ClrMethod("(LSystem/String;LSystem/TimeSpan;)Z")
    public native static boolean TryParse(java.lang.String s, Out<TimeSpan> result);

    @ClrMethod("(LSystem/String;LSystem/IFormatProvider;LSystem/TimeSpan;)Z")
    public native static boolean TryParse(java.lang.String input, IFormatProvider formatProvider, Out<TimeSpan> result);

    @ClrMethod("(LSystem/String;LSystem/String;LSystem/IFormatProvider;LSystem/TimeSpan;)Z")
    public native static boolean TryParseExact(java.lang.String input, java.lang.String format, IFormatProvider formatProvider, Out<TimeSpan> result);

    @ClrMethod("(LSystem/String;[LSystem/String;LSystem/IFormatProvider;LSystem/TimeSpan;)Z")
    public native static boolean TryParseExact(java.lang.String input, java.lang.String[] formats, IFormatProvider formatProvider, Out<TimeSpan> result);

    @ClrMethod("(LSystem/String;LSystem/String;LSystem/IFormatProvider;LSystem/Globalization/TimeSpanStyles;LSystem/TimeSpan;)Z")
    public native static boolean TryParseExact(java.lang.String input, java.lang.String format, IFormatProvider formatProvider, Enum styles, Out<TimeSpan> result);

    @ClrMethod("(LSystem/String;[LSystem/String;LSystem/IFormatProvider;LSystem/Globalization/TimeSpanStyles;LSystem/TimeSpan;)Z")
    public native static boolean TryParseExact(java.lang.String input, java.lang.String[] formats, IFormatProvider formatProvider, Enum styles, Out<TimeSpan> result);

    @ClrMethod("(LSystem/String;)LSystem/String;")
    public native java.lang.String ToString(java.lang.String format);


    /**
     * Holds the CLR Type given to InitJNI; it stays null until that call is made.
     */
    private static Type staticType;
    public static Type typeof() {
        return staticType;
    }
    @SuppressWarnings("unused")
    private static void InitJNI(INJEnv __env, Type type) {
        staticType = type;
    }
}
