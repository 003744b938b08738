CREATE DATABASE IF NOT EXISTS facturacionelectronica;

CREATE TABLE facturacionelectronica.folios (
  idfolio INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  tipo INT,
  idempresa INT,
  serie VARCHAR(100),
  anioapro INT,
  noapro VARCHAR(255),
  nocertificado VARCHAR(255),
  privada VARCHAR(255),
  publica VARCHAR(255),
  vencimiento DATE,
  folioinicio BIGINT,
  foliofin BIGINT,
  estatus INT,
  nofolio BIGINT,
  altapor INT,
  pass VARCHAR(255),
  activo INT,
  PRIMARY KEY (idfolio, idoficina, tipo, idempresa, serie)
);
