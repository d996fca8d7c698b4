// Stand-in for ActiveAndroid's @Column (with the isJsonText/collection/element attributes the models use).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a table column. An empty name means the field name. A column with isJsonText
 * is stored as JSON text and read back as collection-of-element, or as the field's own type when
 * no collection is given.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }

    String name() default "";

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    boolean isJsonText() default false;

    Class<?> collection() default Void.class;

    Class<?> element() default Void.class;
}
