/*
 * Mutable serializable holder for a key, two strings, a flag and an int.
 */
package com.solvevio.core.content

import java.io.Serializable

class LiveStringBean : Serializable{
    var eventKey:String? = null
    var msg:String? = null
    var msg1:String? = null
    var value:Boolean = false
    var msgInt:Int = 0
}
