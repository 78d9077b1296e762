/*
 * Wraps a CLR helper that turns an image into bytes. The public constructor creates the CLR
 * object, and convert takes the image and returns a Java byte array.
 */
package dalmerio.bridge;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.MarshalByRefObject;
import system.Type;

@ClrType
public class ImageUtils extends system.Object {
    protected ImageUtils(INJEnv __env, long __handle) { super(__env, __handle); }

    @ClrConstructor("()V")
    public ImageUtils() { super((INJEnv)null, 0); __ctorImageUtils0(this); }

    @ClrMethod("()V")
    private native static void __ctorImageUtils0(IClrProxy thiz);

    /**
     * The parameter is typed on the Java side as MarshalByRefObject, while the CLR signature
     * expects a System.Drawing.Image.
     */
    @ClrMethod("(LSystem/Drawing/Image;)[B")
    public native byte[] convert(MarshalByRefObject bitmap);

    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        ImageUtils.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
