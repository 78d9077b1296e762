/*
 * Java proxy for a CLR enum type, marked with @ClrType; it declares no constants and only keeps
 * the CLR Type passed in through InitJNI for typeof() to return.
 */
package dalmerio.core.windowsapi;

import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class AccessibilityState extends system.Enum {

    protected AccessibilityState(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    protected AccessibilityState() {
        super((INJEnv)null, 0);
    }

    private static Type staticType;
    public static Type typeof() {
        return staticType;
    }
    /**
     * Until this has run, staticType is still null, so typeof() returns null.
     */
    @SuppressWarnings("unused")
    private static void InitJNI(INJEnv __env, Type type) {
        staticType = type;
    }

}
