/*
 * Proxy for an element's legacy accessibility pattern, obtained through
 * UIPattern.getLegacyIAccessible. Getters read the child id, name, value, role, state, selection
 * and help texts. DoDefaultAction, Select and SetValue pass actions to the CLR side.
 */
package dalmerio.bridge;

import dalmerio.core.automationelements.AutomationElement;
import dalmerio.core.windowsapi.AccessibilityState;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class LegacyIAccessiblePattern extends system.Object {
    protected LegacyIAccessiblePattern(INJEnv __env, long __handle) { super(__env, __handle); }

    protected LegacyIAccessiblePattern() { super((INJEnv)null, 0); }

    @ClrMethod("()I")
    public native int getChildId();

    @ClrMethod("()LSystem/String;")
    public native String getDefaultAction();

    @ClrMethod("()LSystem/String;")
    public native String getDescription();

    @ClrMethod("()LSystem/String;")
    public native String getHelp();

    @ClrMethod("()LSystem/String;")
    public native String getKeyboardShortcut();

    @ClrMethod("()LSystem/String;")
    public native String getName();

    /**
     * The role is returned as the general system.Enum, while getState has its own
     * AccessibilityState type.
     */
    @ClrMethod("()LDalmeRio/Core/WindowsAPI/AccessibilityRole;")
    public native system.Enum getRole();

    /**
     * The selection comes back as an array of elements.
     */
    @ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] getSelection();

    @ClrMethod("()LDalmeRio/Core/WindowsAPI/AccessibilityState;")
    public native AccessibilityState getState();

    @ClrMethod("()LSystem/String;")
    public native String getValue();

    @ClrMethod("()V")
    public native void DoDefaultAction();

    /**
     * The int flags go to the CLR unchanged, and their meaning is defined there.
     */
    @ClrMethod("(I)V")
    public native void Select(int flags);

    /**
     * Sends the string to the CLR SetValue. The ValuePattern proxy has a SetValue of its own.
     */
    @ClrMethod("(LSystem/String;)V")
    public native void SetValue(String szValue);

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        LegacyIAccessiblePattern.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
