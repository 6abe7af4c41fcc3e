/*
 * Serializable base record holding a string id and an enabled flag that starts false.
 */
package bean;

import java.io.Serializable;

public class BaseItem implements Serializable {
    public String id;
    public boolean enabled = false;
}
