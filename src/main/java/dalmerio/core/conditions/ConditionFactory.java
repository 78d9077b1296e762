/*
 * Java proxy for the CLR object an element's getConditionFactory returns; its two native methods
 * bind, through their ClrMethod signatures, to CLR methods taking a string and returning a
 * property condition. Their results go to the Find methods to match elements by name or
 * AutomationId.
 */
package dalmerio.core.conditions;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class ConditionFactory extends system.Object {

    protected ConditionFactory(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    protected ConditionFactory() {
        super((INJEnv)null, 0);
    }

    /**
     * The CLR result is a PropertyCondition, seen from Java as its base ConditionBase.
     */
    @ClrMethod("(LSystem/String;)LDalmeRio/Core/Conditions/PropertyCondition;")
    public native ConditionBase ByName(String name);

    @ClrMethod("(LSystem/String;)LDalmeRio/Core/Conditions/PropertyCondition;")
    public native ConditionBase ByAutomationId(String automationId);

    private static Type staticType;
    public static Type typeof() {
        return staticType;
    }
    @SuppressWarnings("unused")
    private static void InitJNI(INJEnv __env, Type type) {
        staticType = type;
    }

}
