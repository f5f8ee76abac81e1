package com.app.features.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.features.model.FavoritesItemDTO

@Dao
interface FavoritesDao {
    /**
     * id 0 gets a new row; any other id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavorites(item: FavoritesItemDTO)

    @Query("DELETE FROM FavoritesItemDTO")
    fun clearFavorites()

    @Query("SELECT * FROM FavoritesItemDTO")
    fun getFavorites(): List<FavoritesItemDTO>
}
