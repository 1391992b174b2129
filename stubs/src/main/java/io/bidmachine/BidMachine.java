// Stand-in for BidMachine's entry class (its version).
package io.bidmachine;

public class BidMachine {
    public static final String VERSION = "3.0.0";
}
