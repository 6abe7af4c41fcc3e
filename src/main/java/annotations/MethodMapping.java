/*
 * Declares a source-only method annotation carrying a required mapping string plus optional Param
 * entries, each tying an int value to a required name and an optional mask.
 */
package annotations;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface MethodMapping {

    @NonNull
    String value();

    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface Param {
        int value();

        @NonNull
        String name();

        int mask() default 0;

    }

    @NonNull
    Param[] intMapping() default {};

}
