/*
 * Maps ItemKeyInfo entities to the ACCOUNT_CACHE table for greenDAO. The table has three columns:
 * an integer _id primary key, AUTH text and PHONE text. createTable and dropTable send their DDL
 * through NBS instrumentation when the database object is an SQLiteDatabase, and otherwise through
 * Database.execSQL. bindValues writes id, title and code into statement parameters 1 to 3. readKey
 * and both readEntity methods read columns offset+0 to offset+2 back in that same order, so the
 * property ordinals, the bind indexes and the cursor offsets must stay aligned.
 */
package com.cyrivio.myhome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.cyrivio.myhome.api.request.ItemKeyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class AccountCacheDao extends AbstractDao<ItemKeyInfo, Long> {


    public static final String TABLENAME = "ACCOUNT_CACHE";

    /**
     * Properties of entity ItemKeyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset+0 and bind index 1; the true flag marks it as the
         * primary key stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Auth = new Property(1, String.class, "auth", false, "AUTH");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
    }


    public AccountCacheDao(DaoConfig config) {
        super(config);
    }

    public AccountCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, a plain CREATE TABLE makes SQLite raise an error if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, an INTEGER PRIMARY KEY column is an alias for the rowid, so inserting with no
        // bound id gets an auto-assigned key, which updateKeyAfterInsert then copies back.
        String sql = "CREATE TABLE " + constraint + "\"ACCOUNT_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUTH\" TEXT," + // 1: auth
                "\"PHONE\" TEXT);"; // 2: phone
        // Database is a greenDAO type, so the cast through Object is what lets this instanceof
        // check against SQLiteDatabase compile.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql );
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_CACHE\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql );
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemKeyInfo entity) {
        // Clearing first makes a null field insert NULL instead of a value left bound from the
        // previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The entity's title fills parameter 2, the AUTH column, and its code fills parameter 3,
        // the PHONE column.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemKeyInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column; a NULL _id yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ItemKeyInfo readEntity(Cursor cursor, int offset) {
        // The offset lets greenDAO read this entity from a wider row, for example one produced by
        // a join; the arguments follow the column order id, auth, phone.
        ItemKeyInfo entity = new ItemKeyInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // auth
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // phone
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemKeyInfo entity, int offset) {
        // Overwrites an existing instance in place, for example on refresh, using the same column
        // order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ItemKeyInfo entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ItemKeyInfo entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemKeyInfo entity) {
        // An entity whose id is null counts as having no key, that is, as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits greenDAO update operations on this table.
        return true;
    }
}
