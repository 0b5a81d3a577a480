package com.pritefen.section

import androidx.fragment.app.Fragment

/**
 * Base of the section screens: a fragment that shows the given layout.
 */
abstract class BaseLayoutFragment(layout: Int) : Fragment(layout)
