package com.sec.android.app.easylauncher.apps;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.sec.android.app.easylauncher.EasyController;

/**
 * Holds one placed widget: its host view, provider info, grid span and bounds.
 */
public class AppWidgetItem {
    private AppWidgetHostView hostView;
    private Drawable icon;
    private int spanX;
    private int widgetId;

    private int spanY;
    private Rect bounds;
    private int height;
    private String packageName;
    private String className;
    private AppWidgetProviderInfo providerInfo;

    public int getWidgetId() {
        return this.widgetId;
    }

    public void setWidgetId(int id) {
        this.widgetId = id;
    }

    public void setHostView(AppWidgetHostView hostView2) {
        this.hostView = hostView2;
    }

    public void setProviderInfo(AppWidgetProviderInfo info) {
        this.providerInfo = info;
    }

    /**
     * Retries at 240 dpi when the lookup at the system density throws ArithmeticException. A
     * missing resource leaves the icon null and replaces any earlier one.
     */
    public void loadIcon(Resources res, int iconId) {
        Drawable icon2 = null;
        try {
            icon2 = res.getDrawableForDensity(iconId, EasyController.systemDensityDpi);
        } catch (ArithmeticException e) {
            e.printStackTrace();
            icon2 = res.getDrawableForDensity(iconId, 240);
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
        this.icon = icon2;
    }

    public void setBounds(Rect bounds2) {
        this.bounds = bounds2;
    }

    public void setPackageName(String name) {
        this.packageName = name;
    }

    public int getSpanY() {
        return this.spanY;
    }

    public void setSpanY(int spanY2) {
        this.spanY = spanY2;
    }

    public int getSpanX() {
        return this.spanX;
    }

    public void setSpanX(int spanX2) {
        this.spanX = spanX2;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height2) {
        this.height = height2;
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
     * Needs providerInfo to be set, as does getLabel; after clear() both throw
     * NullPointerException.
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
     * Drops references only. widgetId, spans, height and icon keep their values.
     */
    public void clear() {
        this.packageName = null;
        this.className = null;
        this.providerInfo = null;
        this.hostView = null;
        this.bounds = null;
    }
}
