import java.io.File;

import dalmerio.core.Application;
import dalmerio.core.automationelements.Window;
import net.sf.jni4net.Bridge;

/**
 * Drives DalmeRio from Java. Arguments: jni4net's native library, the DalmeRio bridge assembly.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Bridge.init(new File(args[0]).getAbsoluteFile());
        Bridge.LoadAndRegisterAssemblyFrom(new File(args[1]));
        System.out.println(Application.typeof().getFullName());
        System.out.println(Window.typeof().getFullName());
    }
}
