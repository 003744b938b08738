CREATE DATABASE IF NOT EXISTS facturacion;

CREATE TABLE facturacion.facturas (
  idempresa INT,
  idfactura INT,
  tipo INT,
  idfolio INT,
  idoficina VARCHAR(255),
  serie VARCHAR(255),
  idcliente INT,
  fecha DATETIME,
  subtotal DOUBLE,
  por_iva DOUBLE,
  iva DOUBLE,
  por_ieps DOUBLE,
  ieps DOUBLE,
  por_ret DOUBLE,
  retencion DOUBLE,
  por_isr DOUBLE,
  isr DOUBLE,
  por_desc DOUBLE,
  descuento DOUBLE,
  total DOUBLE,
  fechapago DATE,
  idmoneda INT,
  abono DOUBLE,
  tipocambio DOUBLE,
  altapor INT,
  observaciones VARCHAR(255),
  estatus INT,
  cta_predial VARCHAR(255),
  PRIMARY KEY (idempresa, idfactura, tipo)
);

