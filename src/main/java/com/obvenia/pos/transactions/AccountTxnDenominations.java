/*
 * Records how many of each coin and note were counted for one account transaction, with its id,
 * POS, type, date and total amount. It fetches stored rows through its own table handler. The
 * counts are plain ints and totalAmount is a separate double. Nothing in the class derives one
 * from the other, so callers set both. getDataList takes the object to fetch for as an argument
 * rather than using this, so the argument and the caller can be different objects.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.AccountTxnDenominationsTableHandler;

import java.util.ArrayList;

public class AccountTxnDenominations 
{
	/**
	 * These identify which transaction the counts belong to. The numbers default to 0 and the date
	 * to null until set.
	 */
	private int txnID;
	private int posID;
	private int txnType;
	private String txnDate;
	private double totalAmount;
	
	/**
	 * Each counter holds a number of pieces, not a money value, and starts at 0.
	 */
	private int coin1Cent;
	private int coin5Cent;
	private int coin10Cent;
	private int coin25Cent;
	private int coin50Cent;
	private int coin1Dollar;
	private int coin2Dollar;
	
	/**
	 * Note counters, also piece counts that default to 0.
	 */
	private int currency1Dollar;
	private int currency5Dollar;
	private int currency10Dollar;
	private int currency20Dollar;
	private int currency50Dollar;
	private int currency100Dollar;
	
	/**
	 * Built in the constructor, so each instance owns a separate handler.
	 */
	private AccountTxnDenominationsTableHandler lTableHandler = null;
	
	public AccountTxnDenominations()
	{
		lTableHandler = new AccountTxnDenominationsTableHandler();
	}
	
	public ArrayList getDataList(AccountTxnDenominations pAccountTxnDenominations)
	{
		// Uses the argument, not this instance, as the handler's input, and returns the handler's
		// list unchanged.
		return lTableHandler.fetch(pAccountTxnDenominations);
	}

	public int getCoin10Cent() {
		return coin10Cent;
	}
	public void setCoin10Cent(int pCoin10Cent) {
		coin10Cent = pCoin10Cent;
	}
	public int getCoin1Cent() {
		return coin1Cent;
	}
	public void setCoin1Cent(int pCoin1Cent) {
		coin1Cent = pCoin1Cent;
	}
	public int getCoin1Dollar() {
		return coin1Dollar;
	}
	public void setCoin1Dollar(int pCoin1Dollar) {
		coin1Dollar = pCoin1Dollar;
	}
	public int getCoin25Cent() {
		return coin25Cent;
	}
	public void setCoin25Cent(int pCoin25Cent) {
		coin25Cent = pCoin25Cent;
	}
	public int getCoin2Dollar() {
		return coin2Dollar;
	}
	public void setCoin2Dollar(int pCoin2Dollar) {
		coin2Dollar = pCoin2Dollar;
	}
	public int getCoin50Cent() {
		return coin50Cent;
	}
	public void setCoin50Cent(int pCoin50Cent) {
		coin50Cent = pCoin50Cent;
	}
	public int getCoin5Cent() {
		return coin5Cent;
	}
	public void setCoin5Cent(int pCoin5Cent) {
		coin5Cent = pCoin5Cent;
	}
	public int getCurrency100Dollar() {
		return currency100Dollar;
	}
	public void setCurrency100Dollar(int pCurrency100Dollar) {
		currency100Dollar = pCurrency100Dollar;
	}
	public int getCurrency10Dollar() {
		return currency10Dollar;
	}
	public void setCurrency10Dollar(int pCurrency10Dollar) {
		currency10Dollar = pCurrency10Dollar;
	}
	public int getCurrency1Dollar() {
		return currency1Dollar;
	}
	public void setCurrency1Dollar(int pCurrency1Dollar) {
		currency1Dollar = pCurrency1Dollar;
	}
	public int getCurrency20Dollar() {
		return currency20Dollar;
	}
	public void setCurrency20Dollar(int pCurrency20Dollar) {
		currency20Dollar = pCurrency20Dollar;
	}
	public int getCurrency50Dollar() {
		return currency50Dollar;
	}
	public void setCurrency50Dollar(int pCurrency50Dollar) {
		currency50Dollar = pCurrency50Dollar;
	}
	public int getCurrency5Dollar() {
		return currency5Dollar;
	}
	public void setCurrency5Dollar(int pCurrency5Dollar) {
		currency5Dollar = pCurrency5Dollar;
	}
	public int getPosID() {
		return posID;
	}
	public void setPosID(int pPosID) {
		posID = pPosID;
	}
	/**
	 * Setting a counter later does not change this value.
	 */
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(double pTotalAmount) {
		totalAmount = pTotalAmount;
	}
	public int getTxnID() {
		return txnID;
	}
	public void setTxnID(int pTxnID) {
		txnID = pTxnID;
	}
	public int getTxnType() {
		return txnType;
	}
	public void setTxnType(int pTxnType) {
		txnType = pTxnType;
	}
        /**
         * The date is kept as text, and no format is checked here.
         */
        public String getTxnDate(){
            return txnDate;
        }
        public void setTxnDate(String pTxnDate){
            txnDate=pTxnDate;
        }
	
}
