package com.garlano.mytunerlib.flow.filter;

public interface ExceptionFilter {
    /**
     * Return false to suppress reporting of e, or true to let it through.
     */
    public boolean shouldReport(Throwable e);
}
