package com.pritefen.article

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the article screens: a fragment that inflates the given layout. */
abstract class BaseArticleFragment(@LayoutRes layout: Int) : Fragment(layout)
