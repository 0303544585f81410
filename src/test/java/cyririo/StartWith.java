/* Asks GameStart to start the game for this test class, with these options, before JUnit reads the class. */
package cyririo;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface StartWith {
    /** Lines of config/cyririo-fixes.properties. */
    String[] options() default {};
}
