/*
 * Builds the addresses of the app's H5 image tool pages (magic erase, AI expansion, text change) for an
 * uploaded picture: the page on the app's H5 host with the picture's address as its "imageUrl"
 * query, taken through the app's one server setting (ApiUrl.resolve).
 */
package com.qj.aicze.web.setting

import com.qj.aicze.api.ApiUrl
import java.net.URLEncoder

object WebLinkBuilder {
    private const val H5_HOST = "https://h5.example"

    fun buildEraseLink(imageUrl: String): String = build("erase", imageUrl)

    fun buildExpansionLink(imageUrl: String): String = build("expansion", imageUrl)

    fun buildChangeTextLink(imageUrl: String): String = build("changeText", imageUrl)

    private fun build(page: String, imageUrl: String): String =
        ApiUrl.resolve("$H5_HOST/$page?imageUrl=" + URLEncoder.encode(imageUrl, "UTF-8"))
}
