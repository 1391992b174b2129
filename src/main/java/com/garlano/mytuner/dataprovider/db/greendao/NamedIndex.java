/*
 * Serializable record of an id, a name and an integer index, all filled by one constructor. Only
 * the id has a setter, so it is the only field a method can change after construction.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class NamedIndex implements Serializable {
   public Long id;
   public String name;
   public Integer index;

   public NamedIndex(Long id, String name, Integer index) {
       this.id = id;
       this.name = name;
       this.index = index;
   }
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getIndex() {
        return index;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
