/*
 * Teaches a Moshi builder to decode the news API's polymorphic JSON and its value-based enums.
 * Three tables pair each enum constant with its model class. addTo folds every table into a
 * PolymorphicJsonAdapterFactory whose label is the constant's value, read from the "type" or
 * "componentType" key, with a default object of type UNKNOWN for labels it does not recognise. It
 * also registers a fixed factory for section recommendations and finally EnumByValue. addTo must
 * run on the builder before build() for any of this to take effect.
 */
package app.network

import app.article.model.ArticleBlockType
import app.article.model.ContentListType
import app.article.model.ContentType2
import app.article.model.TeaserLayout
import com.dallania.module.network.model.*
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.lang.reflect.Type

/**
 * How the news API's JSON maps onto the models: a section's blocks by their "type", an article's
 * components by their "componentType" and cross promotions by their "type", each to its model
 * class (an unknown one to a plain block or component of type UNKNOWN); and the type enums by
 * their wire value rather than their constant name.
 */
internal object ApiModelAdapters {

    /**
     * Blocks by layout: each layout's value is the "type" label that selects its class. A layout
     * left out of this table decodes to the default TeaserBlock(TeaserLayout.UNKNOWN), and the
     * block's other fields are dropped.
     */
    private val teaserBlocks = mapOf(
        TeaserLayout.DUO to DuoTeaser::class.java,
        TeaserLayout.UNO to UnoTeaser::class.java,
        TeaserLayout.COMPACT to CompactTeaser::class.java,
        TeaserLayout.DIVIDER to Divider::class.java,
        TeaserLayout.CAROUSEL to CarouselTeaser::class.java,
        TeaserLayout.TICKER to TickerTeaser::class.java,
        TeaserLayout.DOSSIER to DossierTeaser::class.java,
        TeaserLayout.BREAKING_NEWS to BreakingNewsTeaser::class.java,
        TeaserLayout.SHOP to ShopListTeaser::class.java,
        TeaserLayout.AD to ADTeaser::class.java,
        TeaserLayout.ADVERTISEMENTPACK to AdvertisementPack::class.java,
        TeaserLayout.MINI_CAROUSEL to MiniCarouselTeaser::class.java,
        TeaserLayout.IMAGE_CAROUSEL to ImageCarouselTeaser::class.java,
        TeaserLayout.VIDEO_CAROUSEL to VideoCarouselTeaser::class.java,
        TeaserLayout.LIVE_TEASER to EvnoTix::class.java,
        TeaserLayout.LOCAL_NEWS to LocalNewsTeaser::class.java,
        TeaserLayout.WEATHER_DETAIL to WeatherDetailTeaser::class.java,
        TeaserLayout.WEATHER_PREDICTION to TelviRoTeaser::class.java,
        TeaserLayout.PROMO_BANNER to PromoBannerTeaser::class.java,
        TeaserLayout.DEALS_BANNER to DealsBannerTeaser::class.java,
        TeaserLayout.WORLD_PROMOTION_BLOCK to RegionPromotionTeaser::class.java,
        TeaserLayout.HTML_EMBED to HtmlEmbedDataTeaser::class.java,
        TeaserLayout.PODCAST_EMBED to PlayTeaserData::class.java,
        TeaserLayout.RECOMMENDATIONS to RecommendationBlockTeaser::class.java,
        TeaserLayout.NOTIFICATION_SUGGESTIONS to NotificationSuggestionsTeaser::class.java,
        TeaserLayout.TEASER_TOP_LIST to TeaserTopList::class.java,
        TeaserLayout.COLLECTIONS_LIST to CollectionsList::class.java,
        TeaserLayout.RECAP to RecapTeaser::class.java,
        TeaserLayout.SELRITIA to SelriTiaTeaser::class.java,
        TeaserLayout.GAMES_PROMO to GamesPromoTeaser::class.java,
        TeaserLayout.AUDIOBUNDLE to AudioBundleTeaser::class.java,
    )

    /**
     * Article components are chosen by the "componentType" label; a component type missing from
     * this table becomes ArticleComponent(ArticleBlockType.UNKNOWN).
     */
    private val articleComponents = mapOf(
        ArticleBlockType.SNIPPET to Snippet::class.java,
        ArticleBlockType.TITLE to Title::class.java,
        ArticleBlockType.PUBLISH_INFO to PublishInfo::class.java,
        ArticleBlockType.INTRO to Intro::class.java,
        ArticleBlockType.QUOTE to Quote::class.java,
        ArticleBlockType.PICTURE to PictureComponent::class.java,
        ArticleBlockType.POLL to Poll::class.java,
        ArticleBlockType.AD to AD::class.java,
        ArticleBlockType.PARAGRAPH to Paragraph::class.java,
        ArticleBlockType.SUB_HEADER to SubHeader::class.java,
        ArticleBlockType.VIDEO_PRODUCTION to VideoProductionComponent::class.java,
        ArticleBlockType.INSET to InsetComponent::class.java,
        ArticleBlockType.TWEET to TwitterTweet::class.java,
        ArticleBlockType.TWITTER_TIMELINE to TwitterTimeline::class.java,
        ArticleBlockType.LIVEFEED_MATCHSUMMARY to LiveFeedMatchSummaryComponent::class.java,
        ArticleBlockType.LIVE_BLOG to SelriTia::class.java,
        ArticleBlockType.QUESTION to Question::class.java,
        ArticleBlockType.ANSWER to Answer::class.java,
        ArticleBlockType.NOTIFICATION_SUGGESTION to NotificationSuggestion::class.java,
        ArticleBlockType.UIT_ANDERE_MEDIA to UitAndereMedia::class.java,
        ArticleBlockType.RATING to Rating::class.java,
        ArticleBlockType.SHARE_BUTTONS to ShareButtons::class.java,
        ArticleBlockType.SPOTIFY to Spotify::class.java,
        ArticleBlockType.TTS to Tts::class.java,
        ArticleBlockType.INLINE_ARTICLE to InlineArticleComponent::class.java,
        ArticleBlockType.AUTHOR_INFO to AuthorInfo::class.java,
        ArticleBlockType.TABLE_OF_CONTENTS to TableOfContents::class.java,
    )

    /**
     * Only three content types have a cross-promotion class; any other "type" decodes to
     * CrossPromotionBasic(ContentType2.UNKNOWN).
     */
    private val crossPromotions = mapOf(
        ContentType2.ARTICLES to ArticlesCrossPromotion::class.java,
        ContentType2.VIDEO to VideoCrossPromotion::class.java,
        ContentType2.AD to ADCrossPromotion::class.java,
    )

    /**
     * Each fold starts from a factory for the base class and its label key, then chains one
     * withSubtype per entry, each call returning a new factory. Two entries whose enum values are
     * equal would give a duplicate label, which withSubtype rejects with an exception when addTo
     * runs. The given default object is returned for every unknown label. Factories added here are
     * consulted before Moshi's built-in ones, so EnumByValue replaces the by-name enum adapter for
     * the enums it accepts.
     */
    fun addTo(builder: Moshi.Builder): Moshi.Builder = builder
        .add(teaserBlocks.entries.fold(PolymorphicJsonAdapterFactory.of(TeaserBlock::class.java, "type")) { factory, (layout, type) ->
            factory.withSubtype(type, layout.value)
        }.withDefaultValue(TeaserBlock(TeaserLayout.UNKNOWN)))
        .add(articleComponents.entries.fold(PolymorphicJsonAdapterFactory.of(ArticleComponent::class.java, "componentType")) { factory, (blockType, type) ->
            factory.withSubtype(type, blockType.value)
        }.withDefaultValue(ArticleComponent(ArticleBlockType.UNKNOWN)))
        .add(crossPromotions.entries.fold(PolymorphicJsonAdapterFactory.of(CrossPromotionBasic::class.java, "type")) { factory, (contentType, type) ->
            factory.withSubtype(type, contentType.value)
        }.withDefaultValue(CrossPromotionBasic(ContentType2.UNKNOWN)))
        .add(PolymorphicJsonAdapterFactory.of(SectionsRecommendationBasic::class.java, "type")
            .withSubtype(ArticlesSectionsRecommendation::class.java, ContentListType.ARTICLES.value)
            .withDefaultValue(SectionsRecommendationBasic(ContentListType.UNKNOWN)))
        .add(EnumByValue)

    /** An enum with a String value property reads and writes that value; an unknown one is UNKNOWN. */
    private object EnumByValue : JsonAdapter.Factory {
        // Returns null, leaving the type to the next factory, for anything that is not an enum,
        // carries annotations such as a JsonQualifier, or has no public getValue returning String,
        // which is the Java getter of a value property.
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val raw = Types.getRawType(type)
            if (!raw.isEnum || annotations.isNotEmpty()) return null
            // getMethod throws when there is no such public method; runCatching turns that into
            // null.
            val value = runCatching { raw.getMethod("getValue") }.getOrNull() ?: return null
            if (value.returnType != String::class.java) return null
            // The lookup by wire value is built once per adapter. If two constants share a value,
            // associateBy keeps the later one, so reading that value gives the later constant.
            val constants = raw.enumConstants.associateBy { value.invoke(it) as String }
            // UNKNOWN is found by constant name; an enum without an UNKNOWN constant reads an
            // unknown value as null.
            val unknown = raw.enumConstants.firstOrNull { (it as Enum<*>).name == "UNKNOWN" }
            return object : JsonAdapter<Any>() {
                /**
                 * A string absent from the table gives UNKNOWN rather than an error, so new API
                 * values do not break decoding.
                 */
                override fun fromJson(reader: JsonReader): Any? =
                    if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else constants[reader.nextString()] ?: unknown

                /**
                 * Writes the constant's value, not its name, so reading it back gives the same
                 * constant unless another constant shares that value.
                 */
                override fun toJson(writer: JsonWriter, enumValue: Any?) {
                    writer.value(enumValue?.let { value.invoke(it) as String })
                }
            }.nullSafe()
        }
    }
}
