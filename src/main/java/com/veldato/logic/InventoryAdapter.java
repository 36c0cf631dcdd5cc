package com.veldato.logic;

public interface InventoryAdapter {
    int getSelectedSlot();
    void setSelectedSlot(int slot);
    boolean isItemInSlot(int slot, QuickCastAction action);
    /**
     * Falls back to 1 when isItemInSlot is true and 0 otherwise, so counts above one need an
     * override.
     */
    default int getItemCountInSlot(int slot, QuickCastAction action) {
        return isItemInSlot(slot, action) ? 1 : 0;
    }
}
