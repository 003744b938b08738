CREATE DATABASE IF NOT EXISTS logisticarga;

CREATE TABLE logisticarga.estatusrelacion (
  numerorelacion INT NOT NULL AUTO_INCREMENT,
  idestatus INT,
  fechahoramod DATETIME,
  idpersonal INT,
  idoficina INT,
  idproveedor INT,
  PRIMARY KEY (numerorelacion)
);

CREATE TABLE logisticarga.pagoderelaciones (
  idpagoderelaciones INT NOT NULL AUTO_INCREMENT,
  numerorelacion INT,
  cuenta VARCHAR(255),
  poliza BIGINT,
  importe DOUBLE,
  referencia VARCHAR(255),
  idoficina INT,
  fechahoramod DATETIME,
  idpersonal INT,
  idproveedor INT,
  tipo INT,
  PRIMARY KEY (idpagoderelaciones)
);

CREATE TABLE logisticarga.proveedores (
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

