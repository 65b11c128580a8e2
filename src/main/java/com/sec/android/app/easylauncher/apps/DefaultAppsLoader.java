/*
 * Seeds the launcher database with default content on first use. The constructor checks whether
 * any favorite position is stored and, if none is, parses a workspace XML into the provider. The
 * XML comes from a file on the system partition when that file exists and is non-empty, and
 * otherwise from the bundled resource. Each element under the root favorites element becomes an
 * app shortcut, an app widget, an easy app flag or an easy view row, depending on its tag name.
 */
package com.sec.android.app.easylauncher.apps;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.os.Build;
import android.util.Log;

import com.sec.android.app.easylauncher.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DefaultAppsLoader {
    private final String tag = "EasyLauncher.DefaultAppsLoader";
    /**
     * True on every build type except user; it gates the verbose logging.
     */
    private final static boolean debugEnabled = !"user".equals(Build.TYPE);
    private EasyProvider provider;
    private Context context;
    /**
     * Holds the file reader opened by openCscParser so that loadXmlIntoDatabase can close it after
     * parsing; it stays null when the bundled resource is used.
     */
    private FileReader reader = null;

    public DefaultAppsLoader(Context context) {
        this.context = context;
        provider = new EasyProvider(this.context);
        // Seeding happens only when hasFavorites reports nothing stored, so defaults are written
        // on a first run.
        if (!hasFavorites()) {
            loadXmlIntoDatabase();
        }
    }

    /**
     * Open the CSC file
     *
     * @param path where the csc file exist
     */
    private XmlPullParser openCscParser(String path) {
        FileReader reader = null;
        File file = new File(path);
        XmlPullParser parser = null;
        if (debugEnabled) {
            Log.i(tag, " CSC File Path: " + path);
        }
        // Returns null for a missing or empty file, or one that cannot be opened, which sends the
        // caller to the bundled XML.
        if (file.exists() && file.length() > 0) {
            try {
                reader = new FileReader(path);
            } catch (FileNotFoundException fnf) {
                fnf.printStackTrace();
            }
        } else {
            return null;
        }

        if (reader == null) {
            return null;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(reader);
            parser.getEventType();
        } catch (XmlPullParserException xppe) {
            xppe.printStackTrace();
            return null;
        } finally {
            // Stored in the finally block so the opened file is still closed by
            // loadXmlIntoDatabase when parser setup fails and null is returned.
            this.reader = reader;
        }
        return parser;
    }

    /**
     * Check if Favorite item available
     */
    private boolean hasFavorites() {
        boolean result = false;
        // Creates the provider only if the field is null.
        if (provider == null) {
            provider = new EasyProvider(context);
        }
        // A maximum of 0 or below counts as no favorites; for example, a database whose only
        // favorite sits at position 0 returns false.
        if (provider.getMaxFavoritePosition() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Load XML into Database and getting Attribute from XML
     */
    public void loadXmlIntoDatabase() {
        if (debugEnabled) {
            Log.d(tag, "loadXMLIntoDatabase");
        }
        provider.initDefaultFavorites();
        // Cleared so the finally block below closes only a file opened during this call.
        reader = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            Resources resources = context.getResources();
            // The system file, when openCscParser can read it, takes precedence over the bundled
            // R.xml resource.
            XmlPullParser parser = openCscParser("/system/csc/easylauncher_default_workspace.xml");
            if (parser == null) {
                if (debugEnabled) {
                    Log.i(tag, "CSC is not available");
                }
                parser = resources.getXml(R.xml.easylauncher_default_workspace);
            } else {
                if (debugEnabled) {
                    Log.i(tag, "CSC is available");
                }
            }
            // Checks for the root favorites start tag through EasyProvider before reading
            // children; the root's depth then bounds the loop.
            EasyProvider.expectStartTag(parser, "favorites");
            // All entries are same depth
            int depth = parser.getDepth();
            int eventType = parser.next();
            boolean loop = true;
            // The loop ends at the end tag closing favorites (depth at or below the root's) or at
            // the end of the document. Start tags at any deeper level are handled, so nested
            // elements are read like direct children.
            while (loop) {
                if ((eventType == XmlPullParser.END_TAG && parser.getDepth() <= depth)
                        || eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (eventType == XmlPullParser.START_TAG) {
                    // Tag names other than appshortcut, appwidget, easyapps and easyview still
                    // have their attributes read and logged, but nothing is written.
                    String name = parser.getName();
                    if (name != null) {
                        String packageName;
                        String className;
                        String viewType = null;
                        boolean visible = false;
                        int screen = 0;
                        int position = 0;
                        int spanX = 0;
                        AppItem item;

                        // Absent attributes leave packageName, className and viewType null,
                        // visible false, and screen, position and spanX at 0.
                        int attributeCount = parser.getAttributeCount();
                        packageName = null;
                        className = null;
                        viewType = null;
                        visible = false;

                        // Attribute names are matched exactly and case-sensitively, unknown
                        // attributes are ignored, and a repeated attribute keeps its last value.
                        for (int i = 0; i < attributeCount; i++) {
                            //parse attributes
                            String attribute = parser.getAttributeName(i);
                            String attributeValue = parser.getAttributeValue(i);
                            if (attribute != null && attribute.equals("packageName")) {
                                packageName = attributeValue;
                            }
                            if (attribute != null && attribute.equals("className")) {
                                className = attributeValue;
                            }
                            if (attribute != null && attribute.equals("screen")) {
                                screen = Integer.parseInt(attributeValue);
                            }
                            if (attribute != null && attribute.equals("spanX")) {
                                spanX = Integer.parseInt(attributeValue);
                            }
                            if (attribute != null && attribute.equals("iconPosition")) {
                                position = Integer.parseInt(attributeValue);
                            }
                            if (attribute != null && attribute.equals("viewType")) {
                                viewType = attributeValue;
                            }
                            if (attribute != null && attribute.equals("visibility")) {
                                // Only the exact value true lists the app; any other value hides
                                // it.
                                visible = "true".equals(attributeValue);
                            }
                        }
                        if (debugEnabled) {
                            Log.i(tag, "Package Name: " + packageName + ", Class name: " + className
                                    + ", IconPosition: " + position);
                        }
                        // Update the database accordingly

                        if (name.equals("appshortcut")) {
                            // An appshortcut becomes an AppItem written through updateAppInfo;
                            // unlike the other kinds, it is not passed provider.database.
                            item = new AppItem();
                            item.setPackageName(packageName);
                            item.setClassName(className);
                            item.setScreen(screen);
                            item.setPosition(position);
                            provider.updateAppInfo(item);
                        } else if (name.equals("appwidget")) {
                            AppWidgetItem appWidgetInfo = new AppWidgetItem();
                            appWidgetInfo.setPackageName(packageName);
                            appWidgetInfo.setClassName(className);
                            // For widgets, spanX goes into height, and the app widget id is set to
                            // -100.
                            appWidgetInfo.setScreen(screen);
                            appWidgetInfo.setPosition(position);
                            appWidgetInfo.setHeight(spanX);
                            appWidgetInfo.setAppWidgetId(-100);
                            provider.addFavorite(provider.database, appWidgetInfo);
                        } else if (name.equals("easyapps")) {
                            // Only packageName, className and visibility are used here; screen,
                            // position and viewType are ignored for easy apps.
                            AppFlag appFlag = new AppFlag();
                            appFlag.packageName = packageName;
                            appFlag.className = className;
                            // Stored as 1 for visible and 0 for hidden.
                            appFlag.visibility = visible ? 1 : 0;
                            provider.addEasyApp(provider.database, appFlag);
                            if (debugEnabled) {
                                Log.i(tag, "Easy Apps: Package Name: " + packageName + ", Class name: "
                                        + className + ", IconPosition: " + position);
                            }
                        } else if (name.equals("easyview")) {
                            // Easy views are the only rows that keep viewType, which stays null
                            // when the attribute is absent.
                            EasyViewInfo easyViewInfo = new EasyViewInfo();
                            easyViewInfo.setPackageName(packageName);
                            easyViewInfo.setClassName(className);
                            easyViewInfo.setScreen(screen);
                            easyViewInfo.setPosition(position);
                            easyViewInfo.setViewType(viewType);
                            provider.addEasyView(provider.database, easyViewInfo);
                            if (debugEnabled) {
                                Log.i(tag, "Easy Views: Package Name: " + packageName + ", Class name: "
                                        + className + ", IconPosition: " + position
                                        + " , ViewType: " + viewType);
                            }
                        }
                    }
                }
                // Moves past text, comments and the end tags of children, which the branches above
                // ignore.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(tag, "Got exception parsing favorites.", e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(tag, "Got exception parsing favorites.", e);
            e.printStackTrace();
        } catch (NotFoundException e) {
            Log.e(tag, "Got exception parsing favorites.", e);
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(tag, "Got exception parsing favorites.", e);
            e.printStackTrace();
        } finally {
            // Closes the system file reader if one was opened; the bundled resource parser is not
            // closed here.
            if(reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes the provider's database; the constructor does not do this itself.
     */
    public void release() {
        if (provider != null) {
            provider.closeDatabase();
        }
    }
}
