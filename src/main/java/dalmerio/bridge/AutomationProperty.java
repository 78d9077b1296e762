/*
 * Reads the automation properties of one element through a CLR object. ofElement binds an element,
 * and the getters then return its name, identifiers, bounds, state flags, relations to other
 * elements, process and runtime id. There is no public constructor, so ofElement is the way to get
 * a bound instance. Each getter is a separate native call into the CLR.
 */
package dalmerio.bridge;

import dalmerio.core.automationelements.AutomationElement;
import dalmerio.core.definitions.ControlType;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;
import system.ValueType;
import system.drawing.Rectangle;

@ClrType
public class AutomationProperty extends system.Object {
    protected AutomationProperty(INJEnv __env, long __handle) { super(__env, __handle); }

    /**
     * A protected constructor with no arguments. It sets a null environment and zero handle and
     * runs no CLR constructor, so the object has no CLR peer.
     */
    protected AutomationProperty() { super((INJEnv)null, 0); }

    /**
     * A static factory that returns a proxy for the CLR property object of the given element.
     */
    @ClrMethod("(LDalmeRio/Core/AutomationElements/AutomationElement;)LDalmeRio/Bridge/AutomationProperty;")
    public native static AutomationProperty ofElement(AutomationElement element);

    @ClrMethod("()LSystem/String;")
    public native String getAcceleratorKey();

    @ClrMethod("()LSystem/String;")
    public native String getAccessKey();

    @ClrMethod("()LSystem/String;")
    public native String getAriaProperties();

    @ClrMethod("()LSystem/String;")
    public native String getAriaRole();

    @ClrMethod("()LSystem/String;")
    public native String getAutomationId();

    @ClrMethod("()LSystem/Drawing/Rectangle;")
    public native Rectangle getBoundingRectangle();

    @ClrMethod("()LSystem/String;")
    public native String getClassName();

    /**
     * The CLR Point comes back typed only as ValueType, unlike the bounding rectangle, which has
     * its own Java type.
     */
    @ClrMethod("()LSystem/Drawing/Point;")
    public native ValueType getClickablePoint();

    /**
     * Relation getters such as this one return arrays of elements, while getLabeledBy returns a
     * single element.
     */
    @ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] getControllerFor();

    @ClrMethod("()LDalmeRio/Core/Definitions/ControlType;")
    public native ControlType getControlType();

    @ClrMethod("()LSystem/Globalization/CultureInfo;")
    public native system.Object getCulture();

    @ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] getDescribedBy();

    @ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] getFlowsFrom();

    @ClrMethod("()[LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement[] getFlowsTo();

    @ClrMethod("()LSystem/String;")
    public native String getFrameworkId();

    @ClrMethod("()Z")
    public native boolean getHasKeyboardFocus();

    @ClrMethod("()LSystem/String;")
    public native String getHelpText();

    @ClrMethod("()Z")
    public native boolean isContentElement();

    @ClrMethod("()Z")
    public native boolean isControlElement();

    @ClrMethod("()Z")
    public native boolean isDataValidForForm();

    @ClrMethod("()Z")
    public native boolean isEnabled();

    @ClrMethod("()Z")
    public native boolean isKeyboardFocusable();

    @ClrMethod("()Z")
    public native boolean isOffscreen();

    @ClrMethod("()Z")
    public native boolean isPassword();

    @ClrMethod("()Z")
    public native boolean isPeripheral();

    @ClrMethod("()Z")
    public native boolean isRequiredForForm();

    @ClrMethod("()LSystem/String;")
    public native String getItemStatus();

    @ClrMethod("()LSystem/String;")
    public native String getItemType();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/AutomationElement;")
    public native AutomationElement getLabeledBy();

    /**
     * Enumerations that have no Java proxy here, LiveSetting and later OrientationType, are
     * returned as the general system.Enum.
     */
    @ClrMethod("()LDalmeRio/Core/Definitions/LiveSetting;")
    public native system.Enum getLiveSetting();

    @ClrMethod("()LSystem/String;")
    public native String getLocalizedControlType();

    @ClrMethod("()LSystem/String;")
    public native String getName();

    /**
     * The IntPtr window handle is passed as a long, the same form Automation.setForeground takes.
     */
    @ClrMethod("()LSystem/IntPtr;")
    public native long getNativeWindowHandle();

    @ClrMethod("()Z")
    public native boolean getOptimizeForVisualContent();

    @ClrMethod("()LDalmeRio/Core/Definitions/OrientationType;")
    public native system.Enum getOrientation();

    @ClrMethod("()I")
    public native int getProcessId();

    @ClrMethod("()LSystem/String;")
    public native String getProviderDescription();

    /**
     * The runtime id arrives as a Java int array.
     */
    @ClrMethod("()[I")
    public native int[] getRuntimeId();

    /**
     * Set by InitJNI and returned by typeof. It stays null until InitJNI runs.
     */
    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        AutomationProperty.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
