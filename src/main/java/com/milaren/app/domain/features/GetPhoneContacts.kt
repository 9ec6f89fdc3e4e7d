/*
 * Reads every device contact with its display name, photo URI and phone numbers, and returns them
 * sorted by name. Single.fromCallable defers the work until subscription. For each row of the
 * contacts cursor, getPhones queries the phone data table by that row's _ID, so every contact
 * costs one extra query.
 */
package com.milaren.app.domain.features

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import com.milaren.app.MilaRenApplication
import com.milaren.app.domain.entity.ContactEntity
import com.milaren.app.domain.usecases.UseCase
import com.milaren.app.domain.usecases.UseCaseSingle
import io.reactivex.Single

class GetPhoneContacts : UseCaseSingle<UseCase.None, List<ContactEntity>>() {
    override fun run(params: UseCase.None): Single<List<ContactEntity>> {
        return Single.fromCallable { getPhoneContacts() }
    }

    private fun getPhoneContacts(): List<ContactEntity> {
        val contentResolver = MilaRenApplication.instance.contentResolver
        val contacts = mutableListOf<ContactEntity>()

        contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null,
            null,
            null,
            null,
        )?.let {
            // Every contact row is kept, even one with no numbers, which then yields an empty
            // phone list.
            if (it.count > 0) {
                while (it.moveToNext()) {
                    val phones = getPhones(it, contentResolver)
                    val nameColumnIndex =
                        it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    val name = it.getString(nameColumnIndex)
                    val photoColumnIndex =
                        it.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
                    val photo = it.getString(photoColumnIndex)
                    contacts.add(ContactEntity(name, phones, photo))
                }
            }
            it.close()
        }
        // sortedBy compares names as plain strings. Null names sort first and uppercase sorts
        // before lowercase, so "Zed" comes before "bob".
        return contacts.sortedBy { it.name }
    }

    private fun getPhones(cursor: Cursor, contentResolver: ContentResolver): List<String> {
        val idColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
        val contactId = cursor.getString(idColumnIndex)

        // Numbers are stored without normalization, so the set removes only exact duplicates: "555
        // 0100" and "5550100" are both kept.
        val phones = mutableSetOf<String>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
            arrayOf(contactId),
            null
        )?.let {
            if (it.count > 0) {
                while (it.moveToNext()) {
                    val numberColumnIndex =
                        it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val number = it.getString(numberColumnIndex)
                    phones.add(number)
                }
            }
            it.close()
        }
        return phones.toList()
    }
}
