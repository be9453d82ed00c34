package im.actor.core.modules.wallet.view.entity

/**
 * One price title of a selective-price list, as the list's JSON keeps it.
 */
data class SelectivePriceListVM(var title: String)
