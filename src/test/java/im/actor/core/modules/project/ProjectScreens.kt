package im.actor.core.modules.project

import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.project.controller.HomeFragment
import im.actor.core.modules.project.controller.ProjectActivity
import im.actor.core.modules.project.storage.ProjectStorage

/**
 * What the project tests share: a signed-in user with a PROJECT group, and the screens its
 * intents open.
 */
abstract class ProjectScreens : ModuleScreens() {

    protected val module: ProjectModule get() = messenger.projectModule
    override val db get() = ProjectStorage.getDatabase()

    protected lateinit var project: ProjectActivity
    protected lateinit var board: HomeFragment

    /**
     * Signs in as phone, makes a PROJECT group, taps its row on the main screen and waits for the
     * project's board.
     */
    protected fun openProject(phone: Long): HomeFragment {
        board = openGroup<HomeFragment>(phone, GroupType.PROJECT, "Project $phone", ProjectActivity::class.java)
        project = groupActivity as ProjectActivity
        return board
    }
}
