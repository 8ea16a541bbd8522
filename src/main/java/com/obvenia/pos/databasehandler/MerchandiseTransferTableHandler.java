package com.obvenia.pos.databasehandler;

/**
 * Table handler of the merchandise transfer screen (JFrameTransfer). The screen runs its queries
 * through the inherited TableHandler methods; no collector is handled here.
 */
public class MerchandiseTransferTableHandler extends TableHandler {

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
