package annotations;

import b.x0_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept only in source and dropped at compile time, and it can be placed only on types.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@x0_2(x0_2.a_2.LIBRARY_GROUP_PREFIX)
public @interface LibraryGroup {
}
