/*
 * Stand-in for Aztec's ITextFormat: a text format the editor can apply, as named by the
 * toolbar when one of its format buttons is pressed.
 */
package org.wordpress.aztec;

public interface ITextFormat {
}
