package com.milaren.app.data.network.service

import com.milaren.app.utils.http.ServiceGenerator
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface FileService {

    @GET
    fun downloadFile(@Url fileUrl: String): Single<Response<ResponseBody>>

    companion object {
        // The flag compares the SoundCloud URL setting with the API one; they differ, so it is false.
        fun get(): FileService {
            ServiceGenerator.endpoint = ServiceGenerator.soundCloudUrl
            return ServiceGenerator.getRetrofit(ServiceGenerator.soundCloudUrl == ServiceGenerator.apiUrl)
                    .create(FileService::class.java)
        }
    }

}
