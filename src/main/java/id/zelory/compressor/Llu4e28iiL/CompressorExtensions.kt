/*
 * Wraps the quality value in syvoZa_2 and hands it to iiLl丨11LI.
 */
@file:JvmName("LiliIlll_2")

package id.zelory.compressor.Llu4e28iiL

fun iiLlu4e2811LI_2.quality(quality: Int) {
    iiLl丨11LI(syvoZa_2(quality))
}
