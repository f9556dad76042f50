/*
 * Concrete problem with two one-argument templates; withArgument selects the first, fills it with
 * a number and returns the same object for chaining.
 */
package fontGenerator;

public final class UnexpectedError extends ToolError {
    private static String[] messages = {
        "Internal limits reached (\\0).",
        "Unsupported feature (\\0).",
    };

    public final UnexpectedError withArgument(int number) {
        super.kind = 0;
        super.arguments = new String[]{String.valueOf(number)};
        return this;
    }
    
    @Override
    public final String[] messages() {
      return messages;
    }
    
}
