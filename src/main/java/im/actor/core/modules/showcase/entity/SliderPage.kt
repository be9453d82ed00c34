package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel

/**
 * One page of a slider: its items, in the slider's order.
 */
class SliderPage(val slider: Slider, val rowItemModels: List<RowItemModel>)
