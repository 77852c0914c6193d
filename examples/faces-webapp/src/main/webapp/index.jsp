<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="core" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="std" %>
<%@ taglib uri="com.sap.tc.ls.faces.taglib.html_basic" prefix="h" %>
<%@ taglib uri="com.sap.tc.ls.faces.taglib.jsf_core" prefix="f" %>
<%@ taglib uri="com.sap.ui.faces.webapp" prefix="c" %>
<%@ taglib uri="com.sap.ui.icons.el" prefix="icons" %>
<%-- The render kit's controls: the project's tags (h, f, c, icons), the host's (core, std) for the
     view and where the project has none: form, command button and link, boolean check box,
     message, data table, escaped output text. --%>
<core:view>
<html>
<head><title>faces-webapp</title></head>
<body>
<std:form id="form1">
  <p><std:outputText id="values" value="Values: #{example.summary}"/></p>
  <p><std:outputText id="events" value="Events: #{example.log}"/></p>

  <h:inputText id="name" value="#{example.name}" required="true" label="Name"
      valueChangeListener="#{example.nameChanged}"/>
  <std:message id="nameMessage" for="name"/>
  <h:inputSecret id="password" value="#{example.password}"/>
  <h:inputText id="count" value="#{example.count}" label="Count">
    <c:converter converterId="javax.faces.Integer"/>
  </h:inputText>
  <std:message id="countMessage" for="count"/>

  <h:selectOneMenu id="color" value="#{example.color}">
    <f:selectItems value="#{example.colors}"/>
  </h:selectOneMenu>
  <h:selectOneListbox id="size" value="#{example.size}">
    <f:selectItem itemValue="S" itemLabel="Small"/>
    <f:selectItem itemValue="M" itemLabel="Medium"/>
    <f:selectItem itemValue="L" itemLabel="Large"/>
  </h:selectOneListbox>
  <h:selectManyListbox id="sizes" value="#{example.sizes}">
    <f:selectItem itemValue="S" itemLabel="Small"/>
    <f:selectItem itemValue="M" itemLabel="Medium"/>
    <f:selectItem itemValue="L" itemLabel="Large"/>
  </h:selectManyListbox>
  <h:selectManyCheckbox id="toppings" value="#{example.toppings}">
    <f:selectItems value="#{example.colors}"/>
  </h:selectManyCheckbox>
  <h:selectOneRadio id="shipping" value="#{example.shipping}">
    <f:selectItem itemValue="post" itemLabel="Post"/>
    <f:selectItem itemValue="courier" itemLabel="Courier"/>
  </h:selectOneRadio>
  <std:selectBooleanCheckbox id="newsletter" value="#{example.newsletter}"/>

  <std:commandButton id="save" value="Save" actionListener="#{example.saved}"/>
  <std:commandButton id="add" image="#{icons:getIconUrl('general', 'add')}"
      title="#{icons:getIconTooltip('general', 'add')}" actionListener="#{example.saved}"/>
  <std:commandButton id="reset" value="Reset name" actionListener="#{example.saved}">
    <f:setPropertyActionListener target="#{example.name}" value="Ann"/>
  </std:commandButton>
  <std:commandLink id="next" value="Next" action="#{example.next}">
    <f:param name="from" value="index"/>
  </std:commandLink>

  <std:dataTable id="table" value="#{example.rows}" var="row" rows="3">
    <std:column id="selection">
      <std:selectBooleanCheckbox id="selected" value="#{row.selected}"/>
    </std:column>
    <std:column id="name">
      <h:inputText id="rowName" value="#{row.name}"/>
    </std:column>
    <std:column id="amount">
      <std:outputText id="rowAmount" value="#{row.amount}"/>
    </std:column>
  </std:dataTable>

  <p><f:verbatim>Icons: ${icons:getCollectionIds()}, general: ${icons:getIconIds('general')},
    save: ${icons:getIconTooltip('general', 'save')}, add disabled: ${icons:getDisabledIconUrl('general', 'add')}</f:verbatim></p>
</std:form>
</body>
</html>
</core:view>
