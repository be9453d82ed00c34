/*
 * Stand-in for Aztec's AztecTextFormat: the formats the editor applies. The first four style the
 * selected characters; FORMAT_UNORDERED_LIST makes the selected lines bullet list items.
 */
package org.wordpress.aztec;

public enum AztecTextFormat implements ITextFormat {
    FORMAT_BOLD,
    FORMAT_ITALIC,
    FORMAT_UNDERLINE,
    FORMAT_STRIKETHROUGH,
    FORMAT_UNORDERED_LIST
}
