/*
 * Stand-in for the JavaScript UI runtime that 003_core's GWT classes wrap (reached through
 * sap.ui.getCore(), $wnd.sap.ui.* and $wnd.jQuery.sap.*). The runtime itself is not fetched: this
 * plain script defines the objects and methods that 003_core's native bodies call, under the names
 * they use, and does their work on the page's DOM. A control renders as one element carrying its
 * id and kind, its properties shown inside; bound properties take their value from the model by
 * path through the formatter. Load it in the host page before the compiled GWT module; settings
 * are read from window["sap-ui-config"] (theme, language, rtl, accessibility, animation, debug).
 */
(function (window, document) {
  "use strict";

  var elements = {};
  var nextId = 0;
  var pending = [];
  var renderTimer = null;
  var locked = false;
  var coreModel = null;
  var settings = window["sap-ui-config"] || {};
  var configuration = {
    theme: settings.theme || "base",
    language: settings.language || navigator.language,
    rtl: settings.rtl === true,
    accessibility: settings.accessibility !== false,
    animation: settings.animation !== false,
    debug: settings.debug === true,
    getTheme: function () { return this.theme; },
    getLanguage: function () { return this.language; },
    getRTL: function () { return this.rtl; },
    getAccessibility: function () { return this.accessibility; },
    getAnimation: function () { return this.animation; },
    getDebug: function () { return this.debug; }
  };

  function flush() {
    clearTimeout(renderTimer);
    renderTimer = null;
    pending.splice(0).forEach(function (control) { control.rerender(); });
  }

  function schedule(control) {
    if (pending.indexOf(control) < 0) {
      pending.push(control);
    }
    if (!locked && !renderTimer) {
      renderTimer = setTimeout(flush, 0);
    }
  }

  var core = {
    getConfiguration: function () { return configuration; },
    byId: function (id) { return elements[id] || null; },
    applyChanges: flush,
    lock: function () { locked = true; },
    unlock: function () {
      locked = false;
      if (pending.length) {
        schedule(pending[0]);
      }
    },
    isLocked: function () { return locked; },
    setModel: function (model) {
      coreModel = model;
      updateBindings(model);
    },
    applyTheme: function (theme) {
      configuration.theme = theme;
      document.documentElement.setAttribute("data-sap-ui-theme", theme);
    }
  };

  /* Updates each element with this model whose parent has another one: the parent's update reaches its children. */
  function updateBindings(model) {
    Object.keys(elements).forEach(function (id) {
      var element = elements[id];
      if (element && element.getModel() === model && !(element._parent && element._parent.getModel() === model)) {
        element._updateBindings();
      }
    });
  }

  function Event(id, source, parameters) {
    this._id = id;
    this._source = source;
    this._parameters = parameters || {};
  }
  Event.prototype.getId = function () { return this._id; };
  Event.prototype.getSource = function () { return this._source; };
  Event.prototype.getParameters = function () { return this._parameters; };

  /* Element: properties, tooltip, events, models and bindings. */
  function Element(id, mSettings) {
    if (id && typeof id === "object") {
      mSettings = id;
      id = mSettings.id;
    }
    this._id = id || "__element" + nextId++;
    if (elements[this._id]) {
      throw new Error("An element with the id " + this._id + " already exists");
    }
    elements[this._id] = this;
    this._properties = {};
    this._handlers = {};
    this._browserHandlers = [];
    this._bindings = {};
    this._aggregationBindings = {};
    this._aggregations = {};
    this._styleClasses = [];
    this._tooltip = null;
    this._parent = null;
    this._model = null;
    this._context = null;
    this._dom = null;
    for (var key in mSettings || {}) {
      if (key !== "id" && typeof mSettings[key] !== "function") {
        this.setProperty(key, mSettings[key], true);
      }
    }
  }

  /* Makes a class of the given name with the properties (and their defaults) named. */
  function define(name, Parent, defaults, methods) {
    function Class(id, mSettings) {
      Parent.call(this, id, mSettings);
      if (this.constructor === Class && this._init) {
        this._init();
      }
    }
    Class.prototype = Object.create(Parent.prototype);
    Class.prototype.constructor = Class;
    Class.prototype._name = name;
    Class.prototype._defaults = Object.assign({}, Parent.prototype._defaults, defaults);
    Object.keys(defaults).forEach(function (property) {
      var suffix = property.charAt(0).toUpperCase() + property.slice(1);
      Class.prototype["get" + suffix] = function () { return this.getProperty(property); };
      Class.prototype["set" + suffix] = function (value) { return this.setProperty(property, value); };
    });
    Object.assign(Class.prototype, methods || {});
    var path = name.split(".");
    var owner = path.slice(0, -1).reduce(function (object, key) {
      return object[key] = object[key] || {};
    }, window);
    owner[path[path.length - 1]] = Class;
    return Class;
  }

  Element.prototype._name = "sap.ui.core.Element";
  Element.prototype._defaults = {};
  Object.assign(Element.prototype, {
    getId: function () { return this._id; },
    getMetadata: function () {
      var name = this._name;
      return {
        getName: function () { return name; },
        getLibraryName: function () { return name.split(".").slice(0, 3).join("."); }
      };
    },
    getParent: function () { return this._parent; },
    getDomRef: function () { return this._dom; },
    isActive: function () {
      return !!this._dom && this._dom.contains(document.activeElement);
    },
    getProperty: function (name) {
      return name in this._properties ? this._properties[name] : this._defaults[name];
    },
    setProperty: function (name, value, suppressInvalidate) {
      if (value === null || value === undefined) {
        delete this._properties[name];
      } else {
        this._properties[name] = value;
      }
      if (!suppressInvalidate) {
        this.invalidate();
      }
      return this;
    },
    invalidate: function () {
      if (this._parent) {
        this._parent.invalidate();
      }
    },
    getTooltip: function () { return this._tooltip; },
    getTooltip_AsString: function () {
      return typeof this._tooltip === "string" ? this._tooltip : null;
    },
    getTooltip_Text: function () {
      return this._tooltip && this._tooltip.getText ? this._tooltip.getText() : this._tooltip;
    },
    setTooltip: function (tooltip) {
      this._tooltip = tooltip;
      this.invalidate();
      return this;
    },
    attachEvent: function (type, handler) {
      (this._handlers[type] = this._handlers[type] || []).push(handler);
      return this;
    },
    detachEvent: function (type, handler) {
      var handlers = this._handlers[type] || [];
      if (handlers.indexOf(handler) >= 0) {
        handlers.splice(handlers.indexOf(handler), 1);
      }
      return this;
    },
    _fire: function (type, parameters) {
      var event = new Event(type, this, parameters);
      (this._handlers[type] || []).slice().forEach(function (handler) {
        handler.call(this, event);
      }, this);
    },
    attachBrowserEvent: function (type, handler) {
      this._browserHandlers.push({ type: type, handler: handler });
      if (this._dom) {
        this._dom.addEventListener(type, handler);
      }
      return this;
    },
    detachBrowserEvent: function (type, handler) {
      this._browserHandlers = this._browserHandlers.filter(function (entry) {
        return entry.type !== type || entry.handler !== handler;
      });
      if (this._dom) {
        this._dom.removeEventListener(type, handler);
      }
      return this;
    },
    getModel: function () {
      return this._model || (this._parent ? this._parent.getModel() : coreModel);
    },
    setModel: function (model) {
      this._model = model;
      this._updateBindings();
      return this;
    },
    _contextPath: function () {
      return this._context || (this._parent ? this._parent._contextPath() : null);
    },
    bindContext: function (path) {
      this._context = path;
      this._updateBindings();
      return this;
    },
    unbindContext: function () {
      this._context = null;
      this._updateBindings();
      return this;
    },
    /* The value at the path, absolute ("/a/b") or relative to the binding context. */
    _valueAt: function (path) {
      var model = this.getModel();
      var context = this._contextPath();
      if (!model || (path.charAt(0) !== "/" && !context)) {
        return undefined;
      }
      var absolute = path.charAt(0) === "/" ? path : context.replace(/\/$/, "") + "/" + path;
      return absolute.split("/").filter(Boolean).reduce(function (value, key) {
        return value === null || value === undefined ? undefined : value[key];
      }, model._data);
    },
    bindProperty: function (name, path, formatter) {
      this._bindings[name] = { path: path, formatter: formatter };
      this._updateBindings();
      return this;
    },
    unbindProperty: function (name) {
      delete this._bindings[name];
      return this.setProperty(name, null);
    },
    bindAggregation: function (name, path, template) {
      this._aggregationBindings[name] = { path: path, template: template };
      this._updateBindings();
      return this;
    },
    unbindAggregation: function (name) {
      this._clearAggregation(name);
      delete this._aggregationBindings[name];
      this.invalidate();
      return this;
    },
    _clearAggregation: function (name) {
      (this._aggregations[name] || []).forEach(function (child) { child.destroy(); });
      this._aggregations[name] = [];
    },
    /* Each entry at the bound path gets a copy of the template, bound to that entry. */
    _updateBindings: function () {
      Object.keys(this._bindings).forEach(function (name) {
        var binding = this._bindings[name];
        var value = this._valueAt(binding.path);
        this.setProperty(name, binding.formatter ? binding.formatter.call(this, value) : value);
      }, this);
      Object.keys(this._aggregationBindings).forEach(function (name) {
        var binding = this._aggregationBindings[name];
        var entries = this._valueAt(binding.path) || [];
        var path = binding.path.charAt(0) === "/" ? binding.path
            : (this._contextPath() || "").replace(/\/$/, "") + "/" + binding.path;
        this._clearAggregation(name);
        Object.keys(entries).forEach(function (key) {
          var copy = binding.template._copy(this._id + "-" + name + "-" + key);
          copy._parent = this;
          copy._context = path + "/" + key;
          this._aggregations[name].push(copy);
        }, this);
        this.invalidate();
      }, this);
      Object.keys(this._aggregations).forEach(function (name) {
        this._aggregations[name].forEach(function (child) { child._updateBindings(); });
      }, this);
    },
    _copy: function (id) {
      var copy = new this.constructor(id);
      Object.assign(copy._properties, this._properties);
      Object.assign(copy._bindings, this._bindings);
      Object.assign(copy._aggregationBindings, this._aggregationBindings);
      Object.keys(this._handlers).forEach(function (type) {
        copy._handlers[type] = this._handlers[type].slice();
      }, this);
      copy._browserHandlers = this._browserHandlers.slice();
      copy._styleClasses = this._styleClasses.slice();
      copy._tooltip = this._tooltip;
      return copy;
    },
    destroy: function () {
      Object.keys(this._aggregations).forEach(this._clearAggregation, this);
      var parent = this._parent;
      Object.keys(parent ? parent._aggregations : {}).forEach(function (name) {
        parent._aggregations[name] = parent._aggregations[name]
            .filter(function (child) { return child !== this; }, this);
      }, this);
      if (this._dom && this._dom.parentNode) {
        this._dom.parentNode.removeChild(this._dom);
      }
      pending = pending.filter(function (control) { return control !== this; }, this);
      delete elements[this._id];
      this._dom = null;
      this._area = null;
    },
    /*
     * One element with the id, kind, style classes and tooltip, the properties and children inside;
     * or the element kept in the preserve area under this id (PanelControl's panel).
     */
    _render: function (drawn) {
      this._fire("beforeRendering");
      var preserved = this._preserved = this._preserved
          || document.querySelector('[data-sap-ui-preserve="' + this._id + '"]');
      var dom = preserved || document.createElement("div");
      if (!preserved) {
        dom.id = this._id;
        dom.setAttribute("data-sap-ui", this._id);
        dom.setAttribute("data-kind", this._name);
        dom.className = ["standIn"].concat(this._styleClasses).join(" ");
        if (this.getTooltip_Text()) {
          dom.title = this.getTooltip_Text();
        }
        this._renderContent(dom);
        Object.keys(this._aggregations).forEach(function (name) {
          this._aggregations[name].forEach(function (child) {
            dom.appendChild(child._render(drawn));
          });
        }, this);
      }
      this._browserHandlers.forEach(function (entry) {
        dom.addEventListener(entry.type, entry.handler);
      });
      this._dom = dom;
      drawn.push(this);
      return dom;
    },
    _renderContent: function (dom) {
      var properties = Object.assign({}, this._defaults, this._properties);
      Object.keys(properties).forEach(function (name) {
        if (properties[name] !== null && properties[name] !== undefined && properties[name] !== "") {
          var span = dom.appendChild(document.createElement("span"));
          span.className = "standInProperty";
          span.setAttribute("data-property", name);
          span.textContent = String(properties[name]);
        }
      });
    }
  });

  /* Control: placed in an area of the page, re-rendered, styled. */
  var Control = define("sap.ui.core.Control", Element, {}, {
    placeAt: function (area) {
      var target = typeof area === "string" ? document.getElementById(area) : area;
      if (this._dom && this._dom.parentNode) {
        this._dom.parentNode.removeChild(this._dom);
      }
      this._dom = null;
      while (target.firstChild) {
        target.removeChild(target.firstChild);
      }
      this._area = target;
      this.rerender();
      return this;
    },
    invalidate: function () {
      if (this._parent) {
        this._parent.invalidate();
      } else if (this._area) {
        schedule(this);
      }
    },
    rerender: function () {
      if (this._parent) {
        return this._parent.rerender();
      }
      if (!this._area) {
        return;
      }
      var drawn = [];
      var old = this._dom;
      var dom = this._render(drawn);
      if (old && old !== dom && old.parentNode) {
        old.parentNode.replaceChild(dom, old);
      } else if (dom.parentNode !== this._area) {
        this._area.appendChild(dom);
      }
      drawn.forEach(function (control) { control._fire("afterRendering"); });
    },
    addStyleClass: function (styleClass) {
      if (this._styleClasses.indexOf(styleClass) < 0) {
        this._styleClasses.push(styleClass);
      }
      if (this._dom) {
        this._dom.classList.add(styleClass);
      }
      return this;
    },
    removeStyleClass: function (styleClass) {
      this._styleClasses = this._styleClasses.filter(function (name) { return name !== styleClass; });
      if (this._dom) {
        this._dom.classList.remove(styleClass);
      }
      return this;
    },
    hasStyleClass: function (styleClass) {
      return this._styleClasses.indexOf(styleClass) >= 0;
    }
  });

  define("sap.ui.core.HTML", Control, { content: "", preferDOM: false }, {
    _renderContent: function (dom) {
      dom.innerHTML = this.getContent();
    }
  });
  var Item = define("sap.ui.core.Item", Element, { text: "", enabled: true, textDirection: null, key: "" });
  define("sap.ui.core.ListItem", Item, { icon: "", additionalText: "" });
  define("sap.ui.core.SeparatorItem", Item, {}, {
    _renderContent: function (dom) {
      dom.appendChild(document.createElement("hr"));
    }
  });
  define("sap.ui.core.TooltipBase", Element, { text: "" });

  /* Views keep their definition and show it; width and height size their element. */
  var View = define("sap.ui.core.mvc.View", Control,
      { width: "100%", height: "", viewName: "", definition: "" }, {
    _init: function () {
      this._fire("afterInit");
    },
    _renderContent: function (dom) {
      Element.prototype._renderContent.call(this, dom);
      dom.style.width = this.getWidth();
      dom.style.height = this.getHeight();
    },
    destroy: function () {
      this._fire("beforeExit");
      Control.prototype.destroy.call(this);
    },
    /* Views made through 003_core name no controller. */
    getController: function () { return null; }
  });
  define("sap.ui.core.mvc.XMLView", View, {});
  define("sap.ui.core.mvc.JsView", View, {});
  define("sap.ui.core.mvc.JsonView", View, {});

  function Model() {
    this._data = {};
  }
  function JSONModel(data) {
    this._data = data || {};
  }
  JSONModel.prototype = Object.create(Model.prototype);
  JSONModel.prototype.setData = function (data) {
    this._data = data;
    updateBindings(this);
    return this;
  };
  /* Keeps its service settings; no service is reached, so its paths hold no values. */
  function ODataModel(serviceUrl, useBatch, user, password, headers) {
    Model.call(this);
    this.sServiceUrl = serviceUrl;
    this.bUseBatch = useBatch === true;
    this.sUser = user;
    this.sPassword = password;
    this.mHeaders = headers;
  }
  ODataModel.prototype = Object.create(Model.prototype);

  function child(name) {
    var element = document.createElement("div");
    element.id = name;
    element.className = name;
    return document.body.appendChild(element);
  }

  var busyTimer = null;
  function showBusy() {
    var overlay = document.getElementById("busy-indicator") || child("busy-indicator");
    overlay.textContent = "Please wait\u2026";
    overlay.setAttribute("style", "display:block;position:fixed;left:0;top:0;right:0;bottom:0;"
        + "background:rgba(255,255,255,0.6);text-align:center;padding-top:40vh;font-size:2em");
  }
  /* Shows an overlay over the page after the delay (at once for none) until hide. */
  var busyIndicator = {
    show: function (delay) {
      clearTimeout(busyTimer);
      if (delay > 0) {
        busyTimer = setTimeout(showBusy, delay);
      } else {
        showBusy();
      }
    },
    hide: function () {
      clearTimeout(busyTimer);
      var overlay = document.getElementById("busy-indicator");
      if (overlay) {
        overlay.style.display = "none";
      }
    }
  };

  var messageBox = {
    /* Puts a box with the title, the icon's name and the text on the page; OK closes it. */
    show: function (text, icon, title) {
      var box = document.createElement("div");
      box.className = "message-box";
      box.setAttribute("role", "dialog");
      box.setAttribute("style", "border:1px solid #666;padding:8px;margin:8px;background:#fff");
      [["message-box-title", title], ["message-box-icon", icon], ["message-box-text", text]]
          .forEach(function (part) {
            var line = box.appendChild(document.createElement("div"));
            line.className = part[0];
            line.textContent = part[1] === null || part[1] === undefined ? "" : String(part[1]);
          });
      var ok = box.appendChild(document.createElement("button"));
      ok.textContent = "OK";
      ok.onclick = function () { box.parentNode.removeChild(box); };
      document.body.appendChild(box);
    }
  };

  var sap = window.sap;
  sap.ui.getCore = function () { return core; };
  sap.ui.core.BusyIndicator = busyIndicator;
  sap.ui.model = { json: { JSONModel: JSONModel }, odata: { ODataModel: ODataModel } };
  sap.ui.commons = { MessageBox: messageBox };

  /* Module names ("sap/ui/core/HTML" or "sap.ui.core.HTML") resolve to the objects defined here. */
  function resolve(name, separator) {
    var module = name.split(separator).reduce(function (object, key) {
      return object && object[key];
    }, window);
    if (!module) {
      throw new Error("No module " + name);
    }
    return module;
  }
  sap.ui.require = function (name) { return resolve(name, "/"); };

  /* The selector form that finds elements, and jQuery.sap.require. */
  var jQuery = window.jQuery = function (selector) {
    var found = document.querySelectorAll(selector);
    return { get: function (index) { return found[index]; } };
  };
  jQuery.sap = { require: function (name) { return resolve(name, "."); } };

  function start() {
    if (!document.querySelector(".sapUiPreserveArea")) {
      var preserve = child("sap-ui-preserve");
      preserve.className = "sapUiPreserveArea";
      preserve.style.display = "none";
    }
    core.applyTheme(configuration.theme);
  }
  if (document.readyState === "loading") {
    document.addEventListener("DOMContentLoaded", start);
  } else {
    start();
  }
})(window, document);
