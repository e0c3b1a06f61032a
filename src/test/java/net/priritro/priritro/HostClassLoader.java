package net.priritro.priritro;

/**
 * The test JVM's system class loader. RxJava asks the system class loader for android.os.Build
 * to tell whether it runs on Android; there it would find the plain android-all classes, whose
 * Build cannot initialise outside Robolectric's sandbox. Hiding Build from that question leaves
 * RxJava on its plain JVM path, while the sandbox serves the app its own android.*.
 */
public class HostClassLoader extends ClassLoader {

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.os.Build")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
