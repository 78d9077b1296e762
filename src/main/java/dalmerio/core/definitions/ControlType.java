package dalmerio.core.definitions;

import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

/**
 * Java proxy for a CLR enum; values arrive through the jni4net bridge.
 */
@ClrType
public class ControlType extends system.Enum {

    protected ControlType(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    protected ControlType() {
        super((INJEnv)null, 0);
    }

    private static Type staticType;
    public static Type typeof() {
        return staticType;
    }
    @SuppressWarnings("unused")
    private static void InitJNI(INJEnv __env, Type type) {
        staticType = type;
    }

}
