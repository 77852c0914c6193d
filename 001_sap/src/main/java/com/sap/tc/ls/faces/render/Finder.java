/*
 * Searches character arrays of markup for fixed tokens: the doctype, the head and body start and
 * end tags, and a closing bracket. Each constant keeps its token as a char array. indexOf scans
 * forward from a start index and lastIndexOf scans backward from the end of the array; both return
 * the index where the token starts, or -1. A markup character matches a token character when the
 * two are equal, or when it is one of the uppercase letters of head or body and its lowercase form
 * equals the token character.
 */
package com.sap.tc.ls.faces.render;

enum Finder {

    ////////////////////////////////////////////////////////////
    // finder components
    ////////////////////////////////////////////////////////////

    doctype (
            null,
            "<!DOCTYPE"
            ),

    headStart (
            Finder.doctype,
            "<head>"
            ),

    headEnd (
            Finder.headStart,
            "</head>"
            ),

    bodyStart (
            Finder.headStart,
            "<body"
            ),

    bodyEnd (
            Finder.bodyStart,
            "</body"
            ),

    /**
     * Matches only the single closing bracket of a tag.
     */
    endOfTag (
            null,
            ">"
            ),
    ;

    // private nested class for constants
    private final class Constants {
        private static final long serialVersionUID = -6665990440672350630L;

        private static final String TAG_START = "<";
        private static final String TAG_END = ">";
        private static final String TAG_END_ELEMENT_START = "</";

        private static final String HEAD = "head";
        private static final String BODY = "body";

        /**
         * Returned when no match is found.
         */
        private static final int CHAR_NOT_FOUND = -1;
    }

    // helper method
    private static final int indexOfIgnoringCaseOfFirstChar(
            final char[] query,
            final char[] string,
            final int startPos,
            final int queryStartPosition,
            final boolean isReverse
            ) {

        // Null arrays, and tokens longer than the searched array, both give -1.
        if (string != null
                && query != null) {
            final int querylength = query.length;
            if (querylength <= string.length) {

                // check, if we have to search backwards in string
                if (!isReverse) {
                    final int endOfString = string.length;
                    final char firstCharLowerCase = query[0];
                    // A negative start index is treated as 0.
                    final int startPosCorrected = (startPos < 0) ? 0 : startPos;
                    int queryPos = queryStartPosition + 1;

                    int i = startPosCorrected;
                    while (i < endOfString) {

                        // The first token character is compared exactly, with no case mapping.
                        if (string[i] == firstCharLowerCase) {
                            queryPos = queryStartPosition + 1;
                            i++;
                            // Extends the match while characters agree, and stops at a mismatch,
                            // at the end of the token or at the end of the array. On a mismatch
                            // the outer loop resumes at the mismatching character itself. Since no
                            // token repeats its first character later on, the skipped characters
                            // can never begin a match.
                            while (
                                    i < endOfString
                                    && queryPos < querylength
                                    && (// lower case is OK
                                            string[i] == query[queryPos]
                                            // upper case letters of the markup are accepted too
                                            || Finder.toLowerCase(string[i]) == query[queryPos]
                                    )
                            ) {
                                queryPos++;
                                i++;
                            }
                            if (queryPos == querylength) {
                                // i is one past the last matched character, so subtracting the
                                // length gives the start. Example: finding "<head>" in "x<HEAD>"
                                // matches from index 1, ends with i at 7, and returns 7 - 6 = 1.
                                return (i - querylength);
                            }
                            // continue at the mismatching char
                            continue;
                        }
                        i++;
                    }
                } else { // is reverse
                    // Scans from the last index downward. The loop runs only while the index is
                    // above startPos, so startPos is a lower bound for where a match may start.
                    int endOfString = (string.length - 1);
                    int queryPos = query.length - queryStartPosition - 1;
                    // The last token character is compared exactly, with no case mapping.
                    final char lastCharLowerCase = query[queryPos];

                    while (startPos < endOfString) {
                        if (string[endOfString] == lastCharLowerCase) {
                            queryPos = query.length - queryStartPosition - 2;
                            endOfString--;
                            // Walks the remaining token characters backward, never going below
                            // startPos.
                            while (
                                    startPos <= endOfString
                                    && queryPos >= 0
                                    && (// lower case is OK
                                            string[endOfString] == query[queryPos]
                                            // upper case letters of the markup are accepted too
                                            || Finder.toLowerCase(string[endOfString]) == query[queryPos]
                                    )
                            ) {
                                queryPos--;
                                endOfString--;
                            }
                            if (queryPos < 0) {
                                // endOfString stops one before the match, so adding 1 gives its
                                // start. Example: "</body" in "a</body>" with startPos 0 hits 'y'
                                // at index 6, walks down to index 1, and returns 0 + 1 = 1.
                                return (endOfString + 1);
                            }
                            // continue at the mismatching char
                            continue;
                        }
                        endOfString--;
                    }
                }
            }
        }
        // A partial match that runs into either end of the array also gives -1.
        return Constants.CHAR_NOT_FOUND;
    }

    // private helper method
    private static char toLowerCase(final char c) {
        // Maps only the seven letters of head and body to lowercase; every other character,
        // including other uppercase letters, is returned unchanged.
        switch (c) {
        case 'A':
            return 'a';
        case 'B':
            return 'b';
        case 'D':
            return 'd';
        case 'E':
            return 'e';
        case 'H':
            return 'h';
        case 'O':
            return 'o';
        case 'Y':
            return 'y';
        default:
            return c;
        }
    }

    ////////////////////////////////////////////////////////////
    // fields
    ////////////////////////////////////////////////////////////

    // the finder search string
    private final char[] query;

    ////////////////////////////////////////////////////////////
    // constructor
    ////////////////////////////////////////////////////////////
    private Finder(
            final Finder previous,
            final String query
            ) {
        this.query = query.toCharArray();
    }
    ////////////////////////////////////////////////////////////
    // methods
    ////////////////////////////////////////////////////////////
    protected char[] getQuery()
    {
        // Returns the stored array itself, so a caller that writes into it changes this constant's
        // token for every later search.
        return query;
    }

    protected int indexOf(
            final char[] string,
            final int startPos
            )
            {
        // Forward search starting at startPos.
        return indexOfIgnoringCaseOfFirstChar(
                this.query,
                string,
                startPos,
                0,
                false
                );
            }
    protected int lastIndexOf(
            final char[] string,
            final int endPos
            )
            {
        // endPos is the lowest index at which a match may start; the search itself runs backward
        // from the last index of the array.
        return indexOfIgnoringCaseOfFirstChar(
                this.query,
                string,
                endPos,
                0,
                true
                );
            }
}
