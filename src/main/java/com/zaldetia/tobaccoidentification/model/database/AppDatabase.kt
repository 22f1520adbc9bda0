/*
 * Room database holding RecognizeBO records, handed out as one lazily built shared instance whose
 * recognizeDao supplies the queries.
 */
package com.zaldetia.tobaccoidentification.model.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.database.dao.RecognizeDao

@Database(entities = [RecognizeBO::class], version = 2)
abstract class AppDatabase : RoomDatabase() {

    abstract fun recognizeDao(): RecognizeDao

    companion object {
        const val DATABASE_NAME = "yn_db"
        private var INSTANCE: AppDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): AppDatabase {
            // Double-checked lock: the outer test skips locking once the instance exists, and the
            // inner one stops two threads that both saw null from building it twice.
            if (INSTANCE == null) {
                synchronized(AppDatabase::class) {
                    if (INSTANCE == null) {
                        try {
                            // The application context keeps the shared instance from holding an
                            // activity alive. The destructive fallback drops and recreates the
                            // tables when the version changes without a migration, losing stored
                            // records.
                            INSTANCE = Room.databaseBuilder(
                                context.applicationContext,
                                AppDatabase::class.java,
                                DATABASE_NAME
                            ).fallbackToDestructiveMigration()
                                .build()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
