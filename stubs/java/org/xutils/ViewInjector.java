package org.xutils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Replacement for xUtils3's view injector, written from the app's calls. It sets the @ContentView layout,
 * fills the @ViewInject fields of the class and its superclasses, and binds the private @Event methods as
 * click listeners. An @Event click within 300 ms of the previous one, on any view, is dropped. The guard
 * belongs to the running application: it starts afresh when a new application context shows up.
 */
public final class ViewInjector {

	private static final long CLICK_INTERVAL_MS = 300;
	private long lastClick;

	ViewInjector() {
	}

	public void inject(Activity activity) {
		ContentView layout = findContentView(activity.getClass());
		if (layout != null)
			activity.setContentView(layout.value());
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Inflates the fragment's @ContentView layout (not attached to container) and injects from it. */
	public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
		ContentView layout = findContentView(fragment.getClass());
		if (layout == null)
			return null;
		View root = inflater.inflate(layout.value(), container, false);
		inject(fragment, root);
		return root;
	}

	public void inject(final Object handler, View root) {
		Context app = root.getContext().getApplicationContext();
		if (app != x.app) {
			x.app = app;
			lastClick = Long.MIN_VALUE / 2;
		}
		for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null || (f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0
						|| !View.class.isAssignableFrom(f.getType()))
					continue;
				f.setAccessible(true);
				try {
					f.set(handler, root.findViewById(vi.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
			for (final Method m : c.getDeclaredMethods()) {
				Event event = m.getAnnotation(Event.class);
				if (event == null || !Modifier.isPrivate(m.getModifiers()) || Modifier.isStatic(m.getModifiers()))
					continue;
				m.setAccessible(true);
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long now = SystemClock.uptimeMillis();
						if (now - lastClick < CLICK_INTERVAL_MS)
							return;
						lastClick = now;
						try {
							m.invoke(handler, v);
						} catch (InvocationTargetException e) {
							throw new RuntimeException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				};
				for (int id : event.value()) {
					View view = id > 0 ? root.findViewById(id) : null;
					if (view != null)
						view.setOnClickListener(listener);
				}
			}
		}
	}

	private static ContentView findContentView(Class<?> c) {
		for (; c != null; c = c.getSuperclass()) {
			if (c.isAnnotationPresent(ContentView.class))
				return c.getAnnotation(ContentView.class);
		}
		return null;
	}
}
