/*
 * Room queries for the recognition records: add or replace one, delete one by id, and list all
 * with the highest id first.
 */
package com.zaldetia.tobaccoidentification.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zaldetia.tobaccoidentification.model.RecognizeBO

@Dao
interface RecognizeDao {

    /**
     * A row with a clashing primary key is overwritten rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecorder(item: RecognizeBO)

    @Query("delete from recognize_table where id=:id")
    fun deleteItem(id: String)

    @Query("select * from recognize_table order by id desc")
    fun getAllItems(): List<RecognizeBO>
}
