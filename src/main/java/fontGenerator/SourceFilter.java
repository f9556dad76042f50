package fontGenerator;

public interface SourceFilter {
    public boolean accept(final String name);
}
