package im.actor.core.modules.form.entity

/**
 * The levels of the country divisions that a division field (type 21) asks for.
 */
data class DivisionDisplayModel(
    val country: Boolean = true,
    val province: Boolean,
    val township: Boolean,
    val city: Boolean,
    val district: Boolean,
    val village: Boolean
)
