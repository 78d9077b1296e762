/*
 * Proxy for an element's selection item pattern, obtained through UIPattern.getSelectionItem. It
 * reports whether the element is selected and which element contains it. AddToSelection,
 * RemoveFromSelection and Select each make one native call to change the selection.
 */
package dalmerio.bridge;

import dalmerio.core.automationelements.AutomationElement;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class SelectionItemPattern extends system.Object {
    protected SelectionItemPattern(INJEnv __env, long __handle) { super(__env, __handle); }

    protected SelectionItemPattern() { super((INJEnv)null, 0); }

    /**
     * Returns the event id object typed only as system.Object.
     */
    @ClrMethod("()LDalmeRio/Core/Patterns/ISelectionItemPatternEventIds;")
    public native system.Object getEventIds();

    @ClrMethod("()Z")
    public native boolean isSelected();

    /**
     * Returns the container as a base AutomationElement, which can be narrowed through
     * AutomationElementExtensions.
     */
    @ClrMethod("()LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement getSelectionContainer();

    @ClrMethod("()V")
    public native void AddToSelection();

    @ClrMethod("()V")
    public native void RemoveFromSelection();

    @ClrMethod("()V")
    public native void Select();

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        SelectionItemPattern.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
