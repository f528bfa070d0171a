/*
 * The sign-up form's fields: the account details, the password entered twice, and the newsletter
 * choice.
 */
package com.torbelor.read.core.net.model.requestmodel

data class CreateUserRequest(
    val email: String,
    val password: String,
    val confirmPassword: String,
    val firstName: String,
    val lastName: String,
    val isNewsletterSelected: Boolean
)
