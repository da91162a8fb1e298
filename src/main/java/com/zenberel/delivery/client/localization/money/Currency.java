/*
 * Lists base and sub units with their display symbols. Money formatting prints only the base
 * unit's symbol, and same-currency checks compare these constants by identity.
 */
package com.zenberel.delivery.client.localization.money;

public enum Currency {
	POUND("£"), PENNY("p"),
	RUBLE("₽"), KOPECK("коп"),
	YUAN("¥"), TSIAO("角"),
	RUPEE("₹"), PICE("p"),
	LIRA("TL"), KURUSH(""),
	PESO("$"), CENTAVO("C"),
	KRW("원"), HVAN("환"),
	REAL("R$"), //brasil currency
	THAI_BAT("฿"), THAI_SATANG("sat"),
	VIETNAM_DONG("VND"), VIETNAM_HAO("hao"),
	PHILIPPINIAN_PESO("P"), PHILIPPINIAN_SENTIMO("sen"), INDONESIA_RUPEE("Rp");
	
	private String symbol;
	Currency(String symbol) {
		this.symbol = symbol;
	}
	
	public String getSymbol() {
		return symbol;
	}
}
