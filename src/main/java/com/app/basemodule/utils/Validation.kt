package com.app.basemodule.utils

import android.util.Patterns

fun String.isEmailValid() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

// Plain-function form, as some callers write it.
@JvmName("isEmailValidOf")
fun isEmailValid(email: String) = email.isEmailValid()
