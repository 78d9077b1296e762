/*
 * Static factories that take an automation element and return a Java proxy for one of its CLR
 * patterns: legacy accessibility, invoke, selection item, text, value or window. The pattern
 * classes have only protected constructors, so these calls are the way to get bound instances.
 */
package dalmerio.bridge;

import dalmerio.core.automationelements.AutomationElement;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class UIPattern extends system.Object {
    protected UIPattern(INJEnv __env, long __handle) { super(__env, __handle); }

    /**
     * The public constructor creates a CLR object through the native static call, although every
     * factory below is static and needs no instance.
     */
    @ClrConstructor("()V")
    public UIPattern() { super((INJEnv)null, 0); __ctorUIPattern0(this); }

    @ClrMethod("()V")
    private native static void __ctorUIPattern0(IClrProxy thiz);

    /**
     * Each factory's descriptor names the matching bridge pattern type, so jni4net returns it as
     * that Java proxy class.
     */
    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Bridge/LegacyIAccessiblePattern;")
    public native static LegacyIAccessiblePattern getLegacyIAccessible(AutomationElement element);

    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Bridge/InvokePattern;")
    public native static InvokePattern getInvoke(AutomationElement element);

    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Bridge/SelectionItemPattern;")
    public native static SelectionItemPattern getSelectionItem(AutomationElement element);

    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Bridge/TextPattern;")
    public native static TextPattern getText(AutomationElement element);

    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Bridge/ValuePattern;")
    public native static ValuePattern getValue(AutomationElement element);

    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Bridge/WindowPattern;")
    public native static WindowPattern getWindow(AutomationElement element);

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        UIPattern.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
