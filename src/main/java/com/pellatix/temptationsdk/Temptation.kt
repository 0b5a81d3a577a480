/*
 * Serves paywall templates to the host app through a process-wide singleton. getInstance or
 * initConfig check a TemptationInitBundle, install dependencies, reset logging and build one
 * Temptation from the installed service, view engine, shared preferences and UI scope. Each
 * request method checks the bundle, launches a coroutine on scopeUI and calls TmsService. It
 * reports the outcome to a delegate from a further launch on the same scope and returns a
 * Cancellable wrapping the outer job. Resolve results and locally supplied responses both pass
 * through onResolveSuccess, which stores the tracking id, maps each raw template to a PayWall and
 * emits a tracking analytics event. SharedPrefs holds the state shared across calls: tracking id,
 * device density, activation date, update date and last seen app version.
 */
package com.pellatix.temptationsdk

import android.content.res.Resources
import com.pellatix.temptationsdk.base.ConfigException
import com.pellatix.temptationsdk.base.Error
import com.pellatix.temptationsdk.base.OK
import com.pellatix.temptationsdk.base.Res
import com.pellatix.temptationsdk.base.ensureAllParamsExistAndIfNotCallError
import com.pellatix.temptationsdk.base.ensureAllParamsExistAndIfNotThrowConfigException
import com.pellatix.temptationsdk.base.getDynamicDeviceDensity
import com.pellatix.temptationsdk.base.getScreenHeight
import com.pellatix.temptationsdk.base.getScreenWidth
import com.pellatix.temptationsdk.base.log.LogDog
import com.pellatix.temptationsdk.base.log.LogDogLevel
import com.pellatix.temptationsdk.base.log.ProdLogDog
import com.pellatix.temptationsdk.data.SharedPrefs
import com.pellatix.temptationsdk.data.TemplateModelVersion
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.Appearance
import com.pellatix.temptationsdk.data.model.IdsResponse
import com.pellatix.temptationsdk.data.model.NativePayWall
import com.pellatix.temptationsdk.data.model.PayWall
import com.pellatix.temptationsdk.data.model.PreferredTemplateType
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.Source
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.data.model.Tracking
import com.pellatix.temptationsdk.data.model.TrackingAnalyticsEvent
import com.pellatix.temptationsdk.data.model.Version
import com.pellatix.temptationsdk.data.network.Failure
import com.pellatix.temptationsdk.data.network.HttpException
import com.pellatix.temptationsdk.data.network.Success
import com.pellatix.temptationsdk.data.network.TmsService
import com.pellatix.temptationsdk.data.parser.MessageParser
import com.pellatix.temptationsdk.di.Dependencies
import com.pellatix.temptationsdk.di.NetworkDependencies
import com.pellatix.temptationsdk.di.TemptationDependencies
import com.pellatix.temptationsdk.di.ViewEngineDependencies
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.GetIdsDelegate
import com.pellatix.temptationsdk.domain.LogDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import com.pellatix.temptationsdk.viewEngine.ViewEngine
import com.pellatix.temptationsdk.viewEngine.base.Cancellable
import com.pellatix.temptationsdk.viewEngine.base.TemptationCancellableJob
import com.pellatix.temptationsdk.viewEngine.base.TrackingJsonAdapter
import com.pellatix.temptationsdk.viewEngine.html.CustomFonts
import com.pellatix.temptationsdk.viewEngine.html.DummyActionDelegate
import com.pellatix.temptationsdk.viewEngine.html.DummyAnalyticsDelegate
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base Library class (singleton) is using when we need start new resolve call
 *
 * Start method is [resolve] this provide chain event and using [ResolveDelegate]
 * as return result for handling the response
 */
class Temptation private constructor(
    private val temptationInitBundle: TemptationInitBundle,
    private val tmsService: TmsService,
    private val viewEngine: ViewEngine,
    private val persister: SharedPrefs,
    internal var scopeUI: CoroutineScope,
    internal var analyticsDelegate: AnalyticsDelegate?
) {

    /**
     * Dates come out as a four-digit year, two-digit month and two-digit day joined by hyphens.
     * The fixed English locale keeps the text independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("en"))

    /**
     * When no activation date is stored yet, the update helper runs first, so the first call
     * records the current moment and returns it instead of formatting a null value.
     */
    private fun appActivationDate(): String {
        if (persister.getAppActivationDate() == null) {
            updateActivationAndUpdateDatesIfNeeded()
        }
        return dateFormat.format(persister.getAppActivationDate())
    }

    /**
     * The update helper always runs before the read, so a version bump detected on this very call
     * is already reflected. On a first run this date equals the activation date, because the
     * helper writes both from the same Date.
     */
    private fun appUpdateDate(): String {
        updateActivationAndUpdateDatesIfNeeded()
        return dateFormat.format(persister.getAppUpdateDate())
    }

    /**
     * Mapping is all-or-nothing because the return inside the inline map lambda leaves the whole
     * function. With three templates where the second fails, the result is Error with the second
     * template's exception, and the third is never mapped. An empty template list gives OK with an
     * empty list.
     */
    private fun mapJsonTemplatesToPayWalls(resolveResponse: TemplatesResponseRaw): Res<List<PayWall>, Exception> {
        val results = resolveResponse.templates.map {
            val payWall = viewEngine.mapJsonToPayWallViews(it)
            // stop at the first template that cannot be mapped
            if (payWall !is OK) {
                return Error((payWall as Error).value)
            }
            // Each successfully mapped value becomes the element at the template's position, so
            // the paywall list keeps the server's template order.
            payWall.value
        }

        return OK(results)
    }

    /**
     * Shared success path for resolve and parseRawResponse. The tracking id is stored before
     * mapping, so the next resolve sends it even when this response's templates fail to map.
     */
    private fun onResolveSuccess(resolveResponse: TemplatesResponseRaw, resolveDelegate: ResolveDelegate) {
        LogDog.breadCrumb("onResolveResponseSuccess called with data: $resolveResponse")
        persister.setTrackingId(resolveResponse.tracking.id)

        val preparedPayWalls: Res<List<PayWall>, Exception> = mapJsonTemplatesToPayWalls(resolveResponse)

        // The tracking event is emitted on the calling coroutine before the delegate hears
        // anything. It is emitted whether or not template mapping succeeded.
        resolveTrackingEvent(resolveResponse.tracking)

        // Delegate callbacks run in a new coroutine on scopeUI, after this method has returned.
        // The map block receives the paywall list and reports success. The mapFailure block
        // receives the mapping exception and reports it as LIBRARY_ERROR.
        scopeUI.launch {
            preparedPayWalls.map {
                resolveDelegate.success(
                    ResolveResponse(
                        resolveResponse.reduced,
                        resolveResponse.tracking,
                        it,
                        rawResponse = resolveResponse,
                        auth = resolveResponse.auth
                    )
                )

                // Only after success has been delivered are embedded events forwarded, and only
                // for NativePayWall items that carry events. Each such list goes to the optional
                // external analytics delegate and to the paywall view's own internal delegate;
                // other paywalls are skipped.
                for (payWall in it) {
                    if (payWall is NativePayWall && payWall.events.isNotEmpty()) {
                        analyticsDelegate?.onAnalyticsEvent(payWall.events)
                        payWall.view.internalAnalyticsDelegate.onAnalyticsEvent(payWall.events)
                    }
                }
            }.mapFailure {
                resolveDelegate.error(SdkErrorType.LIBRARY_ERROR, it)
            }
        }
    }

    /**
     * Keeps the persisted dates in step with the app version. On the first call, with no
     * activation date stored, activation and update dates get the same moment and the current
     * bundle version is recorded as the last version.
     */
    private fun updateActivationAndUpdateDatesIfNeeded() {
        if (persister.getAppActivationDate() == null) {
            val now = Date()
            persister.setAppActivationDate(now)
            persister.setAppUpdateDate(now)
            persister.setAppLastVersion(temptationInitBundle.appVersion)
        }

        val appLastVersion = persister.getAppLastVersion()

        // An update is recorded only when the bundle's version compares greater than the stored
        // one. An equal or lower version, or no stored version, leaves the update date and stored
        // version unchanged.
        if (appLastVersion != null &&
            Version.fromString(temptationInitBundle.appVersion) >
            Version.fromString(appLastVersion)
        ) {
            persister.setAppUpdateDate(Date())
            persister.setAppLastVersion(temptationInitBundle.appVersion)
        }
    }

    /**
     * Method is using for action when user pass touch or click from WebView
     * in order continue chain of action or stop it
     *
     * Input parameter [json] is a JSON string
     */
    fun parseActionEvent(json: String): Action {
        // Parsing is left entirely to the view engine; no state of this instance is read or
        // changed.
        return viewEngine.parseJsonToAction(json)
    }

    /**
     * Method is using for pass tracking Analytics data and send them outside the package
     *
     * Input parameter [json] is a set of events in JSON format, that can be containing
     * event name and all required analytics input data
     */
    fun parseAnalyticsEvent(json: String) = viewEngine.parseJsonToAnalyticsEvent(json)

    /**
     * Method is using for calling resolve with passable params
     * resolve returns result using [ResolveDelegate]
     *
     * @param request Library resolve params
     * @param resolveDelegate [ResolveDelegate]
     */
    fun resolve(request: ResolveRequest, resolveDelegate: ResolveDelegate): Cancellable? {
        LogDog.breadCrumb("calling resolveAsync")
        // When the bundle check fails, null is returned and no request or coroutine starts, so
        // callers must handle a null Cancellable.
        if (!ensureAllParamsExistAndIfNotCallError(resolveDelegate, "error occur when try to resolveAsync", temptationInitBundle)) return null

        // The whole request runs in a coroutine on scopeUI. Cancelling the returned
        // TemptationCancellableJob targets this outer job.
        val job = scopeUI.launch {
            // Tracking id and device density are read from SharedPrefs, so they hold whatever the
            // last resolve success and init stored. Arguments are evaluated in order, so
            // appActivationDate can initialise both dates before appUpdateDate reads them.
            val result = tmsService.resolveAsync(
                request.contentId,
                request.contentType?.contentType,
                request.accessLevel,
                request.source,
                request.paid,
                request.appearance.appearance,
                request.userId,
                persister.getTrackingId(),
                request.zoneId,
                request.apiKey,
                persister.getDeviceDensity(),
                temptationInitBundle.appVersion,
                request.preferredTemplateType,
                temptationInitBundle.context.getScreenWidth(),
                temptationInitBundle.context.getScreenHeight(),
                request.freeParams,
                "1.3.1",
                appActivationDate(),
                appUpdateDate(),
                request.accessToken
            )

            // The parsed body goes to the shared success path, which does the mapping, tracking
            // event and delegate callbacks.
            if (result is Success) {
                val resolveResponse = result.data
                // Logging happens only when a logger exists and console or delegate logging is on;
                // every LogDog.log call in this class uses the same guard.
                LogDog.logger?.let { logger ->
                    if (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole) {
                        LogDog.log(logger, "Temptationnetwork", "parsed response: $resolveResponse", null, LogDogLevel.Debug)
                    }
                }
                onResolveSuccess(resolveResponse, resolveDelegate)
            }

            // A failure is reported with the sdkErrorType carried by the error, cast to
            // HttpException. If the Failure holds no error, the delegate receives no callback at
            // all.
            if (result is Failure) {
                result.error?.let {
                    scopeUI.launch {
                        LogDog.logger?.let { logger ->
                            if (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole) {
                                LogDog.log(logger, "Temptationnetwork", "error parsing response: ${it.message}", it, LogDogLevel.Error)
                            }
                        }
                        resolveDelegate.error((it as HttpException).sdkErrorType, it)
                    }
                }
            }
        }

        return TemptationCancellableJob(job)
    }

    /**
     * Method is using for get data by template id  when known it
     * resolve returns result using [ResolveDelegate]
     *
     * @param templateId [String] unique id of a specific template to fetch
     */
    fun getTemplateById(
        resolveDelegate: ResolveDelegate,
        zoneId: String,
        apiKey: String,
        templateId: String,
        appearance: Appearance = Appearance.LIGHT,
        actionDelegate: ActionDelegate = DummyActionDelegate(),
        analyticsDelegate: AnalyticsDelegate = DummyAnalyticsDelegate()
    ): Cancellable? {
        // Same early null return as resolve when the bundle is incomplete.
        if (!ensureAllParamsExistAndIfNotCallError(
                resolveDelegate,
                "error occur when try to getTemplateByIdAsync",
                temptationInitBundle
            )
        ) return null

        val job = scopeUI.launch {
            // Unlike resolve, this request fixes the source to Android and the template type to
            // HTML, and it sends no user id, tracking id, free parameters or access token.
            val result = tmsService.getTemplateByIdAsync(
                zoneId,
                apiKey,
                templateId,
                Source.ANDROID,
                appearance.appearance,
                persister.getDeviceDensity(),
                temptationInitBundle.appVersion,
                PreferredTemplateType.HTML,
                temptationInitBundle.context.getScreenWidth(),
                temptationInitBundle.context.getScreenHeight(),
                "1.3.1",
                appActivationDate(),
                appUpdateDate()
            )

            // Templates are mapped as in resolve, but no tracking id is stored, no tracking event
            // is emitted and no native paywall events are forwarded.
            if (result is Success) {
                val resolveResponse = result.data

                val preparedPayWalls = resolveResponse.let {
                    mapJsonTemplatesToPayWalls(it)
                }

                // Callbacks are delivered from a fresh coroutine on scopeUI, after mapping has
                // finished. Mapping failures are reported as LIBRARY_ERROR.
                scopeUI.launch {
                    preparedPayWalls.mapFailure {
                        resolveDelegate.error(SdkErrorType.LIBRARY_ERROR, it)
                    }.map {
                        resolveDelegate.success(ResolveResponse(resolveResponse.reduced, resolveResponse.tracking, it, rawResponse = resolveResponse, auth = resolveResponse.auth))
                    }
                }
            }

            // Every service failure is reported as SERVICE_ERROR, whereas resolve uses the
            // sdkErrorType from the HttpException. A Failure without an error produces no
            // callback.
            if (result is Failure) {
                result.error?.let {
                    scopeUI.launch {
                        resolveDelegate.error(SdkErrorType.SERVICE_ERROR, it as HttpException)
                    }
                }
            }
        }

        return TemptationCancellableJob(job)
    }

    /**
     * Method is using for parse local passed response in form of [TemplatesResponseRaw] without making
     * call to the service
     *
     * @param resolveResponse [TemplatesResponseRaw]
     */
    fun parseRawResponse(resolveResponse: TemplatesResponseRaw, resolveDelegate: ResolveDelegate) {
        // Runs exactly the resolve success path, so a locally supplied response also overwrites
        // the stored tracking id and emits the tracking event. Callbacks still arrive later on
        // scopeUI, and nothing here can be cancelled.
        onResolveSuccess(resolveResponse, resolveDelegate)
    }

    /**
     * Method is using for get all zone IDs
     *
     * @param idsDelegate: [GetIdsDelegate]
     * @param apiKey: [String]
     */
    fun getAllZoneIds(idsDelegate: GetIdsDelegate, apiKey: String): Cancellable? {
        // Returns null without any request when the bundle check fails.
        if (!ensureAllParamsExistAndIfNotCallError(
                idsDelegate,
                "error occur when try to getAllZoneIdsAsync",
                temptationInitBundle
            )
        ) return null

        val job = scopeUI.launch {
            val result = tmsService.getAllZoneIdsAsync(
                apiKey
            )

            // The response ids are copied into a new IdsResponse and passed to the delegate from a
            // coroutine on scopeUI.
            if (result is Success) {
                scopeUI.launch {
                    idsDelegate.success(
                        IdsResponse(
                            ids = result.data.ids
                        )
                    )
                }
            }

            // The delegate gets the HttpException's sdkErrorType as the error kind and the string
            // form of its response as the message.
            if (result is Failure) {
                result.error?.let {
                    scopeUI.launch {
                        val error = it as HttpException
                        idsDelegate.error(error = error.sdkErrorType, message = error.response.toString())
                    }
                }
            }
        }
        return TemptationCancellableJob(job)
    }

    /**
     * Method is using for get zone [zoneId] and template ids
     *
     * @param zoneId: [String]
     * @param idsDelegate: [GetIdsDelegate]
     */
    fun getZoneTemplateIds(idsDelegate: GetIdsDelegate, zoneId: String, apiKey: String): Cancellable? {
        // Same guard and null return as the other request methods.
        if (!ensureAllParamsExistAndIfNotCallError(
                idsDelegate,
                "error occur when try to getZoneTemplateIdsAsync",
                temptationInitBundle
            )
        ) return null

        val job = scopeUI.launch {
            val result = tmsService.getZoneTemplateIdsAsync(
                zoneId,
                apiKey
            )

            // Success and failure reporting mirror getAllZoneIds; only the service call and its
            // zone argument differ.
            if (result is Success) {
                scopeUI.launch {
                    val ids = result.data
                    ids.mapToResult()
                    idsDelegate.success(
                        IdsResponse(
                            ids = ids.ids
                        )
                    )
                }
            }

            if (result is Failure) {
                result.error?.let {
                    scopeUI.launch {
                        val error = it as HttpException
                        idsDelegate.error(error.sdkErrorType, error.response.toString())
                    }
                }
            }
        }
        return TemptationCancellableJob(job)
    }

    /**
     * Turns the response's tracking block into one temptation_load analytics event for the
     * external analytics delegate. A new Moshi instance and adapter are built on every call.
     */
    internal fun resolveTrackingEvent(tracking: Tracking) {
        // serializeNulls makes null fields of the tracking event appear as explicit JSON nulls
        // instead of being dropped.
        val adapter = Moshi.Builder().build().adapter(TrackingAnalyticsEvent::class.java)
        val trackingEvent = TrackingJsonAdapter().fromJson(tracking)
        // pairs the event name with its serialized tracking payload
        val resolveEvent = listOf("temptation_load", adapter.serializeNulls().toJson(trackingEvent)).zipWithNext().toMap()
        // zipWithNext on the two-element list yields exactly one pair, so MessageParser receives a
        // single-entry map. Its output string is parsed back into events by the view engine before
        // delivery.
        val analyticsString = MessageParser().parseToAnalytics(resolveEvent)
        LogDog.logger?.let { logger ->
            if (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole) {
                LogDog.log(logger, null, "Tracking event created: $analyticsString", null, LogDogLevel.Debug)
            }
        }
        // With no analytics delegate set, the event is still built and logged but delivered
        // nowhere.
        analyticsDelegate?.onAnalyticsEvent(parseAnalyticsEvent(analyticsString))
    }

    /**
     * Reads the id stored by the last resolve success or parseRawResponse; getTemplateById never
     * changes it.
     */
    fun getTemptationTrackingId(): String? {
        return persister.getTrackingId()
    }

    /**
     * Re-creates the singleton with a new [temptationInitBundle], keeping the current
     * log settings and analytics delegate
     */
    @Throws(ConfigException::class)
    fun initConfig(temptationInitBundle: TemptationInitBundle): Temptation {
        LogDog.logger?.let { logger ->
            if (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole) {
                LogDog.log(logger, null, "initialising TemptationSdk", null, LogDogLevel.Info)
            }
        }
        // The log flags are captured before cleanInstance and passed on with this instance's
        // analytics delegate, so the rebuilt singleton keeps the current logging settings.
        val shouldLogToConsole = LogDog.shouldLogToConsole
        val shouldLogBreadCrumbs = LogDog.shouldLogBreadCrumbs
        val shouldLogToDelegate = LogDog.shouldLogToDelegate
        // After cleanInstance the singleton slot is empty, so getInstance builds a new instance
        // from the new bundle. Callers must keep the returned instance, since this one is no
        // longer the singleton.
        cleanInstance()
        return getInstance(
            temptationInitBundle,
            analyticsDelegate,
            shouldLogToConsole,
            shouldLogBreadCrumbs,
            shouldLogToDelegate
        )
    }

    companion object {

        /**
         * general [Temptation.TAG] tag for more easy find all logs
         */
        const val TAG = "Temptation"
        /**
         * Volatile so a thread reading INSTANCE outside the lock sees an instance fully published
         * by another thread.
         */
        @Volatile private var INSTANCE: Temptation? = null

        @Throws(ConfigException::class)
        private fun init(
            temptationInitBundle: TemptationInitBundle,
            analyticsDelegate: AnalyticsDelegate?,
            shouldLogToConsole: Boolean,
            shouldLogBreadCrumbs: Boolean,
            shouldLogToDelegate: Boolean
        ): Temptation {
            // Throws ConfigException for an incomplete bundle before any dependency is installed
            // or logging is changed.
            ensureAllParamsExistAndIfNotThrowConfigException(
                "missing essential param while initialising temptation library",
                temptationInitBundle
            )

            // Dependencies must be installed before the dependency lookups below and before
            // setupLogging runs.
            Dependencies.installDependencies(temptationInitBundle)
            setupLogging(shouldLogToConsole, shouldLogBreadCrumbs, shouldLogToDelegate)

            // The instance is built from the freshly installed dependency singletons. Device
            // density is measured once here and saved, and every later request reads it back from
            // SharedPrefs.
            return Temptation(
                temptationInitBundle,
                NetworkDependencies.instance.tmsService,
                ViewEngineDependencies.instance.viewEngine,
                TemptationDependencies.instance.sharedPrefs,
                TemptationDependencies.instance.scopeUI,
                analyticsDelegate
            ).also {
                it.persister.setDeviceDensity(
                    temptationInitBundle.context.getDynamicDeviceDensity()
                )
            }
        }

        private fun setupLogging(
            shouldLogToConsole: Boolean,
            shouldLogBreadCrumbs: Boolean,
            shouldLogToDelegate: Boolean
        ) {
            LogDog.shouldLogToConsole = shouldLogToConsole
            LogDog.shouldLogBreadCrumbs = shouldLogBreadCrumbs
            LogDog.shouldLogToDelegate = shouldLogToDelegate

            // Any log delegate bound to the previous logger is unbound and the logger is replaced
            // with ProdLogDog. A LogDelegate bound before getInstance or initConfig must therefore
            // be bound again afterwards.
            LogDog.logger?.unbindLogDelegate()
            LogDog.logger = ProdLogDog
        }

        /**
         * Main entry point into the library, creates the instance on the first call
         * and returns the same instance afterwards
         */
        @Throws(ConfigException::class)
        fun getInstance(
            temptationInitBundle: TemptationInitBundle,
            analyticsDelegate: AnalyticsDelegate? = null,
            shouldLogToConsole: Boolean = true,
            shouldLogBreadCrumbs: Boolean = true,
            shouldLogToDelegate: Boolean = true
        ): Temptation {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // read inside synchronized stops two threads from both running init. Once an instance
            // exists, every argument of later calls is ignored; initConfig is the way to apply a
            // new bundle.
            return INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: init(
                        temptationInitBundle,
                        analyticsDelegate,
                        shouldLogToConsole,
                        shouldLogBreadCrumbs,
                        shouldLogToDelegate
                    ).also { INSTANCE = it }
            }
        }

        /**
         * Clears the singleton first and then the installed dependencies. The next getInstance
         * call runs init again with whatever bundle it is given.
         */
        fun cleanInstance() {
            INSTANCE = null
            Dependencies.cleanDependencies()
        }

        /**
         * This function is using for bind [LogDelegate] to provide separated console
         * logs outside to your logger service
         */
        fun bindLogDelegate(logDelegate: LogDelegate) {
            // If LogDog.logger is null the binding is skipped without error. init sets the logger,
            // so binding after getInstance takes effect.
            LogDog.logger?.bindLogDelegate(logDelegate)
        }

        /**
         * Opposite to [bindLogDelegate] call this method and unbind you [LogDelegate]
         */
        fun unbindLogDelegate() {
            LogDog.logger?.unbindLogDelegate()
        }

        /**
         * use this method for register an asset font for a font family
         */
        fun addCustomFontAsset(fontFamily: String, asset: String) {
            // Registration goes straight to CustomFonts and needs no Temptation instance.
            CustomFonts.addAssetFont(fontFamily, asset)
        }

        /**
         * use this method for register a resource font for a font family
         */
        fun addCustomFontResource(
            fontFamily: String,
            resources: Resources,
            resourceId: Int,
            format: String
        ) {
            CustomFonts.addResourceFont(fontFamily, resources, resourceId, format)
        }

        /**
         * Returns the min model version used for render templates:
         * - [forceOriginal] = false returns the configured version
         * - [forceOriginal] = true returns the original built-in version
         */
        fun getMinModelVersion(forceOriginal: Boolean = false): Int {
            // With forceOriginal the fixed literal is returned and any override is ignored.
            // Otherwise the value currently held in TemplateModelVersion is returned, which
            // overrideModelVersion can change.
            return if (forceOriginal) 2
            else TemplateModelVersion.minModelVersion
        }

        /**
         * Returns the model version used for render templates:
         * - [forceOriginal] = false returns the configured version
         * - [forceOriginal] = true returns the original built-in version
         */
        fun getModelVersion(forceOriginal: Boolean = false): Int {
            // Same choice as getMinModelVersion, applied to the model version.
            return if (forceOriginal) 3
            else TemplateModelVersion.modelVersion
        }

        /**
         * method for force using min and max model versions for render templates
         */
        @Throws(Exception::class)
        fun overrideModelVersion(minModelVersion: Int, modelVersion: Int) {
            LogDog.logger?.let { logger ->
                if (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole) {
                    LogDog.log(logger, "Temptationconfiguration", "update minModelVersion: $minModelVersion, modelVersion: $modelVersion", null, LogDogLevel.Debug)
                }
            }
            // Both values are written as given into the shared TemplateModelVersion. Every later
            // getMinModelVersion and getModelVersion call without forceOriginal returns them.
            TemplateModelVersion.apply {
                this.minModelVersion = minModelVersion
                this.modelVersion = modelVersion
            }
        }

        /**
         * method for force initialize min and max model versions for render templates
         */
        @Throws(Exception::class)
        fun initModelVersions() {
            LogDog.logger?.let { logger ->
                if (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole) {
                    LogDog.log(logger, "Temptationconfiguration", "init minModelVersion and modelVersion", null, LogDogLevel.Debug)
                }
            }
            TemplateModelVersion.init()
        }
    }
}
