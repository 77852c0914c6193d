package com.sap.ui.core.client;

/**
 * Enumeration containing the possible ARIA roles for accessibility support.<br>
 * The value should map to the corresponding role name in lowercase.
 */
public enum AccessibleRole {
  /** No ARIA role, when the control does not have specific tags. */
  None,

  /** Defines an accessible alert. */
  Alert,

  /** Defines an alert dialog. */
  AlertDialog,

  /** Defines an element with a structure that should be treated as a whole. */
  Application,

  /** Defines a region with a focused context. */
  Banner,

  /** Defines a button. */
  Button,

  /** Defines a checkbox. */
  Checkbox,

  /** Defines a column header. */
  ColumnHeader,

  /** Defines a combobox. */
  Combobox,

  /** Defines a region with information about the parent document. */
  ContentInfo,

  /** Defines a definition of a term or concept. */
  Definition,

  /** Separates groups between a term and description. */
  Description,

  /** Defines a dialog. */
  Dialog,

  /** Defines a directory of references to authors, homes, resources, ect. */
  Directory,

  /** Defines a repeatable and scrollable list. */
  Document,

  /** Defines a grid. */
  Grid,

  /** Defines a grid cell. */
  GridCell,

  /** Defines a group of related information on a page. */
  Group,

  /** Defines a heading to a section of the page. */
  Heading,

  /** Defines an image that is not meant to be read by assistive technologies. */
  Img,

  /** Defines a link. */
  Link,

  /** Defines a list. */
  List,

  /** Defines a list of choices for a user. */
  Listbox,

  /** Defines a list item. */
  ListItem,

  /** Defines a log. */
  Log,

  /** Defines the main content of a document. */
  Main,

  /** Defines a scrolling text. */
  Marquee,

  /** Defines a menu. */
  Menu,

  /** Defines a menubar. */
  Menubar,

  /** Defines a menu item. */
  MenuItem,

  /** Defines a menu item checkbox. */
  MenuItemCheckbox,

  /** Defines a menu item radio button. */
  MenuItemRadio,

  /** Defines a navigation section of the page. */
  Navigation,

  /** Defines a section whose content is parenthetic or ancillary to the main content. */
  Note,

  /** Defines a selectable styled list item. */
  Option,

  /** Defines a element that is not exposed to assistive technologies. */
  Presentation,

  /** Defines a progress bar. */
  ProgressBar,

  /** Defines a radio button. */
  Radio,

  /** Defines a group of radio buttons. */
  RadioGroup,

  /** Defines a region. */
  Region,

  /** Defines a table/grid row. */
  Row,

  /** Defines a header for a row in a grid. */
  RowHeader,

  /** Defines a search region. */
  Search,

  /** Defines a secondary document region. */
  Secondary,

  /** Defines a link to relative information. */
  SeeAlso,

  /** Defines a divider that separates and distinguishes sections or groupings in a content structure. */
  Separator,

  /** Defines a slider (draggable element on a slider track that represents the current value). */
  Slider,

  /** Defines a form of range controlled by increasing or decreasing buttons. */
  SpinButton,

  /** Defines a container whose content is advisory information for the user. */
  Status,

  /** Defines a tab. */
  Tab,

  /** Defines a tab list. */
  Tablist,

  /** Defines a tab panel. */
  Tabpanel,

  /** Defines an input field designed to contain more than one line of text. */
  Textbox,

  /** Defines a log that contains a numerical counter indicating an amount of elapsed time. */
  Timer,

  /** Defines a toolbar (group of controls usually placed at the top of a page or section). */
  Toolbar,

  /** Defines a tooltip. */
  Tooltip,

  /** Defines a tree. Similar to a TreeGrid except it does not have a row role. */
  Tree,

  /** Defines a tree grid. Similar to a Tree but with a row role and one or more focusable elements inside the cells. */
  TreeGrid,

  /** Defines a tree item. */
  TreeItem

}
