package com.garlano.mytunerlib.sync2;

import com.garlano.mytunerlib.dao.CountryDaoImpl;
import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao;

public final class ItemViewHolder extends DelegatingItemDao {
    public final CountryDaoImpl itemView;

    public ItemViewHolder(CountryDaoImpl itemView) {
        super(itemView);
        // Keeps the concrete CountryDaoImpl alongside the reference held by the superclass.
        this.itemView = itemView;
    }
}
