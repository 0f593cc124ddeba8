package com.callerix.cloudclassroom_gxygwypx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's reading of a package's jar signature (PackageManager.getPackageArchiveInfo with
 * GET_SIGNATURES): StrictJarFile's native zip methods, which Robolectric leaves empty, read the file
 * with java.util.zip.ZipFile, and so does an entry's stream (the platform finds the data by an offset
 * the JVM's ZipEntry does not know); the platform's own verifier then checks the signature as on the
 * device.
 */
@Implements(className = "android.util.jar.StrictJarFile", isInAndroidSdk = false)
public class StrictJarFileShadow {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, ZipFile> FILES = new ConcurrentHashMap<>();
    private static final Map<Long, Iterator<? extends ZipEntry>> ITERATIONS = new ConcurrentHashMap<>();

    @RealObject
    private Object jar;

    @Implementation
    protected InputStream getZipInputStream(ZipEntry entry) throws IOException {
        long handle = ReflectionHelpers.getField(jar, "nativeHandle");
        return FILES.get(handle).getInputStream(entry);
    }

    @Implementation
    protected static long nativeOpenJarFile(String name, int fd) throws IOException {
        long handle = HANDLES.incrementAndGet();
        FILES.put(handle, new ZipFile(name));
        return handle;
    }

    @Implementation
    protected static long nativeStartIteration(long handle, String prefix) {
        long iteration = HANDLES.incrementAndGet();
        ITERATIONS.put(iteration, FILES.get(handle).stream().filter(e -> e.getName().startsWith(prefix)).iterator());
        return iteration;
    }

    @Implementation
    protected static ZipEntry nativeNextEntry(long iteration) {
        Iterator<? extends ZipEntry> it = ITERATIONS.get(iteration);
        if (it.hasNext()) return it.next();
        ITERATIONS.remove(iteration);
        return null;
    }

    @Implementation
    protected static ZipEntry nativeFindEntry(long handle, String name) {
        return FILES.get(handle).getEntry(name);
    }

    @Implementation
    protected static void nativeClose(long handle) {
        ZipFile zip = FILES.remove(handle);
        try {
            if (zip != null) zip.close();
        } catch (IOException ignored) {
            // nothing is left to release
        }
    }
}
