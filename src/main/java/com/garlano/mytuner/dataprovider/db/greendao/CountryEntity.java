package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class CountryEntity implements Serializable {

    public Long id;
    public String name;
    public String code;
    public Boolean showInList;

    public CountryEntity() {
    }

    public CountryEntity(Long id, String name, String code, Boolean showInList) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.showInList = showInList;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** A null flag reads as not shown. */
    public boolean isShownInList() {
        return Boolean.TRUE.equals(showInList);
    }
}
