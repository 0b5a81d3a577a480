/*
 * Builds the ViewEngine and the TemplateJson adapter it is given, using a Moshi setup that maps
 * each view's "kind" label to a TView subclass. kindMapper is built once per module, while adapter
 * builds a new Moshi on every read. viewEngine reads adapter once, on first use, and keeps that
 * adapter. The engine's context is read from TemptationModule.getInstance with default Args rather
 * than from this module's own bundle.
 */
package com.pellatix.temptationsdk.di

import com.pellatix.temptationsdk.base.SingletonHolder
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.viewEngine.ViewEngine
import com.pellatix.temptationsdk.viewEngine.base.GenericPolymorphicJsonAdapterFactory
import com.pellatix.temptationsdk.viewEngine.model.TView
import com.pellatix.temptationsdk.viewEngine.model.TViewButton
import com.pellatix.temptationsdk.viewEngine.model.TViewCheckBox
import com.pellatix.temptationsdk.viewEngine.model.TViewContainer
import com.pellatix.temptationsdk.viewEngine.model.TViewImage
import com.pellatix.temptationsdk.viewEngine.model.TViewMultiStyleText
import com.pellatix.temptationsdk.viewEngine.model.TViewRadioButton
import com.pellatix.temptationsdk.viewEngine.model.TViewText
import com.pellatix.temptationsdk.viewEngine.model.TemplateJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal class ViewEngineModule(private val args: Args) : ViewEngineDependencies {

    companion object: SingletonHolder<ViewEngineModule, Args>(::ViewEngineModule)

    /**
     * Labels are matched against the "kind" key, and both container labels decode to the same
     * TViewContainer class.
     */
    private val kindMapper: JsonAdapter.Factory = GenericPolymorphicJsonAdapterFactory.Builder(TView::class.java)
        .setKey("kind")
        .map("text", TViewText::class.java)
        .map("verticalContainer", TViewContainer::class.java)
        .map("horizontalContainer", TViewContainer::class.java)
        .map("button", TViewButton::class.java)
        .map("image", TViewImage::class.java)
        .map("multiStyleText", TViewMultiStyleText::class.java)
        .map("checkbox", TViewCheckBox::class.java)
        .map("radioButton", TViewRadioButton::class.java)
        .build()

    /**
     * kindMapper is added before KotlinJsonAdapterFactory, and Moshi consults factories in the
     * order they were added, so TView types reach the polymorphic mapping before the reflective
     * Kotlin adapter.
     */
    override val adapter: JsonAdapter<TemplateJson>
        get() =
            Moshi.Builder()
                .add(kindMapper)
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(TemplateJson::class.java)

    override val viewEngine: ViewEngine by lazy {
        ViewEngine(
            context = TemptationModule.getInstance(TemptationModule.Args()).context,
            adapter = adapter,
            args.temptationInitBundle
        )
    }

    class Args (
        // Required for DI using singleton to create and keep needed instances
        val temptationInitBundle: TemptationInitBundle = TemptationInitBundle(null,"",""),
        val isTesting: Boolean = false,
    )
}
