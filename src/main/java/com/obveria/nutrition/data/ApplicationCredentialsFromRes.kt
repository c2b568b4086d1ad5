/*
 * Supplies the application user name and password from string resources, looking them up on every
 * call rather than caching them.
 */
package com.obveria.nutrition.data

import android.content.Context
import com.obveria.nutrition.R
import com.obveria.nutrition.domain.ApplicationCredentials

class ApplicationCredentialsFromRes(val context: Context) : ApplicationCredentials {
    override fun getUser() = context.getString(R.string.application_user)
    override fun getPassword() = context.getString(R.string.application_password)
}
