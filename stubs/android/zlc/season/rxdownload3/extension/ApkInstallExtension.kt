package zlc.season.rxdownload3.extension

import zlc.season.rxdownload3.core.Status

/**
 * Part of the rxdownload3 stand-in (the fork is not served). The app installs no APK through the
 * library; it only tells this status apart from the others.
 */
class ApkInstallExtension {
    class Installed(status: Status) : Status(status)
}
