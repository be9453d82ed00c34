package im.actor.sdk.controllers.dialogs

/**
 * Which dialogs a BaseDialogFragment lists: all of the user's (Home), a network's, the organs, one
 * organ's, those something can be shared to, or the signal groups.
 */
enum class DialogsSource {
    Home, Network, Organs, Organ, Share, Signal
}
