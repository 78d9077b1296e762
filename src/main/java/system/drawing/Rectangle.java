/*
 * Java proxy for a CLR value type with no members of its own; instances wrap CLR handles, and
 * typeof() returns the Type InitJNI set at registration.
 */
package system.drawing;

import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class Rectangle extends system.ValueType {

    protected Rectangle(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    protected Rectangle() {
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
