package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for xUtils3's @Column: a stored field (int, String or a java.util.Date kind). The id column is
 * the primary key; when autoGen, SQLite assigns it on insert.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name();

	boolean isId() default false;

	boolean autoGen() default true;
}
