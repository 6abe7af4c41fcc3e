/*
 * Extends BaseItem with title and subtitle strings, both null until set.
 */
package bean;

import java.io.Serializable;

public class NamedItem extends BaseItem implements Serializable {
    public String title;
    public String subtitle;
}
