CREATE DATABASE IF NOT EXISTS georeferencias;

CREATE TABLE georeferencias.alertas (
  idalerta BIGINT NOT NULL AUTO_INCREMENT,
  activo INT,
  fechahoramod DATETIME,
  idpersonal INT,
  idprioridadalerta INT,
  idtipoalerta INT,
  requiereatencion INT,
  nombre VARCHAR(255),
  tiempoactiva INT,
  PRIMARY KEY (idalerta)
);

CREATE TABLE georeferencias.cambiodestino (
  idcambiodestino BIGINT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  idviaje BIGINT,
  idgeocercadestino BIGINT,
  latitudorigen DOUBLE,
  longitudorigen DOUBLE,
  idpersonal INT,
  fechahoramod DATETIME,
  activo INT,
  PRIMARY KEY (idcambiodestino)
);

CREATE TABLE georeferencias.cambiodestinotramo (
  idcambiodestino BIGINT,
  idtramo BIGINT,
  consecutivo INT,
  PRIMARY KEY (idcambiodestino, idtramo)
);

CREATE TABLE georeferencias.ejetroncal (
  idejetroncal BIGINT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idejetroncal)
);

CREATE TABLE georeferencias.geocerca (
  idgeocerca BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  segura INT,
  idoficina VARCHAR(255),
  idciudadcliente VARCHAR(255),
  idgasolineria INT,
  idtipogeocerca INT,
  radio INT,
  latitud DOUBLE,
  longitud DOUBLE,
  fechahoramod DATETIME,
  idpersonal INT,
  estatus INT,
  PRIMARY KEY (idgeocerca)
);

CREATE TABLE georeferencias.geocercaseguridad (
  idgeocercaseguridad BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idgeocercaseguridadpar BIGINT,
  idpersonal INT,
  latitud DOUBLE,
  longitud DOUBLE,
  radio INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idgeocercaseguridad)
);

CREATE TABLE georeferencias.puntocambiodestino (
  idpuntoruta BIGINT NOT NULL AUTO_INCREMENT,
  idcambiodestino BIGINT,
  consecutivo INT,
  distanciaestimada VARCHAR(255),
  fechahoramod DATETIME,
  gap INT,
  idpersonal INT,
  latitud DOUBLE,
  longitud DOUBLE,
  tiempoestimado VARCHAR(255),
  velocidadtramo VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idpuntoruta)
);

CREATE TABLE georeferencias.puntotramo (
  idpuntotramo BIGINT NOT NULL AUTO_INCREMENT,
  idtramo BIGINT,
  consecutivo INT,
  latitud DOUBLE,
  longitud DOUBLE,
  gap INT,
  velocidadpromedio INT,
  fechahoramod DATETIME,
  idpersonal INT,
  estatus INT,
  PRIMARY KEY (idpuntotramo)
);

CREATE TABLE georeferencias.tramo (
  idtramo BIGINT NOT NULL AUTO_INCREMENT,
  idejetroncal BIGINT,
  nombre VARCHAR(255),
  idgeocercaorigen BIGINT,
  idgeocercadestino BIGINT,
  fechahoramod DATETIME,
  idpersonal INT,
  estatus INT,
  PRIMARY KEY (idtramo)
);

CREATE TABLE georeferencias.tramogeocerca (
  idtramogeocerca BIGINT NOT NULL AUTO_INCREMENT,
  idtramo BIGINT,
  idtipogeocerca INT,
  idgeocerca BIGINT,
  idpersonal INT,
  fechahoramod DATETIME,
  activo INT,
  consecutivogeocerca INT,
  PRIMARY KEY (idtramogeocerca)
);

CREATE TABLE georeferencias.tramoruta (
  idtramoruta BIGINT NOT NULL AUTO_INCREMENT,
  idtramo BIGINT,
  idruta INT,
  idpersonal INT,
  fechahoramod DATETIME,
  activo INT,
  consecutivoruta INT,
  PRIMARY KEY (idtramoruta)
);
