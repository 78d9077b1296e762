/*
 * Proxy for an element's text pattern, obtained through UIPattern.getText. It returns ITextRange
 * objects for the whole document, the current selection, the visible parts, a child element or a
 * screen point, along with the selection kind it supports.
 */
package dalmerio.bridge;

import dalmerio.core.ITextRange;
import dalmerio.core.automationelements.AutomationElement;
import dalmerio.core.definitions.SupportedTextSelection;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;
import system.ValueType;

@ClrType
public class TextPattern extends system.Object {
    protected TextPattern(INJEnv __env, long __handle) { super(__env, __handle); }

    protected TextPattern() { super((INJEnv)null, 0); }

    /**
     * A single range covering the document, while GetSelection and GetVisibleRanges return arrays
     * that may hold several ranges.
     */
    @ClrMethod("()LDalmeRio/Core/ITextRange;")
    public native ITextRange getDocumentRange();

    @ClrMethod("()LDalmeRio/Core/Definitions/SupportedTextSelection;")
    public native SupportedTextSelection getSupportedTextSelection();

    @ClrMethod("()[LDalmeRio/Core/ITextRange;")
    public native ITextRange[] GetSelection();

    @ClrMethod("()[LDalmeRio/Core/ITextRange;")
    public native ITextRange[] GetVisibleRanges();

    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Core/ITextRange;")
    public native ITextRange RangeFromChild(AutomationElement childElement);

    /**
     * The CLR Point is passed as ValueType, the same form AutomationProperty.getClickablePoint
     * returns.
     */
    @ClrMethod("(LSystem/Drawing/Point;)LDalmeRio/Core/ITextRange;")
    public native ITextRange RangeFromPoint(ValueType point);

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        TextPattern.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
