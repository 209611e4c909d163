/*
 * Holds precompiled patterns: an @ token up to whitespace, a parenthesized span, and a trailing
 * parenthesized number.
 */
package z.hol.view.style;

import java.util.regex.Pattern;

public class Foreground {
    public static final Pattern ATTRIBUTE_PATTERN = Pattern.compile("@.*?\\s");
    public static final Pattern PARENTHESES_PATTERN = Pattern.compile("\\(.+\\)");
    public static final Pattern TRAILING_NUMBER_PATTERN = Pattern.compile("\\(\\d+\\)$");
}
