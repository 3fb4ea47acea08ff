// Stand-in for LitePal (org.litepal, not served by any registry): the @Column annotation the model
// classes put on fields. The table mapper in org.litepal.crud.ModelTable reads it.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** false adds NOT NULL to the column. */
    boolean nullable() default true;

    /** true adds UNIQUE to the column. */
    boolean unique() default false;

    /** Column default, used when a row is inserted with the field null. */
    String defaultValue() default "";

    /** true keeps the field out of the table. */
    boolean ignore() default false;
}
