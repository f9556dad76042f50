/*
 * Test on a name string that decides whether the path is accepted.
 */
package fontGenerator;

public interface PathFilter {
    public boolean accept(final String name);
}
