/*
 * Extends BaseItem with seven public string fields, all null until assigned, and stays
 * serializable.
 */
package bean;

import java.io.Serializable;

public class ExtendedItem extends BaseItem implements Serializable {
    public String name;
    public String description;
    public String author;
    public String url;
    public String imageUrl;
    public String category;
    public String extra;
}
