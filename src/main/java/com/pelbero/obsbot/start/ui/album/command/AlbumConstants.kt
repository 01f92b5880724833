/*
 * Exposes, through a companion function, the uploaded-files query URL, delegated entirely to
 * ApiUrls.
 */
package com.pelbero.obsbot.start.ui.album.command

import app.login.ApiUrls

class AlbumConstants {
    companion object {
        fun queryUploadedFilesList(): String {
            return ApiUrls.cloudUploadFilesUrl()
        }
    }
}
