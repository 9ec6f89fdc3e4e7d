package com.milaren.app.utils

import android.util.Patterns

private const val MIN_NAME_LENGTH = 2
private const val MIN_PASSWORD_LENGTH = 6

fun String.isEmailValid() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * At least 6 characters, none of them whitespace.
 */
fun String.isPassValid() = length >= MIN_PASSWORD_LENGTH && none { it.isWhitespace() }

/**
 * At least 2 characters besides the surrounding blanks.
 */
fun String.isNameValidation() = trim().length >= MIN_NAME_LENGTH

// Plain-function form, as some callers write it.
@JvmName("isNameValidationOf")
fun isNameValidation(name: String) = name.isNameValidation()
