// Stand-in for Amazon APS's SlotGroup: a named group of slots.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

public class SlotGroup {
    private final String name;
    private final List<DTBAdSize> slots = new ArrayList<>();

    public SlotGroup(String name) { this.name = name; }

    public void addSlot(DTBAdSize size) { slots.add(size); }
    public String getName() { return name; }
    public List<DTBAdSize> getSlots() { return slots; }
}
