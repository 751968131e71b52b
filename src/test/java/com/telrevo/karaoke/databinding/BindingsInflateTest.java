/*
 * Reflectively loads every compiled class ending in Binding.class from the databinding output
 * directory and inflates each into a throwaway FrameLayout under the app theme. Failures are
 * collected rather than stopping at the first one. The test passes only if none failed and exactly
 * 125 classes were tried, so adding or removing a layout means updating that count.
 */
package com.telrevo.karaoke.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Every binding class inflates its layout from the built resources and binds all of its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Reads the compiled classes directory, so the project must be built first; list() returns
        // null if the directory is missing, and the loop then throws.
        String[] names = new File("target/classes/com/telrevo/karaoke/databinding").list();
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String name : names) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> cls = Class.forName("com.telrevo.karaoke.databinding." + name.replace(".class", ""));
            FrameLayout parent = new FrameLayout(activity);
            try {
                // Layouts with a <merge> root have only inflate(inflater, parent) and attach to the parent.
                Object binding;
                try {
                    // The three-argument form with attachToParent false is tried first; the
                    // two-argument form is used only when that method does not exist.
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException e) {
                    binding = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                assertTrue(name, cls.getMethod("getRoot").invoke(binding) != null);
            } catch (Exception e) {
                // Walks to the innermost cause, since reflection wraps the real inflation error in
                // an InvocationTargetException.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
            // Counted whether or not the class failed, so the count matches the number of binding
            // classes found.
            count++;
        }
        assertEquals(failed.toString(), 0, failed.size());
        assertEquals(125, count);
    }
}
