/*
 * Implements the three PlaylistItem writes by handing the entity to one of three statement
 * adapters that the constructor builds over the shared RoomDatabase. Each public method runs its
 * single statement inside its own transaction. The transaction is marked successful only after the
 * statement returns and is ended in finally, so a thrown error rolls the write back. Update and
 * delete match the row by id, while insert lets SQLite pick the id when it is 0.
 */
package com.app.features.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.features.model.PlaylistItem;

import java.util.Collections;
import java.util.List;

/**
 * Room access for the PlaylistItem table, without the playlists' sessions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistLiteDao_Impl implements PlaylistLiteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlaylistItem> __insertionAdapterOfPlaylistItem;

  private final EntityDeletionOrUpdateAdapter<PlaylistItem> __deletionAdapterOfPlaylistItem;

  private final EntityDeletionOrUpdateAdapter<PlaylistItem> __updateAdapterOfPlaylistItem;

  public PlaylistLiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistItem = new EntityInsertionAdapter<PlaylistItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL, so SQLite assigns the new playlist's id.
        return "INSERT OR ABORT INTO `PlaylistItem` (`name`,`id`,`externalId`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistItem value) {
        stmt.bindString(1, value.getName());
        // A non-zero id that already exists makes the insert abort with a constraint error, and
        // the transaction rolls back.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getExternalId());
      }
    };
    this.__deletionAdapterOfPlaylistItem = new EntityDeletionOrUpdateAdapter<PlaylistItem>(__db) {
      @Override
      public String createQuery() {
        // Only the playlist row goes; its PlaylistSessionItem rows are left as they are.
        return "DELETE FROM `PlaylistItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPlaylistItem = new EntityDeletionOrUpdateAdapter<PlaylistItem>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the key, so the row keeps its id and every
        // column, not only name, is overwritten from the item; an item whose id has no row changes
        // nothing.
        return "UPDATE OR ABORT `PlaylistItem` SET `name` = ?,`id` = ?,`externalId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistItem value) {
        stmt.bindString(1, value.getName());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getExternalId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void renamePlaylist(final PlaylistItem playlistItem) {
    // Room checks that the caller is not inside a suspending transaction before this blocking
    // write.
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPlaylistItem.handle(playlistItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePlaylist(final PlaylistItem playlistItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPlaylistItem.handle(playlistItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void createEmptyPlaylist(final PlaylistItem playlistItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistItem.insert(playlistItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because every bound column is a string or a long, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
