/*
 * Wraps the restore password entity's email into a RestorePasswordRequest.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.RestorePasswordEntity

fun RestorePasswordEntity.mapToDatasource()=RestorePasswordRequest(email)
