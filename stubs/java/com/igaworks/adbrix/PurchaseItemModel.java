// Stand-in for the common library's PurchaseItemModel: one purchased item for IgawAdbrix.purchase.
package com.igaworks.adbrix;

public class PurchaseItemModel {
	final String orderId;
	final String productId;
	final String productName;
	final double price;
	final int quantity;
	final IgawAdbrix.Currency currency;
	final String category;

	public PurchaseItemModel(String orderId, String productId, String productName, double price, int quantity, IgawAdbrix.Currency currency, String category) {
		this.orderId = orderId;
		this.productId = productId;
		this.productName = productName;
		this.price = price;
		this.quantity = quantity;
		this.currency = currency;
		this.category = category;
	}
}
