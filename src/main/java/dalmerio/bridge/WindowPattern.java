/*
 * Proxy for a window's pattern, obtained through UIPattern.getWindow. It reports whether the
 * window can maximize or minimize, whether it is modal or topmost, and its interaction and visual
 * states. It can close the window, change its visual state or wait for input idle.
 */
package dalmerio.bridge;

import dalmerio.core.definitions.WindowInteractionState;
import dalmerio.core.definitions.WindowVisualState;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class WindowPattern extends system.Object {
    protected WindowPattern(INJEnv __env, long __handle) { super(__env, __handle); }

    protected WindowPattern() { super((INJEnv)null, 0); }

    @ClrMethod("()Z")
    public native boolean getCanMaximize();

    @ClrMethod("()Z")
    public native boolean getCanMinimize();

    @ClrMethod("()Z")
    public native boolean isModal();

    @ClrMethod("()Z")
    public native boolean isTopmost();

    @ClrMethod("()LDalmeRio/Core/Definitions/WindowInteractionState;")
    public native WindowInteractionState getWindowInteractionState();

    @ClrMethod("()LDalmeRio/Core/Definitions/WindowVisualState;")
    public native WindowVisualState getWindowVisualState();

    @ClrMethod("()V")
    public native void Close();

    /**
     * Takes the same WindowVisualState type that getWindowVisualState returns.
     */
    @ClrMethod("(LDalmeRio/Core/Definitions/WindowVisualState;)V")
    public native void SetWindowVisualState(WindowVisualState state);

    /**
     * Passes the int timeout straight to the CLR method and returns its boolean result.
     */
    @ClrMethod("(I)Z")
    public native boolean WaitForInputIdle(int milliseconds);

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        WindowPattern.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
