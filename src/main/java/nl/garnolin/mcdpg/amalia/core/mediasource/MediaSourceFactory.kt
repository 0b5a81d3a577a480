/*
 * Builds a concrete AmaliaMediaSource from a loosely typed map, picking the subclass by its "type"
 * entry, which defaults to "url". Each builder fills its own fields and then the shared ones
 * through extractBaseProperties, which sets playback options and a usecase chosen by the nested
 * map's own "type". Nested maps become model objects by writing them to JSON with the shared Gson
 * instance and reading that JSON back as the target class. Unknown type strings throw
 * IllegalArgumentException.
 */
package nl.garnolin.mcdpg.amalia.core.mediasource

import nl.garnolin.mcdpg.amalia.core.core.AmaliaGson
import nl.garnolin.mcdpg.amalia.core.core.model.User
import nl.garnolin.mcdpg.amalia.core.ext.getOrDefaultCompat
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlAdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.model.Image
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.playerusecase.EmbedUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.OverlayUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.PlayerUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.ZiggoUsecase

object MediaSourceFactory
{
  
  private fun createAdMediaSource(map: HashMap<String, Any>): UrlAdMediaSource
  {
    return UrlAdMediaSource().apply {
      extractBaseProperties(map, this)
      (map.getOrDefaultCompat("adTag", null as Any?) as? HashMap<*, *>)?.let {
        adTag = AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(it), Ad.Url::class.java)
      }
    }
  }
  
  private fun createMcMediaSource(map: HashMap<String, Any>): MyChannelsMediaSource
  {
    return MyChannelsMediaSource().apply {
      extractBaseProperties(map, this)
      mcId = map.getOrDefaultCompat("mcId", "")
      // Falls back to "video" when the map has no embedType entry.
      embedType = MyChannelsMediaSource.EmbedType.fromValue(map.getOrDefaultCompat("embedType", "video"))
      (map.getOrDefaultCompat("user", null as Any?) as? HashMap<*, *>)?.let {
        user = AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(it), User::class.java)
      }
    }
  }
  
  private fun createMcPodcastMediaSource(map: HashMap<String, Any>): MyChannelsPodcastMediaSource
  {
    return MyChannelsPodcastMediaSource(
      id = map.getOrDefaultCompat("id", "")
    ).apply {
      extractBaseProperties(map, this)
    }
  }
  
  private fun createOmnyMediaSource(map: HashMap<String, Any>): OmnyMediaSource
  {
    // The map key is spelled "organizationId" while the property is organisationId.
    return OmnyMediaSource(
      clipId = map.getOrDefaultCompat("clipId", ""),
      organisationId = map.getOrDefaultCompat("organizationId", "")
    ).apply {
      extractBaseProperties(map, this)
    }
  }
  
  private fun createProductionMediaSource(map: HashMap<String, Any>): ProductionMediaSource
  {
    return ProductionMediaSource().apply {
      extractBaseProperties(map, this)
      (map.getOrDefaultCompat("productionInfo", null as Any?) as? HashMap<*, *>)?.let {
        // productionInfo and user are each set only when present as nested maps, so either can
        // stay at its initial value.
        productionInfo = AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(it), ProductionInfo::class.java)
      }
      (map.getOrDefaultCompat("user", null as Any?) as? HashMap<*, *>)?.let {
        user = AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(it), User::class.java)
      }
    }
  }
  
  private fun createUrlMediaSource(map: HashMap<String, Any>): UrlMediaSource
  {
    return UrlMediaSource().apply {
      extractBaseProperties(map, this)
      thumbnail = map.getOrDefaultCompat("thumbnailUrl", "")
      contentUri = map.getOrDefaultCompat("contentUri", "")
      // Any Number subtype is accepted and converted, so an Int 30 becomes 30L; -1 is used when
      // duration is absent.
      duration = map.getOrDefaultCompat("duration", -1L as Number).toLong()
      isLive = map.getOrDefaultCompat("isLive", false)
      (map.getOrDefaultCompat("thumbnailImage", null as Any?) as? HashMap<*, *>)?.let {
        thumbnailImage = AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(it), Image::class.java)
      }
    }
  }
  
  private fun createUsecase(map: HashMap<String, Any>): PlayerUsecase
  {
    // The whole usecase map, its "type" entry included, is serialized and read back as the chosen
    // subclass; a missing type means "embed", unlike the "url" default for media sources.
    return when (map.getOrDefaultCompat("type", "embed"))
    {
      "ziggo"   -> AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(map), ZiggoUsecase::class.java)
      "embed"   -> AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(map), EmbedUsecase::class.java)
      "overlay" -> AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(map), OverlayUsecase::class.java)
      else      -> throw IllegalArgumentException("Invalid or 'UNDEFINED' type for Theme")
    }
  }
  
  // Every builder calls this after constructing its source; entries that are missing or are not
  // maps leave the source's existing values untouched.
  @Suppress("UNCHECKED_CAST")
  private fun extractBaseProperties(map: HashMap<String, Any>, source: AmaliaMediaSource)
  {
    (map.getOrDefaultCompat("playbackOptions", null as Any?) as? HashMap<*, *>)?.let {
      source.playbackOptions = AmaliaGson.gson.fromJson(AmaliaGson.gson.toJson(it), PlaybackOptions::class.java)
    }
    
    (map.getOrDefaultCompat("usecase", null as Any?) as? HashMap<String, Any>)?.let {
      source.usecase = createUsecase(it)
    }
  }
  
  fun fromHashMap(map: HashMap<String, Any>): AmaliaMediaSource
  {
    // A map without a "type" entry is treated as a plain URL source.
    return when (map.getOrDefaultCompat("type", "url"))
    {
      "mc"         -> createMcMediaSource(map)
      "podcast"    -> createMcPodcastMediaSource(map)
      "ad"         -> createAdMediaSource(map)
      "production" -> createProductionMediaSource(map)
      "url"        -> createUrlMediaSource(map)
      "omny"       -> createOmnyMediaSource(map)
      else         -> throw IllegalArgumentException("Invalid or 'UNDEFINED' type for AmaliaMediaSource")
    }
  }
}
