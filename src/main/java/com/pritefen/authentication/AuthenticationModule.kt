/*
 * Exposes authentication to React Native JavaScript under the name AuthenticationModule. Three
 * methods open the same login screen, one logs out, and two resolve promises with the stored ID
 * token or user info.
 */
package com.pritefen.authentication

import auth.AuthRepository
import authentication.AuthenticationService
import authentication.LogoutUseCase
import com.pritefen.MainApplication
import reactbridge.toWritableMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AuthenticationModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "AuthenticationModule"
    }

    @ReactMethod
    fun login(authenticationContext: String) {
        AuthenticationService.startLoginActivity(reactApplicationContext, authenticationContext)
    }

    @ReactMethod
    fun skippableLogin(authenticationContext: String) {
        // Same call as login.
        AuthenticationService.startLoginActivity(reactApplicationContext, authenticationContext)
    }

    @ReactMethod
    fun register(authenticationContext: String) {
        // Starts the same login screen: the login SDK has no registration entry of its own.
        AuthenticationService.startLoginActivity(reactApplicationContext, authenticationContext)
    }

    @ReactMethod
    fun logout() {
        // The application context is cast with as?, so a context that is not a MainApplication
        // passes null to the logout use case.
        LogoutUseCase(reactContext).executeLogoutFromApplication(reactContext.applicationContext as? MainApplication)
    }

    @ReactMethod
    fun getIdToken(promise: Promise) {
        promise.resolve(AuthRepository.AuthSession.idToken())
    }

    @ReactMethod
    fun getUserInfo(promise: Promise) {
        // Resolves with null when no user info is stored; otherwise the info is turned into a map
        // the bridge can send.
        promise.resolve(AuthRepository.AuthSession.userInfo()?.toHashMap()?.toWritableMap())
    }
}
