/*
 * User record used by login and by the user list; only cellPhone is declared non-null.
 */
package com.zaldetia.tobaccoidentification.model

data class LoginBO(
    val cellPhone: String,
    val nickName: String?,
    val avatarUrl: String?,
    val province: String?,
    val city: String?
)
