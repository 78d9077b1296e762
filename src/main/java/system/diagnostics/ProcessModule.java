/*
 * Java proxy for System.Diagnostics.ProcessModule, describing one module loaded into a process,
 * such as its name, file path, base address and size; it has no public constructor, so instances
 * come back from calls like Process.getMainModule.
 */
package system.diagnostics;

import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.MarshalByRefObject;
import system.Type;

@ClrType
public class ProcessModule extends MarshalByRefObject {

    protected ProcessModule(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    protected ProcessModule() {
        super((INJEnv)null, 0);
    }

    @ClrMethod("()LSystem/String;")
    public native String getModuleName();
    
    @ClrMethod("()LSystem/String;")
    public native String getFileName();
    
    /**
     * Addresses arrive as a Java long holding the IntPtr value, and getFileVersionInfo returns a
     * plain system.Object.
     */
    @ClrMethod("()LSystem/IntPtr;")
    public native long getBaseAddress();
    
    @ClrMethod("()I")
    public native int getModuleMemorySize();
    
    @ClrMethod("()LSystem/IntPtr;")
    public native long getEntryPointAddress();
    
    @ClrMethod("()LSystem/Diagnostics/FileVersionInfo;")
    public native system.Object getFileVersionInfo();

    private static Type staticType;
    public static Type typeof() {
        return staticType;
    }
    @SuppressWarnings("unused")
    private static void InitJNI(INJEnv __env, Type type) {
        staticType = type;
    }

}
