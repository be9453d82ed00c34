package im.actor.core.modules.finance.storage

/**
 * A transaction with the category, source and tags its ids point at (null or empty when gone).
 */
data class RichTransactionModel(
    val transaction: TransactionModel,
    val categoryModel: CategoryModel?,
    val sourceModel: SourceModel?,
    val tagModels: List<TagModel>
)
