package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel

/**
 * One page of a slider: the row items laid out in the slider's cells.
 */
class SliderPage(val slider: Slider, var rowItemModels: List<RowItemModel>)
