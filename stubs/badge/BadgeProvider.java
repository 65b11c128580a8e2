package badge;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device's badge provider, another app's content provider that publishes the
 * unread count of each launcher activity. Rows hold "package", "class" and "badgecount"; an insert
 * sets the count of its activity and notifies observers of the URI. The start and the tests
 * register it under the authority "badge".
 */
public class BadgeProvider extends ContentProvider {
    private final Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"package", "class", "badgecount"});
        for (Object[] row : rows.values()) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String packageName = values.getAsString("package");
        String className = values.getAsString("class");
        rows.put(packageName + "/" + className, new Object[] {packageName, className, values.getAsInteger("badgecount")});
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
