/*
 * Supplies the generator's fixed message texts as an array whose position identifies each message
 * kind.
 */
package fontGenerator;

public class GeneratorMessages {

    /** @return the common messages, indexed by message kind. */
    protected static String[] defaultMessages() {
        // Each call builds a new array. Lookups go by position, so a new message must be appended
        // at the end, or existing indices would point to the wrong text.
        return new String[] {
            "Internal generator error. Please contact support hotline.",       // 0
            "Resource list file not specified.",                               // 1
            "Could not create the output file (\\0).",                         // 2
            "Could not read from resource list file.",                         // 3
            "Nothing to convert!",                                             // 4
            "Invalid resource list file.",                                     // 5
            "Invalid resource path",                                           // 6
            "Wrong parameter count",                                           // 7
        };
    }
}
