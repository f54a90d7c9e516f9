package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for xUtils3's @Event: a private method taking the clicked View, bound by x.view().inject as the
 * click listener of each view id in value. The app only ever binds View.OnClickListener.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
	int[] value();

	Class<?> type() default View.OnClickListener.class;
}
