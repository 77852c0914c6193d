package com.sap.ui.treemap.example;

/**
 * The example's input: a source structure, a target structure and the mappings between their
 * fields.
 */
public class MappingModel {

	/**
	 * The two roots are never shown; their children are the top-level structures of each tree.
	 */
	final Node sources = new Node(true, "sources");
	final Node targets = new Node(false, "targets");

	/** A customer and an order on the source side, a partner and an invoice on the target side. */
	public MappingModel() {
		Node customer = sources.add("Customer");
		Node id = customer.add("id");
		Node name = customer.add("name");
		Node city = customer.add("city");
		Node order = sources.add("Order");
		Node number = order.add("number");
		order.add("date");
		order.add("amount");

		Node partner = targets.add("Partner");
		partner.add("partnerId").mappedSources.add(id);
		partner.add("fullName").mappedSources.add(name);
		partner.add("location").mappedSources.add(city);
		Node invoice = targets.add("Invoice");
		invoice.add("invoiceNo").mappedSources.add(number);
		invoice.add("total");
		invoice.add("dueDate");
	}

	public Node getSources() {
		return sources;
	}

	public Node getTargets() {
		return targets;
	}
}
