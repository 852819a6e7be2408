/*
 * Manages one process-wide SQLite cache database per user, whose file name is the user id followed
 * by a fixed suffix. getInstance builds the helper lazily from the session's user id, while init
 * rebinds it to a given id, registers a one-shot callback, and opens and closes the store once.
 * acquireStore hands out one shared CacheStore counted in refCount and opens it only for the first
 * holder. onCreate, onUpgrade and onDowngrade run schema statements taken by index from the static
 * string table, and onDowngrade ends by rebuilding through onCreate.
 */
package cn.zensaro.biz.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.base.log.Logger;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.Session;
import cn.zensaro.biz.database.table.ConversationTable;
import cn.zensaro.biz.database.table.GroupTable;
import cn.zensaro.biz.database.table.MessageTable;
import cn.zensaro.biz.database.table.SchemaCreator;
import cn.zensaro.biz.database.table.UserTable;
import cn.zensaro.storage.db.CacheStore;
import cn.jpush.im.android.api.exceptions.JMessageException;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every statement, log tag and message piece below is read from strings by index. The static block
 * must finish before any method runs, because that block is also where refCount is created.
 */
@NBSInstrumented
public class CacheDatabase extends cn.zensaro.storage.db.DatabaseHelper {

    /**
     * Written only by the static block. Entries are addressed by fixed index throughout the class,
     * so reordering them changes every statement and message that uses those indexes.
     */
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
        // Has 35 slots. The first pass takes the default case with state -1 and fills index 0, and
        // each later state fills the next index, up to 34 in case 33.
        String[] decoded = new String[35];
        String encoded = "";
        int state = -1;
        int index = 0;
        decode:
        while (true) {
            // Each pass turns the current encoded text into a char array, rewrites that array in
            // place, and then interns it as the next table entry.
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            // With at most one char the loop starts in the transform branch. Longer text first
            // goes through the bounds check at the bottom, which then sets pending.
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }

            while (true) {
                if (pending != 0) {
                    // keyPos tracks the absolute position, so the key depends on where a char sits
                    // in the text and not on the order of passes.
                    int keyPos = pos;
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        // The key cycles through five constants by position modulo 5. Position 7
                        // uses the case-2 constant, and position 10 wraps back to case 0.
                        switch (keyPos % 5) {
                            case 0:
                                key = 81;
                                break;
                            case 1:
                                key = 83;
                                break;
                            case 2:
                                key = 125;
                                break;
                            case 3:
                                key = 63;
                                break;
                            default:
                                key = 67;
                                break;
                        }

                        chars[pos] = (char) (ch ^ key);
                        ++keyPos;
                        // For a non-empty array this exits after one char, so each visit to the
                        // branch rewrites exactly one position before the bounds check runs again.
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }

                    // Moves pos past the char just rewritten and clears pending, so the next
                    // iteration checks whether the whole array is done.
                    pos = keyPos;
                    pending = 0;
                    continue;
                }

                // Once every char has been rewritten, the text is interned and stored at index.
                // state then picks the next index and resets encoded for the following entry.
                if (length <= pos) {
                    String value = (new String(chars)).intern();
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            break;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            state = 5;
                            index = 6;
                            break;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            state = 6;
                            index = 7;
                            break;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            state = 7;
                            index = 8;
                            break;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            state = 8;
                            index = 9;
                            break;
                        case 8:
                            decoded[index] = value;
                            encoded = "";
                            state = 9;
                            index = 10;
                            break;
                        case 9:
                            decoded[index] = value;
                            encoded = "";
                            state = 10;
                            index = 11;
                            break;
                        case 10:
                            decoded[index] = value;
                            encoded = "";
                            state = 11;
                            index = 12;
                            break;
                        case 11:
                            decoded[index] = value;
                            encoded = "";
                            state = 12;
                            index = 13;
                            break;
                        case 12:
                            decoded[index] = value;
                            encoded = "";
                            state = 13;
                            index = 14;
                            break;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            encoded = "";
                            state = 14;
                            break;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            encoded = "";
                            state = 15;
                            break;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            encoded = "";
                            state = 16;
                            break;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            encoded = "";
                            state = 17;
                            break;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            encoded = "";
                            state = 18;
                            break;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            encoded = "";
                            state = 19;
                            break;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            encoded = "";
                            state = 20;
                            break;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            encoded = "";
                            state = 21;
                            break;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            encoded = "";
                            state = 22;
                            break;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            encoded = "";
                            state = 23;
                            break;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            encoded = "";
                            state = 24;
                            break;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            encoded = "";
                            state = 25;
                            break;
                        case 25:
                            decoded[index] = value;
                            index = 27;
                            encoded = "";
                            state = 26;
                            break;
                        case 26:
                            decoded[index] = value;
                            index = 28;
                            encoded = "";
                            state = 27;
                            break;
                        case 27:
                            decoded[index] = value;
                            index = 29;
                            encoded = "";
                            state = 28;
                            break;
                        case 28:
                            decoded[index] = value;
                            index = 30;
                            encoded = "";
                            state = 29;
                            break;
                        case 29:
                            decoded[index] = value;
                            index = 31;
                            encoded = "";
                            state = 30;
                            break;
                        case 30:
                            decoded[index] = value;
                            index = 32;
                            encoded = "";
                            state = 31;
                            break;
                        case 31:
                            decoded[index] = value;
                            index = 33;
                            encoded = "";
                            state = 32;
                            break;
                        case 32:
                            decoded[index] = value;
                            index = 34;
                            encoded = "";
                            state = 33;
                            break;
                        case 33:
                            decoded[index] = value;
                            // The final state publishes the table and creates refCount here, so
                            // the counter exists only after all 35 entries are filled.
                            strings = decoded;
                            refCount = new AtomicInteger();
                            break decode;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                    }
                    // Leaves the inner loop so the outer loop starts again on the next encoded
                    // text.
                    break;
                }

                // Chars remain, so the next iteration takes the transform branch for position pos.
                pending = 1;
            }
        }
    }

    /**
     * Registered through init and called once from onOpen, after which it is dropped. It declares
     * a single method.
     */
    public interface Callback {
        void onClose();
    }

    /**
     * Helper for the current user. It is null until getInstance or init builds it, and null again
     * after reset.
     */
    private static CacheDatabase instance;
    /**
     * The single CacheStore returned by every acquireStore call. It is reopened when the counter
     * goes from 0 to 1.
     */
    private static CacheStore store;
    /**
     * Counts acquireStore calls since the last zeroing. It is created in the static block and set
     * to 0 by init and reset.
     */
    private static AtomicInteger refCount;

    /**
     * The user id that databaseName was built from. It is 0 after reset, and getInstance refuses
     * to build with 0.
     */
    private static long userId;
    /**
     * The name handed to the superclass, formed as userId followed by strings[27], so each user id
     * maps to its own database file.
     */
    private static String databaseName;
    /**
     * One-shot hook fired by the next onOpen and then cleared.
     */
    private static Callback openCallback;

    /**
     * Private, so instances come only from getInstance or init, and both set databaseName before
     * calling it. The superclass receives whatever name is current at construction.
     */
    private CacheDatabase(Context context) {
        super(context, databaseName);
    }

    /**
     * Builds the helper on the first call and returns that same instance on later calls, whatever
     * context they pass, until reset or init replaces it.
     */
    public static synchronized CacheDatabase getInstance(Context context) throws JMessageException {
        if(instance == null) {
            userId = Session.getUserId();
            // A user id of 0 counts as no signed-in user. userId has already been overwritten when
            // this throws, but instance stays null, so the next call reads Session again.
            if(userId == 0L) {
                throw new JMessageException(strings[25]);
            }

            // For example, user id 42 gives the name 42 followed by strings[27].
            databaseName = userId + strings[27];
            Logger.info(strings[15], strings[26] + databaseName);
            instance = new CacheDatabase(context);
        }

        return instance;
    }

    /**
     * Rebinds the helper to userId and replaces any earlier instance. The old store is closed here
     * whatever the counter says. A new instance then opens its store once, the counter is set to
     * 0, and that store is closed again, so store ends up non-null but closed.
     */
    public static synchronized void init(long userId, Callback callback) {
        openCallback = callback;
        CacheDatabase.userId = userId;
        databaseName = CacheDatabase.userId + strings[27];
        // Only an open store is touched. A null or already closed store is left as it is.
        if(store != null && store.isOpen()) {
            // Any transaction still open on the old store is ended before close is called on it.
            if(store.inTransaction()) {
                store.endTransaction();
            }

            store.close();
        }

        instance = new CacheDatabase(AppContext.context);
        // openCallback is assigned at the top of init, before this open, so an onOpen raised
        // during this open finds it already set.
        store = instance.openStore();
        // Zeroing after the temporary open makes the next acquireStore see a count of 1 and reopen
        // the store that is closed on the next line.
        refCount.set(0);
        store.close();
    }

    /**
     * Forgets the current user and drops the store reference without closing it. The next
     * getInstance then reads Session again and builds a new helper.
     */
    public static synchronized void reset() {
        refCount.set(0);
        instance = null;
        store = null;
        userId = 0L;
        databaseName = null;
        openCallback = null;
    }

    /**
     * Each call increments the counter, and only the call that takes it from 0 to 1 opens a store.
     * Every other call returns the store already held, so two calls in a row share one object and
     * leave the counter at 2. It locks on the class, the same lock the static methods use, so it
     * cannot interleave with init or reset.
     */
    public final CacheStore acquireStore() {
        synchronized(CacheDatabase.class) {
            if(refCount.incrementAndGet() == 1) {
                store = openStore();
            }

            return store;
        }
    }

    /**
     * Runs the superclass open handling first, then fires the callback and clears it. Later opens
     * do not fire it again until init registers a new one.
     */
    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        if(openCallback != null) {
            openCallback.onClose();
            openCallback = null;
        }

    }

    /**
     * Migrates in three transactions, where each step is gated only on oldVersion and newVersion
     * is only logged. For oldVersion 4, the first group runs strings[10], [8] and [14]. The second
     * group runs nothing, because 2, 3 and 4 are not greater than 4. The third group, which uses
     * inclusive tests, runs [9], [17], [16], [18], [6] and [11]. The table helpers and
     * SchemaCreator follow.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.info(strings[15], strings[4] + databaseName + strings[0] + oldVersion + strings[3] + newVersion);

        // If a statement throws, setTransactionSuccessful is skipped, finally ends this group
        // without marking it successful, and the exception leaves onUpgrade before the later
        // groups and helper calls run.
        try {
            database.beginTransaction();
            String sql;
            // Tests in this group are strict, so a threshold of 2 fires only for oldVersion 0 or
            // 1.
            if(2 > oldVersion) {
                sql = strings[5];
                // database is typed SQLiteDatabase, so this test is false for any non-null value
                // and execution goes through NBSSQLiteInstrumentation.execSQL. Every statement in
                // the class repeats this pattern.
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }

                sql = strings[12];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(5 > oldVersion) {
                sql = strings[10];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(12 > oldVersion) {
                sql = strings[8];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }

                sql = strings[14];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // The second group's pre-version-2 step runs strings[2], the same statement onCreate runs
        // after its first five.
        try {
            database.beginTransaction();
            String sql;
            if(2 > oldVersion) {
                sql = strings[2];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(3 > oldVersion) {
                sql = strings[13];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(4 > oldVersion) {
                sql = strings[7];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // This group uses inclusive tests, so 4 >= oldVersion also fires for oldVersion 4, unlike
        // the strict tests in the first two groups.
        try {
            database.beginTransaction();
            String sql;
            if(4 >= oldVersion) {
                sql = strings[9];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(5 >= oldVersion) {
                sql = strings[17];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(7 >= oldVersion) {
                sql = strings[16];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(8 >= oldVersion) {
                sql = strings[18];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(9 >= oldVersion) {
                sql = strings[6];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            if(11 >= oldVersion) {
                sql = strings[11];
                if(!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
                }
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Runs only after all three groups have completed without throwing. MessageTable,
        // ConversationTable and GroupTable each receive oldVersion to choose their own steps,
        // while SchemaCreator.upgrade takes no arguments.
        MessageTable.onUpgrade(database, oldVersion);
        ConversationTable.onUpgrade(database, oldVersion);
        SchemaCreator.upgrade();
        GroupTable.onUpgrade(database, oldVersion);
        // Logged only when every step above returned normally.
        Logger.info(strings[15], strings[1]);
    }

    /**
     * Builds a fresh schema from five table statements, then strings[2], then the user table named
     * by strings[20] and the group tables. Unlike onUpgrade, it opens no transaction of its own.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        String sql = strings[19];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        sql = strings[22];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        sql = strings[24];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        sql = strings[21];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        sql = strings[23];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        String lastSql = strings[2];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(lastSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, lastSql);
        }

        UserTable.create(database, strings[20]);
        GroupTable.create(database);
    }

    /**
     * Does not migrate but rebuilds. It runs table statements, SchemaCreator.drop, a statement
     * built from strings[34] and the user table name, and GroupTable.drop, then calls onCreate.
     * None of these steps is wrapped in a transaction here.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.info(strings[15], strings[29] + databaseName + strings[0] + oldVersion + strings[3] + newVersion);
        String sql = strings[30];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        sql = strings[31];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        SchemaCreator.drop(database);
        sql = strings[28];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        sql = strings[32];
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

        String tableName = strings[20];
        // strings[20] is the same name onCreate passes to UserTable.create, so this statement and
        // the recreate below target one table name.
        String tableSql = new StringBuilder(strings[34]).append(tableName).append("").toString();
        if(!(database instanceof SQLiteDatabase)) {
            database.execSQL(tableSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, tableSql);
        }

        GroupTable.drop(database);
        // Called last so the rebuild follows every step above. It is invoked directly, with no
        // check of newVersion.
        this.onCreate(database);
        Logger.info(strings[15], strings[33]);
    }
}
