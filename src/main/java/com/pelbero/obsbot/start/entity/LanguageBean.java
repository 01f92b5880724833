/*
 * Pairs a string resource naming a language with its Locale, a selected flag, a drawable for the
 * selected state, and a flag for drawing a separator line. The factory sets four of these fields.
 * isShowSpaceLine is not among them, so it stays false until setShowSpaceLine is called.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;
import java.util.Locale;

public class LanguageBean implements Serializable {
    private static final long serialVersionUID = -5373003858913568599L;
    @StringRes
    private int nameRes;
    private Locale locale;
    private boolean isSelect;
    private boolean isShowSpaceLine;
    @DrawableRes
    private int selectIcon;

    /**
     * The parameters carry no resource annotations, unlike the fields, so lint cannot flag a
     * drawable id passed as nameRes or a string id passed as selectIcon; the Locale is kept by
     * reference.
     */
    public static LanguageBean createLanguageBean(int nameRes, Locale locale, boolean isSelect, int selectIcon) {
        LanguageBean languageBean = new LanguageBean();
        languageBean.setNameRes(nameRes);
        languageBean.setLocale(locale);
        languageBean.setSelect(isSelect);
        languageBean.setSelectIcon(selectIcon);
        return languageBean;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowSpaceLine() {
        return isShowSpaceLine;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setShowSpaceLine(boolean showSpaceLine) {
        isShowSpaceLine = showSpaceLine;
    }
}
