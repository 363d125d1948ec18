package app.text;

public class CharSequences {
    
    /**
     * Strings copy through toCharArray(). Other sequences are copied one char at a time. A null
     * sequence throws.
     */
    static char[] toCharArray(CharSequence sequence) {
        if (sequence instanceof String) {
            return ((String) sequence).toCharArray();
        }
        final int length = sequence.length();
        char[] buf = new char[sequence.length()];
        for (int i = 0; i < length; i++) {
            buf[i] = sequence.charAt(i);
        }
        return buf;
    }
    
    static boolean regionMatches(CharSequence left, boolean ignoreCase, 
            int toffset, CharSequence right, int ooffset, int len) {
        // The fast path applies only when both are Strings. Otherwise both are converted with
        // toString() on every call.
        if (left instanceof String && right instanceof String) {
            return ((String) left).regionMatches(ignoreCase, toffset, 
                    (String) right, ooffset, len);
        }
        return left.toString().regionMatches(ignoreCase, toffset, right.toString(),
                ooffset, len);
    }

    /**
     * A null sequence returns null. A start outside 0..length throws, per the CharSequence
     * contract.
     */
    public static CharSequence subSequence(CharSequence sequence, int start) {
        return sequence == null ? null : sequence.subSequence(start, sequence.length());
    }
    
    /**
     * Returns the index within the sequence of the last occurrence of the
     * specified substring, searching backward from the given index.
     *
     * @param   sequence     the sequence to search in.
     * @param   pattern      the substring to search for.
     * @param   startIndex   the index to start the search from.
     * @return  the index of the last occurrence of {@code pattern} that starts at
     *          an index no greater than {@code startIndex}, or {@code -1} if
     *          there is none.
     */
    static int lastIndexOfString(CharSequence sequence, CharSequence pattern,
            int startIndex) {
        return sequence.toString().lastIndexOf(pattern.toString(), startIndex);
    }
    
    /**
     * The non-String path clamps a negative start to 0, as String.indexOf does. A start at or past
     * the end returns -1.
     */
    static int indexOfChar(CharSequence sequence, int sourceChar, int start) {
        if (sequence instanceof String) {
            return ((String) sequence).indexOf(sourceChar, start);
        }
        int length = sequence.length();
        if (start < 0) {
            start = 0;
        }
        for (int i = start; i < length; i++) {
            if (sequence.charAt(i) == sourceChar) {
                return i;
            }
        }
        return -1;
    }
    

    /**
     * Matches String.lastIndexOf: a negative fromIndex gives -1, and an index past the end is
     * clamped to the last char.
     */
    static int lastIndexOfChar(CharSequence sequence, int sourceChar, int fromIndex) {
        if (sequence instanceof String) {
            return ((String) sequence).lastIndexOf(sourceChar, fromIndex);
        }
        int length = sequence.length();
        if (fromIndex < 0) {
            return -1;
        }
        int i = (fromIndex >= length) ? (length - 1) : fromIndex;
        for (; i >= 0; i--) {
            if (sequence.charAt(i) == sourceChar) {
                return i;
            }
        }
        return -1;
    }
    

    /**
     * Both arguments go through toString(), so a null argument throws.
     */
    static int indexOfString(CharSequence sequence, CharSequence that, int fromIndex) {
        final String value = sequence.toString();
        return value.indexOf(that.toString(), fromIndex);
    }
}
