/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.util11;

import java.util.Locale;

public class StrLib {
    /**
     * A comma between each group of three digits: 100000 gives "100,000", -1234 gives "-1,234".
     */
    public static String addCommas(int n) {
	return String.format(Locale.US, "%,d", n);
    }
}
