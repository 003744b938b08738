CREATE DATABASE IF NOT EXISTS monitoreoseg;

CREATE TABLE monitoreoseg.clientes (
  idcliente BIGINT NOT NULL AUTO_INCREMENT,
  rfc VARCHAR(255),
  razonsocial VARCHAR(255),
  idemp INT,
  PRIMARY KEY (idcliente)
);

CREATE TABLE monitoreoseg.ejecutivocliente (
  idusuario BIGINT,
  idcliente BIGINT,
  PRIMARY KEY (idusuario, idcliente)
);

CREATE TABLE monitoreoseg.entradas (
  identrada BIGINT NOT NULL AUTO_INCREMENT,
  idseg BIGINT,
  observacion VARCHAR(255),
  estatus INT,
  ubicacion VARCHAR(255),
  fecha DATETIME,
  idobs BIGINT,
  idusuario INT,
  postergaciones INT,
  PRIMARY KEY (identrada)
);

CREATE TABLE monitoreoseg.lineas (
  idlinea BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  abreviacion VARCHAR(255),
  PRIMARY KEY (idlinea)
);

CREATE TABLE monitoreoseg.observacionestatus (
  idobs BIGINT NOT NULL AUTO_INCREMENT,
  tipo INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idobs)
);

CREATE TABLE monitoreoseg.seguimiento (
  idseg BIGINT NOT NULL AUTO_INCREMENT,
  idsol BIGINT,
  uubicacion VARCHAR(255),
  ufecha DATETIME,
  estatus INT,
  idunidadsol BIGINT,
  clvamago VARCHAR(255),
  idconvoy INT,
  PRIMARY KEY (idseg)
);

CREATE TABLE monitoreoseg.seguimientoestatus (
  id INT,
  nombre VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE monitoreoseg.solicitud (
  idsol BIGINT NOT NULL AUTO_INCREMENT,
  idemp BIGINT,
  idcliente BIGINT,
  origen VARCHAR(255),
  destino VARCHAR(255),
  fechasal DATE,
  horasal TIME,
  estatus INT,
  datosadic VARCHAR(255),
  fechamod DATETIME,
  folio VARCHAR(255),
  tipoviaje INT,
  fechaentrega DATETIME,
  PRIMARY KEY (idsol)
);

CREATE TABLE monitoreoseg.solicitudunidades (
  id BIGINT NOT NULL AUTO_INCREMENT,
  idsol BIGINT,
  unidad VARCHAR(255),
  placas VARCHAR(255),
  rem VARCHAR(255),
  remplacas VARCHAR(255),
  operador VARCHAR(255),
  observaciones VARCHAR(255),
  idlinea BIGINT,
  rem2 VARCHAR(255),
  remplacas2 VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE monitoreoseg.tiposviajes (
  idtipoviaje INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  tiemporecorrido INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipoviaje)
);

CREATE TABLE monitoreoseg.usuarios (
  id BIGINT NOT NULL AUTO_INCREMENT,
  usuario VARCHAR(255),
  password VARCHAR(255),
  nombre VARCHAR(255),
  tipo INT,
  estatus INT,
  idempresa INT,
  PRIMARY KEY (id)
);
