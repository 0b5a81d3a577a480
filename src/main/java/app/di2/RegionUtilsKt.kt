/*
 * Extension that tells whether a MainTab is the REGION tab.
 */
package app.di2

import com.pritefen.MainTab

fun MainTab.isRegion() = this == MainTab.REGION
