/*
 * Reads the device address book and returns, for each contact that has at least one phone number
 * or email, that contact's distinct numbers and addresses as one entity. run wraps the work in
 * Single.fromCallable, so nothing is queried until subscription, and an exception thrown by a
 * query reaches the subscriber as an error. getPhoneContacts walks the contacts cursor. For each
 * row, getPhones and getEmails each read that row's _ID and run their own query against the
 * matching data table, so every contact costs two extra queries.
 */
package com.milaren.app.domain.features

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import com.app.basemodule.extensions.filterDigits
import com.milaren.app.MilaRenApplication
import com.milaren.app.domain.entity.PhoneAndEmailsEntity
import com.milaren.app.domain.usecases.UseCase
import com.milaren.app.domain.usecases.UseCaseSingle
import io.reactivex.Single

class GetAllPhonesAndEmails : UseCaseSingle<UseCase.None, List<PhoneAndEmailsEntity>>() {
    override fun run(params: UseCase.None): Single<List<PhoneAndEmailsEntity>> {
        return Single.fromCallable { getPhoneContacts() }
    }

    private fun getPhoneContacts(): ArrayList<PhoneAndEmailsEntity> {
        val contentResolver = MilaRenApplication.instance.contentResolver
        val contacts = ArrayList<PhoneAndEmailsEntity>()

        // If the provider returns a null cursor, the whole block is skipped and the result is an
        // empty list rather than an error.
        contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null,
            null,
            null,
            null,
        )?.let {
            if (it.count > 0) {
                while (it.moveToNext()) {
                    val phones = getPhones(it, contentResolver)
                    val emails = getEmails(it, contentResolver)
                    // Contacts with neither a number nor an email are dropped. A contact with only
                    // emails still yields an entity, with an empty phone list.
                    if (phones.isEmpty() && emails.isEmpty()) continue
                    contacts.add(PhoneAndEmailsEntity(phones, emails))
                }
            }
            it.close()
        }
        return contacts
    }

    private fun getPhones(cursor: Cursor, contentResolver: ContentResolver): List<String> {
        val idColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
        val contactId = cursor.getString(idColumnIndex)

        // The set drops repeated numbers once filterDigits has been applied, and its insertion
        // order carries over to the returned list.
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
                    val phone = it.getString(numberColumnIndex)
                    phones.add(phone.filterDigits())
                }
            }
            it.close()
        }
        return phones.toList()
    }

    private fun getEmails(cursor: Cursor, contentResolver: ContentResolver): List<String> {
        val idColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
        val contactId = cursor.getString(idColumnIndex)

        // Emails are kept exactly as stored, so two addresses that differ only in letter case are
        // both kept.
        val emails = mutableSetOf<String>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
            arrayOf(contactId),
            null
        )?.let {
            while (it.moveToNext()) {
                val emailColumnIndex =
                    it.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)
                val email = it.getString(emailColumnIndex)
                emails.add(email)
            }
            it.close()
        }
        return emails.toList()
    }
}
