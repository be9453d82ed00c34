package im.actor.core.modules.project

import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.project.storage.ProjectStorage

/**
 * What the project tests share: a signed-in user with a PROJECT group, and the screens its
 * intents open.
 */
abstract class ProjectScreens : ModuleScreens() {

    protected val module: ProjectModule get() = messenger.projectModule
    override val db get() = ProjectStorage.getDatabase()
}
