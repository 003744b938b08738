CREATE DATABASE IF NOT EXISTS colgate;

CREATE TABLE colgate.bitacorashipment (
  shipment VARCHAR(100),
  fcitacarga DATETIME,
  fllegadacarga DATETIME,
  fcitaentrega DATETIME,
  fllegadacliente DATETIME,
  fsalidacedis DATETIME,
  fenrampecarga DATETIME,
  finiciocarga DATETIME,
  fincarga DATETIME,
  fentregadoctos DATETIME,
  fenrampedesc DATETIME,
  finiciodesc DATETIME,
  ffindesc DATETIME,
  fliberaciondoc DATETIME,
  estatus INT,
  mesacontrol DATETIME,
  iniciorecibo DATETIME,
  finrecibo DATETIME,
  fechamod DATETIME,
  PRIMARY KEY (shipment)
);

CREATE TABLE colgate.clientesbodega (
  idclientesbodega BIGINT NOT NULL AUTO_INCREMENT,
  razonsocial VARCHAR(255),
  ctacliente VARCHAR(255),
  destino VARCHAR(255),
  PRIMARY KEY (idclientesbodega)
);

CREATE TABLE colgate.estatusincidencias (
  idestatus INT,
  concepto VARCHAR(255),
  PRIMARY KEY (idestatus)
);

CREATE TABLE colgate.incidenciadictamen (
  incidencia BIGINT,
  enviodoctos DATETIME,
  respuesta DATETIME,
  citadescarga DATETIME,
  PRIMARY KEY (incidencia)
);

CREATE TABLE colgate.incidencias (
  idincidencia BIGINT NOT NULL AUTO_INCREMENT,
  shipment VARCHAR(255),
  sku VARCHAR(255),
  skuafectados INT,
  costo DOUBLE,
  iva INT,
  referencia VARCHAR(255),
  fechamod DATETIME,
  estatus INT,
  facturaafectada VARCHAR(255),
  idmotivo INT,
  observacion VARCHAR(255),
  nonota VARCHAR(255),
  fechanota DATE,
  PRIMARY KEY (idincidencia)
);

CREATE TABLE colgate.incidenciasac (
  incidencia BIGINT,
  fechaenvio DATETIME,
  fecharespuesta DATETIME,
  foliosac VARCHAR(255),
  fechafolio DATETIME,
  ordenrechazo VARCHAR(255),
  codigorechazo INT,
  fechaorden DATETIME,
  PRIMARY KEY (incidencia)
);

CREATE TABLE colgate.motivosincidencia (
  idmotivo INT,
  concepto VARCHAR(255),
  PRIMARY KEY (idmotivo)
);

CREATE TABLE colgate.viaje (
  idviaje INT,
  noeconomico VARCHAR(255),
  shipment VARCHAR(100),
  idestatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  fechacita DATE,
  horacita TIME,
  cortina VARCHAR(255),
  fcitacarga DATETIME,
  idclientesbodega BIGINT,
  PRIMARY KEY (idviaje, shipment)
);
