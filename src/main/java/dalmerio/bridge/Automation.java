/*
 * Wraps a CLR automation object so Java can create one, reach its UIA2 and UIA3 automation objects
 * and bring a window to the front by handle. Each call crosses into the CLR through jni4net.
 */
package dalmerio.bridge;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class Automation extends system.Object {
    protected Automation(INJEnv __env, long __handle) { super(__env, __handle); }

    /**
     * Passes a null environment and zero handle to the base, then the native static call builds
     * the CLR object and binds it to this proxy.
     */
    @ClrConstructor("()V")
    public Automation() { super((INJEnv)null, 0); __ctorAutomation0(this); }

    @ClrMethod("()V")
    private native static void __ctorAutomation0(IClrProxy thiz);

    @ClrMethod("()LDalmeRio/UIA2/UIA2Automation;")
    public native system.Object getUIA2Automation();

    @ClrMethod("()LDalmeRio/UIA3/UIA3Automation;")
    public native system.Object getUIA3Automation();

    /**
     * The IntPtr window handle travels as a Java long, and the boolean is the CLR method's result.
     */
    @ClrMethod("(LSystem/IntPtr;)Z")
    public native boolean setForeground(long hWnd);

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        Automation.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
