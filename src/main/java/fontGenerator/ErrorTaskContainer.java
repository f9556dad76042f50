/*
 * Checks a filled ErrorList against what this container expects: every recorded entry is printed,
 * must share the category of FontGeneratorError.create(false) and have kind 0, and the number of
 * entries must equal expectedCount. verify sizes an expectations array from expectedCount and
 * fills it through fill and fillFrom, which put this container at the given offset.
 */
package fontGenerator;

public class ErrorTaskContainer {
    public void verify(ErrorList actualErrors) {
        final ErrorTaskContainer[] expectations = new ErrorTaskContainer[this.expectedCount()];
        this.fill(expectations);
        int length = -1;
        
        ToolError[] errors = actualErrors.errors;
        char[][] sources = actualErrors.sources;
        String[] names = actualErrors.names;
        
        String name = FontGeneratorError.create(false).getCategory();
        
        int i = -1;
        int count = actualErrors.lastIndex + 1;
        
        while (++i < count) {
            ToolError error = errors[i];
            char[] source = sources[i];
            String fileName = names[i];
            
            // Printed before checking, so the failing entry is already on standard output when an
            // exception is thrown; indexes shown here start at 0.
            actualErrors.print(System.out, error, i, source, fileName);
            
            length += 1;
            if(!name.equals(error.getCategory())) {
                throw new RuntimeException(
                    new StringBuilder("Invalid Error Category (")
                        .append(error.getCategory())
                        .append(", expected ")
                        .append(name)
                        .append(")").toString());
            }
            
            if(error.kind != 0) {
                throw new RuntimeException(
                    new StringBuilder("Invalid Error Kind (")
                        .append(error.kind)
                        .append(", expected 0")
                        .append(")").toString());
            }
        }
        
        // length + 1 is the number of entries seen; any difference from expectedCount, more or
        // fewer, throws.
        if(length + 1 != expectations.length) {
            throw new RuntimeException("Too many declared expected errors");
        }
    }

    public int expectedCount() {
        return 1;
    }

    public void fillFrom(Object[] destinationExpectations, int offset) {
        destinationExpectations[offset] = this;
    }

    public void fill(Object[] expectations) {
        fillFrom(expectations, 0);
    }
}
