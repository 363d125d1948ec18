/*
 * SzrResolution: a crop ratio of the digital-human picture, as the server lists it (size code,
 * pixel width and height, ratio name, sample picture); radio is width over height, worked out by
 * the crop screen.
 */
package com.qj.aicze.network.bean

data class SzrResolution(
    var resolutionSize: String? = null,
    var pixelW: String? = null,
    var pixelH: String? = null,
    var ratio: String? = null,
    var demoImage: String? = null,
    var radio: Float? = null
)
