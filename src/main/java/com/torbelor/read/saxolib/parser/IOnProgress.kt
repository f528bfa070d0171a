/*
 * Receives integer progress updates, which BookParser forwards to its caller's lambda.
 */
package com.torbelor.read.saxolib.parser

interface IOnProgress {
    fun onProgress(progress: Int)
}
