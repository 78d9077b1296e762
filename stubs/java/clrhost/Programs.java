/*
 * Stand-in for System.Diagnostics' processes (done for real with ProcessBuilder and ProcessHandle)
 * and for DalmeRio's Application, whose running program gets its windows on the stand-in desktop.
 */
package clrhost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import clrhost.Desktop.UiElement;

final class Programs {
    private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private Programs() { }

    static String baseName(String file) {
        String name = Path.of(file).getFileName().toString();
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    record StartInfo(String fileName, String arguments) implements Host.Clr {
        public StartInfo { arguments = arguments == null ? "" : arguments; }
        public String clrType() { return "System.Diagnostics.ProcessStartInfo"; }
    }

    record Module(String getFileName) implements Host.Clr {
        public String clrType() { return "System.Diagnostics.ProcessModule"; }
        public String getModuleName() { return Path.of(getFileName).getFileName().toString(); }
    }

    /** A DateTime, as .NET counts it: ticks of 100 ns since 0001-01-01. */
    record Stamp(Instant instant) implements Host.Clr {
        public String clrType() { return "System.DateTime"; }
        /**
         * .NET's Process.StartTime is local time, with ticks of 100 ns. This stub counts UTC time,
         * and only to the millisecond, so the last four digits of its ticks are always zero.
         */
        public long getTicks() { return instant.toEpochMilli() * 10_000 + 621_355_968_000_000_000L; }
        public String toString() { return instant.toString(); }
    }

    static final class Reader implements Host.Clr {
        private final BufferedReader in;
        Reader(java.io.InputStream stream) { in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)); }
        public String clrType() { return "System.IO.StreamReader"; }
        public String ReadLine() throws IOException { return in.readLine(); }
        public String ReadToEnd() throws IOException {
            StringWriter all = new StringWriter();
            in.transferTo(all);
            return all.toString();
        }
        public int Read() throws IOException { return in.read(); }
        public void Close() throws IOException { in.close(); }
    }

    static final class TextWriter implements Host.Clr {
        private final Writer out;
        TextWriter(java.io.OutputStream stream) { out = new OutputStreamWriter(stream, StandardCharsets.UTF_8); }
        public String clrType() { return "System.IO.StreamWriter"; }
        public void Write(Object value) throws IOException {
            out.write(String.valueOf(value));
            out.flush();
        }
        /**
         * .NET's WriteLine ends the line with Environment.NewLine, which is "\r\n" on Windows.
         * This stub always writes "\n".
         */
        public void WriteLine(Object value) throws IOException { Write(value + "\n"); }
        public void WriteLine() throws IOException { Write("\n"); }
        public void Flush() throws IOException { out.flush(); }
        public void Close() throws IOException { out.close(); }
    }

    /** System.Diagnostics.Process: a real process of this machine. */
    static final class Proc implements Host.Clr {
        private StartInfo info;
        private java.lang.Process process;
        private ProcessHandle handle;
        private Reader output, error;
        private TextWriter input;

        public Proc() { }

        Proc(ProcessHandle handle) { this.handle = handle; }

        public String clrType() { return "System.Diagnostics.Process"; }

        public String toString() { return "System.Diagnostics.Process (" + getProcessName() + ")"; }

        public static Proc Start(String fileName) throws IOException { return Start(new StartInfo(fileName, "")); }

        public static Proc Start(String fileName, String arguments) throws IOException { return Start(new StartInfo(fileName, arguments)); }

        public static Proc Start(StartInfo info) throws IOException {
            Proc p = new Proc();
            p.setStartInfo(info);
            p.Start();
            return p;
        }

        public boolean Start() throws IOException {
            if (info == null) throw new IllegalStateException("No file name was specified.");
            List<String> command = new ArrayList<>(List.of(info.fileName()));
            // .NET also honours backslash escapes when it splits the arguments. This stub splits
            // only at whitespace outside double quotes, so a quoted argument cannot contain a
            // quote.
            Matcher m = ARGUMENT.matcher(info.arguments());
            while (m.find()) command.add(m.group(1) != null ? m.group(1) : m.group(2));
            // ProcessBuilder pipes all three standard streams by default, so the child's output
            // never reaches this program's console. .NET inherits them unless a RedirectStandard
            // flag is set, and serves StandardOutput and its kin only then.
            process = new ProcessBuilder(command).start();
            handle = process.toHandle();
            return true;
        }

        public StartInfo getStartInfo() { return info; }

        public void setStartInfo(StartInfo value) { info = value; }

        public int getId() { return (int) handle.pid(); }

        public String getProcessName() {
            try {
                Path proc = Path.of("/proc", String.valueOf(handle.pid()));
                String comm = Files.readString(proc.resolve("comm")).trim();
                // The kernel keeps a name's first 15 characters; the command line holds a longer one whole.
                return comm.length() < 15 ? comm : Arrays.stream(Files.readString(proc.resolve("cmdline")).split("\0"))
                        .map(arg -> arg.substring(arg.lastIndexOf('/') + 1)).filter(name -> name.startsWith(comm)).findFirst().orElse(comm);
            } catch (IOException e) {
                return baseName(handle.info().command().orElse("?"));
            }
        }

        public String getMachineName() { return "."; }

        public boolean getHasExited() { return !handle.isAlive(); }

        public int getExitCode() {
            if (handle.isAlive() || process == null) {
                throw new IllegalStateException("Process must exit before requested information can be determined.");
            }
            return process.exitValue();
        }

        public Stamp getStartTime() { return new Stamp(handle.info().startInstant().orElseThrow()); }

        public Span getTotalProcessorTime() { return new Span(handle.info().totalCpuDuration().map(d -> d.toNanos() / 100).orElse(0L)); }

        public Module getMainModule() { return new Module(handle.info().command().orElseThrow()); }

        private java.lang.Process redirected(String stream) {
            if (process == null) throw new IllegalStateException(stream + " has not been redirected.");
            return process;
        }

        public Reader getStandardOutput() {
            if (output == null) output = new Reader(redirected("StandardOut").getInputStream());
            return output;
        }

        public Reader getStandardError() {
            if (error == null) error = new Reader(redirected("StandardError").getErrorStream());
            return error;
        }

        public TextWriter getStandardInput() {
            if (input == null) input = new TextWriter(redirected("StandardIn").getOutputStream());
            return input;
        }

        public void WaitForExit() { handle.onExit().join(); }

        /** Waits up to the given time, or without end for -1, for the process to exit. */
        public boolean WaitForExit(int milliseconds) throws InterruptedException {
            long wait = milliseconds == -1 ? Long.MAX_VALUE : milliseconds;
            return process != null ? process.waitFor(wait, TimeUnit.MILLISECONDS)
                    : !handle.onExit().completeOnTimeout(handle, wait, TimeUnit.MILLISECONDS).join().isAlive();
        }

        void end(boolean force) {
            if (force) handle.destroyForcibly();
            else handle.destroy();
            handle.onExit().join();
            if (process != null) process.onExit().join();
        }

        /**
         * In .NET, Kill returns without waiting for the process to end. This stub blocks until it
         * has exited.
         */
        public void Kill() { end(true); }

        /**
         * In .NET, Close frees the process handle and the resources the component holds. This
         * stub's empty body frees nothing, and the object keeps working afterwards.
         */
        public void Close() { }

        public void Refresh() { }

        public static Proc GetCurrentProcess() { return new Proc(ProcessHandle.current()); }

        public static Proc GetProcessById(int id) {
            return ProcessHandle.of(id).filter(ProcessHandle::isAlive).map(Proc::new)
                    .orElseThrow(() -> new IllegalArgumentException("Process with an Id of " + id + " is not running."));
        }

        public static List<Proc> GetProcesses() { return ProcessHandle.allProcesses().map(Proc::new).toList(); }

        public static List<Proc> GetProcessesByName(String name) {
            return GetProcesses().stream().filter(p -> p.getProcessName().equals(name)).toList();
        }
    }

    /** DalmeRio's Application: a process and its windows on the stand-in desktop. */
    static final class App implements Host.Clr {
        private final Proc process;
        private final boolean storeApp;

        public App(int processId, boolean isStoreApp) { this(Proc.GetProcessById(processId), isStoreApp); }

        public App(Proc process, boolean isStoreApp) {
            this.process = process;
            this.storeApp = isStoreApp;
        }

        public String clrType() { return "DalmeRio.Core.Application"; }

        public static App Launch(String fileName) throws IOException { return Launch(new StartInfo(fileName, "")); }

        public static App Launch(StartInfo info) throws IOException {
            return new App(Proc.Start(info), false);
        }

        public static App AttachOrLaunch(StartInfo info) throws IOException {
            List<Proc> running = Proc.GetProcessesByName(baseName(info.fileName()));
            return running.isEmpty() ? Launch(info) : new App(running.get(0), false);
        }

        public static App Attach(int processId) { return new App(processId, false); }

        public static App Attach(Proc process) { return new App(process, false); }

        public static App Attach(String processName, int timeout) {
            return Proc.GetProcessesByName(processName).stream().findFirst().map(p -> new App(p, false))
                    .orElseThrow(() -> new IllegalArgumentException("Unable to find process with name: " + processName));
        }

        public int getProcessId() { return process.getId(); }

        public String getName() { return process.getProcessName(); }

        public boolean isStoreApp() { return storeApp; }

        public boolean getHasExited() { return process.getHasExited(); }

        public int getExitCode() { return process.getExitCode(); }

        public long getMainWindowHandle() {
            UiElement main = GetMainWindow(null, null);
            return main == null ? 0 : Long.parseLong(main.node.getAttribute("NativeWindowHandle"));
        }

        public boolean WaitWhileBusy(Object timeout) { return true; }

        public boolean WaitWhileMainHandleIsMissing(Object timeout) { return getMainWindowHandle() != 0; }

        public UiElement GetMainWindow(Object automation, Object retryTimeout) {
            return Desktop.windows(getProcessId()).stream().findFirst().orElse(null);
        }

        public List<UiElement> GetAllTopLevelWindows(Object automation) { return Desktop.windows(getProcessId()); }

        private void end(boolean force) {
            Desktop.windows(getProcessId()).forEach(UiElement::Close);
            process.end(force);
        }

        public boolean Close() {
            end(false);
            return true;
        }

        public void Kill() { end(true); }

        public void Dispose() { }
    }
}
