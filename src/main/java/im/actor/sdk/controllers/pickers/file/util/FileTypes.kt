package im.actor.sdk.controllers.pickers.file.util

/**
 * The file kinds by extension, under the name the file picker's callers import.
 */
typealias FileTypes = im.actor.sdk.util.FileTypes
