/*
 * Inflates every public view binding class found on the class path and checks that each one's
 * layout builds with all its bound views present. Classes are found by listing the folders of
 * three packages, and each one's static inflate(LayoutInflater) is called by reflection with the
 * app's theme. Failures are collected, not thrown, so one run reports all of them. A second test
 * checks that the sw720dp qualifier picks that layout's own binding subclass.
 */
package com.pelbero.obsbot.start2.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Every binding class in the build inflates its layout: all its views there, of its types. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BindingInflateTest {
    /**
     * Packages that are scanned for generated binding classes.
     */
    private static final String[] PACKAGES = {"com.pelbero.obsbot.start2.databinding",
            "com.pelbero.obsbot.start.databinding", "com.pelbero.obsbot.mvp.databinding"};

    /**
     * Wraps the application in the app theme, so layouts that use theme attributes can resolve
     * them while inflating.
     */
    private static LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_ObsbotTail));
    }

    @Test
    public void everyBindingInflatesWithAllItsViews() throws Exception {
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (Class<?> type : bindingClasses()) {
            Method inflate;
            try {
                // Classes without a public inflate(LayoutInflater) are skipped rather than counted
                // as failures.
                inflate = type.getMethod("inflate", LayoutInflater.class);
            } catch (NoSuchMethodException implClass) {
                continue;
            }
            try {
                // A static method is called, so the receiver is null, and a fresh inflater is made
                // for each binding.
                Object binding = inflate.invoke(null, inflater());
                // Runs anything that inflation posted to the main looper, so errors from that work
                // surface here.
                shadowOf(Looper.getMainLooper()).idle();
                bound++;
                // Only data bindings have their public View fields checked, and each null field is
                // recorded as missing.
                if (binding instanceof ViewDataBinding) {
                    for (Field field : type.getFields()) {
                        if (View.class.isAssignableFrom(field.getType()) && field.get(binding) == null) {
                            failures.add(type.getSimpleName() + "." + field.getName() + " missing");
                        }
                    }
                }
            } catch (InvocationTargetException e) {
                // Records the exception thrown inside inflate, unwrapped from the reflection
                // wrapper.
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // Comparing with "[]" makes a failing run print every collected failure in its message.
        assertEquals(failures.size() + " failures", "[]", failures.toString());
        // Guards against a scan that finds few or no classes, which would otherwise pass with no
        // failures at all.
        assertTrue("bindings inflated: " + bound, bound > 190);
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void wideScreenInflatesItsOwnAlbumDetailVariant() {
        // Under sw720dp the shared inflate must return the wide-screen subclass.
        FragmentAlbumDetail2Binding binding = FragmentAlbumDetail2Binding.inflate(inflater());
        assertEquals(FragmentAlbumDetail2BindingSw720dpImpl.class, binding.getClass());
    }

    /**
     * Lists class files in every class path folder of each package, whether main or test output. A
     * name such as "FragmentAlbumDetail2Binding.class" loses its last 6 characters, ".class",
     * before loading. Only names ending in "Binding.class" qualify, so files ending in
     * "BindingImpl.class" are not taken. Classes load without being initialised, and only public
     * ViewBinding subtypes are kept. Duplicates are dropped because one package can appear in
     * several folders, and URLs other than file: yield no files.
     */
    private static List<Class<?>> bindingClasses() throws Exception {
        List<Class<?>> out = new ArrayList<>();
        ClassLoader loader = BindingInflateTest.class.getClassLoader();
        for (String pkg : PACKAGES) {
            // every folder of the package on the class path (test-classes holds this test's own)
            for (URL url : Collections.list(loader.getResources(pkg.replace('.', '/')))) {
                File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                for (File file : files == null ? new File[0] : files) {
                    String name = file.getName();
                    if (name.endsWith("Binding.class")) {
                        Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6), false, loader);
                        if (ViewBinding.class.isAssignableFrom(type) && Modifier.isPublic(type.getModifiers()) && !out.contains(type)) {
                            out.add(type);
                        }
                    }
                }
            }
        }
        return out;
    }
}
