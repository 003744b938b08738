CREATE DATABASE IF NOT EXISTS compras2012;

CREATE TABLE compras2012.bancoproveedor (
  idbancoproveedor INT,
  idproveedor INT,
  cuenta VARCHAR(255),
  clabe VARCHAR(255),
  sucursal VARCHAR(255),
  idbanco INT,
  tipopago INT,
  pagoanticipado INT,
  PRIMARY KEY (idbancoproveedor)
);

CREATE TABLE compras2012.contrarecibo (
  idcontrarecibo INT,
  idfacturaorden INT,
  folio VARCHAR(255),
  fechaemision DATE,
  idproveedor INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  subtotal DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  descuento DOUBLE,
  total DOUBLE,
  idestatus INT,
  fechaparapago DATE,
  pagoanticipado INT,
  tipo INT,
  idmoneda INT,
  PRIMARY KEY (idcontrarecibo)
);

CREATE TABLE compras2012.facturasorden (
  idfacturaorden INT,
  idordencompra INT,
  factura VARCHAR(255),
  subtotal DOUBLE,
  descuento DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  total DOUBLE,
  idproveedor INT,
  observaciones VARCHAR(255),
  idestatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  esfactura INT,
  fechavencimiento DATE,
  contrarecibo INT,
  repuestocon INT,
  sepagara INT,
  idmonedafactura INT,
  idmonedacontrarecibo INT,
  tipocambio DOUBLE,
  PRIMARY KEY (idfacturaorden)
);

CREATE TABLE compras2012.folios (
  tipofolio INT,
  idfolio INT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (tipofolio)
);

CREATE TABLE compras2012.orden_embarque (
  idordenembarque INT NOT NULL AUTO_INCREMENT,
  idtarifaproveedorid INT,
  talon VARCHAR(255),
  idordenembarqueestatus INT,
  PRIMARY KEY (idordenembarque)
);

CREATE TABLE compras2012.proveedores (
  idproveedor INT,
  rfc VARCHAR(255),
  razonsocial VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  nombre VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  tel1 VARCHAR(255),
  nextel VARCHAR(255),
  estatus INT,
  esnacional INT,
  dependencia INT,
  diascredito INT,
  ultimacompra DATE,
  ultimopago DATE,
  limitecom DOUBLE,
  limitecred DOUBLE,
  cargos DOUBLE,
  abonos DOUBLE,
  e_mail VARCHAR(255),
  web VARCHAR(255),
  tipoprov INT,
  porc_iva DOUBLE,
  porc_retencion DOUBLE,
  fechanacimiento DATE,
  curp VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  cuenta VARCHAR(255),
  observaciones VARCHAR(255),
  tipocambio DOUBLE,
  controltipocambio INT,
  idtipoproveedor INT,
  PRIMARY KEY (idproveedor)
);

CREATE TABLE compras2012.tarifa_proveedor (
  idtarifaproveedor INT NOT NULL AUTO_INCREMENT,
  idproveedor INT,
  idciudadorigen INT,
  idciudaddestino INT,
  importe DOUBLE,
  idtipotarifa INT,
  estatus INT,
  PRIMARY KEY (idtarifaproveedor)
);

CREATE TABLE compras2012.tipocambio (
  fecha DATE,
  compra DOUBLE,
  venta DOUBLE,
  doficial DOUBLE,
  interno DOUBLE,
  idpersonal INT,
  hora TIME,
  idmoneda INT,
  PRIMARY KEY (fecha, idmoneda)
);

CREATE TABLE compras2012.tipotarifa (
  idtipotarifa INT,
  descripcion VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idtipotarifa)
);

