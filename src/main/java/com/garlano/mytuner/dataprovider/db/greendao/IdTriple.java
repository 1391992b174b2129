/*
 * Serializable holder of an id plus two further Long references. All three are set by the only
 * constructor and returned through getters. Nothing checks them, so any may be null.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class IdTriple implements Serializable {

    public Long id;
    public Long firstRef;
    public Long secondRef;

    public Long getFirstRef() {
        return firstRef;
    }

    public IdTriple(Long id, Long firstRef, Long secondRef) {
        this.id=id;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
    }

    public Long getSecondRef() {
        return secondRef;
    }

    public Long getId(){return id;}
}
