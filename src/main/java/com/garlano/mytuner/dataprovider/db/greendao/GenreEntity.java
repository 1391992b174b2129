package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class GenreEntity implements Serializable {

    public Long id;
    public String name;

    public GenreEntity() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
