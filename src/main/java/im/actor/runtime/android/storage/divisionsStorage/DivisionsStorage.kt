/*
 * Room database of DivisionModel rows, opened as a single lazily built instance, with helpers that
 * query through divisionDao. The promise-based getters run their query via Runtime.dispatch and
 * sort titles with a Persian-locale collator. They resolve on the main thread, and only when the
 * list is non-empty. If sorting or the first query throws, they repeat the query and keep the
 * unsorted result. The id-based getters parse a bracketed, comma-separated string into ints and
 * skip "-" entries.
 */
package im.actor.runtime.android.storage.divisionsStorage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.Runtime
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import java.text.Collator
import java.util.Locale

@Database(
    entities = [
        DivisionModel::class
    ],
    version = 1, exportSchema = false
)
abstract class DivisionsStorage : RoomDatabase() {

    fun addDivision(divisionModel: DivisionModel) {
        divisionDao().insert(divisionModel)
    }

    fun addDivisions(divisionModels: List<DivisionModel>) {
        divisionDao().insertAll(divisionModels)
    }

    fun getCountries(): Promise<ArrayList<DivisionModel>> {
        return Promise<ArrayList<DivisionModel>> {
            Runtime.dispatch {
                var list: List<DivisionModel> = mutableListOf()
                try {
                    // PRIMARY strength compares base letters only, so case and accent differences
                    // do not change the order.
                    val collator = Collator.getInstance(Locale("fa","IR"));
                    // Strength must be set to PRIMARY
                    collator.setStrength(Collator.PRIMARY);
                    list = divisionDao().getCountries()
                        .sortedWith { country1, country2 ->
                            collator.compare(country1.title, country2.title)
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The fallback query runs unsorted; if it throws as well, the finally block
                    // still runs with the list it already holds.
                    list = divisionDao().getCountries()
                } finally {
                    // An empty list posts nothing, so the promise gets no result at all.
                    if (list.isNotEmpty()) {
                        Runtime.postToMainThread {
                            it.result(ArrayList(list))
                        }
                    }
                }
            }
        }
    }

    fun getDivisions(parentId: Int, type: Int): Promise<ArrayList<DivisionModel>> {
        return Promise<ArrayList<DivisionModel>> {
            Runtime.dispatch {
                var list: List<DivisionModel> = mutableListOf()
                try {
                    val collator = Collator.getInstance(Locale("fa","IR"));
                    // Strength must be set to PRIMARY
                    collator.setStrength(Collator.PRIMARY);
                    list = divisionDao().get(parentId, type)
                        .sortedWith { country1, country2 ->
                            collator.compare(country1.title, country2.title)
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    list = divisionDao().get(parentId, type)
                } finally {
                    if (list.isNotEmpty()) {
                        Runtime.postToMainThread {
                            it.result(ArrayList(list))
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the query on the calling thread. For example, "[3,-,7]" becomes "3,-,7", then
     * ["3","-","7"], then the ids [3, 7]; a null or blank input returns an empty list without
     * querying.
     */
    fun getDivisionsExport(ids: String?): ArrayList<DivisionModel> {
        return if (!ids.isNullOrBlank()) {
            val ls = divisionDao().get(ids.removeSurrounding("[", "]")
                .split(",")
                .filter { it != "-" }
                .map { it.toInt() })
            if (ls.isNotEmpty()) {
                ArrayList(ls)
            } else {
                ArrayList()
            }
        } else {
            ArrayList()
        }
    }

    /**
     * Same parsing as getDivisionsExport, but the query runs on the dispatch thread. The result is
     * posted to the main thread only when rows were found.
     */
    fun getDivisions(ids: String): Promise<ArrayList<DivisionModel>> {
        return Promise<ArrayList<DivisionModel>> {
            Runtime.dispatch {
                val ls = divisionDao().get(ids
                    .removeSurrounding("[", "]")
                    .split(",")
                    .filter { it != "-" }
                    .map { it.toInt() }
                )
                if (ls.isNotEmpty()) {
                    Runtime.postToMainThread {
                        it.result(ArrayList(ls))
                    }
                }
            }
        }
    }

    /**
     * Uses the DAO's suspend query and, unlike the promise variant, always returns a list, which
     * is empty when nothing matched.
     */
    suspend fun getDivisionsNonPromise(ids: String): ArrayList<DivisionModel> {
        val ls = divisionDao().getSuspend(ids
            .removeSurrounding("[", "]")
            .split(",")
            .filter { it != "-" }
            .map { it.toInt() }
        )
        return if (ls.isNotEmpty()) {
            ArrayList(ls)
        } else {
            ArrayList()
        }
    }

    /**
     * Same sort-and-fallback flow as getCountries, filtered by parent id only.
     */
    fun getDivisionsByParent(parentId: Int): Promise<ArrayList<DivisionModel>> {
        return Promise<ArrayList<DivisionModel>> {
            Runtime.dispatch {
                var list: List<DivisionModel> = mutableListOf()
                try {
                    val collator = Collator.getInstance(Locale("fa","IR"));
                    // Strength must be set to PRIMARY
                    collator.setStrength(Collator.PRIMARY);
                    list = divisionDao().getByParent(parentId)
                        .sortedWith { country1, country2 ->
                            collator.compare(country1.title, country2.title)
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    list = divisionDao().getByParent(parentId)
                } finally {
                    if (list.isNotEmpty()) {
                        Runtime.postToMainThread {
                            it.result(ArrayList(list))
                        }
                    }
                }
            }
        }
    }

    /**
     * Room generates the body of this method.
     */
    abstract fun divisionDao(): DivisionDao

    companion object {

        /**
         * Volatile lets the unlocked read in getDatabase see an instance another thread has just
         * assigned.
         */
        @Volatile
        private var INSTANCE: DivisionsStorage? = null

        /**
         * Double-checked creation: a fast unlocked read, then a second check under the lock, so
         * only one thread ever builds the database.
         */
        fun getDatabase(): DivisionsStorage {
            val tempInstance =
                INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                INSTANCE?.let { return it }
                // The application context is used so the database does not keep a shorter-lived
                // context alive; the database file is named "base".
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext, DivisionsStorage::class.java, "base"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }

        val database: DivisionsStorage
            /**
             * Without this JvmName, the JVM getter for this property would clash with the
             * getDatabase() function, since both would share that signature.
             */
            @JvmName("database") get() = getDatabase()
    }
}
