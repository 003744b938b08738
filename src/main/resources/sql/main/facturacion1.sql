CREATE DATABASE IF NOT EXISTS facturacion1;

CREATE TABLE facturacion1.timbrado (
  idempresa INT,
  idfactura INT,
  tipo INT,
  estatus INT,
  codigo INT,
  mensaje VARCHAR(255),
  uuid VARCHAR(255),
  timbre VARCHAR(255),
  ruta_xml VARCHAR(255),
  PRIMARY KEY (idempresa, idfactura, tipo)
);

