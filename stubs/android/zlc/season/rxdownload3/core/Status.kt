package zlc.season.rxdownload3.core

/**
 * Part of the rxdownload3 stand-in (the fork is not served): a mission's state and sizes. Each
 * subclass is one state; a new status copies the sizes of the one it follows.
 */
open class Status(var downloadSize: Long = 0L, var totalSize: Long = 0L, var chunkFlag: Boolean = false) {
    constructor(status: Status) : this(status.downloadSize, status.totalSize, status.chunkFlag)

    override fun toString(): String = "${javaClass.simpleName}($downloadSize/$totalSize)"
}

class Normal(status: Status) : Status(status)

class Suspend(status: Status) : Status(status)

class Waiting(status: Status) : Status(status)

class Downloading(status: Status) : Status(status)

class Failed(status: Status, val throwable: Throwable) : Status(status)

class Succeed(status: Status) : Status(status)

class Deleted(status: Status) : Status(status)
