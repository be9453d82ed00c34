/*
 * Room entity for the brand_config table, which holds the brand's authentication, join, voucher
 * and file-size limits and prices. It maps to and from the BrandConfig view model. create always
 * gives id 1, so the table keeps at most one row and each save replaces it.
 */
package im.actor.core.modules.config.storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import im.actor.core.viewmodel.BrandConfig

@Entity(tableName = "brand_config")
data class BrandConfigModel(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val authenticationType: Int,
    val authenticationPrice: Long,
    val minJoinGroupPrice: Long,
    val maxJoinGroupPrice: Long,
    val minVoucherAmount: Long,
    val maxVoucherAmount: Long,
    val qrReference: String,
    val groupAccountPrices: Map<String, Long>,
    val maxFileSize: Long?
) {
    /**
     * Drops id and passes the other fields by position, so their order must match the BrandConfig
     * constructor parameters exactly.
     */
    fun toShareModel() : BrandConfig {
        return BrandConfig(authenticationType, authenticationPrice, minJoinGroupPrice, maxJoinGroupPrice, minVoucherAmount, maxVoucherAmount, qrReference, groupAccountPrices, maxFileSize)
    }

    companion object {
        /**
         * Fixing id at 1 is what makes insertOrUpdate replace the row in place.
         */
        fun create(model: BrandConfig) : BrandConfigModel {
            return BrandConfigModel(
                id = 1,
                authenticationType = model.authenticationType,
                authenticationPrice = model.authenticationPrice,
                minJoinGroupPrice = model.minJoinGroupPrice,
                maxJoinGroupPrice = model.maxJoinGroupPrice,
                minVoucherAmount = model.minVoucherAmount,
                maxVoucherAmount = model.maxVoucherAmount,
                qrReference = model.qrReference,
                groupAccountPrices = model.groupAccountPrices,
                maxFileSize = model.maxFileSize
            )
        }
    }
}
