package com.app.features.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.features.model.CategoryDbItem
import com.app.features.model.CategoryItem
import com.app.features.model.NavDrawerCachedItem
import com.app.features.model.SessionItemV2

@Dao
interface SessionDao {

    /**
     * REPLACE overwrites a category with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCategoryToDB(categoryItem: CategoryItem)

    /**
     * Re-syncing overwrites sessions by id. An empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSessionsToDB(sessionItems: List<SessionItemV2>)

    /**
     * Each CategoryItem row with its sessions: the SessionItemV2 rows whose categoryId is the
     * category id (joined by hand in SessionDao_Impl; CategoryDbItem has no Room mapping).
     */
    @Query("SELECT * FROM CategoryItem")
    fun getSessionListFromDB(): List<CategoryDbItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCachedDrawerItems(items: List<NavDrawerCachedItem>)

    @Query("SELECT * FROM NavDrawerCachedItem")
    fun getCachedNavDrawerItems(): List<NavDrawerCachedItem>

    @Query("DELETE FROM NavDrawerCachedItem")
    fun clearNavDrawerCache()
}
