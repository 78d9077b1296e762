/*
 * Implements ITextRange as a Java proxy that forwards each call to a .NET object through jni4net.
 * Every method is native and carries a ClrMethod descriptor naming the .NET parameter and return
 * types, which is what ties it to the matching .NET member. The class keeps no fields of its own;
 * the environment and handle given to its constructor are passed on to system.Object and identify
 * the .NET object that receives the calls. Being package-private, it is used through the
 * ITextRange interface.
 */
package dalmerio.core;

import net.sf.jni4net.attributes.ClrProxy;

@ClrProxy
class __ITextRange extends system.Object implements dalmerio.core.ITextRange {

    @Override
    @net.sf.jni4net.attributes.ClrMethod("()V")
    public native void AddToSelection();

    @Override
    @net.sf.jni4net.attributes.ClrMethod("()LDalmeRio/Core/ITextRange;")
    public native dalmerio.core.ITextRange Clone();

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/ITextRange;)Z")
    public native boolean Compare(dalmerio.core.ITextRange range);

    /**
     * Both endpoints are typed as system.Enum on the Java side, while the descriptor names
     * TextPatternRangeEndpoint for each, so values of that .NET enum are what the signature
     * describes.
     */
    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;LDalmeRio/Core/ITextRange;LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;)I")
    public native int CompareEndpoints(system.Enum endpoint, dalmerio.core.ITextRange targetRange, system.Enum targetEndpoint);

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextUnit;)V")
    public native void ExpandToEnclosingUnit(system.Enum unit);

    /**
     * The attribute id and the value both arrive as system.Object; the descriptor gives the id the
     * TextAttributeId type and leaves the value as plain System.Object.
     */
    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Identifiers/TextAttributeId;LSystem/Object;Z)LDalmeRio/Core/ITextRange;")
    public native dalmerio.core.ITextRange FindAttribute(system.Object attributeId, system.Object value, boolean backward);

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LSystem/String;ZZ)LDalmeRio/Core/ITextRange;")
    public native dalmerio.core.ITextRange FindText(String text, boolean backward, boolean ignoreCase);

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Identifiers/TextAttributeId;)LSystem/Object;")
    public native system.Object GetAttributeValue(system.Object attributeId);

    /**
     * The descriptor declares an array of System.Drawing.Rectangle, which appears in Java as an
     * array of system.drawing.Rectangle proxies.
     */
    @Override
    @net.sf.jni4net.attributes.ClrMethod("()[LSystem/Drawing/Rectangle;")
    public native system.drawing.Rectangle[] GetBoundingRectangles();

    @Override
    @net.sf.jni4net.attributes.ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native dalmerio.core.automationelements.AutomationElement[] GetChildren();

    @Override
    @net.sf.jni4net.attributes.ClrMethod("()LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native dalmerio.core.automationelements.AutomationElement GetEnclosingElement();

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(I)LSystem/String;")
    public native String GetText(int maxLength);

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextUnit;I)I")
    public native int Move(system.Enum unit, int count);

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;LDalmeRio/Core/ITextRange;LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;)V")
    public native void MoveEndpointByRange(system.Enum endpoint, dalmerio.core.ITextRange targetRange, system.Enum targetEndpoint);

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;LDalmeRio/Core/Definitions/TextUnit;I)I")
    public native int MoveEndpointByUnit(system.Enum endpoint, system.Enum unit, int count);

    @Override
    @net.sf.jni4net.attributes.ClrMethod("()V")
    public native void RemoveFromSelection();

    @Override
    @net.sf.jni4net.attributes.ClrMethod("(Z)V")
    public native void ScrollIntoView(boolean alignToTop);

    @Override
    @net.sf.jni4net.attributes.ClrMethod("()V")
    public native void Select();

    /**
     * Wraps an existing .NET object: the environment and handle go straight to system.Object, and
     * no .NET constructor is called here.
     */
    protected __ITextRange(net.sf.jni4net.inj.INJEnv __env, long __handle) {
        super(__env, __handle);
    }
}
