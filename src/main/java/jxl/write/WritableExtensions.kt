package jxl.write

import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.UnderlineStyle

/**
 * The app's helpers over jxl's writable sheets (not part of jxl).
 */

/**
 * A font given its bold, italic and underline flags and its colour.
 */
class CustomWritableFont(
    name: WritableFont.FontName,
    size: Int,
    bold: kotlin.Boolean,
    italic: kotlin.Boolean,
    underline: kotlin.Boolean,
    colour: Colour
) : WritableFont(
    name, size, if (bold) BOLD else NO_BOLD, italic,
    if (underline) UnderlineStyle.SINGLE else UnderlineStyle.NO_UNDERLINE, colour
)

/**
 * The cell format with a thin border on every side.
 */
fun WritableCellFormat.thinBorder(): WritableCellFormat {
    setBorder(Border.ALL, BorderLineStyle.THIN)
    return this
}

/**
 * Gives the cell at col,row the format, keeping its content; an empty cell gets a blank one.
 */
fun WritableSheet.setCellFormat(col: Int, row: Int, format: WritableCellFormat) {
    val cell = getWritableCell(col, row)
    if (cell.type == jxl.CellType.EMPTY) {
        addCell(Blank(col, row, format))
    } else {
        cell.setCellFormat(format)
    }
}

/**
 * A font named by its family name, as the sheet's reader finds it installed.
 */
class CustomFontName(name: String) : WritableFont.FontName(name)
