/*
 * Pairs a current state code with the list of CustomerStateEntity records that
 * CustomerEntity.customerType carries. Nothing here links currentState to an entry in that list,
 * and the list is returned without copying.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerTypeEntity implements Serializable{
    private int currentState;
    private List<CustomerStateEntity> customerStateList;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public List<CustomerStateEntity> getCustomerStateList() {
        return customerStateList;
    }

    public void setCustomerStateList(List<CustomerStateEntity> customerStateList) {
        this.customerStateList = customerStateList;
    }
}
