package ai.cyrifen.sdk.core

/** The SDK's settings, as its server sends them: the endpoints that the stored locations go to. */
class SdkSettings(val endpoints: List<Endpoint>?)

/** An address that receives the stored locations. */
class Endpoint(val url: String)
