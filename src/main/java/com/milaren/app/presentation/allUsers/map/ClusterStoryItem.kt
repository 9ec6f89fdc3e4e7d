package com.milaren.app.presentation.allUsers.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * One map item per place: [tag] is the place's single StoryOfUserEntity, or the ArrayList of its
 * stories when several users posted there. Items are equal by place, so the cluster manager keeps
 * one item per place, and removing a new item removes the place's previous one.
 */
class ClusterStoryItem(private val latLng: LatLng, val tag: Any?) : ClusterItem {

    override fun getPosition(): LatLng = latLng

    override fun equals(other: Any?) = other is ClusterStoryItem && other.latLng == latLng

    override fun hashCode() = latLng.hashCode()
}
