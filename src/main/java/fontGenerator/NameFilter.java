/*
 * Declares a single test that accepts or rejects a file name.
 */
package fontGenerator;

public interface NameFilter {

    public boolean accept(String fileName);
}
