/*
 * Gives the content page an external-view listener whose add and remove callbacks both do nothing.
 */
package com.mirilia.tutu.home

import android.view.ViewGroup

import com.kwad.sdk.api.KsContentPage

class ExternalViewControl : KsContentPage.ExternalViewControlListener {
    override fun addView(rootView: ViewGroup) {

    }

    override fun removeView(rootView: ViewGroup) {

    }
}
