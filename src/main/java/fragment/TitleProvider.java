/*
 * Supplies the title for the page at a given position.
 */
package fragment;

public interface TitleProvider {
    String getTitle(int position);
}
