/*
 * NamedItem plus a selected flag that starts false, still serializable.
 */
package bean;

import java.io.Serializable;

public class SelectableItem extends NamedItem implements Serializable {
    public boolean selected = false;
}
