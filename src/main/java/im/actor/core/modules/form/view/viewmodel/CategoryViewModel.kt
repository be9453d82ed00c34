/*
 * Gives a screen the live category list of one group, read through the FormStorage category DAO.
 */
package im.actor.core.modules.form.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.core.modules.form.storage.FormStorage

class CategoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Fetched once when the view model is built, so every getCategory call reuses the same DAO.
     */
    private val categoryDao = FormStorage.database.categoryDao()

    /**
     * The group's categories in their sort order.
     */
    fun getCategory(peerId: Int): LiveData<List<CategoryModel>> {
        return categoryDao.getAllLive(peerId)
    }
}
