/*
 * Final class with only an empty no-argument constructor and no state.
 */
package com.garlano.mytunerlib.data.repository;

public final class Placeholder {
    
    public Placeholder() 
    {
    }
}
