package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class SearchEntity implements Serializable {

    public Long id;
    public String query;
    public String date;
    Boolean synced;

    public SearchEntity() {
    }

    public Long getId() { return id; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public boolean getSynced() { return Boolean.TRUE.equals(synced); }
    public void setSynced(boolean synced) { this.synced = synced; }
}
