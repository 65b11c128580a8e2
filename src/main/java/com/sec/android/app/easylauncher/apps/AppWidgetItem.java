/*
 * Keeps the state of one placed widget: its host view, provider info, screen and position, bounds,
 * height, package and class names, and an icon loaded from resources. Callers fill it through the
 * setters and read it back through the getters. getPreviewImage and getLabel read through the
 * stored provider info, so setProviderInfo must come first. clear drops the object references but
 * keeps the numeric fields and the icon.
 */
package com.sec.android.app.easylauncher.apps;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.sec.android.app.easylauncher.EasyController;

/**
 * Holds one placed widget: its host view, provider info, place on the screens and bounds.
 */
public class AppWidgetItem {
    private AppWidgetHostView hostView;
    private Drawable icon;
    private int appWidgetId;
    private int position;

    private int screen;
    private Rect bounds;
    private int height;
    private String packageName;
    private String className;
    private AppWidgetProviderInfo providerInfo;

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHostView(AppWidgetHostView hostView) {
        this.hostView = hostView;
    }

    public void setProviderInfo(AppWidgetProviderInfo info) {
        this.providerInfo = info;
    }

    /**
     * Loads the icon at the system density. An ArithmeticException falls back to high density, but
     * that retry sits inside the catch block, so a failure there reaches the caller. A missing
     * resource is only logged.
     */
    public void loadIcon(Resources res, int iconId) {
        Drawable icon = null;
        try {
            icon = res.getDrawableForDensity(iconId, EasyController.systemDensityDpi);
        } catch (ArithmeticException e) {
            e.printStackTrace();
            icon = res.getDrawableForDensity(iconId, DisplayMetrics.DENSITY_HIGH);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Assigned even when loading failed, so a missing resource replaces any earlier icon with
        // null.
        this.icon = icon;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setPackageName(String name) {
        this.packageName = name;
    }

    public int getScreen() {
        return this.screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public int getAppWidgetId() {
        return this.appWidgetId;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String name) {
        this.className = name;
    }

    public AppWidgetProviderInfo getProviderInfo() {
        return this.providerInfo;
    }

    public AppWidgetHostView getHostView() {
        return this.hostView;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    /**
     * Throws NullPointerException if setProviderInfo was never called or clear has run; getLabel
     * below has the same precondition.
     */
    public int getPreviewImage() {
        return this.providerInfo.previewImage;
    }

    public String getLabel() {
        return this.providerInfo.label;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    /**
     * Drops references only. appWidgetId, position, screen, height and icon keep their values.
     */
    public void clear() {
        this.packageName = null;
        this.className = null;
        this.providerInfo = null;
        this.hostView = null;
        this.bounds = null;
    }
}
