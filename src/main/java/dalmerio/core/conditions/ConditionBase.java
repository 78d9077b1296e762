/*
 * Java proxy for the CLR type that ConditionFactory results are typed as; the no-argument
 * constructor leaves the handle at zero, and typeof() returns the Type InitJNI saved at
 * registration.
 */
package dalmerio.core.conditions;

import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class ConditionBase extends system.Object {

    protected ConditionBase(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    protected ConditionBase() {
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
