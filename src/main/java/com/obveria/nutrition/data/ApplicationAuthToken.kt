/*
 * Stores the auth token and an IAR cookie as strings in a private SharedPreferences file, writing
 * them asynchronously through apply().
 */
package com.obveria.nutrition.data

import android.content.Context
import android.content.SharedPreferences

class ApplicationAuthToken(context: Context) {

    /**
     * Both getters return null until a value is set.
     */
    var sp: SharedPreferences = context.getSharedPreferences("Application_Token_SP", Context.MODE_PRIVATE)

    fun getToken(): String? = sp.getString("token", null)

    fun setToken(value: String) = sp.edit().putString("token", value).apply()


    fun getIARCookie(): String? = sp.getString("iar_cookie", null)

    fun setIARCookie(value: String) = sp.edit().putString("iar_cookie", value).apply()

    /**
     * Reads and writes the same key as getIARCookie and setIARCookie; assigning null removes the
     * stored cookie.
     */
    var iarCookie: String?
        get() = getIARCookie()
        set(value) = sp.edit().putString("iar_cookie", value).apply()
}
