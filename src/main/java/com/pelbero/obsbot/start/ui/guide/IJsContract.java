/*
 * Callbacks from the guide page: close it, or flag a PDF open or closed.
 */
package com.pelbero.obsbot.start.ui.guide;

public interface IJsContract {
void closeGuidePage();
void closeGuidePdf();
void openGuidePdf();
}
