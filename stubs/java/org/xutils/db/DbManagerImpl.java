/*
 * Small working replacement for xUtils3's org.xutils.db.DbManagerImpl: DbManager over Android's
 * SQLiteDatabase. One instance per database file (x.getDb returns the same one for an equal
 * DaoConfig); on open it runs DbOpenListener, then, when the stored version differs, the
 * DbUpgradeListener (or drops all tables when there is none) and stores the new version.
 * Entity tables are created on first write from their @Table/@Column annotations. All values are
 * passed to SQLite as typed bind arguments.
 */
package org.xutils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.SqlInfoBuilder;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DbManagerImpl implements DbManager {

    /** Open managers by database file path (so a new application data dir, as between tests, opens a new one). */
    private static final HashMap<String, DbManagerImpl> DAO_MAP = new HashMap<>();

    private final HashMap<Class<?>, TableEntity<?>> tableMap = new HashMap<>();
    private final SQLiteDatabase database;
    private final String path;
    private DaoConfig daoConfig;
    private final boolean allowTransaction;

    private DbManagerImpl(DaoConfig config, File file) throws DbException {
        this.daoConfig = config;
        this.allowTransaction = config.isAllowTransaction();
        this.path = file.getAbsolutePath();
        this.database = openOrCreateDatabase(file);
        DbOpenListener openListener = config.getDbOpenListener();
        if (openListener != null) {
            openListener.onDbOpened(this);
        }
    }

    public static synchronized DbManager getInstance(DaoConfig daoConfig) throws DbException {
        if (daoConfig == null) {
            daoConfig = new DaoConfig();
        }
        File file = databaseFile(daoConfig);
        DbManagerImpl dao = DAO_MAP.get(file.getAbsolutePath());
        if (dao != null && !dao.database.isOpen()) {
            DAO_MAP.remove(file.getAbsolutePath());
            dao = null;
        }
        if (dao == null) {
            dao = new DbManagerImpl(daoConfig, file);
            DAO_MAP.put(file.getAbsolutePath(), dao);
        } else {
            dao.daoConfig = daoConfig;
        }
        SQLiteDatabase database = dao.database;
        int oldVersion = database.getVersion();
        int newVersion = daoConfig.getDbVersion();
        if (oldVersion != newVersion) {
            if (oldVersion != 0) {
                DbUpgradeListener upgradeListener = daoConfig.getDbUpgradeListener();
                if (upgradeListener != null) {
                    upgradeListener.onUpgrade(dao, oldVersion, newVersion);
                } else {
                    dao.dropDb();
                }
            }
            database.setVersion(newVersion);
        }
        return dao;
    }

    /** dbDir/dbName, or the application's database directory when no dbDir is set. */
    private static File databaseFile(DaoConfig config) throws DbException {
        File dbDir = config.getDbDir();
        if (dbDir != null && (dbDir.exists() || dbDir.mkdirs())) {
            return new File(dbDir, config.getDbName());
        }
        Context app = x.app();
        if (app == null) {
            throw new DbException("x.Ext.init(app) was not called");
        }
        return app.getDatabasePath(config.getDbName());
    }

    private static SQLiteDatabase openOrCreateDatabase(File file) throws DbException {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } catch (Throwable e) {
            throw new DbException("cannot open database " + file, e);
        }
    }

    @Override
    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- tables ----

    @Override
    @SuppressWarnings("unchecked")
    public <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        synchronized (tableMap) {
            TableEntity<T> table = (TableEntity<T>) tableMap.get(entityType);
            if (table == null) {
                try {
                    table = new TableEntity<T>(this, entityType);
                } catch (DbException ex) {
                    throw ex;
                } catch (Throwable ex) {
                    throw new DbException(ex);
                }
                tableMap.put(entityType, table);
            }
            return table;
        }
    }

    private void createTableIfNotExist(TableEntity<?> table) throws DbException {
        synchronized (table.getClass()) {
            if (table.tableIsExist()) {
                return;
            }
            execNonQuery(SqlInfoBuilder.buildCreateTableSqlInfo(table));
            String onCreated = table.getOnCreated();
            if (onCreated != null && onCreated.length() > 0) {
                execNonQuery(onCreated);
            }
            TableCreateListener listener = daoConfig.getTableCreateListener();
            if (listener != null) {
                listener.onTableCreated(this, table);
            }
        }
    }

    @Override
    public void dropTable(Class<?> entityType) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!table.tableIsExist()) return;
        execNonQuery("DROP TABLE \"" + table.getName() + "\"");
    }

    @Override
    public void addColumn(Class<?> entityType, String column) throws DbException {
        TableEntity<?> table = getTable(entityType);
        ColumnEntity col = table.getColumnMap().get(column);
        if (col == null) {
            throw new DbException("no @Column \"" + column + "\" in " + entityType.getName());
        }
        if (!table.tableIsExist()) return;
        StringBuilder sb = new StringBuilder("ALTER TABLE \"").append(table.getName()).append("\" ADD COLUMN \"")
                .append(col.getName()).append("\" ").append(col.getColumnDbType());
        if (col.getProperty() != null && col.getProperty().length() > 0) {
            sb.append(' ').append(col.getProperty());
        }
        execNonQuery(sb.toString());
    }

    @Override
    public void dropDb() throws DbException {
        List<String> names = new ArrayList<>();
        Cursor cursor = execQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence' AND name NOT LIKE 'android_%'");
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            try {
                execNonQuery("DROP TABLE \"" + name.replace("\"", "\"\"") + "\"");
            } catch (Throwable e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        synchronized (tableMap) {
            tableMap.clear();
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (DbManagerImpl.class) {
            DAO_MAP.remove(path);
        }
        database.close();
    }

    // ---- writes ----

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            beginTransaction();
            if (entity instanceof List) {
                List<?> entities = (List<?>) entity;
                if (entities.isEmpty()) return;
                TableEntity<?> table = getTable(entities.get(0).getClass());
                createTableIfNotExist(table);
                for (Object item : entities) {
                    saveOrUpdateWithoutTransaction(table, item);
                }
            } else {
                TableEntity<?> table = getTable(entity.getClass());
                createTableIfNotExist(table);
                saveOrUpdateWithoutTransaction(table, entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    private void saveOrUpdateWithoutTransaction(TableEntity<?> table, Object entity) throws DbException {
        ColumnEntity id = table.getId();
        if (id == null) {
            throw new DbException("missing @Column(isId = true) in " + table.getEntityType().getName());
        }
        if (id.isAutoId()) {
            if (id.getColumnValue(entity) != null) {
                execNonQuery(SqlInfoBuilder.buildUpdateSqlInfo(table, entity));
            } else {
                saveBindingIdWithoutTransaction(table, entity);
            }
        } else {
            execNonQuery(SqlInfoBuilder.buildReplaceSqlInfo(table, entity));
        }
    }

    @Override
    public void replace(Object entity) throws DbException {
        try {
            beginTransaction();
            for (Object item : items(entity)) {
                TableEntity<?> table = getTable(item.getClass());
                createTableIfNotExist(table);
                execNonQuery(SqlInfoBuilder.buildReplaceSqlInfo(table, item));
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public void save(Object entity) throws DbException {
        try {
            beginTransaction();
            for (Object item : items(entity)) {
                TableEntity<?> table = getTable(item.getClass());
                createTableIfNotExist(table);
                execNonQuery(SqlInfoBuilder.buildInsertSqlInfo(table, item));
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public boolean saveBindingId(Object entity) throws DbException {
        boolean result = false;
        try {
            beginTransaction();
            if (entity instanceof List) {
                List<?> entities = (List<?>) entity;
                if (entities.isEmpty()) return false;
                TableEntity<?> table = getTable(entities.get(0).getClass());
                createTableIfNotExist(table);
                for (Object item : entities) {
                    if (!saveBindingIdWithoutTransaction(table, item)) {
                        throw new DbException("saveBindingId error, transaction will not commit!");
                    }
                }
                result = true;
            } else {
                TableEntity<?> table = getTable(entity.getClass());
                createTableIfNotExist(table);
                result = saveBindingIdWithoutTransaction(table, entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return result;
    }

    private boolean saveBindingIdWithoutTransaction(TableEntity<?> table, Object entity) throws DbException {
        ColumnEntity id = table.getId();
        SqlInfo info = SqlInfoBuilder.buildInsertSqlInfo(table, entity);
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(info.getSql());
            bindArgs(statement, info.getBindArgs());
            long rowId = statement.executeInsert();
            if (rowId == -1) {
                return false;
            }
            if (id != null && id.isAutoId()) {
                id.setAutoIdValue(entity, rowId);
            }
            return true;
        } catch (Throwable e) {
            throw new DbException(e.getMessage() + " [" + info.getSql() + "]", e);
        } finally {
            if (statement != null) statement.close();
        }
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!table.tableIsExist()) return;
        try {
            beginTransaction();
            execNonQuery(SqlInfoBuilder.buildDeleteSqlInfoById(table, idValue));
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        List<?> entities = items(entity);
        if (entities.isEmpty()) return;
        TableEntity<?> table = getTable(entities.get(0).getClass());
        if (!table.tableIsExist()) return;
        try {
            beginTransaction();
            for (Object item : entities) {
                execNonQuery(SqlInfoBuilder.buildDeleteSqlInfo(table, item));
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!table.tableIsExist()) return 0;
        int result;
        try {
            beginTransaction();
            result = executeUpdateDelete(SqlInfoBuilder.buildDeleteSqlInfo(table, whereBuilder));
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return result;
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        List<?> entities = items(entity);
        if (entities.isEmpty()) return;
        TableEntity<?> table = getTable(entities.get(0).getClass());
        if (!table.tableIsExist()) return;
        try {
            beginTransaction();
            for (Object item : entities) {
                SqlInfo info = SqlInfoBuilder.buildUpdateSqlInfo(table, item, updateColumnNames);
                if (info != null) {
                    execNonQuery(info);
                }
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!table.tableIsExist()) return 0;
        SqlInfo info = SqlInfoBuilder.buildUpdateSqlInfo(table, whereBuilder, nameValuePairs);
        if (info == null) return 0;
        int result;
        try {
            beginTransaction();
            result = executeUpdateDelete(info);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return result;
    }

    private static List<?> items(Object entity) {
        if (entity instanceof List) {
            return (List<?>) entity;
        }
        List<Object> one = new ArrayList<>(1);
        if (entity != null) one.add(entity);
        return one;
    }

    // ---- reads ----

    @Override
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = getTable(entityType);
        if (!table.tableIsExist()) return null;
        return Selector.from(table).where(table.getId().getName(), "=", idValue).findFirst();
    }

    @Override
    public <T> T findFirst(Class<T> entityType) throws DbException {
        return selector(entityType).findFirst();
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return Selector.from(getTable(entityType));
    }

    @Override
    public DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException {
        Cursor cursor = execQuery(sqlInfo);
        try {
            return cursor.moveToNext() ? DbModelSelector.toDbModel(cursor) : null;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
    }

    @Override
    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> result = new ArrayList<>();
        Cursor cursor = execQuery(sqlInfo);
        try {
            while (cursor.moveToNext()) {
                result.add(DbModelSelector.toDbModel(cursor));
            }
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- raw SQL ----

    @Override
    public int executeUpdateDelete(SqlInfo sqlInfo) throws DbException {
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sqlInfo.getSql());
            bindArgs(statement, sqlInfo.getBindArgs());
            return statement.executeUpdateDelete();
        } catch (Throwable e) {
            throw new DbException(e.getMessage() + " [" + sqlInfo.getSql() + "]", e);
        } finally {
            if (statement != null) statement.close();
        }
    }

    @Override
    public int executeUpdateDelete(String sql) throws DbException {
        return executeUpdateDelete(new SqlInfo(sql));
    }

    @Override
    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            Object[] args = sqlInfo.getBindArgs();
            if (args.length > 0) {
                database.execSQL(sqlInfo.getSql(), args);
            } else {
                database.execSQL(sqlInfo.getSql());
            }
        } catch (Throwable e) {
            throw new DbException(e.getMessage() + " [" + sqlInfo.getSql() + "]", e);
        }
    }

    @Override
    public void execNonQuery(String sql) throws DbException {
        execNonQuery(new SqlInfo(sql));
    }

    @Override
    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        final Object[] args = sqlInfo.getBindArgs();
        try {
            return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                    bindArgs(query, args);
                    return new SQLiteCursor(driver, editTable, query);
                }
            }, sqlInfo.getSql(), null, null);
        } catch (Throwable e) {
            throw new DbException(e.getMessage() + " [" + sqlInfo.getSql() + "]", e);
        }
    }

    @Override
    public Cursor execQuery(String sql) throws DbException {
        return execQuery(new SqlInfo(sql));
    }

    /**
     * Only null, Long, Double and byte[] keep their SQLite type here. Any other value, Integer and
     * Boolean included, is bound as its toString() text. xUtils3's SqlInfo instead binds each
     * value by its column converter's ColumnDbType, so an Integer there goes through bindLong.
     */
    private static void bindArgs(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            int index = i + 1;
            if (v == null) program.bindNull(index);
            else if (v instanceof Long) program.bindLong(index, (Long) v);
            else if (v instanceof Double) program.bindDouble(index, (Double) v);
            else if (v instanceof byte[]) program.bindBlob(index, (byte[]) v);
            else program.bindString(index, v.toString());
        }
    }

    // ---- transactions ----

    private void beginTransaction() {
        if (allowTransaction) {
            if (database.isWriteAheadLoggingEnabled()) {
                database.beginTransactionNonExclusive();
            } else {
                database.beginTransaction();
            }
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }
}
