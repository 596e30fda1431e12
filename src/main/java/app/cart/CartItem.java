/*
 * Holds one product's cart data as plain mutable fields: identity, display text, prices and their
 * labels, quantities and an attribute choice. CartStore reads most of these through the getters
 * when it writes a cart entry, so most fields match one stored JSON key. Identity is the product
 * id alone: equals and hashCode ignore every other field.
 */
package app.cart;

public class CartItem {

	private int productId;
	private String productName;
	private String description;
	private String imageUrl;
	private String brand;
	/**
	 * Stored under key sps; CartStore multiplies it by the quantity for the cart total and
	 * compares it with price for the savings total.
	 */
	private double specialPrice;
	private String specialSpsText;
	private double price;
	private String specialPriceLabel;
	private int dps;
	private String specialDpsText;
	private int maxQty;
	/**
	 * CartStore never reads this field; the quantity it stores comes from the qty argument of
	 * addToCart.
	 */
	private int qty;
	private String attributeId;
	private String attribute;
	private String unit;
	/**
	 * When addToCart replaces an existing entry, the stored qtyconv is kept and this value is not
	 * used.
	 */
	private double qtyConv;
	

	/**
	 * Two items are equal when their product ids match, even if quantity, attribute or price
	 * differ; ids 5 and 5 with qty 1 and 3 compare equal. The getClass check means an instance of
	 * a subclass never equals a plain CartItem.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CartItem other = (CartItem) obj;
		if (productId != other.productId)
			return false;
		return true;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getBrand() {
		return brand;
	}

	public int getDps() {
		return dps;
	}

	public String getDescription() {
		return description;
	}

	public int getProductId() {
		return productId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Integer getMaxQty() {
		return maxQty;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Uses productId only, so it stays consistent with equals; for id 5 the result is 31 * 1 + 5 =
	 * 36.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + productId;
		return result;
	}

	public double getPrice() {
		return price;
	}

	public String getAttributeId() {
		return attributeId;
	}

	public double getQty() {
		return qty;
	}

	public double getQtyConv() {
		return qtyConv;
	}

	public String getSpecialDpsText() {
		return specialDpsText;
	}

	public double getSpecialPrice() {
		return specialPrice;
	}

	public String getSpecialPriceLabel() {
		return specialPriceLabel;
	}

	public String getSpecialSpsText() {
		return specialSpsText;
	}

	public String getUnit() {
		return unit;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setDps(int dps) {
		this.dps = dps;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMaxQty(int maxQty) {
		this.maxQty = maxQty;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public void setQtyConv(double qtyConv) {
		this.qtyConv = qtyConv;
	}

	public void setSpecialDpsText(String specialDpsText) {
		this.specialDpsText = specialDpsText;
	}

	public void setSpecialPrice(double specialPrice) {
		this.specialPrice = specialPrice;
	}

	public void setSpecialPriceLabel(String specialPriceLabel) {
		this.specialPriceLabel = specialPriceLabel;
	}

	public void setSpecialSpsText(String specialSpsText) {
		this.specialSpsText = specialSpsText;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * The labels reuse several of CartStore's JSON keys but leave out the ssps, sprice and sdps
	 * texts, and the output is not JSON, so it serves for logging only.
	 */
	@Override
	public String toString() {
		return "Cart [id=" + productId + ", name=" + productName
				+ ", descs=" + description + ", imgs=" + imageUrl
				+ ", brands=" + brand + ", sps=" + specialPrice + ", dps="
				+ dps + ", price=" + price + ", qty=" + qty + ", maxqty="
				+ maxQty + ", aid=" + attributeId + ", a=" + attribute
				+ ", unit=" + unit + ", qtyconv=" + qtyConv + "]";
	}

}
