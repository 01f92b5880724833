package com.github.gzuliyujiang.dialog;

/** Part of the AndroidPicker stand-in (not served): the style new dialogs take (0 = default). */
public class DialogConfig {
    private static int dialogStyle = 0;

    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static void setDialogStyle(int style) {
        dialogStyle = style;
    }
}
