package clrtest;

import java.io.File;
import java.io.IOException;

import dalmerio.bridge.Automation;
import dalmerio.core.Application;
import dalmerio.core.automationelements.Window;
import net.sf.jni4net.Bridge;

/** Connects this JVM to the stand-in host once, as a program on Windows connects to the CLR. */
final class Connected {
    private static boolean done;

    private Connected() { }

    static synchronized void bridge() throws IOException {
        if (!done) {
            Bridge.init(new File("target/libclrhost.so").getAbsoluteFile());
            Bridge.LoadAndRegisterAssemblyFrom(new File("target/classes"));
            done = true;
        }
    }

    /** Launches the stand-in program, whose windows stubs/desktop.xml gives. */
    static Application editor() throws IOException {
        bridge();
        return Application.Launch("stubs/editor");
    }

    static Window mainWindow(Application app) {
        return app.GetMainWindow(new Automation().getUIA3Automation(), null);
    }

    static system.Enum member(String clrType, String name) {
        return (system.Enum) system.Enum.Parse(system.Type.GetType(clrType), name);
    }
}
