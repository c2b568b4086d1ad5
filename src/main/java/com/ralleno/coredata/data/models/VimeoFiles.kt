/*
 * Describes one video file by quality, rendition, width, height and link, and is Serializable for
 * Java serialization.
 */
package com.ralleno.coredata.data.models

import java.io.Serializable

data class VimeoFiles(
    val quality: String,
    val rendition: String,
    val width: Int,
    val height: Int,
    val link: String
): Serializable
