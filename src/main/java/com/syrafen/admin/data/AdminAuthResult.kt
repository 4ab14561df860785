/*
 * Holds an admin sign-in outcome: a nullable token and a nullable error.
 */
package com.syrafen.admin.data

data class AdminAuthResult(val token: String?, val error: String?)
