/*
 * Declares a single callback that receives the int position of a selected item.
 */
package listeners;

public interface ItemSelectedListener {
    public void onItemSelected(int position);
}
