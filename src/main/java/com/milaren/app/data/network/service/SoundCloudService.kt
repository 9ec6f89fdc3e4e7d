/*
 * Queries the SoundCloud API for tracks carrying the commercial-use license filter and fetches a
 * link for a given path. The caller supplies the client id on every call, and get() points
 * ServiceGenerator at the SoundCloud URL instead of the main API.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.responses.soundCloud.CollectionResponse
import com.milaren.app.data.network.model.responses.soundCloud.UrlResponse
import com.milaren.app.utils.http.ServiceGenerator
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface SoundCloudService {
    companion object {
        /**
         * LICENSE is declared above SEARCH, which uses it; SEARCH
         * becomes "search/tracks?filter.license=to_use_commercially&limit=20".
         */
        private const val LICENSE = "to_use_commercially"
        private const val SEARCH = "search/tracks?filter.license=$LICENSE&limit=20"

        fun get(): SoundCloudService {
            ServiceGenerator.endpoint = ServiceGenerator.soundCloudUrl
            // The two URL settings differ, so getRetrofit gets false for this host.
            return ServiceGenerator.getRetrofit(
                    ServiceGenerator.soundCloudUrl == ServiceGenerator.apiUrl
            ).create(SoundCloudService::class.java)
        }
    }

    /**
     * The result is a bare CollectionResponse, not the BaseResponse wrapper used by the main API.
     * offset pages past the fixed limit of 20.
     */
    @GET(value = SEARCH)
    fun search(
            @Query(value = "q") query: String,
            @Query(value = "offset") offset: Int,
            @Query(value = "client_id") clientId: String
    ): Single<CollectionResponse>

    @GET
    fun getLink(
            @Url path: String,
            @Query(value = "client_id") clientId: String
    ): Single<UrlResponse>
}
