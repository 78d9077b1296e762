/*
 * Stand-in for the CLR side of jni4net and the DalmeRio .NET assemblies, for machines without
 * Windows and .NET. The stand-in native library (stubs/native/clrhost.c) starts it from
 * Bridge.init; it binds the natives of jni4net's classes and of every registered proxy class to
 * dispatch(), keeps the table handle -> stand-in object, and wraps what a call returns in the proxy
 * class of its own CLR type. A member is served by the public method of the same name on the
 * stand-in object (or, for static members and constructors, on the class in STATICS).
 */
package clrhost;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.sf.jni4net.Bridge;
import net.sf.jni4net.Out;
import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrProxy;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.attributes.ClrTypeInfo;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

public final class Host {
    /** A stand-in object that names its own CLR type. */
    interface Clr {
        String clrType();
    }

    /** A stand-in object that serves, by a rule of its own, the members it has no method for. */
    interface Fallback {
        Object call(Method m, Object[] args);
    }

    record NetType(String fullName) implements Clr {
        public String clrType() { return "System.Type"; }
        public String getFullName() { return fullName; }
        public String getName() { return fullName.substring(fullName.lastIndexOf('.') + 1); }
        public String getNamespace() { return fullName.substring(0, Math.max(0, fullName.lastIndexOf('.'))); }
        public String toString() { return fullName; }
    }

    record ClrException(String clrType, String getMessage) implements Clr {
        public String toString() { return clrType + ": " + getMessage; }
    }

    /** Proxy class (Java name) -> the stand-in class serving its static members and constructors. */
    private static final Map<String, Class<?>> STATICS = Map.ofEntries(
            Map.entry("net.sf.jni4net.Bridge", Host.class), Map.entry("system.Type", Host.class),
            Map.entry("system.Enum", Host.class), Map.entry("dalmerio.core.Application", Programs.App.class),
            Map.entry("dalmerio.bridge.Automation", Desktop.Automation.class),
            Map.entry("dalmerio.bridge.AutomationElementExtensions", Desktop.Extensions.class),
            Map.entry("dalmerio.bridge.AutomationProperty", Desktop.class),
            Map.entry("dalmerio.bridge.ImageUtils", Desktop.Images.class), Map.entry("dalmerio.bridge.UIPattern", Patterns.class),
            Map.entry("system.TimeSpan", Span.class), Map.entry("system.diagnostics.Process", Programs.Proc.class),
            Map.entry("system.diagnostics.ProcessStartInfo", Programs.StartInfo.class));

    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong();
    private static final Map<String, String> namespaces = new ConcurrentHashMap<>();
    private static final Map<String, Class<?>> proxies = new ConcurrentHashMap<>();
    private static final Pattern CLR_NAME = Pattern.compile("L([\\w/`+]+);");

    private Host() { }

    private static native int bind(Class<?> target, Method[] methods, String[] names, String[] signatures, String[] codes);

    static void start() {
        register(List.of(Bridge.class, system.Object.class, system.Type.class, system.Enum.class,
                system.Exception.class, system.io.TextReader.class, system.io.TextWriter.class, system.DateTime.class));
    }

    private static void register(Collection<Class<?>> classes) {
        for (Class<?> c : classes) {
            List<Executable> members = new ArrayList<>(Arrays.asList(c.getDeclaredMethods()));
            members.addAll(Arrays.asList(c.getDeclaredConstructors()));
            for (Executable x : members) {
                ClrMethod m = x.getAnnotation(ClrMethod.class);
                ClrConstructor k = x.getAnnotation(ClrConstructor.class);
                Matcher names = CLR_NAME.matcher(m != null ? m.value() : k != null ? k.value() : "");
                while (names.find()) {
                    String path = names.group(1);
                    String ns = path.substring(0, Math.max(0, path.lastIndexOf('/'))).replace('/', '.');
                    if (!ns.equals(ns.toLowerCase())) namespaces.putIfAbsent(ns.toLowerCase(), ns);
                }
            }
        }
        for (Class<?> c : classes) {
            bindNatives(c);
            if (!c.isAnnotationPresent(ClrTypeInfo.class) && !c.isInterface()) proxies.put(clrName(c), c);
        }
        for (Class<?> c : classes) {
            try {
                Method init = c.getDeclaredMethod("InitJNI", INJEnv.class, system.Type.class);
                init.setAccessible(true);
                init.invoke(null, null, proxy(new NetType(clrName(c)), system.Type.class));
            } catch (NoSuchMethodException e) {
                // a class without type information
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void bindNatives(Class<?> c) {
        Method[] natives = Arrays.stream(c.getDeclaredMethods())
                .filter(m -> Modifier.isNative(m.getModifiers()) && !m.getName().equals("initDotNet"))
                .toArray(Method[]::new);
        String[] names = new String[natives.length], signatures = new String[natives.length], codes = new String[natives.length];
        for (int i = 0; i < natives.length; i++) {
            Method m = natives[i];
            names[i] = m.getName();
            signatures[i] = MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString();
            StringBuilder code = new StringBuilder(Modifier.isStatic(m.getModifiers()) ? "S" : "I");
            for (Class<?> p : m.getParameterTypes()) code.append(p.isPrimitive() ? p.descriptorString() : "L");
            codes[i] = code.append(m.getReturnType().isPrimitive() ? m.getReturnType().descriptorString() : "L").toString();
        }
        if (natives.length > 0 && bind(c, natives, names, signatures, codes) != 0) {
            throw new IllegalStateException("cannot bind the natives of " + c.getName());
        }
    }

    /** The CLR name of a proxy class: its namespace as the descriptors spell it, and its own name. */
    static String clrName(Class<?> c) {
        String name = c.getSimpleName();
        if (c.isAnnotationPresent(ClrProxy.class)) name = name.substring(2);
        if (c.isAnnotationPresent(ClrTypeInfo.class)) name = name.substring(0, name.length() - 1);
        String pkg = c.getPackageName();
        return namespaces.getOrDefault(pkg, pkg) + "." + name;
    }

    /** The CLR type that a member's descriptor names as its result (its element type for an array). */
    static String returnType(Method m) {
        String d = m.getAnnotation(ClrMethod.class).value();
        String r = d.substring(d.indexOf(')') + 1).replace("[", "");
        return r.startsWith("L") ? r.substring(1, r.length() - 1).replace('/', '.') : r;
    }

    static String clrName(Object v) {
        if (v instanceof Clr c) return c.clrType();
        if (v instanceof Enum<?> e) return Enums.clrName(e.getDeclaringClass());
        return "System.Object";
    }

    public static Object dispatch(Method m, Object self, Object[] args) {
        try {
            return wrap(invoke(m, self, args), m.getReturnType());
        } catch (Throwable t) {
            throw error(t);
        }
    }

    private static Object invoke(Method m, Object self, Object[] args) throws ReflectiveOperationException {
        String name = m.getName();
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++) a[i] = unwrap(args[i]);
        Class<?> statics = STATICS.get(m.getDeclaringClass().getName());
        if (name.startsWith("__ctor")) {
            Object[] rest = Arrays.copyOfRange(a, 1, a.length);
            for (Constructor<?> k : statics == null ? new Constructor<?>[0] : statics.getConstructors()) {
                if (fits(k.getParameterTypes(), rest)) {
                    ((IClrProxy) args[0]).initProxy(put(k.newInstance(rest)));
                    return null;
                }
            }
            throw new UnsupportedOperationException(name + " is not served by the stand-in");
        }
        Object target = null;
        if (self != null) {
            target = handles.get(((IClrProxy) self).getClrHandle());
            if (target == null) throw new NullPointerException("the proxy has no CLR object");
        }
        Class<?> serving = target != null ? target.getClass() : statics;
        if (serving != null) {
            // jni4net binds each native to the exact CLR member that its signature names. Here,
            // the first public method of that name whose parameter types accept the unwrapped
            // arguments serves the call, in the order that getMethods gives, and the JVM does not
            // specify that order.
            for (Method x : serving.getMethods()) {
                if (x.getName().equals(name) && Modifier.isStatic(x.getModifiers()) == (target == null)
                        && fits(x.getParameterTypes(), a)) {
                    return x.invoke(target, a);
                }
            }
        }
        switch (name) {
            case "ToString": return String.valueOf(target);
            case "Equals": return a.length == 2 ? Objects.equals(a[0], a[1]) : Objects.equals(target, a[0]);
            case "GetHashCode": return target.hashCode();
            case "GetType": return new NetType(clrName(target));
            default:
        }
        if (target instanceof Fallback f) return f.call(m, a);
        throw new UnsupportedOperationException(clrName(m.getDeclaringClass()) + "." + name + " is not served by the stand-in");
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) return false;
        }
        return true;
    }

    private static Object unwrap(Object v) {
        if (v instanceof IClrProxy p) return handles.get(p.getClrHandle());
        if (v instanceof IClrProxy[] array) return Arrays.stream(array).map(Host::unwrap).toArray();
        return v;
    }

    static long put(Object v) {
        long handle = nextHandle.incrementAndGet();
        handles.put(handle, v);
        return handle;
    }

    /** What a call returns, as the Java caller sees it: stand-in objects become proxies. */
    static Object wrap(Object v, Class<?> declared) {
        if (v == null || declared.isPrimitive() || v instanceof String || v instanceof IClrProxy) return v;
        if (declared.isArray() && !declared.getComponentType().isPrimitive() && declared != String[].class) {
            Object[] items = v instanceof Collection<?> list ? list.toArray() : (Object[]) v;
            Object array = Array.newInstance(declared.getComponentType(), items.length);
            for (int i = 0; i < items.length; i++) Array.set(array, i, wrap(items[i], declared.getComponentType()));
            return array;
        }
        return declared.isArray() ? v : proxy(v, declared);
    }

    static Object proxy(Object v, Class<?> declared) {
        Class<?> c = proxies.get(clrName(v));
        if (c == null || !declared.isAssignableFrom(c)) {
            c = v instanceof Enum && declared.isAssignableFrom(system.Enum.class) ? system.Enum.class : declared;
        }
        return newProxy(c, put(v));
    }

    private static Object newProxy(Class<?> c, long handle) {
        try {
            Constructor<?> k = c.getDeclaredConstructor(INJEnv.class, long.class);
            k.setAccessible(true);
            return k.newInstance(null, handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills an out parameter, as a proxy of the given type. */
    static void out(Out<?> out, Object v, Class<?> declared) {
        try {
            java.lang.reflect.Field value = Out.class.getDeclaredField("value");
            value.setAccessible(true);
            value.set(out, wrap(v, declared));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A .NET error as the jni4net.j exception that fits. */
    private static RuntimeException error(Throwable t) {
        while (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
        if (t instanceof system.Exception e) return e;
        Class<?> k = t instanceof IllegalArgumentException ? system.ArgumentException.class
                : t instanceof IllegalStateException || t instanceof NoSuchElementException ? system.InvalidOperationException.class
                : t instanceof UnsupportedOperationException ? system.NotSupportedException.class
                : t instanceof IOException || t instanceof UncheckedIOException ? system.io.IOException.class
                : t instanceof NullPointerException ? system.NullReferenceException.class : system.Exception.class;
        return (RuntimeException) newProxy(k, put(new ClrException(clrName(k), t.getMessage())));
    }

    // net.sf.jni4net.Bridge

    public static void LoadAndRegisterAssemblyFrom(File file) throws IOException {
        // Unlike jni4net, which loads the .NET assembly at this path, this stub takes a jar or a
        // folder of compiled classes. It registers only the classes in it that carry the jni4net
        // type or proxy attributes, and it skips any class that fails to load.
        if (!file.exists()) throw new FileNotFoundException("Could not load file or assembly " + file);
        List<String> names;
        if (file.isDirectory()) {
            try (Stream<Path> files = Files.walk(file.toPath())) {
                names = files.map(p -> file.toPath().relativize(p).toString().replace(File.separatorChar, '/')).toList();
            }
        } else {
            try (JarFile jar = new JarFile(file)) {
                names = jar.stream().map(e -> e.getName()).toList();
            }
        }
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Host.class.getClassLoader());
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class")) continue;
            Class<?> c;
            try {
                c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (c.isAnnotationPresent(ClrType.class) || c.isAnnotationPresent(ClrProxy.class)
                    || c.isAnnotationPresent(ClrTypeInfo.class)) {
                classes.add(c);
            }
        }
        register(classes);
    }

    public static void DisposeClrHandle(long handle) {
        handles.remove(handle);
    }

    // System.Type and System.Enum

    public static NetType GetType(String name) {
        return proxies.containsKey(name) || Enums.byName(name) != null ? new NetType(name) : null;
    }

    public static Object Parse(NetType type, String value) {
        // Enum.Parse in .NET also accepts a number and a comma-separated list of flag names. This
        // stub matches only a single member name exactly, after trimming. A null value gives a
        // NullReferenceException here, where .NET throws an ArgumentNullException.
        Class<? extends Enum> e = Enums.byName(type.fullName());
        if (e == null) throw new IllegalArgumentException("Type provided must be an Enum.");
        for (Enum<?> member : e.getEnumConstants()) {
            if (member.name().equals(value.trim())) return member;
        }
        throw new IllegalArgumentException("Requested value '" + value + "' was not found.");
    }
}
