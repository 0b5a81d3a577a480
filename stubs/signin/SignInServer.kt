/*
 * Answers the login SDK's calls on a loopback port from in-memory maps: authorize sends the
 * redirect URI a one-use code tied to the PKCE challenge, token trades that code, a refresh token
 * or an approved device code for new signed tokens, and logout drops the user's SSO session and
 * refresh tokens.
 */
package signin

// Stand-in for the sign-in (OpenID Connect) server: a plain loopback HTTP server that answers the
// login SDK's calls (authorize, token, device login, logout, SSO session check) for one signed-in
// test user, so that those calls run in tests. It is no identity provider: it signs its tokens with
// a key of its own and checks nothing but the PKCE pair and the codes it handed out.

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.Date
import java.util.UUID

class SignInServer : AutoCloseable {
    /** The email of the user whose browser session is signed in; null: nobody is. */
    @Volatile var signedInEmail: String? = null
    /** How long an access token stays valid; a negative value hands out expired tokens. */
    @Volatile var accessTokenLifetimeSeconds: Long = 3600

    private val key = ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val sessionOfEmail = mutableMapOf<String, String>()
    private val codes = mutableMapOf<String, Pair<String, String>>() // code -> (challenge, email)
    private val refreshTokens = mutableMapOf<String, String>() // refresh token -> email
    private val deviceCodes = mutableMapOf<String, String?>() // device code -> approving email
    private val userCodes = mutableMapOf<String, String>() // user code -> device code
    private val verificationTokens = mutableMapOf<String, String>() // verification token -> email
    private val pipLoginTokens = mutableMapOf<String, String>() // PIP login token -> email

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun start(): SignInServer = apply {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
    }

    /** The SSO session id of [email], made on first use. */
    @Synchronized fun sessionId(email: String): String = sessionOfEmail.getOrPut(email) { UUID.randomUUID().toString() }

    /** Approves a device login as the signed-in user, as the user would on the verification page. */
    @Synchronized fun approveDeviceLogin(userCode: String) {
        deviceCodes[userCodes.getValue(userCode)] = signedInEmail
    }

    /** The link of the verification email sent to [email]. */
    @Synchronized fun verificationLink(email: String): String =
        "${baseUrl}verify?token=" + UUID.randomUUID().toString().also { verificationTokens[it] = email }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = params(exchange.requestURI.rawQuery)
        val form = params(exchange.requestBody.readBytes().decodeToString())
        val path = exchange.requestURI.path.removePrefix("/")
        if (path.startsWith("mobile/verification/")) {
            val email = verificationTokens.remove(path.removePrefix("mobile/verification/"))
                ?: return json(exchange, 400, """{"errorCode":"OIDC-047"}""")
            val pipLoginToken = UUID.randomUUID().toString().also { pipLoginTokens[it] = email }
            return json(exchange, 200, """{"pipLoginToken":"$pipLoginToken"}""")
        }
        when (path) {
            "continue" -> json(exchange, 200, "{}")
            "authorize" -> authorize(exchange, query)
            "token" -> token(exchange, form)
            "device/authorize" -> {
                val deviceCode = UUID.randomUUID().toString()
                val userCode = deviceCode.take(8).uppercase()
                deviceCodes[deviceCode] = null
                userCodes[userCode] = deviceCode
                json(exchange, 200, """{"device_code":"$deviceCode","user_code":"$userCode","verification_uri":"${baseUrl}device",""" +
                    """"verification_uri_complete":"${baseUrl}device?user_code=$userCode","interval":1,"expires_in":600}""")
            }
            "logout" -> {
                val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val email = token?.let { runCatching { SignedJWT.parse(it).jwtClaimsSet.getStringClaim("email") }.getOrNull() }
                if (email == null) json(exchange, 401, """{"error":"invalid_token"}""") else {
                    sessionOfEmail.remove(email)
                    refreshTokens.values.removeAll { it == email }
                    if (signedInEmail == email) signedInEmail = null
                    json(exchange, 200, "{}")
                }
            }
            "sso/sessions" -> {
                val active = query["partner_ca_code"].orEmpty().filter { it in sessionOfEmail.values }
                json(exchange, 200, active.joinToString(",", "[", "]") { "\"$it\"" })
            }
            else -> json(exchange, 404, """{"error":"not_found"}""")
        }
    }

    private fun authorize(exchange: HttpExchange, query: Map<String, List<String>>) {
        val redirectUri = query.first("redirect_uri")
        val requestedSession = query.first("app-to-app-sessionid")
        val pipLoginToken = query.first("pip_login_token")
        val email = if (pipLoginToken != null) pipLoginTokens.remove(pipLoginToken) else if (requestedSession != null) sessionOfEmail.entries.find { it.value == requestedSession }?.key else signedInEmail
        val location = if (email == null) {
            "$redirectUri?error=login_required&error_description=${encode("no session for this request")}"
        } else {
            val code = UUID.randomUUID().toString()
            codes[code] = query.first("code_challenge").orEmpty() to email
            "$redirectUri?code=$code&state=${encode(query.first("state").orEmpty())}"
        }
        exchange.responseHeaders.add("Location", location)
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    private fun token(exchange: HttpExchange, form: Map<String, List<String>>) {
        when (form.first("grant_type")) {
            "authorization_code" -> {
                val (challenge, email) = codes.remove(form.first("code")) ?: return json(exchange, 400, error("invalid_grant"))
                val verifier = form.first("code_verifier").orEmpty()
                val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII))
                // Only the S256 method is checked, whatever code_challenge_method says, so a plain
                // challenge (which RFC 7636 allows) or a code requested without any challenge gets
                // invalid_grant here.
                if (Base64.getUrlEncoder().withoutPadding().encodeToString(digest) != challenge) {
                    return json(exchange, 400, error("invalid_grant"))
                }
                json(exchange, 200, tokens(email))
            }
            "refresh_token" -> {
                val email = refreshTokens.remove(form.first("refresh_token")) ?: return json(exchange, 400, error("invalid_grant"))
                json(exchange, 200, tokens(email))
            }
            "urn:ietf:params:oauth:grant-type:device_code" -> {
                val deviceCode = form.first("device_code")
                when {
                    // Unlike RFC 8628, a device code never expires here despite the expires_in of
                    // 600, and no slow_down is sent; only an unknown or already used code gives
                    // expired_token.
                    deviceCode == null || deviceCode !in deviceCodes -> json(exchange, 400, error("expired_token"))
                    deviceCodes[deviceCode] == null -> json(exchange, 400, error("authorization_pending"))
                    else -> json(exchange, 200, tokens(deviceCodes.remove(deviceCode)!!))
                }
            }
            else -> json(exchange, 400, error("unsupported_grant_type"))
        }
    }

    private fun tokens(email: String): String {
        val sessionId = sessionId(email)
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = email
        val expiry = Date(System.currentTimeMillis() + accessTokenLifetimeSeconds * 1000)
        val access = sign(JWTClaimsSet.Builder().subject(email).claim("email", email).claim("sessionId", sessionId).expirationTime(expiry))
        val userinfo = sign(JWTClaimsSet.Builder().subject("user-" + email.substringBefore('@')).claim("email", email)
            .claim("email_verified", true).claim("given_name", email.substringBefore('@')).expirationTime(expiry))
        // This id token has no aud or iat, both of which OpenID Connect Core requires in a
        // provider's id token.
        val id = sign(JWTClaimsSet.Builder().subject(email).claim("amr", listOf("pwd")).expirationTime(expiry))
        // Unlike RFC 6749, the response has no token_type or expires_in; only the access token's
        // exp claim tells its lifetime.
        return """{"access_token":"$access","refresh_token":"$refreshToken","userinfo_token":"$userinfo","id_token":"$id"}"""
    }

    private fun sign(claims: JWTClaimsSet.Builder): String =
        SignedJWT(JWSHeader(JWSAlgorithm.HS256), claims.issuer(baseUrl).build()).apply { sign(MACSigner(key)) }.serialize()

    private fun error(code: String) = """{"error":"$code","error_description":"$code"}"""

    private fun json(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun params(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map { it.split('=', limit = 2) }
            .groupBy({ URLDecoder.decode(it[0], "UTF-8") }, { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") })

    private fun Map<String, List<String>>.first(name: String) = this[name]?.firstOrNull()

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}
