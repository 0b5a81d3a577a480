/*
 * Tracks shared SSO sessions in SsoSessionRepository, keyed by the session id that JwtTokenParser
 * reads from an access token or that the caller passes in. Each SsoSession pairs a PipSession
 * (session id plus email) with a list of app names, and adding a session records ssoAppName in it.
 * Lookups and removals by token parse the token first. Removing an unknown session does nothing.
 */
package net.pellatix.pipoidcsdk.service

import net.pellatix.pipoidcsdk.client.ooas.GetAccountInfoResult
import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.model.SsoSession
import net.pellatix.pipoidcsdk.model.Userinfo
import net.pellatix.pipoidcsdk.repository.SsoSessionRepository

internal open class SsoSessionService(private val ssoSessionRepository: SsoSessionRepository, private val ssoAppName: String) {
  fun addSession(accessToken: String, userinfo: Userinfo) {
    val sessionId = JwtTokenParser().getSessionIdFromToken(accessToken)
    addSession(PipSession(sessionId, userinfo.email))
  }

  fun addSession(sessionId: String, getAccountInfoResult: GetAccountInfoResult.Success) {
    addSession(PipSession(sessionId, getAccountInfoResult.accountInfo.emailAddress))
  }

  /**
   * Reuses the stored session for the id, or starts one with an empty app list, then adds
   * ssoAppName and saves the result.
   */
  private fun addSession(pipSession: PipSession) {
    val ssoSession = ssoSessionRepository.getBySessionId(pipSession.sessionId) ?: SsoSession(pipSession, ArrayList())
    ssoSession.add(ssoAppName)
    ssoSessionRepository.save(ssoSession)
  }

  fun removeSession(pipSession: PipSession) {
    ssoSessionRepository.getBySessionId(pipSession.sessionId)?.let { ssoSessionRepository.delete(it) }
  }

  fun removeSsoSessionForToken(accessToken: String) {
    val sessionId = JwtTokenParser().getSessionIdFromToken(accessToken)
    ssoSessionRepository.getBySessionId(sessionId)?.let { ssoSessionRepository.delete(it) }
  }

  fun getSsoSessionForToken(accessToken: String): SsoSession? {
    val sessionId = JwtTokenParser().getSessionIdFromToken(accessToken)
    return ssoSessionRepository.getBySessionId(sessionId)
  }

  fun listPipSessions(): Set<PipSession> {
    return ssoSessionRepository.list().map { it.pipSession }.toSet()
  }

  /**
   * associateBy keeps the last session for any duplicated id.
   */
  fun getSessionMap(): Map<String, SsoSession> {
    return ssoSessionRepository.list().associateBy { it.pipSession.sessionId }
  }

  /**
   * Returns null for a null token, when no sessions are stored (the token is then not parsed at
   * all), or when the token's session id has no entry.
   */
  fun getCurrentSession(accessToken:String?): SsoSession? {
    if (accessToken != null) {
      val sharedSessions = getSessionMap()
      sharedSessions.takeIf { it.isNotEmpty() }?.let {
        val currentSessionId = JwtTokenParser().getSessionIdFromToken(accessToken)
        return it[currentSessionId]
      }
    }
    return null
  }
}
