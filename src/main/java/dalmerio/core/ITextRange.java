package dalmerio.core;

import net.sf.jni4net.attributes.ClrInterface;

/**
 * .NET interface binding<br>
 * C# Signature:<br>
 * <code>public interface ITextRange</code>
 */
@ClrInterface
public interface ITextRange {

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public void AddToSelection()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()V")
    void AddToSelection();

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public ITextRange Clone()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()LDalmeRio/Core/ITextRange;")
    dalmerio.core.ITextRange Clone();

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public bool Compare(ITextRange range)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/ITextRange;)Z")
    boolean Compare(dalmerio.core.ITextRange range);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public int CompareEndpoints(
     * TextPatternRangeEndpoint endpoint,
     * ITextRange targetRange,
     * TextPatternRangeEndpoint targetEndpoint)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;LDalmeRio/Core/ITextRange;LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;)I")
    int CompareEndpoints(system.Enum endpoint, dalmerio.core.ITextRange targetRange, system.Enum targetEndpoint);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public void ExpandToEnclosingUnit(TextUnit unit)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextUnit;)V")
    void ExpandToEnclosingUnit(system.Enum unit);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public ITextRange FindAttribute(
     * TextAttributeId attributeId,
     * object value,
     * bool backward)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Identifiers/TextAttributeId;LSystem/Object;Z)LDalmeRio/Core/ITextRange;")
    dalmerio.core.ITextRange FindAttribute(system.Object attributeId, system.Object value, boolean backward);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public ITextRange FindText(string text, bool backward, bool ignoreCase)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LSystem/String;ZZ)LDalmeRio/Core/ITextRange;")
    dalmerio.core.ITextRange FindText(String text, boolean backward, boolean ignoreCase);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public object GetAttributeValue(TextAttributeId attributeId)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Identifiers/TextAttributeId;)LSystem/Object;")
    system.Object GetAttributeValue(system.Object attributeId);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public Rectangle[] GetBoundingRectangles()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()[LSystem/Drawing/Rectangle;")
    system.drawing.Rectangle[] GetBoundingRectangles();

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public AutomationElement[] GetChildren()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    dalmerio.core.automationelements.AutomationElement[] GetChildren();

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public AutomationElement GetEnclosingElement()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()LDalmeRio/Core/AutomationElements/AutomationElement;")
    dalmerio.core.automationelements.AutomationElement GetEnclosingElement();

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public string GetText(int maxLength)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(I)LSystem/String;")
    String GetText(int maxLength);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public int Move(TextUnit unit, int count)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextUnit;I)I")
    int Move(system.Enum unit, int count);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public void MoveEndpointByRange(
     * TextPatternRangeEndpoint endpoint,
     * ITextRange targetRange,
     * TextPatternRangeEndpoint targetEndpoint)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;LDalmeRio/Core/ITextRange;LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;)V")
    void MoveEndpointByRange(system.Enum endpoint, dalmerio.core.ITextRange targetRange, system.Enum targetEndpoint);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public int MoveEndpointByUnit(TextPatternRangeEndpoint endpoint, TextUnit unit,
     * int count)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/Definitions/TextPatternRangeEndpoint;LDalmeRio/Core/Definitions/TextUnit;I)I")
    int MoveEndpointByUnit(system.Enum endpoint, system.Enum unit, int count);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public void RemoveFromSelection()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()V")
    void RemoveFromSelection();

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public void ScrollIntoView(bool alignToTop)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(Z)V")
    void ScrollIntoView(boolean alignToTop);

    /**
     * .NET proxy method binding<br>
     * C# Signature:<br>
     * <code>public void Select()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()V")
    void Select();

}
