package com.pellatix.temptationsdk.viewEngine.model

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate
import com.squareup.moshi.Json
import java.util.UUID

/**
 * Generic view element parsed from JSON; its [kind] tells which view it describes.
 */
abstract class TView(
    var kind: Kind,
    var style: TStyleClass?,
    _views: Array<TView>?,
    val action: Action?,
    val checks: String? = null,
    val id: String? = UUID.randomUUID().toString(),
    val focusable: Boolean?,
    @Json(name = "class")
    var styleClass: String?,
) {

    /**
     * The Android view backing this TView.
     */
    val views: Array<TView>? = _views

    @Transient
    open lateinit var view: View
    open var parent: TView? = null
    open var isRoot = false

    // The focusable flag is only applied on TV devices.
    fun setInternalViewFocusable(context: Context, isFocusable: Boolean?) {
        // Off TV the view's focusability is left untouched, and the lateinit view is only read on
        // TV.
        if ((context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            // Both null and false make the view non-focusable.
            view.isFocusable = isFocusable == true
        }
    }

    /**
     * Builds the Android view of this node (and of its children) with the given style.
     */
    abstract fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass?,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate?,
        focusDelegate: FocusDelegate,
        metaData: MetaData?,
    ): View

    /**
     * Gives this node and its descendants their style: the named style class, overridden by the
     * node's own style.
     */
    fun applyStyleClasses(styleClasses: Map<String, TStyleClass>) {
        val styleOfClass = styleClass?.let { styleClasses[it] }
        style = when {
            styleOfClass == null -> style
            style == null -> styleOfClass.copy()
            else -> styleOfClass.overrideNonNullParams(style!!)
        }
        views?.forEach { it.applyStyleClasses(styleClasses) }
    }

    fun getTViewById(idToLook: String): TView? {
        var tviewFound: TView? = null
        // This is a substring match, so any id containing idToLook counts. The search is
        // depth-first, and the first match in child order wins.
        if (id != null && id.contains(idToLook)) {
            tviewFound = this
        } else {
            if (views != null) {
                for (i in views.indices) {
                    val responseChild: TView? = views[i].getTViewById(idToLook)
                    if (responseChild != null) tviewFound = responseChild
                    // If we have found the id on one of the views children finish the search
                    if (tviewFound != null) break
                }
            }
        }
        return tviewFound
    }

    fun getAllChildTViewsOfKind(kind: Kind): List<TView> =
        getAllChildrenAndFilter { tView -> tView.kind == kind }

    fun getAllChildTViewsThatChecksTRadioButton(): List<TView> =
        getAllChildrenAndFilter { tView -> tView.checks != null }

    fun getAllChildTButtonsToEnableByGroups(radioButtonGroupId: String): List<TViewButton> {
        // enabledBy is matched by prefix, so it only has to start with the group id.
        val listOfAllToEnableButtons = getAllChildrenAndFilter { tView ->
            (tView is TViewButton) && (tView.enabledBy != null) && (tView.enabledBy!!.startsWith(
                radioButtonGroupId
            ))
        }
        return listOfAllToEnableButtons as List<TViewButton>
    }

    /**
     * This function simply applies a predicate to the current TView and to
     * its direct children.
     */
    private fun applyLambdaRec(predicate: (TView) -> Unit) {
        predicate(this)
        this.views?.map { predicate(it) }
    }

    /**
     * This function gets this TView and all its children TViews and returns
     * those that meet a certain condition, given by predicate function
     */
    private fun getAllChildrenAndFilter(predicate: (TView) -> Boolean): List<TView> {
        var filteredList = mutableListOf<TView>()
        // The result is in pre-order: this view comes before its descendants.
        if (predicate(this)) {
            filteredList.add(this)
        }

        views?.map { tView -> filteredList.addAll(tView.getAllChildrenAndFilter(predicate)) }

        return filteredList
    }

    /**
     * This function iterates all views and tries to apply some link action
     * inside of interactable TViews.
     */
    fun applyInnerActionLinkingRec() = applyLambdaRec {
        // Each linked view receives the TView on which this was called, not its own parent.
        if (it is LinkInteraction) it.linkInnerAction(this)
    }

     /**
     * This function converts all dimension fields into their corresponding pixel values
     * for all child TViews
     */
    fun updateStyleUnits() {
        this.style?.updateUnits()
        // This recursion reaches every descendant, unlike applyLambdaRec.
        views?.forEach { tView ->
            tView.updateStyleUnits()
        }
    }
}
