/*
 * Java proxy for the .NET System.Diagnostics.Process class, letting Java code start, inspect, wait
 * on and stop operating-system processes through the CLR. Each native method maps through its
 * @ClrMethod descriptor to the CLR member of the same name, with properties split into get/set
 * pairs and events into add/remove pairs that take delegate proxies. Instances come either from
 * the public constructor, whose CLR object is set up with setStartInfo and then launched with
 * Start(), or from the static lookups and Start overloads that return ready proxies. Pointer-sized
 * IntPtr values travel as Java long, and several CLR types appear here only as system.Object or a
 * base class.
 */
package system.diagnostics;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.DateTime;
import system.MarshalByRefObject;
import system.MulticastDelegate;
import system.TimeSpan;
import system.Type;
import system.io.TextReader;
import system.io.TextWriter;

@ClrType
public class Process extends MarshalByRefObject {

    /**
     * Wraps a CLR Process object that already exists, given by its handle.
     */
    protected Process(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    /**
     * Creates a CLR Process object with no process behind it yet; nothing runs until Start() is
     * called with a start info in place.
     */
    @ClrConstructor("()V")
    public Process() {
        super((INJEnv)null, 0);
        __ctorProcess0(this);
    }

    @ClrMethod("()V")
    private static native void __ctorProcess0(IClrProxy proxy);

    /**
     * The handler is a DataReceivedEventHandler delegate; it receives lines only when the start
     * info redirects standard output and BeginOutputReadLine has been called after Start.
     */
    @ClrMethod("(LSystem/Diagnostics/DataReceivedEventHandler;)V")
    public native void addOutputDataReceived(MulticastDelegate value);

    @ClrMethod("(LSystem/Diagnostics/DataReceivedEventHandler;)V")
    public native void removeOutputDataReceived(MulticastDelegate value);

    /**
     * Same as the output event but for standard error, fed only after BeginErrorReadLine.
     */
    @ClrMethod("(LSystem/Diagnostics/DataReceivedEventHandler;)V")
    public native void addErrorDataReceived(MulticastDelegate value);

    @ClrMethod("(LSystem/Diagnostics/DataReceivedEventHandler;)V")
    public native void removeErrorDataReceived(MulticastDelegate value);

    @ClrMethod("()I")
    public native int getBasePriority();

    /**
     * getExitCode and getExitTime have a value only once the process has exited; while it still
     * runs the CLR throws instead.
     */
    @ClrMethod("()I")
    public native int getExitCode();

    @ClrMethod("()Z")
    public native boolean getHasExited();

    @ClrMethod("()LSystem/DateTime;")
    public native DateTime getExitTime();

    /**
     * The IntPtr comes back as a Java long holding the raw pointer value; the main-window handle,
     * working-set limits and processor affinity use the same form.
     */
    @ClrMethod("()LSystem/IntPtr;")
    public native long getHandle();
    
    /**
     * SafeProcessHandle has no typed proxy here, so it comes back as a plain system.Object.
     */
    @ClrMethod("()LMicrosoft/Win32/SafeHandles/SafeProcessHandle;")
    public native system.Object getSafeHandle();

    @ClrMethod("()I")
    public native int getHandleCount();

    @ClrMethod("()I")
    public native int getId();

    @ClrMethod("()LSystem/String;")
    public native String getMachineName();

    @ClrMethod("()LSystem/IntPtr;")
    public native long getMainWindowHandle();

    @ClrMethod("()LSystem/String;")
    public native String getMainWindowTitle();

    @ClrMethod("()LSystem/Diagnostics/ProcessModule;")
    public native ProcessModule getMainModule();

    @ClrMethod("()LSystem/IntPtr;")
    public native long getMaxWorkingSet();

    @ClrMethod("(LSystem/IntPtr;)V")
    public native void setMaxWorkingSet(long value);

    @ClrMethod("()LSystem/IntPtr;")
    public native long getMinWorkingSet();

    @ClrMethod("(LSystem/IntPtr;)V")
    public native void setMinWorkingSet(long value);

    @ClrMethod("()LSystem/Diagnostics/ProcessModuleCollection;")
    public native system.Object getModules();

    /**
     * Each memory counter has an int form and a 64-bit long form; the int form cannot carry values
     * above Integer.MAX_VALUE, so the ...64 getter is the one that fits large processes.
     */
    @ClrMethod("()I")
    public native int getNonpagedSystemMemorySize();
    
    @ClrMethod("()J")
    public native long getNonpagedSystemMemorySize64();
    
    @ClrMethod("()I")
    public native int getPagedMemorySize();

    @ClrMethod("()J")
    public native long getPagedMemorySize64();

    @ClrMethod("()I")
    public native int getPagedSystemMemorySize();

    @ClrMethod("()J")
    public native long getPagedSystemMemorySize64();

    @ClrMethod("()I")
    public native int getPeakPagedMemorySize();

    @ClrMethod("()J")
    public native long getPeakPagedMemorySize64();

    @ClrMethod("()I")
    public native int getPeakWorkingSet();

    @ClrMethod("()J")
    public native long getPeakWorkingSet64();

    @ClrMethod("()I")
    public native int getPeakVirtualMemorySize();

    @ClrMethod("()J")
    public native long getPeakVirtualMemorySize64();

    @ClrMethod("()Z")
    public native boolean getPriorityBoostEnabled();

    @ClrMethod("(Z)V")
    public native void setPriorityBoostEnabled(boolean value);

    /**
     * ProcessPriorityClass is passed and returned as the general Enum base type, so
     * setPriorityClass must get a proxy for that CLR enum.
     */
    @ClrMethod("()LSystem/Diagnostics/ProcessPriorityClass;")
    public native system.Enum getPriorityClass();

    @ClrMethod("(LSystem/Diagnostics/ProcessPriorityClass;)V")
    public native void setPriorityClass(system.Enum priorityClass);

    @ClrMethod("()I")
    public native int getPrivateMemorySize();

    @ClrMethod("()J")
    public native long getPrivateMemorySize64();
    
    @ClrMethod("()LSystem/TimeSpan;")
    public native TimeSpan getPrivilegedProcessorTime();

    @ClrMethod("()LSystem/String;")
    public native String getProcessName();

    /**
     * Affinity is a bit mask where bit n allows processor n, so a value of 3 limits the process to
     * processors 0 and 1.
     */
    @ClrMethod("()LSystem/IntPtr;")
    public native long getProcessorAffinity();

    @ClrMethod("(LSystem/IntPtr;)V")
    public native void setProcessorAffinity(long value);

    @ClrMethod("()Z")
    public native boolean getResponding();

    @ClrMethod("()I")
    public native int getSessionId();

    @ClrMethod("()LSystem/Diagnostics/ProcessStartInfo;")
    public native ProcessStartInfo getStartInfo();

    @ClrMethod("(LSystem/Diagnostics/ProcessStartInfo;)V")
    public native void setStartInfo(ProcessStartInfo value);

    @ClrMethod("()LSystem/DateTime;")
    public native DateTime getStartTime();

    @ClrMethod("()LSystem/ComponentModel/ISynchronizeInvoke;")
    public native system.Object getSynchronizingObject();

    @ClrMethod("(LSystem/ComponentModel/ISynchronizeInvoke;)V")
    public native void setSynchronizingObject(system.Object value);

    @ClrMethod("()LSystem/Diagnostics/ProcessThreadCollection;")
    public native system.Object getThreads();

    @ClrMethod("()LSystem/TimeSpan;")
    public native TimeSpan getTotalProcessorTime();

    @ClrMethod("()LSystem/TimeSpan;")
    public native TimeSpan getUserProcessorTime();

    @ClrMethod("()I")
    public native int getVirtualMemorySize();

    @ClrMethod("()J")
    public native long getVirtualMemorySize64();

    /**
     * The Exited event registered through addExited is raised only while this is true.
     */
    @ClrMethod("()Z")
    public native boolean getEnableRaisingEvents();

    @ClrMethod("(Z)V")
    public native void setEnableRaisingEvents(boolean value);

    /**
     * The standard streams can be read or written only when the start info asked for redirection
     * before Start; they are declared as the TextWriter and TextReader base types of the CLR
     * stream classes.
     */
    @ClrMethod("()LSystem/IO/StreamWriter;")
    public native TextWriter getStandardInput();

    @ClrMethod("()LSystem/IO/StreamReader;")
    public native TextReader getStandardOutput();
     
    @ClrMethod("()LSystem/IO/StreamReader;")
    public native TextReader getStandardError();
    
    @ClrMethod("()I")
    public native int getWorkingSet();

    @ClrMethod("()J")
    public native long getWorkingSet64();

    @ClrMethod("(LSystem/EventHandler;)V")
    public native void addExited(MulticastDelegate value);
    
    @ClrMethod("(LSystem/EventHandler;)V")
    public native void removeExited(MulticastDelegate value);
    
    /**
     * CloseMainWindow asks the main window to close and returns false when there is none; Close
     * releases this object's resources without ending the process, and Kill ends it.
     */
    @ClrMethod("()Z")
    public native boolean CloseMainWindow();
    
    @ClrMethod("()V")
    public native void Close();
    
    @ClrMethod("()V")
    public native static void EnterDebugMode();
    
    @ClrMethod("()V")
    public native static void LeaveDebugMode();
    
    /**
     * GetProcessById throws in the CLR when no process with that id is running.
     */
    @ClrMethod("(ILSystem/String;)LSystem/Diagnostics/Process;")
    public native static Process GetProcessById(int processId, String machineName);
    
    @ClrMethod("(I)LSystem/Diagnostics/Process;")
    public native static Process GetProcessById(int processId);
    
    @ClrMethod("(LSystem/String;)[LSystem/Diagnostics/Process;")
    public native static Process[] GetProcessesByName(String processName);
    
    @ClrMethod("(LSystem/String;LSystem/String;)[LSystem/Diagnostics/Process;")
    public native static Process[] GetProcessesByName(String processName, String machineName);
    
    @ClrMethod("()[LSystem/Diagnostics/Process;")
    public native static Process[] GetProcesses();
    
    @ClrMethod("(LSystem/String;)[LSystem/Diagnostics/Process;")
    public native static Process[] GetProcesses(String machineName);
    
    @ClrMethod("()LSystem/Diagnostics/Process;")
    public native static Process GetCurrentProcess();
    
    @ClrMethod("()V")
    public native void Refresh();
    
    /**
     * Launches the process described by the current start info and returns whether a new process
     * was started.
     */
    @ClrMethod("()Z")
    public native boolean Start();
    
    /**
     * The CLR SecureString password has no typed proxy here and is declared as system.Object.
     */
    @ClrMethod("(LSystem/String;LSystem/String;LSystem/Security/SecureString;LSystem/String;)LSystem/Diagnostics/Process;")
    public native static Process Start(String fileName, String userName, system.Object password, String domain);
    
    @ClrMethod("(LSystem/String;LSystem/String;LSystem/String;LSystem/Security/SecureString;LSystem/String;)LSystem/Diagnostics/Process;")
    public native static Process Start(String fileName, String arguments, String userName, system.Object password, String domain);
    
    @ClrMethod("(LSystem/String;)LSystem/Diagnostics/Process;")
    public native static Process Start(String fileName);

    @ClrMethod("(LSystem/String;LSystem/String;)LSystem/Diagnostics/Process;")
    public native static Process Start(String fileName, String arguments);
    
    @ClrMethod("(LSystem/Diagnostics/ProcessStartInfo;)LSystem/Diagnostics/Process;")
    public native static Process Start(ProcessStartInfo startInfo);
    
    @ClrMethod("()V")
    public native void Kill();
    
    /**
     * The int form returns false when the timeout runs out before the process exits; the form
     * without arguments blocks until it exits.
     */
    @ClrMethod("(I)Z")
    public native boolean WaitForExit(int milliseconds);

    @ClrMethod("()V")
    public native void WaitForExit();

    /**
     * Waits until the process's message loop goes idle, which only applies to processes that have
     * one.
     */
    @ClrMethod("(I)Z")
    public native boolean WaitForInputIdle(int milliseconds);
    
    @ClrMethod("()Z")
    public native boolean WaitForInputIdle();
    
    /**
     * Starts the asynchronous reads that raise the DataReceived events; the matching Cancel call
     * stops raising them.
     */
    @ClrMethod("()V")
    public native void BeginOutputReadLine();
    
    @ClrMethod("()V")
    public native void BeginErrorReadLine();
    
    @ClrMethod("()V")
    public native void CancelOutputRead();
    
    @ClrMethod("()V")
    public native void CancelErrorRead();
    

    /**
     * Holds the CLR Type passed in by InitJNI; typeof() returns null before that.
     */
    private static Type staticType;
    public static Type typeof() {
        return staticType;
    }
    @SuppressWarnings("unused")
    private static void InitJNI(INJEnv __env, Type type) {
        staticType = type;
    }

}
