/*
 * Proxy for the CLR invoke pattern of an element, obtained through UIPattern.getInvoke. Invoke
 * calls the CLR Invoke method, and getEvents returns the event id object untyped.
 */
package dalmerio.bridge;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class InvokePattern extends system.Object {
    protected InvokePattern(INJEnv __env, long __handle) { super(__env, __handle); }

    /**
     * This constructor creates no CLR object, so usable instances come from UIPattern.
     */
    protected InvokePattern() { super((INJEnv)null, 0); }

    @ClrMethod("()LDalmeRio/Core/Patterns/IInvokePatternEventIds;")
    public native system.Object getEvents();

    @ClrMethod("()V")
    public native void Invoke();

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        InvokePattern.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
