/*
 * Holds one launcher cell's app data: package and class names, title, icon, launch intent,
 * component name, screen, position and a new-app flag that starts true. Icons are loaded from
 * another app's Resources at a density taken from EasyController, after making sure the icon
 * density has been computed. clear drops every reference field but keeps position, screen and
 * newApp, so a cleared item still reports its cell.
 */
package com.sec.android.app.easylauncher.apps;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.sec.android.app.easylauncher.EasyController;

import java.net.URISyntaxException;

public class AppItem {
    private Drawable icon;
    private String title;
    private String packageName;
    private String className;
    private int position;
    private int screen;
    private Intent intent;
    private ComponentName componentName;
    /**
     * Starts true and changes only through setNewApp.
     */
    private boolean newApp = true;

    public AppItem() {
    }

    /**
     * Sets only the title; the names, intent, component and icon stay null.
     */
    public AppItem(String title) {
        this.title = title;
    }

    /**
     * Constructor with package variables
     */
    public AppItem(String packageName, String className, Intent intent) {
        this.packageName = packageName;
        this.className = className;
        this.intent = intent;
    }

    /**
     * Asks the controller to compute the icon DPI only while appIconDpi is not positive and a
     * controller instance exists; otherwise the value is left as it is.
     */
    private void initDensity() {
        if (EasyController.appIconDpi <= 0) {
            if (EasyController.getInstance() != null) {
                EasyController.getInstance().computeIconDpi();
            }
        }
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Loads the icon at the system display density. An ArithmeticException triggers a retry at
     * high density, and a missing resource leaves the icon null, replacing any earlier icon.
     */
    public void loadIconAtDensity(Resources activityResources, int iconId) {
        Drawable iconForDensity = null;
        initDensity();
        try {
            iconForDensity = activityResources.getDrawableForDensity(iconId, EasyController.systemDensityDpi);
        } catch (ArithmeticException e) {
            e.printStackTrace();
            iconForDensity = activityResources.getDrawableForDensity(iconId, DisplayMetrics.DENSITY_HIGH);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        this.icon = iconForDensity;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNewApp(boolean newApp) {
        this.newApp = newApp;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Works like loadIconAtDensity but uses the controller's app icon DPI, which initDensity may
     * compute first. A failed lookup also sets the icon to null.
     */
    public void loadIconAtDefaultDensity(Resources activityResources, int iconId) {
        Drawable iconForDefaultDensity = null;
        initDensity();
        try {
            iconForDefaultDensity = activityResources.getDrawableForDensity(iconId, EasyController.appIconDpi);
        } catch (ArithmeticException e) {
            e.printStackTrace();
            iconForDefaultDensity = activityResources.getDrawableForDensity(iconId, DisplayMetrics.DENSITY_HIGH);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        this.icon = iconForDefaultDensity;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * A null URI, or one that fails to parse, leaves the current intent unchanged.
     */
    public void setIntentUri(String uri) {
        if (uri != null) {
            try {
                intent = Intent.getIntent(uri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public String getClassName() {
        return className;
    }

    public boolean isNewApp() {
        return newApp;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public void clear() {
        this.title = null;
        this.packageName = null;
        this.className = null;
        this.icon = null;
        this.intent = null;
        this.componentName = null;
    }

    @Override
    public String toString() {
        return "Item(title = " + title + " componentName=" + componentName + " )";
    }
}
