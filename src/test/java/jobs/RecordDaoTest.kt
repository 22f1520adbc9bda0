/*
 * Checks RecognizeDao through the app's Room database. Inserting an existing id replaces the row,
 * deleteItem removes by id, and getAllItems lists by id descending. rec builds a complete record
 * whose fields derive from its id, so records compare by value.
 */
package jobs

import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestSupport
import java.util.concurrent.Executors

/** Local records through Room's generated AppDatabase/RecognizeDao. */
@RunWith(RobolectricTestRunner::class)
class RecordDaoTest {
    @Before
    fun setUp() = TestSupport.reset()

    private fun rec(id: String, value: String) = RecognizeBO(
        id, TestSupport.FARMER, "2024-05-0$id", value, null, "http://127.0.0.1/$id.png", "K326", "中部叶",
        null, "19度 小雨", "102.7,25.0", "成熟", "upload/$id.png"
    )

    @Test
    fun insertReplacesSameIdDeletesByIdAndListsNewestIdFirst() {
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).recognizeDao()
        // Room refuses the main thread, which is the test thread here.
        Executors.newSingleThreadExecutor().submit {
            // Id 1 is inserted twice and the second row (value 4) replaces the first. The list
            // reads 3, 2, 1 even though 2 was stored after 3, so the order follows id, not
            // insertion.
            listOf(rec("1", "1"), rec("3", "2"), rec("2", "3"), rec("1", "4")).forEach(dao::insertRecorder)
            assertEquals(listOf(rec("3", "2"), rec("2", "3"), rec("1", "4")), dao.getAllItems())
            dao.deleteItem("3")
            // Future.get after the block rethrows any assertion failure from the worker, wrapped,
            // so it fails the test.
            assertEquals(listOf("2", "1"), dao.getAllItems().map { it.id })
        }.get()
    }
}
