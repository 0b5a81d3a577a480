/*
 * Pairs each kind of article content block with the string key that names it in data, with UNKNOWN
 * as the last entry.
 */
package app.article.model

/**
 * For several entries the key differs from the name: TWEET is keyed "twitterTweet", LIVE_BLOG
 * "live" and NOTIFICATION_SUGGESTION "pushCategories", so matching a key against the name would
 * miss them.
 */
enum class ArticleBlockType(val value: String) {

    SNIPPET(value = "snippet"),
    TITLE(value = "title"),
    PUBLISH_INFO(value = "publishInfo"),
    INTRO(value = "intro"),
    QUOTE(value = "quote"),
    PICTURE(value = "picture"),
    POLL(value = "poll"),
    AD(value = "ad"),
    PARAGRAPH(value = "paragraph"),
    SUB_HEADER(value = "subHeader"),
    VIDEO_PRODUCTION(value = "videoProduction"),
    INSET(value = "inset"),
    TWEET(value = "twitterTweet"),
    TWITTER_TIMELINE(value = "twitterTimeline"),
    LIVEFEED_MATCHSUMMARY(value = "liveFeedMatchSummary"),
    LIVE_BLOG(value = "live"),
    MOMENT(value = "moment"),
    VIDEO(value = "video"),
    QUESTION(value = "question"),
    ANSWER(value = "answer"),
    NOTIFICATION_SUGGESTION(value = "pushCategories"),
    UIT_ANDERE_MEDIA(value="uitAndereMedia"),
    RATING(value = "rating"),
    SHARE_BUTTONS(value = "share"),
    SPOTIFY(value = "spotify"),
    TTS(value = "tts"),
    INLINE_ARTICLE(value = "inlineArticle"),
    AUTHOR_INFO(value = "authorInfo"),
    TABLE_OF_CONTENTS(value = "tableOfContents"),
    UNKNOWN(value = "unknown")
}
