/*
 * Java proxy for the CLR start description built from a program path and an argument string, which
 * Process.Start, Process.setStartInfo and Application.AttachOrLaunch accept.
 */
package system.diagnostics;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class ProcessStartInfo extends system.Object {

    protected ProcessStartInfo(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    @ClrConstructor("(LSystem/String;LSystem/String;)V")
    public ProcessStartInfo(String fileName, String arguments) {
        // Leaves the proxy unbound with a zero handle; the native call that follows creates the
        // CLR object from both strings and binds it to this proxy.
        super((INJEnv)null, 0);
        __ctorProcessStartInfo0(this, fileName, arguments);
    }

    @ClrMethod("(LSystem/String;LSystem/String;)V")
    private static native void __ctorProcessStartInfo0(IClrProxy proxy, String fileName, String arguments);

    private static Type staticType;
    public static Type typeof() {
        return staticType;
    }
    @SuppressWarnings("unused")
    private static void InitJNI(INJEnv __env, Type type) {
        staticType = type;
    }

}
