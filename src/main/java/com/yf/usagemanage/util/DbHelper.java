package com.yf.usagemanage.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yf.usagemanage.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's local database (the "formula" table of the tools). It is created from the statements
 * in assets/formula.sql; a new version drops the table and builds it again from the file.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "formula.db";
    private static final int DB_VERSION = 1;
    private static final String SQL_FILE = "formula.sql";

    private static DbHelper instance;
    private final Context mContext;

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper(MyApp.getInstance());
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One statement ends each line that ends with ";"; "--" comments are SQL's own
        for (String statement : readAsset(SQL_FILE).split(";\\s*\\n")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS formula");
        onCreate(db);
    }

    private String readAsset(String name) {
        try (InputStream in = mContext.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + name, e);
        }
    }
}
