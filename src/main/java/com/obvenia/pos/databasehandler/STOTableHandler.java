package com.obvenia.pos.databasehandler;

/**
 * Table handler of the stock transfer order screens (JFrameSTOCreate, JFrameInitiateAdjustment,
 * JFrameBarcodeConfig). The screens run their queries through the inherited TableHandler methods;
 * no collector is handled here.
 */
public class STOTableHandler extends TableHandler {

    @Override
    public boolean add() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean update() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean delete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean fetch(boolean fetchAll) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
