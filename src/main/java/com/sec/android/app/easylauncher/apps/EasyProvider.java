package com.sec.android.app.easylauncher.apps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.sec.android.app.easylauncher.EasyController;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**************************************************************************
*
* Data base related activities are done here for the entire application.
*
**************************************************************************/
public class EasyProvider extends ContentProvider {
    /**
     * True unless this is a user (shipping) build; it gates info and debug logging only, since
     * errors are always logged.
     */
    static final boolean debug = !"user".equals(Build.TYPE);
   
    private DatabaseHelper dbHelper = null;
    public SQLiteDatabase database;
    
    private Context context;
    
    /**
     * Creates an instance of EasyProvider. 
     * Start up routine for an easy launcher database 
     */
    public EasyProvider(){
    	context = getContext();
    	// The platform makes the provider before it attaches a context, so onCreate opens the
    	// database then. A failed open is only logged, which leaves database null.
    	try {
			if(dbHelper==null && context!=null){
				dbHelper = new DatabaseHelper(this,context);				
				database = dbHelper.getWritableDatabase();
			}
		} catch (SQLiteException e) {
	        Log.e("EasyLauncher.EasyProvider", "Error in Creating Database");
	        e.printStackTrace();
		}catch (Exception e) {
	        Log.e("EasyLauncher.EasyProvider", "Unknown error occurred during Database creation");
	        e.printStackTrace();
		}
    }
    
    /**
     * Constructor with context parameter
     * @param context context in which database to be initialised
     */
    public EasyProvider(Context context){
		try {
			// A failed open is only logged, which leaves database null for every method that uses
			// the field.
			if(dbHelper==null || database==null){
				dbHelper = new DatabaseHelper(this,context);
				
				database = dbHelper.getWritableDatabase();
	            if (debug) Log.i("EasyLauncher.EasyProvider", " Database Created: " + database.toString());
			}
		} catch (SQLiteException e) {
	        Log.e("EasyLauncher.EasyProvider", "Error in Creating Database");
	        e.printStackTrace();
		}catch (Exception e) {
	        Log.e("EasyLauncher.EasyProvider", "Unknown error occurred during Database creation");
	        e.printStackTrace();
		}
		this.context = context;
    }
    
    /**
     * Inserts a favorites row for the given position; package and class are stored
     * only if the package is available.
     * @param db reference to database object
     * @param info Information about the Application  
     * @param position position of the app on its screen
     * @param packageAvailable indicates if the package is available
     */
    private void initializeDatabase(SQLiteDatabase db, AppItem info, int position, boolean packageAvailable) {
        String[] appColumns = {"screen", "position", "packageName", "className", "intent"};
        String[] cellColumns = {"screen", "position"};
        int screen;

        screen = info.getScreen();
        
        if (debug) Log.d("EasyLauncher.EasyProvider", " Inside initializeDatabase");
        
        // Without an available package only screen and position are written, leaving package,
        // class and intent null; otherwise intent is stored as an empty string.
        if (!packageAvailable) {
            insertRow(db, "favorites", cellColumns, 
                    new String[]{Integer.toString(screen),Integer.toString(position)});
                        

            if (debug) Log.d("EasyLauncher.EasyProvider", "initializeDatabase: Packages not available: " + position);
        } else {
            String[] values = new String[]{Integer.toString(screen), Integer.toString(position), info.getPackageName(), info.getClassName(), ""};
	    insertRow(db, "favorites", appColumns, values);
            
        }
    }

    /**
     * Advances the parser to the next start tag and checks that it has the given name.
     * @param parser xml parser
     * @param firstElementName expected name of the start tag
     * @throws XmlPullParserException if no start tag is found or its name differs
     */
    public static final void expectStartTag(XmlPullParser parser, String firstElementName)
    throws IOException, XmlPullParserException {
        int type;
        // Skips text, comments and end tags; END_DOCUMENT also stops the loop, so a document
        // without any start tag cannot spin forever.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            ; // Parse next until start tag is found
        }
        if (type != XmlPullParser.START_TAG)
            throw new XmlPullParserException("No start tag found");

        // Tag names are compared case-sensitively.
        if(!parser.getName().equals(firstElementName)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() +
                    ", expected " + firstElementName);
        }
    }

  
    /**
     * Creates a new instance of DatabaseHelper if none exists
     * @return reference to DatabaseHelper
     */
    private DatabaseHelper getHelper() {
        if (dbHelper == null)
            dbHelper = new DatabaseHelper(this,getContext());
        return dbHelper;
    }
    
    /**
     * Updates the specified query using the arguments passed
     * @param db reference to database object
     * @param tableName name of the table to be updated
     * @param values value to be passed
     * @param whereClause WHERE clause selecting the rows to update
     * @return number of rows affected by this method
     */
    public int updateRows(SQLiteDatabase db, String tableName, ContentValues values, String whereClause) {
    	// whereClause is raw SQL with no bound arguments; a null clause updates every row of
    	// the table.
    	int rowsAffected = db.update(tableName, values, whereClause, null);
        if (debug) Log.i("EasyLauncher.EasyProvider", "Updated Rows: " + rowsAffected);
        return rowsAffected;
    }
    
    /**
     * Stores the widget id of the item in its favorites row
     * @param item item widget to be updated
     * @return number of rows affected by this method
     */
    public int updateAppWidgetId(AppWidgetItem item) {
    	ContentValues values = new ContentValues();
        int rowsAffected;

        values.put("appWidgetID", Integer.toString(item.getAppWidgetId()));

        // unique (screen, position) means at most one row matches.
        String where = " screen="+item.getScreen()+" and position="+item.getPosition();

    	if (debug) Log.i("EasyLauncher.EasyProvider", "Update Query"+values.toString()+" Arguments: "+where);

        rowsAffected = this.updateRows(database, "favorites", values, where);
        return rowsAffected;
    }
    
    /**
     * queries all the apps in the database and adds it to the result
     * @param db reference to database
     * @return List of EasyApps
     */
    public ArrayList queryEasyApps(SQLiteDatabase db) {
        ArrayList result;
        String[] columns = {"packageName", "className", "visibility"};
        
        // queryApps reads columns by index, so the order packageName, className, visibility must
        // be kept.
        result = getHelper().queryApps(db, "easyapps", columns);
        return result;
    }
    
    /**
     * queries the apps from the specified table on the centre screen and the screens after it
     * @param tableName name of the table to be queried
     * @return List of AppItems
     */
    public ArrayList queryFavorites(String tableName) {
        ArrayList result;
         // queryAppInfos reads these by index 0 to 4, so the order must be kept.
         String[] columns = {"screen", "position", "packageName", "className", "intent"};
        // Includes every screen from the centre screen up, but rows are ordered by position only,
        // so screens interleave: position 0 of each screen comes before any position 1.
        String where = " screen >="+EasyController.centreScreenPosition;

        result = getHelper().queryAppInfos(database, tableName, columns, where, "position "); 

        return result;
    }
    
    /**
     * queries all the apps on the specified screen
     * @param tableName name of the table to be queried
     * @param screenNum the screen number
     * @param screenCapacity initial capacity of the result list
     * @return List of AppItems
     */
    public ArrayList queryFavoritesOnScreen(String tableName, int screenNum, int screenCapacity) {
        ArrayList result = new ArrayList(screenCapacity);
         String[] columns = {"screen", "position", "packageName", "className", "intent"};
        String where = " screen =" + screenNum ;
        
        // On the centre screen only positions 0 to 5 are returned, whatever else is stored there.
        if(screenNum==EasyController.centreScreenPosition)
        	where = " screen =" + screenNum + " and position<6";

        result = getHelper().queryAppInfos(database, tableName, columns, where, "position ");

        return result;
    }
    
    /**
     * closes the database
     */
    public void closeDatabase(){
    	// The field is not cleared, so nothing may use database after this call.
    	database.close();
    }
    
    /**
     * Adds view information to the database
     * @param db reference to the database
     * @param info View information
     */
    public void addEasyView(SQLiteDatabase db, EasyViewInfo info) {
    	if (debug) Log.d("EasyLauncher.EasyProvider", " Inside addEasyViewInfo()");
        // viewType is stored as text in the easyviews table.
        insertRow(db, "easyviews", new String[]{"screen", "position","packageName", "className", "viewType"}, new String[]{
        	   Integer.toString(info.getScreen()),Integer.toString(info.getPosition()),info.getPackageName(), 
                info.getClassName(), info.getViewType() });
        if (debug) Log.d("EasyLauncher.EasyProvider", info.getPackageName()+" of type "+info.getViewType()+" has been added");
    }
    
    /**
     * Adds EasyApps into the database
     * @param db reference to database
     * @param item AppFlag values to be inserted
     */
    public void addEasyApp(SQLiteDatabase db, AppFlag item) {
        // queryApps parses the visibility column back with Integer.parseInt.
        insertRow(db, "easyapps", new String[]{"packageName", "className", "visibility"}, new String[]{
                item.packageName, item.className, Integer.toString(item.visibility) });
    }

    /**
     * Adds favorite widget information into the database
     * @param db reference to database
     * @param item information about the widget
     */
    public void addFavorite(SQLiteDatabase db, AppWidgetItem item) {
    	
        // Uses the same field mapping as updateAppWidgetId; a second row for an existing screen
        // and position breaks unique (screen, position) and is not stored.
        insertRow(db, "favorites", new String[]{"screen", "position", "appWidgetID", "packageName", "className", "spanX"}, new String[]{
                Integer.toString(item.getScreen()), Integer.toString(item.getPosition()),Integer.toString(item.getAppWidgetId()), 
                        item.getPackageName(), item.getClassName(), Integer.toString(item.getHeight())});
    }

    /**
     * Exceutes the given sql query on the given database
     * @param db database that has to be queries
     * @param sql query to be executed
     */
    public void executeSql(SQLiteDatabase db, String sql){
    	try{
            // Errors are logged, not rethrown, so callers get no signal that the statement failed.
            db.execSQL(sql);
    	}
        catch (SQLException e) {
            Log.e("EasyLauncher.EasyProvider", "Error in creating Table => "+sql);
            e.printStackTrace();
        } 
        catch (Exception e) {
            Log.e("EasyLauncher.EasyProvider", "Unknown Exception in creating Table => "+sql);
            e.printStackTrace();
        }
    }
    
    /**
     * Inserts data into the database
     * @param db reference to database object
     * @param tableName name of the table in which data is to be inserted
     * @param columns names of the columns to be filled
     * @param values values corresponding to the columns
     */
    public void insertRow(SQLiteDatabase db, String tableName, String[] columns, String[] values) {
        ContentValues map = new ContentValues();

        // values must be at least as long as columns; a shorter array throws before the
        // insert, and extra entries are ignored.
        for (int i = 0; i < columns.length; i++) {
        	// A null value is stored as SQL NULL.
        	map.put(columns[i], values[i]);
        }
        
        try
        {
           	// SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict, so a
           	// duplicate screen and position is skipped without a log entry.
           	db.insert(tableName, null, map);
        }
        catch(Exception e)
        {
        	Log.e("EasyLauncher.EasyProvider", "DB ERROR", e);
        }
    }
 
    /**
     * Updates information for the specified App; inserts a new row if none was updated
     * @param item AppItem to be updated
     */
    public void updateAppInfo(AppItem item) {
        if (debug) Log.i("EasyLauncher.EasyProvider", "Inside Update App Info, position :"+ item.getPosition());

        ContentValues values = new ContentValues();
        int rowsAffected;


        // Null names are replaced on the item itself, so the caller sees empty strings afterwards.
        if(item.getPackageName()==null) item.setPackageName("");
        if(item.getClassName()==null) item.setClassName("");
        values.put("packageName", item.getPackageName());
        // SQLite matches column names without regard to case, so classname writes the className
        // column.
        values.put("classname", item.getClassName());

        // With no intent the stored intent keeps its old value.
        if(item.getIntent()!=null)
        	values.put("intent", item.getIntent().toString());  

        String where = " screen="+item.getScreen()+" and position="+item.getPosition();
     	if (debug) Log.i("EasyLauncher.EasyProvider", "Update Query"+values.toString()+" Arguments: "+where);

        rowsAffected = this.updateRows(database, "favorites", values, where);

        // No row for this screen and position yet, so one is inserted, with an empty intent.
        if(rowsAffected <= 0){
        	initializeDatabase(database, item, item.getPosition(), true);
        }
       
        if (debug) Log.i("EasyLauncher.EasyProvider", "Updated Rows: "+rowsAffected);
    }
    
    /**
     * Resets the widget id of the cell and stores the item's package information
     * @param item AppWidgetItem 
     * @return number of rows affected by this method
     */
    public int resetWidgetCell(AppWidgetItem item) {
        ContentValues values = new ContentValues();
        int rowsAffected;

        // clearFavorite writes the same -100; queryWidgets still returns such rows because it
        // filters only on null.
        values.put("appWidgetID", Integer.toString(-100));	
        values.put("packageName", item.getPackageName());
        values.put("classname", item.getClassName());

        String where = " screen="+item.getScreen()+" and position="+item.getPosition();

     	if (debug) Log.i("EasyLauncher.EasyProvider", "Update Query"+values.toString()+" Arguments: "+where);

        rowsAffected = this.updateRows(database, "favorites", values, where);
        return rowsAffected;
    }
    
    /**
     * Returns the maximum position of apps on screen 2 of the favorite table.
     * @return maximum position of favorite apps
     */
    public long getMaxFavoritePosition() {
    	// Returns 0 when screen 2 has no rows; throws RuntimeException if the query gives no row
    	// at all.
    	return dbHelper.getMaxFavoritePosition();
    }
  
    /**
     * queries the widget that has id assigned against it
     * @param tableName name of the table to be queries
     * @return ArrayList of AppWidgetItem
     */
    public ArrayList queryWidgets(String tableName) {
        ArrayList result;
         String[] columns = {"screen", "position", "appWidgetID", "packageName", "className", "spanX"};
         // A row whose spanX is null makes the helper stop reading and return only the rows read
         // before it.
         String where = " appWidgetID is not null";

        result = getHelper().queryFavoriteItems(database, tableName, columns, where, "screen "); 

        return result;
    }
    
    /**
     * queries the widget that exists in the specified screen at the specified position
     * @param tableName name of the table to be queried
     * @param screenNum the screen number
     * @param position the position on the screen
     * @return ArrayList<AppWidgetItem>
     */
    public ArrayList queryWidgetsAt(String tableName, int screenNum, int position) {
        ArrayList result;
         String[] columns = {"screen", "position", "appWidgetID", "packageName", "className", "spanX"};
        // At most one row, since screen and position are unique together.
        String where = " screen=" + screenNum +" and position="+position;


        result = getHelper().queryFavoriteItems(database, tableName, columns, where, null); 
 

        return result;
    }

    /**
     * creates the Favorite table if it doesnt exist
     * @param db reference to database
     * @param tableName name of the table to be created
     */
    public void createFavoritesTable(SQLiteDatabase db, String tableName){
        // unique (screen, position) allows one row per cell, which every update here relies on to
        // address a cell; if not exists leaves an existing table and its columns unchanged.
        String sqlCommand = "CREATE TABLE if not exists "+tableName+" ("+
        "  rowID INTEGER PRIMARY KEY autoincrement,"+
        "  screen INTEGER,"+
        "  position INTEGER,"+
        "  cellX INTEGER,"+
        "  cellY INTEGER,"+
        "  spanX INTEGER,"+
        "  spanY INTEGER,"+
        "  appWidgetID INTEGER,"+
        "  packageName TEXT,"+
        "  className TEXT,"+
        "  intent TEXT," +
        "  appIcon BLOB,"+
        " unique (screen, position) "+
        "); ";
        
        if (debug) Log.i("EasyLauncher.EasyProvider", sqlCommand);
        this.executeSql(db, sqlCommand);
    }
    
    /**
     * Clears appinformation corresponding to the given position on the given screen
     * @param item item whose cell is cleared
     * @return number of affected rows
     */
    public int clearFavorite(AppWidgetItem item) {
        ContentValues values = new ContentValues();
        int rowsAffected;


        // Empty strings rather than NULL, so queryAppInfos returns empty names for cleared cells.
        values.put("packageName","");
        values.put("classname","");
        values.put("appWidgetID",Integer.toString(-100));

        String where = " screen="+item.getScreen()+" and position="+item.getPosition();

     	if (debug) Log.i("EasyLauncher.EasyProvider", "Update Query"+values.toString()+" Arguments: "+where);

        rowsAffected = this.updateRows(database, "favorites", values, where);
        return rowsAffected;
    }
    
    /**
     * Inserts empty favorite rows for the apps screen and the centre screen
     */
    void initDefaultFavorites() {
        String[] columns = {"screen", "position"};
        // One array is reused for every insert; insertRow copies its values into ContentValues
        // before the next change.
        String[] values = new String[2];
        
        values[0] = Integer.toString(EasyController.appsScreenPosition);
        for (int i=0; i<EasyController.appsPerScreen;i++) {
            values[1] = Integer.toString(i);
            // Cells that already exist break unique (screen, position) and are skipped, so calling
            // this again only adds missing cells.
            insertRow(database, "favorites", columns, values);
        }
        
        values[0] = Integer.toString(EasyController.centreScreenPosition);
        for (int i=0; i<EasyController.appsPerCentreScreen;i++) {
            values[1] = Integer.toString(i);
            insertRow(database, "favorites", columns, values);
        }

    }
    
    /**
     * creates the easyApps table in the database
     * @param db reference to the database to be queried
     * @param tableName name of the table to be created
     */
    public void createEasyAppsTable(SQLiteDatabase db, String tableName){
        // No unique constraint, so each addEasyApp adds a row even for a package already listed.
        String sqlCommand = "CREATE TABLE if not exists "+tableName+" ("+
        "  rowID INTEGER PRIMARY KEY autoincrement,"+
        "  packageName TEXT,"+
        "  className TEXT,"+
        "  visibility INTEGER,"+
        "  intent TEXT,"+
        "  appIcon BLOB"+
        "); ";

        if (debug) Log.i("EasyLauncher.EasyProvider", sqlCommand);
        this.executeSql(db, sqlCommand);
    }
    
    /**
     * creates the easyViews table
     * @param db reference to the database
     * @param tableName name of the table to be created
     */
    public void createEasyViewsTable(SQLiteDatabase db, String tableName) {
        // Unlike favorites, screen and position are not unique here.
        String sqlCommand = "CREATE TABLE if not exists "+tableName+" ("+
        "  rowID INTEGER PRIMARY KEY autoincrement,"+
        "  screen INTEGER,"+
        " position INTEGER,"+
        "  viewType TEXT,"+
        "  packageName TEXT,"+
        "  className TEXT,"+
        "  intent TEXT,"+
        "  appIcon BLOB"+
        "); ";

        if (debug) Log.i("EasyLauncher.EasyProvider", sqlCommand);
        this.executeSql(db, sqlCommand);
    }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// The context is attached now, so the database is opened here.
		context = getContext();
		dbHelper = this.getHelper();
		database = dbHelper.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
