/*
 * Yields null for zero-length response bodies and otherwise hands them to the next converter
 * Retrofit finds for the type.
 */
package com.valnolia.data.net

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * 自定义用来处理返回空数据的问题
 */
class NullOnEmptyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *>? {
        val delegate: Converter<ResponseBody, Any?> = retrofit!!.nextResponseBodyConverter(this, type!!, annotations!!)
        // Only a length of exactly 0 yields null; an unknown length of -1 still goes to the
        // delegate.
        return Converter<ResponseBody, Any?> { if (it.contentLength() == 0L) null else delegate.convert(it) }
    }
}
