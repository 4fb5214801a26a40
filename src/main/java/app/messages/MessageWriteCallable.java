package app.messages;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import java.util.concurrent.Callable;

import T1.u_2;
import Z1.j_2;

/**
 * Runs one write of a MessageEntity through MessageDao; selector picks insert (0), upsert (1) or
 * replace (otherwise).
 */
public final class MessageWriteCallable implements Callable {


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
                u_2 db = dao.database;
                // The transaction is committed by r only after the write succeeds; m always ends
                // it, so a thrown write rolls back.
                db.c();
                try {
                    MessageInsertDao inserter = dao.insertDao;
                    MessageEntity data = entity;
                    j_2 query = inserter.a();
                    try {
                        inserter.k(query, data);
                        j = query.a();
                    } finally {
                        inserter.i(query);
                    }
                    Long keyObj = Long.valueOf(j);
                    db.r();
                    obj = keyObj;
                } finally {
                    db.m();
                }
                return obj;
            case 1:
                MessageDao dao2 = holder;
                u_2 db2 = dao2.database;
                db2.c();
                try {
                    MessageUpsertDao upsertDao = dao2.upsertDao;
                    MessageEntity data2 = entity;
                    j_2 query2 = upsertDao.a();
                    try {
                        upsertDao.k(query2, data2);
                        j = query2.a();
                    } finally {
                        upsertDao.i(query2);
                    }
                    Long keyObj2 = Long.valueOf(j);
                    db2.r();
                    obj = keyObj2;
                } finally {
                    db2.m();
                }
                return obj;
            default:
                MessageDao dao3 = holder;
                u_2 db3 = dao3.database;
                db3.c();
                try {
                    MessageReplaceDao replaceDao = dao3.replaceDao;
                    MessageEntity data3 = entity;
                    j_2 query3 = replaceDao.a();
                    int updated;
                    try {
                        replaceDao.k(query3, data3);
                        // d returns the number of rows changed, unlike a() above which returns the
                        // new row id.
                        updated = query3.d();
                    } finally {
                        replaceDao.i(query3);
                    }
                    db3.r();
                    return Integer.valueOf(updated);
                } finally {
                    db3.m();
                }
        }
    }
}
