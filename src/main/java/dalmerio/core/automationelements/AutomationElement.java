/*
 * Exposes a .NET UI Automation element to Java through jni4net, where each native method is bound
 * by its ClrMethod signature and runs on the CLR object that the proxy's handle refers to. No
 * logic runs on the Java side. Navigation and search methods return further proxies of this class,
 * so a caller starts from one element and searches it with conditions, delegates or XPath queries.
 * It then reads properties or clicks and captures on the results. The static CLR type is set in
 * InitJNI and read through typeof.
 */
package dalmerio.core.automationelements;

import dalmerio.core.conditions.ConditionBase;
import dalmerio.core.conditions.ConditionFactory;
import dalmerio.core.definitions.ControlType;

import net.sf.jni4net.Out;
import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.MulticastDelegate;
import system.Type;
import system.ValueType;
import system.drawing.Bitmap;
import system.drawing.Rectangle;

/**
 * Represents a UI Automation Element
 */
@ClrType
public class AutomationElement extends system.Object {

    /**
     * CLR type for this proxy class; it stays null until InitJNI has run, and typeof returns
     * whatever it holds at that moment.
     */
    private static Type staticType;

    /**
     * Binds the proxy to a CLR object that already exists, identified by environment and handle,
     * rather than constructing a new one; Window chains to it.
     */
    protected AutomationElement(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    @ClrConstructor("(LDalmeRio/Core/FrameworkAutomationElementBase;)V")
    public AutomationElement(system.Object frameworkAutomationElement) {
        // The superclass is first built with no environment and a zero handle, so the proxy is
        // unbound until the native constructor call below creates the CLR object and attaches it
        // to this proxy.
        super((INJEnv) null, 0);
        __ctorAutomationElement0(this, frameworkAutomationElement);
    }

    @ClrConstructor("(LDalmeRio/Core/AutomationElements/AutomationElement;)V")
    public AutomationElement(AutomationElement inner) {
        // Same two-step construction as the constructor above, but the CLR constructor receives
        // another element proxy as its argument.
        super((INJEnv) null, 0);
        __ctorAutomationElement1(this, inner);
    }

    /**
     * Static because it runs while the proxy is still unbound; the proxy itself is passed in so
     * the CLR side can attach the new object to it.
     */
    @ClrMethod("(Lsystem/Object;)V")
    private static native void __ctorAutomationElement0(IClrProxy proxy, system.Object frameworkAutomationElement);

    @ClrMethod("(Ldalmerio/core/automationelements/AutomationElement;)V")
    private static native void __ctorAutomationElement1(IClrProxy proxy, AutomationElement inner);

    /**
     * Spelled with a capital E, so it does not override Java's equals(Object), and hash-based
     * collections and equals calls will not use this comparison.
     */
    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)Z")
    public native boolean Equals(AutomationElement element);

    /**
     * Returns the framework element typed only as system.Object, the same kind of value the first
     * public constructor accepts.
     */
    @ClrMethod("()LDalmeRio/Core/FrameworkAutomationElementBase;")
    public native system.Object getFrameworkAutomationElement();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement getParent();

    @ClrMethod("()LDalmeRio/Core/AutomationBase;")
    public native system.Object getAutomation();

    @ClrMethod("()LDalmeRio/Core/Conditions/ConditionFactory;")
    public native ConditionFactory getConditionFactory();

    /**
     * CLR enum results such as the automation and framework types are declared as system.Enum, so
     * their value has to be read through that proxy.
     */
    @ClrMethod("()LDalmeRio/Core/AutomationType;")
    public native system.Enum getAutomationType();

    @ClrMethod("()LDalmeRio/Core/FrameworkAutomationElementBase+IFrameworkPatterns;")
    public native system.Object getPatterns();

    @ClrMethod("()LDalmeRio/Core/FrameworkAutomationElementBase+IProperties;")
    public native system.Object getProperties();

    @ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] getCachedChildren();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement getCachedParent();

    @ClrMethod("()LDalmeRio/Core/FrameworkType;")
    public native system.Enum getFrameworkType();

    @ClrMethod("()LSystem/String;")
    public native String getAutomationId();

    @ClrMethod("()LSystem/String;")
    public native String getName();

    @ClrMethod("()LSystem/String;")
    public native String getClassName();

    @ClrMethod("()LDalmeRio/Core/Definitions/ControlType;")
    public native ControlType getControlType();

    @ClrMethod("()Z")
    public native boolean isEnabled();

    @ClrMethod("()Z")
    public native boolean isOffscreen();

    @ClrMethod("()LSystem/Drawing/Rectangle;")
    public native Rectangle getBoundingRectangle();

    @ClrMethod("()D")
    public native double getActualWidth();

    @ClrMethod("()D")
    public native double getActualHeight();

    @ClrMethod("()LSystem/String;")
    public native String getItemStatus();

    @ClrMethod("()LSystem/String;")
    public native String getHelpText();

    /**
     * Each click variant passes the moveMouse flag unchanged to its CLR method; nothing about the
     * click is decided on the Java side.
     */
    @ClrMethod("(Z)V")
    public native void Click(boolean moveMouse);

    @ClrMethod("(Z)V")
    public native void DoubleClick(boolean moveMouse);

    @ClrMethod("(Z)V")
    public native void RightClick(boolean moveMouse);

    @ClrMethod("(Z)V")
    public native void RightDoubleClick(boolean moveMouse);

    @ClrMethod("()V")
    public native void Focus();

    @ClrMethod("()V")
    public native void FocusNative();

    @ClrMethod("()V")
    public native void SetForeground();

    @ClrMethod("()LSystem/Drawing/Bitmap;")
    public native Bitmap Capture();

    /**
     * Declared as system.Object because its CLR result is a WPF BitmapImage, while Capture returns
     * the Bitmap proxy directly.
     */
    @ClrMethod("()LSystem/Windows/Media/Imaging/BitmapImage;")
    public native system.Object CaptureWpf();

    /**
     * The filename is a Java String passed through the bridge, and the file itself is written by
     * the CLR method.
     */
    @ClrMethod("(LSystem/String;)V")
    public native void CaptureToFile(String filename);

    /**
     * The CLR result is a point struct, so it arrives typed as ValueType and is not a Java object
     * with coordinate fields.
     */
    @ClrMethod("()LSystem/Drawing/Point;")
    public native ValueType GetClickablePoint();

    /**
     * The point comes back through the Out holder, and the boolean is the CLR method's own return
     * value.
     */
    @ClrMethod("(LSystem/Drawing/Point;)Z")
    public native boolean TryGetClickablePoint(Out<ValueType> point);

    /**
     * The callback must be a CLR delegate proxy, and the registration result comes back as a
     * system.Object holding the CLR event handler.
     */
    @ClrMethod("(LDalmeRio/Core/Identifiers/EventId;LDalmeRio/Core/Definitions/TreeScope;[[[LSystem/Action`2;)LDalmeRio/Core/EventHandlers/EventHandlerBase;")
    public native system.Object RegisterAutomationEvent(system.Object eventId, system.Enum scope, MulticastDelegate callback);

    /**
     * propertyIds is an array of CLR identifier proxies typed as system.Object, and its contents
     * select the properties passed to the registration.
     */
    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;[[[[LSystem/Action`3;[LDalmeRio/Core/Identifiers/PropertyId;)LDalmeRio/Core/EventHandlers/PropertyChangedEventHandlerBase;")
    public native system.Object RegisterPropertyChangedEvent(system.Enum scope, MulticastDelegate callback, system.Object[] propertyIds);

    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;[[[[[LSystem/Action`3;)LDalmeRio/Core/EventHandlers/StructureChangedEventHandlerBase;")
    public native system.Object RegisterStructureChangedEvent(system.Enum scope, MulticastDelegate callback);

    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;[[[[[[LSystem/Action`5;)LDalmeRio/Core/EventHandlers/NotificationEventHandlerBase;")
    public native system.Object RegisterNotificationEvent(system.Enum scope, MulticastDelegate callback);

    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;LDalmeRio/Core/Definitions/TextEditChangeType;[[[[[LSystem/Action`3;)LDalmeRio/Core/EventHandlers/TextEditTextChangedEventHandlerBase;")
    public native system.Object RegisterTextEditTextChangedEventHandler(system.Enum scope, system.Enum changeType, MulticastDelegate callback);

    @ClrMethod("()[LDalmeRio/Core/Identifiers/PatternId;")
    public native system.Object[] GetSupportedPatterns();

    @ClrMethod("(LDalmeRio/Core/Identifiers/PatternId;)Z")
    public native boolean IsPatternSupported(system.Object patternId);

    /**
     * The Direct variants bind to separate CLR methods from GetSupportedPatterns and
     * IsPatternSupported; both pairs exchange identifier proxies typed as system.Object.
     */
    @ClrMethod("()[LDalmeRio/Core/Identifiers/PatternId;")
    public native system.Object[] GetSupportedPatternsDirect();

    @ClrMethod("(LDalmeRio/Core/Identifiers/PatternId;)Z")
    public native boolean IsPatternSupportedDirect(system.Object patternId);

    @ClrMethod("()[LDalmeRio/Core/Identifiers/PropertyId;")
    public native system.Object[] GetSupportedPropertiesDirect();

    @ClrMethod("(LDalmeRio/Core/Identifiers/PropertyId;)Z")
    public native boolean IsPropertySupportedDirect(system.Object propertyId);

    /**
     * The index is passed straight through as a CLR int, and no range check happens on the Java
     * side.
     */
    @ClrMethod("(LDalmeRio/Core/Identifiers/PropertyId;I)LSystem/Object;")
    public native system.Object GetCurrentMetadataValue(system.Object propertyId, int index);

    /**
     * scope is a CLR TreeScope enum proxy and condition a ConditionBase proxy, for example one
     * built from getConditionFactory; matches come back as a Java array of element proxies.
     */
    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;LDalmeRio/Core/Conditions/ConditionBase;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAll(system.Enum scope, ConditionBase condition);

    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;LDalmeRio/Core/Conditions/ConditionBase;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirst(system.Enum scope, ConditionBase condition);

    /**
     * rootElement is used together with the traversal options.
     */
    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;LDalmeRio/Core/Conditions/ConditionBase;LDalmeRio/Core/Definitions/TreeTraversalOptions;LDalmeRio/Core/AutomationElements/AutomationElement;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllWithOptions(system.Enum scope, ConditionBase condition, system.Enum traversalOptions, AutomationElement rootElement);

    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;LDalmeRio/Core/Conditions/ConditionBase;LDalmeRio/Core/Definitions/TreeTraversalOptions;LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstWithOptions(system.Enum scope, ConditionBase condition, system.Enum traversalOptions, AutomationElement rootElement);

    /**
     * A second FindFirstNested taking a delegate exists further down, so a literal null argument
     * does not compile without a cast to pick the overload.
     */
    @ClrMethod("([LDalmeRio/Core/Conditions/ConditionBase;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstNested(ConditionBase[] conditions);

    @ClrMethod("([LDalmeRio/Core/Conditions/ConditionBase;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllNested(ConditionBase[] conditions);

    /**
     * The XPath query is passed as a plain String and evaluated entirely by the CLR method.
     */
    @ClrMethod("(LSystem/String;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstByXPath(String xPathQuery);

    @ClrMethod("(LSystem/String;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllByXPath(String xPathQuery);

    @ClrMethod("(LDalmeRio/Core/Definitions/TreeScope;ILDalmeRio/Core/Conditions/ConditionBase;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindAt(system.Enum scope, int index, ConditionBase condition);

    @ClrMethod("()LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstChild();

    /**
     * FindFirstChild, FindAllChildren, FindFirstDescendant and FindAllDescendants each have String
     * or ConditionBase and MulticastDelegate overloads. A bare null argument is therefore
     * ambiguous in Java and needs a cast, for example (ConditionBase) null.
     */
    @ClrMethod("(LSystem/String;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstChild(String name);

    @ClrMethod("(LDalmeRio/Core/Conditions/ConditionBase;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstChild(ConditionBase conditionBase);

    @ClrMethod("([[[LSystem/Func`2;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstChild(MulticastDelegate childSelector);

    @ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllChildren();

    @ClrMethod("(LDalmeRio/Core/Conditions/ConditionBase;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllChildren(ConditionBase conditionBase);

    @ClrMethod("([[[LSystem/Func`2;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllChildren(MulticastDelegate childSelector);

    @ClrMethod("()LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstDescendant();

    @ClrMethod("(LSystem/String;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstDescendant(String name);

    @ClrMethod("(LDalmeRio/Core/Conditions/ConditionBase;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstDescendant(ConditionBase conditionBase);

    @ClrMethod("([[[LSystem/Func`2;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstDescendant(MulticastDelegate descendantSelector);

    @ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllDescendants();

    @ClrMethod("(LDalmeRio/Core/Conditions/ConditionBase;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllDescendants(ConditionBase conditionBase);

    @ClrMethod("([[[LSystem/Func`2;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllDescendants(MulticastDelegate descendantSelector);

    @ClrMethod("([[[[[LSystem/Func`2;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindFirstNested(MulticastDelegate childSelectors);

    @ClrMethod("([[[[[LSystem/Func`2;)[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] FindAllNested(MulticastDelegate childSelectors);

    /**
     * Index and condition are both forwarded as given, and the delegate overload below takes the
     * same index with a selector instead.
     */
    @ClrMethod("(ILDalmeRio/Core/Conditions/ConditionBase;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindChildAt(int index, ConditionBase conditionBase);

    @ClrMethod("(I[[[LSystem/Func`2;)LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement FindChildAt(int index, MulticastDelegate childSelector);

    /**
     * Static, so Window's own typeof hides this one rather than overriding it; call it on the
     * class whose CLR type is wanted.
     */
    public static Type typeof() {
        return staticType;
    }

    /**
     * Private and not called from the Java code here; it stores the CLR type passed in, which
     * typeof then returns.
     */
    private static void InitJNI(INJEnv env, Type clazz) {
        AutomationElement.staticType = clazz;
    }
}
