/*
 * Adds window operations to the element proxy: title, modality, modal windows, popup, context
 * menus, closing, moving and transparency, each forwarded to the CLR window object in the same way
 * as its superclass.
 */
package dalmerio.core.automationelements;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class Window extends AutomationElement {

    /**
     * Hides AutomationElement's staticType, so each class keeps its own CLR type.
     */
    private static Type staticType;

    protected Window(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    @ClrConstructor("(LDalmeRio/Core/FrameworkAutomationElementBase;)V")
    public Window(system.Object frameworkAutomationElement) {
        // Same unbound-then-construct sequence as in AutomationElement.
        super((INJEnv) null, 0);
        __ctorWindow0(this, frameworkAutomationElement);
    }

    @ClrMethod("(Lsystem/Object;)V")
    private static native void __ctorWindow0(IClrProxy proxy, system.Object frameworkAutomationElement);

    @ClrMethod("()LSystem/String;")
    public native String getTitle();

    @ClrMethod("()Z")
    public native boolean isModal();

    /**
     * The CLR signature names TitleBar, but the Java result is typed as AutomationElement, so only
     * its members are available without a cast.
     */
    @ClrMethod("()LDalmeRio/Core/AutomationElements/TitleBar;")
    public native AutomationElement getTitleBar();

    @ClrMethod("()[LDalmeRio/Core/AutomationElements/Window;")
    public native Window[] getModalWindows();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Window;")
    public native Window getPopup();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Menu;")
    public native AutomationElement getContextMenu();

    @ClrMethod("(LDalmeRio/Core/FrameworkType;)LDalmeRio/Core/AutomationElements/Menu;")
    public native AutomationElement GetContextMenuByFrameworkType(system.Enum frameworkType);

    @ClrMethod("()V")
    public native void Close();

    @ClrMethod("(II)V")
    public native void Move(int x, int y);

    /**
     * Java's byte is signed, so values above 127 are written with a cast: (byte) 200 is held as
     * -56.
     */
    @ClrMethod("(B)V")
    public native void SetTransparency(byte alpha);

    public static Type typeof() {
        return staticType;
    }

    private static void InitJNI(INJEnv env, Type clazz) {
        Window.staticType = clazz;
    }
}
