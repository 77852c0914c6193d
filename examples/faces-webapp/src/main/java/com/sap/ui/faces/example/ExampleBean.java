package com.sap.ui.faces.example;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

/**
 * The managed bean ("example", session scope) behind index.jsp: the values that the page's
 * controls bind to, the items of its menus and lists, the rows of its table, and the listeners
 * that its controls fire, which note each event in the log that the page shows.
 */
public class ExampleBean implements Serializable {

  private static final long serialVersionUID = 1L;

  /** A row of the table: a name, an amount and whether the row is selected. */
  public static class Row implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Fixed at construction; the table can change only name and selected.
     */
    private final int amount;
    private boolean selected;

    public Row(final String name, final int amount) {
      this.name = name;
      this.amount = amount;
    }

    public String getName() {
      return name;
    }

    public void setName(final String name) {
      this.name = name;
    }

    public int getAmount() {
      return amount;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(final boolean selected) {
      this.selected = selected;
    }
  }

  private String name = "Ann";
  /**
   * Empty, so the summary reports the password as not set.
   */
  private String password = "";
  private Integer count = Integer.valueOf(1);
  private String color = "green";
  private String size = "M";
  /**
   * The initial selections of the page's choices.
   */
  private String[] sizes = { "S" };
  private String[] toppings = { "red" };
  private String shipping = "post";
  private boolean newsletter;
  /**
   * Each item pairs the stored value with its label; the default color "green" is one of the
   * values.
   */
  private final List<SelectItem> colors = Arrays.asList(new SelectItem("red", "Red"), new SelectItem("green", "Green"), new SelectItem("blue", "Blue"));
  private final List<Row> rows = new ArrayList<Row>();
  /**
   * Filled by the listeners for the whole session; nothing here clears it.
   */
  private final List<String> log = new ArrayList<String>();

  public ExampleBean() {
    // Seven rows, "Item 1" to "Item 7", with amounts 10 to 70.
    for (int i = 1; i <= 7; i++) {
      rows.add(new Row("Item " + i, i * 10));
    }
  }

  /** The name field's value-change listener. */
  public void nameChanged(final ValueChangeEvent event) {
    log.add("name changed from " + event.getOldValue() + " to " + event.getNewValue());
  }

  /** The save button's action listener. */
  public void saved(final ActionEvent event) {
    log.add("pressed " + event.getComponent().getId());
  }

  /** The link's action: stays on the page. */
  public String next() {
    log.add("link next");
    // A null outcome keeps the current view.
    return null;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(final String password) {
    this.password = password;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(final Integer count) {
    this.count = count;
  }

  public String getColor() {
    return color;
  }

  public void setColor(final String color) {
    this.color = color;
  }

  public String getSize() {
    return size;
  }

  public void setSize(final String size) {
    this.size = size;
  }

  public String[] getSizes() {
    return sizes;
  }

  public void setSizes(final String[] sizes) {
    this.sizes = sizes;
  }

  public String[] getToppings() {
    return toppings;
  }

  public void setToppings(final String[] toppings) {
    this.toppings = toppings;
  }

  public String getShipping() {
    return shipping;
  }

  public void setShipping(final String shipping) {
    this.shipping = shipping;
  }

  public boolean isNewsletter() {
    return newsletter;
  }

  public void setNewsletter(final boolean newsletter) {
    this.newsletter = newsletter;
  }

  public List<SelectItem> getColors() {
    return colors;
  }

  public List<Row> getRows() {
    return rows;
  }

  /** The page's summary of the bean's values, shown after each request. */
  public String getSummary() {
    // The password itself never appears, only whether it is non-empty.
    return "name=" + name + ", count=" + count + ", color=" + color + ", size=" + size + ", sizes=" + Arrays.toString(sizes)
        + ", toppings=" + Arrays.toString(toppings) + ", shipping=" + shipping + ", newsletter=" + newsletter
        + ", password set=" + (password != null && password.length() > 0);
  }

  public List<String> getLog() {
    return log;
  }
}
