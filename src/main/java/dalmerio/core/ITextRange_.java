/*
 * Holds the .NET type of the ITextRange interface in a static field that InitJNI fills and typeof
 * reads.
 */
package dalmerio.core;

import net.sf.jni4net.attributes.ClrTypeInfo;

@ClrTypeInfo
public final class ITextRange_ {

    ////////////////////////////////////////////////////////////////////////////////
    // JNI Support Only
    ////////////////////////////////////////////////////////////////////////////////
    private static system.Type staticType;

    /**
     * Returns null until InitJNI has run.
     */
    public static system.Type typeof() {
        return staticType;
    }

    private static void InitJNI(net.sf.jni4net.inj.INJEnv env, system.Type cls) {
        staticType = cls;
    }
}
