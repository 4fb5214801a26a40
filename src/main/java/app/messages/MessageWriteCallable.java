/*
 * Runs one write of a MessageEntity against the database held by MessageDao, packaged as a
 * Callable. The mode picks one of three statement holders on the DAO. Each path opens a
 * transaction, borrows the shared statement, binds the entity and executes it, then returns the
 * statement. The transaction commits only if execution did not throw.
 */
package app.messages;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MessageWriteCallable implements Callable {


    /**
     * 0 uses insertDao, 1 uses upsertDao, and any other value uses replaceDao.
     */
    public final int selector;
    public final MessageDao holder;
    public final MessageEntity entity;


    public MessageWriteCallable(MessageDao holder, MessageEntity data, int mode) {
        this.selector = mode;
        this.holder = holder;
        this.entity = data;
    }

    // 0 and 1 write the entity and return its row id, otherwise the changed row count; each runs in a transaction
    @Override
    public final Object call() {
        Object obj;
        long j;
        switch (selector) {
            case 0:
                MessageDao dao = holder;
                RoomDatabase db = dao.database;
                // setTransactionSuccessful is reached only after the write succeeds, so an
                // exception makes the finally block end the transaction without committing.
                db.beginTransaction();
                try {
                    MessageInsertDao inserter = dao.insertDao;
                    MessageEntity data = entity;
                    SupportSQLiteStatement query = inserter.acquire();
                    try {
                        inserter.bind(query, data);
                        // executeInsert yields the new row id, or -1 if no row was inserted.
                        j = query.executeInsert();
                    } finally {
                        // Released in finally so the shared statement returns to its holder even
                        // when binding or execution throws.
                        inserter.release(query);
                    }
                    Long keyObj = Long.valueOf(j);
                    db.setTransactionSuccessful();
                    obj = keyObj;
                } finally {
                    db.endTransaction();
                }
                return obj;
            case 1:
                MessageDao dao2 = holder;
                RoomDatabase db2 = dao2.database;
                db2.beginTransaction();
                try {
                    MessageUpsertDao upsertDao = dao2.upsertDao;
                    MessageEntity data2 = entity;
                    SupportSQLiteStatement query2 = upsertDao.acquire();
                    try {
                        upsertDao.bind(query2, data2);
                        j = query2.executeInsert();
                    } finally {
                        upsertDao.release(query2);
                    }
                    Long keyObj2 = Long.valueOf(j);
                    db2.setTransactionSuccessful();
                    obj = keyObj2;
                } finally {
                    db2.endTransaction();
                }
                return obj;
            default:
                MessageDao dao3 = holder;
                RoomDatabase db3 = dao3.database;
                db3.beginTransaction();
                try {
                    MessageReplaceDao replaceDao = dao3.replaceDao;
                    MessageEntity data3 = entity;
                    SupportSQLiteStatement query3 = replaceDao.acquire();
                    int updated;
                    try {
                        replaceDao.bind(query3, data3);
                        // executeUpdateDelete yields the number of rows changed, for example 0
                        // when no row matched.
                        updated = query3.executeUpdateDelete();
                    } finally {
                        replaceDao.release(query3);
                    }
                    db3.setTransactionSuccessful();
                    // Returning inside try still runs the finally, so endTransaction commits after
                    // the success mark.
                    return Integer.valueOf(updated);
                } finally {
                    db3.endTransaction();
                }
        }
    }
}
