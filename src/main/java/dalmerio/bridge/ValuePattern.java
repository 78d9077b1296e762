/*
 * Proxy for an element's value pattern, obtained through UIPattern.getValue. It reads the value
 * and a read-only flag and can write a new string value.
 */
package dalmerio.bridge;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class ValuePattern extends system.Object {
    protected ValuePattern(INJEnv __env, long __handle) { super(__env, __handle); }

    protected ValuePattern() { super((INJEnv)null, 0); }

    @ClrMethod("()Z")
    public native boolean isReadOnly();

    @ClrMethod("()LSystem/String;")
    public native String getValue();

    /**
     * Sends the string to the CLR SetValue. isReadOnly reports the flag for this element.
     */
    @ClrMethod("(LSystem/String;)V")
    public native void SetValue(String value);

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        ValuePattern.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
