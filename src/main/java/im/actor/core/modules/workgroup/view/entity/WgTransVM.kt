package im.actor.core.modules.workgroup.view.entity

/**
 * A transaction posted in a work group: kept as a task is (WgTaskVM), with the transaction's JSON.
 */
typealias WgTransVM = WgTaskVM
