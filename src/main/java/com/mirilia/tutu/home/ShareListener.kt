/*
 * One shared share listener for the content page. Share-button clicks are ignored.
 */
package com.mirilia.tutu.home

import com.kwad.sdk.api.KsContentPage

object ShareListener : KsContentPage.KsShareListener {
    override fun onClickShareButton(shareData: String?) {
    }
}
