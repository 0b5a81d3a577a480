package com.pritefen.authentication

import auth.AuthRepository
import reactbridge.toWritableMap as toWriteableMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import logout.LogoutHandler

class AuthenticationModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "AuthenticationModule"
    }

    @ReactMethod
    fun login(authenticationContext: String) {
        LoginActivity.Navigator.startLogin(reactApplicationContext, authenticationContext, isLogin = true)
    }

    @ReactMethod
    fun skippableLogin(authenticationContext: String) {
        // Same call as login, with isLogin = true.
        LoginActivity.Navigator.startLogin(reactApplicationContext, authenticationContext, isLogin = true)
    }

    @ReactMethod
    fun register(authenticationContext: String) {
        // Leaves out isLogin, so the parameter's default applies.
        LoginActivity.Navigator.startLogin(reactApplicationContext, authenticationContext)
    }

    @ReactMethod
    fun logout() {
        LogoutHandler().logout(reactContext)
    }

    @ReactMethod
    fun getIdToken(promise: Promise) {
        promise.resolve(AuthRepository.AuthSession.idToken())
    }

    @ReactMethod
    fun getUserInfo(promise: Promise) {
        // When userInfo is null the safe calls resolve the promise with null.
        promise.resolve(AuthRepository.AuthSession.userInfo()?.toHashMap()?.toWriteableMap())
    }
}
