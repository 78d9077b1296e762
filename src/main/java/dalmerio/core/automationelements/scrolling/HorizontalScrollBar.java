/*
 * Java proxy for a CLR element type, extending AutomationElement; the bridge wraps CLR handles
 * through the protected constructor, and typeof() returns the Type InitJNI stored at registration,
 * null before.
 */
package dalmerio.core.automationelements.scrolling;

import dalmerio.core.automationelements.AutomationElement;

import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class HorizontalScrollBar extends AutomationElement {

    protected HorizontalScrollBar(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    private static Type staticType;
    public static Type typeof() {
        return staticType;
    }
    @SuppressWarnings("unused")
    private static void InitJNI(INJEnv __env, Type type) {
        staticType = type;
    }

}
