package dalmerio.core;

import net.sf.jni4net.attributes.ClrType;

import system.IDisposable;

/**
 * C# Signature:<br>
 * <code>public class Application : object, IDisposable</code>
 */
@ClrType
public class Application extends system.Object implements IDisposable {

    /**
     * This releases the .NET side of the application; the Java proxy itself holds no other
     * resource to free.
     */
    @Override
    @net.sf.jni4net.attributes.ClrMethod("()V")
    public native void Dispose();

    /**
     * C# Signature:<br>
     * <code>public bool IsStoreApp</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()Z")
    public native boolean isStoreApp();

    /**
     * C# Signature:<br>
     * <code>public int ProcessId</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()I")
    public native int getProcessId();

    /**
     * C# Signature:<br>
     * <code>public string Name</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()LSystem/String;")
    public native String getName();

    /**
     * C# Signature:<br>
     * <code>public IntPtr MainWindowHandle</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()LSystem/IntPtr;")
    public native long getMainWindowHandle();

    /**
     * C# Signature:<br>
     * <code>public bool HasExited</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()Z")
    public native boolean getHasExited();

    /**
     * C# Signature:<br>
     * <code>public int ExitCode</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()I")
    public native int getExitCode();

    /**
     * The descriptor (IZ)V selects the .NET constructor taking an int process id and a bool flag,
     * in that order.
     */
    @net.sf.jni4net.attributes.ClrConstructor("(IZ)V")
    public Application(int processId, boolean isStoreApp) {
        // The null environment and zero handle only satisfy the proxy superclass; the .NET object
        // does not exist until the native constructor call on the next line binds one to this
        // proxy.
        super((net.sf.jni4net.inj.INJEnv) null, 0);
        // The native call must come after super() has returned, because it receives this proxy and
        // attaches the newly created .NET Application to it; skipping it leaves a proxy with no
        // object behind it.
        __ctorApplication0(this, processId, isStoreApp);
    }

    /**
     * This is static and takes the proxy explicitly because it runs from inside the constructor,
     * before the instance is usable for ordinary native instance calls.
     */
    @net.sf.jni4net.attributes.ClrMethod("(IZ)V")
    private static native void __ctorApplication0(net.sf.jni4net.inj.IClrProxy thisProxy, int processId, boolean isStoreApp);

    @net.sf.jni4net.attributes.ClrConstructor("(LSystem/Diagnostics/Process;Z)V")
    public Application(system.diagnostics.Process process, boolean isStoreApp) {
        // This uses the same two-step construction as the process-id constructor: an empty proxy
        // first, then native creation bound to it.
        super((net.sf.jni4net.inj.INJEnv) null, 0);
        __ctorApplication1(this, process, isStoreApp);
    }

    /**
     * The descriptor spells the Process type in Java package case while the constructor annotation
     * above uses the .NET case; the two strings are kept as they are.
     */
    @net.sf.jni4net.attributes.ClrMethod("(Lsystem/diagnostics/Process;Z)V")
    private static native void __ctorApplication1(net.sf.jni4net.inj.IClrProxy thisProxy, system.diagnostics.Process process, boolean isStoreApp);

    /**
     * C# Signature:<br>
     * <code>public bool Close()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()Z")
    public native boolean Close();

    /**
     * C# Signature:<br>
     * <code>public void Kill()</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("()V")
    public native void Kill();

    /**
     * C# Signature:<br>
     * <code>public static Application Attach(int processId)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(I)LDalmeRio/Core/Application;")
    public static native Application Attach(int processId);

    /**
     * C# Signature:<br>
     * <code>Application Attach(System.Diagnostics.Process process)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LSystem/Diagnostics/Process;)LDalmeRio/Core/Application;")
    public static native Application Attach(system.diagnostics.Process process);

    /**
     * C# Signature:<br>
     * <code>public static Application Attach(string processName, int timeout)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LSystem/String;I)LDalmeRio/Core/Application;")
    public static native Application Attach(String processName, int timeout);

    /**
     * C# Signature:<br>
     * <code>public static Application AttachOrLaunch(System.Diagnostics.ProcessStartInfo info)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LSystem/Diagnostics/ProcessStartInfo;)LDalmeRio/Core/Application;")
    public static native Application AttachOrLaunch(system.diagnostics.ProcessStartInfo info);

    /**
     * C# Signature:<br>
     * <code>public static Application Launch(string fileName)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LSystem/String;)LDalmeRio/Core/Application;")
    public static native Application Launch(String fileName);

    /**
     * C# Signature:<br>
     * <code>public static Application Launch(System.Diagnostics.ProcessStartInfo info)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LSystem/Diagnostics/ProcessStartInfo;)LDalmeRio/Core/Application;")
    public static native Application Launch(system.diagnostics.ProcessStartInfo info);

    /**
     * C# Signature:<br>
     * <code>public static Application LaunchStoreApp(string appUserModelId, string arguments)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LSystem/String;LSystem/String;)LDalmeRio/Core/Application;")
    public static native Application LaunchStoreApp(String appUserModelId, String arguments);

    /**
     * C# Signature:<br>
     * <code>public bool WaitWhileBusy(TimeSpan? timeout)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("([[LSystem/Nullable`1;)Z")
    public native boolean WaitWhileBusy(system.ValueType timeout);

    /**
     * C# Signature:<br>
     * <code>public bool WaitWhileMainHandleIsMissing(TimeSpan? timeout)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("([[LSystem/Nullable`1;)Z")
    public native boolean WaitWhileMainHandleIsMissing(system.ValueType timeout);

    /**
     * C# Signature:<br>
     * <code>public Window GetMainWindow(AutomationBase automation, TimeSpan? retryTimeout)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/AutomationBase;[[LSystem/Nullable`1;)LDalmeRio/Core/AutomationElements/Window;")
    public native dalmerio.core.automationelements.Window GetMainWindow(system.Object automation, system.ValueType retryTimeout);

    /**
     * C# Signature:<br>
     * <code>public Window[] GetAllTopLevelWindows(AutomationBase automation)</code>
     */
    @net.sf.jni4net.attributes.ClrMethod("(LDalmeRio/Core/AutomationBase;)[LDalmeRio/Core/AutomationElements/Window;")
    public native dalmerio.core.automationelements.Window[] GetAllTopLevelWindows(system.Object automation);

    ////////////////////////////////////////////////////////////////////////////////
    // JNI Support Only
    ////////////////////////////////////////////////////////////////////////////////
    protected Application(net.sf.jni4net.inj.INJEnv __env, long __handle) {
        // The bridge uses this constructor to wrap an existing .NET object by its handle when one
        // is returned from native code.
        super(__env, __handle);
    }
    /**
     * This is set only through InitJNI, so it stays null until the bridge has registered this
     * type.
     */
    private static system.Type staticType;

    /**
     * This returns null if called before the bridge has initialized the class.
     */
    public static system.Type typeof() {
        return staticType;
    }

    /**
     * The bridge calls this by reflection during registration, so it must remain private static
     * with this exact signature even though no Java code calls it.
     */
    private static void InitJNI(net.sf.jni4net.inj.INJEnv env, system.Type cls) {
        staticType = cls;
    }
}
