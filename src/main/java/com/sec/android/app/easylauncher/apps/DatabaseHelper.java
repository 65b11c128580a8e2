/*
 * Opens the launcher's SQLite file at schema version 11 and turns cursor rows into item lists for
 * the provider. Both onCreate and onUpgrade hand table creation to the provider's create methods.
 * The max-position query uses the provider's open database, while the list queries take the
 * database as a parameter. The list queries read every column as a string and parse numbers with
 * Integer.parseInt, so a null or non-numeric cell stops the read, is logged, and returns the rows
 * gathered so far.
 */
package com.sec.android.app.easylauncher.apps;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Supplies the table-creation methods and the open database that queryMaxPosition reads, so
	 * that database must be set before getMaxFavoritePosition is called.
	 */
	final EasyProvider provider;
	public DatabaseHelper(EasyProvider easyProvider, Context context) {
		// When an existing file has a lower stored version than 11, the helper calls onUpgrade on
		// the next open.
		super(context, "easylauncher.db", null, 11);
		provider=easyProvider;
		if (EasyProvider.debug)
			Log.i("EasyLauncher.EasyProvider", "Database helper Created");
	}

	/**
	 * finds the maximum position on screen 2 or, for any other screen value, on screen 0
	 */
	private int queryMaxPosition(String tableName, int screen) {
		int position = -1;
		final Cursor c;
		// Any screen other than 2 reads screen 0, so a call with screen 5 returns the maximum
		// position on screen 0.
		if (screen == 2)
			c = provider.database.rawQuery("select ifnull(max(position),0) from " + tableName + " where screen=2", null);
		else
			c = provider.database.rawQuery("select ifnull(max(position),0) from " + tableName + " where screen=0", null);
		if (c != null) {
			if (c.moveToNext()) {
				position = c.getInt(0);
			}
			c.close();
		}
		// Because ifnull turns an empty screen into 0, -1 survives only when no row was read, and
		// that case throws.
		if (position == -1) {
			throw new RuntimeException("Error: could not query max id from table " + tableName);
		}

		return position;
	}

	public int getMaxFavoritePosition() {
		return queryMaxPosition("favorites", 2);
	}

	public ArrayList queryApps(SQLiteDatabase db, String tableName, String[] columns) {
		final ArrayList<AppFlag> result = new ArrayList();
		Cursor c = null;

		try {
			// The loop reads by index, so the columns must come in the order package, class,
			// visibility.
			c = db.query(tableName, columns, null, null, null, null, null);

			if (c != null && c.moveToFirst()) {

				do {
					AppFlag flag = new AppFlag();
					flag.packageName = c.getString(0);
					flag.className = c.getString(1);
					flag.visibility = Integer.parseInt(c.getString(2));

					result.add(flag);
				} while (c.moveToNext());
			}
		} catch (SQLException e) {
			Log.e("EasyLauncher.EasyProvider", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("EasyLauncher.EasyProvider", e.toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

	public ArrayList queryAppInfos(SQLiteDatabase db, String tableName, String[] columnName, String whereClause,
			String orderBy) {
		final ArrayList<AppItem> result = new ArrayList();
		Cursor c = null;

		try {
			c = db.query(tableName, columnName, whereClause, null, null, null, orderBy);

			if (c != null && c.moveToFirst()) {

				do {
					int screen;
					AppItem info;
					// The columns must come in the order screen, position, package, class, intent;
					// any whereClause and orderBy are passed through as raw SQL.
					screen = Integer.parseInt(c.getString(0));
					info = new AppItem();
					info.setScreen(screen);
					info.setPosition(Integer.parseInt(c.getString(1)));
					info.setPackageName(c.getString(2));
					info.setClassName(c.getString(3));
					info.setIntentUri(c.getString(4));

					result.add(info);
				} while (c.moveToNext());
			}
		} catch (SQLException e) {
			Log.e("EasyLauncher.EasyProvider", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("EasyLauncher.EasyProvider", e.toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

	public ArrayList queryFavoriteItems(SQLiteDatabase db, String tableName, String[] columnName, String whereClause,
			String orderBy) {
		final ArrayList<AppWidgetItem> result = new ArrayList();
		Cursor c = null;

		try {
			c = db.query(tableName, columnName, whereClause, null, null, null, orderBy);

			if (c != null && c.moveToFirst()) {

				do {
					int screen;
					AppWidgetItem item;
					// The columns must come in the order screen, position, widget id, package,
					// class, height; a row with a null widget id throws in parseInt and ends the
					// list early.
					screen = Integer.parseInt(c.getString(0));
					item = new AppWidgetItem();
					item.setScreen(screen);
					item.setPosition(Integer.parseInt(c.getString(1)));
					item.setAppWidgetId(Integer.parseInt(c.getString(2)));
					item.setPackageName(c.getString(3));
					item.setClassName(c.getString(4));
					item.setHeight(Integer.parseInt(c.getString(5)));
					result.add(item);
				} while (c.moveToNext());
			}
		} catch (SQLException e) {
			Log.e("EasyLauncher.EasyProvider", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("EasyLauncher.EasyProvider", e.toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (EasyProvider.debug)
			Log.d("EasyLauncher.EasyProvider", "creating new launcher database");

		// Each create statement uses "if not exists", so running this again from onUpgrade keeps
		// the existing tables and rows.
		provider.createFavoritesTable(db, "favorites");
		provider.createEasyAppsTable(db, "easyapps");
		provider.createEasyViewsTable(db, "easyviews");
	}

	/**
	 * It is called if the database version has changed
	 * @param db reference to the database
	 * @param oldVersion existing version of the db
	 * @param newVersion the version of the changed one
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (EasyProvider.debug)
			Log.i("EasyLauncher.EasyProvider", "Database onUpgrade");

		// An upgrade only re-runs creation, so tables that already exist keep their old columns.
		this.onCreate(db);
	}

}
