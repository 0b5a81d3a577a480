/*
 * Sets an activity's requested screen orientation from a given constant.
 */
package nl.garnolin.mcdpg.amalia.core.helper

import android.app.Activity

object OrientationHelper
{
  
  fun setOrientation(activity: Activity, orientation: Int)
  {
    activity.requestedOrientation = orientation
  }
}
