package clrtest;

import java.io.File;
import java.io.IOException;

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
}
