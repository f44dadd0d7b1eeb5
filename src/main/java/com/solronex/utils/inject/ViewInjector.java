/*
 * Fills annotated fields of an object by reflection with views found under a root view. inject
 * walks the class chain from the object's class up to the first class whose name starts with
 * android., java. or javax., and looks up each annotated field's view by id. A missing view gives
 * null unless strict is on and the field is not optional. A single-view field whose view is of the
 * wrong type throws InjectException. Every other entry point forwards to inject(target, root,
 * strict).
 */
package com.solronex.utils.inject;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solronex.click.ActivityClickListener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 按字段上的{@link ViewInject}/{@link InjectView}/{@link ViewInjectArray}从视图树中找出视图赋给字段。
 * 字段从对象的类一直找到框架类为止（父类里声明的字段也注入）。
 */
public final class ViewInjector {

    private ViewInjector() {
    }

    /** 对象自己提供视图树：Activity、Fragment、View或Dialog */
    public static void inject(Object target) {
        // If the target is of no known kind, or is a Fragment whose view is not created yet, the
        // root is null and nothing is injected.
        inject(target, rootOf(target), false);
    }

    public static void inject(Object target, View root) {
        inject(target, root, false);
    }

    /**
     * @param strict 为true时，找不到的视图（optional除外）抛出{@link InjectException}
     */
    public static void inject(Object target, View root, boolean strict) {
        if (target == null || root == null) {
            return;
        }
        // Subclass fields are injected before superclass fields; framework classes and their
        // ancestors are not scanned.
        for (Class<?> c = target.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                injectField(target, root, field, strict);
            }
        }
    }

    public static void injectViews(Object target, View root) {
        inject(target, root, false);
    }

    public static void injectHolder(Object holder, View root, boolean strict) {
        inject(holder, root, strict);
    }

    public static void injectInto(Object holder, View root, boolean strict) {
        inject(holder, root, strict);
    }

    public static void injectChildViews(View view) {
        inject(view, view, false);
    }

    private static View rootOf(Object target) {
        if (target instanceof Activity) {
            return ((Activity) target).getWindow().getDecorView();
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getView();
        }
        if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getView();
        }
        if (target instanceof View) {
            return (View) target;
        }
        if (target instanceof Dialog) {
            return ((Dialog) target).getWindow().getDecorView();
        }
        return null;
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static void injectField(Object target, View root, Field field, boolean strict) {
        ViewInject vi = field.getAnnotation(ViewInject.class);
        InjectView iv = field.getAnnotation(InjectView.class);
        ViewInjectArray va = field.getAnnotation(ViewInjectArray.class);
        if (vi == null && iv == null && va == null) {
            return;
        }
        // This lets private fields be set.
        field.setAccessible(true);
        try {
            if (va != null) {
                int[] ids = va.ids();
                // The element type comes from the field's declared array type; each id is looked
                // up as not optional, so strict mode throws for any missing id.
                Object array = Array.newInstance(field.getType().getComponentType(), ids.length);
                for (int i = 0; i < ids.length; i++) {
                    View v = find(root, ids[i], field, strict, false);
                    Array.set(array, i, v);
                }
                field.set(target, array);
                return;
            }
            int id;
            boolean click = false;
            boolean optional = false;
            if (vi != null) {
                id = vi.id() != 0 ? vi.id() : vi.value();
                click = vi.click() || vi.needClick() || vi.clickable();
                optional = vi.optional();
            } else {
                id = iv.id() != 0 ? iv.id() : iv.value();
            }
            View v = find(root, id, field, strict, optional);
            // A found view that is not an instance of the field's type throws even when strict is
            // off; a null view skips this check.
            if (v != null && !field.getType().isInstance(v)) {
                throw new InjectException("view " + root.getResources().getResourceEntryName(id) + " is "
                        + v.getClass().getName() + ", field " + field.getName() + " needs " + field.getType().getName());
            }
            field.set(target, v);
            // Click wiring needs the target itself to be an OnClickListener, which is wrapped in
            // ActivityClickListener before being set on the view.
            if (v != null && click && target instanceof View.OnClickListener) {
                v.setOnClickListener(new ActivityClickListener((View.OnClickListener) target));
            }
        } catch (IllegalAccessException e) {
            // The checked reflection error is rethrown as InjectException.
            throw new InjectException("cannot set field " + field.getName(), e);
        }
    }

    private static View find(View root, int id, Field field, boolean strict, boolean optional) {
        // Checks the root's own id first, then searches beneath it.
        View v = root.getId() == id ? root : root.findViewById(id);
        if (v == null && strict && !optional) {
            throw new InjectException("view for field " + field.getName() + " not found");
        }
        return v;
    }
}
