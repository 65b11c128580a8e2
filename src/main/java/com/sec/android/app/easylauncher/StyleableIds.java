package com.sec.android.app.easylauncher;

/**
 * Each int[] lists the attribute ids of one styleable. Each int constant is an index into that
 * array, as read from a TypedArray. For example, AlphabeticalListContainer_popupHeight = 2 reads
 * the third entry. Array order and the constants must change together, or the wrong attribute is
 * read.
 */
public final class StyleableIds {
    public static final int AlphabeticalListContainer_firstCharColor = 5;
    public static final int AlphabeticalListContainer_indexGravity = 0;
    public static final int AlphabeticalListContainer_popupHeight = 2;
    public static final int AlphabeticalListContainer_popupHeightInc = 4;
    public static final int AlphabeticalListContainer_popupWidth = 1;
    public static final int AlphabeticalListContainer_popupWidthInc = 3;
    /**
     * Six entries, matching indices 0–5 of the AlphabeticalListContainer constants.
     */
    public static final int[] AlphabeticalListContainer = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    public static final int AlphabeticalListIndicator_bgFullHeight = 20;
    public static final int AlphabeticalListIndicator_cellHeight = 5;
    public static final int AlphabeticalListIndicator_cellSepLineColor = 11;
    public static final int AlphabeticalListIndicator_cellSepLineMarginLeft = 13;
    public static final int AlphabeticalListIndicator_cellSepLineMarginRight = 14;
    public static final int AlphabeticalListIndicator_cellSepLineThick = 12;
    public static final int AlphabeticalListIndicator_firstCharPreMatches = 3;
    public static final int AlphabeticalListIndicator_indexNormalBg = 6;
    public static final int AlphabeticalListIndicator_indexSelBg = 7;
    public static final int AlphabeticalListIndicator_indexSelItemBg = 8;
    public static final int AlphabeticalListIndicator_indexStr = 17;
    public static final int AlphabeticalListIndicator_isFloating = 19;
    public static final int AlphabeticalListIndicator_overflowGrpSepChar = 2;
    public static final int AlphabeticalListIndicator_pressDelay = 0;
    public static final int AlphabeticalListIndicator_selTextColor = 10;
    public static final int AlphabeticalListIndicator_textColor = 9;
    public static final int AlphabeticalListIndicator_textFontSize = 18;
    public static final int AlphabeticalListIndicator_textTypeface = 15;
    public static final int AlphabeticalListIndicator_textTypefaceStyle = 16;
    public static final int AlphabeticalListIndicator_textUppercase = 4;
    public static final int AlphabeticalListIndicator_unpressDelay = 1;
    /**
     * Twenty-one entries, matching indices 0–20 of the AlphabeticalListIndicator constants.
     */
    public static final int[] AlphabeticalListIndicator = new int[]{2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994};
    public static final int AlphabeticalListTextPopup_textBg = 5;
    public static final int AlphabeticalListTextPopup_textCharPaddingLeft = 8;
    public static final int AlphabeticalListTextPopup_textCharPaddingRight = 9;
    public static final int AlphabeticalListTextPopup_textCharSpacingStrategy = 6;
    public static final int AlphabeticalListTextPopup_textCharSpacingWidth = 7;
    public static final int AlphabeticalListTextPopup_textColor = 1;
    public static final int AlphabeticalListTextPopup_textFontSize = 4;
    public static final int AlphabeticalListTextPopup_textTypeface = 2;
    public static final int AlphabeticalListTextPopup_textTypefaceStyle = 3;
    public static final int AlphabeticalListTextPopup_textUppercase = 0;
    /**
     * Five ids here also appear in AlphabeticalListIndicator: textUppercase, textColor,
     * textTypeface, textTypefaceStyle and textFontSize. The two styleables therefore share those
     * attributes at different indices.
     */
    public static final int[] AlphabeticalListTextPopup = new int[]{2130771978, 2130771983, 2130771989, 2130771990, 2130771992, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};
    public static final int appshortcut_className = 0;
    public static final int appshortcut_iconPosition = 3;
    public static final int appshortcut_packageName = 1;
    public static final int appshortcut_screen = 2;
    public static final int appshortcut_spanX = 4;
    /**
     * Five entries for indices 0–4. easyapps and easyview each hold a single entry at index 0.
     */
    public static final int[] appshortcut = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004};
    public static final int easyapps_visibility = 0;
    public static final int[] easyapps = {2130772005};
    public static final int easyview_viewType = 0;
    public static final int[] easyview = {2130772006};
}
