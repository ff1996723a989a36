// Stand-in for the Croshe base framework's ContactEntity: one phone contact, posted on EventBus by the
// local-contact picker (AIntent.startLocalContact).
package com.croshe.android.base.entity;

import java.io.Serializable;

public class ContactEntity implements Serializable {

    private final String contactName;
    private final String contactPhone;

    public ContactEntity(String contactName, String contactPhone) {
        this.contactName = contactName;
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
